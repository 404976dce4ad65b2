/*
 * Tests queue replies with reply or json, take an ApiClient from client that points at this
 * server, make a call, then read the captured fields. Each request overwrites those fields, so
 * only the latest one can be checked. close belongs in try-with-resources so the server stops
 * after each test.
 */
package io.swagger.client.api;

import com.sun.net.httpserver.HttpServer;

import io.swagger.client.ApiClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * HTTP server on the loopback address for the api tests: it answers each request with the next
 * queued reply and keeps what the last request sent.
 */
class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final Deque<String[]> replies = new ArrayDeque<>();
    String method, uri, body, contentType, authorization, apiKey;

    LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which client reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            // toString keeps percent escapes such as %20 along with the query, which the tests
            // compare as text.
            uri = exchange.getRequestURI().toString();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
            // Replies go out oldest first, one per request; with none queued, poll gives null and
            // the handler fails at reply[2].
            String[] reply = replies.poll();
            byte[] bytes = reply[2].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", reply[1]);
            // From index 3 the strings pair up as header name and value, so a five-string reply
            // adds one header, and a lone trailing name is skipped.
            for (int i = 3; i + 1 < reply.length; i += 2) {
                exchange.getResponseHeaders().add(reply[i], reply[i + 1]);
            }
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** Queues a reply: status, content type, body, then header name and value pairs. */
    LocalServer reply(String... reply) {
        replies.add(reply);
        return this;
    }

    LocalServer json(String body) {
        return reply("200", "application/json", body);
    }

    ApiClient client() {
        ApiClient client = new ApiClient();
        client.setBasePath("http://127.0.0.1:" + server.getAddress().getPort() + "/automation-api");
        return client;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
