/*
 * Runs DeployApi against LocalServer through four steps: deploying a definitions file, reading
 * deployed folders as decoded JSON, reading them again as raw XML, and fetching shared connection
 * profiles. Each call consumes the reply queued just before it. The steps show that null optional
 * arguments stay out of the query.
 */
package io.swagger.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.swagger.client.model.DeploymentFileResults;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeployApiTest {

    @Test
    void deployUploadsTheFileAndFolderQueriesReturnDecodedOrRawReplies(@TempDir Path dir) throws Exception {
        try (LocalServer server = new LocalServer()) {
            DeployApi deployApi = new DeployApi(server.client());
            // The definitions file is written into the JUnit temporary folder, so its name,
            // folders.json, is what the upload carries.
            File definitions = Files.writeString(dir.resolve("folders.json"), "{\"F1\":{\"Type\":\"Folder\"}}").toFile();

            server.json("[{\"deploymentFile\":\"folders.json\",\"deploymentStatus\":\"ENDED_OK\",\"successfulFoldersCount\":1}]");
            List<DeploymentFileResults> results = deployApi.deployFile(definitions, null, null);
            assertEquals("POST /automation-api/deploy", server.method + " " + server.uri);
            // startsWith is needed because the Content-Type also carries the multipart boundary.
            assertTrue(server.contentType.startsWith("multipart/form-data"));
            assertTrue(server.body.contains("name=\"definitionsFile\"; filename=\"folders.json\""));
            assertTrue(server.body.contains("{\"F1\":{\"Type\":\"Folder\"}}"));
            assertEquals("ENDED_OK", results.get(0).getDeploymentStatus());

            server.json("{\"F1\":{\"Type\":\"Folder\"}}");
            // Null arguments are left out, so the query holds only format, folder, server and
            // useArrayFormat, in the order the method takes them.
            Object folders = deployApi.getDeployedFoldersNew("json", "F*", null, "ctm1", null, true, null, null);
            assertEquals("/automation-api/deploy/jobs?format=json&folder=F*&server=ctm1&useArrayFormat=true", server.uri);
            // With Object as the declared result, the JSON object decodes into a Map rather than a
            // model class.
            assertInstanceOf(Map.class, folders);

            server.reply("200", "application/xml", "<DEFTABLE/>");
            // The Call variant only builds the request; execute returns the raw Response, whose
            // body is read here and closed by try-with-resources.
            try (Response response = deployApi.getDeployedFoldersNewCall("xml", "F1", null, "ctm1", null, false, null, null,
                    null, null).execute()) {
                assertEquals("<DEFTABLE/>", response.body().string());
            }

            server.json("{\"CP1\":{\"Type\":\"ConnectionProfile:Database\"}}");
            // The reply text comes back unchanged as the result, not decoded into a model.
            assertEquals("{\"CP1\":{\"Type\":\"ConnectionProfile:Database\"}}", deployApi.getSharedConnectionProfiles("Database", "*"));
            assertEquals("/automation-api/deploy/connectionprofiles/centralized?type=Database&name=*", server.uri);
        }
    }
}
