package com.pelnodor.nephrologydoctor;

import com.pelnodor.nephrologydoctor.tools.MD5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the MD5 of the parameters as "key=value" pairs sorted by key and joined
 * with "&". Callers put "sign" into the map only after this call.
 */
public class GetSign {

    public static String getSign(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return MD5Util.MD5(sb.toString());
    }
}
