/*
 * Turns a Dollar Universe "uxstr SAP API" script into SAP job settings on a DollarUniverseJob.
 * convert first takes the SAP job name from JOBNAME=, then reads the positional STEPLIST fields.
 * From those fields it writes job attributes and "%%SAPR3-…" auto-edits for a single step, S01. A
 * leading "$" in values is rewritten to "%%" to form variable references. Everything is written
 * straight into the job; nothing is returned.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;

import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SapApiCommandConverter {


    private final String script;
    /**
     * Every conversion step writes its attributes and auto-edits into this job.
     */
    private final DollarUniverseJob job;

    public SapApiCommandConverter(String script, DollarUniverseJob dollarUniverseJob) {
        this.script = script;
        this.job = dollarUniverseJob;
    }

    public void convert() {
        convertJobName();

        addSapApiCommandFromScript();
    }

    private void convertJobName() {
        // The lazy group stops at the first whitespace, so the name needs whitespace after it.
        // Example: "uxstr SAP API JOBNAME=$J1 STEPLIST=…" gives "$J1", which resolves to "%%J1".
        // With no match, MEMNAME and the job-name auto-edit are set to "".
        Pattern pJobName = Pattern.compile("uxstr SAP API JOBNAME=(.*?)\\s+");
        Matcher mJobName = pJobName.matcher(script);

        String sapJobName = "";
        if (mJobName.find()) {
            sapJobName = mJobName.group(1);
        }
        String resolvedSapJobName = resolveVariables().apply(sapJobName);

        job.addAttribute("MEMNAME", resolvedSapJobName);
        job.addAutoEdits("%%SAPR3-JOBNAME", resolvedSapJobName);
    }

    private void addSapApiCommandFromScript() {

        // STEPLIST is read by position inside "((...))". The groups are user, language, program,
        // variant, printer, delete, copies, authorization and archive mode, then two more. Each
        // group stops at a comma or a closing parenthesis. Fields may be empty but still take part
        // in the match, so groups give "" rather than null.
        Pattern p = Pattern.compile(
                "STEPLIST=\"[(]+(.*?(?=,))[,]?(.*?(?=[,|)]))[,]?(.*?(?=[,|)]))[,]?(.*?(?=[,|)]))[,]?(.*?(?=[,|)]))[,]?"
                        +
                        "(.*?(?=[,|)]))[,]?(.*?(?=[,|)]))[,]?(.*?(?=[,|)]))[,]?(.*?(?=[,|)]))[,]?(.*?(?=[,|)]))[,]?(.*?(?=[,|)])).*[)]+\"",
                Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(script);
        // When the script has no STEPLIST, only the job name is converted: there are no step, host
        // or ABAP auto-edits.
        if (m.find()) {

            String user = "";
            String language = "";
            String variant = "";
            String printer = "";
            String delete = "";
            String authorization = "";
            String printImm = "";

            // groupCount() counts the capturing groups of the pattern, eleven here, not the fields
            // present in the script.
            int paramLength = m.groupCount();

            if (paramLength >= 1)
                user = m.group(1);
            if (paramLength >= 2)
                language = m.group(2);
            if (paramLength >= 3)
                convertProgram(m.group(3));
            if (paramLength >= 4)
                variant = m.group(4);
            if (paramLength >= 5)
                printer = m.group(5);
            if (paramLength >= 6)
                delete = m.group(6);
            if (paramLength >= 7)
                convertNCopies(m.group(7));
            if (paramLength >= 8)
                authorization = m.group(8);
            if (paramLength >= 9)
                convertArchMode(m.group(9));
            // The tenth group is not read. printImm comes from the eleventh.
            if (paramLength >= 11)
                printImm = m.group(11);

            // "X" (default), "N" (if 'Delete after printing' is supplied and empty)
            if (delete.isEmpty() && paramLength < 6) {
                delete = "X";
            } else if (delete.isEmpty()) {
                delete = "N";
            }

            // Authorization defaults to the USER value
            if (authorization.isEmpty()) {
                authorization = user;
            }

            // "A" when not supplied
            if (printImm.isEmpty()) {
                printImm = "A";
            }

            // Sets OWNER and the SAP account to the fixed connection name, whatever the script
            // holds.
            convertHost();

            addABAPJob(user, language, variant, printer, delete, authorization, printImm);
        }
    }

    /**
     * A null or blank value becomes "1". The format with 1 yields the key
     * "%%SAPR3-STEP-S01-PRINT_COPIES", because "%%%%" prints as "%%" and "%02d" as "01".
     */
    private void convertNCopies(String nCopies) {
        String value = Optional.ofNullable(nCopies)
                .filter(s -> !s.isBlank()).orElse("1");
        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_COPIES",
                        1), value);

    }

    private void convertHost() {
        String host = "DEFAULT_CONNECTION";
        job.addAttribute("OWNER", host);
        job.addAttribute("OWNER", host);
        job.addAutoEdits("%%SAPR3-ACCOUNT", host);
    }

    private void convertProgram(String program) {
        job.addAutoEdits("%%SAPR3-STEP-S01-PROGRAM", resolveVariables().apply(program));
    }

    /**
     * Maps "1" to "Print", "2" to "PRINT_ARCHIVE" and "3" to "ARCHIVE". Null, empty or any other
     * value falls back to "Print".
     */
    private void convertArchMode(String archMode) {
        String ctmValue = switch (Optional.ofNullable(archMode).orElse("")) {
            case "1" -> "Print";
            case "2" -> "PRINT_ARCHIVE";
            case "3" -> "ARCHIVE";
            default -> "Print";
        };

        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE",
                        1), ctmValue);
    }

    /**
     * Only a "$" at the very start is replaced: "$VAR" becomes "%%VAR", while "A$B" stays
     * unchanged.
     */
    UnaryOperator<String> resolveVariables() {
        return variable -> variable.replaceAll("^\\$", "%%");
    }

    /**
     * Writes the fixed ABAP job settings plus the per-step values for step S01. The form-version
     * optional attributes come from Globs.SAP_TYPE_FORM_VERSION.
     */
    private void addABAPJob(String user, String language, String variant, String printer,
                            String delete, String authorization, String printImm) {
        job.addAttribute("MEMLIB", "Not in use for SAP jobs");
        Globs.SAP_TYPE_FORM_VERSION.forEach(job::setOptionalAtrribute);

        job.addAutoEdits("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
        job.addAutoEdits("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
        job.addAutoEdits("%%SAPR3-JOB_MODE", "CREATE");

        job.addAutoEdits("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
        job.addAutoEdits("%%SAPR3-JOBCLASS", "C");
        job.addAutoEdits("%%SAPR3-JOB_COUNT", "LAST_SCHEDULED");
        job.addAutoEdits("%%SAPR3-JOBCOUNT", "LAST_SCHEDULED");
        job.addAutoEdits("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
        job.addAutoEdits("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
        job.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
        job.addAutoEdits("%%SAPR3-SUBMIT_ASAP", "X");
        job.addAutoEdits("%%SAPR3-DETECT_CHILD_RELEASE", "N");
        job.addAutoEdits("%%SAPR3-DETECT_OPTION", "1");
        job.addAutoEdits("%%SAPR3-INC_APP_STAT", "no");
        job.addAutoEdits("%%SAPR3-RERUN_STEP_NUM", "1");

        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE",
                1), "A");

        // An empty delete flag is written as "N".
        if (delete == null || delete.isEmpty()) {
            job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE",
                    1), "N");
        } else {
            job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE",
                    1), delete);
        }

        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID" ,
                1),"X");
        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION",
                1), "8");
        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER",
                1), "D");
        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER",
                1), "D");

        if (printImm == null || printImm.isEmpty()) {
            printImm = "N";
        }
        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_IMMED",
                1), printImm);

        // Printer, language and user are written only when non-empty, so the auto-edit is missing
        // rather than empty.
        if (printer != null && !printer.isEmpty()) {
            job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_DEST",
                    1), printer);
        }
        if (language != null && !language.isEmpty()) {
            job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-LANGU",
                    1), language);
        }
        if (user != null && !user.isEmpty()) {
            job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-OWNER",
                    1), user);
        }

        // The variant is upper-cased before variables are resolved, so "$var" becomes "%%VAR".
        if (variant != null && !variant.isEmpty()) {
            job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-VAR-NAME",
                    1),
                    resolveVariables().apply(variant.toUpperCase()));
        }

        job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE",
                1), "N");
        // The authorization value, which defaults to the user upstream, is written as the step's
        // LIST_NAME.
        if (authorization != null && !authorization.isEmpty()) {
            job.addAutoEdits(String.format("%%%%SAPR3-STEP-S%02d-LIST_NAME",
                    1), authorization);
        }

        job.addAutoEdits("%%SAPR3-XBP_VERSION", "XBP30");
    }
}
