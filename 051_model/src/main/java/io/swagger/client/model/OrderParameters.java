/*
 * Holds the settings for ordering a job as a bean that Gson maps to and from JSON: four flags, a
 * date string, a folder choice, a folder order id, a list of name/value variables and one more
 * flag. Each of the nine fields starts as null and stays null until set. Callers either chain the
 * fluent methods, which set one field and return this same object, or call the void setters; both
 * write the same fields, so the last call wins. The nested enum and its Adapter convert the folder
 * choice to and from its JSON text, and equals, hashCode and toString all walk the same nine
 * fields.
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
 * OrderParameters
 */
public class OrderParameters   {
  @SerializedName("create_duplicate")
  private Boolean createDuplicate = null;

  @SerializedName("hold")
  private Boolean hold = null;

  @SerializedName("ignore_criteria")
  private Boolean ignoreCriteria = null;

  @SerializedName("independent_flow")
  private Boolean independentFlow = null;

  /**
   * Kept as a plain String; nothing in this class checks its format.
   */
  @SerializedName("order_date")
  private String orderDate = null;

  /**
   * Folder the job is ordered into. Unknown values read as null.
   */
  @JsonAdapter(OrderIntoFolderEnum.Adapter.class)
  public enum OrderIntoFolderEnum {
    /**
     * Each constant carries the exact JSON text it stands for, and matching is case-sensitive, so
     * "new" or "NEW" does not map to NEW.
     */
    NEW("New"),
    
    RECENT("Recent"),
    
    ORDERID("OrderId"),
    
    ALONE("Alone"),
    
    /**
     * Matched only by the literal text "UNRECOGNIZED"; it is not used as a catch-all.
     */
    UNRECOGNIZED("UNRECOGNIZED");

    private String value;

    OrderIntoFolderEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the JSON text rather than the constant name, so ORDERID prints as OrderId, and
      // that is what the toString of OrderParameters shows.
      return String.valueOf(value);
    }

    /**
     * Scans every constant in declaration order; a null text equals none of them and ends in the
     * null return, as does text with another spelling or case.
     */
    public static OrderIntoFolderEnum fromValue(String text) {
      for (OrderIntoFolderEnum b : OrderIntoFolderEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<OrderIntoFolderEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final OrderIntoFolderEnum enumeration) throws IOException {
        // Writes the JSON text, not the name, for example ALONE goes out as "Alone".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public OrderIntoFolderEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string and looks it up: "Recent" gives RECENT, while "Latest" gives
        // null and leaves the field null.
        String value = jsonReader.nextString();
        return OrderIntoFolderEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("order_into_folder")
  private OrderIntoFolderEnum orderIntoFolder = null;

  @SerializedName("order_into_folder_order_id")
  private String orderIntoFolderOrderId = null;

  /**
   * The list set here is stored as passed, not copied, so later changes to the caller's list show
   * up in this object and in its JSON.
   */
  @SerializedName("variables")
  private List<NameValueAttribute> variables = null;

  @SerializedName("wait_for_order_date")
  private Boolean waitForOrderDate = null;

  public OrderParameters createDuplicate(Boolean createDuplicate) {
    this.createDuplicate = createDuplicate;
    return this;
  }

   /**
   * Get createDuplicate
   * @return createDuplicate
  **/
  @ApiModelProperty(value = "")
  public Boolean isCreateDuplicate() {
    // Returns the boxed value, which is null while unset; unboxing that null into a boolean throws
    // NullPointerException.
    return createDuplicate;
  }

  public void setCreateDuplicate(Boolean createDuplicate) {
    this.createDuplicate = createDuplicate;
  }

  public OrderParameters hold(Boolean hold) {
    this.hold = hold;
    return this;
  }

   /**
   * Get hold
   * @return hold
  **/
  @ApiModelProperty(value = "")
  public Boolean isHold() {
    return hold;
  }

  public void setHold(Boolean hold) {
    this.hold = hold;
  }

  public OrderParameters ignoreCriteria(Boolean ignoreCriteria) {
    this.ignoreCriteria = ignoreCriteria;
    return this;
  }

   /**
   * Get ignoreCriteria
   * @return ignoreCriteria
  **/
  @ApiModelProperty(value = "")
  public Boolean isIgnoreCriteria() {
    return ignoreCriteria;
  }

  public void setIgnoreCriteria(Boolean ignoreCriteria) {
    this.ignoreCriteria = ignoreCriteria;
  }

  public OrderParameters independentFlow(Boolean independentFlow) {
    this.independentFlow = independentFlow;
    return this;
  }

   /**
   * Get independentFlow
   * @return independentFlow
  **/
  @ApiModelProperty(value = "")
  public Boolean isIndependentFlow() {
    return independentFlow;
  }

  public void setIndependentFlow(Boolean independentFlow) {
    this.independentFlow = independentFlow;
  }

  public OrderParameters orderDate(String orderDate) {
    this.orderDate = orderDate;
    return this;
  }

   /**
   * Get orderDate
   * @return orderDate
  **/
  @ApiModelProperty(value = "")
  public String getOrderDate() {
    return orderDate;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public OrderParameters orderIntoFolder(OrderIntoFolderEnum orderIntoFolder) {
    this.orderIntoFolder = orderIntoFolder;
    return this;
  }

   /**
   * Get orderIntoFolder
   * @return orderIntoFolder
  **/
  @ApiModelProperty(value = "")
  public OrderIntoFolderEnum getOrderIntoFolder() {
    return orderIntoFolder;
  }

  public void setOrderIntoFolder(OrderIntoFolderEnum orderIntoFolder) {
    this.orderIntoFolder = orderIntoFolder;
  }

  public OrderParameters orderIntoFolderOrderId(String orderIntoFolderOrderId) {
    this.orderIntoFolderOrderId = orderIntoFolderOrderId;
    return this;
  }

   /**
   * Get orderIntoFolderOrderId
   * @return orderIntoFolderOrderId
  **/
  @ApiModelProperty(value = "")
  public String getOrderIntoFolderOrderId() {
    return orderIntoFolderOrderId;
  }

  public void setOrderIntoFolderOrderId(String orderIntoFolderOrderId) {
    this.orderIntoFolderOrderId = orderIntoFolderOrderId;
  }

  public OrderParameters variables(List<NameValueAttribute> variables) {
    this.variables = variables;
    return this;
  }

  /**
   * Creates an ArrayList on the first call only, so two calls on a fresh object give a list of two
   * items; if a list was set before, the item is appended to that same list, which must support
   * add.
   */
  public OrderParameters addVariablesItem(NameValueAttribute variablesItem) {
    if (this.variables == null) {
      this.variables = new ArrayList<NameValueAttribute>();
    }
    this.variables.add(variablesItem);
    return this;
  }

   /**
   * Get variables
   * @return variables
  **/
  @ApiModelProperty(value = "")
  public List<NameValueAttribute> getVariables() {
    return variables;
  }

  public void setVariables(List<NameValueAttribute> variables) {
    this.variables = variables;
  }

  public OrderParameters waitForOrderDate(Boolean waitForOrderDate) {
    this.waitForOrderDate = waitForOrderDate;
    return this;
  }

   /**
   * Get waitForOrderDate
   * @return waitForOrderDate
  **/
  @ApiModelProperty(value = "")
  public Boolean isWaitForOrderDate() {
    return waitForOrderDate;
  }

  public void setWaitForOrderDate(Boolean waitForOrderDate) {
    this.waitForOrderDate = waitForOrderDate;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an
    // OrderParameters.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderParameters orderParameters = (OrderParameters) o;
    // Two nulls count as equal here, and the variables lists must hold equal items in the same
    // order.
    return Objects.equals(this.createDuplicate, orderParameters.createDuplicate) &&
        Objects.equals(this.hold, orderParameters.hold) &&
        Objects.equals(this.ignoreCriteria, orderParameters.ignoreCriteria) &&
        Objects.equals(this.independentFlow, orderParameters.independentFlow) &&
        Objects.equals(this.orderDate, orderParameters.orderDate) &&
        Objects.equals(this.orderIntoFolder, orderParameters.orderIntoFolder) &&
        Objects.equals(this.orderIntoFolderOrderId, orderParameters.orderIntoFolderOrderId) &&
        Objects.equals(this.variables, orderParameters.variables) &&
        Objects.equals(this.waitForOrderDate, orderParameters.waitForOrderDate);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal objects get equal hashes;
    // changing a field after using the object as a map key changes its hash.
    return Objects.hash(createDuplicate, hold, ignoreCriteria, independentFlow, orderDate, orderIntoFolder, orderIntoFolderOrderId, variables, waitForOrderDate);
  }


  @Override
  public String toString() {
    // Builds one "name: value" line per field inside a class block; nested values go through
    // toIndentedString so that their own lines stay inside the block.
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderParameters {\n");
    
    sb.append("    createDuplicate: ").append(toIndentedString(createDuplicate)).append("\n");
    sb.append("    hold: ").append(toIndentedString(hold)).append("\n");
    sb.append("    ignoreCriteria: ").append(toIndentedString(ignoreCriteria)).append("\n");
    sb.append("    independentFlow: ").append(toIndentedString(independentFlow)).append("\n");
    sb.append("    orderDate: ").append(toIndentedString(orderDate)).append("\n");
    sb.append("    orderIntoFolder: ").append(toIndentedString(orderIntoFolder)).append("\n");
    sb.append("    orderIntoFolderOrderId: ").append(toIndentedString(orderIntoFolderOrderId)).append("\n");
    sb.append("    variables: ").append(toIndentedString(variables)).append("\n");
    sb.append("    waitForOrderDate: ").append(toIndentedString(waitForOrderDate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Puts four spaces after every newline, so a nested "class X {\n    a: 1\n}" becomes "class X
    // {\n        a: 1\n    }" and lines up under its field; a null value gives the text "null".
    return o.toString().replace("\n", "\n    ");
  }

}
