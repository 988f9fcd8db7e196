/*
 * Binds FileInfo entries to item_file_list rows, each with a name, a description line and a left
 * icon. Folders show their file and folder counts and the right-hand view. Files show the modified
 * time and size, plus an icon chosen from their extension. The adapter only reads FileInfo fields
 * and never changes them.
 */
package app.adapter;

import android.view.View;

import app.filemodel.FileInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.R;

import java.util.List;

public class FileListAdapter extends BaseQuickAdapter {
    public int selectedPosition = -1;

    public FileListAdapter(List<FileInfo> data) {
        super(R.layout.item_file_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        // The base adapter is raw, so each item arrives as Object and must be a FileInfo; anything
        // else throws ClassCastException here.
        FileInfo item = (FileInfo) o;
        helper.setText(R.id.tv_item_file_list, item.fileName);

        int imgResId;
        // Folders get their counts, the folder icon and the right-hand selector view; files hide
        // that view.
        if (!item.isFile) {
            // childFileCount goes into the first slot and childDirCount into the second, so 3
            // files and 2 folders give 文件3|文件夹2.
            helper.setText(R.id.tv_item_file_list_desc,
                String.format("文件%1$s|文件夹%2$s", item.childFileCount, item.childDirCount));
            helper.getView(R.id.iv_item_file_select_right).setVisibility(View.VISIBLE);
            imgResId = R.mipmap.folder;
        } else {
            // Files show modifiedTime and sizeText joined by a bar, each inserted by its string
            // form.
            helper.setText(R.id.tv_item_file_list_desc,
                String.format("%1$s|%2$s", item.modifiedTime, item.sizeText));
            // INVISIBLE rather than GONE keeps the space that view takes in folder rows, so file
            // rows keep the same layout.
            helper.getView(R.id.iv_item_file_select_right).setVisibility(View.INVISIBLE);

            // Matching is exact and case-sensitive, so "JPG" falls to the default documents icon.
            // A null extension throws NullPointerException. jpg/jpeg, doc/docx, ppt/pptx, xls/xlsx
            // and mp4/f4v each share one icon.
            switch (item.extension) {
                case "zip":
                    imgResId = R.mipmap.zip;
                    break;
                case "doc":
                    imgResId = R.mipmap.doc;
                    break;
                case "docx":
                    imgResId = R.mipmap.doc;
                    break;
                case "apk":
                    imgResId = R.mipmap.apk;
                    break;
                case "exe":
                    imgResId = R.mipmap.exe;
                    break;
                case "flv":
                    imgResId = R.mipmap.flv;
                    break;
                case "gif":
                    imgResId = R.mipmap.gif;
                    break;
                case "jpg":
                    imgResId = R.mipmap.png;
                    break;
                case "jpeg":
                    imgResId = R.mipmap.png;
                    break;
                case "mp3":
                    imgResId = R.mipmap.mp3;
                    break;
                case "mp4":
                    imgResId = R.mipmap.movie;
                    break;
                case "f4v":
                    imgResId = R.mipmap.movie;
                    break;
                case "avi":
                    imgResId = R.mipmap.avi;
                    break;
                case "ppt":
                    imgResId = R.mipmap.ppt;
                    break;
                case "pptx":
                    imgResId = R.mipmap.ppt;
                    break;
                case "wav":
                    imgResId = R.mipmap.wav;
                    break;
                case "xls":
                    imgResId = R.mipmap.xls;
                    break;
                case "xlsx":
                    imgResId = R.mipmap.xls;
                    break;
                case "pdf":
                    imgResId = R.mipmap.pdf;
                    break;
                // An extension of "ext" gets the documents icon, the same as any extension not
                // listed here.
                case "ext":
                    imgResId = R.mipmap.documents;
                    break;
                default:
                    imgResId = R.mipmap.documents;
                    break;
            }
        }

        // This is set after the branch, so every row gets an icon for its own item, whether the
        // view is new or reused, and every path above assigns imgResId.
        helper.setImageResource(R.id.iv_item_file_select_left, imgResId);
    }
}
