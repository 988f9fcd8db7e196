/*
 * Captures a snapshot of one filesystem path when constructed: its name, its last-modified time to
 * the minute, and either a readable size with extension (for a regular file) or counts of its
 * immediate subdirectories and files (for anything else). The public fields are never refreshed,
 * so they show the disk only as it was during the constructor call.
 */
package app.filemodel;

import app.util.DateFormatter;
import app.util.PathUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

public class FileInfo {
    public String path;
    public String fileName;
    public String modifiedTime;
    public String sizeText;
    public String extension;
    public boolean isFile;
    public int childFileCount;
    public int childDirCount;
    /**
     * sizeText and extension are set only for files. The child counts are set only for directories.
     */
    public FileInfo(String path){
        File file = new File(path);
        this.path=path;
        this.fileName=PathUtils.getFileName(path);
        Calendar calendar = Calendar.getInstance();
        // lastModified gives 0 for a path that does not exist, so such a path shows the epoch in
        // the default time zone.
        calendar.setTimeInMillis(file.lastModified());
        this.modifiedTime=DateFormatter.format(calendar.getTime(),"yyyy-MM-dd HH:mm");
        this.isFile=file.isFile();
            if(file.isFile()){
                long l=0;
                if(file.isFile()&&file.exists()){
                    l=file.length();
                }
                String size;
                DecimalFormat df = new DecimalFormat("0.00");
                // Each unit starts at the next power of 1024 and shows two decimals. For example,
                // 512 bytes gives "512B", and 1536 bytes gives 1536/1024 = 1.5, shown as "1.50K".
                if (l < 1024) {
                    size = l + "B";
                } else {
                    if (l < 1024 * 1024) {
                        size = df.format(l / 1024d) + "K";
                    } else {
                        if (l < 1024 * 1024 * 1024) {
                            size = df.format(l / (1024d * 1024)) + "M";
                        } else {
                            size = df.format(l / (1024d * 1024 * 1024)) + "G";
                        }
                    }
                }
                this.sizeText=size;
                this.extension=PathUtils.getExtension(this.path);
            }else {
                // Nonexistent paths also land here, because isFile is false for them.
                this.childDirCount=PathUtils.listDirectories(path).length;
                this.childFileCount=PathUtils.listFiles(path).length;
            }
    }
}
