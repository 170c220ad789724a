/*
 * Builds a ScriptCompiler bean named autoCompileClient from the bound compile settings, only when
 * yvan.compile.auto is present and not false, ordered after YvanConfiguration.
 */
package com.torrorex.servo.script;

import com.google.common.base.Strings;
import com.torrorex.YvanConfiguration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 脚本编译
 *
 * 开启方式
 * yvan.compile.auto=true
 * yvan.compile.client=https://compile.example:443
 */
@Configuration
@ConditionalOnProperty(name = "yvan.compile.auto")
@EnableConfigurationProperties(value = {CompileProperties.class})
@AutoConfigureAfter(value = YvanConfiguration.class)
public class ScriptCompileAutoConfiguration {
    // Filled with the CompileProperties bean that EnableConfigurationProperties on this class
    // registers.
    @Autowired
    public CompileProperties properties;

    @Bean("autoCompileClient")
    public ScriptCompiler autoCompileClient() {
        // A missing or empty client address creates no compiler, so yvan.compile.client= with no
        // value returns null.
        if (!Strings.isNullOrEmpty(properties.getClient())) {
            return new ScriptCompiler(properties.getClient());
        }
        return null;
    }
}
