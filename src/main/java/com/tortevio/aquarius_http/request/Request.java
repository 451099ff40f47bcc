/*
 * A mutable holder that is filled field by field; the method starts as GET. Headers and form
 * fields are maps, so a repeated name keeps only its last value. Query parameters are a list that
 * keeps duplicates in the order they were added.
 */
package com.tortevio.aquarius_http.request;

import com.tortevio.aquarius_http.parameter.QueryParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One call for an executor: method, path relative to the configured host, query parameters,
 * headers and body.
 */
public class Request {
  public enum Method {
    GET, HEAD, POST, PUT, DELETE
  }

  private Method method = Method.GET;
  private String path;
  private String body;
  private byte[] rawBody;
  private String rawContentType;
  private final Map<String, String> headers = new HashMap<>();
  private final Map<String, String> formFields = new HashMap<>();
  private final List<QueryParameter> queryParameters = new ArrayList<>();

  public Method getMethod() {
    return method;
  }

  public void setMethod(Method method) {
    this.method = method;
  }

  public String getPath() {
    return path;
  }

  /**
   * Stores the value as path unchanged; nothing here joins it to the host or checks its form.
   */
  public void setUrl(String url) {
    this.path = url;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * Returns the live map, so changes made through it change this request.
   */
  public Map<String, String> getHeaders() {
    return headers;
  }

  /**
   * A second header with the same name overwrites the first one.
   */
  public void addHeader(String name, String value) {
    headers.put(name, value);
  }

  public List<QueryParameter> getQueryParameters() {
    return queryParameters;
  }

  /**
   * Appends without checking names, so adding the same name twice sends both entries.
   */
  public void addParameter(String name, String value) {
    queryParameters.add(new QueryParameter(name, value));
  }

  /** The older fetchers' name for addParameter. */
  public void addParam(String name, String value) {
    addParameter(name, value);
  }

  public Map<String, String> getFormFields() {
    return formFields;
  }

  public boolean hasRawBody() {
    return rawBody != null;
  }

  public byte[] getRawBody() {
    return rawBody;
  }

  public String getRawContentType() {
    return rawContentType;
  }
}
