/*
 * Binds the URL-to-location route list under the yvan.static-resource prefix for static resource
 * registration.
 */
package com.torrorex.servo.asset;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

/**
 * 静态资源
 *
 */
@ConfigurationProperties(prefix = StaticResourceProperties.PREFIX)
public class StaticResourceProperties {
    public static final String PREFIX = "yvan.static-resource";
    /**
     * Stays null when no routes are configured, which registration treats as nothing to register.
     */
    @NestedConfigurationProperty
    private List<UrlMapping> routes;

    public List<UrlMapping> getRoutes() {
        return routes;
    }

    public void setRoutes(List<UrlMapping> routes) {
        this.routes = routes;
    }
}
