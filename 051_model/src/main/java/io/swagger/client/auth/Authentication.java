/*
 * Contract for a scheme that writes its credentials into the query parameter list and header map
 * of a request before it is sent.
 */
package io.swagger.client.auth;

import io.swagger.client.Pair;

import java.util.List;
import java.util.Map;

public interface Authentication {
    /**
     * Apply authentication settings to header and query params.
     *
     * @param queryParams List of query parameters
     * @param headerParams Map of header parameters
     */
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
