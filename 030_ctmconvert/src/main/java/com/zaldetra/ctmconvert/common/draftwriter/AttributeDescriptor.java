/*
 * Describes how one internal scheduling attribute is written as a draft attribute. The description
 * covers the draft name, a default, a mandatory flag, an optional value transformation and a skip
 * condition, all read from a map of line settings and adjustable later through applyOverrides.
 * getValue pulls the raw value from an entity, with special handling for job and table names,
 * parent table, cyclic flag, creation user and description. isSkipped evaluates the condition
 * against the entity, and toString renders name="value" with default fill-in, EMPTY handling,
 * transformation and XML encoding.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttributeDescriptor {

    public static final String MANDATORY = "mandatory";

    public static final String INTERNAL_NAME = "internal_name";

    public static final String TRANSFORMATION_TYPE = "transformation";

    private final String internalName;

    private String draftName;

    private String defaultValue;

    private boolean isMandatory;

    private ValueTransformer transformation;

    private String condition;

    /**
     * Builds the description value tagged with the job id for messaging purposes.
     */
    private BiFunction<Integer, String, String> descriptionValueGetter = (serial, desc) -> {
        // For example, serial 7 and desc Nightly give [JOBIDFORMESSAGES=7]Nightly.
        return String.format("[JOBIDFORMESSAGES=%d]%s",serial, desc);
    };

    /**
     * lineVals must hold internal_name and mandatory, or the equals calls throw a
     * NullPointerException. A null getter keeps the default tagging lambda.
     */
    public AttributeDescriptor(Map<String, String> lineVals,BiFunction<Integer, String, String> descriptionValueGetter) {
        this.transformation = null;

        this.internalName = lineVals.get(INTERNAL_NAME);
        this.draftName = lineVals.get("draft_name");
        this.defaultValue = lineVals.get("default");

        // Creation date and time replace any configured default with the clock value, read once at
        // construction.
        if ((this.internalName.equals("CREATION_DATE")) || (this.internalName.equals("CREATION_TIME"))) {
            setDateTimeDefault();
        }
        // Only the exact string true makes the attribute mandatory.
        this.isMandatory = lineVals.get("mandatory").equals("true");

        // A missing or empty transformation leaves the field null, so values pass through
        // untransformed.
        if ((lineVals.get(TRANSFORMATION_TYPE) != null) && (!lineVals.get(TRANSFORMATION_TYPE).isEmpty())) {
            this.transformation = new ValueTransformer(lineVals.get(TRANSFORMATION_TYPE));
        }

        this.condition = lineVals.get("condition");

        if(null != descriptionValueGetter){
            this.descriptionValueGetter = descriptionValueGetter;
        }
    }

    private void setDateTimeDefault() {
        if (this.internalName.equals("CREATION_DATE")) {
            // yyyyMMdd gives eight digits, and HHmmss gives six digits in 24-hour time.
            this.defaultValue = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        } else if (this.internalName.equals("CREATION_TIME")) {
            this.defaultValue = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
        }
    }

    /**
     * The condition is an AND of OR groups, with AND binding looser. For example, a or b and c
     * means (a or b) and c, and the attribute is skipped when that whole expression is false. A
     * null or empty condition never skips.
     */
    public boolean isSkipped(SchedEntity ent) {
        boolean toRet = false;
        if ((condition != null) && (!condition.isEmpty())) {
            // Lowercase connectors are normalised to uppercase. The field itself is rewritten, so
            // later calls see the normalised text.
            this.condition = this.condition.replace(" and ", " AND ").replace(" or ", " OR ");
            boolean andResult = true;
            boolean orResult = false;
            String[] arrByAnd = this.condition.split(" AND ");

            // Evaluation stops at the first AND group that is false.
            for (int i = 0; (i < arrByAnd.length) && (andResult); i++) {
                orResult = false;
                String[] arrByOr = arrByAnd[i].split(" OR ");
                // Within a group, evaluation stops at the first term that is true.
                for (int j = 0; (j < arrByOr.length) && (!orResult); j++) {
                    orResult = testCondition(arrByOr[j], ent);
                }
                andResult = orResult;
            }
            toRet = !andResult;
        }

        return toRet;
    }

    private boolean testCondition(String condition, SchedEntity ent) {
        boolean toRet = false;

        // A term is field, operator and value with no inner spaces. The operators are ==, !=, =~
        // and !~. A term that does not fit this shape counts as false, even with a negating
        // operator.
        Matcher m = Pattern.compile("\\s*(\\S+)\\s*([!=][=~])\\s*(\\S+)\\s*").matcher(condition);

        if (m.matches()) {
            // Fields are read with serial 0, so CREATION_USER always compares as "0" here.
            String entValue = getValue(ent, m.group(1));
            String testValue = m.group(3);
            boolean byRegex = (m.group(2).charAt(1) == '~');
            boolean positive = (m.group(2).charAt(0) == '=');

            if (byRegex) {
                // The regex must match the whole value. A missing value never matches, so != and
                // !~ then give true.
                toRet = ((entValue != null) && (entValue.matches(testValue)));
            } else {
                toRet = ((entValue != null) && (entValue.equals(testValue)));
            }

            if (!positive) {
                toRet = !toRet;
            }
        }

        return toRet;
    }


    public String getInternalName() {
        return this.internalName;
    }

    public String getDraftName() {
        return this.draftName;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public boolean isMandatory() {
        return this.isMandatory;
    }

    public String toString(String attrValue) {
        return toString(attrValue, "\n");
    }

    /**
     * A null value falls back to the default only when the attribute is mandatory. Otherwise, or
     * when the default is also null, an empty string is returned. For example, draft name NODE
     * with value h1 yields NODE="h1" followed by the terminator.
     */
    public String toString(String attrValue, String attrTerminator) {
        if ((this.isMandatory) && (attrValue == null)) {
            attrValue = this.defaultValue;
        }
        return attrValue == null ? "" : String.format("%s=\"%s\"%s", this.draftName, transformValue(attrValue),
                attrTerminator);
    }

    public String getValue(SchedEntity ent, int serial) {
        return getValue(ent, this.internalName, serial);
    }

    private String getValue(SchedEntity ent, String attribute) {
        return getValue(ent, attribute, 0);
    }

    @SuppressWarnings("incomplete-switch")
    private String getValue(SchedEntity ent, String attribute, int serial) {
        String jobName;

        // Names not listed in the switch come straight from the entity's attribute lookup.
        switch (attribute) {
            case "JOBNAME":
                jobName = getJobName(ent);
                break;
            case "TABLE_NAME":
                jobName = getTableName(ent);
                break;
            case "PARENT_TABLE":
                // PARENT_TABLE uses the parent name when it is non-empty, and otherwise the
                // entity's own table name.
                jobName = (ent.getParentName() != null) && (!ent.getParentName().isEmpty()) ? ent.getParentName() : ent.getTableName();
                break;
            case "CYCLIC":
                jobName = ent.isCyclic() ? "1" : "0";
                break;
            case "APPLICATION":
                jobName = ent.getApplication();
                break;
            case "GROUP":
                jobName = ent.getGroup();
                break;
            case "CREATION_USER":
                // CREATION_USER yields the serial as text rather than an entity field.
                jobName = String.valueOf(serial);
                break;
            case "DESCRIPTION":
                jobName = getDescription(ent, attribute, serial);
                break;
            default:
                jobName = ent.getAttr(attribute);
                break;
        }

        return jobName;
    }

    private String getTableName(SchedEntity ent) {
        String mfShortFolderName = ent.getAttr("FOLDER_MF_NAME");
        // The entity counts as mainframe when MAINFRAME_FOLDER has any non-null value. In that
        // case the short folder name, when present, replaces the table name.
        boolean isMf = Optional.ofNullable(ent.getAttr("MAINFRAME_FOLDER")).isPresent();
        if (isMf && (mfShortFolderName != null)) {
            return mfShortFolderName;
        }
        return ent.getTableName();
    }

    private String getJobName(SchedEntity ent) {
        // The same mainframe rule applies here, replacing the job name with the short folder name.
        String mfShortFolderName = ent.getAttr("FOLDER_MF_NAME");
        boolean isMf = Optional.ofNullable(ent.getAttr("MAINFRAME_FOLDER")).isPresent();
        if (isMf && (mfShortFolderName != null)) {
            return mfShortFolderName;
        }
        return ent.getJobName();
    }

    private String getDescription(SchedEntity ent, String attribute, int serial) {
        String desc = ent.getAttr(attribute);
        // A missing description becomes empty, so the tagging prefix is still produced.
        if(desc == null){
            desc = "";
        }
        return descriptionValueGetter.apply(serial,desc);
    }

    private Object transformValue(String attrValue) {
        // The literal EMPTY is turned into an empty string before any transformation.
        if (attrValue.equals("EMPTY")) {
            attrValue = "";
        }

        if (this.transformation != null) {
            // The transformer also receives the default value.
            attrValue = this.transformation.transform(attrValue, this.defaultValue);
        }

        // Encoding always runs last, after any transformation.
        return GlobalFunctions.EncodeXMLString(attrValue);
    }

    /**
     * Only entries with non-null values apply, and unknown keys are ignored.
     */
    public void applyOverrides(Map<String, String> overrides) {
        for (Map.Entry<String, String> entry : overrides.entrySet()) {
            if (entry.getValue() != null) {
                switch (entry.getKey()) {
                    case "draft_name":
                        this.draftName = entry.getValue();
                        break;
                    case "default":
                        this.defaultValue = entry.getValue();
                        break;
                    case "mandatory":
                        this.isMandatory = entry.getValue().equals("true");
                        break;
                    case "condition":
                        this.condition = overrides.get("condition");
                        break;
                    case TRANSFORMATION_TYPE:
                        // A new transformer replaces any earlier one.
                        this.transformation = new ValueTransformer(overrides.get(TRANSFORMATION_TYPE));
                }
            }
        }
    }
}
