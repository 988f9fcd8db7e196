/*
 * Tree node that pairs an enabled flag and its chosen ranges with a checked flag and child nodes.
 * children stays null until the first child is added.
 */
package app.filemodel;

import java.util.List;

public class PageNode {
    public boolean enabled;
    public List<PageRange> pageRanges;
    public boolean checked;
    public List<PageNode> children;

    public PageNode(boolean enabled, List<PageRange> pageRanges) {
        this.enabled=enabled;
        this.pageRanges=pageRanges;
    }
}
