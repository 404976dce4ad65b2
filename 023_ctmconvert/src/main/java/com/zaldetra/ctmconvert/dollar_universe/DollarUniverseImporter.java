package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.io.csv.CsvReader;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Converts each configured Dollar Universe export entry into one or more CSV files in the current
 * project data directory.
 */
public class DollarUniverseImporter extends Importer {

    private ImportEntryList entries;

    public DollarUniverseImporter(ImportEntryList aEntries) {
        entries = aEntries;
    }

    /**
     * Perform the import of all configured entries into csv files
     */
    public Progressable.ProgressStatus performImport() {
        // File names are concatenated directly onto this string, so it is used as a prefix and not
        // joined as a path.
        String dataDirectory = ConversionEntitiesService.getCurrentProjectDataDirectory();
        ImportEntry sessionList = null; // used to process DU_SESSION_LIST
        ImportEntry sessionDetails = null; // used to process DU_SESSION_DETAILS

        // One progress step per entry. The counter advances before the stop check, so a stopped
        // run reports the entry it stopped at.
        setProgressMax(entries.size());

        // Process all input data files one at time
        int count = 0;
        // A failing entry never ends the loop. Every failure is logged, and only a mandatory
        // entry's failure sets the failure status and shows a dialog.
        for (ImportEntry entry : entries) {
            // mark progress
            count++;
            setCurrentProgress(count);

            // user asked to stop
            if (isStopped()) {
                break;
            }

            // importer main block: switch among different source types and
            // process them
            // ==================================================================================
            try {
                // The source is looked up under the entry's destination file name inside the data
                // directory.
                File sourceFile = new File(dataDirectory + entry.getDestinationFileName());
                switch (entry.getID()) {
                    case "TASK": {
                        Task task2csv = new Task(sourceFile, dataDirectory);
                        task2csv.writeToCSV();
                    }
                    break;

                    // One uproc source produces two outputs, UPR.csv and UPR_EXTENSION.csv.
                    case "UPR": {
                        File target = new File(dataDirectory);

                        FileOutputStream uprCSVOutput = new FileOutputStream(
                                target.getPath() + Globs.DIRSEP + "UPR.csv");
                        FileOutputStream uprCSVExtensionOutput = new FileOutputStream(
                                target.getPath() + Globs.DIRSEP + "UPR_EXTENSION.csv");
                        File uprocSourceFile = sourceFile;

                        FileInputStream uprInputStream = new FileInputStream(uprocSourceFile);

                        Uproc2csv tmpUpr = new Uproc2csv();
                        tmpUpr.readEntries(uprInputStream);
                        tmpUpr.dumpUpr2csv(uprCSVOutput, uprCSVExtensionOutput);
                    }
                    break;

                    case "RULE": {
                        Rules2csv rul = new Rules2csv(sourceFile, new File(dataDirectory + "Rules.csv"));
                        rul.writeToCSV();
                    }
                    break;

                    case "RESOURCE": {
                        Resources2csv res = new Resources2csv(sourceFile, new File(dataDirectory + "Resources.csv"));
                        res.writeToCSV();
                    }
                    break;

                    // Only the first list entry is kept. If a details entry was already seen, this
                    // falls through and the session CSV is written again from that details file.
                    case "SESSION_LIST":
                        if (sessionList == null) {
                            sessionList = entry;
                        }
                        if (sessionDetails == null) {
                            break;
                        }
                    // The session CSV is always built from the first details entry's file,
                    // whichever case reached here.
                    case "SESSION_DETAILS":
                        // construct correct entry
                        if (sessionDetails == null) {
                            sessionDetails = entry;
                        }

                        if (sessionDetails != null) {
                            File file = new File(dataDirectory + sessionDetails.getDestinationFileName());
                            Session session2csv = new Session(file, dataDirectory);
                            session2csv.writeToCSV();
                        }
                        break;

                    case "MU": {
                        MU2csv mu2csv = new MU2csv(sourceFile, new File(dataDirectory + "mu.csv"));
                        mu2csv.writeToCSV();
                    }
                    break;

                    case "SAP_JOBS":
                        // SAP_JOB conversion will happen outside the importer.
                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                // a mandatory entry failed: mark the import as failed
                if (entry.isMandatory()) {
                    setStatus(Progressable.ProgressStatus.ENDED_FAILURE);

                    // notify user that error has occurred
                    showErrorDialogForException(e.getMessage());
                }

                // in case we are here, append to log the failure exception.
                ConversionLogger.getLogger().info(e.getMessage());
            }

            // importer main block end
            // ==================================================================================

        }

        setStatus(isStopped() ? Progressable.ProgressStatus.ENDED_STOPED : Progressable.ProgressStatus.ENDED_SUCCESS);
        return getStatus();
    }

    /**
     * Shows the generic conversion-failed dialog with the exception message as detail. The message
     * may be null.
     */
    private void showErrorDialogForException(String message) {
        BaseMessageDialog.showMessageDialog(
                TextManager.instance().get("CONVERSION_PANEL_CONVERSION_ENDED_DIALOG_TITLE"),
                TextManager.instance().get("CONVERSION_PANEL_CONVERSION_FAILED"),
                BaseMessageDialog.TYPE.ERROR_MESSAGE, message);
    }

    @Override
    public void postImportAction() {
        // Deduplicates every .csv in the data directory, not only the files written by this
        // importer's entries.
        removeDuplicateEntriesFromCsvFiles();
    }

    /**
     * Removes duplicate entries in all csv files inside the current project data
     * directory.
     */
    private void removeDuplicateEntriesFromCsvFiles() {
        String dataDirectory = ConversionEntitiesService.getCurrentProjectDataDirectory();
        // Only files directly in the directory are visited. An I/O failure on one file stops
        // processing of the remaining files and is reported once.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(dataDirectory))) {
            for (Path file : files) {
                if (file.toString().endsWith(".csv")) {
                    overwriteWithUniqueLines(file);
                }
            }
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile(e);
            showErrorDialogForException(e.getMessage());
        }
    }

    /**
     * Overwrites the file with unique lines (no duplicates). The order of records
     * will be preserved. For example:
     * 
     * <pre>
     * line1,x
     * line2,y
     * line1,x
     * </pre>
     * 
     * will be stored in the file as:
     * 
     * <pre>
     * line1,x
     * line2,y
     * </pre>
     * 
     * @param csvFile the file to remove duplicate records from.
     */
    private void overwriteWithUniqueLines(Path csvFile) throws IOException {
        // read all file lines into a linked set (aka exclude duplicate records)
        Set<List<String>> csvRecords = readUniqueCsvRecords(csvFile);
        // write all file lines
        writeAllCsvRecords(csvFile, csvRecords);
    }

    /**
     * The same path that was read is rewritten, so the records must already be fully read into
     * memory.
     */
    private static void writeAllCsvRecords(Path filePath, Set<List<String>> csvRecords) throws IOException {
        try (CsvWriter csvWriter = new CsvWriter(filePath.toString())) {
            for (List<String> csvRecord : csvRecords) {
                csvWriter.writeRecord(csvRecord.toArray(new String[0]));
            }
        }
    }

    /**
     * Read unique csv records using a {@link CsvReader} and a {@link LinkedHashSet}
     * (so that the order of lines will be preserved in the produced file).
     *
     * @param filePath the input path to read from.
     * @return a {@link LinkedHashSet} that contains all read file lines.
     */
    @NotNull
    private static Set<List<String>> readUniqueCsvRecords(Path filePath) throws IOException {
        // Records are compared by List equality, element by element and exactly. Example: rows
        // [a,b], [a,b], [a,c] become [a,b], [a,c]. The first occurrence keeps its position, so a
        // header row stays first.
        try (CsvReader csvReader = new CsvReader(filePath.toString())) {
            // use LinkedHashSet to preserve records order and avoid duplicates
            return new LinkedHashSet<>(csvReader.readAll());
        }
    }
}
