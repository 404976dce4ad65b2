package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * An utility class to get the time-zone file to convert during the convert operation.
 */
public class TimeZoneGetter {

    /**
     * Try to create an {@code InputStream} for the
     * given time-zone mapping file in input, if it can't be created
     * return an empty stream.
     *
     * @param tWSTimeZoneFile the time-zone mapping file
     * @return an input stream to the given file
     */
    public InputStream getTimeZoneInput(Path tWSTimeZoneFile) {
        InputStream tWSTimeZoneInputStream;
        // Callers always get a stream and never null; a missing file yields an empty stream, so no
        // time-zone mapping is read.
        if (!Files.exists(tWSTimeZoneFile)) { //it isn't needed to do any conversion
            tWSTimeZoneInputStream = new ByteArrayInputStream("".getBytes());
        } else {
            tWSTimeZoneInputStream = getInputStream(tWSTimeZoneFile);
        }
        return tWSTimeZoneInputStream;
    }

    /**
     * Try to create an input stream to the given file.
     *
     * @param tWSTimeZoneFile2 the time-zone file
     * @return an input stream
     */
    public InputStream getInputStream(Path tWSTimeZoneFile2) {
        InputStream tWSTimeZoneInputStream;
        try {
            tWSTimeZoneInputStream = Files.newInputStream(tWSTimeZoneFile2);
        } catch (IOException e1) {
            // An unreadable file is logged and then treated like a missing one, so the caller gets
            // an empty stream and no exception.
            ExceptionHandler.writeToExceptionFile(e1);
            tWSTimeZoneInputStream = new ByteArrayInputStream("".getBytes());
        }
        return tWSTimeZoneInputStream;
    }

}
