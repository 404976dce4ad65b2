/*
 * Command-line tool that compares a JSON file with an XML file. validate must run first: it stores
 * both input files and loads Mappers from an optional third argument or from a bundled
 * mappers.json resource. execute then builds both structures, compares them with JSON as the left
 * side, and keeps the printed changes as output. Exceptions thrown in execute are collected as
 * messages and returned by getValidationErrors.
 */
package com.zaldetra.toolbox.xml_json_compare;

import com.zaldetra.toolbox.ToolBoxCLIEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JsonXmlCompareTool implements ToolBoxCLIEntity {

    /**
     * Set only in the constructor to 0, so failures show up in getValidationErrors, not in the
     * return code.
     */
    private final int returnCode;
    private final List<String> errorMessages;
    private InputFile jsonFile;
    private InputFile xmlFile;
    private Mappers mappers;
    private String output;


    public JsonXmlCompareTool() {
        this.returnCode = 0;
        this.errorMessages = new ArrayList<>();
        this.output = "";
    }
    @Override
    public void execute(String... args) {
        try {
            // Parsing happens here, so unreadable or malformed inputs end up in errorMessages
            // rather than escaping execute.
            JsonStructure json = new JsonStructure(jsonFile, mappers);
            XmlStructure xml = new XmlStructure(xmlFile, mappers);
            StructureCompare compare = new StructureCompare(json, xml);
            Changes result = compare.compare();
            this.output = result.toString();
        } catch (Exception e) {
            // A null exception message is stored, and String.join prints it as "null".
            errorMessages.add(e.getMessage());
        }
    }

    @Override
    public boolean validate(String... arguments) {
        // Fewer than two arguments returns false and leaves the fields unset; arguments past the
        // third are ignored.
        if (arguments.length > 1) {
            jsonFile = new InputFile(arguments[0]);
            xmlFile = new InputFile(arguments[1]);
            // Mappers parses its file immediately, so a bad mappings file throws out of validate
            // instead of being collected.
            mappers = initMappers(arguments);
            return true;
        }
        return false;
    }

    private Mappers initMappers(String[] arguments) {
        String filePath = getMappersFilePath(arguments);
        return new Mappers(new InputFile(filePath));
    }

    private String getMappersFilePath(String[] arguments) {
        String filePath;
        if (arguments.length > 2) {
            filePath = arguments[2];
        } else {
            // Mappers reads through an InputFile path, so the classpath resource is copied to a
            // temporary file removed when the JVM exits. requireNonNull throws if the resource is
            // absent.
            try (InputStream in = Objects.requireNonNull(getClass().getClassLoader()
                    .getResourceAsStream("mappers.json"))) {
                File temp = File.createTempFile("mappers", ".json");
                temp.deleteOnExit();
                Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                filePath = temp.getAbsolutePath();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return filePath;
    }

    @Override
    public String getUsage() {
        return "JSON_XML_COMPARE USAGE :\n" +
            "\tJSON_XML_COMPARE <JSON_FILE> <XML_FILE> [MAPPING_FILE.json]";
    }

    @Override
    public String getOutput() {
        return output;
    }

    @Override
    public int getRC() {
        return returnCode;
    }

    @Override
    public String getValidationErrors() {
        return String.join("\n", errorMessages);
    }
}
