/*
 * Spring MVC view that ignores the model map it is handed and serializes the ModelOps given at
 * construction as a UTF-8 JSON body.
 */
package com.torrorex.platform.mvc;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.web.servlet.View;

/**
 * Writes a ModelOps as the JSON body.
 *
 */
public class JsonView implements View {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final ModelOps ops;

    public JsonView(ModelOps ops) {
        this.ops = ops;
    }

    @Override
    public String getContentType() {
        return MediaType.APPLICATION_JSON_VALUE;
    }

    @Override
    public void render(Map<String, ?> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType(getContentType());
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        // Content type and encoding are set before getWriter is called, since the writer's charset
        // is fixed once it is obtained; the one static mapper is reused across every render.
        MAPPER.writeValue(response.getWriter(), ops);
    }
}
