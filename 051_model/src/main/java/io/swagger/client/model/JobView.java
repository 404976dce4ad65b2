/*
 * Holds one job's descriptive record as a set of text fields plus a list of Year entries. Gson's
 * @SerializedName maps each field to a JSON key such as "from_time" or "task_type". Values come in
 * through chained methods, which store the argument and return this, or through void setters; both
 * write the same field, so the last call wins. Every field starts null, and nothing here checks or
 * converts a value, so times and intervals stay plain strings. equals, hashCode and toString all
 * read the same twelve fields, and toString indents nested output through toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JobView {

    /**
     * Several JSON keys are spelled differently from their Java fields (for example "group_name"
     * for groupName). Renaming a Java field leaves the JSON shape unchanged, but editing the key
     * string changes which JSON property fills the field.
     */
    @SerializedName("application")
    private String application = null;

    @SerializedName("cyclic")
    private String cyclic = null;

    @SerializedName("description")
    private String description = null;

    /**
     * fromTime and toTime are independent strings; nothing here checks that one comes before the
     * other or that either parses as a time.
     */
    @SerializedName("from_time")
    private String fromTime = null;

    @SerializedName("group_name")
    private String groupName = null;

    @SerializedName("interval")
    private String interval = null;

    @SerializedName("mem_lib")
    private String memLib = null;

    @SerializedName("memname")
    private String memname = null;

    @SerializedName("nodegroup")
    private String nodegroup = null;

    @SerializedName("task_type")
    private String taskType = null;

    @SerializedName("to_time")
    private String toTime = null;

    /**
     * Unlike the other fields, year can also be filled item by item through addYearItem. A null
     * year (never set) and an empty list are therefore distinct states, and equals treats them as
     * different.
     */
    @SerializedName("year")
    private List<Year> year = null;

    /**
     * Chained setter: assigns the field and returns this, so calls can be strung together, e.g.
     * new JobView().application("x").cyclic("y"). Passing null clears the field.
     */
    public JobView application(String application) {
        this.application = application;
        return this;
    }

    /**
     * Application name
     * @return application
     **/
    @ApiModelProperty("")
    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public JobView cyclic(String cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /**
     * Is job Cyclic
     * @return cyclic
     **/
    @ApiModelProperty("")
    public String getCyclic() {
        return cyclic;
    }

    public void setCyclic(String cyclic) {
        this.cyclic = cyclic;
    }

    public JobView description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Job Description
     * @return description
     **/
    @ApiModelProperty("")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public JobView fromTime(String fromTime) {
        this.fromTime = fromTime;
        return this;
    }

    /**
     * from time
     * @return fromTime
     **/
    @ApiModelProperty("")
    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public JobView groupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    /**
     * Group Name
     * @return groupName
     **/
    @ApiModelProperty("")
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public JobView interval(String interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Interval between cyclic job runs
     * @return interval
     **/
    @ApiModelProperty("")
    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public JobView memLib(String memLib) {
        this.memLib = memLib;
        return this;
    }

    /**
     * Members library name
     * @return memLib
     **/
    @ApiModelProperty("")
    public String getMemLib() {
        return memLib;
    }

    public void setMemLib(String memLib) {
        this.memLib = memLib;
    }

    public JobView memname(String memname) {
        this.memname = memname;
        return this;
    }

    /**
     * Member name
     * @return memname
     **/
    @ApiModelProperty("")
    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public JobView nodegroup(String nodegroup) {
        this.nodegroup = nodegroup;
        return this;
    }

    /**
     * node group name
     * @return nodegroup
     **/
    @ApiModelProperty("")
    public String getNodegroup() {
        return nodegroup;
    }

    public void setNodegroup(String nodegroup) {
        this.nodegroup = nodegroup;
    }

    public JobView taskType(String taskType) {
        this.taskType = taskType;
        return this;
    }

    /**
     * Job Task Type
     * @return taskType
     **/
    @ApiModelProperty("")
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public JobView toTime(String toTime) {
        this.toTime = toTime;
        return this;
    }

    /**
     * Time to
     * @return toTime
     **/
    @ApiModelProperty("")
    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes to that list, and
     * addYearItem calls on this object, are visible on both sides.
     */
    public JobView year(List<Year> year) {
        this.year = year;
        return this;
    }

    /**
     * Creates an ArrayList on first use while year is still null, then appends the item, null
     * included. Two calls with a then b leave [a, b]. If year was set earlier to a list that
     * rejects add, such as an unmodifiable one, this throws UnsupportedOperationException.
     */
    public JobView addYearItem(Year yearItem) {
        if (this.year == null) {
            this.year = new ArrayList<Year>();
        }
        this.year.add(yearItem);
        return this;
    }

    /**
     * Get year
     * @return year
     **/
    @ApiModelProperty("")
    public List<Year> getYear() {
        return year;
    }

    /**
     * Same effect as year(...) but without chaining; passing null returns the list to the
     * never-set state.
     */
    public void setYear(List<Year> year) {
        this.year = year;
    }


    /**
     * Compares all twelve fields with Objects.equals, which treats two nulls as equal. Because
     * getClass must match exactly, a subclass instance is never equal to a JobView. The year lists
     * compare element by element in order, so [a, b] and [b, a] differ.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobView jobView = (JobView) o;
        return Objects.equals(this.application, jobView.application) &&
                Objects.equals(this.cyclic, jobView.cyclic) &&
                Objects.equals(this.description, jobView.description) &&
                Objects.equals(this.fromTime, jobView.fromTime) &&
                Objects.equals(this.groupName, jobView.groupName) &&
                Objects.equals(this.interval, jobView.interval) &&
                Objects.equals(this.memLib, jobView.memLib) &&
                Objects.equals(this.memname, jobView.memname) &&
                Objects.equals(this.nodegroup, jobView.nodegroup) &&
                Objects.equals(this.taskType, jobView.taskType) &&
                Objects.equals(this.toTime, jobView.toTime) &&
                Objects.equals(this.year, jobView.year);
    }

    /**
     * Hashes the same fields that equals compares, so equal objects get equal hashes. The year
     * list is hashed by content, so changing it after the object is stored in a HashSet or used as
     * a map key strands that entry.
     */
    @Override
    public int hashCode() {
        return Objects.hash(application, cyclic, description, fromTime, groupName, interval, memLib, memname, nodegroup, taskType, toTime, year);
    }


    /**
     * Prints one "name: value" line per field inside "class JobView { ... }", showing null fields
     * as the word null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class JobView {\n");

        sb.append("    application: ").append(toIndentedString(application)).append("\n");
        sb.append("    cyclic: ").append(toIndentedString(cyclic)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    fromTime: ").append(toIndentedString(fromTime)).append("\n");
        sb.append("    groupName: ").append(toIndentedString(groupName)).append("\n");
        sb.append("    interval: ").append(toIndentedString(interval)).append("\n");
        sb.append("    memLib: ").append(toIndentedString(memLib)).append("\n");
        sb.append("    memname: ").append(toIndentedString(memname)).append("\n");
        sb.append("    nodegroup: ").append(toIndentedString(nodegroup)).append("\n");
        sb.append("    taskType: ").append(toIndentedString(taskType)).append("\n");
        sb.append("    toTime: ").append(toIndentedString(toTime)).append("\n");
        sb.append("    year: ").append(toIndentedString(year)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value becomes the text "null" instead of causing a NullPointerException.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b" and a
        // multi-line nested value lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
