/*
 * Supplies a request's parameters as a JSON string, as string fields and as files.
 */
package com.pelnodor.nephrologydoctor.face;

import java.io.File;
import java.util.Map;

public interface RequestParams {
    String getJsonParams();

    Map<String, String> getStringParams();

    Map<String, File> getFileParams();
}
