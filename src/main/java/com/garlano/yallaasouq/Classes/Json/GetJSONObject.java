/*
 * Fetches a JSONObject for a URL through a new JSONParser, picking the parser method by Android
 * API level.
 */
package com.garlano.yallaasouq.Classes.Json;

import android.os.Build;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONObject {

    public static JSONObject getJSONObject(String url) throws IOException, JSONException {
        // Creating JSON Parser instance
        JSONParser jsonParser = new JSONParser();
        JSONObject jsonObject;

        // getting JSON from URL
        if (Build.VERSION.SDK_INT > 8) {
            jsonObject = jsonParser.getJSONHttpURLConnection(url);
        } else {
            jsonObject = jsonParser.getJSONHttpClient(url);
        }

        return jsonObject;

    }
}
