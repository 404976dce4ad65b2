package com.zaldetra.ctmconvert.vc;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.validationitem.FieldValidationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Validation of converted attribute values against a rules file. Implementations keep per-call
 * state, so getFixedValue and getErrMsgs describe the latest validate call only.
 */
public interface IFieldValidation {
    /**
     * Get properties file
     *
     * @return properties file
     */
    Properties getPropRules();

    /**
     * Get the adjusted value
     *
     * @return the adjusted value
     */
    String getFixedValue();

    /**
     * Validates the value and returns adjusted value
     *
     * @param field - field name
     * @param value - field value
     * @return adjusted value
     */
    String validateAndReturnFixedValue(String field, String value);

    /**
     * Validates, appends report lines to messages when it is non-null, and returns the corrected
     * value, or the input when it is valid.
     */
    String validateAndReturnFixedValue(String attribute, String value, boolean isMPM, String competitorAttributeName, String originalJobName, List<String> messages);

    /**
     * Like the display-name overload, but the returned value is also made unique through the
     * generator, using key, maxAllowedLength, seperator and update.
     */
    String validateAndReturnFixedUniqueValue(String attribute, String attributeDisplayName, String value, boolean isMPM,
                                             String competitorAttributeName, String originalJobName, ArrayList<NewMessage> messages, UniqueValueGenerator uniqueValue,
                                             String key, int maxAllowedLength, String seperator, boolean update);

    /**
     * attributeDisplayName is used only in report messages, while attribute selects the rule.
     */
    String validateAndReturnFixedValue(String attribute, String attributeDisplayName, String value,
                                       boolean isMPM, String competitorAttributeName, String originalJobName, List<String> messages);

    @SuppressWarnings("unused")
    String validateAndReturnFixedValue(MessageHandler handler,
                                       String attribute, String value, boolean isMPM,
                                       String competitorAttributeName);

    /**
     * This method validates the field with correspond to its value.
     *
     * @param field - attribute field name
     * @param value - attribute value
     *              <p>
     *              Usage Example:
     *              <br>Validate LOCALNODEID field with value stored in String value
     *              <code> Boolean isValid = validate("LOCALNODEID", value);</code>
     *              <br>The method returns false in case the field is not found in the rules file
     * @see #validate(String, String, boolean)
     */
    Boolean validate(String field, String value);

    /**
     * @param field - attribute field name
     * @param value - attribute value
     * @param isMPM - validate for MPM
     * @return validation result of the field value according to <code> isMPM</code>.
     * The method returns false in case the field is not found in the rules file
     */
    Boolean validate(String field, String value, boolean isMPM);

    @SuppressWarnings("unused")
    void validate(String field, String value, boolean isMPM,
                  MessageHandler handler);

    /**
     * Returns the live list, which is cleared by the next validate call.
     */
    ArrayList<Message> getErrMsgs();

    /**
     * Validates against the CMDLINE rule with MPM rules and appends report lines for the job to
     * messagesList.
     */
    void cmdLineValidateAndReportMessages(String cmdLine, String jobName, ArrayList<String> messagesList);

    /**
     * @param type  - Validation Types
     * @param value - The value to validate
     * @param job   - Entity where the messages will keep.
     */
    void validateAndReportMessages(String type, String value, WorkspaceEntity job);

    /**
     * Same as the List<String> overload, but each report line is turned into a NewMessage of id
     * and parameters.
     */
    String validateAndReturnFixedValue(List<NewMessage> messages, String attribute, String attributeDisplayName, String value, boolean isMPM, String competitorAttributeName, String originalValue);

    /**
     * Creates and returns validation item for given field
     *
     * @param field - name of field
     * @return validation item for field
     */
    FieldValidationItem getValidationItem(String field);
}
