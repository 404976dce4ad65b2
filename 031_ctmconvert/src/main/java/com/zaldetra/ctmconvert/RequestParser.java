/*
 * Turns a JSON POST body into a rules provider and a list of named, in-memory XML inputs. The
 * constructor does all the work. Jackson reads the body into RequestMessage, and the ruleFile text
 * becomes an XmlRulesProvider. The input comes either from the inline dataFile text or from a file
 * or directory resolved through the supplied FileSystem. The getters only return what the
 * constructor stored, and read failures leave the constructor as RuntimeException.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.rule.RulesProvider;
import com.zaldetra.ctmconvert.rule.XmlRulesProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

public class RequestParser {

    /**
     * PathMatcher regex syntax, matched case-insensitively against the whole path string:
     * "in/Jobs.XML" matches, while "notes.xml.bak" and a bare ".xml" do not, because ".+" needs at
     * least one character before the extension.
     */
    private static final String XML_EXTENTION_REGEX = "regex:(?i).+\\.xml";
    private RulesProvider rulesProvider;

    /**
     * Jackson binds the body through the no-arg constructor and setters, so the JSON keys are
     * ruleFile, dataFile and dataPath; with a default ObjectMapper any other key makes readValue
     * fail.
     */
    public static class RequestMessage {
        private String ruleFile;
        private String dataFile;
        private String dataPath;

        public RequestMessage() {

        }

        public String getRuleFile() {
            return ruleFile;
        }

        public void setRuleFile(String ruleFile) {
            this.ruleFile = ruleFile;
        }

        public String getDataPath() {
            return dataPath;
        }

        public void setDataPath(String dataPath) {
            this.dataPath = dataPath;
        }

        public String getDataFile() {
            return dataFile;
        }

        public void setDataFile(String dataFile) {
            this.dataFile = dataFile;
        }
    }

    /**
     * Starts empty so the path branch can append to it; the inline branch replaces it with a new
     * list instead.
     */
    private List<InputStreamNamePair> inputData = new ArrayList<>();

    public final Predicate<? super Path> xmlFilenamePredicate = path -> {
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher(XML_EXTENTION_REGEX);
        return matcher.matches(path);
    };

    private final FileSystem fs;

    public RequestParser(HttpServletRequest request) {
        this(request, FileSystems.getDefault());
    }

    /**
     * Parses eagerly, so an instance either holds both the rules provider and the input data, or
     * its construction throws.
     */
    public RequestParser(HttpServletRequest request, FileSystem fs) {
        this.fs = fs;
        parseRequest(request);
    }

    private void parseRequest(HttpServletRequest request) {
        try {
            ServletInputStream inputStream = request.getInputStream();
            ObjectMapper mapper = new ObjectMapper();
            RequestMessage content = mapper.readValue(inputStream, RequestMessage.class);
            String ruleFile = content.getRuleFile();
            // A missing ruleFile arrives as null and fails inside createXmlRulesProvider, outside
            // the IOException handler.
            rulesProvider = createXmlRulesProvider(ruleFile);
            String inputDataPath = content.getDataPath();
            String inputDataFile = content.getDataFile();
            // Inline text takes precedence: when dataFile is non-empty, dataPath is ignored; when
            // both are absent or empty, the input list stays empty.
            if (inputDataFile != null && !inputDataFile.isEmpty()) {
                inputData = getStreamFromString(inputDataFile);
            } else {
                inputData.addAll(getStreamsFromPath(inputDataPath));
            }
        } catch (IOException e) {
            // Jackson parse errors are IOExceptions too, so malformed JSON also ends up here,
            // wrapped as unchecked.
            throw new RuntimeException(e);
        }

    }



    /**
     * A directory yields one entry per direct child whose name matches the XML pattern, without
     * descending into subdirectories. Any other path must exist and match, else
     * FileNotFoundException or IllegalArgumentException. Entries are named by file name alone, so
     * "/data/in/a.xml" becomes "a.xml".
     */
    private List<InputStreamNamePair> getStreamsFromPath(String inputDataPath) throws IOException {
        List<InputStreamNamePair> result = new ArrayList<>();

        if (inputDataPath !=null && !inputDataPath.isEmpty()) {
            Path givenPath = fs.getPath(inputDataPath);

            if (Files.isDirectory(givenPath)) {
                try (Stream<Path> paths = Files.list(givenPath)) {
                    // The lambda cannot throw a checked exception, so a read failure is wrapped
                    // and aborts the whole listing.
                    paths.filter(xmlFilenamePredicate).forEach(path -> {

                        InputStream dataInputStream=null;
                        try {
                            dataInputStream = handleSingleFile(path);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }


                        result.add(new InputStreamNamePair(path.getFileName().toString(), dataInputStream));

                    });
                }
            } else {
                InputStream dataInputStream=null;
                if (!Files.exists(givenPath)) {
                    throw new FileNotFoundException("File " + givenPath.toString() + " does not exist");
                }
                if (!xmlFilenamePredicate.test(givenPath)) {
                    throw new IllegalArgumentException(
                            givenPath.toString() + " is not a valid XML file with XML extension");
                }

                dataInputStream = handleSingleFile(givenPath);
                result.add(new InputStreamNamePair(givenPath.getFileName().toString(), dataInputStream));
            }

        }

        return result;
    }

    /**
     * Reads the whole file at once, so the returned stream needs no closing and the file is
     * released immediately.
     */
    private InputStream handleSingleFile(Path givenPath) throws IOException {
        return new ByteArrayInputStream(Files.readAllBytes(givenPath));
    }

    public List<InputStreamNamePair> getInputData() {
        return inputData;
    }

    public RulesProvider getRulesProvider() {
        return rulesProvider;
    }

    /**
     * Inline text is encoded as UTF-8 under the fixed name "name"; being protected, this can be
     * overridden to supply other data.
     */
    protected List<InputStreamNamePair> getStreamFromString(String dataFile) {
        List<InputStreamNamePair> inputData = new ArrayList<>();
        inputData.add(new InputStreamNamePair("name", new ByteArrayInputStream(dataFile.getBytes(StandardCharsets.UTF_8))));
        return inputData;
    }

    protected XmlRulesProvider createXmlRulesProvider(String ruleFile) {
        ByteArrayInputStream ruleStream = new ByteArrayInputStream(ruleFile.getBytes(StandardCharsets.UTF_8));
        return new XmlRulesProvider(ruleStream);
    }

}
