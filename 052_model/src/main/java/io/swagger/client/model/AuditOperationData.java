/*
 * Describes one audit operation exchanged as JSON through Gson, made up of an operation name
 * limited to a two-value enum plus a free-text subject and description. The nested enum keeps each
 * constant's JSON text and has its own Gson adapter, so the name is written and read as that text
 * instead of the Java constant name. The name is marked required only in its API annotation. The
 * outer class is a plain bean with chaining setters, and its equals, hashCode and toString cover
 * all three fields.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

public class AuditOperationData 
{
  /**
   * Audit operation name (UsageAnalyticsEnabled, UsageAnalyticsDisabled).
   */
  @JsonAdapter(AuditOperationNameEnum.Adapter.class)
  public enum AuditOperationNameEnum 
  {
    
    /**
     * Each constant keeps the exact text that appears in JSON; because Gson goes through the
     * adapter below, the constant name itself never reaches the wire.
     */
    USAGEANALYTICSENABLED("UsageAnalyticsEnabled"),
    
    USAGEANALYTICSDISABLED("UsageAnalyticsDisabled");

    private String value;

    AuditOperationNameEnum(String value) 
    {
      this.value = value;
    }
    public String getValue() 
    {
      return value;
    }

    @Override
    public String toString() 
    {
      return String.valueOf(value);
    }

    /**
     * Scans every constant and returns the one whose text equals the argument exactly, so matching
     * is case-sensitive: "UsageAnalyticsEnabled" gives USAGEANALYTICSENABLED, while
     * "usageanalyticsenabled" or any unknown text gives null instead of an exception. A null
     * argument also gives null, since equals on a non-null string is false for null.
     */
    public static AuditOperationNameEnum fromValue(String text) 
    {
      for (AuditOperationNameEnum b : AuditOperationNameEnum.values()) 
      {
        if (String.valueOf(b.value).equals(text)) 
        {
          return b;
        }
      }
      return null;
    }

    /**
     * Attached to the enum through its JsonAdapter annotation, so Gson uses it wherever this enum
     * is serialized, including the auditOperationName field.
     */
    public static class Adapter extends TypeAdapter<AuditOperationNameEnum> 
    {
      @Override
      public void write(final JsonWriter jsonWriter, final AuditOperationNameEnum enumeration) throws IOException 
      {
        // Writes the text from getValue, for example "UsageAnalyticsDisabled" for
        // USAGEANALYTICSDISABLED.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public AuditOperationNameEnum read(final JsonReader jsonReader) throws IOException 
      {
        // Reads the next JSON token as a string and resolves it through fromValue, so an
        // unrecognized name deserializes to a null field rather than failing the whole parse.
        String value = jsonReader.nextString();
        return AuditOperationNameEnum.fromValue(String.valueOf(value));
      }
    }
  }

  @SerializedName("auditOperationName")
  private AuditOperationNameEnum auditOperationName = null;
  /**
   * Annotation subject.
   */
  @SerializedName("annotationSubject")
  private String annotationSubject = null;
  /**
   * Annotation description.
   */
  @SerializedName("annotationDescription")
  private String annotationDescription = null;
/**
 * Assigns and returns this, so the three fluent methods chain in any order.
 */
public AuditOperationData auditOperationName(AuditOperationNameEnum auditOperationName) 
  {
    this.auditOperationName = auditOperationName;
    return this;
  }

  /**
   * Audit operation name (UsageAnalyticsEnabled, UsageAnalyticsDisabled).
   * @return auditOperationName
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "Audit operation name (UsageAnalyticsEnabled, UsageAnalyticsDisabled).")
  public AuditOperationNameEnum getAuditOperationName() {
    return auditOperationName;
  }
  public void setAuditOperationName(AuditOperationNameEnum auditOperationName) {
    this.auditOperationName = auditOperationName;
  }
  public AuditOperationData annotationSubject(String annotationSubject) 
  {
    this.annotationSubject = annotationSubject;
    return this;
  }

  /**
   * Annotation subject.
   * @return annotationSubject
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Annotation subject.")
  public String getAnnotationSubject() {
    return annotationSubject;
  }
  public void setAnnotationSubject(String annotationSubject) {
    this.annotationSubject = annotationSubject;
  }
  public AuditOperationData annotationDescription(String annotationDescription) 
  {
    this.annotationDescription = annotationDescription;
    return this;
  }

  /**
   * Annotation description.
   * @return annotationDescription
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Annotation description.")
  public String getAnnotationDescription() {
    return annotationDescription;
  }
  public void setAnnotationDescription(String annotationDescription) {
    this.annotationDescription = annotationDescription;
  }

  /**
   * Equal only to an object of exactly this class with all three fields matching; the enum field
   * compares by identity, since each enum constant exists once.
   */
  @Override
  public boolean equals(java.lang.Object o) 
  {
    if (this == o) 
    {
      return true;
    }
    if (o == null || getClass() != o.getClass()) 
    {
      return false;
    }
    AuditOperationData auditOperationData = (AuditOperationData) o;
    return Objects.equals(this.auditOperationName, auditOperationData.auditOperationName) &&
        Objects.equals(this.annotationSubject, auditOperationData.annotationSubject) &&
        Objects.equals(this.annotationDescription, auditOperationData.annotationDescription);
  }

  /**
   * Uses the same three fields as equals, so equal objects hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(auditOperationName, annotationSubject, annotationDescription);
  }


  /**
   * Prints the enum field as its JSON text, because the enum's toString returns that text rather
   * than the constant name.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuditOperationData {\n");
    
    sb.append("    auditOperationName: ").append(toIndentedString(auditOperationName)).append("\n");
    sb.append("    annotationSubject: ").append(toIndentedString(annotationSubject)).append("\n");
    sb.append("    annotationDescription: ").append(toIndentedString(annotationDescription)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) 
    {
      return "null";
    }
    // Shifts continuation lines four spaces right so that a value containing line breaks stays
    // under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
