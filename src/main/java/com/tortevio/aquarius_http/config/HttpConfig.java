package com.tortevio.aquarius_http.config;

import java.util.Map;

/**
 * Connection settings of an executor; timeouts are in seconds.
 */
public interface HttpConfig {
  String getHost();

  int getConnectTimeout();

  int getConnectionResponseTimeout();

  String getContentType();

  Map<String, String> getDefaultHeaders();

  String getUserAgent();

  String getLogTag();
}
