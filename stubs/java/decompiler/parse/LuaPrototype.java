// Stand-in for the decompile engine: one function of a Lua 5.2 binary chunk, as the parser reads it.
package decompiler.parse;

public class LuaPrototype {
    /** null when the chunk was stripped. */
    public String source;
    public int lineDefined;
    public int lastLineDefined;
    public int numParams;
    public boolean isVararg;
    public int maxStack;
    public int[] code;
    public LuaConstant[] constants;
    public LuaPrototype[] functions;
    public boolean[] upvalueInStack;
    public int[] upvalueIndex;
    /** Debug info; empty arrays when the chunk was stripped. */
    public int[] lineInfo;
    public String[] localNames;
    /** 0-based pcs: a local is live from localStart (inclusive) to localEnd (exclusive). */
    public int[] localStart;
    public int[] localEnd;
    public String[] upvalueNames;
}
