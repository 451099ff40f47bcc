package com.tortevio.aquarius_http.converter;

import com.tortevio.aquarius_http.response.ResponseStreamConverterException;

import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Turns a response body into an object of the asked type.
 */
public interface ResponseConverter {
  Object read(InputStream responseStream, Type responseType) throws ResponseStreamConverterException;
}
