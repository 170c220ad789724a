package com.torrorex;

import org.springframework.util.StringUtils;

/**
 * 文件路径工具
 *
 */
public class FileUtilExt {

    /**
     * Backslashes become '/', and '.' and '..' segments are resolved.
     */
    public static String normalizePath(String path) {
        // Purely textual: the file system is never consulted, so symbolic links are not followed.
        return StringUtils.cleanPath(path);
    }
}
