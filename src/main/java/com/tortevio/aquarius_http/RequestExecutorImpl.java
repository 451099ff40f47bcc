package com.tortevio.aquarius_http;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tortevio.aquarius_http.config.HttpConnectionConfig;
import com.tortevio.aquarius_http.exception.InvalidResponseException;
import com.tortevio.aquarius_http.exception.OutdatedProtocolVersionException;
import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.exception.ServerErrorException;
import com.tortevio.aquarius_http.exception.UnauthorizedException;
import com.tortevio.aquarius_http.request.RequestParam;
import com.tortevio.aquarius_http.response.ResponseStreamConverter;
import com.tortevio.aquarius_http.response.ResponseStreamConverterException;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Base executor that turns a library request into one blocking OkHttp call. Subclasses must
 * implement checkForServiceError and may override preResponseConvert, checkForHttpError,
 * handleForcedUpgrade and extractUpgradeURL.
 */
public abstract class RequestExecutorImpl implements RequestExecutor {
    private final HttpConnectionConfig config;
    private final ResponseStreamConverter converter;

    public RequestExecutorImpl(HttpConnectionConfig config, ResponseStreamConverter converter) {
        this.config = config;
        this.converter = converter;
    }

    private static String infoForRequest(Request request) {
        return MessageFormat.format("{0} towards: {1}", request.method(), request.urlString());
    }

    /**
     * Handles one request/response.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object execute(com.tortevio.aquarius_http.request.Request request, Type returnType) throws RequestExecutorException {
        // Built outside the try, so errors from building the request, such as a malformed URI,
        // propagate unwrapped. Errors inside the try can then name the method and URL.
        Request httpRequest = toHttpRequest(request);
        printRequest(httpRequest);

        OkHttpClient client = createClient();

        try {
            Response httpResponse = performCall(httpRequest, client);

            // Non-2xx responses go to checkForHttpError, which always throws in this class.
            if (handleResponse(httpResponse)) {
                return handleSuccess(returnType, httpResponse);
            }

            // Reached only when an overriding checkForHttpError or handleForcedUpgrade returns
            // without throwing.
            return null;
        } catch (RequestExecutorException e) {
            throw e;
        } catch (Exception e) {
            throw new RequestExecutorException("Error while executing " + infoForRequest(httpRequest), e);
        }
    }

    /**
     * @throws java.io.IOException
     * @throws RequestExecutorException
     *         Only if return value is false
     * @return True if response is successful, false otherwise.
     */
    private boolean handleResponse(Response httpResponse) throws ResponseStreamConverterException,
            IOException, RequestExecutorException {

        if (httpResponse.isSuccessful()) {
            return true;
        } else {
            checkForHttpError(httpResponse);
            return false;
        }
    }

    private Object handleSuccess(Type returnType, Response httpResponse) throws ResponseStreamConverterException,
            IOException, RequestExecutorException {

        Object returnObject = converter.read(httpResponse.body().byteStream(), returnType);
        // Runs only on 2xx responses, after conversion, so subclasses can reject a body that
        // parsed correctly.
        checkForServiceError(returnObject);

        return returnObject;
    }

    public abstract void checkForServiceError(Object returnObject) throws RequestExecutorException;

    private Response performCall(Request httpRequest, OkHttpClient client) throws Exception {
        Response httpResponse;
        httpResponse = client.newCall(httpRequest).execute();

        // preResponseConvert sees every response, including error statuses, before the status is
        // checked. Its exceptions are wrapped in execute.
        printResponse(httpResponse);
        preResponseConvert(httpResponse);

        return httpResponse;
    }

    @NonNull
    private OkHttpClient createClient() {
        // Each call gets its own client. Timeouts come from config in seconds. Redirects are not
        // followed, so a 3xx response is not successful and ends in checkForHttpError.
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
        httpClient.setReadTimeout(config.getConnectionResponseTimeout(), TimeUnit.SECONDS);
        httpClient.setFollowRedirects(false);
        httpClient.setFollowSslRedirects(false);

        return httpClient;
    }

    /**
     * Converts an {@link com.tortevio.aquarius_http.request.Request} to an {@link Request} using the meta data in the {@link
     * com.tortevio.aquarius_http.request.Request}.
     *
     * @param request
     *        Request to convert
     * @return Converted request
     */
    private Request toHttpRequest(com.tortevio.aquarius_http.request.Request request) {
        HttpUrl url = getUrl(request);
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);

        // Later puts win. Request headers override defaults, and User-Agent always comes from
        // config. Keys are compared case-sensitively, so a differently cased name is kept as a
        // separate header.
        Map<String, String> headers = new HashMap<>();
        headers.putAll(config.getDefaultHeaders());
        headers.putAll(request.getHeaders());
        headers.put("User-Agent", config.getUserAgent());

        requestBuilder.headers(Headers.of(headers));

        if (request.hasByteContent()) {
            // header() replaces any Connection value merged in above.
            requestBuilder.header("Connection", "Keep-Alive");
        }

        // POST and PUT always get a body, empty if there is no content, because OkHttp rejects
        // those methods without one.
        requestBuilder.method(findMethod(request.getMethod()), findRequestBody(request));

        return requestBuilder.build();
    }

    /**
     * Get {@link HttpUrl} from {@link HttpConnectionConfig} and {@link com.tortevio.aquarius_http.request.Request}.
     *
     * @param request
     *        {@link com.tortevio.aquarius_http.request.Request} to get the url from.
     *
     * @return {@link HttpUrl}.
     */
    private HttpUrl getUrl(com.tortevio.aquarius_http.request.Request request) {
        Uri.Builder uriBuilder = Uri.parse(stripTrailingSlash(config.getHost())).buildUpon();
        // The path is appended as already encoded, so callers must escape path segments
        // themselves. Query values below are encoded by appendQueryParameter.
        uriBuilder.appendEncodedPath(stripLeadingSlash(request.getPath()));

        if (request.getParams() != null) {
            // Params are appended in list order, and a repeated key is sent once per occurrence.
            for (RequestParam param : request.getParams()) {
                uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }

        URI uri = URI.create(uriBuilder.build().toString());

        return HttpUrl.get(uri);
    }

    /**
     * If path ends with /, remove it!
     * @param path
     *          Path to transform
     * @return Path with removed trailing slash
     */
    private static String stripTrailingSlash(String path) {
        // Removes only one slash, so "a//" becomes "a/". Null passes through.
        return path != null && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * If path begins with /, remove it! Note that a path only containing / should return /!
     * @param path
     *          Path to transform
     * @return Path with removed leading slash
     */
    private static String stripLeadingSlash(String path) {
        // A lone "/" is kept as-is, and "//x" becomes "/x".
        return path != null && path.startsWith("/") && path.length() > 1 ? path.substring(1) : path;
    }

    /**
     * Create a {@link RequestBody} containing the request content, if necessary. Only applicable to {@link
     * com.tortevio.aquarius_http.request.Request.Method#PUT} or {@link com.tortevio.aquarius_http.request.Request.Method#POST}
     * requests.
     *
     * @param request
     *        Request to find {@link RequestBody} for.
     *
     * @return Created {@link RequestBody} or null if it is not necessary.
     */
    private RequestBody findRequestBody(com.tortevio.aquarius_http.request.Request request) {
        RequestBody result;

        // A null method throws NullPointerException here.
        switch (request.getMethod()) {
        case POST:
            if (request.hasByteContent()) {
                // Byte content takes precedence over post content and uses its own content type.
                result = RequestBody.create(MediaType.parse(request.getByteContentType()), request.getByteContent());
            } else {
                String body;

                if (request.getPostContent() != null) {
                    body = request.getPostContent();
                } else {
                    body = "";
                }

                // Missing post content is sent as an empty body with the configured media type.
                result = RequestBody.create(config.getMediaType(), body);
            }
            break;

        case PUT:
            if (request.hasByteContent()) {
                result = RequestBody.create(MediaType.parse(request.getByteContentType()), request.getByteContent());
            } else {
                String body = request.getPostContent() != null ? request.getPostContent() : "";
                result = RequestBody.create(config.getMediaType(), body);
            }
            break;

        default:
            result = null;
            break;
        }

        return result;
    }

    /**
     * Find method to use in an {@link Request}, based on the current {@link com.tortevio.aquarius_http.request.Request}'s
     * {@link com.tortevio.aquarius_http.request.Request#getMethod()}.
     *
     * @param method
     *        Method assigned to the request.
     *
     * @return Name of the method
     */
    private String findMethod(com.tortevio.aquarius_http.request.Request.Method method) {
        return method.toString();
    }

    /**
     * Hook called for every response before any status handling. The default does nothing.
     */
    protected void preResponseConvert(Response httpResponse) throws Exception {
        // For optional custom implementation
    }

    private void printRequest(Request requestWrapper) {
        Log.d(config.getLogTag(), "Requesting: " + infoForRequest(requestWrapper));
    }

    private void printResponse(Response httpResponse) {
        if (httpResponse != null) {
            Log.d(config.getLogTag(), "Got response: " + httpResponse.code() + " for request " + httpResponse.request().toString());
        } else {
            Log.d(config.getLogTag(), "Got no response.");
        }
    }

    /**
     * Checks if the response from the server contains errors and throws the matching exception.
     *
     * @param httpResponse
     *          Response to check
     */
    protected void checkForHttpError(Response httpResponse) throws RequestExecutorException {
        // execute never passes null, but overriding or external callers might.
        if (httpResponse == null) {
            throw new RequestExecutorException("No response, nothing to read.");
        }

        int statusCode = httpResponse.code();
        // The body is read before the header check, so the response body cannot be read again
        // afterwards.
        String body = getBodyFromErrorResponse(httpResponse);

        // A case-insensitive "X-Client-Upgrade: force" header takes precedence over every status
        // code.
        if (isForcedUpdate(httpResponse)) {
            handleForcedUpgrade(httpResponse);
            return;
        }

        // Both 401 and 403 map to UnauthorizedException.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            throw new UnauthorizedException(body);
        }

        if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            throw new ServerErrorException(body);
        }

        // Every other non-2xx status, including 3xx and 404, lands here.
        throw new InvalidResponseException(body);
    }

    protected void handleForcedUpgrade(Response httpResponse) throws OutdatedProtocolVersionException {
        String upgradeURL = extractUpgradeURL(httpResponse);
        throw new OutdatedProtocolVersionException(upgradeURL);
    }

    /**
     * Extract the upgrade URL from the {@link Response} header "X-Upgrade-URL"-field.
     * This is the location to contact when having an outdated API-client
     *
     * @param httpResponse
     *        Response containing the URL.
     *
     * @return Upgrade URL as a String
     */
    protected String extractUpgradeURL(Response httpResponse) {
        // A missing header yields a null upgrade URL in the exception.
        return httpResponse != null ? httpResponse.header("X-Upgrade-URL") : null;
    }

    private String getBodyFromErrorResponse(Response httpResponse) {
        String body = null;

        if (httpResponse.body() != null) {
            try {
                body = httpResponse.body().string();
            } catch (IOException e) {
                // Fall through
            }
        }

        return body;
    }

    private boolean isForcedUpdate(Response httpResponse) {
        String xClientUpgradeHeader = httpResponse.header("X-Client-Upgrade");

        return xClientUpgradeHeader != null && xClientUpgradeHeader.equalsIgnoreCase("force");
    }
}
