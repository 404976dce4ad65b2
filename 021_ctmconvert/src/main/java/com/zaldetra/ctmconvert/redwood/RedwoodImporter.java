/*
 * Builds the filtered RWS_JOB.csv from RWS_JOB_ORIG.csv in the project data directory, keeping the
 * header and, for each OBJ#, only the first row with an empty step column. A first pass counts
 * newline bytes to set the progress maximum. A second pass streams records through a CSV reader
 * and writer, updating progress per record. The result is success, failure on any IOException, or
 * stopped when a stop was requested, the last winning over both.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.io.csv.CsvReader;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RedwoodImporter extends Importer {

    @Override
    public Progressable.ProgressStatus performImport() {
        Progressable.ProgressStatus status = Progressable.ProgressStatus.ENDED_FAILURE;
        String inputDirectory = ConversionEntitiesService.getCurrentProjectDataDirectory();

        // Directory and table name are joined with no separator added, giving <dir>RWS_JOB.csv and
        // <dir>RWS_JOB_ORIG.csv.
        String inputBase = inputDirectory + CsvTablesManager.TableName.RWS_JOB.toString();
        String input = String.format("%s%s",
                inputBase, ".csv");

        String inputBackup = String.format("%s_ORIG%s", inputBase, ".csv");

        try (FileInputStream fileInputStream = new FileInputStream(inputBackup);
                InputStream inputStream = new BufferedInputStream(fileInputStream);) {
            byte[] buffer = new byte[1024];
            int readChars = 0;
            int recordCount = 0;
            // Counts '\n' bytes, so the header line is counted and a last line without a newline
            // is not.
            while ((readChars = inputStream.read(buffer)) != -1) {
                for (int i = 0; i < readChars; i++) {
                    if (buffer[i] == '\n') {
                        recordCount++;
                    }
                }
            }
            setProgressMax(recordCount);
            
            try (CsvReader origTableReader = new CsvReader(inputBackup); CsvWriter distinctTableWriter = new CsvWriter(input)) {
                List<String> IDs = new ArrayList<>();
                // Fallback column positions, used only when the header row has no OBJ# or STEP$
                // column.
                int objIDIndex = 2;
                int stepIDIndex = 54;
                origTableReader.readHeaders();
                String[] headers = origTableReader.getHeaders();
                distinctTableWriter.writeRecord(headers);
                for (int index = 0; index < headers.length; index++) {
                    if (headers[index].equals(RedwoodGlobals.OBJECT_ID)) {
                        objIDIndex = index;
                    } else if (headers[index].equals("STEP$")) {
                        stepIDIndex = index;
                    }
                }
                
                recordCount = 0;
                while (origTableReader.readRecord()) {
                    recordCount++;
                    String[] record = origTableReader.getValues();
                    // A row is kept only if STEP$ is empty and its OBJ# is new; e.g. rows (10,
                    // ""), (10, "1"), (10, "") keep just the first.
                    if (record[stepIDIndex].isEmpty() && (!IDs.contains(record[objIDIndex]))) {
                        IDs.add(record[objIDIndex]);
                        distinctTableWriter.writeRecord(record);
                    }
                    setCurrentProgress(recordCount);
                }
            }
            
            status = Progressable.ProgressStatus.ENDED_SUCCESS;
            
        } catch (IOException e) {
            ConversionLogger.getLogger().severe(e.getMessage());
            status = Progressable.ProgressStatus.ENDED_FAILURE;
        }

        // Checked after the copy, so a stop request overrides both success and failure.
        if (isStopped()) {
            status = Progressable.ProgressStatus.ENDED_STOPED;
        }
        setStatus(status);
        return getStatus();
    }

    @Override
    public String getTitle() {
        return "Create filtered RWS_JOB table";
    }

    @Override
    public String getID() {
        // Same text as the RWS_JOB table name this importer writes.
        return "RWS_JOB";
    }

}
