/*
 * Builds the JSON text returned for a conversion request. getJsonResponseStringForResultXml fills
 * a ResponseObejctFromServer with status "success", the draft XML, the output path, counts from
 * DataAccumulator and list sizes from Workspace. getJsonErrorResponseString sets only status
 * "fail" and the message. Both serialize with a fresh Jackson ObjectMapper, which reads the
 * getters, so every getter pair below becomes a JSON property.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Path;

public class NewResponseHandler {

    /**
     * Plain bean for Jackson. Each getter becomes a property named after it, for example
     * getTotalJobs gives "totalJobs". All counts are carried as strings rather than numbers.
     */
    public static class ResponseObejctFromServer {
        private String status;
        private String xmlResultString;
        private Path filePath;
        private String totalJobs;
        private String totalFolders;
        private String totalSubs;
        private String totalElements;
        /**
         * Empty on success and holds the error text on failure.
         */
        private String message;
        private String workspaceFoldersCount;
        private String workspaceJobsCount;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getXmlResultString() {
            return xmlResultString;
        }

        public void setXmlResultString(String xmlResultString) {
            this.xmlResultString = xmlResultString;
        }

        public Path getFilePath() {
            return filePath;
        }

        public void setFilePath(Path filePath) {
            this.filePath = filePath;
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

        public String getWorkspaceFoldersCount() {
            return workspaceFoldersCount;
        }

        public void setWorkspaceFoldersCount(String workspaceFoldersCount) {
            this.workspaceFoldersCount = workspaceFoldersCount;
        }

        public String getWorkspaceJobsCount() {
            return workspaceJobsCount;
        }

        public void setWorkspaceJobsCount(String workspaceJobsCount) {
            this.workspaceJobsCount = workspaceJobsCount;
        }
    }

    /**
     * dataAccumulator and workspace must be non-null, since every count is read from them. The
     * created counts are Number objects converted with toString.
     */
    public String getJsonResponseStringForResultXml(String resultXmlStringDraft, Path filePath, DataAccumulator dataAccumulator, Workspace workspace) throws JsonProcessingException {
        ResponseObejctFromServer conversionResponse = new ResponseObejctFromServer();
        conversionResponse.setStatus("success");
        conversionResponse.setMessage("");
        //Set the values
        conversionResponse.setXmlResultString(resultXmlStringDraft);
        conversionResponse.setFilePath(filePath);
        conversionResponse.setTotalJobs(dataAccumulator.getCreatedJobsCount().toString());
        conversionResponse.setTotalFolders(dataAccumulator.getCreatedFoldersCount().toString());
        conversionResponse.setTotalSubs(dataAccumulator.getCreatedSubCount().toString());
        // Total of the three created counts, for example 3 subs, 2 folders and 5 jobs give "10".
        // Plain int addition wraps on overflow.
        conversionResponse.setTotalElements(Integer.toString((dataAccumulator.getCreatedSubCount().intValue()
                + dataAccumulator.getCreatedFoldersCount().intValue()
                + dataAccumulator.getCreatedJobsCount().intValue())));
        // These two counts are the current sizes of the workspace lists and are independent of the
        // created counts above.
        conversionResponse.setWorkspaceFoldersCount(Integer.toString(workspace.getFoldersList().size()));
        conversionResponse.setWorkspaceJobsCount(Integer.toString(workspace.getJobsList().size()));
        return new ObjectMapper().writeValueAsString(conversionResponse);
    }

    /**
     * Only status and message are set here. A default ObjectMapper still writes the other
     * properties, with null values.
     */
    public String getJsonErrorResponseString(String message) throws JsonProcessingException {
        ResponseObejctFromServer conversionResponse = new ResponseObejctFromServer();
        conversionResponse.setStatus("fail");
        conversionResponse.setMessage(message);
        return new ObjectMapper().writeValueAsString(conversionResponse);
    }
}
