/*
 * Variable that computes a date. During the base constructor it stores helper autoedits for the
 * input, the absolute offset and a CALCDATE result, adds the date-part extractions from the
 * FormatHelper, and sets the FormatHelper's format as the replacement value.
 */
package com.zaldetra.ctmconvert.tidal.variables;

public class DateVariable extends AbstractVariable {
    private static final String LONG_DATE_AUTOEDIT = "%%$DATE";
    private String variableInitialValue;

    DateVariable(VariableClassifier variableClassifier, VariableNamer variableNamer) {
        super(variableClassifier, variableNamer);
    }

    @Override
    protected void createAssistingAutoedits() {
        String tidalVariableName = variableClassifier.getVarmst_entry().getAttr("VARMST_NAME");
        handleInitialValue(tidalVariableName);
        createAutoedits();
    }

    private void handleInitialValue(String tidalVariableName) {
        variableInitialValue = "%%$DATE";
    }

    private void createAutoedits() {
        OffsetHelper offsetHelper = variableClassifier.getOffsetHelper();
        FormatHelper formatHelper = variableClassifier.getFormatHelper();
        autoedits.put("%%INPUT", variableInitialValue);
        // The sign is dropped here and carried by the operation in %%RESULT, so an offset of -3
        // gives "3".
        autoedits.put("%%OFFSET_VALUE", String.format("%d", Math.abs(offsetHelper.getOffset())));
        // Each "%%%%" in the format string yields "%%", giving "%%$CALCDATE %%INPUT " followed by
        // the operation text and "%%OFFSET_VALUE".
        autoedits.put("%%RESULT", String.format("%%%%$CALCDATE %%%%INPUT %s%%%%OFFSET_VALUE", offsetHelper.getOperation().toString()));
        autoedits.putAll(formatHelper.createDateFormatAutoedits());
        setReplacementAutoeditValue(formatHelper.getResultDateTimeFormat());
    }

    @Override
    public String getReplacementAutoeditName() {
        return replacementAutoeditName;
    }

    @Override
    public void setReplacementAutoeditName(String name) {
        this.replacementAutoeditName = name;
    }
}
