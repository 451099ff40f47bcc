/*
 * A message-only error; a catch of RequestExecutorException also catches it.
 */
package com.tortevio.aquarius_http.exception;

public class UnauthorizedException extends RequestExecutorException {
  public UnauthorizedException(String message) {
    super(message);
  }
}
