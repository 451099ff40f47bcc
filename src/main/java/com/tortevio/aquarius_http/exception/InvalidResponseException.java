/*
 * An unchecked executor error that carries only a message, no cause.
 */
package com.tortevio.aquarius_http.exception;

public class InvalidResponseException extends RequestExecutorException {
  public InvalidResponseException(String message) {
    super(message);
  }
}
