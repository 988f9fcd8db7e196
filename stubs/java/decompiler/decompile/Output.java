// Stand-in for the decompile engine: indented printing onto an OutputProvider.
package decompiler.decompile;

public class Output {
    private final OutputProvider out;
    private int indent;
    private boolean lineStart = true;

    public Output(OutputProvider out) {
        this.out = out;
    }

    public void indent() {
        indent++;
    }

    public void dedent() {
        indent--;
    }

    public void print(String s) {
        if (lineStart) {
            for (int i = 0; i < indent; i++) {
                out.print("  ");
            }
            lineStart = false;
        }
        out.print(s);
    }

    public void println() {
        out.println();
        lineStart = true;
    }
}
