/*
 * Wraps a file path and reads the file either whole as a String or as a stream, turning I/O
 * failures into the unchecked InputFileErrorException, which carries the original message.
 */
package com.zaldetra.toolbox.xml_json_compare;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

public class InputFile {

    private final String filePath;

    public InputFile(String filePath) {
        this.filePath = filePath;
    }

    public String asString() {
        try {
            Path path = Paths.get(filePath);
            byte[] bytes = Files.readAllBytes(path);
            // Bytes are decoded with the platform's default charset.
            return new String(bytes);
        } catch (IOException e) {
            throw new InputFileErrorException(e.getMessage());
        }
    }

    public InputStream getInputStream() {
        try {
            // The stream is opened fresh on each call, and the caller must close it.
            return new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            throw new InputFileErrorException(e.getMessage());
        }
    }

    /**
     * Takes the text after the last dot: "a/b.json" gives "json", while a null path or a path with
     * no dot gives "". For "dir.v/file", the dot in the directory makes the result "v/file".
     */
    public String getExtension() {
        return Optional.ofNullable(filePath)
            .filter(f -> f.contains("."))
            .map(f -> f.substring(filePath.lastIndexOf('.') + 1))
            .orElse("");
    }

    static class InputFileErrorException extends RuntimeException {
        public InputFileErrorException(String message) {
            super(message);
        }
    }
}
