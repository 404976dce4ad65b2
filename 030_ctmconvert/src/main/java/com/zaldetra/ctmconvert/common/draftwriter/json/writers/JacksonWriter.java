/*
 * Turns an object into indented JSON with Jackson and writes that text to a Writer after changing
 * backslash escapes.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.writers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.io.Writer;
import java.util.regex.Pattern;

public class JacksonWriter implements JsonWriter {

    private final ObjectMapper objectMapper = new ObjectMapper();
    public static final Pattern ESCAPE_CONTROL_CHARACTERS = Pattern.compile("(\\\\)+(r|n|t)");

    public JacksonWriter() {
        this.objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
    }

    @Override
    public void toJson(Object src, Writer writer) throws IOException {
        writer.write(replaceControlCharactersInSource(src));
    }

    private String replaceControlCharactersInSource(Object src) throws JsonProcessingException {
        String srcAsString = this.objectMapper.writeValueAsString(src);
        // Group 1 holds only the last backslash of the run, so every run before r, n or t becomes
        // exactly two backslashes: \n becomes \\n, and \\\t becomes \\t.
        return ESCAPE_CONTROL_CHARACTERS.matcher(srcAsString).replaceAll("$1$1$2");
    }
}
