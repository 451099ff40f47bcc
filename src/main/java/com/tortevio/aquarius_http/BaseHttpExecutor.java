/*
 * Turns a library Request into an OkHttp call and the reply into a typed object or a specific
 * exception. execute runs buildRequest (merged headers, a body chosen by method, a URL from the
 * configured host, the path and the query parameters), then performRequest, which sends the call
 * through FirebasePerfOkHttpClient, logs it and runs the preResponseConvert hook. A successful
 * reply goes through the ResponseConverter and then the subclass's checkForServiceError. A failed
 * one goes to checkForHttpError, which maps the status or an upgrade header to an exception.
 * Subclasses must supply checkForServiceError and may override the protected hooks.
 */
package com.tortevio.aquarius_http;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.net.Uri;
import android.util.Log;

import com.tortevio.aquarius_http.exception.InvalidResponseException;
import com.tortevio.aquarius_http.exception.NotModifiedException;
import com.tortevio.aquarius_http.exception.OutdatedProtocolVersionException;
import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.exception.ServerErrorException;
import com.tortevio.aquarius_http.exception.ServiceErrorException;
import com.tortevio.aquarius_http.exception.UnauthorizedException;
import com.tortevio.aquarius_http.request.Request;
import com.tortevio.aquarius_http.response.ResponseStreamConverterException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import com.tortevio.aquarius_http.config.HttpConfig;
import com.tortevio.aquarius_http.converter.ResponseConverter;
import lombok.SneakyThrows;
import com.tortevio.aquarius_http.parameter.QueryParameter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpExecutor implements HttpExecutor {
  /**
   * Comes from HttpClientProvider's shared instance, so this config's timeouts take effect only if
   * no client had been built yet.
   */
  private final OkHttpClient httpClient;
  private final HttpConfig config;
  private final ResponseConverter converter;
  /**
   * Chooses between full request and URL text and host-only text in logs and error messages; it
   * defaults to true.
   */
  private boolean detailedLogging = true;

  private static final String ISO_8859_1 = "ISO-8859-1";

  /**
   * A 204 reply makes convertResponse return null without reading the body.
   */
  private static final int HTTP_NO_CONTENT = 204;
  private static final String CONNECTION_HEADER = "Connection";
  private static final String CONTENT_TYPE_HEADER = "Content-Type";
  private static final String USER_AGENT_HEADER = "User-Agent";

  public BaseHttpExecutor(HttpConfig config, ResponseConverter converter) {
    this.config = config;
    this.converter = converter;
    this.httpClient =
        HttpClientProvider.getClient(config.getConnectTimeout(), config.getConnectionResponseTimeout());
  }

  private String methodName(Request.Method method) {
    return method.toString();
  }

  /**
   * Only POST, PUT and DELETE get a body. A raw body comes first, then form fields, then the
   * string body with the configured content type. Other methods get null, which OkHttp's
   * Request.Builder.method needs for GET and HEAD.
   */
  private RequestBody buildBody(Request request) {
    switch (request.getMethod()) {
      case POST:
      case PUT:
      case DELETE:
        if (request.hasRawBody()) {
          return RequestBody.create(MediaType.parse(request.getRawContentType()), request.getRawBody());
        } else if (!request.getFormFields().isEmpty()) {
          FormBody.Builder formBodyBuilder = new FormBody.Builder();
          for (Map.Entry<String, String> p : request.getFormFields().entrySet()) {
            formBodyBuilder.add(p.getKey(), p.getValue());
          }
          return formBodyBuilder.build();
        } else {
          // A null body becomes an empty string, so a POST is still sent with a zero-length body.
          String data = request.getBody() != null ? request.getBody() : "";
          return RequestBody.create(MediaType.parse(config.getContentType()), data);
        }
      default:
        return null;
    }
  }

  /**
   * Gives null both when there is no body and when reading it throws; reading consumes the body,
   * so nothing else can read it afterwards.
   */
  private String readErrorBody(Response response) {
    String errorBody = null;
    if (response.body() != null) {
      try {
        errorBody = response.body().string();
      } catch (IOException e) {
        // an unreadable body is reported as null
      }
    }
    return errorBody;
  }

  /**
   * Joins host and path with exactly one slash by trimming one trailing slash from the host and
   * one leading slash from the path. The path is appended as already encoded, so escapes it
   * contains are kept.
   */
  private HttpUrl buildUrl(Request request, boolean isIso88591Charset) {
    String host = stripTrailingSlash(config.getHost());

    String path = request.getPath();
    Uri uri = Uri.parse(host);
    Uri.Builder uriBuilder = uri.buildUpon().appendEncodedPath(stripLeadingSlash(path));
    URI uriWithoutEncoded = URI.create(uriBuilder.build().toString());

    HttpUrl.Builder builder = HttpUrl.get(uriWithoutEncoded).newBuilder();

    if (request.getQueryParameters() != null) {
      for (QueryParameter parameter : request.getQueryParameters()) {
        try {
          // For ISO-8859-1 requests, names and values are percent-encoded in that charset by
          // URLEncoder (spaces become "+") and added as pre-encoded; otherwise OkHttp encodes them
          // itself.
          if (isIso88591Charset) {
            final String encodedValue = URLEncoder.encode(parameter.getValue(), ISO_8859_1);
            final String encodedName = URLEncoder.encode(parameter.getName(), ISO_8859_1);

            builder.addEncodedQueryParameter(encodedName, encodedValue);
          } else {
            builder.addQueryParameter(parameter.getName(), parameter.getValue());
          }
        } catch (Exception e) {
          // A parameter whose encoding throws is logged and left out, and the remaining parameters
          // are still added.
          Log.e("getUrl", "", e);
        }
      }
    }

    return builder.build();
  }

  /**
   * checkForHttpError ends by throwing unless a forced-upgrade handler returns normally; only then
   * is false returned, and execute returns null.
   */
  private boolean isSuccessfulResponse(Response response) throws RequestExecutorException {
    if (response.isSuccessful()) {
      return true;
    } else {
      checkForHttpError(response);
      return false;
    }
  }

  /**
   * The body stream goes straight into the converter, and the converted object is then passed to
   * the subclass's checkForServiceError before it is returned.
   */
  private Object convertResponse(Type resultType, Response response)
      throws ServiceErrorException, ResponseStreamConverterException {
    if (response.code() == HTTP_NO_CONTENT) {
      return null;
    } else {
      InputStream stream = response.body().byteStream();
      Object result = converter.read(stream, resultType);

      checkForServiceError(result);

      return result;
    }
  }

  /**
   * Used only in the wrapped-exception message, so with detailed logging off the message carries
   * just the method and host.
   */
  private String describeRequest(okhttp3.Request request) {
    if (detailedLogging) {
      return MessageFormat.format("{0} towards: {1}", request.method(), request.url().toString());
    } else {
      return MessageFormat.format("{0} towards: {1}", request.method(), request.url().host());
    }
  }

  /**
   * Looks in the merged header map, so a default header can switch on ISO-8859-1 query encoding.
   * Both the key lookup and the charset text match are case-sensitive.
   */
  private boolean hasIso88591Charset(Map<String, String> headers) {
    if (headers == null) return false;

    String value = headers.get(CONTENT_TYPE_HEADER);

    if (value == null) return false;

    return value.contains("charset=" + ISO_8859_1);
  }

  /**
   * True only when X-Client-Upgrade equals "force", ignoring case.
   */
  private boolean isForcedUpgrade(Response response) {
    String serverUpgradeMode = response.header("X-Client-Upgrade");
    return (serverUpgradeMode != null && serverUpgradeMode.equalsIgnoreCase("force"));
  }

  /**
   * The hook runs on every reply, including error statuses, before execute checks success.
   */
  private Response performRequest(okhttp3.Request request) throws IOException {
    Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
    logResponse(response);
    preResponseConvert(response);
    return response;
  }

  private void logResponse(Response response) {
    if (response != null) {
      if (detailedLogging) {
        Log.d(config.getLogTag(),
                "Got response: " + response.code() + " for request " + response.request().toString());
      } else {
        Log.d(config.getLogTag(),
                "Got response: " + response.code() + " for request " + response.request().url().host());
      }
    } else {
      Log.d(config.getLogTag(), "Got no response.");
    }
  }

  /**
   * Removes one leading slash, and leaves "/" alone: "//a" becomes "/a".
   */
  private static String stripLeadingSlash(String s) {
    if (s != null && s.startsWith("/") && s.length() > 1) {
      s = s.substring(1);
    }
    return s;
  }

  /**
   * Removes one trailing slash: "/" becomes an empty string.
   */
  private static String stripTrailingSlash(String s) {
    if (s != null && s.endsWith("/")) {
      s = s.substring(0, s.length() - 1);
    }
    return s;
  }

  /**
   * Later puts win, so request headers override config defaults, and the configured User-Agent
   * overrides both.
   */
  private okhttp3.Request buildRequest(Request request) {
    okhttp3.Request.Builder okRequestBuilder = new okhttp3.Request.Builder();

    Map<String, String> headers = new HashMap<>();
    headers.putAll(config.getDefaultHeaders());
    headers.putAll(request.getHeaders());

    headers.put(USER_AGENT_HEADER, config.getUserAgent());

    if (request.hasRawBody()) {
      // Set only for raw-body requests; other requests keep whatever Connection header the maps
      // supply.
      headers.put(CONNECTION_HEADER, "Keep-Alive");
    }

    okRequestBuilder.headers(Headers.of(headers));

    okRequestBuilder.method(methodName(request.getMethod()), buildBody(request));
    okRequestBuilder.url(buildUrl(request, hasIso88591Charset(headers)));

    return okRequestBuilder.build();
  }

  /**
   * A null reply throws RequestExecutorException. The body is read before the upgrade check, and a
   * forced upgrade outranks any status: a 401 carrying X-Client-Upgrade: force goes to
   * handleForcedUpgrade.
   */
  protected void checkForHttpError(Response response) throws RequestExecutorException {
    if (response == null) {
      throw new RequestExecutorException("No response, nothing to read.");
    }

    int statusCode = response.code();

    String errorBody = readErrorBody(response);

    boolean forcedUpgrade = isForcedUpgrade(response);

    if (forcedUpgrade) {
      handleForcedUpgrade(response);
      return;
    } else if (statusCode == 401 || statusCode == 403) {
      throw new UnauthorizedException(errorBody);
    } else if (statusCode == 500) {
      throw new ServerErrorException(errorBody);
    } else if (statusCode == 304) {
      throw new NotModifiedException(errorBody);
    }

    // Every other failing status ends here, including 3xx replies other than 304, which reach this
    // method because the shared client does not follow redirects.
    throw new InvalidResponseException(errorBody);
  }

  /**
   * Lets a subclass reject a converted result that arrived with a successful status; it is not
   * called for 204 replies.
   */
  public abstract void checkForServiceError(Object result) throws ServiceErrorException;

  @SneakyThrows
  @Override
  @SuppressWarnings("unchecked")
  public <T> T execute(Request request, Type resultType) {
    // Built outside the try, so an exception while building the request is not wrapped.
    okhttp3.Request okRequest = buildRequest(request);

    try {
      Response response = performRequest(okRequest);

      if (isSuccessfulResponse(response)) {
        // The cast to T is unchecked here, so a mismatch between resultType and T shows up only
        // where the caller uses the result.
        return (T) convertResponse(resultType, response);
      }
    } catch (RequestExecutorException e) {
      throw e;
    } catch (Exception e) {
      throw new RequestExecutorException("Error while executing " + describeRequest(okRequest), e);
    }

    return null;
  }

  /**
   * Returns the X-Upgrade-URL header, or null when the reply or the header is missing.
   */
  protected String extractUpgradeURL(Response response) {
    String result = null;
    if (response != null) {
      result = response.header("X-Upgrade-URL");
    }
    return result;
  }

  /**
   * Empty by default; subclasses can inspect each reply right after it is logged.
   */
  protected void preResponseConvert(Response response) {}

  /**
   * Always throws, passing the upgrade URL even when it is null; an override that returns normally
   * makes execute return null.
   */
  protected void handleForcedUpgrade(Response response) throws OutdatedProtocolVersionException {
    String upgradeURL = extractUpgradeURL(response);
    throw new OutdatedProtocolVersionException(upgradeURL);
  }

  public void setDetailedLogging(boolean detailedLogging) {
    this.detailedLogging = detailedLogging;
  }

}
