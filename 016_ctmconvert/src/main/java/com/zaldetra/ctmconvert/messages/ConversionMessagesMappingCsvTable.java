/*
 * Collects conversion messages as four-column rows (ID, message id, description, original job
 * data) and writes them as a CSV report to the file named at construction. addMessage builds each
 * row, using the extended text unless it is blank or only dots. It caches each job's original
 * data, so that data is fetched once per distinct job. Rows are written after a header row, in the
 * order they were added.
 */
package com.zaldetra.ctmconvert.messages;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.JobMessage;
import com.zaldetra.ctmconvert.common.draftwriter.MessageMappingInterface;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversionMessagesMappingCsvTable implements MessageMappingInterface {

    private static final String MAPPING_HEADER_INDEX = "ID";
    private static final String MAPPING_HEADER_MESSAGE_ID = "MESSAGE_ID";
    private static final String MAPPING_HEADER_MESSAGE_DESCRIPTION = "MESSAGE_DESCRIPTION";
    private static final String MAPPING_HEADER_ORIGINAL_JOB_DATA = "ORIGINAL_JOB_DATA";
    /**
     * Column positions inside each row array. They must match the order of the header names in
     * writeMappingFile.
     */
    private static final int MAPPING_INDEX_INDEX = 0;
    private static final int MAPPING_MESSAGE_ID_INDEX = 1;
    private static final int MAPPING_MESSAGE_DESCRIPTION_INDEX = 2;
    private static final int MAPPING_ORIGINAL_JOB_DATA_INDEX = 3;

    private static final int MAPPING_NUMBER_OF_FIELDS = 4;


    /**
     * Returns the live row list, so changes made by the caller affect what is later written.
     */
    public List<String[]> getValues() {
        return values;
    }

    private List<String[]> values;
    private String reportFilename;
    private Map<SchedEntity, String> jobOriginalDataMap;

    public ConversionMessagesMappingCsvTable(String reportFilename) {
        this.reportFilename = reportFilename;
        this.jobOriginalDataMap = new HashMap<SchedEntity, String>();
        this.values = new ArrayList<String[]>();
    }

    public void addMessage(JobMessage message, SchedEntity job) {
        String[] value = new String[MAPPING_NUMBER_OF_FIELDS];

        value[MAPPING_INDEX_INDEX] = message.getID();
        value[MAPPING_MESSAGE_ID_INDEX] = message.getMessageID();
        value[MAPPING_MESSAGE_DESCRIPTION_INDEX] = message.getMessageExtendedText();
        // Falls back to the plain message text when the extended text holds only spaces and dots.
        // For example, " ... " trims to "..." and then becomes "" once the dots are removed.
        if (value[MAPPING_MESSAGE_DESCRIPTION_INDEX].trim().replace(".", "").isEmpty()) {
            value[MAPPING_MESSAGE_DESCRIPTION_INDEX] = message.getMessageText();
        }

        // Rows without a job carry "N/A" in the original-data column.
        String jobOriginalData = "N/A";
        if (job != null) {
            jobOriginalData = getOriginalData(job);
        }
        value[MAPPING_ORIGINAL_JOB_DATA_INDEX] = jobOriginalData;
        values.add(value);
    }

    private String getOriginalData(SchedEntity job) {
        // The cache is keyed by the SchedEntity itself, so reuse depends on its equals and
        // hashCode. A null result from getOriginalJobData is cached too, because containsKey is
        // true after the put.
        if (!jobOriginalDataMap.containsKey(job)) {
            String originalData = job.getOriginalJobData();
            jobOriginalDataMap.put(job, originalData);
        }
        return jobOriginalDataMap.get(job);
    }


    @Override
    public void writeMappingFile() {
        // try-with-resources closes the writer even when writing fails. An IOException is logged
        // through ExceptionHandler and not passed on.
        try (CsvWriter writer = new CsvWriter(reportFilename)) {
            writeMappingFile(writer);
        }
        catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    public void writeMappingFile(CsvWriter writer) throws IOException {
        String[] headers = new String[]{
                MAPPING_HEADER_INDEX,
                MAPPING_HEADER_MESSAGE_ID,
                MAPPING_HEADER_MESSAGE_DESCRIPTION,
                MAPPING_HEADER_ORIGINAL_JOB_DATA};
        // Writes the header first, then the rows in insertion order. The header array's order
        // mirrors the MAPPING_*_INDEX constants.
        writer.writeRecord(headers);
        for (String[] value : values) {
            writer.writeRecord(value);
        }
    }
}
