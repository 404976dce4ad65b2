/*
 * Builds the settings of one ABAP step of a SAP job by writing step-numbered variables onto the
 * shared job entity. Every read and write goes through the inherited setVariable and
 * getVariableValue, which fill the step number into each name pattern. The constructor runs the
 * superclass first, so the entity and step number are in place, and then writes a full set of
 * print defaults. The enums map readable choices to the short codes that get stored, and the
 * getters hand those codes back as strings rather than as enum values. Numeric settings arrive as
 * strings and are checked with Integer.parseInt before anything is written.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.exception.InvalidParameterException;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class SapR3AbapStepAPI extends SapR3StepAPI {

    /**
     * Codes stored in PRINT_BANNER; setSapCoverPage writes the toString value, so DoNotPrint is
     * stored as "N".
     */
    public enum SapCoverPage {
        DefaultSetting("D"),
        Print("X"),
        DoNotPrint("N");

        private final String value;

        SapCoverPage(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Same three codes as SapCoverPage, but setOsCoverSheet writes them to the separate
     * PRINT_HOST_BANNER variable.
     */
    public enum OsCoverSheet {
        DefaultSetting("D"),
        Print("X"),
        DoNotPrint("N");

        private final String value;

        OsCoverSheet(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Codes for PRINT_IMMED; the default picked in setDefaultParameters is SendToSapSpooler, which
     * is stored as "N".
     */
    public enum TimeOfPrint {
        PrintLater("A"),
        PrintOutImmediately("X"),
        SendToSapSpooler("N");

        private final String value;

        TimeOfPrint(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Stored as given in PRINT_ARCHMODE; unlike the one-letter enums above, these codes are whole
     * words.
     */
    public enum PrintArchiveMode {
        Print("Print"),
        Archive("ARCHIVE"),
        PrintAndArchive("PRINT_ARCHIVE");

        private final String value;

        PrintArchiveMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * VAR_TYPE codes shared with the other step classes: setVariableType writes them and
     * isTemporaryVariant compares against "TMP".
     */
    public enum VariantType {
        Regular("REG"),
        Temporary("TMP");

        private final String value;

        VariantType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    // region ctor and defaults
    public SapR3AbapStepAPI(CtmBaseEntity entity, int stepCount) {
        super(entity, stepCount);
        // Defaults are written only after super has stored the entity and step number, because
        // every setter formats its variable name with that number.
        setDefaultParameters();
    }

    /**
     * Writes the starting values of a new ABAP step through the same validating setters the public
     * API uses, so each literal here must pass their checks; for example, "8" fits the 0-9
     * expiration range. Unlike the external-step classes, no variant type is written here.
     */
    private void setDefaultParameters() {
        setAbapProgramType();
        setPrintArchiveMode(PrintArchiveMode.Print);
        setNumberOfCopies("1");
        setTimeOfPrint(TimeOfPrint.SendToSapSpooler);
        setPrintExpiration("8");
        enableNewSpoolRequest();
        setSapCoverPage(SapCoverPage.DefaultSetting);
        setOsCoverSheet(OsCoverSheet.DefaultSetting);
        setOutputFormatRows("65");
        setOutputFormatColumns("85");
    }
    // endregion

    private void setAbapProgramType() {
        // String.format turns %%%% into %% and %02d into the step number, so step 3 writes "A" to
        // %%SAPR3-STEP-S03-STEP_TYPE.
        setVariable("%%%%SAPR3-STEP-S%02d-STEP_TYPE", SapR3StepAPI.ProgramType.ABAP.toString());
    }

    public void setAbapProgramName(String abapProgramName) {
        // Writes the same PROGRAM variable as the inherited setProgramName.
        setProgramName(abapProgramName);
    }

    public String getAbapProgramName() {
        // Reads the same variable that getProgramName reads.
        return getVariableValue("%%%%SAPR3-STEP-S%02d-PROGRAM");
    }

    // region ABAP/PRINT tab
    public void setTemporaryVariant() {
        // A later setVariantName call resets the type to Regular, so this must be called after the
        // variant is named.
        setVariableType(VariantType.Temporary);
    }

    public void setRegularVariant() {
        setVariableType(VariantType.Regular);
    }

    public void setNumberOfCopies(String numberOfCopies) {
        try {
            // Only checks that the text parses as an int. The original string is stored, not the
            // parsed number, so "007" stays "007". Null and "" fail parseInt and end in
            // InvalidParameterException, and nothing is written.
            Integer.parseInt(numberOfCopies);
        } catch (NumberFormatException e) {
            throw new InvalidParameterException("setNumberOfCopies", "Strings representing a number");
        }
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_COPIES", numberOfCopies);
    }

    public String getNumberOfCopies() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_COPIES");
    }

    public void setPrintExpiration(String printExpiration) {
        try {
            int printExpirationIntegerValue = Integer.parseInt(printExpiration);
            // An out-of-range value is thrown as a NumberFormatException so that the single catch
            // below handles it together with unparsable text: "10" and "-1" fail the range test,
            // while " 5" fails parsing.
            if ((printExpirationIntegerValue < 0) || (printExpirationIntegerValue > 9)) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new InvalidParameterException("setPrintExpiration", "Strings representing a number between 0-9");
        }
        // Reached only for values 0 through 9; on any failure nothing is written and the previous
        // value stays.
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION", printExpiration);
    }

    public String getPrintExpiration() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION");
    }

    public void setSapCoverPage(SapCoverPage sapCoverPage) {
        // Stores the enum's code; a null argument fails at toString before anything is written.
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_BANNER", sapCoverPage.toString());
    }

    public String getSapCoverPage() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_BANNER");
    }

    public void setOsCoverSheet(OsCoverSheet osCoverSheet) {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER", osCoverSheet.toString());
    }

    public String getOsCoverSheet() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER");
    }

    public void setTimeOfPrint(TimeOfPrint timeOfPrint) {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_IMMED", timeOfPrint.toString());
    }

    public String getTimeOfPrint() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_IMMED");
    }

    public void setOutputFormatRows(String outPutFormatRows) {
        try {
            // Only parsability is checked here, with no range test, so "-4" or "1000" are accepted
            // and stored.
            Integer.parseInt(outPutFormatRows);
        } catch (NumberFormatException e) {
            throw new InvalidParameterException("setOutPutFormatRows", "Strings representing a number between 0-255");
        }
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES", outPutFormatRows);
    }

    public String getOutputFormatRows() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES");
    }

    public void setOutputFormatColumns(String outPutFormatColumns) {
        try {
            // As with rows, any string that parses as an int is accepted unchanged.
            Integer.parseInt(outPutFormatColumns);
        } catch (NumberFormatException e) {
            throw new InvalidParameterException("setOutPutFormatColumns", "Strings representing a number");
        }
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS", outPutFormatColumns);
    }

    public String getOutputFormatColumns() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS");
    }

    public void setPrintArchiveMode(PrintArchiveMode printArchiveMode) {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE", printArchiveMode.toString());
    }

    public String getPrintArchiveMode() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE");
    }

    /**
     * From here through setLanguage, the setters pass their string through without checks, so any
     * text, including an empty one, is written as given.
     */
    public void setOutputDevice(String outputDevice) {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_DEST", outputDevice);
    }

    public String getOutputDevice() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_DEST");
    }

    public void setRecipient(String recipient) {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_RECIPIENT", recipient);
    }

    public String getRecipient() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_RECIPIENT");
    }

    public void setDepartment(String department) {
        setVariable("%%%%SAPR3-STEP-S%02d-DEPT", department);
    }

    public String getDepartment() {
        return getVariableValue("%%%%SAPR3-STEP-S%02d-DEPT");
    }

    public void setSpoolRequestName(String spoolRequestName) {
        setVariable("%%%%SAPR3-STEP-S%02d-LIST_NAME", spoolRequestName);
    }

    public String getSpoolRequestName() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-LIST_NAME");
    }

    public void setSpoolRequestTitles(String spoolRequestTitles) {
        setVariable("%%%%SAPR3-STEP-S%02d-LIST_TEXT", spoolRequestTitles);
    }

    public String getSpoolRequestTitles() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-LIST_TEXT");
    }

    public void setSpoolRequestAuthorization(String spoolRequestAuthorization) {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_AUTH", spoolRequestAuthorization);
    }

    public String getSpoolRequestAuthorization() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_AUTH");
    }

    public void setOutputFormatLayout(String outputFormatLayout) {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_LAYOUT", outputFormatLayout);
    }

    public String getOutputFormatLayout() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_LAYOUT");
    }

    public void setLanguage(String language) {
        setVariable("%%%%SAPR3-STEP-S%02d-LANGU", language);
    }

    public String getLanguage() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-LANGU");
    }

    public void enableNewSpoolRequest() {
        // Stores Selected's code "X"; isNewSpoolRequest tests for that same literal, so the two
        // must stay in step.
        setVariable("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID", SapR3StepAPI.CheckBoxStatus.Selected.toString());
    }

    public boolean isNewSpoolRequest() {
        String value = getVariableValue("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID");
        // Any value other than "X", including "N" or a value never set, reads as false.
        return "X".equals(value);
    }

    public boolean isTemporaryVariant() {
        String value = getVariableValue("%%%%SAPR3-STEP-S%02d-VAR_TYPE");
        // True only when VAR_TYPE holds "TMP"; a Regular or unset type gives false.
        return VariantType.Temporary.toString().equals(value);
    }

    public void disableNewSpoolRequest() {
        // Stores "N" instead of removing the variable, so the flag stays present with a cleared
        // value.
        setVariable("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID", SapR3StepAPI.CheckBoxStatus.NotSelected.toString());
    }

    public void enableDeleteAfterPrint() {
        // Same X/N checkbox pattern as the spool flag, applied to PRINT_RELEASE.
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE", SapR3StepAPI.CheckBoxStatus.Selected.toString());
    }

    public boolean isDeleteAfterPrint() {
        String value = getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE");
        return "X".equals(value);
    }


    public void disableDeleteAfterPrint() {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE", SapR3StepAPI.CheckBoxStatus.NotSelected.toString());
    }

    public void enableSelectionCoverPage() {
        // PRINT_BANNER_PAGE is a checkbox kept apart from the PRINT_BANNER code that
        // setSapCoverPage writes.
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE", SapR3StepAPI.CheckBoxStatus.Selected.toString());
    }

    public boolean isSelectionCoverPage() {
        String value = getVariableValue("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE");
        return "X".equals(value);
    }

    public void disableSelectionCoverPage() {
        setVariable("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE", SapR3StepAPI.CheckBoxStatus.NotSelected.toString());
    }
    // endregion

    // region ARCHIVE TAB
    public void setArchiveId(String archiveId) {
        // Archive fields are stored without checks and are written whatever PrintArchiveMode
        // holds.
        setVariable("%%%%SAPR3-STEP-S%02d-ARCH_ID", archiveId);
    }

    public String getArchiveId() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-ARCH_ID");
    }

    public void setArchiveDocumentType(String archiveDocumentType) {
        setVariable("%%%%SAPR3-STEP-S%02d-ARCHIVE_OBJECT", archiveDocumentType);
    }

    public String getArchiveDocumentType() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-ARCHIVE_OBJECT");
    }

    public void setArchiveInformationField(String archiveInformationField) {
        setVariable("%%%%SAPR3-STEP-S%02d-ARCHIVE_INFO", archiveInformationField);
    }

    public String getArchiveInformationField() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-ARCHIVE_INFO");
    }

    public void setArchiveText(String archiveText) {
        setVariable("%%%%SAPR3-STEP-S%02d-ARCH_TEXT", archiveText);
    }

    public String getArchiveText() {
        return this.getVariableValue("%%%%SAPR3-STEP-S%02d-ARCH_TEXT");
    }
    // endregion
}
