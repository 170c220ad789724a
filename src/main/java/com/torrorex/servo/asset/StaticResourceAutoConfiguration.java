/*
 * Registers Spring MVC static resource handlers from the configured route list. Each route's URL
 * pattern is mapped to a filesystem location, which normLocation turns into a "file:" URL ending
 * in "/". Each route gets either a 30-day max-age or a no-store cache header. The WebMvcConfigurer
 * bean reads the injected properties only when Spring calls addResourceHandlers. Every mapping is
 * logged and collected into an ordered map that is handed to the banner printer.
 */
package com.torrorex.servo.asset;

import com.google.common.collect.Maps;
import com.torrorex.FileUtilExt;
import com.torrorex.LicUtils;
import com.torrorex.YvanConfiguration;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.CacheControl;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 静态资源
 *
 */
@Configuration
@EnableConfigurationProperties({StaticResourceProperties.class})
@AutoConfigureAfter({YvanConfiguration.class})
public class StaticResourceAutoConfiguration {
    private final static Logger log = LoggerFactory.getLogger(StaticResourceAutoConfiguration.class);

    @Autowired
    private StaticResourceProperties properties;

    @Bean
    public WebMvcConfigurer webMvcConfigurer() {
        return new WebMvcConfigurer() {
            @Override
            public void addResourceHandlers(ResourceHandlerRegistry registry) {
                // With no routes bound, nothing is registered and no banner is printed.
                if (properties.getRoutes() == null) {
                    return;
                }
                // The linked map keeps routes in configuration order for the banner. A repeated
                // URL overwrites the earlier entry here, although both are still registered.
                Map<String, String> mapsRecord = Maps.newLinkedHashMap();
                for (UrlMapping entry : properties.getRoutes()) {
                    String url = entry.getUrl();
                    String path = normLocation(entry.getLocation());
                    ResourceHandlerRegistration handle = registry.addResourceHandler(url).addResourceLocations(path);
                    // Only the text "true", in any letter case, enables caching; a null, empty or
                    // any other value falls to no-store.
                    if ("true".equalsIgnoreCase(entry.getCache())) {
                        handle.setCacheControl(CacheControl.maxAge(30, TimeUnit.DAYS));
                    } else {
                        handle.setCacheControl(CacheControl.noStore());
                    }
                    mapsRecord.put(url, path);
                    log.info("ResourceHandler: {} ==> {}", url, path);
                }
                LicUtils.printBanner(log, "StaticResource", mapsRecord);
            }
        };
    }

    // Turns a configured location into a directory resource URL: if normalization yields
    // "/data/web", the result is "file:/data/web/". A value already starting with "file:" and
    // ending in "/" passes through unchanged.
    private String normLocation(final String location) {
        String path = FileUtilExt.normalizePath(YvanConfiguration.tryReplaceRelativeDirectory(location));
        if (!path.startsWith("file:")) {
            path = "file:" + path;
        }
        // The trailing slash makes Spring resolve requested files inside this directory rather
        // than beside it.
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        return path;
    }
}
