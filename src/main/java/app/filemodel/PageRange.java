/*
 * Inclusive, 1-based span of instruction positions, from start to end.
 */
package app.filemodel;

public class PageRange {
    public int start;
    public int end;
    public PageRange(int start,int end){
        this.start=start;
        this.end=end;
    }
}
