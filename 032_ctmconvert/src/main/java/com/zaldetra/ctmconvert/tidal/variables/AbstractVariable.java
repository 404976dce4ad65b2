/*
 * Base class for converted variables. Each instance draws a unique number from a shared counter
 * and uses it to build a distinct replacement autoedit name. The subclass then fills an ordered
 * map of helper autoedits, and every key and every reference inside the values is rewritten to
 * carry the same suffix. The constructor's order matters: the replacement name is set first
 * because subclasses store their result under it, and suffixing runs last because it reads the
 * finished map. Every generated name passes through the VariableNamer with a validator that trims
 * it and checks it as VARIABLE_NAME.
 */
package com.zaldetra.ctmconvert.tidal.variables;

import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractVariable implements Variable {
    /**
     * Shared by all instances and threads; getAndIncrement hands each new object the next value,
     * and clearInternalID swaps in a fresh counter that starts again at 0.
     */
    private static AtomicLong NEXT_ID = new AtomicLong(0);    // each Variable is assigned unique ID,

    private final long internalID = NEXT_ID.getAndIncrement(); // for making unique names

    VariableClassifier variableClassifier;
    VariableDetails variableDetails;
    LinkedHashMap<String, String> autoedits;
    String replacementAutoeditName;
    private VariableNamer variableNamer;

    protected AbstractVariable(VariableClassifier variableClassifier, VariableNamer variableNamer) {
        this.variableNamer = variableNamer;
        this.variableClassifier = variableClassifier;
        variableDetails = variableClassifier.getVariableDetails();
        autoedits = new LinkedHashMap<>();
        initReplacementAutoeditName();
        createAssistingAutoedits();
        concatenateIdToAutoedits();
    }

    // Append Id to each autoedit. Keep order of keys in map.
    private void concatenateIdToAutoedits() {
        LinkedHashMap<String, String> modifiedAutoedits = new LinkedHashMap<>();
        for (String originalAutoeditName : autoedits.keySet()) {
            String originalAutoeditValue = autoedits.get(originalAutoeditName);
            String modifiedAutoeditName = concatenateIdTo(originalAutoeditName);
            String modifiedAutoeditValue = concatenateIdTo(originalAutoeditValue);

            // The replacement key was already built with the suffix in
            // initReplacementAutoeditName, so only its value is rewritten.
            if (originalAutoeditName.equals(getReplacementAutoeditName())) {
                modifiedAutoedits.put(originalAutoeditName, modifiedAutoeditValue);
            } else {
                modifiedAutoedits.put(modifiedAutoeditName, modifiedAutoeditValue);
            }
        }
        this.autoedits = modifiedAutoedits;
    }

    private String validate(String originalAutoeditName) {
        VariableNamer.Validator validator = originalName ->
                FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", originalName.trim());
        return variableNamer.getNameFor(originalAutoeditName, validator, String.valueOf(this.internalID));
    }

    /**
     * Every autoedit name found in the value is replaced by its suffixed form, checking against
     * all current keys except the replacement name, which already carries the ID.
     */
    protected String concatenateIdTo(String autoeditValue) {
        String valueAfterConcatenation = autoeditValue;
        // Iterates the map that is still in place, so during concatenateIdToAutoedits the names
        // searched for are the original, unsuffixed keys.
        for (String autoeditName : autoedits.keySet()) {
            if (autoeditName.equals(getReplacementAutoeditName())) {
                continue;
            }
            valueAfterConcatenation = appendIdToSingleAutoedit(valueAfterConcatenation, autoeditName);
        }
        return valueAfterConcatenation;
    }


    private String appendIdToSingleAutoedit(final String originalAutoeditValue, String autoeditToChange) {
        String autoeditEndLookahead = "(?=$| |\\.)"; // autoedit ends with '.', ' ' or is the last word.

        String autoeditWithAppendedInternalID = validate(appendUniqueID(autoeditToChange + "_"));
        // Pattern.quote keeps '%' and '$' literal, and the lookahead stops a short name from
        // matching the start of a longer one, so %%MM is not replaced inside %%MMMM;
        // quoteReplacement keeps a '$' in the new name from being read as a group reference.
        Matcher matcher = Pattern.compile(Pattern.quote(autoeditToChange) + autoeditEndLookahead)
                .matcher(originalAutoeditValue);
        return matcher.replaceAll(Matcher.quoteReplacement(autoeditWithAppendedInternalID));
    }

    /**
     * Builds the prefix, then the classifier ID and '_' if it has one, then the format and '_' if
     * it is non-empty, then the variable name; with ID 12, an empty format and name D, "%%INPUT_"
     * becomes "%%INPUT_12_D".
     */
    private String appendUniqueID(final String autoeditToChange) {
        StringBuilder builder = new StringBuilder(autoeditToChange);
        builder = appendID(builder);
        builder = appendFormat(builder);
        builder = appendVariableName(builder);

        return builder.toString();
    }

    private StringBuilder appendFormat(StringBuilder builder) {
        if (!variableDetails.getFormat().isEmpty()){
            builder.append(variableDetails.getFormat()).append("_");
        }
        return builder;
    }

    private StringBuilder appendVariableName(StringBuilder builder) {
        return builder.append(variableDetails.getName());
    }

    private StringBuilder appendID(StringBuilder builder) {
        if (variableClassifier.hasID()) {
            appendUnderscoreIfStartsWithAnumber(builder);
            builder.append(variableDetails.getId())
                    .append("_");
        }
        return builder;
    }

    private void appendUnderscoreIfStartsWithAnumber(StringBuilder builder) {
        // Only a bare "%%" is this short, so the extra '_' appears only for the replacement name:
        // "%%" with ID 12 becomes "%%_12_…", so the ID never directly follows %%.
        int AUTOEDIT_PREFIX_LENGTH = 2; // autoedit starts with %%
        if (builder.length() <= AUTOEDIT_PREFIX_LENGTH){
            builder.append("_");
        }
    }

    private void initReplacementAutoeditName(){
        String autoeditName = validate(appendUniqueID("%%"));
        setReplacementAutoeditName(autoeditName);
    }

    protected abstract void createAssistingAutoedits();

    @Override
    public abstract String getReplacementAutoeditName();

    abstract public void setReplacementAutoeditName(String name);

    @Override
    public String getReplacementAutoeditValue(){
        return autoedits.get(getReplacementAutoeditName());
    }

    protected String setReplacementAutoeditValue(String value){
        return autoedits.put(getReplacementAutoeditName(), value);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public final LinkedHashMap<String, String> getAssistingAutoedits() {
        return autoedits;
    }

    public static void clearInternalID() {
        NEXT_ID = new AtomicLong(0);
    }
}
