package com.torrorex;

import java.io.File;

import org.springframework.context.annotation.Configuration;

/**
 * 基础配置
 *
 */
@Configuration
public class YvanConfiguration {

    /**
     * A relative location (./www, www) is resolved against the directory that the application runs in;
     * an absolute one (/srv/www, file:/srv/www) comes back as it is.
     */
    public static String tryReplaceRelativeDirectory(String location) {
        if (location.startsWith("file:") || new File(location).isAbsolute()) {
            return location;
        }
        return new File(System.getProperty("user.dir"), location).getPath();
    }
}
