// Stand-in for the decompile engine: where the engine's printed text goes.
package decompiler.decompile;

public interface OutputProvider {
    void println();

    void write(byte b);

    void print(String s);
}
