/*
 * Contract for running a Request and returning its reply converted to resultType.
 */
package com.tortevio.aquarius_http;

import com.tortevio.aquarius_http.request.Request;

import java.lang.reflect.Type;

public interface HttpExecutor {
  public <T> T execute(Request request, Type resultType);
}
