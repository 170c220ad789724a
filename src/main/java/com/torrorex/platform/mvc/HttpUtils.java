/*
 * Gives code outside a controller the response of the current request, from the attributes Spring
 * binds to the handling thread; with no request bound, currentRequestAttributes throws.
 */
package com.torrorex.platform.mvc;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求
 *
 */
public class HttpUtils {

    /**
     * The response of the request being handled.
     */
    public static HttpServletResponse currentResponse() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
    }
}
