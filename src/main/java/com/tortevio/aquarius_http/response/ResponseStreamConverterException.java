/*
 * Checked error that ResponseConverter.read declares when a response body cannot become the asked
 * type; it keeps the cause.
 */
package com.tortevio.aquarius_http.response;

public class ResponseStreamConverterException extends Exception {
  public ResponseStreamConverterException(String message, Throwable cause) {
    super(message, cause);
  }
}
