/*
 * Routes an API client's HTTP traffic through an optional proxy by rebuilding its HTTP client.
 */
package com.zaldetra.ctmconvert

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Sends the client's requests through the given HTTPS proxy; without one the client is returned
 * as it is.
 */
fun withProxy(client: AAPIClient, proxy: HttpProxy?, logger: CommonLogger): AAPIClient {
    if (proxy != null) {
        logger.info("Using proxy ${proxy.proxyHostname}:${proxy.proxyPort} for SaaS requests")
        // The rebuilt HTTP client replaces the old one on the same client object, which is
        // returned. Callers can therefore keep using the instance they passed in.
        client.apiClient.httpClient = client.apiClient.httpClient.newBuilder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxy.proxyHostname, proxy.proxyPort)))
            .build()
    }
    return client
}
