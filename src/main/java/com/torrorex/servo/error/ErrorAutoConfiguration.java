package com.torrorex.servo.error;

import org.springframework.context.annotation.Configuration;

/**
 * 异常处理
 *
 */
@Configuration
public class ErrorAutoConfiguration {

}
