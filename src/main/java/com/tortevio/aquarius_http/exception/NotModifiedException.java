/*
 * A message-only subclass of the unchecked RequestExecutorException, so callers catch either type.
 */
package com.tortevio.aquarius_http.exception;

public class NotModifiedException extends RequestExecutorException {
  public NotModifiedException(String message) {
    super(message);
  }
}
