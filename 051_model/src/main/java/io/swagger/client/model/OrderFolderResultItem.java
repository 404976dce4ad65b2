/*
 * Holds the result of ordering one folder, filled from JSON whose snake_case keys are mapped by
 * @SerializedName onto camelCase fields. The nested status enum carries its own wire strings and a
 * Gson TypeAdapter, attached through @JsonAdapter, that turns them into constants on reading and
 * back into strings on writing. Every field starts null, and each has the same fluent setter,
 * getter and void setter trio. equals, hashCode and toString cover all nine fields.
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
 * OrderFolderResultItem
 */


public class OrderFolderResultItem {
  /**
   * The JSON key "errored_count" fills erroredCount; Long allows null when the key is absent.
   */
  @SerializedName("errored_count")
  private Long erroredCount = null;

  @SerializedName("folder_name")
  private String folderName = null;

  @SerializedName("not_met_criteria_count")
  private Long notMetCriteriaCount = null;

  /**
   * Read only from the exact key "error_occured"; any other spelling in the JSON leaves this null.
   */
  @SerializedName("error_occured")
  private Boolean errorOccured = null;

  @SerializedName("error_msg_id")
  private String errorMsgId = null;

  @SerializedName("error_message")
  private String errorMessage = null;

  /**
   * Gets or Sets orderFolderStatus
   */
  @JsonAdapter(OrderFolderStatusEnum.Adapter.class)
  public enum OrderFolderStatusEnum {
    /**
     * Each constant carries its wire string, and fromValue matches it case-sensitively, so
     * "UnKnownError" maps to UNKNOWNERROR but "UnknownError" does not.
     */
    ORDERFOLDERSTATUSSUCCESS("OrderFolderStatusSuccess"),
    
    FOLDERNOTFOUND("FolderNotFound"),
    
    UNKNOWNERROR("UnKnownError"),
    
    /**
     * Produced only when the text is literally "UNRECOGNIZED"; any other unknown text makes
     * fromValue return null, not this constant.
     */
    UNRECOGNIZED("UNRECOGNIZED");

    private String value;

    OrderFolderStatusEnum(String value) {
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
     * Scans the constants in declaration order and returns the first exact match. If text is null,
     * equals is false for every constant, so the result is null.
     */
    public static OrderFolderStatusEnum fromValue(String text) {
      for (OrderFolderStatusEnum b : OrderFolderStatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
    public static class Adapter extends TypeAdapter<OrderFolderStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final OrderFolderStatusEnum enumeration) throws IOException {
        // Writes the wire string, not the constant name, e.g. FOLDERNOTFOUND is written as
        // "FolderNotFound".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public OrderFolderStatusEnum read(final JsonReader jsonReader) throws IOException {
        // Any status string that matches no constant ends up as a null orderFolderStatus rather
        // than a parse error.
        String value = jsonReader.nextString();
        return OrderFolderStatusEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("order_folder_status")
  private OrderFolderStatusEnum orderFolderStatus = null;

  @SerializedName("ordered_count")
  private Long orderedCount = null;

  /**
   * Null until orderedList(), setOrderedList() or the first addOrderedListItem() call.
   */
  @SerializedName("ordered_list")
  private List<OrderedItemItem> orderedList = null;

  public OrderFolderResultItem erroredCount(Long erroredCount) {
    this.erroredCount = erroredCount;
    return this;
  }

   /**
   * Get erroredCount
   * @return erroredCount
  **/
  @ApiModelProperty(value = "")
  public Long getErroredCount() {
    return erroredCount;
  }

  public void setErroredCount(Long erroredCount) {
    this.erroredCount = erroredCount;
  }

  public OrderFolderResultItem folderName(String folderName) {
    this.folderName = folderName;
    return this;
  }

   /**
   * Get folderName
   * @return folderName
  **/
  @ApiModelProperty(value = "")
  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public OrderFolderResultItem notMetCriteriaCount(Long notMetCriteriaCount) {
    this.notMetCriteriaCount = notMetCriteriaCount;
    return this;
  }

   /**
   * Get notMetCriteriaCount
   * @return notMetCriteriaCount
  **/
  @ApiModelProperty(value = "")
  public Long getNotMetCriteriaCount() {
    return notMetCriteriaCount;
  }

  public void setNotMetCriteriaCount(Long notMetCriteriaCount) {
    this.notMetCriteriaCount = notMetCriteriaCount;
  }

  public OrderFolderResultItem errorOccured(Boolean errorOccured) {
    this.errorOccured = errorOccured;
    return this;
  }

   /**
   * Get errorOccured
   * @return errorOccured
  **/
  @ApiModelProperty(value = "")
  public Boolean isErrorOccured() {
    return errorOccured;
  }

  public void setErrorOccured(Boolean errorOccured) {
    this.errorOccured = errorOccured;
  }

  public OrderFolderResultItem errorMsgId(String errorMsgId) {
    this.errorMsgId = errorMsgId;
    return this;
  }

   /**
   * Get errorMsgId
   * @return errorMsgId
  **/
  @ApiModelProperty(value = "")
  public String getErrorMsgId() {
    return errorMsgId;
  }

  public void setErrorMsgId(String errorMsgId) {
    this.errorMsgId = errorMsgId;
  }

  public OrderFolderResultItem errorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return this;
  }

   /**
   * Get errorMessage
   * @return errorMessage
  **/
  @ApiModelProperty(value = "")
  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * Returns this so calls chain, e.g. new
   * OrderFolderResultItem().folderName("f").orderedCount(3L).
   */
  public OrderFolderResultItem orderFolderStatus(OrderFolderStatusEnum orderFolderStatus) {
    this.orderFolderStatus = orderFolderStatus;
    return this;
  }

   /**
   * Get orderFolderStatus
   * @return orderFolderStatus
  **/
  @ApiModelProperty(value = "")
  public OrderFolderStatusEnum getOrderFolderStatus() {
    return orderFolderStatus;
  }

  public void setOrderFolderStatus(OrderFolderStatusEnum orderFolderStatus) {
    this.orderFolderStatus = orderFolderStatus;
  }

  public OrderFolderResultItem orderedCount(Long orderedCount) {
    this.orderedCount = orderedCount;
    return this;
  }

   /**
   * Get orderedCount
   * @return orderedCount
  **/
  @ApiModelProperty(value = "")
  public Long getOrderedCount() {
    return orderedCount;
  }

  public void setOrderedCount(Long orderedCount) {
    this.orderedCount = orderedCount;
  }

  /**
   * Keeps the caller's list reference, so later changes to it show up here and in equals and
   * hashCode.
   */
  public OrderFolderResultItem orderedList(List<OrderedItemItem> orderedList) {
    this.orderedList = orderedList;
    return this;
  }

  /**
   * Creates an ArrayList only when none exists yet, so the first call on a fresh object gives a
   * list of size 1.
   */
  public OrderFolderResultItem addOrderedListItem(OrderedItemItem orderedListItem) {
    if (this.orderedList == null) {
      this.orderedList = new ArrayList<OrderedItemItem>();
    }
    this.orderedList.add(orderedListItem);
    return this;
  }

   /**
   * Get orderedList
   * @return orderedList
  **/
  @ApiModelProperty(value = "")
  public List<OrderedItemItem> getOrderedList() {
    return orderedList;
  }

  public void setOrderedList(List<OrderedItemItem> orderedList) {
    this.orderedList = orderedList;
  }


  /**
   * Needs the exact same runtime class. The fields are compared null-safely, and orderedList
   * compares elements in order through their own equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderFolderResultItem orderFolderResultItem = (OrderFolderResultItem) o;
    return Objects.equals(this.erroredCount, orderFolderResultItem.erroredCount) &&
        Objects.equals(this.folderName, orderFolderResultItem.folderName) &&
        Objects.equals(this.notMetCriteriaCount, orderFolderResultItem.notMetCriteriaCount) &&
        Objects.equals(this.errorOccured, orderFolderResultItem.errorOccured) &&
        Objects.equals(this.errorMsgId, orderFolderResultItem.errorMsgId) &&
        Objects.equals(this.errorMessage, orderFolderResultItem.errorMessage) &&
        Objects.equals(this.orderFolderStatus, orderFolderResultItem.orderFolderStatus) &&
        Objects.equals(this.orderedCount, orderFolderResultItem.orderedCount) &&
        Objects.equals(this.orderedList, orderFolderResultItem.orderedList);
  }

  /**
   * Hashes the same nine fields that equals compares; changing a field after the object is used as
   * a hash key makes that lookup fail.
   */
  @Override
  public int hashCode() {
    return Objects.hash(erroredCount, folderName, notMetCriteriaCount, errorOccured, errorMsgId, errorMessage, orderFolderStatus, orderedCount, orderedList);
  }


  @Override
  public String toString() {
    // The status line prints the enum's wire value through its toString, e.g. "FolderNotFound"
    // rather than FOLDERNOTFOUND.
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderFolderResultItem {\n");
    
    sb.append("    erroredCount: ").append(toIndentedString(erroredCount)).append("\n");
    sb.append("    folderName: ").append(toIndentedString(folderName)).append("\n");
    sb.append("    notMetCriteriaCount: ").append(toIndentedString(notMetCriteriaCount)).append("\n");
    sb.append("    errorOccured: ").append(toIndentedString(errorOccured)).append("\n");
    sb.append("    errorMsgId: ").append(toIndentedString(errorMsgId)).append("\n");
    sb.append("    errorMessage: ").append(toIndentedString(errorMessage)).append("\n");
    sb.append("    orderFolderStatus: ").append(toIndentedString(orderFolderStatus)).append("\n");
    sb.append("    orderedCount: ").append(toIndentedString(orderedCount)).append("\n");
    sb.append("    orderedList: ").append(toIndentedString(orderedList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text null, so toString never throws on unset fields.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so nested objects in orderedList line up under their
    // field name.
    return o.toString().replace("\n", "\n    ");
  }

}
