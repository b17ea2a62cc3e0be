/*
 * Stand-in for the vivo union SDK's HTTP loader (com.vivo.unionsdk.net.DataLoader), which can't be
 * had here: a real HTTP POST of the params (form-encoded) on the caller's thread; the JSON answer
 * goes through the DataParser to the listener, a failure as a DataLoadError.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class DataLoader {

    public static void loadData(String url, HashMap<String, String> params, DataLoadListener listener,
            DataParser parser) {
        ParsedEntity entity;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                // the form body is the URL-encoded query without its "?"
                out.write(UrlHelpers.appendParams("", params).substring(1).getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(body);
            }
            entity = parser.parseData(new JSONObject(body.toString(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            listener.onDataLoadFailed(new DataLoadError(e));
            return;
        }
        listener.onDataLoadSucceeded(entity);
    }
}
