/*
 * Offers two routes to the same result: one over HttpURLConnection and one over DefaultHttpClient.
 * Each sends Accept: application/json, reads the whole body as UTF-8 text through readAll and
 * builds a JSONObject from it. Both block the calling thread on network I/O, so on Android they
 * must run off the main thread.
 */
package com.garlano.yallaasouq.Classes.Json;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a document and parses its body as a JSON object; failures are thrown to the caller.
 */
public class JSONParser {

    public JSONObject getJSONHttpURLConnection(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("Accept", "application/json");
            // getInputStream throws an IOException for an error status, so a 4xx or 5xx response
            // never reaches the parser.
            return new JSONObject(readAll(connection.getInputStream()));
        } finally {
            // Runs whether reading and parsing succeed or throw, so the connection is always
            // released.
            connection.disconnect();
        }
    }

    public JSONObject getJSONHttpClient(String url) throws IOException, JSONException {
        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeader("Accept", "application/json");
        HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
        // Here the status code is not checked, so an error body that is not a JSON object surfaces
        // as a JSONException.
        return new JSONObject(readAll(httpResponse.getEntity().getContent()));
    }

    private static String readAll(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Every line ending becomes '\n', which leaves the parsed JSON unchanged.
            result.append(line).append('\n');
        }
        reader.close();
        return result.toString();
    }
}
