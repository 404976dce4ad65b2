/*
 * Converts a Zena script task into Control-M job properties, choosing between an in-stream script,
 * a Command job that runs a script file written to disk, and a job whose member library and name
 * come from a FILE path. The factory builds the task and then runs computeTaskType, which converts
 * an embedded script straight away through ScriptHandler. That sets script, scriptHandler,
 * writeScriptToExternalFile and taskType, and convertTaskType and setmemName later read them.
 * During conversion, variables found in the script become autoedits on the job or its smart
 * folder, and a script that is only a variable reference is resolved from the VARIABLES of the
 * task, its process or the process's grandparent.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.script;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaDefs;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.folders.ZenaFolderHierarchy;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTask;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.IntPredicate;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ScriptTask extends ZenaTask {
    //supported extensions
    public static final String VBS = ".vbs";
    public static final String PY = ".py";
    public static final String PL = ".pl";
    public static final String PS_1 = ".ps1";
    public static final String JS = ".js";
    private final Element processDefinition;
    private final EntitiesDefinitionsManager entitiesDefinitionsManager;
    private final FileSystem fileSystem;
    /**
     * Raw text of the FILE attribute, which initializeFileNameAndFilePath splits into baseName and
     * fileName.
     */
    String fileElementText;
    /**
     * baseName is later passed to setMemLib, and fileName becomes MEMNAME for file-based scripts;
     * both stay empty until the path is split.
     */
    String baseName = "";
    String fileName = "";
    /**
     * Starts as "Job" and becomes "Command" when an embedded script is written to an external
     * file; getControlMTaskType returns it.
     */
    private String taskType;
    private final boolean isEmbeddedScript;
    /**
     * Holds the converted script, assigned only for embedded scripts.
     */
    private String script;
    /**
     * False until convertScript decides, so anything that reads it before computeTaskType sees
     * false.
     */
    private boolean writeScriptToExternalFile;
    /**
     * Assigned only in convertScript; toCommandJob depends on it, and that method is reached only
     * for embedded scripts written to a file, where the handler already exists.
     */
    private ScriptHandler scriptHandler;
    private final RulesDataSet rules;

    private ScriptTask(
            Element entityDefinition,
            Element processDefinition,
            ZenaJob job,
            EntitiesDefinitionsManager entitiesDefinitionsManager,
            FileSystem fileSystem,
            RulesDataSet rules
    ) {
        super(entityDefinition, job);
        this.processDefinition = processDefinition;
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        this.fileSystem = fileSystem;
        this.writeScriptToExternalFile = false;
        this.taskType = "Job";
        // Relies on the entity definition already being set by the super call, because
        // isEmbeddedScript reads the entity attributes and tag name.
        this.isEmbeddedScript = isEmbeddedScript();
        this.rules = rules;
    }

    /**
     * Uses the default file system; the package-private overload lets a caller supply another
     * FileSystem for every path this task builds.
     */
    public static ScriptTask createScriptTask(
            Element entityDefinition,
            Element processDefinition,
            ZenaJob job,
            EntitiesDefinitionsManager entitiesDefinitionsManager,
            RulesDataSet rules
    ) {
        return createScriptTask(
                entityDefinition,
                processDefinition,
                job,
                entitiesDefinitionsManager,
                FileSystems.getDefault(),
                rules);
    }

    static ScriptTask createScriptTask(
            Element entityDefinition,
            Element processDefinition,
            ZenaJob job,
            EntitiesDefinitionsManager entitiesDefinitionsManager,
            FileSystem fileSystem,
            RulesDataSet rules
    ) {
        ScriptTask scriptTask = new ScriptTask(
                entityDefinition,
                processDefinition,
                job,
                entitiesDefinitionsManager,
                fileSystem,
                rules);

        // Runs after the constructor, so every field, including rules, is assigned before
        // convertScript uses them, and taskType is settled before getControlMTaskType is asked.
        scriptTask.computeTaskType();
        return scriptTask;
    }

    private void computeTaskType() {
        // File-based scripts are never converted, so script stays null and taskType stays "Job".
        if (isEmbeddedScript) {
            script = convertScript();
            if (writeScriptToExternalFile) {
                taskType = "Command";
            }
        }
    }

    @Override
    protected void convertTaskType() {
        // Reads writeScriptToExternalFile, which computeTaskType has already set for embedded
        // scripts.
        setScriptType();

        addFolderOidVariable();

        if (isEmbeddedScript) {
            if (writeScriptToExternalFile) {
                toCommandJob();
            } else {
                toEmbeddedScript(script);
            }
        } else {
            toScriptJob();
        }
    }

    private void addFolderOidVariable() {
        this.job.addAutoEdits("%%FOLDER_OID", "%%FOLDER_OID");
    }

    private void toScriptJob() {
        //get the external file name
        fileElementText = XmlElement.ofNullable(getEntityAttributes()).getValueOfFirstChildElementByName("FILE");

        initializeFileNameAndFilePath();

        setMemLib(baseName);
    }

    private void toCommandJob() {
        taskType = "Command";
        // Builds the path from the directory in the handler's external-path rule plus the same
        // file name that writeScriptToFileIfNeeded uses, although that method writes under the
        // temp evaluation directory instead.
        String scriptFullPath = fileSystem.getPath(
                getScriptTargetDirectoryFromRule(scriptHandler.getExternalPathRuleName()))
                .resolve(getFileName())
                .toString();
        setCmdLine(scriptHandler.getCommandPath() + GlobalFunctions.AddQuotes(scriptFullPath));
    }

    private boolean isScriptToCommandJob() {
        // True only when the rule value equals "VBSCRIPT_TO_COMMAND_JOB" exactly and
        // case-sensitively; any other value, including null, turns the feature off.
        return "VBSCRIPT_TO_COMMAND_JOB".equals(
                job.getRules().getStringRule("Zena rules",
                        new String[]{"CONVERT_VBSCRIPT_TO_EXTERNAL_FILE"}));
    }

    private String getScriptTargetDirectoryFromRule(String externalDirectoryPathRuleName) {
        return job.getRules().getStringRule("Zena rules", new String[]{externalDirectoryPathRuleName});
    }

    private void toEmbeddedScript(String script) {
        properties.put("INSTREAM_JCL", script);
    }

    /**
     * Splits at the last "/" first, then at the last backslash, then at the last "]" unless it
     * ends the text, and the delimiter stays in baseName. For example, "/opt/app/run.sh" gives
     * baseName "/opt/app/" and fileName "run.sh", and "[DIR]run.cmd" gives "[DIR]" and "run.cmd".
     * Because "/" is tried first, a mixed path splits at its last forward slash even if a
     * backslash comes after it.
     */
    void initializeFileNameAndFilePath() {
        if (setPathParts("/")) return;

        if (setPathParts("\\")) return;

        if (setPathParts("]", (index) -> index != -1 && index != fileElementText.length() - 1))
            return;

        // Reached when no delimiter split applied. For "[A][B]", the split is at the last "[",
        // which gives baseName "[A]" and fileName "[B]". Plain text such as "run.cmd" becomes the
        // whole fileName, with baseName "/".
        if (containsMultipleVariableReferences()) {
            setPartPathByIndex(fileElementText.lastIndexOf('['));
        } else {
            fileName = fileElementText;
            baseName = "/";
        }
    }

    private boolean containsMultipleVariableReferences() {
        int lastOpenVariableIndex = fileElementText.lastIndexOf('[');
        int lastCloseVariableIndex = fileElementText.lastIndexOf(']');
        // Since the last "]" must be the final character, at least one "]" exists, so the count
        // check effectively requires two or more.
        return StringUtils.countMatches(fileElementText, "]") != 1
                && lastOpenVariableIndex != -1
                && lastCloseVariableIndex == fileElementText.length() - 1;
    }

    private boolean setPathParts(String delimiter) {
        return setPathParts(delimiter, (index) -> true);
    }

    /**
     * The predicate filters the found index; "]" uses it to reject a bracket at the end of the
     * text, and the return value tells the caller whether a split happened.
     */
    private boolean setPathParts(String delimiter, IntPredicate operator) {
        int lastDelimiterIndex = fileElementText.lastIndexOf(delimiter);

        boolean delimiterFound = lastDelimiterIndex != -1 && operator.test(lastDelimiterIndex);

        if (delimiterFound) {
            setPartPathByIndex(lastDelimiterIndex + 1);
        }

        return delimiterFound;
    }

    /**
     * The character at the given index goes into fileName. Callers that split at a delimiter pass
     * index + 1 to keep the delimiter in baseName, whereas the "[" case passes the bracket's own
     * index so that "[" starts fileName.
     */
    private void setPartPathByIndex(int lastLinuxSeparator) {
        baseName = fileElementText.substring(0, lastLinuxSeparator);
        fileName = fileElementText.substring(lastLinuxSeparator);
    }

    private void setScriptType() {
//        (USE_INSTREAM_JCL / In-Stream Type)
//        In-Stream Type = Y: the content of the script is embedded in the job
//        In-Stream Type = N: the script resides in an external file
        String jcl = this.isEmbeddedScript && !this.writeScriptToExternalFile ? "Y" : "N";
        properties.put("USE_INSTREAM_JCL", jcl);
    }

    /**
     * Embedded when USEFILE is exactly "NO", or when the entity element itself is a SCRIPT tag.
     */
    private boolean isEmbeddedScript() {
        return "NO".equals(XmlElement.ofNullable(getEntityAttributes())
                .getValueOfFirstChildElementByName("USEFILE"))
                || "SCRIPT".equals(XmlElement.ofNullable(getEntityDefinition()).getTagName());
    }

    /**
     * Only the first LANGUAGE element counts, and any language not listed keeps the ".cmd"
     * default.
     */
    private String getFileNameExtension() {
        NodeList lang = getEntityAttributes().getElementsByTagName("LANGUAGE");
        String fileNameExtension = ".cmd"; // default
        if (lang.getLength() > 0) {
            String language = lang.item(0).getTextContent();
            switch (language) {
                case "PowerShell" -> fileNameExtension = PS_1;
                case "PythonScript" -> fileNameExtension = PY;
                case "PerlScript" -> fileNameExtension = PL;
                case "VBScript" -> fileNameExtension = VBS;
                case "JavaScript" -> fileNameExtension = JS;
            }
        }
        return fileNameExtension;
    }

    static boolean shouldAlwaysAddItemUid(RulesDataSet rules) {
        return !ZenaDefs.addZenaItemUidOnlyWhenNeeded(rules);
    }

    /**
     * The existence check uses the unprefixed, validated name. If that name is missing: when the
     * item UID is added only when needed, the unprefixed name is added; when it is always added,
     * local variables get a UID-prefixed entry via putIfAbsent, and others get the unprefixed
     * name. If the name exists, a local variable still gets a prefixed entry unless the smart
     * folder's mapping already links this job to it. For example, UID "U1" and name "X" produce
     * "%%U1_X" before validation.
     */
    private void addMissingVariableToSmartFolder(ScriptVariable variable) {
        final String itemUid = this.job.getItemUid();

        final String variableNameWithoutPrefix = buildVariableName("", variable);

        if (isMissingVariable(this.job, variableNameWithoutPrefix)) {

            if (!shouldAlwaysAddItemUid(this.rules)) {
                this.job.getSmartFolder().addAutoEdits(variableNameWithoutPrefix, "");
            } else if (variable.isLocalVariable()) {
                final String variableNameWithPrefix = buildVariableName(itemUid + "_", variable);
                this.job.getSmartFolder().getAutoedits().putIfAbsent(variableNameWithPrefix, "");
            } else {
                job.getSmartFolder().addAutoEdits(variableNameWithoutPrefix, "");
            }
        } else if (variable.isLocalVariable() &&
                !this.job.getSmartFolder().getVariablesMapping().hasJobWithVariable(this.job.getJobName(), variable.getName())) {

            final String variableNameWithPrefix = buildVariableName(itemUid + "_", variable);
            job.getSmartFolder().addAutoEdits(variableNameWithPrefix, "");
        }
    }


    /**
     * Converts the Zena Script to a target script for eventual use in a CTM Command job or embedded script.
     */
    private String convertScript() {
        // The handler receives the file extension, the rules and the script text after variable
        // resolution, so a script stored in a variable is converted by its value.
        this.scriptHandler = ScriptHandler.createScriptHandler(
                getFileNameExtension(), getScript(), this.zenaVariablesHandler, this.rules);

        String modifiedScript = this.scriptHandler.handle();

        // Add messages for any script warnings/errors
        this.scriptHandler.getMessageIds().forEach(
                messageId -> Reporter.addMessage(
                        job.getMessages(), messageId, job.getJobName(),
                        new String[]{job.getJobName(), job.getOriginalJobName()}
                )
        );

        // Add autoedits to the job for any referenced System variables
        this.scriptHandler.getVariablesFromScript()
                .stream()
                .filter(ScriptVariable::isSystemVariable)
                .forEach(variable -> addScriptVariableToJob(variable, job));

        // Add autoedits to Smart Folder level in case any variables are referenced from other jobs
        this.scriptHandler.getVariablesFromScript()
                .stream()
                .filter(variable -> variable.isProcessVariable() || variable.isLocalVariable())
                .filter(ScriptVariable::isVariableSet)
                .forEach(this::addMissingVariableToSmartFolder);

        // Must be assigned before writeScriptToFileIfNeeded runs, because that method reads this
        // field to decide whether to write.
        this.writeScriptToExternalFile = this.shouldWriteScriptToFile(this.scriptHandler);

        return writeScriptToFileIfNeeded(modifiedScript);
    }

    static boolean isMissingVariable(ZenaJob job, String variableName) {
        // Autoedit keys include the "%%" prefix, so callers pass names in that form.
        return !job.getSmartFolder().getAutoedits().containsKey(variableName);
    }

    /**
     * Returns fully qualified Control-M variable name, with validation
     */
    private String buildVariableName(String prefix, ScriptVariable variable) {
        // Validation applies to the prefix and name together, so a UID prefix counts against the
        // name rules; "%%" is added after validation.
        String variableName = prefix + variable.getName();
        return "%%" + this.zenaVariablesHandler.validateVariableName(variableName);
    }

    private boolean writeScriptToExternalFileIsEnabled() {
        return isScriptToCommandJob();
    }

    private boolean shouldWriteScriptToFile(ScriptHandler scriptHandler) {
//        Only write the scripts from Zena that are not ignored automation scripts
//        and when the rule "CONVERT_VBSCRIPT_TO_EXTERNAL_FILE" has a value of "VBSCRIPT_TO_COMMAND_JOB".
//
//        Otherwise, converts the script in-place as an embedded script.
        boolean ruleIsEnabled = this.writeScriptToExternalFileIsEnabled();
        // All three conditions must hold: the script is not ignored, it is supported, and the rule
        // selects Command jobs.
        return (!scriptHandler.isScriptIgnored() && scriptHandler.isSupportedScript()) && ruleIsEnabled;
    }

    /**
     * Adds an autoedit to the job for the script variable, when it has a prefix.
     */
    private void addScriptVariableToJob(ScriptVariable variable, ZenaJob job) {
        // The key is "%%" plus the name; nothing is added when the variable has no prefix.
        String variableName = "%%" + variable.getName();

        getScriptVariablePrefix(variable).ifPresent(prefix -> {
            String variableValue = prefix + variable.getName();

            job.addAutoEdits(variableName, variableValue);
        });
    }

    private Optional<String> getScriptVariablePrefix(ScriptVariable variable) {
        String variablePrefix = null;
        if (variable.isProcessVariable()) {
            variablePrefix = "%%";
        } else if (variable.isSystemVariable()) {
            ZenaFolderHierarchy folderHierarchy =
                    this.entitiesDefinitionsManager.getFolderHierarchy();

            String applicationAbbreviation = this.zenaVariablesHandler
                    .createPoolNameFromApplicationName(
                            Optional.ofNullable(folderHierarchy),
                            XmlElement.ofNullable(getEntityDefinition())
                    );

            // The Java literal yields two backslashes, so application abbreviation "FIN" and name
            // "RUN_DATE" give the value "%%\\FIN\RUN_DATE".
            variablePrefix = "%%\\\\" + applicationAbbreviation + "\\";
        }
        return Optional.ofNullable(variablePrefix);
    }

    private String getScript() {
        // Only the first SCRIPT element is read; with none, an empty string goes to resolution.
        NodeList scriptElements = getEntityAttributes().getElementsByTagName("SCRIPT");
        String scriptContent = "";

        if (scriptElements.getLength() > 0) {
            scriptContent = scriptElements.item(0).getTextContent();
        }
        ResolveScriptVariable resolveScriptVariable =
                new ResolveScriptVariable(
                        getEntityDefinition(),
                        processDefinition,
                        scriptContent
                );
        return resolveScriptVariable.resolve();
    }

    @Override
    protected void setmemName(ZenaJob job) {
//        Embedded scripts: MEMNAME = <jobname, at most 60 characters><.vbs/.js/.py/.pl/.ps1/.cmd>
//        File-based scripts: MEMNAME = the script file name
        if (this.isEmbeddedScript) {
            String extension = getFileNameExtension();
            String memName = job.getJobName();
            // The name is cut to 60 characters before the extension is added, so a 70-character
            // job name yields 60 characters plus, say, ".vbs".
            if (memName.length() > 60) {
                memName = memName.substring(0, 60);
            }
            String jobName = memName + extension;
            properties.put("MEMNAME", jobName);
        } else {
            properties.put("MEMNAME", this.fileName);
        }
    }

    @Override
    public String getControlMTaskType() {
        return this.taskType;
    }

    public String writeScriptToFileIfNeeded(String scriptContent) {
        if (this.writeScriptToExternalFile) {
            // Write failures are logged through ExceptionHandler and not rethrown, so the content
            // is still returned and used. The bytes use the platform default charset.
            try {
                Path directoryPath = getScriptDirectory();
                Files.createDirectories(directoryPath);
                Path fullPath = directoryPath.resolve(this.getFileName());
                Files.write(fullPath, scriptContent.getBytes());
            } catch (IOException e) {
                ExceptionHandler.writeToExceptionFile(e);
            }
        }
        return scriptContent;
    }

    private String getFileName() {
        // For application "FIN", parent "DAILY", job "LOAD" and extension ".vbs", the name before
        // sanitizing is "FIN_DAILY_LOAD.vbs"; with a null or blank application, it starts at the
        // parent name.
        String applicationPrefix = Optional.ofNullable(job.getApplication())
                .filter(s -> !s.isBlank())
                .map(application -> application + "_")
                .orElse("");

        return GlobalFunctions
                .toValidFilename(
                        "%s%s_%s%s".formatted(
                                applicationPrefix,
                                job.getParentName(),
                                job.getJobName(),
                                getFileNameExtension()
                        )
                );
    }

    private Path getScriptDirectory() {
        String fileNameExtension = getFileNameExtension();
        // Only ".vbs" maps to the VBScript folder, and every other extension, ".py" included, goes
        // under JavaScript.
        String language = fileNameExtension.equals(".vbs") ? "VBScript" : "JavaScript";
        return fileSystem.getPath(Globs.TEMP_EVALUATION_DIR)
                .resolve("scripts")
                .resolve(language);
    }

    private static class ResolveScriptVariable {
        private final XmlElement processDefinition;
        private final XmlElement taskDefinition;
        private final String script;

        public ResolveScriptVariable(Element taskDefinition, Element processDefinition, String script) {
            this.processDefinition = XmlElement.ofNullable(processDefinition);
            this.taskDefinition = XmlElement.ofNullable(taskDefinition);
            this.script = script;
        }

        public String resolve() {
            // When the script text is just a variable reference, its value is looked up in the
            // task, then in the process, then in the process's grandparent, with the raw text as
            // the last fallback.
            if (isScriptFromVariable()) {
                return tryGetVariableFrom(taskDefinition)
                        .orElseGet(() -> tryGetVariableFrom(processDefinition)
                                .orElseGet(() -> tryGetVariableFrom(getParentProcessDefinition())
                                        .orElse(this.script)));
            } else {
                return this.script;
            }
        }

        private String getVariableName() {
            // Keeps the last dot-separated segment and removes "]" from it, so
            // "[process.VARIABLE.SRC]" yields "SRC", and text without dots is used whole.
            return Stream.of(this.script.split("\\."))
                    .reduce((left, right) -> right)
                    .map(x -> x.replace("]", ""))
                    .orElse(this.script);
        }

        private XmlElement getParentProcessDefinition() {
            // Goes two element levels up from the process definition.
            return this.processDefinition.getParent().getParent();
        }

        private Optional<String> tryGetVariableFrom(XmlElement taskDefinition) {
            // Uses the first VARIABLES element found at any depth, then keeps only direct children
            // whose NAME equals the variable name and whose text is not blank.
            XmlElement variables = taskDefinition.getAllDecnedElementByName("VARIABLES")
                    .stream()
                    .findAny()
                    .orElse(XmlElement.nullXmlElement);

            return variables.getAllDirectchildsElement()
                    .stream()
                    .filter(v -> v.getAttribute("NAME").equals(getVariableName()) && !v.getText().isBlank())
                    .map(XmlElement::getText)
                    .findAny();
        }

        private boolean isScriptFromVariable() {
            // The whole script must match the pattern, not just part of it.
            return ZenaVariablesHandler.variablePattern.matcher(script).matches();
        }
    }
}
