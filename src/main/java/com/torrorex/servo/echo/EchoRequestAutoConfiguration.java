/*
 * Logs HTTP requests through a servlet filter registered for every URL. The filter is active
 * unless wotu.echo.enable is set to a value other than true. Requests whose URI matches an
 * Ant-style ignore pattern pass straight through. Other requests are logged once before the chain
 * with method, URI and query, and once after with the elapsed milliseconds. Responses are also
 * stamped with the JVM runtime name and the request cost in headers.
 */
package com.torrorex.servo.echo;

import com.google.common.collect.Maps;
import com.torrorex.LicUtils;

import java.io.IOException;
import java.lang.management.ManagementFactory;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

/**
 * 打印访问的url
 *
 */
@Configuration
@ConditionalOnProperty(name = "wotu.echo.enable", havingValue = "true", matchIfMissing = true)
@EnableConfigurationProperties({EchoProperties.class})
public class EchoRequestAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(EchoRequestAutoConfiguration.class);

    // The JVM runtime name (commonly pid@hostname) is computed once and sent in each logged
    // response's WOTU-HOST header.
    private static final String PID = ManagementFactory.getRuntimeMXBean().getName();
    // Request lines go to a logger named ECHO, separate from the class logger used for lifecycle
    // messages.
    private static final Logger LOGGER = LoggerFactory.getLogger("ECHO");
    private static final PathMatcher MATCHER = new AntPathMatcher();

    @Autowired
    private EchoProperties echoProperties;

    @Bean
    public FilterRegistrationBean<EchoFilter> echoFilter() {
        final FilterRegistrationBean<EchoFilter> bean = new FilterRegistrationBean<>(new EchoFilter());
        bean.addUrlPatterns("/*");
        bean.setName("EchoFilter");
        return bean;
    }

    // A non-static inner class, so each request reads the enclosing configuration's injected
    // echoProperties.
    public class EchoFilter implements Filter {

        @Override
        public void init(FilterConfig filterConfig) throws ServletException {
            LicUtils.printBanner(log, "EchoFilter", Maps.newLinkedHashMap());
        }

        @Override
        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
            // Non-HTTP requests pass through with no logging and no headers.
            if (!(request instanceof HttpServletRequest && response instanceof HttpServletResponse)) {
                chain.doFilter(request, response);
                return;
            }
            final HttpServletResponse httpResponse = (HttpServletResponse) response;
            final HttpServletRequest httpRequest = (HttpServletRequest) request;
            // The first matching ignore pattern short-circuits: the request proceeds with no log
            // lines and no WOTU headers.
            if (echoProperties.getIgnore() != null && echoProperties.getIgnore().size() > 0) {
                for (String path : echoProperties.getIgnore()) {
                    if (MATCHER.match(path, httpRequest.getRequestURI())) {
                        chain.doFilter(httpRequest, httpResponse);
                        return;
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(httpRequest.getMethod()).append(" - ").append(httpRequest.getRequestURI());
            if (httpRequest.getQueryString() != null) {
                sb.append(" - ").append(httpRequest.getQueryString());
            }
            long start = System.currentTimeMillis();
            LOGGER.info(sb.toString());
            httpResponse.setHeader("WOTU-HOST", PID);
            // A cost of 0 is set before the chain, then overwritten afterwards with the measured
            // value: a start of 1000 and an end of 1042 give "42". If the chain throws, neither
            // the final header nor the second log line is written.
            httpResponse.setHeader("WOTU-COST", "0");
            chain.doFilter(httpRequest, httpResponse);
            long cost = System.currentTimeMillis() - start;
            httpResponse.setHeader("WOTU-COST", Long.toString(cost));
            // The same builder is extended, so the second line repeats the request text with the
            // cost appended, for example "GET - /api/x - a=1 - cost:42ms".
            LOGGER.info(sb.append(" - cost:").append(cost).append("ms").toString());
        }

        @Override
        public void destroy() {
            log.info("EchoFilter destroyed");
        }
    }
}
