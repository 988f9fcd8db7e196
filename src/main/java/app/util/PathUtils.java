package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PathUtils {
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static String getParentPath(String path) {
        return new File(path).getParent();
    }

    /**
     * The extension after the last dot of the file name, "" when it has none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static File[] listDirectories(String path) {
        return list(path, true);
    }

    public static File[] listFiles(String path) {
        return list(path, false);
    }

    /**
     * The folders or the files directly in path, sorted by name; null when path can't be listed.
     */
    private static File[] list(String path, boolean directories) {
        File[] all = new File(path).listFiles();
        if (all == null) {
            return null;
        }
        List<File> found = new ArrayList<>();
        for (File file : all) {
            if (file.isDirectory() == directories) {
                found.add(file);
            }
        }
        File[] sorted = found.toArray(new File[0]);
        Arrays.sort(sorted);
        return sorted;
    }

    /**
     * The primary external storage and each removable volume the app can reach.
     */
    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : context.getExternalFilesDirs(null)) {
            int app = dir == null ? -1 : dir.getAbsolutePath().indexOf("/Android/data/");
            if (app > 0 && !paths.contains(dir.getAbsolutePath().substring(0, app))) {
                paths.add(dir.getAbsolutePath().substring(0, app));
            }
        }
        return paths;
    }

    /**
     * The storage root that holds path, then each folder below it: "/storage/emulated/0/a/b/"
     * gives [/storage/emulated/0, a, b]. Null when path lies under no root.
     */
    public static List<String> getBreadcrumbs(List<String> roots, String path) {
        for (String root : roots) {
            if ((path + "/").startsWith(root + "/")) {
                List<String> crumbs = new ArrayList<>();
                crumbs.add(root);
                for (String name : path.substring(root.length()).split("/")) {
                    if (!name.isEmpty()) {
                        crumbs.add(name);
                    }
                }
                return crumbs;
            }
        }
        return null;
    }

    /**
     * The folder of breadcrumb i, ending in "/". The first crumb is its storage root itself.
     */
    public static String getBreadPath(List<String> roots, List<String> crumbs, int i) {
        StringBuilder path = new StringBuilder(crumbs.get(0));
        for (int k = 1; k <= i; k++) {
            path.append("/").append(crumbs.get(k));
        }
        return path.append("/").toString();
    }

    public static void writeFile(String path, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
