/*
 * Models one job's scheduling plan result as a data object that Gson maps from snake_case JSON
 * keys named by @SerializedName. The calculation status is a nested enum that Gson reads and
 * writes through its own Adapter, which turns the JSON string into a constant with fromValue. Two
 * fields hold nested model objects of types JobOrderInfo and JobView, and this class's equals,
 * hashCode and toString call theirs. Every property has a chaining method, a getter and a setter
 * on one field, and messages also gets a list that is created on first add.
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
 * The fields start null and there is no explicit constructor, so JSON keys that are absent leave
 * their fields null.
 */
public class JobSchedulingPlan   {
  /**
   * Gets or Sets calculationStatus
   */
  @JsonAdapter(CalculationStatusEnum.Adapter.class)
  public enum CalculationStatusEnum {
    /**
     * Each constant's string is the exact JSON text it stands for, and matching in fromValue is
     * case-sensitive.
     */
    SUCCESS("SUCCESS"),
    
    ERROR("ERROR"),
    
    UNRECOGNIZED("UNRECOGNIZED");

    private String value;

    CalculationStatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // String.valueOf prints the stored JSON text, which is the same text the Adapter writes.
      return String.valueOf(value);
    }

    /**
     * Scans the constants in order and returns the first whose text equals the input. For example,
     * "ERROR" gives ERROR, but "error" or null gives null, because equals is case-sensitive and
     * never matches null.
     */
    public static CalculationStatusEnum fromValue(String text) {
      for (CalculationStatusEnum b : CalculationStatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<CalculationStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CalculationStatusEnum enumeration) throws IOException {
        // Writes the constant's JSON text, for example "SUCCESS", as a JSON string.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CalculationStatusEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        // Text that matches no constant becomes a null field, not UNRECOGNIZED. The field holds
        // UNRECOGNIZED only when the JSON literally says "UNRECOGNIZED".
        return CalculationStatusEnum.fromValue(String.valueOf(value));
      }
    }
  }

  @SerializedName("calculation_status")
  private CalculationStatusEnum calculationStatus = null;

  @SerializedName("job_name")
  private String jobName = null;

  @SerializedName("job_order")
  private String jobOrder = null;

  /**
   * A nested model object. Gson fills it from the job_order_info object through that type's own
   * field mappings.
   */
  @SerializedName("job_order_info")
  private JobOrderInfo jobOrderInfo = null;

  @SerializedName("job_view")
  private JobView jobView = null;

  /**
   * Stays null until it is set or until the first addMessagesItem call. A set list is stored by
   * reference, not copied.
   */
  @SerializedName("messages")
  private List<String> messages = null;

  @SerializedName("parent_table")
  private String parentTable = null;

  public JobSchedulingPlan calculationStatus(CalculationStatusEnum calculationStatus) {
    this.calculationStatus = calculationStatus;
    return this;
  }

   /**
   * Get calculationStatus
   * @return calculationStatus
  **/
  @ApiModelProperty(value = "")
  public CalculationStatusEnum getCalculationStatus() {
    return calculationStatus;
  }

  public void setCalculationStatus(CalculationStatusEnum calculationStatus) {
    this.calculationStatus = calculationStatus;
  }

  public JobSchedulingPlan jobName(String jobName) {
    this.jobName = jobName;
    return this;
  }

   /**
   * Get jobName
   * @return jobName
  **/
  @ApiModelProperty(value = "")
  public String getJobName() {
    return jobName;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public JobSchedulingPlan jobOrder(String jobOrder) {
    this.jobOrder = jobOrder;
    return this;
  }

   /**
   * Get jobOrder
   * @return jobOrder
  **/
  @ApiModelProperty(value = "")
  public String getJobOrder() {
    return jobOrder;
  }

  public void setJobOrder(String jobOrder) {
    this.jobOrder = jobOrder;
  }

  public JobSchedulingPlan jobOrderInfo(JobOrderInfo jobOrderInfo) {
    this.jobOrderInfo = jobOrderInfo;
    return this;
  }

   /**
   * Get jobOrderInfo
   * @return jobOrderInfo
  **/
  @ApiModelProperty(value = "")
  public JobOrderInfo getJobOrderInfo() {
    return jobOrderInfo;
  }

  public void setJobOrderInfo(JobOrderInfo jobOrderInfo) {
    this.jobOrderInfo = jobOrderInfo;
  }

  public JobSchedulingPlan jobView(JobView jobView) {
    this.jobView = jobView;
    return this;
  }

   /**
   * Get jobView
   * @return jobView
  **/
  @ApiModelProperty(value = "")
  public JobView getJobView() {
    return jobView;
  }

  public void setJobView(JobView jobView) {
    this.jobView = jobView;
  }

  public JobSchedulingPlan messages(List<String> messages) {
    this.messages = messages;
    return this;
  }

  /**
   * Creates an ArrayList on first use, then appends. Two calls on a fresh object with "x" and "y"
   * give ["x", "y"].
   */
  public JobSchedulingPlan addMessagesItem(String messagesItem) {
    if (this.messages == null) {
      this.messages = new ArrayList<String>();
    }
    this.messages.add(messagesItem);
    return this;
  }

   /**
   * Get messages
   * @return messages
  **/
  @ApiModelProperty(value = "")
  public List<String> getMessages() {
    return messages;
  }

  public void setMessages(List<String> messages) {
    this.messages = messages;
  }

  public JobSchedulingPlan parentTable(String parentTable) {
    this.parentTable = parentTable;
    return this;
  }

   /**
   * Get parentTable
   * @return parentTable
  **/
  @ApiModelProperty(value = "")
  public String getParentTable() {
    return parentTable;
  }

  public void setParentTable(String parentTable) {
    this.parentTable = parentTable;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass() equality means a subclass instance never equals a JobSchedulingPlan.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JobSchedulingPlan jobSchedulingPlan = (JobSchedulingPlan) o;
    // The nested jobOrderInfo and jobView compare through their own equals methods. messages
    // compares element by element in order, and null only equals null.
    return Objects.equals(this.calculationStatus, jobSchedulingPlan.calculationStatus) &&
        Objects.equals(this.jobName, jobSchedulingPlan.jobName) &&
        Objects.equals(this.jobOrder, jobSchedulingPlan.jobOrder) &&
        Objects.equals(this.jobOrderInfo, jobSchedulingPlan.jobOrderInfo) &&
        Objects.equals(this.jobView, jobSchedulingPlan.jobView) &&
        Objects.equals(this.messages, jobSchedulingPlan.messages) &&
        Objects.equals(this.parentTable, jobSchedulingPlan.parentTable);
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, so equal plans hash alike. A new field must be added
    // to both methods.
    return Objects.hash(calculationStatus, jobName, jobOrder, jobOrderInfo, jobView, messages, parentTable);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobSchedulingPlan {\n");
    
    sb.append("    calculationStatus: ").append(toIndentedString(calculationStatus)).append("\n");
    sb.append("    jobName: ").append(toIndentedString(jobName)).append("\n");
    sb.append("    jobOrder: ").append(toIndentedString(jobOrder)).append("\n");
    // A nested object's multi-line toString output is re-indented by toIndentedString so its lines
    // sit under this label.
    sb.append("    jobOrderInfo: ").append(toIndentedString(jobOrderInfo)).append("\n");
    sb.append("    jobView: ").append(toIndentedString(jobView)).append("\n");
    sb.append("    messages: ").append(toIndentedString(messages)).append("\n");
    sb.append("    parentTable: ").append(toIndentedString(parentTable)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the word null. Any other value has each newline followed by four extra
    // spaces, so nested blocks indent one level deeper.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
