/*
 * Insertion-ordered map used as a JSON reply body; both factories build failure replies with
 * success false and msg, adding data when it is given.
 */
package com.torrorex.platform.mvc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 返回结果: success, msg, data
 *
 */
public class ModelOps extends LinkedHashMap<String, Object> {

    public static ModelOps newFail(String msg) {
        final ModelOps r = new ModelOps();
        r.put("success", false);
        r.put("msg", msg);
        return r;
    }

    public static ModelOps newFail(String msg, Map<String, Object> data) {
        final ModelOps r = newFail(msg);
        r.put("data", data);
        return r;
    }
}
