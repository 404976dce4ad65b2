/*
 * Writes the JSON body of a conversion response. The constructor fixes the content type to
 * application/json and the status to 200, so success and failure differ only in the body's status
 * field. setSuccsedd and setFailed each build a message object, serialize it with Jackson through
 * its getters and print it as one line to the response writer. Calling both would print two JSON
 * lines.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Path;

import javax.servlet.http.HttpServletResponse;

public class ResponseHandler {
    private HttpServletResponse response;

    /**
     * Serialized through its public getters, so every getter becomes a JSON key, and unset fields
     * appear as null.
     */
    public  class SuccessfulMessage {
        /**
         * The serialized status comes from this initializer, since the constructor body assigns
         * nothing.
         */
        private String status = "success";
        private String draftUrl;
        private String outputXml;
        private String totalJobs;
        private String totalFolders;
        private String totalSubs;
        private String totalElements;

        public String getDraftUrl() {
            return draftUrl;
        }

        public void setDraftUrl(String draftUrl) {
            this.draftUrl = draftUrl;
        }

        public String getOutputXml() {
            return outputXml;
        }

        public void setOutputXml(String outputXml) {
            this.outputXml = outputXml;
        }

        public String getTotalJobs() {
            return totalJobs;
        }

        public void setTotalJobs(String totalJobs) {
            this.totalJobs = totalJobs;
        }

        public String getTotalFolders() {
            return totalFolders;
        }

        public void setTotalFolders(String totalFolders) {
            this.totalFolders = totalFolders;
        }

        public String getTotalSubs() {
            return totalSubs;
        }

        public void setTotalSubs(String totalSubs) {
            this.totalSubs = totalSubs;
        }

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public SuccessfulMessage(String status) {
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /**
     * Always built through the one-argument constructor, which sets status to "failure".
     */
    public  class FailedMessage {
        private String errMessage;
        private String status;

        public FailedMessage(String errMessage) {
            setErrMessage(errMessage);
            setStatus("failure");
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getErrMessage() {
            return errMessage;
        }

        public void setErrMessage(String errMessage) {
            this.errMessage = errMessage;
        }
    }


    public ResponseHandler(HttpServletResponse response) {
        this.response = response;
        initResponse();

    }

    /**
     * Runs in the constructor, before anything is written, because headers and status cannot
     * change once the response is committed.
     */
    private void initResponse() {
        response.setContentType("application/json");
        response.setStatus(HttpServletResponse.SC_OK);
    }


    /**
     * Throws NullPointerException before writing anything if filePath or dataAccumulator is null.
     */
    public void setSuccsedd(Path filePath,DataAccumulator dataAccumulator,String outputXmlString) throws IOException {
        String SuccseddJsonstring = getSucceseddedJsonContent(filePath, dataAccumulator, outputXmlString);
        setResponseMessage(SuccseddJsonstring);

    }

    private String getSucceseddedJsonContent(Path filePath,DataAccumulator dataAccumulator, String outputXml) {
        String status = "success";
        SuccessfulMessage succeseededMessage = new SuccessfulMessage(status);
        // The path string is appended as is, without escaping or separator conversion.
        succeseededMessage.setDraftUrl("file:///" + filePath.toString());
        succeseededMessage.setOutputXml(outputXml);
        // Each count is rendered with toString, so the JSON carries the numbers as strings.
        succeseededMessage.setTotalJobs(dataAccumulator.getCreatedJobsCount().toString());
        succeseededMessage.setTotalFolders(dataAccumulator.getCreatedFoldersCount().toString());
        succeseededMessage.setTotalSubs(dataAccumulator.getCreatedSubCount().toString());

        // The total is the plain sum of the three counts: 4 jobs, 2 folders and 1 sub give "7".
        succeseededMessage.setTotalElements(Integer.toString(dataAccumulator.getCreatedSubCount().intValue()+dataAccumulator.getCreatedFoldersCount().intValue()+dataAccumulator.getCreatedJobsCount().intValue()));

        ObjectMapper mapper = new ObjectMapper();
        String jsonMessage = "";
        try {
            jsonMessage = mapper.writeValueAsString(succeseededMessage);
        } catch (JsonProcessingException e1) {
            // should not happen
            throw new RuntimeException(e1);
        }
        return jsonMessage;
    }

    public void setFailed(Exception e) throws IOException {
        String failedJsonString = getFailedJson(e);
        setResponseMessage(failedJsonString);
    }

    private String getFailedJson(Exception e) {
        // An exception without a message gives null here, which becomes a JSON null errMessage.
        String errMessage = e.getMessage();
        FailedMessage message = new FailedMessage(errMessage);
        ObjectMapper mapper = new ObjectMapper();
        String jsonMessage = "";
        try {
            jsonMessage = mapper.writeValueAsString(message);
        } catch (JsonProcessingException e1) {
            // should not happen
            throw new RuntimeException(e1);
        }
        return jsonMessage;
    }

    private void setResponseMessage(String jsonMessage) throws IOException {
        // println adds a line separator; the writer is neither flushed nor closed here.
        response.getWriter().println(jsonMessage);
    }
}
