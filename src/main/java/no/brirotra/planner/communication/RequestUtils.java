/*
 * Builds GET, HEAD and POST requests for a URL, each carrying a Basic Authorization header made
 * from a fixed user and password; POST also sends a JSON body with its content type.
 */
package no.brirotra.planner.communication;

import android.util.Base64;

import com.tortevio.aquarius_http.request.Request;

/**
 * Abstract with a private constructor, so it is never instantiated.
 */
public abstract class RequestUtils {
    private RequestUtils() {
    }

    private static void addBasicAuthHeaderToRequest(Request request) {
        String user = "mobile";
        String password = "YOUR_API_PASSWORD";

        String credentials = user + ":" + password;
        // NO_WRAP keeps line breaks out of the header value; for example, credentials a:b encode
        // to YTpi.
        String encodedCredentials = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        request.addHeader("Authorization", encodedCredentials);
    }

    public static Request createGetRequest(String url) {
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setUrl(url);
        RequestUtils.addBasicAuthHeaderToRequest(request);

        return request;
    }

    public static Request createHeadRequest(String url) {
        Request request = new Request();
        request.setMethod(Request.Method.HEAD);
        request.setUrl(url);
        RequestUtils.addBasicAuthHeaderToRequest(request);

        return request;
    }

    /**
     * The caller supplies the body as a string, so it must already be JSON to match the
     * Content-Type header.
     */
    public static Request createPostRequest(String url, String body) {
        Request request = new Request();
        request.setMethod(Request.Method.POST);
        request.addHeader("Content-Type", "application/json");
        request.setUrl(url);
        request.setBody(body);
        RequestUtils.addBasicAuthHeaderToRequest(request);

        return request;
    }

}
