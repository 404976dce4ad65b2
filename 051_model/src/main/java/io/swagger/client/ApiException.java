/*
 * Carries the failure of an API call. The two reply constructors record the status code, headers
 * and body of an error reply, while the other three leave the code at 0 and both reply fields
 * null. The getters hand these values back exactly as they were stored, with no copying or
 * defaulting, so callers must allow for null headers and body.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Failure of an API call: the HTTP status code, headers and body of an error reply, or the cause
 * when no reply came (code 0).
 */
public class ApiException extends Exception {
    /**
     * Stays 0 unless one of the two reply constructors sets it, so a 0 here means no status was
     * recorded, as when the failure had only a cause or a message.
     */
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException() {}

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        // Delegates with a null cause, so getCause() returns null for an exception built this way.
        this(message, (Throwable) null, code, responseHeaders, responseBody);
    }

    /**
     * Get the HTTP status code.
     *
     * @return HTTP status code
     */
    public int getCode() {
        return code;
    }

    /**
     * Get the HTTP response headers.
     *
     * @return A map of list of string
     */
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * Get the HTTP response body.
     *
     * @return Response body in the form of string
     */
    public String getResponseBody() {
        return responseBody;
    }
}
