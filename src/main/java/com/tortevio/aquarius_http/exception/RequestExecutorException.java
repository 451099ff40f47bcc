package com.tortevio.aquarius_http.exception;

/**
 * Base of the executor's errors. Unchecked: callers catch it around calls that do not declare it.
 */
public class RequestExecutorException extends RuntimeException {
  public RequestExecutorException(String message) {
    super(message);
  }

  public RequestExecutorException(String message, Throwable cause) {
    super(message, cause);
  }
}
