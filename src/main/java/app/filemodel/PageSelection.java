/*
 * Wraps one Lua function prototype as a list entry whose view type is mode, together with its
 * chosen instruction ranges and an id path that places it in the function tree. The constructor
 * copies the code into originalCode and starts with one range covering every instruction.
 * applyMask rebuilds prototype.code from that copy on each call, so it can run again whenever
 * ranges change. How it rebuilds depends on FirstActivity.professionalEnabled.
 */
package app.filemodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tc.activities.FirstActivity;

import decompiler.parse.LuaPrototype;

import java.util.ArrayList;

public class PageSelection implements MultiItemEntity
{
    public LuaPrototype prototype;
    public ArrayList<PageRange> ranges;
    public boolean enabled = true;
    public boolean checked = false;
    public boolean selected = false;
    public boolean changed = false;
    public int mode = 0;
    public int[] originalCode;
    public String idPath;

    @Override
    public int getItemType(){
        return mode;
    }
    public LuaPrototype applyMask() {
        int pos;
        // Starting from the saved copy keeps earlier masking from piling up across calls.
        prototype.code = originalCode.clone();
        if(!FirstActivity.professionalEnabled) {
            int codeLength = prototype.code.length;
            boolean[] mask = new boolean[codeLength];

            for (PageRange range : ranges) {
                // Ranges are 1-based and inclusive, so range 3-5 marks indices 2, 3 and 4. Indices
                // past the end of the code are ignored.
                int start = range.start - 1;
                int end = range.end - 1;
                for (int i = start; i <= end; i++) {
                    if (i <= codeLength - 1) {
                        mask[i] = true;
                    }
                }
            }
            // Instructions outside every selected range are overwritten with 47.
            for (pos = 0; pos < prototype.code.length; pos++) {
                if (!mask[pos]) {
                    prototype.code[pos] = 0x2f;
                }
            }
        }else {
            // This local holds the freshly restored clone and shadows the field. Selected ranges
            // are joined in list order, so ranges 1-2 and 5-6 over 8 instructions give a 4-entry
            // array.
            int[] originalCode = prototype.code;

            int totalLength = 0;
            for (PageRange range : ranges) {
                totalLength += range.end - range.start + 1;
            }

            int[] newCode = new int[totalLength];
            int destPos = 0;

            for (PageRange range : ranges) {
                int start = range.start;
                int end = range.end;
                int length = end - start + 1;

                System.arraycopy(originalCode, start - 1, newCode, destPos, length);
                destPos += length;
            }

            prototype.code = newCode;

        }
        return prototype;
    }
    public PageSelection(LuaPrototype prototype, String idPath) {
        this.ranges=new ArrayList<>();
        this.prototype=prototype;
        this.idPath=idPath;
        this.ranges.add(new PageRange(1,this.prototype.code.length));
        this.originalCode=this.prototype.code.clone();
    }
    /**
     * Ranges 1-3 and 5-8 give "1-3 5-8 ", with a trailing space.
     */
    public String rangesToString(){
        StringBuffer sb = new StringBuffer();
        for(PageRange range:ranges){
            sb.append(range.start).append("-").append(range.end).append(" ");
        }
        return sb.toString();
    }
}
