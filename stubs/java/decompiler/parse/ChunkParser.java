// Stand-in for the decompile engine: reads a Lua 5.2 binary chunk into LuaPrototype objects.
package decompiler.parse;

import decompiler.Options;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChunkParser {
    private static final byte[] SIGNATURE = {0x1b, 'L', 'u', 'a'};
    private static final byte[] TAIL = {0x19, (byte) 0x93, '\r', '\n', 0x1a, '\n'};

    public LuaPrototype mainFunction;

    private final ByteBuffer body;
    private int sizeT;
    private int numberSize;
    private boolean integral;

    public ChunkParser(ByteBuffer body, Options options) throws IOException {
        this.body = body;
        readHeader();
        mainFunction = readFunction();
    }

    private void readHeader() throws IOException {
        for (byte b : SIGNATURE) {
            if (body.get() != b) {
                throw new IOException("not a Lua binary chunk");
            }
        }
        if (body.get() != 0x52) {
            throw new IOException("not a Lua 5.2 chunk");
        }
        if (body.get() != 0) {
            throw new IOException("unknown chunk format");
        }
        int endian = body.get();
        if (endian != 0 && endian != 1) {
            throw new IOException("bad endianness flag " + endian);
        }
        body.order(endian == 1 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        int sizeInt = body.get();
        sizeT = body.get();
        int sizeInstruction = body.get();
        numberSize = body.get();
        int flag = body.get();
        if (sizeInt != 4 || (sizeT != 4 && sizeT != 8) || sizeInstruction != 4
                || (numberSize != 4 && numberSize != 8) || (flag != 0 && flag != 1)) {
            throw new IOException("unsupported sizes: int " + sizeInt + ", size_t " + sizeT + ", Instruction "
                    + sizeInstruction + ", lua_Number " + numberSize + ", integral " + flag);
        }
        integral = flag == 1;
        for (byte b : TAIL) {
            if (body.get() != b) {
                throw new IOException("corrupted chunk header");
            }
        }
    }

    private LuaPrototype readFunction() throws IOException {
        LuaPrototype p = new LuaPrototype();
        p.lineDefined = body.getInt();
        p.lastLineDefined = body.getInt();
        p.numParams = body.get() & 0xff;
        p.isVararg = body.get() != 0;
        p.maxStack = body.get() & 0xff;
        p.code = readInts();
        int n = body.getInt();
        p.constants = new LuaConstant[n];
        for (int i = 0; i < n; i++) {
            p.constants[i] = readConstant();
        }
        n = body.getInt();
        p.functions = new LuaPrototype[n];
        for (int i = 0; i < n; i++) {
            p.functions[i] = readFunction();
        }
        n = body.getInt();
        p.upvalueInStack = new boolean[n];
        p.upvalueIndex = new int[n];
        for (int i = 0; i < n; i++) {
            p.upvalueInStack[i] = body.get() != 0;
            p.upvalueIndex[i] = body.get() & 0xff;
        }
        p.source = readString();
        p.lineInfo = readInts();
        n = body.getInt();
        p.localNames = new String[n];
        p.localStart = new int[n];
        p.localEnd = new int[n];
        for (int i = 0; i < n; i++) {
            p.localNames[i] = readString();
            p.localStart[i] = body.getInt();
            p.localEnd[i] = body.getInt();
        }
        n = body.getInt();
        p.upvalueNames = new String[n];
        for (int i = 0; i < n; i++) {
            p.upvalueNames[i] = readString();
        }
        return p;
    }

    private int[] readInts() {
        int[] values = new int[body.getInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = body.getInt();
        }
        return values;
    }

    private LuaConstant readConstant() throws IOException {
        int type = body.get();
        switch (type) {
            case LuaConstant.NIL:
                return new LuaConstant(type, null);
            case LuaConstant.BOOLEAN:
                return new LuaConstant(type, body.get() != 0);
            case LuaConstant.NUMBER:
                double d;
                if (integral) {
                    d = numberSize == 8 ? body.getLong() : body.getInt();
                } else {
                    d = numberSize == 8 ? body.getDouble() : body.getFloat();
                }
                return new LuaConstant(type, d);
            case LuaConstant.STRING:
                return new LuaConstant(type, readString());
            default:
                throw new IOException("bad constant type " + type);
        }
    }

    /** A size_t length counting the trailing NUL; 0 means no string. */
    private String readString() {
        long size = sizeT == 8 ? body.getLong() : body.getInt() & 0xffffffffL;
        if (size == 0) {
            return null;
        }
        byte[] bytes = new byte[(int) size];
        body.get(bytes);
        return new String(bytes, 0, bytes.length - 1, StandardCharsets.UTF_8);
    }
}
