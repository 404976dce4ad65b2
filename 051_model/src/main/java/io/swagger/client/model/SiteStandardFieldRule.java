/*
 * Holds one site-standard validation rule for a job field as a Gson-mapped data object. Each field
 * is bound to a JSON key through @SerializedName, and the two nested enums carry their own Gson
 * adapters that turn constants into their exact wire strings and back. The fluent setters return
 * this so calls can be chained, and the add*Item methods create their list on first use. Rules can
 * nest through subFields, forming a tree that equals, hashCode and toString walk recursively. All
 * nine fields start null, and no call order is required.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * SiteStandard validation rule on a job field
 */

public class SiteStandardFieldRule {
  /**
   * The API annotation marks this as required, but the class itself accepts and stores null
   * without complaint.
   */
  @SerializedName("fieldName")
  private String fieldName = null;

  @SerializedName("jobType")
  private String jobType = null;

  /**
   * The lists start null rather than empty, so their getters can return null until a list is set
   * or an item is added.
   */
  @SerializedName("conditions")
  private List<SiteStandardCondition> conditions = null;

  @SerializedName("attributeConditions")
  private List<SiteStandardCondition> attributeConditions = null;

  /**
   * On statements, as defined in a job
   */
  @JsonAdapter(OnStatementEnum.Adapter.class)
  public enum OnStatementEnum {
    /**
     * Each constant's string argument is the exact JSON text, which fromValue matches
     * case-sensitively; for example ENDEDOK maps to "EndedOK" and JOBRC maps to "JOBRC".
     */
    ENDEDNOTOK("EndedNotOK"),
    
    ENDED("Ended"),
    
    ENDEDOK("EndedOK"),
    
    COMPLETIONSTATUS("CompletionStatus"),
    
    EXECUTIONSCOUNT("ExecutionsCount"),
    
    RERUNSCOUNT("RerunsCount"),
    
    OUTPUTNOTFOUND("OutputNotFound"),
    
    NOTSUBMITTED("NotSubmitted"),
    
    ANYPROGRAMSTEP("AnyProgramStep"),
    
    EVERYPROGRAMSTEP("EveryProgramStep"),
    
    SPECIFICSTEPNAME("SpecificStepName"),
    
    SPECIFICRANGENAME("SpecificRangeName"),
    
    JOBRC("JOBRC"),
    
    OUTPUTPATTERN("OutputPattern"),
    
    FAILURESCOUNT("FailuresCount"),
    
    SPECIFICSTATEMENT("SpecificStatement");

    /**
     * This is the wire string that the Gson adapter writes and reads in place of the constant
     * name.
     */
    private String value;

    OnStatementEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans every constant in declaration order and returns the first one whose wire string equals
     * text exactly; unknown, differently-cased or null text returns null instead of throwing, for
     * example "endedok" gives null.
     */
    public static OnStatementEnum fromValue(String text) {
      for (OnStatementEnum b : OnStatementEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<OnStatementEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final OnStatementEnum enumeration) throws IOException {
        // Writes the wire string, not the constant name, so ENDEDOK is written as "EndedOK".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public OnStatementEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognised string read here becomes a null field through fromValue rather than a
        // parse error.
        String value = jsonReader.nextString();
        return OnStatementEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("onStatement")
  private OnStatementEnum onStatement = null;

  /**
   * Do actions, as defined in a job
   */
  @JsonAdapter(DoActionEnum.Adapter.class)
  public enum DoActionEnum {
    /**
     * Uses the same pattern as the on-statement enum: for example SETTOOK travels as "SetToOK" and
     * CTBRULE as "CtbRule".
     */
    NOTIFY("Notify"),
    
    MAIL("Mail"),
    
    REMEDY("Remedy"),
    
    SETTOOK("SetToOK"),
    
    SETTONOTOK("SetToNotOK"),
    
    RERUNJOB("RerunJob"),
    
    STOPCYCLICRUN("StopCyclicRun"),
    
    SETVAR("SetVar"),
    
    ORDERJOB("OrderJob"),
    
    SYSOUT("SysOut"),
    
    CONDITION("Condition"),
    
    CTBRULE("CtbRule"),
    
    RESTART("Restart");

    private String value;

    DoActionEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Matches text exactly and case-sensitively against each wire string; it returns null when
     * nothing matches, so "settook" yields null.
     */
    public static DoActionEnum fromValue(String text) {
      for (DoActionEnum b : DoActionEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Gson uses this adapter for the doAction field through the annotation on the enum.
     */
    public static class Adapter extends TypeAdapter<DoActionEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DoActionEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DoActionEnum read(final JsonReader jsonReader) throws IOException {
        // Unknown do-action text is read as null instead of failing the whole parse.
        String value = jsonReader.nextString();
        return DoActionEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("doAction")
  private DoActionEnum doAction = null;

  @SerializedName("restriction")
  private SiteStandardRestriction restriction = null;

  /**
   * Holds child rules of this same type, so a rule is a tree; equals, hashCode and toString all
   * recurse into these children.
   */
  @SerializedName("subFields")
  private List<SiteStandardFieldRule> subFields = null;

  /**
   * The value is a boxed Boolean, so a missing value (null) stays distinct from false.
   */
  @SerializedName("mustHave")
  private Boolean mustHave = null;

  /**
   * The fluent setters assign the field and return this, which allows chains such as new
   * SiteStandardFieldRule().fieldName("x").mustHave(true).
   */
  public SiteStandardFieldRule fieldName(String fieldName) {
    this.fieldName = fieldName;
    return this;
  }

   /**
   * The name of the field this rule applies to
   * @return fieldName
  **/
  @ApiModelProperty(required = true, value = "The name of the field this rule applies to")
  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public SiteStandardFieldRule jobType(String jobType) {
    this.jobType = jobType;
    return this;
  }

   /**
   * The job type this rule applies for. Empty job type means it applies to all job types
   * @return jobType
  **/
  @ApiModelProperty(value = "The job type this rule applies for. Empty job type means it applies to all job types")
  public String getJobType() {
    return jobType;
  }

  public void setJobType(String jobType) {
    this.jobType = jobType;
  }

  public SiteStandardFieldRule conditions(List<SiteStandardCondition> conditions) {
    this.conditions = conditions;
    return this;
  }

  /**
   * Creates an ArrayList only when the field is null, then appends to it. A list supplied through
   * conditions() is appended to directly, so that list must be mutable or add will throw.
   */
  public SiteStandardFieldRule addConditionsItem(SiteStandardCondition conditionsItem) {
    if (this.conditions == null) {
      this.conditions = new ArrayList<SiteStandardCondition>();
    }
    this.conditions.add(conditionsItem);
    return this;
  }

   /**
   * Job fields conditions to limit when this rule applies
   * @return conditions
  **/
  @ApiModelProperty(value = "Job fields conditions to limit when this rule applies")
  public List<SiteStandardCondition> getConditions() {
    // Returns the stored list itself rather than a copy, so changes the caller makes are seen by
    // this rule.
    return conditions;
  }

  public void setConditions(List<SiteStandardCondition> conditions) {
    this.conditions = conditions;
  }

  public SiteStandardFieldRule attributeConditions(List<SiteStandardCondition> attributeConditions) {
    this.attributeConditions = attributeConditions;
    return this;
  }

  /**
   * Uses the same lazy creation as addConditionsItem; items are appended in call order and
   * duplicates are kept.
   */
  public SiteStandardFieldRule addAttributeConditionsItem(SiteStandardCondition attributeConditionsItem) {
    if (this.attributeConditions == null) {
      this.attributeConditions = new ArrayList<SiteStandardCondition>();
    }
    this.attributeConditions.add(attributeConditionsItem);
    return this;
  }

   /**
   * Multi-instance fields conditions to limit on what items this multi-instance rule applies. Should not be used in Must Have rules
   * @return attributeConditions
  **/
  @ApiModelProperty(value = "Multi-instance fields conditions to limit on what items this multi-instance rule applies. Should not be used in Must Have rules")
  public List<SiteStandardCondition> getAttributeConditions() {
    return attributeConditions;
  }

  public void setAttributeConditions(List<SiteStandardCondition> attributeConditions) {
    this.attributeConditions = attributeConditions;
  }

  public SiteStandardFieldRule onStatement(OnStatementEnum onStatement) {
    this.onStatement = onStatement;
    return this;
  }

   /**
   * For on-do steps, specify the type of on statement this rule applies to. Omit this field for \&quot;any on\&quot;
   * @return onStatement
  **/
  @ApiModelProperty(value = "For on-do steps, specify the type of on statement this rule applies to. Omit this field for \"any on\"")
  public OnStatementEnum getOnStatement() {
    return onStatement;
  }

  public void setOnStatement(OnStatementEnum onStatement) {
    this.onStatement = onStatement;
  }

  public SiteStandardFieldRule doAction(DoActionEnum doAction) {
    this.doAction = doAction;
    return this;
  }

   /**
   * For on-do steps, specify the type of do action this rule applies to. Omit this field for \&quot;any do\&quot;
   * @return doAction
  **/
  @ApiModelProperty(value = "For on-do steps, specify the type of do action this rule applies to. Omit this field for \"any do\"")
  public DoActionEnum getDoAction() {
    return doAction;
  }

  public void setDoAction(DoActionEnum doAction) {
    this.doAction = doAction;
  }

  public SiteStandardFieldRule restriction(SiteStandardRestriction restriction) {
    this.restriction = restriction;
    return this;
  }

   /**
   * Get restriction
   * @return restriction
  **/
  @ApiModelProperty(value = "")
  public SiteStandardRestriction getRestriction() {
    return restriction;
  }

  public void setRestriction(SiteStandardRestriction restriction) {
    this.restriction = restriction;
  }

  public SiteStandardFieldRule subFields(List<SiteStandardFieldRule> subFields) {
    this.subFields = subFields;
    return this;
  }

  /**
   * Appends a child rule, creating the list on first use; any child can in turn hold its own
   * subFields.
   */
  public SiteStandardFieldRule addSubFieldsItem(SiteStandardFieldRule subFieldsItem) {
    if (this.subFields == null) {
      this.subFields = new ArrayList<SiteStandardFieldRule>();
    }
    this.subFields.add(subFieldsItem);
    return this;
  }

   /**
   * Used for list fields to indicate restrictions for items in the list. When mustHave is true, it means the list must contain at least one item with sub-fields that match these restrictions.
   * @return subFields
  **/
  @ApiModelProperty(value = "Used for list fields to indicate restrictions for items in the list. When mustHave is true, it means the list must contain at least one item with sub-fields that match these restrictions.")
  public List<SiteStandardFieldRule> getSubFields() {
    return subFields;
  }

  public void setSubFields(List<SiteStandardFieldRule> subFields) {
    this.subFields = subFields;
  }

  public SiteStandardFieldRule mustHave(Boolean mustHave) {
    this.mustHave = mustHave;
    return this;
  }

   /**
   * Specifies if this is a must-have rule. Relevant only for list fields. true indicates that the field must contain at least one item that matches this rule&#39;s restriction false (or missing) indicates that when the field has items, all of them must match the rule&#39;s restriction
   * @return mustHave
  **/
  @ApiModelProperty(value = "Specifies if this is a must-have rule. Relevant only for list fields. true indicates that the field must contain at least one item that matches this rule's restriction false (or missing) indicates that when the field has items, all of them must match the rule's restriction")
  public Boolean isMustHave() {
    // The result may be null, so unboxing it straight into a boolean would throw
    // NullPointerException.
    return mustHave;
  }

  public void setMustHave(Boolean mustHave) {
    this.mustHave = mustHave;
  }


  /**
   * Because getClass() is compared, an instance of a subclass never equals an instance of this
   * class. Objects.equals treats two nulls as equal, and the lists are compared element by
   * element, recursing into subFields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SiteStandardFieldRule siteStandardFieldRule = (SiteStandardFieldRule) o;
    return Objects.equals(this.fieldName, siteStandardFieldRule.fieldName) &&
        Objects.equals(this.jobType, siteStandardFieldRule.jobType) &&
        Objects.equals(this.conditions, siteStandardFieldRule.conditions) &&
        Objects.equals(this.attributeConditions, siteStandardFieldRule.attributeConditions) &&
        Objects.equals(this.onStatement, siteStandardFieldRule.onStatement) &&
        Objects.equals(this.doAction, siteStandardFieldRule.doAction) &&
        Objects.equals(this.restriction, siteStandardFieldRule.restriction) &&
        Objects.equals(this.subFields, siteStandardFieldRule.subFields) &&
        Objects.equals(this.mustHave, siteStandardFieldRule.mustHave);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal rules give equal hashes. Changing
    // a list after the rule is placed in a hash-based collection changes its hash.
    return Objects.hash(fieldName, jobType, conditions, attributeConditions, onStatement, doAction, restriction, subFields, mustHave);
  }


  @Override
  public String toString() {
    // Builds one line per field, and nested values are indented by toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteStandardFieldRule {\n");
    
    sb.append("    fieldName: ").append(toIndentedString(fieldName)).append("\n");
    sb.append("    jobType: ").append(toIndentedString(jobType)).append("\n");
    sb.append("    conditions: ").append(toIndentedString(conditions)).append("\n");
    sb.append("    attributeConditions: ").append(toIndentedString(attributeConditions)).append("\n");
    sb.append("    onStatement: ").append(toIndentedString(onStatement)).append("\n");
    sb.append("    doAction: ").append(toIndentedString(doAction)).append("\n");
    sb.append("    restriction: ").append(toIndentedString(restriction)).append("\n");
    sb.append("    subFields: ").append(toIndentedString(subFields)).append("\n");
    sb.append("    mustHave: ").append(toIndentedString(mustHave)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Turns null into the text "null". Otherwise each newline in the value's text gains four
    // spaces, so a nested "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }" and
    // lines up under its parent.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
