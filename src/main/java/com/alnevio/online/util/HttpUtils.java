/*
 * Two HTTP helpers over HttpURLConnection. httpPost encodes a map as a form body, sends it, reads
 * the whole reply as UTF-8 and always disconnects, turning every failure into null. fetchStream
 * instead hands the open body stream to the caller, who then owns it. The post's timeouts are
 * fixed here, while the download takes its timeout from the caller.
 */
package com.alnevio.online.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP calls of the SDK: form posts to the web API and downloads.
 */
public class HttpUtils {

	/**
	 * Milliseconds, used only by httpPost: 5 s to connect and 10 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;

	/**
	 * Posts the params as a UTF-8 form and returns the answer's body, or null when the server cannot
	 * be reached or does not answer 200.
	 */
	public static String httpPost(String url, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				// Pairs are joined with & in the map's iteration order.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					// A null value is sent as an empty field; iterating {a: null, b: "x y"} in
					// that order gives a=&b=x+y.
					String value = entry.getValue() == null ? "" : entry.getValue();
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
				}
			}
			// Null or empty params give a body of 0 bytes, which is still sent as a POST.
			byte[] body = form.toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends body.length as the content length without buffering the
			// body, so the write below must supply exactly that many bytes.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200, even another 2xx, gives null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return new String(readAll(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.d("SocialSdk-Online", "httpPost " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				// Runs after the return value has been built, so the body has been fully read
				// before the connection is released.
				connection.disconnect();
			}
		}
	}

	/**
	 * Opens a GET download; the caller reads and closes the stream. Throws when the server cannot be
	 * reached within timeoutMs or does not answer 200.
	 */
	public static InputStream fetchStream(String url, int timeoutMs) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		// getResponseCode opens the connection and sends the GET, so both timeouts have to be set
		// before this call.
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			// Disconnected here only on failure; on success the connection lives on behind the
			// returned stream.
			connection.disconnect();
			throw new IOException("HTTP " + status + " " + url);
		}
		return connection.getInputStream();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Stops at end of stream, when read returns -1.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
