/*
 * Maps one dSeries AS/400 job definition onto target attributes and %%OS400 auto-edit variables on
 * the same DSeriesJob. convert writes fixed attributes first, then owner, job name, node and
 * member attributes, then variables. Every value is read from the job's XML through one lookup
 * that returns the first matching element's text, or an empty string. A non-empty cmdname marks a
 * command job; otherwise clpname is split into library and program. That choice sets both the
 * MEMLIB/MEMNAME attributes and either the MEM_LIB/MEM_NAME or the CMDLINE1 variable.
 */
package com.zaldetra.ctmconvert.dSeries.as400;

import com.zaldetra.ctmconvert.common.draftwriter.VersionControl;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.predicates.ComparablePredicate;
import com.zaldetra.ctmconvert.dSeries.DSeriesJob;
import com.zaldetra.ctmconvert.dSeries.DseriesGlobals;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

public class AS400Convertor {
    private DSeriesJob dSeriesJob;

    public AS400Convertor(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
    }

    public void convert() {
        addDefaultAttributes();
        addAttributes();
        addVariables();
    }

    private void addDefaultAttributes() {
        dSeriesJob.addAttribute("TASKTYPE", "Job");
        dSeriesJob.addAttribute("APPL_TYPE", "OS400");
        dSeriesJob.addAttribute("APPL_VER", "*ALL");
        dSeriesJob.addAttribute("CM_VER", VersionControl.getcurrentFullVersion());
        dSeriesJob.addAttribute("APPL_FORM", "OS/400 Full");
    }

    private void addVariables() {
        ParametersAndOthersConvertor convertor = new ParametersAndOthersConvertor(
                getElementValueByElementTag("others"),
                getElementValueByElementTag("param"));

        dSeriesJob.addAllAutoEdits(convertor.convertOthers());
        dSeriesJob.addAllAutoEdits(convertor.convertParameters());

        // Owner and job name are added even when their tags are missing, as empty strings, unlike
        // the libl, jobq and jobd values below, which are skipped when empty.
        dSeriesJob.addAutoEdits("%%OS400-JOB_OWNER", getElementValueByElementTag("user"));
        dSeriesJob.addAutoEdits("%%OS400-JOB_NAME", getElementValueByElementTag("jobname"));

        addVariablesIfExist("libl", "%%OS400-INLLIBL");
        addVariablesIfExist("jobq", "%%OS400-JOBQ");
        addVariablesIfExist("jobd", "%%OS400-JOBD");

        addCmdOrProgVariables();
    }

    private void addCmdOrProgVariables() {
        if (!isOS400Command()) {
            Pair<String, String> libAndProgram = getLibAndProgram();
            dSeriesJob.addAutoEdits("%%OS400-MEM_LIB", libAndProgram.getKey());
            dSeriesJob.addAutoEdits("%%OS400-MEM_NAME", libAndProgram.getValue());
        } else {
            // The doubled percent signs format to a literal %%, so the key becomes
            // %%OS400-CMDLINE1 and holds the whole cmdname text.
            dSeriesJob.addAutoEdits(String.format("%%%%OS400-CMDLINE%s", 1), getElementValueByElementTag("cmdname"));
        }
        dSeriesJob.addAutoEdits("%%OS400-OBJTYP", !isOS400Command() ? "*PGM" : "*CMDLINE");
    }

    private void addVariablesIfExist(String dSeriesElementName, String ctmVarName) {
        String elementValue = getElementValueByElementTag(dSeriesElementName);
        if (!elementValue.isEmpty())
            dSeriesJob.addAutoEdits(ctmVarName, elementValue);
    }

    private void addAttributes() {
        dSeriesJob.addAttribute("OWNER", getElementValueByElementTag("user"));
        dSeriesJob.addAttribute("JOBNAME", getElementValueByElementTag("jobname"));

        String nodeId = getElementValueByElementTag("agent");
        // The NODEID attribute gets whatever value this validation returns rather than the raw
        // agent text; the job name and this job's message list are passed along with it.
        String validatedNodeId = FieldValidation.instance().validateAndReturnFixedValue("NODEID", nodeId, true, "agent", dSeriesJob.getJobName(), dSeriesJob.getMessages());
        dSeriesJob.addAttribute("NODEID", validatedNodeId);

        if (!isOS400Command()) {
            Pair<String, String> libAndProgram = getLibAndProgram();
            dSeriesJob.addAttribute("MEMLIB", libAndProgram.getKey());
            dSeriesJob.addAttribute("MEMNAME", libAndProgram.getValue());
        }
    }

    private boolean isOS400Command() {
        return !getElementValueByElementTag("cmdname").isEmpty();
    }


    /**
     * Tests elements under the root by tag name through DseriesGlobals.elemntNameMatch and returns
     * the text of the first match; a missing tag yields an empty string, which callers treat as
     * absent.
     */
    private String getElementValueByElementTag(String elementTag) {
        XmlElement rootElement = dSeriesJob.getRootElement();
        List<XmlElement> matchingElments = rootElement.filterAndReturnXmlElement(new ComparablePredicate() {
            @Override
            public boolean testImpl(Element subjectElement) {
                return DseriesGlobals.elemntNameMatch(subjectElement, elementTag);
            }
        });

        return matchingElments.stream()
                .findFirst()
                .map(e -> e.getText())
          .orElse("");
    }

    /**
     * Splits clpname on '/': the last piece is the program, and everything before it, rejoined
     * with '/', is the library, so QGPL/SUB/PAYROLL gives (QGPL/SUB, PAYROLL). With no slash, the
     * library comes from as400lib, or *LIBL when that is empty, so PAYROLL alone gives (*LIBL,
     * PAYROLL).
     */
    private Pair<String, String> getLibAndProgram() {
        String clpPath = getElementValueByElementTag("clpname");
        String[] splitPath = clpPath.split("/");
        String program = splitPath[splitPath.length - 1];
        String lib;

        if (clpPath.contains("/")) {
            lib = String.join("/", Arrays.copyOfRange(splitPath, 0, splitPath.length - 1));
        } else {
            lib = getElementValueByElementTag("as400lib");
            lib = lib.isEmpty() ? "*LIBL" : lib;
        }

        return new Pair(lib, program);
    }
}
