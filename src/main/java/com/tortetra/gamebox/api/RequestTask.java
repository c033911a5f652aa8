/*
 * Runs on an ApiRequest pool thread and performs one HTTP POST. It fills the shared TaskStats on
 * success or failure, then hands it back through ApiRequest.deliver. Every outcome ends in exactly
 * one delivery.
 */
package com.tortetra.gamebox.api;

import android.os.Handler;

import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.parser.BeanParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one SOAP call and delivers its result (state 0) or its failure (state 1).
 */
final class RequestTask implements Runnable {

    private final Handler.Callback callback;
    private final Class<?> clazz;
    private final String method;
    private final String url;
    private final byte[] body;
    private final TaskStats stats;

    RequestTask(Handler.Callback callback, Class<?> clazz, String method, String url, byte[] body, TaskStats stats) {
        this.callback = callback;
        this.clazz = clazz;
        this.method = method;
        this.url = url;
        this.body = body;
        this.stats = stats;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 30 s for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The quoted namespace plus method name forms the SOAPAction header that a SOAP 1.1
            // endpoint dispatches on.
            conn.setRequestProperty("SOAPAction", "\"" + ApiRequest.NS + method + "\"");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The payload is the text of the element named after the method plus "Result",
                // such as GetGameListResult.
                String result = ApiRequest.readText(conn.getInputStream(), method + "Result");
                // String.class keeps the raw text, and any other class is built by BeanParser from
                // its UTF-8 bytes.
                stats.data = clazz == String.class ? result : new BeanParser(clazz).parse(result.getBytes("utf-8"));
                stats.state = 0;
            } else {
                // The detail is the HTTP status followed by the fault text, for example "500 "
                // plus the faultstring. state stays 1.
                stats.detail = conn.getResponseCode() + " " + ApiRequest.readText(conn.getErrorStream(), "faultstring");
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any exception, including a failure while parsing the reply, ends here with state
            // left at 1.
            stats.detail = e.toString();
        }
        // Reached on every path, so the callback always receives a message.
        stats.finished = true;
        // Elapsed time in seconds as text. For example, 1500 ms gives "1.5".
        stats.seconds = String.valueOf((System.currentTimeMillis() - stats.startTime) / 1000.0);
        ApiRequest.deliver(callback, stats);
    }
}
