package com.tortevio.aquarius_http.exception;

/**
 * The call succeeded but the parsed result reports an error; the result is kept as the model.
 */
public class ServiceErrorException extends RequestExecutorException {
  private final Object model;

  public ServiceErrorException(String message, Object model) {
    super(message);
    this.model = model;
  }

  public Object getModel() {
    return model;
  }
}
