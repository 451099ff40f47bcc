/*
 * An unchecked executor error built from a message alone, with no cause.
 */
package com.tortevio.aquarius_http.exception;

public class UnmarshalException extends RequestExecutorException {
  public UnmarshalException(String message) {
    super(message);
  }
}
