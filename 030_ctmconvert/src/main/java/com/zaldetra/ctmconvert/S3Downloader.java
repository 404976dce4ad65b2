/*
 * Fetches a URL with an HTTP GET and streams the response body into the caller's output stream,
 * reporting success only for status 200. Both public methods share one request helper, and the
 * second also moves a Swing progress bar.
 */
package com.zaldetra.ctmconvert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.swing.JProgressBar;

public class S3Downloader {

    public final static int HTTP_OK_CODE = 200;

    public boolean download(String url, OutputStream outputStream) throws URISyntaxException, IOException, InterruptedException {
        HttpResponse<InputStream> inputStreamHttpResponse = getInputStreamHttpResponse(url);
        // Any other status, including redirects, which a default HttpClient does not follow,
        // returns false and writes nothing to the output stream.
        if (inputStreamHttpResponse.statusCode() == HTTP_OK_CODE) {
            inputStreamHttpResponse.body().transferTo(outputStream);
            return true;
        }
        return false;
    }

    public boolean downloadWithProgressPar(String url, OutputStream outputStream, JProgressBar progressBar) throws IOException, URISyntaxException, InterruptedException {
        HttpResponse<InputStream> inputStreamHttpResponse = getInputStreamHttpResponse(url);
        if (inputStreamHttpResponse.statusCode() == HTTP_OK_CODE) {
            // Half progress means the status is known to be 200; on any other status the bar keeps
            // its earlier value.
            progressBar.setValue(50);
            inputStreamHttpResponse.body().transferTo(outputStream);
            progressBar.setValue(100);
            return true;
        }
        return false;
    }

    private HttpResponse<InputStream> getInputStreamHttpResponse(String url) throws URISyntaxException, IOException, InterruptedException {
        HttpRequest req = HttpRequest.newBuilder()
                .uri(new URI(url))
                .GET()
                .build();

        // A new client is built on every call.
        HttpClient client = HttpClient.newBuilder().build();
        HttpResponse<InputStream> inputStreamHttpResponse = client.send(req, HttpResponse.BodyHandlers.ofInputStream());
        return inputStreamHttpResponse;
    }
}
