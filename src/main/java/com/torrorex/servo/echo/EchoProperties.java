/*
 * Settings bound under wotu.echo for request logging; ignore lists path patterns that skip
 * logging, and stays null when nothing is configured.
 */
package com.torrorex.servo.echo;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 打印访问的url
 *
 */
@ConfigurationProperties(prefix = EchoProperties.PREFIX)
public class EchoProperties {
    public static final String PREFIX = "wotu.echo";

    /**
     * Ant patterns of request paths that pass unlogged.
     */
    private List<String> ignore;

    public List<String> getIgnore() {
        return ignore;
    }

    public void setIgnore(List<String> ignore) {
        this.ignore = ignore;
    }
}
