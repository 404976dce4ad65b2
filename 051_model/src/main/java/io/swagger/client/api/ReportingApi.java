/*
 * Runs and fetches reports through the shared ApiClient, with each call carrying the ApiKeyAuth
 * scheme name. A report is started with runReport, its progress is read with getReportStatus using
 * the returned id, and its file is fetched with downloadReportByName. The download sends the
 * request itself so that it can read the reply headers as well as the bytes. getReportByName is a
 * separate one-step lookup by name.
 */
package io.swagger.client.api;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.model.InputStreamResource;
import io.swagger.client.model.ReportResult;
import io.swagger.client.model.RunReport;
import io.swagger.client.model.RunReportInfo;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Reporting operations of the automation API.
 */
public class ReportingApi {
    private static final String[] AUTH = new String[] { "ApiKeyAuth" };
    /**
     * Captures the file name after filename=, with or without quotes, up to a quote or semicolon:
     * for attachment; filename="r.pdf" the group is r.pdf.
     */
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private ApiClient apiClient;

    public ReportingApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Get a report by its name in the given format: GET /reporting/report/{name}.
     */
    public ReportResult getReportByName(String name, String format) throws ApiException {
        String path = "/reporting/report/" + apiClient.pathParam(name, "name", "getReportByName");
        return apiClient.invokeAPI(path, "GET", apiClient.queryParams("format", format), null, null, AUTH, ReportResult.class);
    }

    /**
     * Start a report run: POST /reporting/report; the reply holds the id to poll.
     */
    public RunReportInfo runReport(RunReport body) throws ApiException {
        // The report request is the POST body, so it is checked before anything is sent.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling runReport");
        }
        return apiClient.invokeAPI("/reporting/report", "POST", apiClient.queryParams(), body, null, AUTH, RunReportInfo.class);
    }

    /**
     * Status of a report run: GET /reporting/status/{reportId}.
     */
    public RunReportInfo getReportStatus(String reportId) throws ApiException {
        String path = "/reporting/status/" + apiClient.pathParam(reportId, "reportId", "getReportStatus");
        return apiClient.invokeAPI(path, "GET", apiClient.queryParams(), null, null, AUTH, RunReportInfo.class);
    }

    /**
     * Download the file of a finished report run: GET /reporting/download?reportId=. The file name
     * comes from the Content-Disposition header when the reply has one.
     */
    public InputStreamResource downloadReportByName(String reportId) throws ApiException {
        // Checked here because reportId goes in the query string, not through pathParam like the
        // ids of the other methods.
        if (reportId == null) {
            throw new ApiException("Missing the required parameter 'reportId' when calling downloadReportByName");
        }
        // The Call is built directly so that the whole ApiResponse, headers included, is kept
        // instead of only the data.
        Call call = apiClient.buildCall("/reporting/download", "GET", apiClient.queryParams("reportId", reportId), null,
                new HashMap<String, String>(), new HashMap<String, Object>(), AUTH);
        // The whole file is read into a byte array before it is wrapped as a stream.
        ApiResponse<byte[]> response = apiClient.execute(call, byte[].class);
        InputStreamResource resource = new InputStreamResource().inputStream(new ByteArrayInputStream(response.getData()));
        // Only the first Content-Disposition value is read; with no such header the resource keeps
        // no file name.
        List<String> disposition = response.getHeaders().get("content-disposition");
        if (disposition != null && !disposition.isEmpty()) {
            Matcher matcher = FILENAME.matcher(disposition.get(0));
            // find, not matches, so the name is taken from anywhere in the header; with no match
            // the file name stays unset.
            if (matcher.find()) {
                resource.setFilename(matcher.group(1));
            }
        }
        return resource;
    }
}
