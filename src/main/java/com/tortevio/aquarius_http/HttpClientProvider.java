/*
 * Lazily builds one OkHttpClient shared by every caller, with connect and read timeouts in seconds
 * and both redirect kinds off. Synchronization ensures one build; later timeout arguments are
 * ignored.
 */
package com.tortevio.aquarius_http;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

abstract class HttpClientProvider {
  private static OkHttpClient sharedClient;

  synchronized static OkHttpClient getClient(int connectionTimeout, int connectionResponseTimeout) {
    if (sharedClient == null) {
      sharedClient =
          new OkHttpClient.Builder()
              .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
              .readTimeout(connectionResponseTimeout, TimeUnit.SECONDS)
              .followRedirects(false)
              .followSslRedirects(false)
              .build();
    }
    return sharedClient;
  }
}
