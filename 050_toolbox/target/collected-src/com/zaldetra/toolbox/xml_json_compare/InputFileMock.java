package com.zaldetra.toolbox.xml_json_compare;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Passes an empty path, and every method that would use it is overridden, so no file is ever
 * opened.
 */
public class InputFileMock extends InputFile {
    private final String data;
    private final String extension;

    public InputFileMock(String data, String extension) {
        super("");
        this.data = data;
        this.extension = extension;
    }

    @Override
    public String asString() {
        return data;
    }

    @Override
    public InputStream getInputStream() {
        // Uses the default charset, as asString on a real file does.
        return new ByteArrayInputStream(data.getBytes());
    }

    @Override
    public String getExtension() {
        return extension;
    }
}
