package com.tortevio.aquarius_http;

import httpclient.HttpClient;

import java.util.concurrent.TimeUnit;

abstract class HttpClientProvider {
  private static HttpClient sharedClient;

  /**
   * Built once: the timeouts (in seconds) of the first caller apply to every later executor.
   * Redirects are not followed, so 3xx responses reach the error handling.
   */
  synchronized static HttpClient getClient(int connectionTimeout, int connectionResponseTimeout) {
    if (sharedClient == null) {
      sharedClient =
          new HttpClient.Builder()
              .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
              .readTimeout(connectionResponseTimeout, TimeUnit.SECONDS)
              .followRedirects(false)
              .followSslRedirects(false)
              .build();
    }
    return sharedClient;
  }
}
