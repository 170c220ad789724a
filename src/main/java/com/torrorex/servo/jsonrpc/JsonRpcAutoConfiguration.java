/*
 * Registers a Spring configuration class that holds only a static logger and defines no beans.
 */
package com.torrorex.servo.jsonrpc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JsonRpcAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(JsonRpcAutoConfiguration.class);
}
