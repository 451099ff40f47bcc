/*
 * Supplies the HTTP client library with fixed connection settings: JSON content type, a locale
 * header, the back-end host, a log tag, a cached user-agent string and one timeout value that
 * serves as both the connect and the response timeout.
 */
package no.brirotra.planner.communication;

import com.tortevio.aquarius_http.config.HttpConfig;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BrirotraConnectionConfig implements HttpConfig {
	private static final String PLATFORM = "Android";
	private static final int CONNECT_TIMEOUT_SECONDS = 30;
	/**
	 * Static, so the string is built once per process and shared by every instance.
	 */
	private static String userAgent;

	/**
	 * Built from the device's OS release: for example, release 13 gives Android(13)/, then the
	 * fixed app name, then (4.0.21)/ and 1.0.
	 */
	public static String buildUserAgent() {
		return PLATFORM +
				"(" + Build.VERSION.RELEASE + ")/" +
				"Ferdix" +
				"(" + "4.0.21" + ")" + "/" +
				"1.0";
	}


	@Override
	public int getConnectionResponseTimeout() {
		return getConnectTimeout();
	}

	@Override
	public String getContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public Map<String, String> getDefaultHeaders() {
		Map<String, String> headers = new HashMap<>();
		final String lang = String.valueOf(Locale.getDefault().toString());
		headers.put("X-Language-Locale", lang);
		return headers;
	}

	/**
	 * The system property "brirotra.backend.url" points the app at another back end, e.g. a test server.
	 */
	@Override
	public String getHost() {
		return System.getProperty("brirotra.backend.url", "https://api.ferdix.example/ws/mobile");
	}

	@Override
	public String getLogTag() {
		return "Ferdix";
	}

	@Override
	public String getUserAgent() {
		if (userAgent == null) {
			userAgent = BrirotraConnectionConfig.buildUserAgent();
		}
		return userAgent;
	}

	@Override
	public int getConnectTimeout() {
		return CONNECT_TIMEOUT_SECONDS;
	}
}
