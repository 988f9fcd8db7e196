package app.util;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.Print;
import org.luaj.vm2.Prototype;
import org.luaj.vm2.Upvaldesc;

public class PrototypeDumper {
    public static PrintStream output;
    /** Filled by dump with constantsOnly; its caller clears it first. */
    public static List<String> constants = new ArrayList<>();

    /**
     * With constantsOnly, adds the text of every constant of p and its nested functions to
     * constants and prints nothing; otherwise writes the luaj listing of p and its nested
     * functions to output.
     */
    public static void dump(Prototype p, boolean full, boolean constantsOnly) {
        if (constantsOnly) {
            for (int i = 0; i < p.k.length; i++) {
                constants.add(p.k[i].tojstring());
            }
            for (Prototype nested : p.p) {
                dump(nested, full, true);
            }
            return;
        }
        // printFunction also lists the nested functions after p.
        nameUpvalues(p);
        Print.ps = output;
        Print.printFunction(p, full);
    }

    /** A stripped chunk has no upvalue names; Print cannot print a null one, so "-" stands in. */
    private static void nameUpvalues(Prototype p) {
        for (Upvaldesc upvalue : p.upvalues) {
            if (upvalue.name == null) {
                upvalue.name = LuaString.valueOf("-");
            }
        }
        for (Prototype nested : p.p) {
            nameUpvalues(nested);
        }
    }
}
