/*
 * Follows one report from request to file: runReport posts the definition, getReportStatus reads
 * progress by the returned id, and downloadReportByName fetches the content with its file name.
 * Each reply is queued just before the call that consumes it.
 */
package io.swagger.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.swagger.client.model.InputStreamResource;
import io.swagger.client.model.RunReport;
import io.swagger.client.model.RunReportInfo;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ReportingApiTest {

    @Test
    void runPollAndDownloadAReport() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ReportingApi reportingApi = new ReportingApi(server.client());

            server.json("{\"reportId\":\"r-1\",\"status\":\"PROCESSING\"}");
            RunReportInfo info = reportingApi.runReport(new RunReport().name("Jobs").format("csv"));
            assertEquals("POST /automation-api/reporting/report", server.method + " " + server.uri);
            // Only name and format were set, so the body holds just those two keys.
            assertEquals("{\"name\":\"Jobs\",\"format\":\"csv\"}", server.body);
            assertEquals("r-1", info.getReportId());

            server.json("{\"reportId\":\"r-1\",\"status\":\"SUCCEEDED\"}");
            assertEquals("SUCCEEDED", reportingApi.getReportStatus("r-1").getStatus());
            assertEquals("/automation-api/reporting/status/r-1", server.uri);

            // The extra pair adds a Content-Disposition header, from which the client takes the
            // file name Jobs.csv checked below.
            server.reply("200", "text/csv", "a,b\n1,2\n", "Content-Disposition", "attachment; filename=\"Jobs.csv\"");
            InputStreamResource file = reportingApi.downloadReportByName("r-1");
            // The download call sends the report id as the reportId query parameter, not in the
            // path.
            assertEquals("/automation-api/reporting/download?reportId=r-1", server.uri);
            assertEquals("Jobs.csv", file.getFilename());
            assertEquals("a,b\n1,2\n", new String(file.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
