package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.Predicate;

/**
 * Saves the evaluation output as a named conversion under the project's CONVERSIONS folder.
 * isSaved becomes true only after save() finishes without throwing.
 */
public class ConversionSaveResults {
    private final Predicate<File> resultFilter;
    private boolean isSaved;
    private final String resultsName;
    private final String resultsDescription;

    /**
     * initializing to conversion save results with the given parameters.
     *
     * @param name        String represent the name of the conversion
     * @param description String represent the description of the conversion
     */
    public ConversionSaveResults(String name, String description, Predicate<File> resultFilter) {
        this.resultsName = name;
        this.resultsDescription = description;
        this.isSaved = false;
        this.resultFilter = resultFilter;
    }

    /**
     * create folder and store all the related scripts of the current conversion
     *
     * @throws Exception conversion already exists
     */
    public void save() throws Exception {
        // An empty name is rejected before any folder, config file or registration is created.
        if (resultsName.isEmpty()) {
            throw new ConvertorException("Conversion results name must be provided");
        }
        // Checks the name against existing conversions. createFolder also throws if the folder
        // already exists, so a leftover folder with this name fails too.
        if (GlobalFunctions.isConversionExist(resultsName)) {
            throw new ConvertorException("Conversion results name already exist.\n" +
                    "Please enter a new conversion results name.");
        }

        // If any step here throws, isSaved stays false.
        createConversionFolder();
        isSaved = true;
    }

    /**
     * Create a new folder for the current conversion.
     *
     * @throws Exception exception occurred during saving to path
     */
    public void createConversionFolder() throws Exception {
        // The conversion name is set before any folder or file is created, so every later step in
        // this method runs with it.
        Params.instance().setConversionName(resultsName);
        String projectDir = ConversionEntitiesService.getCurrentProjectDirectory();
        Path conversionsFolder = Paths.get(projectDir).resolve("CONVERSIONS");

        // create folder "CONVERSIONS" within the project folder
        if (!Files.exists(conversionsFolder)) {
            Files.createDirectory(conversionsFolder);
        }

        // create folder for current conversion
        String resultFolder = createFolder(conversionsFolder.resolve(resultsName));
        // Registers the conversion and writes properties.cfg before the temp results are copied.
        // The file goes into the service's current conversion directory, not into resultFolder.
        createConfigFile();
        createConversionsFiles(resultFolder);
        // Create rules.xml in "CONVERSIONS"
        if (!Params.instance().isValidationProject()) {
            // Validation projects get no rules export, which matches the reduced property set in
            // createConfigFile.
            RuleManager.instance().exportDataSetFile(resultFolder + Globs.DIRSEP + "Rules.xml");
        }
    }

    /**
     * Create the properties.cfg file for the current conversion.
     */
    private void createConfigFile() {
        Properties conversionDetails = new Properties();
        conversionDetails.setProperty("NAME", resultsName);
        conversionDetails.setProperty("VENDOR", Params.instance().getVendorName());
        conversionDetails.setProperty("VENDOR_FULL_NAME", VendorDataManager.instance()
                .getVendorData(Params.instance().getVendorName()).getDisplayName());
        // Day-month-year with 24-hour time, without seconds.
        conversionDetails.setProperty("CREATION_DATE", GlobalFunctions.getCurrentDateByFormat("dd-MM-yyyy HH:mm"));

        // Validation projects store only NAME, VENDOR, VENDOR_FULL_NAME and CREATION_DATE.
        // ZOS_CONTROL_M is added only when isZOS is set.
        if (!Params.instance().isValidationProject()) {
            conversionDetails.setProperty("DESCRIPTION", resultsDescription);
            conversionDetails.setProperty("RULES_NAME", RuleManager.instance().getCurrentRulesTitle());
            conversionDetails.setProperty("OUTPUT_VERSION", Params.instance().getGUIVersion());
            conversionDetails.setProperty("DS_CONTROL_M", Params.instance().getDatacenterName());
            if (Params.instance().isZOS()) {
                conversionDetails.setProperty("ZOS_CONTROL_M", Params.instance().getMFDatacenterName());
            }
        }
        // Registration happens before the file is written. A write failure is logged and rethrown,
        // so save fails and isSaved stays false.
        ConversionEntitiesService.registerNewConversion(conversionDetails);

        try (FileWriter fileWriter = new FileWriter(ConversionEntitiesService.getCurrentConversionDirectory() + Globs.DIRSEP + "properties.cfg");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // With a null comment, Properties.store writes only its date comment line before the
            // escaped key=value lines.
            conversionDetails.store(bufferedWriter, null);
        } catch (IOException e) {
            ConversionLogger.getLogger().severe("Unable to save project properties");
            throw new UncheckedIOException(e);
        }
    }

    /**
     * copy the conversion data that now in the "temp" folder to the current conversion folder.
     *
     * @param folder destination folder of the current conversion
     */
    private void createConversionsFiles(String folder) {
        // Always copies from the temp evaluation directory, keeping only what resultFilter
        // accepts.
        final File source = new File(Globs.TEMP_EVALUATION_DIR);
        copyFolderContent(source, folder);
    }


    /**
     * Recursive method that copy the source folder to the destination directory
     *
     * @param source      folder that include the source files
     * @param destination folder that represents the destination for the copied files
     */
    private void copyFolderContent(File source, String destination) {

        // The filter applies at every level and to directories too, so a rejected directory is
        // skipped with its whole subtree. listFiles returns null when source is not a readable
        // directory, and then nothing is copied.
        File[] listOfFiles = source.listFiles(resultFilter::test);
        if (listOfFiles == null) {
            return;
        }

        for (File listOfFile : listOfFiles) {
            if (listOfFile.isDirectory()) {
                // Recreates the subdirectory in the destination, then recurses into it with a
                // trailing separator.
                File file = new File(destination + Globs.DIRSEP + listOfFile.getName());
                file.mkdir();
                copyFolderContent(listOfFile, file.getAbsolutePath() + Globs.DIRSEP);
            } else {
                try {
                    // An IOException on one file is recorded and the loop goes on with the
                    // remaining files.
                    if (isEBCDICFile(listOfFile)) {
                        copyEBCDICFile(destination, listOfFile);
                    } else {
                        copyAsciiFile(destination, listOfFile);
                    }
                } catch (IOException e) {
                    ExceptionHandler.writeToExceptionFile(e);
                }
            }
        }

    }

    /**
     * Copy the file to its new destination without encoding the characters
     *
     * @param destination Path of the destination to where to store the created file
     * @param listOfFile  the file that should be copied
     * @throws IOException Unable to copy file to its destination
     */
    private void copyEBCDICFile(String destination, File listOfFile) throws IOException {
        // Copies raw bytes through channels so EBCDIC content is never decoded through a character
        // set.
        try (FileChannel in = new FileInputStream(listOfFile.getAbsolutePath()).getChannel();
             FileChannel out = new FileOutputStream(Paths.get(destination).resolve(listOfFile.getName()).toString()).getChannel()) {
            in.transferTo(0, in.size(), out);
        }
    }

    /**
     * Copy the file to its new destination line by line
     *
     * @param destination Path of the destination to where to store the created file
     * @param listOfFile  the file that should be copied
     * @throws IOException Unable to copy file to its destination
     */
    private void copyAsciiFile(String destination, File listOfFile) throws IOException {
        // Copies line by line, so line endings become the platform separator and a final newline
        // is always added.
        try (BufferedReader br = FileUtils.createNewBufferedReader(Paths.get(listOfFile.getAbsolutePath()));
             BufferedWriter bw = FileUtils.createNewBufferedWriter(Paths.get(destination).resolve(listOfFile.getName()));) {
            String currentLine;
            while ((currentLine = br.readLine()) != null) {
                bw.write(currentLine);
                bw.newLine();
            }
        }
    }

    /**
     * Check if the file is EBCDIC or not
     *
     * @param listOfFile File that should be checked
     * @return boolean value true if file name contain EBCDIC else false
     */
    private boolean isEBCDICFile(File listOfFile) {
        // Case-insensitive match on the whole path string, so a file inside a directory whose name
        // contains EBCDIC also counts.
        return listOfFile.toString().toUpperCase().contains("EBCDIC");
    }

    /**
     * Creates new folder if not exists in a given path.
     *
     * @param folder directory path.
     * @return string represent the created path.
     * @throws Exception folder already exist
     */
    private String createFolder(Path folder) throws Exception {
        // An existing folder is never reused, so results of two conversions never mix.
        if (Files.exists(folder)) {
            throw new Exception("Folder already exist...");
        }

        Files.createDirectory(folder);
        // Absolute path with no trailing separator.
        return folder.toFile().getAbsolutePath();
    }


    public boolean isSaved() {
        return isSaved;
    }

}
