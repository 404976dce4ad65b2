package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.BaseSapExternalStep;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.PrintArchiveMode;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.PrintOptions;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.SapABAPStep;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.SapExternalCommandStep;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.SapExternalProgramStep;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.SapStep;

import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

public class SapStepsAdapter {
    /**
     * Matches "SAPR3-STEP-S", exactly two digits (capture group 1), a hyphen, and then the rest of
     * the name as the named group parameterName. For example, "SAPR3-STEP-S01-PROGRAM" gives "01"
     * and "PROGRAM".
     */
    private static final Pattern SAP_STEPS_PATTERN = Pattern.compile("SAPR3-STEP-S([0-9]{2})-(?<parameterName>.*)");
    private final VariablesAdapter variablesAdapter;

    public SapStepsAdapter(VariablesAdapter variablesAdapter) {
        this.variablesAdapter = variablesAdapter;
    }

    public List<SapStep> getSteps() {
        return variablesAdapter.convertAutoEditsWithPattern(SAP_STEPS_PATTERN, this::sapStepFrom);
    }

    private SapStep sapStepFrom(List<VariableWrapper> variables) {
        // The type-specific object is created first, so that the common program and owner fields
        // are added to whichever subtype was chosen.
        SapStep sapStep = convertStepByType(variables);

        return addBaseStepFields(variables, sapStep);
    }

    private SapStep convertStepByType(List<VariableWrapper> variables) {
        String stepType = VariablesAdapter.getParameterFrom(variables, "STEP_TYPE");
        // "A" gives an ABAP step, "C" an external command and "E" an external program. Any other
        // code gives a plain SapStep that carries only the base fields added afterwards.
        switch (stepType) {
            case "A":
                return createSapABAPStep(variables);
            case "C":
                return createSapExternalCommandStep(variables);
            case "E":
                return createSapExternalProgramStep(variables);
            default:
                return createEmptyStep();

        }
    }

    private SapStep createEmptyStep() {
        return new SapStep();
    }

    private BaseSapExternalStep createSapExternalProgramStep(List<VariableWrapper> variables) {
        return buildBaseExternalStep(new SapExternalProgramStep(), variables);
    }

    /**
     * Shared by command and program steps. The target host and variant name may be null when
     * absent, and the four flags come from BaseSapR3JobAdapter.isSapSelected on the step's own
     * variables.
     */
    private BaseSapExternalStep buildBaseExternalStep(BaseSapExternalStep sapStep, List<VariableWrapper> variables) {
        return sapStep
                .withTargetHost(VariablesAdapter.getParameterFrom(variables, "TARGET_HOST", null))
                .withLogExternalErrors(BaseSapR3JobAdapter.isSapSelected(variables, "LOG_STDERR"))
                .withLogExternalOutput(BaseSapR3JobAdapter.isSapSelected(variables, "LOG_STDOUT"))
                .withWaitExternalTermination(BaseSapR3JobAdapter.isSapSelected(variables, "WAIT_FOR_TERM"))
                .withActiveTrace(BaseSapR3JobAdapter.isSapSelected(variables, "ACTIVATE_TRACE"))
                .withVariantName(getVariantName(variables));
    }

    private BaseSapExternalStep createSapExternalCommandStep(List<VariableWrapper> variables) {
        // OPERSYS is set before the shared external fields, which only add to the same object.
        SapExternalCommandStep sapStep = new SapExternalCommandStep()
                .withOperatingSystem(VariablesAdapter.getParameterFrom(variables, "OPERSYS", null));
        return buildBaseExternalStep(sapStep, variables);
    }

    private SapABAPStep createSapABAPStep(List<VariableWrapper> variables) {
        SapABAPStep sapABAPStep = new SapABAPStep()
                .withLanguage(VariablesAdapter.getParameterFrom(variables, "LANGU", null));

        // Print archive mode is set only for a recognised code. The variant, archive and print
        // attributes follow, and each reads its own parameters from the same variable list.
        getPrintArchiveMode(variables).ifPresent(sapABAPStep::withPrintArchiveMode);
        convertVariantName(sapABAPStep, variables);
        convertArchiveAttributes(sapABAPStep, variables);
        convertPrintAttributes(sapABAPStep, variables);
        return sapABAPStep;
    }

    private void convertArchiveAttributes(SapABAPStep sapABAPStep, List<VariableWrapper> variables) {
        sapABAPStep.setArchiveId(VariablesAdapter.getParameterFrom(variables, "ARCH_ID", null));
        sapABAPStep.setArchiveDocumentType(VariablesAdapter.getParameterFrom(variables, "ARCHIVE_OBJECT", null));
        sapABAPStep.setArchiveInformationField(VariablesAdapter.getParameterFrom(variables, "ARCHIVE_INFO", null));
        sapABAPStep.setArchiveText(VariablesAdapter.getParameterFrom(variables, "ARCH_TEXT", null));
        sapABAPStep.setArchiveObjectType(VariablesAdapter.getParameterFrom(variables, "ARCHIVE_SAPOBJECT", null));
    }

    private void convertPrintAttributes(SapABAPStep sapABAPStep, List<VariableWrapper> variables) {
        // Time to print, cover page and cover sheet always get an enum value, because their
        // mappings fall back to a default constant for unrecognised codes.
        sapABAPStep.setTimeToPrint(getTimeToPrint(variables));
        sapABAPStep.setCoverRecipient(VariablesAdapter.getParameterFrom(variables, "PRINT_RECIPIENT", null));

        sapABAPStep.setCoverPrintPage(BaseSapR3JobAdapter.isSapSelected(variables, "PRINT_BANNER_PAGE"));

        sapABAPStep.setCoverPage(getCover(variables, "PRINT_BANNER"));
        sapABAPStep.setCoverDepartment(VariablesAdapter.getParameterFrom(variables, "DEPT", null));

        sapABAPStep.setCoverSheet(getCover(variables, "PRINT_HOST_BANNER"));
        // Expiration and copies default to null when missing or empty, while columns and rows
        // below default to -1 through the two-argument getNumberOf.
        sapABAPStep.setPrintExpiration(getNumberOf("PRINT_EXPIRATION", variables, null));

        sapABAPStep.setSpoolListTitles(VariablesAdapter.getParameterFrom(variables, "LIST_TEXT", null));

        sapABAPStep.setSpoolListName(VariablesAdapter.getParameterFrom(variables, "LIST_NAME", null));
        sapABAPStep.setDeleteAfterPrint(BaseSapR3JobAdapter.isSapSelected(variables, "PRINT_RELEASE"));

        sapABAPStep.setOutputDevice(VariablesAdapter.getParameterFrom(variables, "PRINT_DEST", null));
        // For example, a PRINT_NUMCOLUMNS of "132" gives 132, while "" or a missing parameter
        // gives -1.
        sapABAPStep.setOutputNumberColumns(getNumberOf("PRINT_NUMCOLUMNS", variables));
        sapABAPStep.setOutputNumberRows(getNumberOf("PRINT_NUMLINES", variables));
        sapABAPStep.setSpoolAuthorization(VariablesAdapter.getParameterFrom(variables, "PRINT_AUTH", null));
        sapABAPStep.setNewSpoolRequest(BaseSapR3JobAdapter.isSapSelected(variables, "NEW_LIST_ID"));
        sapABAPStep.setNumberOfCopies(getNumberOf("PRINT_COPIES", variables, null));
        sapABAPStep.setOutputLayout(VariablesAdapter.getParameterFrom(variables, "PRINT_LAYOUT", null));
    }

    /**
     * Uses -1 as the default for missing or empty values, unlike the three-argument form, which
     * takes the default from the caller.
     */
    private Integer getNumberOf(String attribute, List<VariableWrapper> variables) {
        return getNumberOf(attribute, variables, -1);
    }

    /**
     * "X" maps to PRINT and "N" to DO_NOT_PRINT. Every other value, including an empty one, maps
     * to DEFAULT_SETTING.
     */
    private PrintOptions getCover(List<VariableWrapper> variables, String attribute) {

        String value = VariablesAdapter.getParameterFrom(variables, attribute);
        switch (value) {
            case "X":
                return PrintOptions.PRINT;
            case "N":
                return PrintOptions.DO_NOT_PRINT;
            default:
                return PrintOptions.DEFAULT_SETTING;
        }
    }


    /**
     * Empty strings are filtered out before parsing, so "" falls back to the default. A
     * non-numeric value such as "ab" makes Integer.valueOf throw NumberFormatException.
     */
    private Integer getNumberOf(String attribute, List<VariableWrapper> variables, Integer defaultValue) {
        String value = VariablesAdapter.getParameterFrom(variables, attribute, null);
        return Optional.ofNullable(value)
                .filter(s -> !s.isEmpty())
                .map(Integer::valueOf)
                .orElse(defaultValue);
    }


    /**
     * "A" means print later and "X" means print immediately. Every other value sends the output to
     * the SAP spooler.
     */
    private SapABAPStep.TimeToPrint getTimeToPrint(List<VariableWrapper> variables) {
        String timeToPrint = VariablesAdapter.getParameterFrom(variables, "PRINT_IMMED");

        switch (timeToPrint) {
            case "A":
                return SapABAPStep.TimeToPrint.PRINT_LATER;
            case "X":
                return SapABAPStep.TimeToPrint.PRINT_IMMEDIATELY;
            default:
                return SapABAPStep.TimeToPrint.SEND_TO_SAP_SPOOLER;
        }
    }

    /**
     * When VAR_TYPE is exactly "TMP", only the temporary-name flag is set and VAR-NAME is ignored.
     * Otherwise, the variant name is read from VAR-NAME.
     */
    private void convertVariantName(SapABAPStep sapABAPStep, List<VariableWrapper> variables) {

        boolean isTemporaryVarName = VariablesAdapter.getParameterFrom(variables, "VAR_TYPE").equals("TMP");

        if (isTemporaryVarName) {
            sapABAPStep.setTemporaryName(true);
        } else {
            sapABAPStep.setVariantName(getVariantName(variables));
        }
    }

    private String getVariantName(List<VariableWrapper> variables) {
        return VariablesAdapter.getParameterFrom(variables, "VAR-NAME", null);
    }

    /**
     * The match is case-sensitive and uses mixed forms: "Print" is mixed case while "ARCHIVE" and
     * "PRINT_ARCHIVE" are upper case. So "PRINT" yields empty, and the mode is then left unset.
     */
    private Optional<PrintArchiveMode> getPrintArchiveMode(List<VariableWrapper> variables) {
        String printMode = VariablesAdapter.getParameterFrom(variables, "PRINT_ARCHMODE");
        switch (printMode) {
            case "Print":
                return Optional.of(PrintArchiveMode.PRINT);
            case "ARCHIVE":
                return Optional.of(PrintArchiveMode.ARCHIVE);
            case "PRINT_ARCHIVE":
                return Optional.of(PrintArchiveMode.PRINT_AND_ARCHIVE);
            default:
                return Optional.empty();
        }
    }

    /**
     * Applied to every step, including the plain SapStep from an unknown type, so each step
     * carries its PROGRAM and OWNER values.
     */
    private SapStep addBaseStepFields(List<VariableWrapper> variables, SapStep step) {
        return step
                .withProgramName(VariablesAdapter.getParameterFrom(variables, "PROGRAM"))
                .withUserName(VariablesAdapter.getParameterFrom(variables, "OWNER", null));
    }


}
