/*
 * Builds or copies the workbook that maps UC4 scripts to Control-M, and then writes a script
 * summary workbook. When the entry is the script-files entry, the workbook is copied in from the
 * entry's files. Otherwise, if no conversion workbook exists yet, job XML files are read in three
 * passes (post scripts, pre scripts, then keyword-scanned scripts). Those results fill its sheets,
 * including a sheet of include usage drawn from JOBI files. If the workbook already exists, the
 * same three maps are read back from it instead. Both paths leave scriptsEntryMap and the pre and
 * post maps set for the summary writer.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.XmlGetter;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.streamutils.InputStreamGetter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.common.xml.predicates.ComparablePredicate;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.uc4.research.ScriptReader;
import com.zaldetra.ctmconvert.uc4.research.group_key_words.PatternKeyWordFinder;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptCollector;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptEntry;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptExcelWriter;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptMCollector;
import com.zaldetra.ctmconvert.uc4.scripts.UC4SummaryScriptsWriter;
import com.zaldetra.ctmconvert.uc4.scripts.Uc4ScriptsMapCreator;
import com.zaldetra.ctmconvert.uc4.xmlJobs.JobSReader;
import com.zaldetra.ctmconvert.uc4.xmlJobs.TagPredicate;
import com.zaldetra.ctmconvert.utils.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.w3c.dom.Element;

public class Uc4ScriptFilesCreationHandler {


    /**
     * Column headers handed to ScriptExcelWriter for the conversion workbook.
     */
    public static final String[] ActionValueHeader={"UC4 Script type", "UC4 Script Content", "Number of UC4 Jobs use the Script", "Job Type", "Type",
            "Select conversion option 1", "Conversion option 1 value",
            "Select conversion option 2 (optional)", "Conversion option 2 value" };

    private final UC4EntryRoot files;

    private final Path dataSourcePath;
    /**
     * Filled during createFiles, either from the keyword-scanned job scripts or from an existing
     * workbook, and then read by the summary writer.
     */
    private HashMap<String, List<ScriptDetails>> scriptsEntryMap;


    public Uc4ScriptFilesCreationHandler(UC4EntryRoot files, Path dataSourcePath){
        this.files=files;
        this.dataSourcePath=dataSourcePath;
    }


    public boolean createFiles() {

        boolean retVal=true;

        // The title match selects the copy path; its false result on a failed copy is the only way
        // this method returns false.
        if (files.getTitle().equals(TextManager.instance().get("UC4_SCRIPT_FILES_ENTRY_NAME"))) {
            retVal= copyExcelFiles();
        }else {
            try {
                LinkedHashMap<ScriptEntry, Counter> preScriptEntryMap;
                LinkedHashMap<ScriptEntry, Counter> postScriptEntryMap;
                Path scriptsExcelPath = dataSourcePath.resolve("UC4_scripts_conversion_to_ctm.xlsx");
                Path scriptsAnalysisExcelPath = dataSourcePath.resolve("Script_summary.xlsx");
                // An existing workbook is reused as input, so edits made in it survive reruns;
                // only its absence triggers a fresh scan of the job XML.
                if (!Files.exists(scriptsExcelPath)) {
                    Files.createFile(scriptsExcelPath);
                    Files.createFile(scriptsAnalysisExcelPath);
                    ScriptExcelWriter excelScriptWriter = new ScriptExcelWriter(ActionValueHeader);
                    ScriptCollector postScriptCollector = ScriptCollector.forPostScript();
                    // Each collector needs its own full pass over the job files, so the same
                    // directory is read three times.
                    new XmlGetter().readJobsFiles(dataSourcePath, new JobSReader(postScriptCollector));
                    excelScriptWriter.writePrePostScriptSheet(postScriptCollector.getScripts());
                    ScriptCollector preScriptCollector = ScriptCollector.forPreScript();
                    new XmlGetter().readJobsFiles(dataSourcePath, new JobSReader(preScriptCollector));
                    excelScriptWriter.writePrePostScriptSheet(preScriptCollector.getScripts());
                    ScriptMCollector scriptMCollector = new ScriptMCollector();
                    ScriptReader scriptMreader = new ScriptReader(new PatternKeyWordFinder());
                    new XmlGetter().readJobsFiles(dataSourcePath, new JobSReader(scriptMreader));
                    scriptMreader.forEachScript(scriptMCollector::accept);
                    HashMap<String, List<ScriptDetails>> map = scriptMCollector.getScriptsMPatternEntryMap();
                    // If the collector yields no map, scriptsEntryMap keeps whatever value it
                    // already had.
                    if (map != null) {
                        scriptsEntryMap = new LinkedHashMap<>();
                        // Keys containing "jcl_concat_char" are left out of the scripts sheet, and
                        // the LinkedHashMap keeps the source map's iteration order.
                        map.entrySet().stream()
                                .filter(e -> !e.getKey().contains("jcl_concat_char"))
                                .forEach(entry ->
                                        scriptsEntryMap.put(entry.getKey(), entry.getValue()));
                    }
                   excelScriptWriter.writeScriptsSheet(scriptsEntryMap);
                    postScriptEntryMap = postScriptCollector.getScriptsEntryMap();
                    preScriptEntryMap = preScriptCollector.getScriptsEntryMap();
                    excelScriptWriter.writeIncludeContentSheet(includeContentMap(preScriptEntryMap, postScriptEntryMap));
                    // The workbook is written to disk only after every sheet has been added.
                    try (OutputStream excelFileOutPut = Files.newOutputStream(scriptsExcelPath)) {
                        excelScriptWriter.write(excelFileOutPut);
                    }

                } else {
                    Uc4ScriptsMapCreator uc4ScriptsMapCreator = new Uc4ScriptsMapCreator(scriptsExcelPath, new InputStreamGetter());
                    uc4ScriptsMapCreator.fillPrePostMapsbyReadingExcelFile();
                    uc4ScriptsMapCreator.fillScriptsMapByReadingExcelFile();
                    postScriptEntryMap = uc4ScriptsMapCreator.getPostScriptEntryMap();
                    preScriptEntryMap = uc4ScriptsMapCreator.getPreScriptEntryMap();
                    scriptsEntryMap = uc4ScriptsMapCreator.getScriptsEntryMap();
                }
                // Runs on both branches, so the summary is always rebuilt from the three maps just
                // loaded.
                try (OutputStream excelFileOutPutScript = Files.newOutputStream(scriptsAnalysisExcelPath)) {
                    UC4SummaryScriptsWriter uC4SummaryScriptsWriter = new UC4SummaryScriptsWriter();
                    uC4SummaryScriptsWriter.writeScriptAnalysis(scriptsEntryMap, postScriptEntryMap, preScriptEntryMap);
                    uC4SummaryScriptsWriter.writeScriptsAnalysis(excelFileOutPutScript);
                }
            } catch (Throwable e) {
                throw new RuntimeException("could not create Script File", e);
            }
        }
        return retVal;
    }
    /**
     * Matches a colon, "include" or "inc", whitespace, then the name up to the next whitespace;
     * ":INC my_job" gives scriptName "my_job".
     */
    private static final Pattern INCLUDE_PATTERN = Pattern.compile(":(include|inc)\\s+(?<scriptName>\\S+)", Pattern.CASE_INSENSITIVE);

    // An include is treated as commented out when a "!" precedes it anywhere in the script
    static boolean isIncludeNotCommented(String scriptContent, String includeName) {
        return !
                Pattern.compile("!\\s*:(include|inc) " + includeName.replace("\\",""), Pattern.CASE_INSENSITIVE).matcher(scriptContent).find();
    }

    /**
     * Names are taken from a lowercased copy and returned uppercased, matching the uppercase keys
     * built in readScripts. A repeated include is listed once per occurrence. If any occurrence of
     * a name is preceded by "!", every occurrence of that name is dropped.
     */
    public static List<String> findIncludesInScript(String origScriptContent) {
        List<String> includes = new ArrayList<>();
        String content = origScriptContent.toLowerCase();
        Matcher matcher = INCLUDE_PATTERN.matcher(content);
        while (matcher.find()) {
            String scriptName = matcher.group("scriptName");
            if (isIncludeNotCommented(content, scriptName)) includes.add(scriptName.toUpperCase());
        }
        return includes;
    }

    /**
     * Returns the matcher left on the first uncommented include, or null if there is none; its
     * offsets refer to the lowercased copy of the script.
     */
    public static Matcher findIncludeInScript(String scriptContent) {
        String content = scriptContent.toLowerCase();
        Matcher matcher = INCLUDE_PATTERN.matcher(content);
        while (matcher.find()) if (isIncludeNotCommented(content, matcher.group("scriptName"))) return matcher;
        return null;
    }

    /**
     * Produces one row per included script name: the name, how many job uses reach it, and its
     * content from the JOBI files.
     */
    private List<List<String>> includeContentMap(Map<ScriptEntry, Counter> preScriptEntryMap, Map<ScriptEntry, Counter> postScriptEntryMap){
        Map<String, String> allScriptsMap = readJobIFiles();
        Map<String, AtomicInteger> scriptsNames = new HashMap<>();
        // When an entry is in both maps, putAll keeps the post-script counter.
        final Map<ScriptEntry, Counter> scripts = new HashMap<>(preScriptEntryMap);
        scripts.putAll(postScriptEntryMap);
        for (Map.Entry<ScriptEntry, Counter> script : scripts.entrySet()) {
            String scriptContent = script.getKey().getScript().trim();
            final int scriptCount = script.getValue().getCount();
            // Each include adds the including script's job count, so a script used by 3 jobs that
            // includes X twice adds 6 to X.
            findIncludesInScript(scriptContent).forEach(scriptsName -> {
                AtomicInteger includeCount = scriptsNames.computeIfAbsent(scriptsName, key -> new AtomicInteger(0));
                includeCount.addAndGet(scriptCount);
            });
        }
        // Content is null for names with no JOBI match, and the row order follows the HashMap,
        // which is unspecified.
        return scriptsNames.entrySet().stream().map(entry -> Arrays.asList(entry.getKey(), entry.getValue().toString(), allScriptsMap.get(entry.getKey()))).toList();
    }

    /**
     * Copies only entries named like the conversion workbook into the data source folder.
     */
    private boolean copyExcelFiles() {
        boolean retVal=true;
        final List<UC4TypeEntry> uc4ScriptFiles = files.getTypeChilds();
        for (UC4TypeEntry uc4ScriptFile : uc4ScriptFiles) {
            final List<UC4FileEntry> fileChilds = uc4ScriptFile.getFileChilds();
            for (UC4FileEntry fileEntry : fileChilds) {
                if (fileEntry.getFileName().equals("UC4_scripts_conversion_to_ctm.xlsx")){
                    try {
                        Path target =  dataSourcePath.resolve(fileEntry.getFileName());
                        // Any existing file is removed before the copy.
                        if(Files.exists(target)){
                            Files.delete(target);
                        }
                        InputStream stream = fileEntry.getStream();
                        Files.copy(stream, target, StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        // A failed copy is logged and marked false, and the loop goes on with the
                        // remaining entries.
                        ExceptionHandler.writeToExceptionFile(e);
                        retVal=false;
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Gathers script content from every file directly in the data source folder whose uppercased
     * name is JOBI_ followed by digits and .XML.
     */
    private Map<String, String> readJobIFiles(){
        Map<String, String> scriptsMap = new HashMap<>();
        try (Stream<Path> paths = Files.list(dataSourcePath)){
             paths.filter(path -> path.getFileName().toString().toUpperCase().matches("JOBI_\\d+.XML"))
                     .forEach(path -> {
                         try (InputStream stream = Files.newInputStream(path)) {
                            // If a name appears in several files, the file read last wins.
                            scriptsMap.putAll(readScripts(stream));
                        } catch (IOException e) {
                            // Read failures inside the lambda are rethrown unchecked, because the
                            // forEach body cannot throw IOException.
                            throw new RuntimeException(e);
                        }
                     });
         } catch (IOException e1) {
            throw new RuntimeException(e1);
        }
        return scriptsMap;
    }

    /**
     * For each JOBI element, the first MSCRI descendant's CDATA is stored under the uppercased
     * name attribute. Jobs without MSCRI are skipped.
     */
    private Map<String, String> readScripts(InputStream in) {
        final Map<String, String> scriptsMap = new HashMap<>();
        TagPredicate tagJobI = new TagPredicate("JOBI");
        final List<XmlElement> filteredXml = XmlLoader.from(in).filterAndReturnXmlElement(
                new ComparablePredicate() {
                    @Override
                    public boolean testImpl(Element subjectElement) {
                        String tag = subjectElement.getTagName();
                        return tagJobI.test(tag);
                    }
                });
        for (XmlElement jobElement : filteredXml) {
            final List<XmlElement> scripts = jobElement.getAllDecnedElementByName("MSCRI");
            if (!scripts.isEmpty()) {
                scriptsMap.put(jobElement.getAttribute("name").toUpperCase(), scripts.getFirst().getCData());
            }
        }
        return scriptsMap;
    }
}
