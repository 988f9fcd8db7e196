// Stand-in for the decompile engine: lists the kept instructions as Lua comments, rebuilds no source.
package decompiler.decompile;

import app.filemodel.PageNode;
import app.filemodel.PageRange;
import app.util.LuaDecompiler;

import com.tc.activities.FirstActivity;

import decompiler.parse.LuaPrototype;

import java.util.ArrayList;
import java.util.List;

public class FunctionDecompiler {
    private static final String[] OPNAMES = {
            "MOVE", "LOADK", "LOADKX", "LOADBOOL", "LOADNIL", "GETUPVAL", "GETTABUP", "GETTABLE",
            "SETTABUP", "SETUPVAL", "SETTABLE", "NEWTABLE", "SELF", "ADD", "SUB", "MUL", "DIV", "MOD",
            "POW", "UNM", "NOT", "LEN", "CONCAT", "JMP", "EQ", "LT", "LE", "TEST", "TESTSET", "CALL",
            "TAILCALL", "RETURN", "FORLOOP", "FORPREP", "TFORCALL", "TFORLOOP", "SETLIST", "CLOSURE",
            "VARARG", "EXTRAARG"};
    // Layout (A = iABC, x = iABx, s = iAsBx, a = iAx), then the B and C (or Bx) operand kinds:
    // N unused, U plain, R register, K register or constant.
    private static final String[] MODES = {
            "ARN", "xK", "ANN", "AUU", "AUN", "AUN", "AUK", "ARK",
            "AKK", "AUN", "AKK", "AUU", "ARK", "AKK", "AKK", "AKK", "AKK", "AKK",
            "AKK", "ARN", "ARN", "ARN", "ARR", "s", "AKK", "AKK", "AKK", "ANU", "ARU", "AUU",
            "AUU", "AUN", "s", "s", "ANU", "s", "AUU", "xU",
            "AUN", "a"};

    /** What decompile() found: the head lines, the kept instruction lines and the nested functions. */
    public static class State {
        public String head;
        public String info;
        public final List<String> lines = new ArrayList<>();
        public final List<State> children = new ArrayList<>();
    }

    private final LuaPrototype function;
    private final String[] parentDecls;
    private final int line;
    private final PageNode node;
    private String name = "%func";

    /**
     * parentDecls: the parent's local names by register where this function is made (null at the
     * top); line: the 1-based index of the parent's CLOSURE that makes it (-1 at the top).
     */
    public FunctionDecompiler(LuaPrototype function, String[] parentDecls, int line, PageNode node) {
        this.function = function;
        this.parentDecls = parentDecls;
        this.line = line;
        this.node = node;
    }

    public State decompile() {
        State state = new State();
        state.head = "function " + name + "(" + params() + ")";
        state.info = info();
        if (!node.enabled) {
            return state;
        }
        for (int pc = 0; pc < function.code.length; pc++) {
            if (kept(pc + 1)) {
                String text = decode(pc);
                if (text != null) {
                    state.lines.add(text);
                }
            }
        }
        for (int k = 0; k < function.functions.length; k++) {
            PageNode child;
            if (node.children != null && k < node.children.size()) {
                child = node.children.get(k);
            } else {
                List<PageRange> all = new ArrayList<>();
                all.add(new PageRange(1, function.functions[k].code.length));
                child = new PageNode(true, all);
            }
            int at = closureIndex(k);
            FunctionDecompiler nested = new FunctionDecompiler(function.functions[k], localsAt(at - 1), at, child);
            nested.name = name + "-" + (k + 1);
            state.children.add(nested.decompile());
        }
        return state;
    }

    public void print(State state, Output out) {
        out.print(state.head);
        out.println();
        out.indent();
        out.print(state.info);
        out.println();
        for (String text : state.lines) {
            out.print(text);
            out.println();
        }
        for (State child : state.children) {
            print(child, out);
        }
        out.dedent();
        out.print("end");
        out.println();
    }

    private boolean kept(int index) {
        for (PageRange range : node.pageRanges) {
            if (range.start <= index && index <= range.end) {
                return true;
            }
        }
        return false;
    }

    /** One comment line, or null for an opcode past the table when ignoreEnabled is on. */
    private String decode(int pc) {
        int i = function.code[pc];
        int op = i & 0x3f;
        if (FirstActivity.ignoreEnabled && op >= OPNAMES.length) {
            return null;
        }
        StringBuilder sb = new StringBuilder("-- ").append(pc + 1).append(' ').append(OPNAMES[op]);
        StringBuilder note = new StringBuilder();
        String mode = MODES[op];
        int a = (i >>> 6) & 0xff;
        int bx = (i >>> 14) & 0x3ffff;
        switch (mode.charAt(0)) {
            case 'A':
                sb.append(' ').append(a);
                operand(sb, note, mode.charAt(1), (i >>> 23) & 0x1ff);
                operand(sb, note, mode.charAt(2), (i >>> 14) & 0x1ff);
                break;
            case 'x':
                sb.append(' ').append(a);
                if (mode.charAt(1) == 'K') {
                    sb.append(' ').append(-1 - bx);
                    note.append(' ').append(LuaDecompiler.toEscapedString(function.constants[bx]));
                } else {
                    sb.append(' ').append(bx);
                }
                break;
            case 's':
                int sbx = bx - 0x1ffff;
                sb.append(' ').append(a).append(' ').append(sbx);
                note.append(" to ").append(pc + 2 + sbx);
                break;
            default:
                sb.append(' ').append(i >>> 6);
        }
        if (note.length() > 0) {
            sb.append(" ;").append(note);
        }
        return sb.toString();
    }

    private void operand(StringBuilder sb, StringBuilder note, char kind, int value) {
        if (kind == 'N') {
            return;
        }
        if (kind == 'K' && (value & 0x100) != 0) {
            sb.append(' ').append(-1 - (value & 0xff));
            note.append(' ').append(LuaDecompiler.toEscapedString(function.constants[value & 0xff]));
        } else {
            sb.append(' ').append(value);
        }
    }

    private String params() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < function.numParams; i++) {
            sb.append(i > 0 ? ", " : "").append(i < function.localNames.length ? function.localNames[i] : "p" + (i + 1));
        }
        if (function.isVararg) {
            sb.append(function.numParams > 0 ? ", ..." : "...");
        }
        return sb.toString();
    }

    private String info() {
        StringBuilder sb = new StringBuilder("-- ").append(function.numParams).append(" params");
        if (function.isVararg) {
            sb.append(", vararg");
        }
        sb.append(", ").append(function.maxStack).append(" slots");
        if (function.lineDefined > 0) {
            sb.append(", lines ").append(function.lineDefined).append('-').append(function.lastLineDefined);
        }
        if (line >= 0) {
            sb.append(", made at ").append(line);
        }
        for (int i = 0; i < function.upvalueIndex.length; i++) {
            sb.append(i == 0 ? ", upvalues: " : ", ").append(upvalueName(i));
        }
        return sb.toString();
    }

    private String upvalueName(int i) {
        if (i < function.upvalueNames.length && function.upvalueNames[i] != null) {
            return function.upvalueNames[i];
        }
        int idx = function.upvalueIndex[i];
        if (function.upvalueInStack[i] && parentDecls != null && idx < parentDecls.length) {
            return parentDecls[idx];
        }
        return "u" + (i + 1);
    }

    /** 1-based index of the CLOSURE that makes nested function k, or -1. */
    private int closureIndex(int k) {
        for (int pc = 0; pc < function.code.length; pc++) {
            int i = function.code[pc];
            if ((i & 0x3f) == 37 && ((i >>> 14) & 0x3ffff) == k) {
                return pc + 1;
            }
        }
        return -1;
    }

    /** The locals live at pc, in declaration order, which is their register order. */
    private String[] localsAt(int pc) {
        List<String> names = new ArrayList<>();
        for (int j = 0; j < function.localNames.length; j++) {
            if (function.localStart[j] <= pc && pc < function.localEnd[j]) {
                names.add(function.localNames[j]);
            }
        }
        return names.toArray(new String[0]);
    }
}
