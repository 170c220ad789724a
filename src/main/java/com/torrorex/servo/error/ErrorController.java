/*
 * Turns errors into failure results. Two fixed endpoints answer the 401 and 404 paths with the
 * matching status. A catch-all exception handler, applied to controllers through
 * @ControllerAdvice, passes each exception to PROCESS_ERROR and wraps the result in a JsonView.
 * PROCESS_ERROR separates validation failures, unreadable request bodies and all other errors,
 * choosing the message, the detail map and whether to set status 500. Because it is public and
 * static, other code can build the same result from a request and an exception.
 */
package com.torrorex.servo.error;

import com.torrorex.platform.mvc.HttpUtils;
import com.torrorex.platform.mvc.JsonView;
import com.torrorex.platform.mvc.ModelOps;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * 异常处理
 *
 */
@ControllerAdvice
@RestController
public class ErrorController {
    private final static Logger log = LoggerFactory.getLogger(ErrorController.class);

    @RequestMapping("/error/401")
    public ModelOps error401() {
        // The status is set on the current response directly, since the method returns a body
        // object.
        HttpUtils.currentResponse().setStatus(HttpStatus.UNAUTHORIZED.value());
        return ModelOps.newFail("401 无权访问");
    }

    @RequestMapping("/error/404")
    public ModelOps error404() {
        HttpUtils.currentResponse().setStatus(HttpStatus.NOT_FOUND.value());
        return ModelOps.newFail("404 资源不存在");
    }

    @ExceptionHandler(Exception.class)
    public ModelAndView handleError(final HttpServletRequest request, final Exception ex) {
        final ModelOps r = PROCESS_ERROR(request, ex);
        return new ModelAndView(new JsonView(r));
    }

    public static ModelOps PROCESS_ERROR(final HttpServletRequest request, final Exception ex) {
        // An insertion-ordered detail map; for validation errors the keys are field names, so a
        // field with two errors keeps only the last message.
        final Map<String, Object> r = new LinkedHashMap<>();
        String msg;
        // The validation branches leave the response status untouched and use the fixed message
        // "validate error".
        if (ex instanceof MethodArgumentNotValidException) {
            msg = "validate error";
            final MethodArgumentNotValidException me = (MethodArgumentNotValidException) ex;
            final BindingResult bindingResult = me.getBindingResult();
            for (FieldError fieldError : bindingResult.getFieldErrors()) {
                r.put(fieldError.getField(), fieldError.getDefaultMessage());
            }
        } else if (ex instanceof BindException) {
            msg = "validate error";
            final BindException me = (BindException) ex;
            final BindingResult bindingResult = me.getBindingResult();
            for (FieldError fieldError : bindingResult.getFieldErrors()) {
                r.put(fieldError.getField(), fieldError.getDefaultMessage());
            }
        } else if (ex instanceof HttpMessageNotReadableException) {
            // An unreadable body, such as malformed JSON, gets a fixed message, status 500 and an
            // empty detail map; the request URI serves as the log message.
            msg = "json convert failure!";
            log.error(request.getRequestURI(), ex);
            HttpUtils.currentResponse().setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        } else {
            // Any other exception gets status 500, its own message (possibly null) and request
            // details for diagnosis.
            log.error(ex.toString(), ex);
            HttpUtils.currentResponse().setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            msg = ex.getMessage();
            // Drops the Excel analysis exception class prefix, so
            // "com.alibaba.excel.exception.ExcelAnalysisException: bad row" becomes "bad row". The
            // replace call removes every occurrence, not only the leading one.
            if (msg != null && msg.startsWith("com.alibaba.excel.exception.ExcelAnalysisException: ")) {
                msg = msg.replace("com.alibaba.excel.exception.ExcelAnalysisException: ", "");
            }
            r.put("errorMsg", msg);
            r.put("ServerName", request.getServerName());
            r.put("Host", request.getHeader("Host"));
            final StringBuilder sb = new StringBuilder();
            sb.append(request.getScheme()).append("://").append(request.getHeader("Host")).append(request.getRequestURI());
            if (request.getQueryString() != null) {
                sb.append("?").append(request.getQueryString());
            }
            r.put("url", sb.toString());
        }
        return ModelOps.newFail(msg, r);
    }
}
