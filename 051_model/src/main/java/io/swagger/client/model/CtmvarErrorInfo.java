/*
 * Describes a variable error report: three independent error-code fields, one each for delete, get
 * and set, plus the variable name, each mapped to a snake_case JSON key. Each code is a nested
 * enum carrying its wire string. A nested Gson TypeAdapter, named on the enum through JsonAdapter,
 * converts between that string and the constant: it writes getValue() and reads through fromValue.
 * The chainable methods and setters fill the fields, while equals, hashCode and toString all cover
 * the same four fields.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

public class CtmvarErrorInfo {
  /**
   * Gets or Sets ctmvarDelErrorCode
   */
  @JsonAdapter(CtmvarDelErrorCodeEnum.Adapter.class)
  public enum CtmvarDelErrorCodeEnum {
    /**
     * Each constant pairs a Java name with the exact string used in JSON. Matching in fromValue is
     * case-sensitive, so only this spelling ("FailedDeletingFromDB") maps back to the constant.
     */
    FAILEDDELETINGFROMDB("FailedDeletingFromDB"),
    
    POOLNAMEINVALID("PoolNameInvalid"),
    
    UNKNOWNDELERROR("UnKnownDelError"),
    
    /**
     * Returned by fromValue only when the incoming text is literally "UNRECOGNIZED"; other unknown
     * text yields null instead.
     */
    UNRECOGNIZED("UNRECOGNIZED");

    private String value;

    CtmvarDelErrorCodeEnum(String value) {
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
     * Scans values() in declaration order and returns the first constant whose wire string equals
     * text exactly. For example, "PoolNameInvalid" gives POOLNAMEINVALID, while "poolnameinvalid"
     * or null matches nothing and returns null.
     */
    public static CtmvarDelErrorCodeEnum fromValue(String text) {
      for (CtmvarDelErrorCodeEnum b : CtmvarDelErrorCodeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<CtmvarDelErrorCodeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CtmvarDelErrorCodeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CtmvarDelErrorCodeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return CtmvarDelErrorCodeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  @SerializedName("ctmvar_del_error_code")
  private CtmvarDelErrorCodeEnum ctmvarDelErrorCode = null;

  /**
   * Gets or Sets ctmvarGetErrorCode
   */
  @JsonAdapter(CtmvarGetErrorCodeEnum.Adapter.class)
  public enum CtmvarGetErrorCodeEnum {
    /**
     * A separate enum with its own adapter; its wire strings are not shared with the delete codes,
     * so a get code such as "FailedReadingFromDB" resolves only here.
     */
    FAILEDREADINGFROMDB("FailedReadingFromDB"),
    
    POOLNAMEEXPRESSIONINVALID("PoolNameExpressionInvalid"),
    
    VAREXPRESSIONINVALIDGET("VarExpressionInvalidGet"),
    
    UNKNOWNGETERROR("UnKnownGetError"),
    
    UNRECOGNIZED("UNRECOGNIZED");

    private String value;

    CtmvarGetErrorCodeEnum(String value) {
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
     * Uses the same exact-match lookup as the delete enum: "VarExpressionInvalidGet" gives
     * VAREXPRESSIONINVALIDGET, and any other spelling returns null.
     */
    public static CtmvarGetErrorCodeEnum fromValue(String text) {
      for (CtmvarGetErrorCodeEnum b : CtmvarGetErrorCodeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<CtmvarGetErrorCodeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CtmvarGetErrorCodeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CtmvarGetErrorCodeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return CtmvarGetErrorCodeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  @SerializedName("ctmvar_get_error_code")
  private CtmvarGetErrorCodeEnum ctmvarGetErrorCode = null;

  /**
   * Gets or Sets ctmvarSetErrorCode
   */
  @JsonAdapter(CtmvarSetErrorCodeEnum.Adapter.class)
  public enum CtmvarSetErrorCodeEnum {
    /**
     * This enum has an explicit NOERROR constant, so a stored set code can be NOERROR. That is
     * distinct from the field being null because the key was absent or the text unmatched.
     */
    NOERROR("NoError"),
    
    VARNAMETOOLONG("VarNameTooLong"),
    
    VARNAMEINVALID("VarNameInvalid"),
    
    VAREXPRESSIONTOOLONG("VarExpressionTooLong"),
    
    VAREXPRESSIONINVALIDSET("VarExpressionInvalidSet"),
    
    VARNAMEISRESERVED("VarNameIsReserved"),
    
    FAILEDWRITINGTODB("FailedWritingToDB"),
    
    UNKNOWNSETERROR("UnKnownSetError"),
    
    UNRECOGNIZED("UNRECOGNIZED");

    private String value;

    CtmvarSetErrorCodeEnum(String value) {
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
     * Exact, case-sensitive lookup over the nine constants. For example, "VarNameIsReserved" gives
     * VARNAMEISRESERVED, while "VarNameTooLong " with a trailing space returns null.
     */
    public static CtmvarSetErrorCodeEnum fromValue(String text) {
      for (CtmvarSetErrorCodeEnum b : CtmvarSetErrorCodeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<CtmvarSetErrorCodeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CtmvarSetErrorCodeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CtmvarSetErrorCodeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return CtmvarSetErrorCodeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Null until set or read from JSON. The three code fields are independent, so nothing stops more
   * than one from being set on the same object.
   */
  @SerializedName("ctmvar_set_error_code")
  private CtmvarSetErrorCodeEnum ctmvarSetErrorCode = null;

  @SerializedName("variable_name")
  private String variableName = null;

  public CtmvarErrorInfo ctmvarDelErrorCode(CtmvarDelErrorCodeEnum ctmvarDelErrorCode) {
    this.ctmvarDelErrorCode = ctmvarDelErrorCode;
    return this;
  }

   /**
   * Get ctmvarDelErrorCode
   * @return ctmvarDelErrorCode
  **/
  @ApiModelProperty(value = "")
  public CtmvarDelErrorCodeEnum getCtmvarDelErrorCode() {
    return ctmvarDelErrorCode;
  }

  public void setCtmvarDelErrorCode(CtmvarDelErrorCodeEnum ctmvarDelErrorCode) {
    this.ctmvarDelErrorCode = ctmvarDelErrorCode;
  }

  public CtmvarErrorInfo ctmvarGetErrorCode(CtmvarGetErrorCodeEnum ctmvarGetErrorCode) {
    this.ctmvarGetErrorCode = ctmvarGetErrorCode;
    return this;
  }

   /**
   * Get ctmvarGetErrorCode
   * @return ctmvarGetErrorCode
  **/
  @ApiModelProperty(value = "")
  public CtmvarGetErrorCodeEnum getCtmvarGetErrorCode() {
    return ctmvarGetErrorCode;
  }

  public void setCtmvarGetErrorCode(CtmvarGetErrorCodeEnum ctmvarGetErrorCode) {
    this.ctmvarGetErrorCode = ctmvarGetErrorCode;
  }

  public CtmvarErrorInfo ctmvarSetErrorCode(CtmvarSetErrorCodeEnum ctmvarSetErrorCode) {
    this.ctmvarSetErrorCode = ctmvarSetErrorCode;
    return this;
  }

   /**
   * Get ctmvarSetErrorCode
   * @return ctmvarSetErrorCode
  **/
  @ApiModelProperty(value = "")
  public CtmvarSetErrorCodeEnum getCtmvarSetErrorCode() {
    return ctmvarSetErrorCode;
  }

  public void setCtmvarSetErrorCode(CtmvarSetErrorCodeEnum ctmvarSetErrorCode) {
    this.ctmvarSetErrorCode = ctmvarSetErrorCode;
  }

  public CtmvarErrorInfo variableName(String variableName) {
    this.variableName = variableName;
    return this;
  }

   /**
   * Get variableName
   * @return variableName
  **/
  @ApiModelProperty(value = "")
  public String getVariableName() {
    return variableName;
  }

  public void setVariableName(String variableName) {
    this.variableName = variableName;
  }


  /**
   * Equal only to an object of exactly this class with all four fields matching. Enum fields
   * compare by identity through Objects.equals, and two nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CtmvarErrorInfo ctmvarErrorInfo = (CtmvarErrorInfo) o;
    return Objects.equals(this.ctmvarDelErrorCode, ctmvarErrorInfo.ctmvarDelErrorCode) &&
        Objects.equals(this.ctmvarGetErrorCode, ctmvarErrorInfo.ctmvarGetErrorCode) &&
        Objects.equals(this.ctmvarSetErrorCode, ctmvarErrorInfo.ctmvarSetErrorCode) &&
        Objects.equals(this.variableName, ctmvarErrorInfo.variableName);
  }

  /**
   * Built from the same four fields as equals, so equal reports hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(ctmvarDelErrorCode, ctmvarGetErrorCode, ctmvarSetErrorCode, variableName);
  }


  /**
   * Enum fields print through their toString, which gives the wire string: "
   * ctmvarSetErrorCode: NoError" rather than the constant name.
   */
  @Override
  public java.lang.String toString()  {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class CtmvarErrorInfo {\n");
    
    sb.append("    ctmvarDelErrorCode: ").append(toIndentedString(ctmvarDelErrorCode)).append("\n");
    sb.append("    ctmvarGetErrorCode: ").append(toIndentedString(ctmvarGetErrorCode)).append("\n");
    sb.append("    ctmvarSetErrorCode: ").append(toIndentedString(ctmvarSetErrorCode)).append("\n");
    sb.append("    variableName: ").append(toIndentedString(variableName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // Absent fields print as the word null instead of throwing on the toString call below.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
