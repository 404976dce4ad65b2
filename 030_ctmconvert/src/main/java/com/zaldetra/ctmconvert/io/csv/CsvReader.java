/*
 * Subclass of the javacsv reader that adds AutoCloseable, so it can be used in try-with-resources,
 * and adds readAll. The Reader constructors and the single-argument file-name constructor turn the
 * library's safety switch off. The other constructors keep the library default.
 */
package com.zaldetra.ctmconvert.io.csv;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CsvReader extends com.csvreader.CsvReader implements AutoCloseable {

    public CsvReader(InputStream inputStream, char separator, Charset charset) {
        super(inputStream, separator, charset);
    }

    public CsvReader(InputStream inputStream, Charset charset) {
        super(inputStream, charset);
    }

    public CsvReader(Reader reader, char separator) {
        super(reader, separator);
        setSafetySwitch(false);
    }

    public CsvReader(Reader reader) {
        super(reader);
        setSafetySwitch(false);
    }

    public CsvReader(String fileName, char separator, Charset charset) throws FileNotFoundException {
        super(fileName, separator, charset);
    }

    public CsvReader(String fileName, char separator) throws FileNotFoundException {
        super(fileName, separator);
    }

    public CsvReader(String fileName) throws FileNotFoundException {
        super(fileName);
        setSafetySwitch(false);
    }

    /**
     * Reads from the current position to the end. A header already consumed with readHeader is
     * therefore not included, and empty input gives an empty list. Each row is wrapped with
     * List.of, so the inner lists cannot be modified.
     */
    public List<List<String>> readAll() throws IOException {
        List<List<String>> result = new ArrayList<List<String>>();

        while(readRecord()) {
            result.add(List.of(getValues()));
        }

        return result;
    }


}
