package app.util;

import java.io.File;

/**
 * 文件大小限制检查。
 * <p>
 * 当前硬编码上限为 10 MiB（10 * 1024 * 1024 字节）；file 为 null 返回 false。
 */
public class FileSizeChecker {

    public static boolean isFileWithinLimit(File file) {
        if (null == file) {
            return false;
        }
        long maxSize = 10 * 1024 * 1024;
        return maxSize >= file.length();
    }
}
