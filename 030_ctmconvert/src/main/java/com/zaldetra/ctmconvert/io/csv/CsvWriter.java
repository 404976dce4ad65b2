/*
 * Subclass of the javacsv writer that adds AutoCloseable for try-with-resources. Each constructor
 * passes its arguments straight to the library.
 */
package com.zaldetra.ctmconvert.io.csv;

import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

public class CsvWriter extends com.csvreader.CsvWriter implements AutoCloseable {


    public CsvWriter(OutputStream outputStream, char separator, Charset charset) {
        super(outputStream, separator, charset);
    }

    public CsvWriter(String fileName, char separator, Charset charset) {
        super(fileName, separator, charset);
    }

    public CsvWriter(String fileName) {
        super(fileName);
    }

    /**
     * A comma is used as the separator when none is given.
     */
    public CsvWriter(Writer writer) {
        super(writer, ',');
    }

    public CsvWriter(Writer writer, char separator) {
        super(writer, separator);
    }
}
