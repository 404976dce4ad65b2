/*
 * Opens the Autosys source files in one data directory when constructed and hands them out through
 * getters. jil.csv and the time-zone file are required, and filteredCsv.csv is recreated empty for
 * output. The calendar and global-variable files are optional. Nothing here closes the streams;
 * the caller receives them open.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class AutoSysDefData {

    InputStream dataInputStream = null;
    TimezoneConvert timeZoneConvert = null;
    OutputStream filterCsv;
    InputStream calendarsInputStream = null;
    InputStream globalVariablesInputStream;

    public AutoSysDefData(Path dataPath) {
        Path filteredCsvPath = dataPath.resolve("filteredCsv.csv");

        initialization(dataPath, filteredCsvPath);
    }

    private void initialization(Path dataPath, Path filteredCsvPath) {
        try {
            Path jilpath = dataPath.resolve("jil.csv");
            Path timeZonepath = dataPath.resolve("AutosysTz.TZO");

            // jil.csv is opened first, so if it is missing, construction fails before the output
            // file is touched.
            dataInputStream = Files.newInputStream(jilpath);
            timeZoneConvert = new TimezoneConvert(timeZonepath.toString());
            // Any filteredCsv.csv left by an earlier run is replaced by an empty file before the
            // output stream is opened.
            Files.deleteIfExists(filteredCsvPath);
            Files.createFile(filteredCsvPath);
            filterCsv =Files.newOutputStream(filteredCsvPath);

            calendarsInputStream = readFileIfExists(dataPath, "AutosysCalendars.CAL");
            globalVariablesInputStream = readFileIfExists(dataPath, "GlobalVariables.txt");
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
            // Any I/O failure is recorded and then rethrown unchecked, so the caller never
            // receives a partly built object.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null, not an empty stream, when the file is absent, so callers of the matching
     * getters must check for null.
     */
    private InputStream readFileIfExists(Path dataPath, String filename) throws IOException {
        if (Files.exists(dataPath.resolve(filename)))
        {
            Path calendarPath = dataPath.resolve(filename);
            return Files.newInputStream(calendarPath);
        }

        return null;
    }

    public InputStream getDataInputStream() {
        return dataInputStream;
    }

    public TimezoneConvert getTimeZoneConvert() {
        return timeZoneConvert;
    }

    public OutputStream getFilterCsv() {
        return filterCsv;
    }

    public InputStream getCalendarsFile() {
        return calendarsInputStream;
    }

    public InputStream getGlobalVariablesStream() {
        return globalVariablesInputStream;
    }
}
