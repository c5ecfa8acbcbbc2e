package pa;

import java.io.File;

/**
 * File helpers of the app's caches.
 */
public class FileHelper {

    /**
     * Deletes a file, or a folder with everything in it. A path that doesn't exist is left alone.
     *
     * @return whether nothing is left at the path
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return true;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
