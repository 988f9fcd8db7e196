/*
 * Static helpers for compiled Lua chunks. They read a file into a LuaPrototype through ChunkParser
 * and flatten its nested functions into PageSelection entries with id paths. They rebuild those
 * entries into a PageNode tree, render prototypes as source text or constant listings, and write
 * dumps through the shared luaj globals. buildPageTree reads tree positions back from the id
 * paths, so it expects the list built by listFunctions. Several methods use the static globals and
 * PrototypeDumper's static output and constants, so those calls should not overlap.
 */
package app.util;

import android.util.Log;

import app.filemodel.PageNode;
import app.filemodel.PageRange;
import app.filemodel.PageSelection;

import com.tc.activities.SettingActivity;

import common.hex.HexDigits;

import decompiler.Options;
import decompiler.decompile.FunctionDecompiler;
import decompiler.decompile.Output;
import decompiler.decompile.OutputProvider;
import decompiler.parse.ChunkParser;
import decompiler.parse.LuaConstant;
import decompiler.parse.LuaPrototype;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaClosure;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaDecompiler {
    /**
     * One standard luaj environment, shared by dumpToFile, listConstants and dumpBytecode.
     * isLoadable builds its own instead.
     */
    public static Globals globals = JsePlatform.standardGlobals();

    /**
     * Walks depth-first in pre-order: each child is added before its own children, and its id is
     * the parent's id plus "-" and its 1-based index. For example, the first child of "%func-2"
     * becomes "%func-2-1" and comes right after it.
     */
    public static void collectFunctions(List<PageSelection> functions, LuaPrototype p,String idPath) {
        int i;
        for (i = 0; i <= p.functions.length - 1; i++) {
            functions.add(new PageSelection(p.functions[i],idPath+"-"+(i+1)));
            collectFunctions(functions, p.functions[i],idPath+"-"+(i+1));
        }
    }
    public static boolean dumpToFile(String filename, String dumpPath) {
        try (PrintStream output = new PrintStream(
                    new BufferedOutputStream(new FileOutputStream(dumpPath), 65536))) {
            // PrototypeDumper writes to a static stream, so it must be set before dump runs. It
            // still refers to this stream after the stream is closed.
            PrototypeDumper.output=output;
            LuaValue function=globals.loadfile(filename);
                // Any failure, including a missing file or a result that is not a LuaClosure, is
                // caught as a Throwable and returns false.
                LuaClosure closure=(LuaClosure) function;
                PrototypeDumper.dump(closure.p, false, false);

            return true;
        } catch (Throwable err) {
            err.printStackTrace();

            return false;
        }
    }
    public static LuaPrototype parseFile(String file, Options options) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            ByteBuffer body = ByteBuffer.allocate((int) raf.length());
            body.order(ByteOrder.LITTLE_ENDIAN);
            int remaining = (int) raf.length();
            FileChannel fc = raf.getChannel();
            // A channel read can return fewer bytes than asked for, so reading repeats until the
            // whole length has arrived.
            while (remaining > 0) {
                int read = fc.read(body);
                remaining -= read;
            }
            // Resets the position to 0 so that ChunkParser reads the little-endian buffer from its
            // first byte.
            body.rewind();
            return new ChunkParser(body, options).mainFunction;
        }
    }

    /**
     * Decodes the file as UTF-8 and drops line terminators. An empty file gives an empty list.
     */
    public static List<String> readLines(String path) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    public static boolean isParsable(String file){
        try {
            // Parses the whole file only as a test and throws the result away. Only Exceptions are
            // caught and logged; Errors still propagate.
            parseFile(file,new Options());
            return true;
        }catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }
    public static List<PageSelection> listFunctions(LuaPrototype p) {
        List<PageSelection> functions = new ArrayList<>();
        // The main function comes first with id "%func", and its nested functions follow in
        // pre-order.
        functions.add(new PageSelection(p,"%func"));
        collectFunctions(functions, p,"%func");
        return functions;
    }

    public static List<String> listConstants(String file) {
        // constants is one static list that is reused. It is cleared here and returned itself, so
        // a later call changes a list returned earlier.
        PrototypeDumper.constants.clear();
        PrototypeDumper.dump(((LuaClosure) globals
                        .loadfile(file)).p
                , false, true);
        return PrototypeDumper.constants;
    }
    public static String decompileToString(LuaPrototype p) {
        // A single checked node covering instructions 1 through code.length, so the whole function
        // is included.
        List<PageRange> ranges=new ArrayList<>();
        ranges.add(new PageRange(1,p.code.length));
        PageNode pageNode=new PageNode(true,ranges);
        pageNode.checked=true;
        FunctionDecompiler decompiler = new FunctionDecompiler(p,null,-1,pageNode);
        // This runs outside the try, so a failure here reaches the caller rather than the fallback
        // text.
        FunctionDecompiler.State state = decompiler.decompile();
        final PrintStream out;
        ByteArrayOutputStream newbuf=new ByteArrayOutputStream();
        try {
            out=new PrintStream(newbuf, true, "UTF-8");
            OutputProvider provider=new OutputProvider() {
                @Override
                public void println() {
                    out.println();
                }

                @Override
                public void write(byte b) {
                    out.write(b);
                }

                @Override
                public void print(String s) {
                    out.print(s);
                }
            };
            Output output=new Output(provider);
            decompiler.print(state,output);
            out.flush();
            out.close();
            return new String(newbuf.toByteArray(), StandardCharsets.UTF_8);
        } catch (Throwable err) {
            Log.w("DecompileTool","decompileToString: ",err);
            // Returns a fixed failure message followed by whatever was printed before the error.
            return "反编译失败!\n"+new String(newbuf.toByteArray(),StandardCharsets.UTF_8);
        }
    }
    public static String constantsToString(LuaPrototype p) {
        PrintStream out = null;
        final ByteArrayOutputStream buf=new ByteArrayOutputStream();
        try {
            out=new PrintStream(buf, true, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Prints one constant per line as "<n> text" with n starting at 1, so a second constant x
        // gives "<2> x". If converting a constant throws, its line keeps the prefix and the
        // newline but has no text.
        for(int i=0;i<=p.constants.length-1;i++){
            out.print("<");
            out.print(i+1);
            out.print("> ");
            try {
                String str = p.constants[i].toString();
                if (SettingActivity.outputMode ==1 && scanNonAscii(str)) {
                    str = toUnicodeEscapes(str);
                }
                out.print(str);

            }catch (Exception e){}
            out.print("\n");
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
    public static PageNode buildPageTree(List<PageSelection> functionList) {
        // The root takes its flags and ranges from the first entry, which listFunctions makes the
        // main function.
        PageNode root = new PageNode(functionList.get(0).enabled, functionList.get(0).ranges);
        // Id paths look like "%func-2-1"; the middle parts index into the parent's children.
        for(PageSelection pageNode : functionList) {
            // "%func" splits into one part, so it adds nothing. "%func-3" has two parts and is
            // appended to the root's children. For "%func-3-2", the loop runs only for k=1 and
            // moves to root.children index 2, then appends there. This works because pre-order
            // adds every parent before its children.
            String[] ids = pageNode.idPath.split("-");
            PageNode father=root;
            if (ids.length>=3) {
                for(int k=1;k<=ids.length-2;k++) {
                    father = father.children.get(Integer.parseInt(ids[k]) - 1);
                }
            }
            if (ids.length>=2) {
                if (father.children == null) {
                    father.children = new ArrayList<>();
                }
                // The node gets the entry's ranges list itself, not a copy, and checked stays
                // false.
                PageNode node = new PageNode(pageNode.enabled,pageNode.ranges);
                father.children.add(node);
            }
        }
        return root;
    }
    public static boolean isLoadable(String file){
        try {
            // A fresh environment for this check keeps the shared globals untouched.
            Globals globals = JsePlatform.standardGlobals();
            globals.loadfile(file);
            return true;
        }catch (Exception e) {
            return false;
        }
    }
    public static boolean dumpBytecode(String in, String out) {
        try {
            // The paths are passed as chunk arguments so they are never parsed as Lua code.
            globals.load("local out, src = ... file=io.open(out,'w') file:write(string.dump(loadfile(src),true,true)) file:close()")
                    .call(LuaValue.valueOf(out), LuaValue.valueOf(in));
            return true;
        } catch (Exception e1) {
            // Any Exception, such as a source that will not load or a path that cannot be written,
            // gives false.
            return false;
        }
    }
    public static boolean canDecompile(LuaPrototype p){
        try{
            List<PageRange> ranges=new ArrayList<>();
            ranges.add(new PageRange(1,p.code.length));
            PageNode pageNode=new PageNode(true,ranges);
            pageNode.checked=true;
            FunctionDecompiler decompiler = new FunctionDecompiler(p,null,-1,pageNode);
            decompiler.decompile();
            return true;
        }catch (Throwable e){
            return false;
        }
    }

    public static String toHexEscapes(String str) {
        String result = "";
        // Each character becomes "\x" plus its unpadded hex code, so "A" gives "\x41" and a tab
        // gives "\x9".
        int i, max = str.length();
        char c;
        for (i = 0; i < max; i++) {
            c = str.charAt(i);
            result += ("\\x" + Integer.toHexString(c));
        }
        return result;
    }
    // True if any character lies outside CJK ideographs, full-width forms and printable ASCII.
    private static boolean scanNonAscii(String str) {
        // The flag is never reset, so a single character outside the ranges makes the result true.
        // "ab" gives false, but "a b" gives true because a space (0x20) is below 0x21.
        Boolean b=false;
        for (int i = 0; i < str.length(); i++) {
            if(('\u4e00'<=str.charAt(i)&&str.charAt(i)<'\u9fa5')||('\uff00'<=str.charAt(i)&&str.charAt(i)<='\uff5e')||('\u0021'<=str.charAt(i)&&str.charAt(i)<='\u007f'));else{
                b=true;
            }
        }
        return b;
    }

    public static String toEscapedString(LuaConstant constant) {
        // Double quotes are removed before the check, so they never appear in the result.
        String text = String.valueOf(constant).replace("\"", "");
        boolean isUnicode = false;
        if (SettingActivity.outputMode == 1 && scanNonAscii(text)) {
            isUnicode = true;

        }
        if(isUnicode){
            return toUnicodeEscapes(text);
        }
        return text;
    }
    public static String toUnicodeEscapes(String str) {
        String result = "";
        int i, max = str.length();
        char c;
        // Each character yields "\x" and two digits from this table, indexed by bits 4-7 and then
        // bits 0-3, so 0x41 picks entries 4 and 1.
        final char[] hexDigits = HexDigits.DIGITS;
        for (i = 0; i < max; i++) {
            c = str.charAt(i);
            result += ("\\x" + hexDigits[(c & 0xf0) >> 4]) + hexDigits[c & 0x0f];
        }
        return result;
    }
}
