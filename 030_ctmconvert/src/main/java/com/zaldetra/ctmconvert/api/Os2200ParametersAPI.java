package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Writes OS2200 job settings into the entity. The member name and the job owner are composite
 * values: each setter reads the stored value, replaces one part and writes it back.
 */
public class Os2200ParametersAPI {
    CtmBaseEntity entity;

    /**
     * Default maps to an empty value that is never stored; setShowOutput removes the variable
     * instead.
     */
    public enum ShowOutputType {
        Default(""),
        YesAndDeleteAllOutput("Y"),
        NoAndRetainJobOutput("N"),
        YesAndRetainAllOutput("Y-ALL"),
        NoAndRetainAllOutput("N-ALL")
        ;
        private String value;

        ShowOutputType(String value) {
            this.value = value;
        }
    }

    /**
     * Constructor.
     * @param entity
     */
    public Os2200ParametersAPI(CtmBaseEntity entity){
        this.entity = entity;
    }

    /**
     * Set the show output parameter.
     * @param showOutputType Show output type.
     */
    public void setShowOutput(Os2200ParametersAPI.ShowOutputType showOutputType){
        // Null and Default both remove the variable, so it is never left empty.
        if (showOutputType == null || showOutputType == Os2200ParametersAPI.ShowOutputType.Default)
            entity.removeVariable("%%OS2200-MULTIPLE_SYM");
        else
            entity.addVariable(new Variable("%%OS2200-MULTIPLE_SYM",showOutputType.value));
    }

    /**
     * Set the qualifier attribute.
     * @param qualifier Qualifier.
     */
    public void setQualifier(String qualifier){
        entity.addVariable(new Variable("%%OS2200-QUALIFIER",qualifier));
        // The qualifier is written both as a variable and as the MEMLIB attribute.
        entity.addAttribute("MEMLIB",qualifier);
    }

    /**
     * Each member-name setter re-parses the stored name, so calls may come in any order. For
     * example, setFile("A"), then setCycle(3), then setElement("E") gives "A(3).E".
     */
    public void setFile(String file){
                     MemNameExtractor extractor = new MemNameExtractor(entity);
                     extractor.replaceFileValue(file);
    }

    public  void setCycle(int cycle){
        MemNameExtractor extractor = new MemNameExtractor(entity);
        extractor.replaceCycleValue(cycle);
    }
    public  void setElement(String element){
        MemNameExtractor extractor = new MemNameExtractor(entity);
        extractor.replaceElementValue(element);

    }
    public void setVersion(String version){
        MemNameExtractor extractor = new MemNameExtractor(entity);
        extractor.replaceVersionValue(version);
    }

    /**
     * Script, command and override qualifier exclude each other. Each of those setters calls this
     * first, which clears all three and sets USE_INSTREAM_JCL to "N".
     */
    private void clearAllNonCommonAttributes(){
        entity.addAttribute("USE_INSTREAM_JCL","N");
        entity.removeAttribute("INSTREAM_JCL");
        entity.removeAttribute("OVERLIB");
        entity.removeVariable("%%OS2200-UIS_COMMAND");
    }

    public void setScript(String script){
        clearAllNonCommonAttributes();
        // Must follow the clear, which has just set this attribute to "N".
        entity.addAttribute("USE_INSTREAM_JCL","Y");
        entity.addAttribute("INSTREAM_JCL",script);
    }

    /**
     * Set the command to be executed by the primary section of the UIS job script. In the CTMEM client, this is the "UIS Command" field.
     * @param command Command
     */
    public void setCommand(String command){
        clearAllNonCommonAttributes();
        entity.addVariable(new Variable("%%OS2200-UIS_COMMAND", command));
    }


    /**
     * Set the override qualifier
     * @param overrideQualifier
     */
    public void setOverrideQualifier(String overrideQualifier){
        clearAllNonCommonAttributes();
        entity.addAttribute("OVERLIB", overrideQualifier);
    }


    /**
     * Sets the account ID
     * @param accountId
     */
    public void setAccountId(String accountId){
       // Read-modify-write keeps the other half of the owner. For example, "ACC/USR" followed by
       // setAccountId("X") gives "X/USR".
       JobOwnerProps props = getJobOwner();
       props.accountId = accountId;
       setJobOwner(props);
    }

    /**
     * Sets run-as user
     * @param runAs
     */
    public void setRunAs(String runAs){
        JobOwnerProps props = getJobOwner();
        props.runAs = runAs;
        setJobOwner(props);
    }


    /**
     * Set the command to run before the UIS command. In the CTMEM client, this is the "Pre Command" field.
     * @param preCommand Pre command line.
     */
    public void setPreCommand(String preCommand){
        entity.addVariable(new Variable("%%OS2200-UIS_PRECMD",preCommand));
    }

    /**
     * Set the command to run after the UIS command. In the CTMEM client, this is the "Post Command" field.
     * @param postCommand Post command line.
     */
    public void setPostCommand(String postCommand){
        entity.addVariable(new Variable("%%OS2200-UIS_POSTCMD", postCommand));
    }

    /**
     * Sets the priority.
     * @param priority Priority.
     */
    public void setPriority(String priority){
        entity.addVariable(new Variable("%%OS2200-PRIORITY", priority));
    }

    /**
     *Sets the options.
     * @param options Options.
     */
    public void setOptions(String options){
        entity.addVariable(new Variable("%%OS2200-OPTIONS", options));
    }

    private void setJobOwner(JobOwnerProps ownerProps){
        entity.addVariable(new Variable("%%OS2200-JOB_OWNER", ownerProps.getFormattedJobOwner()));
    }

    private JobOwnerProps getJobOwner(){
        // A missing or empty owner starts both parts empty.
        String jobOwner= entity.getVariableByName("%%OS2200-JOB_OWNER");
        if (isNullOrEmpty(jobOwner))
            return new JobOwnerProps("","");

        return getJobOwner(jobOwner);
    }

    // Job owner is stored as "accountId/runAs", or just "runAs"
    private JobOwnerProps getJobOwner(String jobOwner){
        // "ACC/USR" gives account ACC and run-as USR. A value without a slash is taken as run-as
        // only.
        String[] props = jobOwner.split("/");
        if (hasOnlyRunAs(props)) return  new JobOwnerProps("", props[0]);
        return new JobOwnerProps(props[0], props[1]);
    }

    private static boolean hasOnlyRunAs(String[] props) {
        return props.length == 1;
    }

    /**
     * Sets the run id.
     * @param runId
     */
    public void setRunID(String runId){
        entity.addVariable(new Variable("%%OS2200-RUNID", runId));
    }

    /**
     * Sets the project id
     * @param projectId
     */
    public void setProjectID(String projectId){
        entity.addVariable(new Variable("%%OS2200-PROJECT", projectId));
    }

    /**
     * Sets a value indicating whether symbolics and breakpoints should be enabled in the job wrapper (value = N) or disabled (value = Y)
     * @param doNotUseSymAndBrkptInJobWrapper
     */
    public void setDoNotUseSymAndBrkptInJobWrapper(boolean doNotUseSymAndBrkptInJobWrapper){
        setBooleanVariable("%%OS2200-INJOBPR", doNotUseSymAndBrkptInJobWrapper);
    }
    /**
     * Sets a value indicating whether the RUNCARD from the user job's run stream should be used to submit the user job.
     * @param useRuncard
     */
    public void setUseOriginalRuncardFromUserJobRunstream(boolean useRuncard){
       setBooleanVariable("%%OS2200-USE_RUNCARD", useRuncard);
    }

    /**
     * Sets a value indicating whether a run ID from an AutoEdit variable or from the user job run stream should be used
     * @param useRunId
     */
    public void setUseRunIdFromAutoEditVariableOrJobRunstream(boolean useRunId){
       setBooleanVariable("%%OS2200-USER_RUNIDS", useRunId);
    }

    /**
     * Sets a value indicating whether a job should be submitted under a different account.
     * @param allow
     */
    public void setAllowJobSubmissionUnderDifferentOwner(boolean allow){
        setBooleanVariable("%%OS2200-USER_SECURITY", allow);
    }

    /**
     * Sets a value indicating whether AutoEdit variables and control statements in the user job run stream should be analyzed and translated.
     * @param analyze
     */
    public void setAnalyzeAndTranslateVariablesInJobRunstream(boolean analyze){
       setBooleanVariable("%%OS2200-RUNSARG", analyze);
    }

    /**
     * Booleans are stored as "Y" or "N".
     */
    private void setBooleanVariable(String name, boolean value){
        entity.addVariable(new Variable(name, convertBooleanToYesOrNo(value)));
    }

    @NotNull
    private static String convertBooleanToYesOrNo(boolean b) {
        return b ? "Y" :"N";
    }

    /**
     * Sets a value indicating whether the job owner should not be set for the job wrapper submission.
     * @param useDifferentAccountId
     */
    public void setDoNotSetJobOwnerToJobWrapperSubmission(boolean useDifferentAccountId){
       setBooleanVariable("%%OS2200-SKIPCHGOWN", useDifferentAccountId);
    }

    /**
     * Sets a value indicating whether the account specified in the user job runstream should be validated prior to job submission.
     * @param validateAccountId
     */
    public void setPerformAccountValidationBeforeSubmission(boolean validateAccountId){
        this.setBooleanVariable("%%OS2200-USER_VALIDATION", validateAccountId);
    }

    /**
     * Sets a value indicating whether checking of the status file indicator should be bypassed.
     * @param bypassCheckForFfiag
     */
    public void setBypassCheckingOfTheStatusFileIndicator(boolean bypassCheckForFfiag){
        setBooleanVariable("%%OS2200-FFLAG_BYPASS", bypassCheckForFfiag);
    }

    /**
     * Sets a value indicating whether the job wrapper should not use ADDRUN to run the user job.
     * @param useAddRun
     */
    public void setDoNotRunUserJobViaAddInJobWrapper(boolean useAddRun){
        setBooleanVariable("%%OS2200-DISABLE_ADDRUN", useAddRun);
    }

    /**
     * Sets the value of the OS2200/SYSPR job setting for SET COND that is set after a job successfully completes.
     * @param condition
     */
    public void setSetCondition(int condition){
        // Stored as a decimal string, for example -1 becomes "-1".
        entity.addVariable(new Variable("%%OS2200-SETC", Integer.toString(condition)));
    }

    public void setDeadline(String deadline){
        entity.addVariable(new Variable("%%OS2200-DEADLINE", deadline));
    }

    /**
     * Sets the value of the OS2200/SYSPR job setting for limiting the average number of pages of printer output per file cycle that a job is allowed to produce.
     * @param pages
     */
    public void setPages(int pages){
       entity.addVariable(new Variable("%%OS2200-PAGES", Integer.toString(pages)));
    }

    /**
     * Sets the value of the OS2200/SYSPR job setting for cards.
     * @param cards
     */
    public void setCards(int cards){
        entity.addVariable(new Variable("%%OS2200-CARDS", Integer.toString(cards)));
    }

    /**
     * Sets the value of the OS2200/SYSPR job setting for limiting the number of CPU time used by the job
     * @param runTime
     */
    public void setRuntime(String runTime){
        entity.addVariable(new Variable("%%OS2200-RUNTIME", runTime));
    }

    /**
     * Set the value of the OS2200/SYSPR job setting for start time
     * @param startTime
     */
    public void setStartTime(String startTime) {
        entity.addVariable(new Variable("%%OS2200-STARTTIME", startTime));
    }

    /**
     * Parses and rebuilds the member name "file(cycle).element/version". It writes both the
     * MEM_NAME variable and the MEMNAME attribute with the same text.
     */
    private static class MemNameExtractor {
        // file(cycle).element/version
        private static final String OS2200MEM_NAME_format = "^(?<file>[a-zA-Z0-9_\\-$]+)(\\((?<cycle>[0-9]+)\\))?(\\.(?<element>[a-zA-Z0-9_\\-$]+))?(/(?<version>[a-zA-Z0-9_\\-$]+))?$";
        private static final  Pattern pattern = Pattern.compile(OS2200MEM_NAME_format);
        private final CtmBaseEntity entity;

        MemNameExtractor(CtmBaseEntity entity){
            this.entity = entity;
        }

        public  void replaceFileValue(String file){
            MemNameProperties currentProps = extractProperties();
            currentProps.file = file;

            writeMemNameVariable(currentProps);
        }

        public  void replaceElementValue(String element){
            MemNameProperties currentProps = extractProperties();
            currentProps.element = element;
            writeMemNameVariable(currentProps);
        }

        public  void replaceCycleValue(int cycle){
            MemNameProperties currentProps = extractProperties();
            // A negative cycle is written as "(-3)". The pattern accepts digits only, so the next
            // read of that name starts from empty parts.
            currentProps.cycle = Integer.toString(cycle);
            writeMemNameVariable(currentProps);
        }

        private void writeMemNameVariable(MemNameProperties currentProps) {
            String varValue = buildMemName(currentProps);
            entity.addVariable(new Variable("%%OS2200-MEM_NAME",varValue));
            entity.addAttribute("MEMNAME", varValue);
        }

        public  void replaceVersionValue(String version){
            MemNameProperties currentProps = extractProperties();
            currentProps.version = version;
            writeMemNameVariable(currentProps);
        }

        private MemNameProperties extractProperties() {
            // If the variable is absent or the whole value does not match, all parts start empty.
            // The next write then keeps only the part being set. Optional groups that did not
            // match come back null, and the formatters omit them.
            return Optional.ofNullable(entity.getVariableByName("%%OS2200-MEM_NAME"))
                    .map(pattern::matcher)
                    .filter(Matcher::find)
                    .map(m -> new MemNameProperties(getCleanFileValue(m),
                            getCleanCycleNumber(m),
                            getCleanElementValue(m),
                            getCleanVersionNumber(m)))
                    .orElse(new MemNameProperties("","","",""));
        }

        private String getCleanFileValue(Matcher m) {
            return m.group("file");
        }
        private String getCleanVersionNumber(Matcher m) {
            return m.group("version");
        }
        private String getCleanElementValue(Matcher m) {
            return m.group("element");
        }

        private String getCleanCycleNumber(Matcher m) {
            return m.group("cycle");
        }

        private String buildMemName(MemNameExtractor.MemNameProperties props) {
            // File must not be null because it is trimmed without a check. The other parts are
            // trimmed and omitted when null or empty.
            return props.file.trim() + props.getFormattedCycle() + props.getFormattedElement() + props.getFormattedVersion();
        }

        public class MemNameProperties{
            public String file;
            private String cycle;
            private String element;
            private String version;

            public MemNameProperties(String file, String cycle, String element, String version) {
                this.version = version;
                this.file = file;
                this.cycle = cycle;
                this.element = element;
            }


            public String getFormattedCycle() {
                return isNullOrEmpty(cycle) ? "" : "(" + cycle.trim() + ")";
            }


            public String getFormattedVersion() {
                return isNullOrEmpty(version) ? "" : "/" + version.trim();
            }


            public String getFormattedElement() {
                return isNullOrEmpty(element) ? "" : "." + element.trim();
            }

        }
    }


    private static boolean isNullOrEmpty(String value) {
        // Null and "" count as empty; whitespace-only text does not.
        return Objects.equals(value,"") || value == null;
    }

    private static boolean isNotNullOrEmpty(String value) {
        return !isNullOrEmpty(value);
    }
    private class JobOwnerProps {
        private String accountId;
        private String runAs;

        public JobOwnerProps(String accountId, String runAs){
            this.accountId = accountId;
            this.runAs = runAs;
        }

        /**
         * Empty parts are skipped. An empty account with run-as "USR" gives "USR", and two empty
         * parts give "".
         */
        public String getFormattedJobOwner(){
            return Stream.of(accountId,runAs)
                    .filter(Os2200ParametersAPI::isNotNullOrEmpty)
                    .collect(Collectors.joining("/"))
                    ;
        }
    }
}
