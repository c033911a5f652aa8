/*
 * Performs HTTP GET downloads that return the whole response body as bytes. fetchWithRetry makes
 * up to three fetchOnce attempts. Each attempt checks that a network is available and opens a
 * connection through openConnection, which routes through a proxy host when the carrier-proxy
 * setting is on and Wi-Fi is off. It reads the body only on status 200 and always disconnects.
 * Each failure becomes an HttpException whose code tells fetchWithRetry whether another attempt is
 * worthwhile.
 */
package com.tortetra.gamebox.loader;

import android.text.TextUtils;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.DisplayConfig;
import com.tortetra.gamebox.exception.HttpException;
import com.tortetra.gamebox.ui.HexFormatter;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.StreamUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public final class HttpHelper {

	/**
	 * Errors are swallowed so that this cleanup, called from fetchOnce's finally block, cannot
	 * replace the HttpException already being thrown.
	 */
	private static void disconnect(HttpURLConnection conn) {
		if (conn != null) {
			try {
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static byte[] fetchWithRetry(String url) throws HttpException {
		int tryCount = 3;
		HttpException exception = null;
		while (tryCount > 0) {
			tryCount--;
			try {
				// A 200 response whose body failed to read throws code 12, which is retried.
				return fetchOnce(url);
			} catch (HttpException e) {
				// In the endpoint case, getMessage returns the custom message set by the
				// SocketTimeoutException branch of fetchOnce.
				String message = e.getMessage();
				String detail = e.detail;
				// these failures end the retries at once
				boolean stopRetrying = (500 == e.getErrorCode()) || (304 == e.getErrorCode()) || (204 == e.getErrorCode()) || (18 == e.getErrorCode()) || (17 == e.getErrorCode()) || (502 == e.getErrorCode())
						|| ((!TextUtils.isEmpty(detail)) && detail.contains("failed to connect to")) || ("Transport endpoint is not connected".equals(message));
				if (stopRetrying) {
					throw e;
				}
				// the failure of the second attempt is the one reported
				if (tryCount == 1) {
					exception = e;
				}
			}
		}
		// Reached only after three retryable failures in a row.
		throw exception;
	}

	private static HttpURLConnection openConnection(String url) throws HttpException, IOException {
		HttpURLConnection connection = null;
		if (!BroadcastUtil.isNetworkAvailable(AppState.appContext)) {
			throw new HttpException(17);
		}
		if (DisplayConfig.settings.isCmwap && !DisplayConfig.settings.useWifi) {
			UrlParts urlParts = new UrlParts(url);
			String proxyUrl = AppConfig.serverUrl + urlParts.getPath();
			URL osURL = new URL(proxyUrl);
			connection = (HttpURLConnection) osURL.openConnection();
			connection.setRequestProperty("X-Online-Host", urlParts.getHost() + ":" + urlParts.getPort());
		} else {
			URL osURL = new URL(url);
			connection = (HttpURLConnection) osURL.openConnection();
		}
		connection.setDoInput(true);
		connection.setUseCaches(false);
		// Six-second limits apply both to connecting and to each read.
		connection.setConnectTimeout(6000);
		connection.setReadTimeout(6000);
		return connection;
	}

	private static byte[] fetchOnce(String url) throws HttpException {
		byte[] result = null;
		HttpURLConnection connection = null;
		StringBuilder sb = null;
		try {
			connection = openConnection(url);
			connection.setRequestMethod("GET");
			connection.connect();
			int responseCode = connection.getResponseCode();
			sb = new StringBuilder();
			// The log text is built only when logging is enabled.
			if (DisplayConfig.deviceState.loggingEnabled) {
				sb.append("\nisCmwap: " + DisplayConfig.settings.isCmwap + "  useWifi: " + DisplayConfig.settings.useWifi).append("\nURL: ").append(url).append("\n");
			}
			if (200 == responseCode) {
				try {
					result = StreamUtil.readBytes(connection.getInputStream());
					if (DisplayConfig.deviceState.loggingEnabled) {
						String filename = connection.getHeaderField("File-Name");
						String cl = connection.getHeaderField("Content-Length");
						String mlt = connection.getHeaderField("Last-Modified-Time");
						sb.append("\n-----------------------\nGET： 200" + "\nLastModifiedTime: " + mlt + "\nFileName: " + filename + "\nContentLength: " + cl + "\n-----------------------\n")
								.append("DATA： \n" + HexFormatter.toHex(result));
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new HttpException(12);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					throw new HttpException(12);
				}
			} else {
				if (DisplayConfig.deviceState.loggingEnabled) {
					sb.append("\n\nGET： " + responseCode);
				}
				// Any non-200 status, including 204 and 304, becomes its own code, and that code
				// decides whether to retry.
				throw new HttpException(responseCode);
			}
		} catch (MalformedURLException e) {
			throw new HttpException(16);
		} catch (UnknownHostException e) {
			// Code 15 is retried, unlike code 17 for no network.
			throw new HttpException(15);
		} catch (UnknownServiceException e) {
			throw new HttpException(11);
		} catch (SocketTimeoutException e) {
			String message = e.getMessage();
			// Any other timeout text is blanked so the exception reports the generic timeout
			// string, while detail keeps the original text.
			if (!"Transport endpoint is not connected".equals(message)) {
				message = "";
			}
			throw new HttpException(message, e.getMessage());
		} catch (IOException e) {
			// Remaining I/O errors become code 12 and are retried.
			throw new HttpException(12);
		} finally {
			// Runs on success too, after the body has been fully read.
			disconnect(connection);
		}
		return result;
	}
}
