/*
 * Represents one log line: a list of LogDataArguments, formatted and full-line text, a local
 * timestamp string, the message text and a message code. Each is bound to a snake_case JSON key
 * through @SerializedName. Values are set through chained methods returning this or void setters.
 * The argument list can also grow through addDataArgumentsItem, which creates it when absent.
 * equals, hashCode and toString cover all six fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LogJobResultItem {

    /**
     * Left null until assigned or until the first addDataArgumentsItem call, so callers reading
     * getDataArguments must handle null as well as an empty list.
     */
    @SerializedName("data_arguments")
    private List<LogDataArguments> dataArguments = null;

    @SerializedName("formatted_message")
    private String formattedMessage = null;

    @SerializedName("full_line")
    private String fullLine = null;

    /**
     * Held as an unparsed string; nothing in this class checks the ISO 8601 form or converts the
     * value to a date type.
     */
    @SerializedName("local_timestamp_iso8601")
    private String localTimestampIso8601 = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("message_code")
    private String messageCode = null;

    /**
     * Stores the given list by reference, not a copy; passing null returns the item to the
     * no-arguments state.
     */
    public LogJobResultItem dataArguments(List<LogDataArguments> dataArguments) {
        this.dataArguments = dataArguments;
        return this;
    }

    /**
     * When dataArguments is null, an ArrayList is created first. The item, even a null one, is
     * then appended, so three calls yield a three-element list in call order. An unmodifiable list
     * set earlier makes the add throw UnsupportedOperationException.
     */
    public LogJobResultItem addDataArgumentsItem(LogDataArguments dataArgumentsItem) {
        if (this.dataArguments == null) {
            this.dataArguments = new ArrayList<LogDataArguments>();
        }
        this.dataArguments.add(dataArgumentsItem);
        return this;
    }

    /**
     * Log-line arguments
     * @return dataArguments
     **/
    @ApiModelProperty("")
    public List<LogDataArguments> getDataArguments() {
        return dataArguments;
    }

    public void setDataArguments(List<LogDataArguments> dataArguments) {
        this.dataArguments = dataArguments;
    }

    public LogJobResultItem formattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
        return this;
    }

    /**
     * Get formattedMessage
     * @return formattedMessage
     **/
    @ApiModelProperty("")
    public String getFormattedMessage() {
        return formattedMessage;
    }

    public void setFormattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
    }

    public LogJobResultItem fullLine(String fullLine) {
        this.fullLine = fullLine;
        return this;
    }

    /**
     * Full log-line
     * @return fullLine
     **/
    @ApiModelProperty("")
    public String getFullLine() {
        return fullLine;
    }

    public void setFullLine(String fullLine) {
        this.fullLine = fullLine;
    }

    public LogJobResultItem localTimestampIso8601(String localTimestampIso8601) {
        this.localTimestampIso8601 = localTimestampIso8601;
        return this;
    }

    /**
     * Get localTimestampIso8601
     * @return localTimestampIso8601
     **/
    @ApiModelProperty("")
    public String getLocalTimestampIso8601() {
        return localTimestampIso8601;
    }

    public void setLocalTimestampIso8601(String localTimestampIso8601) {
        this.localTimestampIso8601 = localTimestampIso8601;
    }

    public LogJobResultItem message(String message) {
        this.message = message;
        return this;
    }

    /**
     * Message of code
     * @return message
     **/
    @ApiModelProperty("")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LogJobResultItem messageCode(String messageCode) {
        this.messageCode = messageCode;
        return this;
    }

    /**
     * Log-line code
     * @return messageCode
     **/
    @ApiModelProperty("")
    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }


    /**
     * Compares the six fields with Objects.equals. The argument lists must match element by
     * element in order, and a null list differs from an empty one.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LogJobResultItem logJobResultItem = (LogJobResultItem) o;
        return Objects.equals(this.dataArguments, logJobResultItem.dataArguments) &&
                Objects.equals(this.formattedMessage, logJobResultItem.formattedMessage) &&
                Objects.equals(this.fullLine, logJobResultItem.fullLine) &&
                Objects.equals(this.localTimestampIso8601, logJobResultItem.localTimestampIso8601) &&
                Objects.equals(this.message, logJobResultItem.message) &&
                Objects.equals(this.messageCode, logJobResultItem.messageCode);
    }

    @Override
    public int hashCode() {
        // With all six fields null the hash is 31^6 = 887503681: Objects.hash starts at 1 and
        // multiplies by 31 per element, adding 0 for each null.
        return Objects.hash(dataArguments, formattedMessage, fullLine, localTimestampIso8601, message, messageCode);
    }


    /**
     * Lays out one "field: value" line per property inside "class LogJobResultItem { ... }", in
     * the same field order as equals.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LogJobResultItem {\n");

        sb.append("    dataArguments: ").append(toIndentedString(dataArguments)).append("\n");
        sb.append("    formattedMessage: ").append(toIndentedString(formattedMessage)).append("\n");
        sb.append("    fullLine: ").append(toIndentedString(fullLine)).append("\n");
        sb.append("    localTimestampIso8601: ").append(toIndentedString(localTimestampIso8601)).append("\n");
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("    messageCode: ").append(toIndentedString(messageCode)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A missing value prints as the word null.
        if (o == null) {
            return "null";
        }
        // Turns each newline into a newline plus four spaces, keeping any multi-line nested value
        // indented under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
