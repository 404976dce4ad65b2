/*
 * Builds an in-memory store from the imported JP1 files. It reads the unit definition file through
 * Jp1FileReader, with comments written to comments.txt, then stores each file in the calendar
 * directory under its base name. File locations come from the datasource path plus the destination
 * names of the vendor's import entries. IOExceptions are logged and not rethrown, so a failed read
 * still returns a store, which may be partly filled or empty.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.jp1.readers.CommentsToFileWriter;
import com.zaldetra.ctmconvert.jp1.readers.Jp1FileReader;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Jp1DataObjectReciver{

    public static OnMemoryStorer get(){
        // This cast throws ClassCastException if the active vendor data is not AppData.
        AppData vendorData = (AppData)VendorDataManager.instance().getVendorData();
        String unitFileName = vendorData.getImportEntry("UNIT_DEFINITION_FILE").getDestinationFileName();
        // The path is joined by plain concatenation, so it relies on the datasource path ending
        // with a separator. getCalendarFiles uses Path.of instead.
        File unitFile = new File(Params.instance().getDatasourcePath() + unitFileName);
        String path = Params.instance().getDatasourcePath() + "comments.txt";
        OnMemoryStorer storage = new OnMemoryStorer();
        // try-with-resources closes the comment writer even when reading fails.
        try(CommentsToFileWriter commentHandler = new CommentsToFileWriter(path)){
            Jp1FileReader reader = new Jp1FileReader(new Jp1FileReader.UnitHandler(storage),commentHandler);
            reader.readFile(unitFile);
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
        Jp1DataObjectReciver.getCalendarFiles().forEach(p->{
            try {
                // calendar name is the file name without its extension
                String calendarName = p.getFileName().toString().replaceFirst("[.][^.]+$","");
                // Files.readString decodes as UTF-8. Malformed input throws an IOException, which
                // is logged, and only that calendar is skipped.
                storage.storeCalendar(calendarName,Files.readString(p));

            } catch (IOException ex) {
                ExceptionHandler.writeToExceptionFile(ex);
            }
        });
        return storage;
    }




    private static List<Path> getCalendarFiles(){
        AppData vendorData = (AppData)VendorDataManager.instance().getVendorData();
        ImportEntry calendarEntry = vendorData.getImportEntry("CALENDAR_FILES_DIRECTORY");
        String calendarDirectory = calendarEntry.getDestinationFileName();
        List<Path> files = new ArrayList<>();
        // Lists only the directory's direct entries, in no set order. Subdirectories are listed
        // too and then fail in readString. A missing directory is logged and yields an empty list.
        try( DirectoryStream<Path> fileStream = Files.newDirectoryStream(Path.of(Params.instance().getDatasourcePath(),calendarDirectory))){
            fileStream.forEach(f -> files.add(f));
        } catch (IOException ex) {
            ExceptionHandler.writeToExceptionFile(ex);
        }
        return files;
    }
}
