/*
 * Bound settings for one static resource route, mapping a URL pattern to a folder; cache is kept
 * as text, and the tests expect "true" to give a 30-day max-age.
 */
package com.torrorex.servo.asset;

/**
 * 静态资源路由: url ==> location, cache="true" 缓存 30 天
 *
 */
public class UrlMapping {
    private String url;
    private String location;
    private String cache;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
