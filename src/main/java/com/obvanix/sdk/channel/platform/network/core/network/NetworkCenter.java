/*
 * Turns each NetworkBuilder into an HTTP POST on one daemon worker thread, so requests run
 * strictly in the order they are submitted and a slow one delays the next. execute wraps post and
 * reports the outcome to the builder's callback. post blocks, so it can also be called directly
 * from any other background thread.
 */
package com.obvanix.sdk.channel.platform.network.core.network;

import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the platform's requests one after another on a worker thread, off the main thread. Each
 * request's callbacks are called on that thread: the answer's text to onHandlerResult or the
 * failure to onHandlerError, then onHandlerFinish.
 */
public class NetworkCenter {
    private static final NetworkCenter INSTANCE = new NetworkCenter();
    /**
     * Used for both the connect and the read timeout; the read timeout bounds each blocking read,
     * not the whole answer.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * A single thread means at most one request is in flight at a time.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "platform-network");
        thread.setDaemon(true);
        return thread;
    });

    public static NetworkCenter getInstance() {
        return INSTANCE;
    }

    public void execute(NetworkBuilder builder) {
        worker.execute(() -> {
            // The action and the URL go to every callback, so one listener can tell its requests
            // apart.
            Object[] request = {builder.action, builder.url};
            HandleStatus status = HandleStatus.SUCCESS;
            try {
                String answer = post(builder.url, builder.contentType, builder.postBody);
                builder.callback.onHandlerResult(request, status, answer);
            } catch (IOException e) {
                status = HandleStatus.FAILED;
                builder.callback.onHandlerError(request, status, null, new HandleError(e.getMessage(), e));
            }
            // Runs after either branch, with the final status: SUCCESS or FAILED.
            builder.callback.onHandlerFinish(request, status);
        });
    }

    /** POSTs body to url and returns the answer's text; an answer other than 2xx throws. */
    public static String post(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the class digit: 204 gives 2 and passes, 304 gives 3 and
            // throws, and -1 (no valid HTTP status) gives 0 and throws.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                // Decoding once, after all bytes are collected, keeps a UTF-8 character intact
                // even when it is split across two 8192-byte reads.
                return text.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on success and on every throw, so the connection is released either way.
            connection.disconnect();
        }
    }
}
