/*
 * Adapts a PrintStream to OutputProvider by passing line breaks, single bytes and strings
 * unchanged to the wrapped stream. It never flushes or closes that stream.
 */
package app.util;

import decompiler.decompile.OutputProvider;

import java.io.PrintStream;

public final class StreamPrinter implements OutputProvider{
    public final PrintStream out;

    public StreamPrinter(PrintStream out){
        this.out=out;
    }
    @Override
    public void println() {
        out.println();
    }

    @Override
    public void write(byte b) {
        out.write(b);
    }

    @Override
    public void print(String str) {
        out.print(str);
    }
}
