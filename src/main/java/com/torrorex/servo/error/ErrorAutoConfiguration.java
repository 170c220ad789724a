package com.torrorex.servo.error;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * 异常处理
 *
 */
@Configuration
@Import(ErrorController.class)
public class ErrorAutoConfiguration {

}
