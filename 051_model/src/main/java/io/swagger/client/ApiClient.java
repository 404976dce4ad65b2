/*
 * Every call follows one path: invokeAPI adds the Accept header (and a multipart Content-Type for
 * forms), then buildCall has buildRequest apply auth, headers, the URL (buildUrl) and the body
 * (serialize or buildRequestBodyMultipart). After that, execute sends the call and handleResponse
 * turns the reply into data or an ApiException, using deserialize. The base path, default headers,
 * authentications and client are shared by all calls and read when each call is built. Call
 * setHttpClient before setDebugging, since logging is added to whichever client is current.
 */
package io.swagger.client;

import io.swagger.client.auth.ApiKeyAuth;
import io.swagger.client.auth.Authentication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends the requests of the api classes to the automation API at basePath and decodes the
 * replies. Default headers (such as the bearer token set after login) go with every request; the
 * API key, when set, goes in the x-api-key header of every call that names ApiKeyAuth.
 */
public class ApiClient {

    private String basePath = "https://localhost:8443/automation-api";
    private boolean debugging = false;
    /**
     * Read when each request is built, so a header added later reaches only later calls.
     */
    private final Map<String, String> defaultHeaderMap = new HashMap<String, String>();

    /**
     * Keyed by the names the api classes pass in authNames.
     */
    private final Map<String, Authentication> authentications = new HashMap<String, Authentication>();

    private OkHttpClient httpClient;
    private JSON json;

    /**
     * Kept so that turning debugging off removes this same interceptor.
     */
    private HttpLoggingInterceptor loggingInterceptor;

    public ApiClient() {
        httpClient = new OkHttpClient();
        json = new JSON();
        // The only authentication made here: an API key sent in the x-api-key header.
        authentications.put("ApiKeyAuth", new ApiKeyAuth("header", "x-api-key"));
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * @param basePath Base path of the URL (e.g https://localhost:8443/automation-api)
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public JSON getJSON() {
        return json;
    }

    public Map<String, Authentication> getAuthentications() {
        return authentications;
    }

    public Authentication getAuthentication(String authName) {
        return authentications.get(authName);
    }

    /**
     * The key of the first API key authentication, or null.
     */
    public String getApiKey() {
        // HashMap order is unspecified, so "first" matters only when more than one ApiKeyAuth is
        // registered.
        for (Authentication auth : authentications.values()) {
            if (auth instanceof ApiKeyAuth) {
                return ((ApiKeyAuth) auth).getApiKey();
            }
        }
        return null;
    }

    /**
     * Helper method to set API key value for the first API key authentication.
     */
    public void setApiKey(String apiKey) {
        for (Authentication auth : authentications.values()) {
            if (auth instanceof ApiKeyAuth) {
                ((ApiKeyAuth) auth).setApiKey(apiKey);
                return;
            }
        }
        // getAuthentications returns the live map, so removing the ApiKeyAuth entry there makes
        // this throw.
        throw new RuntimeException("No API key authentication configured!");
    }

    /**
     * Add a default header; it is sent with every request unless the call sets the same header.
     */
    public ApiClient addDefaultHeader(String key, String value) {
        // A second value for the same key replaces the first. Returns this so calls can be
        // chained.
        defaultHeaderMap.put(key, value);
        return this;
    }

    public boolean isDebugging() {
        return debugging;
    }

    /**
     * Logs every request and reply, bodies included, when on.
     */
    public void setDebugging(boolean debugging) {
        // Nothing happens when the state does not change, so a second true adds no second
        // interceptor.
        if (debugging != this.debugging) {
            if (debugging) {
                loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // An OkHttpClient cannot be changed after it is built, so a new one is built from
                // a builder that copies its settings and adds the interceptor.
                httpClient = httpClient.newBuilder().addInterceptor(loggingInterceptor).build();
            } else {
                OkHttpClient.Builder builder = httpClient.newBuilder();
                builder.interceptors().remove(loggingInterceptor);
                httpClient = builder.build();
                loggingInterceptor = null;
            }
        }
        this.debugging = debugging;
    }

    /**
     * Format the given parameter object into string: null as "", a collection as its items joined
     * by commas.
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            // For example, a list of "a", "b" and 3 gives "a,b,3". A null item is written as
            // "null".
            for (Object o : (Collection) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(String.valueOf(o));
            }
            return b.toString();
        } else {
            return String.valueOf(param);
        }
    }

    /**
     * The query parameter for name and value, or none when the value is null.
     */
    public List<Pair> parameterToPair(String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();
        // A null value or a missing name gives an empty list, not a pair with an empty value.
        if (name == null || name.isEmpty() || value == null) {
            return params;
        }
        params.add(new Pair(name, parameterToString(value)));
        return params;
    }

    /**
     * Escape the given string to be used as URL query value or path segment.
     */
    public String escapeString(String str) {
        // URLEncoder writes a space as "+", and the replace turns it into %20. A real "+" is
        // already %2B, so only spaces are changed: "a b/c" becomes "a%20b%2Fc".
        return URLEncoder.encode(str, StandardCharsets.UTF_8).replaceAll("\\+", "%20");
    }

    /**
     * A path parameter, escaped. A missing value fails the call before anything is sent.
     */
    public String pathParam(String value, String name, String operation) throws ApiException {
        if (value == null) {
            // For example, a null jobId in getJob fails with "Missing the required parameter
            // 'jobId' when calling getJob".
            throw new ApiException("Missing the required parameter '" + name + "' when calling " + operation);
        }
        return escapeString(value);
    }

    /**
     * Serialize the given Java object into request body according to the object's class and the
     * request Content-Type.
     */
    public RequestBody serialize(Object obj, String contentType) throws ApiException {
        // The order matters: bytes and files go as they are whatever the type. Any object, a
        // String included, goes through JSON when the type names json. A plain String is sent as
        // is only for other types.
        if (obj instanceof byte[]) {
            return RequestBody.create((byte[]) obj, MediaType.parse(contentType));
        } else if (obj instanceof File) {
            return RequestBody.create((File) obj, MediaType.parse(contentType));
        } else if (contentType.contains("json")) {
            return RequestBody.create(json.serialize(obj), MediaType.parse(contentType));
        } else if (obj instanceof String) {
            return RequestBody.create((String) obj, MediaType.parse(contentType));
        } else {
            throw new ApiException("Content type \"" + contentType + "\" is not supported");
        }
    }

    /**
     * Deserialize response body to Java object according to the return type and the Content-Type
     * response header. A String return type gets the body as it came; byte[] gets its bytes.
     */
    public <T> T deserialize(Response response, Type returnType) throws ApiException {
        if (response == null || returnType == null) {
            return null;
        }
        ResponseBody body = response.body();
        try {
            // Checked before the text is read, because the body can be read only once.
            if (byte[].class.equals(returnType)) {
                return body == null ? null : (T) body.bytes();
            }
            String respBody = body == null ? null : body.string();
            // A String return type gets the raw text, even when it is JSON.
            if (respBody == null || String.class.equals(returnType)) {
                return (T) respBody;
            }
            // An empty body decodes to null for every type except String.
            if (respBody.isEmpty()) {
                return null;
            }
            String contentType = response.header("Content-Type");
            // A reply without a Content-Type is decoded as JSON.
            if (contentType == null || contentType.contains("json")) {
                return json.deserialize(respBody, returnType);
            } else if (Object.class.equals(returnType)) {
                return (T) respBody;
            } else {
                throw new ApiException("Content type \"" + contentType + "\" is not supported for type: " + returnType,
                        response.code(), response.headers().toMultimap(), respBody);
            }
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Execute HTTP call and deserialize the HTTP response body into the given return type.
     */
    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        // try-with-resources closes the reply after decoding, so the body is read inside the
        // block.
        try (Response response = call.execute()) {
            T data = handleResponse(response, returnType);
            return new ApiResponse<T>(response.code(), response.headers().toMultimap(), data);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /**
     * The decoded body of a successful reply; any other reply becomes an ApiException with its code,
     * headers and body.
     */
    public <T> T handleResponse(Response response, Type returnType) throws ApiException {
        if (response.isSuccessful()) {
            // A 204 reply, or a call with no return type, gives null without reading the body.
            if (returnType == null || response.code() == 204) {
                return null;
            }
            return deserialize(response, returnType);
        }
        String respBody = null;
        if (response.body() != null) {
            try {
                // The error body is kept in the exception. If reading it fails, the code and
                // headers are still reported, with a null body.
                respBody = response.body().string();
            } catch (IOException e) {
                throw new ApiException(response.message(), e, response.code(), response.headers().toMultimap(), null);
            }
        }
        throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), respBody);
    }

    public Call buildCall(String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams,
                          Map<String, Object> formParams, String[] authNames) throws ApiException {
        return buildCall(path, method, queryParams, body, headerParams, formParams, authNames, null, null);
    }

    /**
     * Build HTTP call with the given options. The listeners, when given, are told of the bytes sent
     * and received.
     */
    public Call buildCall(String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams,
                          Map<String, Object> formParams, String[] authNames,
                          final ProgressResponseBody.ProgressListener progressListener,
                          ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        Request request = buildRequest(path, method, queryParams, body, headerParams, formParams, authNames, progressRequestListener);
        // The field is not changed, so a progress listener affects only this call. A new client
        // with the extra network interceptor wraps the reply body.
        OkHttpClient client = httpClient;
        if (progressListener != null) {
            client = httpClient.newBuilder().addNetworkInterceptor(chain -> {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }).build();
        }
        return client.newCall(request);
    }

    /**
     * Build an HTTP request: the auth of authNames, the call's headers and then the default
     * headers, and a JSON or multipart body (none for GET and HEAD).
     */
    public Request buildRequest(String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams,
                                Map<String, Object> formParams, String[] authNames,
                                ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // Copies are made so that auth and defaults never change the caller's list and map.
        List<Pair> allQueryParams = new ArrayList<Pair>(queryParams);
        Map<String, String> allHeaderParams = new LinkedHashMap<String, String>(headerParams);
        for (String authName : authNames) {
            Authentication auth = authentications.get(authName);
            if (auth == null) {
                throw new RuntimeException("Authentication undefined: " + authName);
            }
            auth.applyToParams(allQueryParams, allHeaderParams);
        }
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            // putIfAbsent lets a header set by the call or by auth win over a default of the same
            // name.
            allHeaderParams.putIfAbsent(header.getKey(), header.getValue());
        }

        Request.Builder reqBuilder = new Request.Builder().url(buildUrl(path, allQueryParams));
        // Content-Type is taken out of the header list, since the body's media type carries it. It
        // defaults to JSON.
        String contentType = allHeaderParams.remove("Content-Type");
        if (contentType == null) {
            contentType = "application/json";
        }
        for (Map.Entry<String, String> header : allHeaderParams.entrySet()) {
            reqBuilder.header(header.getKey(), parameterToString(header.getValue()));
        }

        RequestBody reqBody;
        // OkHttp refuses a body on GET and HEAD, so none is built even when one is given.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            reqBody = null;
        } else if ("multipart/form-data".equals(contentType)) {
            reqBody = buildRequestBodyMultipart(formParams);
        } else if (body == null) {
            // OkHttp needs a body for methods such as POST and PUT, so an empty one is sent.
            // DELETE goes without one.
            reqBody = "DELETE".equals(method) ? null : RequestBody.create("", MediaType.parse(contentType));
        } else {
            reqBody = serialize(body, contentType);
        }
        // Only a real body is wrapped to report progress.
        if (progressRequestListener != null && reqBody != null) {
            reqBody = new ProgressRequestBody(reqBody, progressRequestListener);
        }
        return reqBuilder.method(method, reqBody).build();
    }

    /**
     * Build full URL by concatenating base path, the given sub path and query parameters.
     */
    public String buildUrl(String path, List<Pair> queryParams) {
        final StringBuilder url = new StringBuilder();
        url.append(basePath).append(path);
        // A path that already holds a query is continued with "&". For example, "/run?x=1" with
        // the pair (a, "b c") gives "/run?x=1&a=b%20c".
        String separator = path.contains("?") ? "&" : "?";
        for (Pair param : queryParams) {
            // A null value is left out, and the separator stays as it was for the next pair.
            if (param.getValue() != null) {
                url.append(separator).append(escapeString(param.getName())).append("=").append(escapeString(param.getValue()));
                separator = "&";
            }
        }
        return url.toString();
    }

    /**
     * A multipart form of the given parameters: a File as a file part with its name, anything else
     * as text. Null values are left out.
     */
    public RequestBody buildRequestBodyMultipart(Map<String, Object> formParams) {
        MultipartBody.Builder mpBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : formParams.entrySet()) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                // The part type is guessed from the file name's extension. When none is known,
                // application/octet-stream is used.
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
                mpBuilder.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(file, mediaType));
            } else if (param.getValue() != null) {
                // Null values are skipped here without an error.
                mpBuilder.addFormDataPart(param.getKey(), parameterToString(param.getValue()));
            }
        }
        return mpBuilder.build();
    }

    /**
     * Send one call and decode its reply into returnType: the body goes as JSON, or, when
     * formParams is given, the call uploads them as a multipart form.
     */
    public <T> T invokeAPI(String path, String method, List<Pair> queryParams, Object body, Map<String, Object> formParams,
                           String[] authNames, Type returnType) throws ApiException {
        // A fresh map on every call, so headers never carry over between calls.
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Accept", "application/json");
        if (formParams != null) {
            headerParams.put("Content-Type", "multipart/form-data");
        }
        Call call = buildCall(path, method, queryParams, body, headerParams,
                formParams == null ? new HashMap<String, Object>() : formParams, authNames);
        // Only the data is returned: the status code and headers of a successful reply are dropped
        // here.
        return this.<T>execute(call, returnType).getData();
    }

    /**
     * Query parameters from name, value, name, value...; a null value is left out.
     */
    public List<Pair> queryParams(Object... namesAndValues) {
        List<Pair> params = new ArrayList<Pair>();
        // The arguments must come in name and value pairs: an odd count fails on i + 1, and a name
        // that is not a String fails the cast. For example, ("limit", 10, "filter", null) gives
        // only limit=10.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.addAll(parameterToPair((String) namesAndValues[i], namesAndValues[i + 1]));
        }
        return params;
    }

    /**
     * Form parameters from name, value, name, value..., in that order.
     */
    public Map<String, Object> formParams(Object... namesAndValues) {
        // LinkedHashMap keeps the given order, so multipart parts go out in that order. A repeated
        // name keeps the later value in the earlier position.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }
}
