// Stand-in for the decompile engine: the options object the app hands to the chunk parser.
package decompiler;

public class Options {
}
