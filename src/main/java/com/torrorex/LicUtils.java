package com.torrorex;

import java.util.Map;

import org.slf4j.Logger;

/**
 * 启动信息
 *
 */
public class LicUtils {

    /**
     * Logs the title and each entry as one block at info level.
     */
    public static void printBanner(Logger log, String title, Map<String, ?> map) {
        final StringBuilder sb = new StringBuilder("\n======== ").append(title).append(" ========");
        // Entries follow the map's iteration order; an empty map logs only the title line.
        map.forEach((key, value) -> sb.append("\n  ").append(key).append(" = ").append(value));
        log.info(sb.toString());
    }
}
