/*
 * Checks a text value against the rule that a properties file holds for a named attribute, and
 * works out a repaired copy: too-long text is cut to the maximum, and forbidden or non-Latin-1
 * characters become underscores. One shared instance keeps the result of the latest check in
 * mutable fields (the repaired value, the valid flag and a list of typed findings), so each
 * validate call resets them and callers read them right after. The reporting methods all run
 * validate first and then turn each LENGTH or INVALID_CHARACTER finding into a numbered message
 * for a string list, a NewMessage list, a MessageHandler or a workspace entity. An optional
 * unique-name step, switched on only inside validateAndReturnFixedUniqueValue, passes the result
 * through a UniqueValueGenerator.
 */
package com.zaldetra.ctmconvert.vc;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.validationitem.FieldValidationItem;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@SuppressWarnings("WeakerAccess")
public class FieldValidation implements IFieldValidation {

    /**
     * Loaded once in the constructor; FieldValidationItem reads the entry for a field from here.
     */
    private Properties propRules;
    /**
     * MPM flag of the latest validate call.
     */
    private boolean isMPM = true;
    /**
     * Repaired value of the latest validate call; it starts as the input and is then truncated and
     * character-replaced in place by the check steps.
     */
    private String fixedValue = null;
    /**
     * Becomes false once any check fails, including a too-short value, which adds no finding.
     */
    private boolean valid = true;
    /**
     * Typed findings of the latest validate call; getErrMsgs hands out this very list, which the
     * next call clears, so a caller that keeps it must copy it first.
     */
    private ArrayList<Message> m_messages;
    public static IFieldValidation instance;
    /**
     * Starts as "7" and is replaced by the GUI version from Params when the instance is built;
     * read back through getcontrolMValidationRules.
     */
    private static String controlMValidationRules = "7";
    /**
     * True only while validateAndReturnFixedUniqueValue is running; it makes the list-based
     * overload run the unique-name step.
     */
    private boolean checkUnique = false;
    private FieldValidation.UniqueValueParams uniqueValueParams;


    /**
     * Creates the instance on first use, so the rules file is read once until destroy is called.
     */
    public static IFieldValidation instance() {
        if (instance == null) {
            instance = new FieldValidation();
        }
        return instance;
    }

    /**
     * Drops the shared instance so that the next instance() builds a new one and reloads the rules
     * file.
     */
    public static void destroy() {
        instance = null;

    }

    private FieldValidation() {

        String rulesFileName = Globs.VALIDATION_RULES_PROPERTIES_700;
        propRules = new Properties();
        m_messages = new ArrayList<>();
        // Stores the GUI version in the static field before the file is read, so
        // getcontrolMValidationRules reflects it as soon as any instance exists.
        controlMValidationRules = Params.instance().getGUIVersion();
        if (controlMValidationRules.equals("7") || controlMValidationRules.equals("8") ||
                controlMValidationRules.equals("9")) {
            rulesFileName = Globs.VALIDATION_RULES_PROPERTIES_700;
        }

        // A missing or unreadable file is only written to the exception file; the object is still
        // built with whatever propRules holds.
        try {
            propRules.load(new FileInputStream(rulesFileName));
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile(e);
        }

    }

    public static String getcontrolMValidationRules() {
        return controlMValidationRules;
    }

    @Override
    public Properties getPropRules() {
        return propRules;
    }

    @Override
    public String getFixedValue() {
        return fixedValue;
    }

    private void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Shortcut with MPM rules and no message list: only the repaired value comes back.
     */
    @Override
    public String validateAndReturnFixedValue(String attribute, String value) {
        return validateAndReturnFixedValue(attribute, value, true, null,
                null, null);
    }

    /**
     * Uses the attribute name as its own display name.
     */
    @Override
    public String validateAndReturnFixedValue(String attribute, String value, boolean isMPM,
                                              String competitorAttributeName, String originalJobName,
                                              List<String> messages) {
        return validateAndReturnFixedValue(attribute, attribute, value, isMPM,
                competitorAttributeName, originalJobName, messages);
    }

    @Override
    public String validateAndReturnFixedUniqueValue(String attribute, String attributeDisplayName, String value, boolean isMPM,
                                                    String competitorAttributeName, String originalJobName,
                                                    ArrayList<NewMessage> messages, UniqueValueGenerator uniqueValue, String key,
                                                    int maxAllowedLength, String seperator, boolean update) {
        // The flag and parameters must be set before the call below because the list-based
        // overload reads them; the flag is cleared afterwards so later calls skip the unique step.
        this.checkUnique = true;
        this.uniqueValueParams = new FieldValidation.UniqueValueParams(key, maxAllowedLength, seperator, update, uniqueValue);
        String retValue = validateAndReturnFixedValue(messages, attribute, attributeDisplayName, value, isMPM,
                competitorAttributeName, originalJobName);
        this.checkUnique = false;
        return retValue;
    }


    @Override
    public String validateAndReturnFixedValue(String attribute, String attributeDisplayName, String value, boolean isMPM,
                                              String competitorAttributeName, String originalJobName,
                                              List<String> messages) {

        // On failure the repaired value replaces the input; an attribute with no rule fails with
        // only NOT_FOUND, which yields no message, so its value comes back unchanged.
        if (!validate(attribute, value, isMPM)) {
            String origVal = value;
            value = this.getFixedValue();
            // With a null list the repaired value is returned without any messages.
            if (messages != null) {
                if (originalJobName == null) {
                    originalJobName = "";
                }
                // Line breaks are dropped only from the copies shown in messages, not from the
                // returned value.
                origVal = origVal.replaceAll("\n", "").replaceAll("\r", "");
                String valueForMessage = value.replaceAll("\n", "").replaceAll("\r", "");
                // With vendor name "V" and attribute "cmd" the slot reads "(V- cmd)"; a null name
                // leaves it empty.
                competitorAttributeName = competitorAttributeName == null ? ""
                        : "(" + Params.instance().getVendorName() + "- " + competitorAttributeName + ")";
                ArrayList<Message> validObjectMessages = getErrMsgs();
                // The unique name is taken from the line-break-free copy, and when it differs it
                // becomes both the reported and the returned value.
                if (checkUnique) {
                    String uniqueVal = returnUniqueName(valueForMessage);
                    if (!valueForMessage.equals(uniqueVal)) {
                        valueForMessage = uniqueVal;
                        value = uniqueVal;
                    }
                }

                // For GUI versions other than "7" the display name says FOLDER instead of TABLE,
                // e.g. "TABLE_NAME" becomes "FOLDER_NAME".
                if (!Params.instance().getGUIVersion().equals("7")) {
                    if (attributeDisplayName.contains("TABLE"))
                        attributeDisplayName = attributeDisplayName.replace("TABLE", "FOLDER");
                }

                // One message per finding, so several INVALID_CHARACTER findings give as many
                // INF0014 lines; a too-short value adds no finding and thus no message.
                for (Message message : validObjectMessages) {
                    if (message.getMsgType() == Message.MessageType.LENGTH) {
                        // 'INF0013=Job "{0}" Attribute "{1}" {2} value "{3}" too long and was truncated to "{4}"
                        Reporter.addMessage(messages, "INF0013", originalJobName,
                                attributeDisplayName, competitorAttributeName, origVal, valueForMessage);
                    } else if (message.getMsgType() == Message.MessageType.INVALID_CHARACTER) {
                        // 'INF0014=Job "{0}" Attribute "{1}" {2} value "{3}" contained invalid characters. All invalid
                        // characters were replaced with '_' to generate "{4}"
                        Reporter.addMessage(messages, "INF0014", originalJobName,
                                attributeDisplayName, competitorAttributeName, origVal, valueForMessage);
                    }
                }
            }
        } else if (checkUnique) {
            // A valid value still goes through the unique step; a null result keeps the value.
            String uniqueVal = returnUniqueName(value);
            if (uniqueVal != null && !uniqueVal.equals(value)) {
                value = uniqueVal;
            }
        }
        return value;

    }

    /**
     * Delegates to the generator with the key, length limit, separator and update flag saved by
     * validateAndReturnFixedUniqueValue; it is reached only while checkUnique is true, when those
     * parameters are set.
     */
    private String returnUniqueName(String testedVal) {
        return uniqueValueParams.getUniqueValueObject().getUniqueValue(uniqueValueParams.getKey(),
                testedVal, uniqueValueParams.getMaxAllowedLength(), uniqueValueParams.getSeperator(), uniqueValueParams.getUpdate());
    }

    /**
     * Same flow as the list-based overload, but it reports through the handler, passes the
     * attribute name where the job name would go, and has no unique-name step or TABLE renaming.
     */
    @SuppressWarnings("Duplicates")
    @Override
    public String validateAndReturnFixedValue(MessageHandler handler,
                                              String attribute, String value, boolean isMPM,
                                              String competitorAttributeName
    ) {

        if (!validate(attribute, value, isMPM)) {
            String origVal = value;
            value = this.getFixedValue();
            // Messages are built only when a handler is given.
            if (handler != null) {
                origVal = origVal.replaceAll("\n", "").replaceAll("\r", "");
                String valueForMessage = value.replaceAll("\n", "").replaceAll("\r", "");
                competitorAttributeName = competitorAttributeName == null ? ""
                        : "(" + Params.instance().getVendorName() + "- " + competitorAttributeName + ")";
                ArrayList<Message> validObjectMessages = getErrMsgs();
                for (Message message : validObjectMessages) {
                    if (message.getMsgType() == Message.MessageType.LENGTH) {
                        // 'INF0013=Job "{0}" Attribute "{1}" {2} value "{3}" too long and was truncated to "{4}"
                        handler.handleMessage("INF0013", attribute, competitorAttributeName,
                                origVal, valueForMessage);
                    } else if (message.getMsgType() == Message.MessageType.INVALID_CHARACTER) {
                        // 'INF0014=Job "{0}" Attribute "{1}" {2} value "{3}" contained invalid characters. All invalid
                        // characters were replaced with '_' to generate "{4}"
                        handler.handleMessage("INF0014", attribute, competitorAttributeName,
                                origVal, valueForMessage);
                    }
                }
            }
        }
        return value;

    }

    /**
     * Holds the arguments of validateAndReturnFixedUniqueValue until returnUniqueName needs them;
     * isUpdate and getUpdate return the same flag.
     */
    class UniqueValueParams {
        private String key;
        private int maxAllowedLength;
        private String seperator;
        private boolean update;
        private UniqueValueGenerator uniqueValue;

        public UniqueValueParams(String key, int maxAllowedLength, String seperator, boolean update,
                                 UniqueValueGenerator uniqueValue) {
            this.key = key;
            this.maxAllowedLength = maxAllowedLength;
            this.seperator = seperator;
            this.update = update;
            this.uniqueValue = uniqueValue;
        }

        public String getKey() {
            return key;
        }

        public int getMaxAllowedLength() {
            return maxAllowedLength;
        }

        public String getSeperator() {
            return seperator;
        }

        public boolean isUpdate() {
            return update;
        }

        public boolean getUpdate() {
            return update;
        }

        public UniqueValueGenerator getUniqueValueObject() {
            return uniqueValue;
        }
    }

    /**
     * The three calendar attributes share the CAL_NAME rule; any other name is kept as is.
     */
    private String overrideAttributeName(String attribute) {

        switch (attribute) {
            case "WEEKSCAL":
            case "CONFCAL":
            case "DAYSCAL":
                attribute = "CAL_NAME";
                break;
            default:
        }
        return attribute;
    }

    /**
     * Always validates against MPM rules and records that in isMPM.
     */
    @Override
    public Boolean validate(String field, String value) {
        this.isMPM = true;
        return validate(field, value, this.isMPM);
    }

    @Override
    public Boolean validate(String field, String value, boolean isMPM) {


        // The name is mapped before the rule lookup, so "DAYSCAL", for example, is checked under
        // CAL_NAME.
        field = overrideAttributeName(field);
        this.isMPM = isMPM;
        // State from the previous call is wiped, and the repaired value starts as the input.
        m_messages.clear();
        setFixedValue(value);
        setValid(true);

        FieldValidationItem item = new FieldValidationItem(this.isMPM, propRules, field);

        if (item.hasValidationRule()) {

            // Order matters: the length cut runs first, so the pattern and Latin-1 replacements
            // act on the truncated text. Example: with max 5, "ab$cdefg" becomes "ab$cd", then
            // "ab_cd" if '$' is forbidden.
            checkMinMaxBorders(item.getMinSize(), item.getMaxSize());
            checkPattern(item.getPattern());
            if (!item.isSupportNonLatin1()) {
                // The Latin-1 test looks at the original input, but the replacement is applied to
                // the already repaired value.
                checkForNonLatin1Characters(value);
            }

        } else {
            // No rule for the field: the value is kept but reported as invalid.
            m_messages.add(new Message(Message.MessageType.NOT_FOUND));
            setValid(false);
        }

        return isValid();
    }

    /**
     * @param field - field name
     * @param value - field value
     * @param isMPM - true to validate MPM validation rules,
     *              false to validate Control-M/EM validation rules
     * @param handler - messages handler to handle validation errors if exist
     * <br>
     * <br>
     * This method validates the field with correspond to its value.
     * In case of error the messages are written to the handler
     */
    @Override
    public void validate(String field, String value, boolean isMPM,
                         MessageHandler handler) {

        // Returns at once when the value is valid, so the handler is used only on failure and must
        // then be non-null.
        if (validate(field, value, isMPM)) {
            return;
        }

        // LENGTH findings report the field and the original, untruncated value as INF0021; each
        // INVALID_CHARACTER finding gives its own INF0020.
        Collection<Message> errMsgs = getErrMsgs();
        for (Message message : errMsgs) {
            Message.MessageType type = message.getMsgType();
            if (type == Message.MessageType.LENGTH) {
                handler.handleMessage("INF0021", field,
                        value);
            }
            if (type == Message.MessageType.INVALID_CHARACTER) {
                handler.handleMessage("INF0020", field);
            }
        }

    }

    /**
     * Keeps a character that EncodingValidator accepts as Latin-1; otherwise returns an
     * underscore.
     */
    private String replaceNonLatin1Character(final Character theChar) {
        EncodingValidator validator = new EncodingValidator();
        if (validator.isValidLatin1(theChar)) {
            return theChar.toString();
        }
        return "_";
    }

    /**
     * Narrows the stream's int back to char; each value is one UTF-16 unit, so a character outside
     * the basic plane is handled as two units.
     */
    private char toChar(final int c) {
        return (char) c;
    }

    /**
     * Adds one INVALID_CHARACTER finding however many characters are replaced.
     */
    private void checkForNonLatin1Characters(final String value) {
        boolean isValidLatin1 = new EncodingValidator().isValidLatin1(value);
        if (isValidLatin1) {
            return;
        }
        replaceNonLatin1Characters(getFixedValue());
        m_messages.add(new Message(Message.MessageType.INVALID_CHARACTER));
        setValid(false);
    }
    /**
     * Rebuilds the value one UTF-16 unit at a time, e.g. "aΩb" becomes "a_b" if Ω fails the
     * Latin-1 test.
     */
    private void replaceNonLatin1Characters(final String currentFixedValue) {
        final String newFixedValue
            = currentFixedValue.chars()
                .mapToObj(this::toChar)
                .map(this::replaceNonLatin1Character)
                .collect(Collectors.joining());

        setFixedValue(newFixedValue);
    }

    /**
     * Bounds arrive as strings and are used only when GlobalFunctions.isNumber accepts them, so a
     * missing bound is skipped.
     */
    private void checkMinMaxBorders(String minValue, String maxValue) {

        String tempValue = getFixedValue();

        if (GlobalFunctions.isNumber(minValue)) {
            // Too short only clears the valid flag: the value is not padded and no finding is
            // added.
            if (tempValue.length() < Integer.valueOf(minValue)) {
                setValid(false);
            }
        }
        if (GlobalFunctions.isNumber(maxValue)) {
            if (tempValue.length() > Integer.valueOf(maxValue)) {
                // Keeps the first maxValue characters, e.g. a max of 8 turns "PAYROLL_DAILY" into
                // "PAYROLL_".
                setFixedValue(tempValue.substring(0, Integer
                        .parseInt(maxValue)));
                setValid(false);
                m_messages.add(new Message(Message.MessageType.LENGTH));
            }
        }
    }

    @Override
    public ArrayList<Message> getErrMsgs() {
        return m_messages;
    }

    /**
     * The rule's pattern is read in three forms: absent, empty or "[]" means no check; "[a-zA-Z]"
     * or any "[^...]" class lists the allowed characters; any other bracketed text lists the
     * forbidden characters one by one.
     */
    private void checkPattern(String patternValue) {

        String tempValue = getFixedValue();

        if ((patternValue == null) || patternValue.equals("[]")
                || ((patternValue.isEmpty()))
                ) {
            return;
        } else if (patternValue.equals("[a-zA-Z]")) {
            // Negated so that each match is a character outside the letters.
            Pattern pattern = Pattern.compile("[^a-zA-Z]");
            Matcher matcher = pattern.matcher(tempValue);

            // The matcher walks the unchanged original text while each replace swaps every copy of
            // the matched text, so "a-b-c" is already "a_b_c" after the first match, yet each
            // match still adds a finding, two here.
            while (matcher.find()) {
                tempValue = tempValue.replace(matcher.group(0), "_");
                setFixedValue(tempValue);
                setValid(false);
                m_messages.add(new Message(
                        Message.MessageType.INVALID_CHARACTER));
            }
        } else if (patternValue.startsWith("[^")) {

            // Used as written, so each match is a character the class does not allow.
            Pattern pattern = Pattern.compile(patternValue);
            Matcher matcher = pattern.matcher(tempValue);

            while (matcher.find()) {
                tempValue = tempValue.replace(matcher.group(0), "_");
                setFixedValue(tempValue);
                setValid(false);
                m_messages.add(new Message(
                        Message.MessageType.INVALID_CHARACTER));
            }
        } else {

            // Strips the outer brackets and takes the remaining characters literally, so "[$#]"
            // forbids '$' and '#', and "a$b#" becomes "a_b_" with two findings.
            patternValue = patternValue.substring(1,
                    patternValue.length() - 1);

            char[] list = patternValue.toCharArray();
            for (char chr : list) {
                // Adds one finding per forbidden character present, not per occurrence.
                if (tempValue.indexOf(chr) != -1) {
                    tempValue = tempValue.replace(chr, '_');
                    setFixedValue(tempValue);
                    setValid(false);
                    m_messages.add(new Message(
                            Message.MessageType.INVALID_CHARACTER));

                }
            }

        }

    }

    @Override
    public void cmdLineValidateAndReportMessages(String cmdLine, String jobName, ArrayList<String> messagesList) {
        // Checks under the CMDLINE rule with MPM rules; WRN1005 carries the job name, the command
        // line's full length and the global limit, and each INVALID_CHARACTER finding adds
        // INF0016.
        if (!validate("CMDLINE", cmdLine)) {
            ArrayList<Message> validObjectMessages = this.getErrMsgs();
            for (Message message : validObjectMessages) {
                String messageType;
                if (message.getMsgType() == Message.MessageType.LENGTH) {
                    //"WRN1005=Job ""{0}"" (Folder ""{1}""): {2} character/s required. Command line must not exceed {3} characters, {4} character/s permitted";
                    messageType = "WRN1005";
                    Reporter.addMessage(messagesList, messageType, jobName,
                            Integer.toString(cmdLine.length()), Integer.toString(Globs.CMDLINE_MAX_CHARACTERS));
                } else if (message.getMsgType() == Message.MessageType.INVALID_CHARACTER) {
                    Reporter.addMessage(messagesList, "INF0016", jobName);
                }
            }
        }
    }


    @Override
    public void validateAndReportMessages(String Type, String value, WorkspaceEntity job) {
        // Uses MPM rules; a LENGTH finding adds INF0019 for MEMNAME or INF0018 for MEMLIB with the
        // original length, and each INVALID_CHARACTER finding adds INF0020 naming the type.
        if (!validate(Type, value)) {
            ArrayList<Message> validObjectMessages = this.getErrMsgs();
            for (Message message : validObjectMessages) {
                if (message.getMsgType() == Message.MessageType.LENGTH) {
                    if (Type.equals("MEMNAME"))
                        job.addMessage("INF0019", Integer.toString(value.length()));
                    if (Type.equals("MEMLIB"))
                        job.addMessage("INF0018", Integer.toString(value.length()));
                    else
                        ConversionLogger.getLogger().info("Need to generate a unique message for every attribute");
                } else if (message.getMsgType() == Message.MessageType.INVALID_CHARACTER) {
                    job.addMessage("INF0020", Type);
                }
            }
        }
    }

    @Override
    public String validateAndReturnFixedValue(List<NewMessage> messages, String attribute, String attributeDisplayName, String value, boolean isMPM,
                                              String competitorAttributeName, String originalValue) {
        // Runs the string-list overload into a scratch list and converts its output; originalValue
        // is passed in the job-name slot.
        ArrayList<String> oldMessages = new ArrayList<>();
        String result = "";
        result = this.validateAndReturnFixedValue(attribute, attributeDisplayName, value, isMPM, competitorAttributeName, originalValue, oldMessages);
        for (String message : oldMessages) {
            // Each string is split on commas; index 0 is taken as the message id and everything
            // from index 7 on becomes the parameters.
            String[] messageParamsArray = message.split(",");
            String messageId = messageParamsArray[0];
            String[] messageParams = Arrays.copyOfRange(messageParamsArray, 7, messageParamsArray.length); //First messageParamsArray payload: jobName
            messages.add(new NewMessage(messageId, messageParams));
        }
        return result;
    }

    @Override
    public FieldValidationItem getValidationItem(String field) {
        // Always builds a fresh item under MPM rules, whatever the latest validate call used.
        return new FieldValidationItem(true, propRules, field);
    }

}
