// Stand-in for the decompile engine: one constant of a Lua 5.2 function.
package decompiler.parse;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class LuaConstant {
    public static final int NIL = 0;
    public static final int BOOLEAN = 1;
    public static final int NUMBER = 3;
    public static final int STRING = 4;

    public final int type;
    /** null, a Boolean, a Double or a String, by type. */
    public final Object value;

    public LuaConstant(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /** nil, true, false, a number as Lua's "%.14g" prints it, or a string in double quotes. */
    @Override
    public String toString() {
        switch (type) {
            case NIL:
                return "nil";
            case NUMBER:
                return formatNumber((Double) value);
            case STRING:
                return "\"" + value + "\"";
            default:
                return String.valueOf(value);
        }
    }

    static String formatNumber(double d) {
        if (Double.isNaN(d)) {
            return "nan";
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "inf" : "-inf";
        }
        if (d == 0) {
            return 1 / d < 0 ? "-0" : "0";
        }
        BigDecimal bd = new BigDecimal(d).round(new MathContext(14, RoundingMode.HALF_EVEN));
        int exp = bd.precision() - bd.scale() - 1;
        if (exp < -4 || exp >= 14) {
            String mantissa = bd.movePointLeft(exp).stripTrailingZeros().toPlainString();
            return mantissa + "e" + (exp < 0 ? "-" : "+") + (Math.abs(exp) < 10 ? "0" : "") + Math.abs(exp);
        }
        return bd.stripTrailingZeros().toPlainString();
    }
}
