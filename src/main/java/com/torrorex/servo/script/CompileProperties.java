/*
 * Holds settings that Spring Boot binds from properties under the yvan.compile prefix: an auto
 * flag and a client address string.
 */
package com.torrorex.servo.script;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = CompileProperties.PREFIX)
public class CompileProperties {
    public static final String PREFIX = "yvan.compile";

    /**
     * Boxed Boolean, so it stays null when the property is not set.
     */
    private Boolean auto;
    private String client;

    public Boolean getAuto() {
        return auto;
    }

    public String getClient() {
        return client;
    }

    public void setAuto(Boolean auto) {
        this.auto = auto;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
