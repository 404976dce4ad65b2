/*
 * Converts a UC4 job on an OS400 host into OS/400 job attributes and %%OS400- variables, drawing
 * on the job's XML element and its MSCRI object attribute. convertToCm drives a private
 * RealConvertor, which holds the constructor's job and reads its XML element once. The steps run
 * in a fixed order: the name, the fixed application attributes, the variables, the empty MEMNAME,
 * the job description, and finally the unsupported warning. Lines of the PSCRI pre-script that
 * match the LDA and CALL PGM patterns become variables, and the static remove functions strip the
 * same matches from a script string.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OS400Convertor implements CmConvertor  {

    /**
     * Built for the constructor's job; convertToCm and getConvertJobName act on that job, while
     * only the unsupported-message check reads the argument passed in.
     */
    private final RealConvertor convertor;

    public OS400Convertor(final UC4Job uc4Job) {
        this.convertor = new RealConvertor(uc4Job);
    }

    @Override
    public void convertToCm(UC4Job uc4Job) {
        this.convertor.setJobname();
        this.convertor.addOs400Attributes();
        this.convertor.addOs400Variables();
        this.convertor.cleanAttributes();
        this.convertor.setJobDescription();
        this.addUnsupportedMessage(uc4Job);
    }

    @Override
    public String getConvertJobName(UC4Job uc4Job) {
        // Computes the same validated, trimmed name that setJobname applies, without adding a
        // variable or renaming the job.
        return this.convertor.getOS400FullJobname();
    }

    private void addUnsupportedMessage(UC4Job uc4Job) {
        XmlElement element = uc4Job.getJobXmlElement();
        // WRN8039 is added only when the XML element exists and its Com attribute is exactly "0".
        if (element != null && element.getAttribute("Com").equals("0"))
            addMessage(uc4Job, "WRN8039");
    }

    /**
     * Every message carries two parameters: the original job name, then the job's current name.
     */
    private static void addMessage(UC4Job uc4Job, String message) {
        String originalJobName = uc4Job.getOriginalJobName();
        String jobName = uc4Job.getJobName();
        uc4Job.addMessage(message, originalJobName, jobName);
    }

    public static boolean isOs400Type(String hostType) {
        // The comparison is case-sensitive, so "os400" does not match; null gives false.
        return hostType != null && hostType.equals("OS400");
    }

    /**
     * Matches text such as CHGDTAARA DTAARA(*LDA (10 5)) VALUE('ABC'), capturing 10, 5 and ABC;
     * whitespace must separate the two numbers and the value cannot contain a single quote.
     */
    private static final Pattern ldaPattern = Pattern.compile("CHGDTAARA\\s+DTAARA\\(\\*LDA\\s+\\((?<num1>\\d+)\\s+(?<num2>\\d+)\\)\\)\\s+VALUE\\('(?<value>[^']+)'\\)");

    private class RealConvertor {

        private final UC4Job uc4Job;
        private final XmlElement element;

        public RealConvertor(UC4Job uc4Job) {
            this.uc4Job = uc4Job;
            this.element = uc4Job.getJobXmlElement();
        }

        public void setJobname() {
            String jobname = getOS400FullJobname();
            // The same fixed name is stored both as %%OS400-JOB_NAME and as the job's name.
            uc4Job.addVariable("%%OS400-JOB_NAME", jobname);

            uc4Job.setName(jobname);
        }

        private String getOS400FullJobname() {
            // The original name is trimmed before FieldValidation applies the OS400JOBNAME rule
            // and returns its fixed value.
            return FieldValidation.instance().validateAndReturnFixedValue(
                    "OS400JOBNAME", this.uc4Job.getOriginalJobName().trim());
        }

        public void cleanAttributes() {
            uc4Job.addAttribute("MEMNAME", "");
        }

        public void addOs400Attributes() {
            uc4Job.addAttribute("APPL_TYPE", "OS400");
            uc4Job.addAttribute("APPL_VER", "7.0.01");
            uc4Job.addAttribute("APPL_FORM", "OS/400 Full");
            uc4Job.addAttribute("CM_VER", "N/A");

            uc4Job.addAttribute("TASKTYPE", "Job");
        }

        public void addOs400Variables() {
            // Variables are added in this order: entry length 4000, optional job queue, owner,
            // object type *MULTICMD, numbered command lines, then LDA and pre-command variables
            // from the pre-script.
            uc4Job.addVariable("%%OS400-AEV_LEN", "4000");
            setJobQueue();
            final String jobOwner = "controlm";
            uc4Job.addVariable("%%OS400-JOB_OWNER", jobOwner);

            uc4Job.addVariable("%%OS400-OBJTYP", "*MULTICMD");
            addOS400MultipleCommands();

            getLDAVariables().forEach(p -> uc4Job.addVariable(p.getKey(), p.getValue()));
            getPrecmdVariables().forEach(p -> uc4Job.addVariable(p.getKey(), p.getValue()));
        }

        private boolean isNotEmptyLine(String line) {
            // Null, empty and "!"-prefixed lines are skipped; a line of only spaces is kept.
            return line != null && !line.isEmpty() && !line.startsWith("!");
        }

        private void setJobQueue() {
            if (element != null) {
                String jobQueue = element.getFirstChildValue("JobQueue");
                // %%OS400-JOBQ is added only when a JobQueue child value exists, with its
                // surrounding whitespace trimmed.
                if (jobQueue != null) {
                    uc4Job.addVariable("%%OS400-JOBQ", jobQueue.trim());
                }
            }
        }


        private List<Pair<String, String>> getLDAVariables() {
            Function<String[], List<Pair<String, String>>> extractLDAs =
                    (ls) -> Arrays.stream(ls)
                            .map(ldaPattern::matcher)
                            .filter(Matcher::find)
                            .map(r -> {
                                // For CHGDTAARA DTAARA(*LDA (10 5)) VALUE('ABC') this yields the
                                // pair %%OS400-LDA_10_5 and ABC; lines without a match are
                                // dropped.
                                String ldaVariable = "%%OS400-LDA_"
                                        + r.group("num1")
                                        + "_" + r.group("num2");
                                String value = r.group("value");
                                return Pair.of(ldaVariable, value);
                            })
                            .toList();

            // Any missing link (no element, PRE_SCRIPT, PSCRI or text) gives an empty list; the
            // text is split on LF or CRLF so each line is matched on its own.
            return Optional.ofNullable(element)
                    .map(e -> e.getFirstChildElementByName("PRE_SCRIPT"))
                    .map(e -> e.getFirstChildElementByName("PSCRI"))
                    .map(XmlElement::getText)
                    .map(e -> e.split("\\r?\\n"))
                    .map(extractLDAs)
                    .filter(ls -> !ls.isEmpty())
                    .orElse(Collections.emptyList());
        }

        private List<Pair<String, String>> getPrecmdVariables() {
            Function<String[], List<Pair<String, String>>> extractPreCommands =
                    (ls) -> {
                        // The counter is an AtomicInteger because the lambda cannot change a local
                        // int; it restarts at 1 on each call, so numbering follows the order of
                        // matching lines.
                        final AtomicInteger index = new AtomicInteger(1);
                        return Arrays.stream(ls)
                                .map(precmdPattern::matcher)
                                .filter(Matcher::find)
                                .map(
                                        r -> Pair.of(String.format("%%%%OS400-PRECMD%d", index.getAndIncrement()), r.group()))
                                .toList();
                    };

            return Optional.ofNullable(element)
                    .map(e -> e.getFirstChildElementByName("PRE_SCRIPT"))
                    .map(e -> e.getFirstChildElementByName("PSCRI"))
                    .map(XmlElement::getText)
                    .map(e -> e.split("\\r?\\n"))
                    .map(extractPreCommands)
                    .filter(ls -> !ls.isEmpty())
                    .orElse(Collections.emptyList());
        }

        private void addOS400MultipleCommands() {
            // MSCRI is split on LF only, and numbers count only the kept lines: for lines CALL A,
            // !note and :X the result is CMDLINE1=CALL A and CMDLINE2=:X.
            String[] lines = this.uc4Job.getObj().getAttribute("MSCRI").split("\n");

            int i = 1;
            boolean isCmdWithScript = false;
            for (String line : lines) {
                if (isNotEmptyLine(line)) {
                    uc4Job.addVariable("%%OS400-CMDLINE%s".formatted(i++), line);
                    // A kept line starting with ":" sets the flag, so WRN8068 is added at most
                    // once, after the loop.
                    if (!isCmdWithScript && line.startsWith(":")) {
                        isCmdWithScript = true;
                    }
                }
            }

            if (isCmdWithScript) {
                addMessage(uc4Job, "WRN8068");
            }
        }

        public void setJobDescription() {
            // %%OS400-JOBD is added only for a non-empty JobDescription value.
            Optional.ofNullable(element)
                    .map(e -> e.getFirstChildValue("JobDescription"))
                    .filter(v -> !v.isEmpty())
                    .ifPresent(value -> uc4Job.addVariable("%%OS400-JOBD", value));
        }
    }


    private boolean isVariableFormat(String jobname) {
        return jobname.startsWith("&") && jobname.endsWith("#");
    }


    public static String removeConvertedOS400LinesFromScript(String script) {
        // compose runs the CALL PGM removal first and the LDA removal second; only the matched
        // text is removed, so the rest of each line and its line break remain.
        return removeLDAFromScript()
                .compose(removePrecmdFromScript())
                .apply(script);
    }

    public static Function<String, String> removeLDAFromScript() {
        return (script) -> ldaPattern.matcher(script).replaceAll("");
    }

    /**
     * The greedy .+ reaches the last closing parenthesis on the line, and a match may start
     * anywhere within it.
     */
    private static final Pattern precmdPattern = Pattern.compile("CALL\\s+PGM\\(.+\\)");

    public static Function<String, String> removePrecmdFromScript() {
        return (script) -> precmdPattern.matcher(script).replaceAll("");
    }
}
