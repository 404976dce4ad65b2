/*
 * Carries the outcome of a deployment import as a Gson-mapped model. It holds the deployment file
 * and poll id, two status strings, a success count per kind of item, a descriptor-validity flag, a
 * list of deployed names per kind, and lists of errors and warnings. Each field has a chainable
 * method that returns this, a getter and a setter, and each list field also has an add method that
 * creates an ArrayList on first use. Nothing is validated and any field may be null, so readers
 * must expect that. equals, hashCode and toString all cover the same twenty-three fields in the
 * same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkbenchImportResult {
    
    @SerializedName("deploymentFile")
    private String deploymentFile = null;
    /**
     * Kept as an opaque string; this class never parses or checks it.
     */
    @SerializedName("pollId")
    private String pollId = null;
    /**
     * State and status are free strings rather than enums, so any value in the payload is stored
     * as is, including one not named in the property text, and no mapping fails on an unknown
     * value.
     */
    @SerializedName("deploymentState")
    private String deploymentState = null;
    @SerializedName("deploymentStatus")
    private String deploymentStatus = null;
    /**
     * Counts are boxed Integer so that a count missing from the JSON stays null instead of
     * becoming 0. Unboxing one into an int without a null check throws a NullPointerException.
     */
    @SerializedName("successfulFoldersCount")
    private Integer successfulFoldersCount = null;
    @SerializedName("successfulSmartFoldersCount")
    private Integer successfulSmartFoldersCount = null;
    @SerializedName("successfulSubFoldersCount")
    private Integer successfulSubFoldersCount = null;
    @SerializedName("successfulJobsCount")
    private Integer successfulJobsCount = null;
    @SerializedName("successfulConnectionProfilesCount")
    private Integer successfulConnectionProfilesCount = null;
    @SerializedName("successfulDriversCount")
    private Integer successfulDriversCount = null;
    @SerializedName("successfulCalendarsCount")
    private Integer successfulCalendarsCount = null;
    @SerializedName("successfulSiteStandardsCount")
    private Integer successfulSiteStandardsCount = null;
    /**
     * This boxed Boolean has three states: true, false, or null when the payload omitted it.
     */
    @SerializedName("isDeployDescriptorValid")
    private Boolean isDeployDescriptorValid = null;
    /**
     * List fields start null, not empty. A payload without the key leaves null, while one carrying
     * [] gives an empty list, so code that iterates these lists needs a null check.
     */
    @SerializedName("deployedFolders")
    private List<String> deployedFolders = null;
    @SerializedName("deployedJobs")
    private List<String> deployedJobs = null;
    @SerializedName("deployedSubFolders")
    private List<String> deployedSubFolders = null;
    @SerializedName("deployedDrivers")
    private List<String> deployedDrivers = null;
    @SerializedName("deployedConnectionProfiles")
    private List<String> deployedConnectionProfiles = null;
    @SerializedName("deployedCalendars")
    private List<String> deployedCalendars = null;
    @SerializedName("deployedSiteStandards")
    private List<String> deployedSiteStandards = null;
    @SerializedName("deployedAIPlugins")
    private List<String> deployedAIPlugins = null;
    /**
     * Unlike the name lists, errors and warnings hold structured elements, whose toString text is
     * nested into this object's output through toIndentedString.
     */
    @SerializedName("errors")
    private List<DeploymentFileError> errors = null;
    @SerializedName("warnings")
    private List<WarningData> warnings = null;


    /**
     * Chainable form of setDeploymentFile: it assigns and returns this, e.g. new
     * WorkbenchImportResult().deploymentFile("f").pollId("p") builds a result in one expression.
     */
    public WorkbenchImportResult deploymentFile(String deploymentFile) {
        this.deploymentFile = deploymentFile;
        return this;
    }

    
    @ApiModelProperty(value = "The name of a specific deployment file.")
    public String getDeploymentFile() {
        return deploymentFile;
    }

    public void setDeploymentFile(String deploymentFile) {
        this.deploymentFile = deploymentFile;
    }


    public WorkbenchImportResult pollId(String pollId) {
        this.pollId = pollId;
        return this;
    }

    
    @ApiModelProperty(value = "Poll id in case of a long deploy process")
    public String getPollId() {
        return pollId;
    }

    /**
     * Plain setter with no return value. It and the chainable pollId method write the same field,
     * so whichever runs last wins.
     */
    public void setPollId(String pollId) {
        this.pollId = pollId;
    }


    /**
     * deploymentState and deploymentStatus are separate fields, and setting one never touches the
     * other.
     */
    public WorkbenchImportResult deploymentState(String deploymentState) {
        this.deploymentState = deploymentState;
        return this;
    }

    
    @ApiModelProperty(value = "Current deployment step and state. CALENDARS_DEPLOYED, CONNECTION_PROFILES_DEPLOYED, DEPLOYING_FOLDERS, folders deployed, etc.")
    public String getDeploymentState() {
        return deploymentState;
    }

    public void setDeploymentState(String deploymentState) {
        this.deploymentState = deploymentState;
    }


    /**
     * Accepts any string, including null; nothing compares it with the values listed in the
     * getter's description.
     */
    public WorkbenchImportResult deploymentStatus(String deploymentStatus) {
        this.deploymentStatus = deploymentStatus;
        return this;
    }

   
    @ApiModelProperty(value = "Currently deployment status. ENDED_OK, ENDED_NOT_OK, PARTIAL_RESULTS, UNKNOWN")
    public String getDeploymentStatus() {
        return deploymentStatus;
    }

    public void setDeploymentStatus(String deploymentStatus) {
        this.deploymentStatus = deploymentStatus;
    }


    /**
     * A null argument puts the count back into the absent state, and nothing rejects a negative
     * number.
     */
    public WorkbenchImportResult successfulFoldersCount(Integer successfulFoldersCount) {
        this.successfulFoldersCount = successfulFoldersCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed simple folders.")
    public Integer getSuccessfulFoldersCount() {
        return successfulFoldersCount;
    }

    public void setSuccessfulFoldersCount(Integer successfulFoldersCount) {
        this.successfulFoldersCount = successfulFoldersCount;
    }


    public WorkbenchImportResult successfulSmartFoldersCount(Integer successfulSmartFoldersCount) {
        this.successfulSmartFoldersCount = successfulSmartFoldersCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed smart folders.")
    public Integer getSuccessfulSmartFoldersCount() {
        return successfulSmartFoldersCount;
    }

    public void setSuccessfulSmartFoldersCount(Integer successfulSmartFoldersCount) {
        this.successfulSmartFoldersCount = successfulSmartFoldersCount;
    }


    public WorkbenchImportResult successfulSubFoldersCount(Integer successfulSubFoldersCount) {
        this.successfulSubFoldersCount = successfulSubFoldersCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed sub folders.")
    public Integer getSuccessfulSubFoldersCount() {
        return successfulSubFoldersCount;
    }

    public void setSuccessfulSubFoldersCount(Integer successfulSubFoldersCount) {
        this.successfulSubFoldersCount = successfulSubFoldersCount;
    }


    /**
     * Like the other count methods, this stores the value unchanged. The counts are independent
     * and are never summed or compared with the sizes of the deployed lists.
     */
    public WorkbenchImportResult successfulJobsCount(Integer successfulJobsCount) {
        this.successfulJobsCount = successfulJobsCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed sub folders.")
    public Integer getSuccessfulJobsCount() {
        return successfulJobsCount;
    }

    public void setSuccessfulJobsCount(Integer successfulJobsCount) {
        this.successfulJobsCount = successfulJobsCount;
    }


    public WorkbenchImportResult successfulConnectionProfilesCount(Integer successfulConnectionProfilesCount) {
        this.successfulConnectionProfilesCount = successfulConnectionProfilesCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed sub folders.")
    public Integer getSuccessfulConnectionProfilesCount() {
        return successfulConnectionProfilesCount;
    }

    public void setSuccessfulConnectionProfilesCount(Integer successfulConnectionProfilesCount) {
        this.successfulConnectionProfilesCount = successfulConnectionProfilesCount;
    }


    public WorkbenchImportResult successfulDriversCount(Integer successfulDriversCount) {
        this.successfulDriversCount = successfulDriversCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed sub folders.")
    public Integer getSuccessfulDriversCount() {
        return successfulDriversCount;
    }

    public void setSuccessfulDriversCount(Integer successfulDriversCount) {
        this.successfulDriversCount = successfulDriversCount;
    }


    public WorkbenchImportResult successfulCalendarsCount(Integer successfulCalendarsCount) {
        this.successfulCalendarsCount = successfulCalendarsCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed sub folders.")
    public Integer getSuccessfulCalendarsCount() {
        return successfulCalendarsCount;
    }

    public void setSuccessfulCalendarsCount(Integer successfulCalendarsCount) {
        this.successfulCalendarsCount = successfulCalendarsCount;
    }


    public WorkbenchImportResult successfulSiteStandardsCount(Integer successfulSiteStandardsCount) {
        this.successfulSiteStandardsCount = successfulSiteStandardsCount;
        return this;
    }

    
    @ApiModelProperty(value = "Determines the number of successfully deployed sub folders.")
    public Integer getSuccessfulSiteStandardsCount() {
        return successfulSiteStandardsCount;
    }

    public void setSuccessfulSiteStandardsCount(Integer successfulSiteStandardsCount) {
        this.successfulSiteStandardsCount = successfulSiteStandardsCount;
    }


    /**
     * The getter for this field is isIsDeployDescriptorValid, while this chainable method and the
     * setter use the field name.
     */
    public WorkbenchImportResult isDeployDescriptorValid(Boolean isDeployDescriptorValid) {
        this.isDeployDescriptorValid = isDeployDescriptorValid;
        return this;
    }

    
    /**
     * Returns the boxed value, so if (r.isIsDeployDescriptorValid()) unboxes it and throws a
     * NullPointerException when the field is null.
     */
    @ApiModelProperty(value = "Determines if the deployment file is a valid deploy descriptor file.")
    public Boolean isIsDeployDescriptorValid() {
        return isDeployDescriptorValid;
    }

    public void setIsDeployDescriptorValid(Boolean isDeployDescriptorValid) {
        this.isDeployDescriptorValid = isDeployDescriptorValid;
    }


    /**
     * Stores the caller's list reference, not a copy. Later changes the caller makes to that list
     * show up here, and later add calls here change the caller's list.
     */
    public WorkbenchImportResult deployedFolders(List<String> deployedFolders) {
        this.deployedFolders = deployedFolders;
        return this;
    }

    /**
     * Creates an ArrayList only while the field is null and then appends. On a fresh object,
     * addDeployedFoldersItem("A").addDeployedFoldersItem("B") yields [A, B]; duplicates and null
     * items are appended as given.
     */
    public WorkbenchImportResult addDeployedFoldersItem(String deployedFoldersItem) {
        if (this.deployedFolders == null) {
            this.deployedFolders = new ArrayList<String>();
        }
        this.deployedFolders.add(deployedFoldersItem);
        return this;
    }

   
    /**
     * Returns the held list itself, which may be null, so edits made through the returned list
     * change this object.
     */
    @ApiModelProperty(value = "")
    public List<String> getDeployedFolders() {
        return deployedFolders;
    }

    /**
     * Passing null resets the field, so the next add call starts a new ArrayList.
     */
    public void setDeployedFolders(List<String> deployedFolders) {
        this.deployedFolders = deployedFolders;
    }


    public WorkbenchImportResult deployedJobs(List<String> deployedJobs) {
        this.deployedJobs = deployedJobs;
        return this;
    }

    /**
     * If a list was supplied through deployedJobs or setDeployedJobs, the item is appended to that
     * supplied list, so it must accept additions.
     */
    public WorkbenchImportResult addDeployedJobsItem(String deployedJobsItem) {
        if (this.deployedJobs == null) {
            this.deployedJobs = new ArrayList<String>();
        }
        this.deployedJobs.add(deployedJobsItem);
        return this;
    }

   
    @ApiModelProperty(value = "")
    public List<String> getDeployedJobs() {
        return deployedJobs;
    }

    public void setDeployedJobs(List<String> deployedJobs) {
        this.deployedJobs = deployedJobs;
    }


    public WorkbenchImportResult deployedSubFolders(List<String> deployedSubFolders) {
        this.deployedSubFolders = deployedSubFolders;
        return this;
    }

    public WorkbenchImportResult addDeployedSubFoldersItem(String deployedSubFoldersItem) {
        if (this.deployedSubFolders == null) {
            this.deployedSubFolders = new ArrayList<String>();
        }
        this.deployedSubFolders.add(deployedSubFoldersItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<String> getDeployedSubFolders() {
        return deployedSubFolders;
    }

    public void setDeployedSubFolders(List<String> deployedSubFolders) {
        this.deployedSubFolders = deployedSubFolders;
    }


    public WorkbenchImportResult deployedDrivers(List<String> deployedDrivers) {
        this.deployedDrivers = deployedDrivers;
        return this;
    }

    /**
     * Insertion order is kept because ArrayList appends at the end, and equals later compares the
     * lists in that order.
     */
    public WorkbenchImportResult addDeployedDriversItem(String deployedDriversItem) {
        if (this.deployedDrivers == null) {
            this.deployedDrivers = new ArrayList<String>();
        }
        this.deployedDrivers.add(deployedDriversItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<String> getDeployedDrivers() {
        return deployedDrivers;
    }

    public void setDeployedDrivers(List<String> deployedDrivers) {
        this.deployedDrivers = deployedDrivers;
    }


    public WorkbenchImportResult deployedConnectionProfiles(List<String> deployedConnectionProfiles) {
        this.deployedConnectionProfiles = deployedConnectionProfiles;
        return this;
    }

    public WorkbenchImportResult addDeployedConnectionProfilesItem(String deployedConnectionProfilesItem) {
        if (this.deployedConnectionProfiles == null) {
            this.deployedConnectionProfiles = new ArrayList<String>();
        }
        this.deployedConnectionProfiles.add(deployedConnectionProfilesItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<String> getDeployedConnectionProfiles() {
        return deployedConnectionProfiles;
    }

    public void setDeployedConnectionProfiles(List<String> deployedConnectionProfiles) {
        this.deployedConnectionProfiles = deployedConnectionProfiles;
    }


    public WorkbenchImportResult deployedCalendars(List<String> deployedCalendars) {
        this.deployedCalendars = deployedCalendars;
        return this;
    }

    public WorkbenchImportResult addDeployedCalendarsItem(String deployedCalendarsItem) {
        if (this.deployedCalendars == null) {
            this.deployedCalendars = new ArrayList<String>();
        }
        this.deployedCalendars.add(deployedCalendarsItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<String> getDeployedCalendars() {
        return deployedCalendars;
    }

    public void setDeployedCalendars(List<String> deployedCalendars) {
        this.deployedCalendars = deployedCalendars;
    }


    public WorkbenchImportResult deployedSiteStandards(List<String> deployedSiteStandards) {
        this.deployedSiteStandards = deployedSiteStandards;
        return this;
    }

    public WorkbenchImportResult addDeployedSiteStandardsItem(String deployedSiteStandardsItem) {
        if (this.deployedSiteStandards == null) {
            this.deployedSiteStandards = new ArrayList<String>();
        }
        this.deployedSiteStandards.add(deployedSiteStandardsItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<String> getDeployedSiteStandards() {
        return deployedSiteStandards;
    }

    public void setDeployedSiteStandards(List<String> deployedSiteStandards) {
        this.deployedSiteStandards = deployedSiteStandards;
    }


    public WorkbenchImportResult deployedAIPlugins(List<String> deployedAIPlugins) {
        this.deployedAIPlugins = deployedAIPlugins;
        return this;
    }

    /**
     * AI plugin names follow the same pattern, and this list takes part in equals, hashCode and
     * toString like the others.
     */
    public WorkbenchImportResult addDeployedAIPluginsItem(String deployedAIPluginsItem) {
        if (this.deployedAIPlugins == null) {
            this.deployedAIPlugins = new ArrayList<String>();
        }
        this.deployedAIPlugins.add(deployedAIPluginsItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<String> getDeployedAIPlugins() {
        return deployedAIPlugins;
    }

    public void setDeployedAIPlugins(List<String> deployedAIPlugins) {
        this.deployedAIPlugins = deployedAIPlugins;
    }


    /**
     * Replaces the whole errors list with the given reference, discarding anything added earlier
     * with addErrorsItem.
     */
    public WorkbenchImportResult errors(List<DeploymentFileError> errors) {
        this.errors = errors;
        return this;
    }

    /**
     * Appends a DeploymentFileError and creates the list on first use. Calling getErrors() before
     * any add or setter call returns null, not an empty list.
     */
    public WorkbenchImportResult addErrorsItem(DeploymentFileError errorsItem) {
        if (this.errors == null) {
            this.errors = new ArrayList<DeploymentFileError>();
        }
        this.errors.add(errorsItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<DeploymentFileError> getErrors() {
        return errors;
    }

    public void setErrors(List<DeploymentFileError> errors) {
        this.errors = errors;
    }


    public WorkbenchImportResult warnings(List<WarningData> warnings) {
        this.warnings = warnings;
        return this;
    }

    /**
     * Warnings follow the same rule, so a result with no warnings can hold either null or an empty
     * list depending on the JSON, and those two are not equal.
     */
    public WorkbenchImportResult addWarningsItem(WarningData warningsItem) {
        if (this.warnings == null) {
            this.warnings = new ArrayList<WarningData>();
        }
        this.warnings.add(warningsItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<WarningData> getWarnings() {
        return warnings;
    }

    /**
     * Setting a new warnings list drops the old one, so items added earlier stay only in the old
     * list.
     */
    public void setWarnings(List<WarningData> warnings) {
        this.warnings = warnings;
    }


    /**
     * Two results are equal only when all twenty-three fields match. The getClass comparison
     * excludes subclasses.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // This cast cannot fail, because the getClass check above has already matched.
        WorkbenchImportResult workbenchImportResult = (WorkbenchImportResult) o;
        // Objects.equals treats two nulls as equal and otherwise calls equals on the first value.
        // Lists compare element by element in order, so [A, B] and [B, A] differ, and null differs
        // from an empty list.
        return Objects.equals(this.deploymentFile, workbenchImportResult.deploymentFile) &&
            Objects.equals(this.pollId, workbenchImportResult.pollId) &&
            Objects.equals(this.deploymentState, workbenchImportResult.deploymentState) &&
            Objects.equals(this.deploymentStatus, workbenchImportResult.deploymentStatus) &&
            Objects.equals(this.successfulFoldersCount, workbenchImportResult.successfulFoldersCount) &&
            Objects.equals(this.successfulSmartFoldersCount, workbenchImportResult.successfulSmartFoldersCount) &&
            Objects.equals(this.successfulSubFoldersCount, workbenchImportResult.successfulSubFoldersCount) &&
            Objects.equals(this.successfulJobsCount, workbenchImportResult.successfulJobsCount) &&
            Objects.equals(this.successfulConnectionProfilesCount, workbenchImportResult.successfulConnectionProfilesCount) &&
            Objects.equals(this.successfulDriversCount, workbenchImportResult.successfulDriversCount) &&
            Objects.equals(this.successfulCalendarsCount, workbenchImportResult.successfulCalendarsCount) &&
            Objects.equals(this.successfulSiteStandardsCount, workbenchImportResult.successfulSiteStandardsCount) &&
            Objects.equals(this.isDeployDescriptorValid, workbenchImportResult.isDeployDescriptorValid) &&
            Objects.equals(this.deployedFolders, workbenchImportResult.deployedFolders) &&
            Objects.equals(this.deployedJobs, workbenchImportResult.deployedJobs) &&
            Objects.equals(this.deployedSubFolders, workbenchImportResult.deployedSubFolders) &&
            Objects.equals(this.deployedDrivers, workbenchImportResult.deployedDrivers) &&
            Objects.equals(this.deployedConnectionProfiles, workbenchImportResult.deployedConnectionProfiles) &&
            Objects.equals(this.deployedCalendars, workbenchImportResult.deployedCalendars) &&
            Objects.equals(this.deployedSiteStandards, workbenchImportResult.deployedSiteStandards) &&
            Objects.equals(this.deployedAIPlugins, workbenchImportResult.deployedAIPlugins) &&
            Objects.equals(this.errors, workbenchImportResult.errors) &&
            Objects.equals(this.warnings, workbenchImportResult.warnings);
    }

    /**
     * Hashes the same fields as equals, so equal results get equal hashes. Because the lists are
     * mutable and hashed by content, adding an item after the object is stored in a HashSet or
     * used as a HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(deploymentFile, pollId, deploymentState, deploymentStatus, successfulFoldersCount, successfulSmartFoldersCount, successfulSubFoldersCount, successfulJobsCount, successfulConnectionProfilesCount, successfulDriversCount, successfulCalendarsCount, successfulSiteStandardsCount, isDeployDescriptorValid, deployedFolders, deployedJobs, deployedSubFolders, deployedDrivers, deployedConnectionProfiles, deployedCalendars, deployedSiteStandards, deployedAIPlugins, errors, warnings);
    }


    /**
     * Prints one labelled line per field in declaration order; e.g. the poll id line reads "
     * pollId: p", or "    pollId: null" when unset.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class WorkbenchImportResult {\n");
        
        sb.append("    deploymentFile: ").append(toIndentedString(deploymentFile)).append("\n");
        sb.append("    pollId: ").append(toIndentedString(pollId)).append("\n");
        sb.append("    deploymentState: ").append(toIndentedString(deploymentState)).append("\n");
        sb.append("    deploymentStatus: ").append(toIndentedString(deploymentStatus)).append("\n");
        sb.append("    successfulFoldersCount: ").append(toIndentedString(successfulFoldersCount)).append("\n");
        sb.append("    successfulSmartFoldersCount: ").append(toIndentedString(successfulSmartFoldersCount)).append("\n");
        sb.append("    successfulSubFoldersCount: ").append(toIndentedString(successfulSubFoldersCount)).append("\n");
        sb.append("    successfulJobsCount: ").append(toIndentedString(successfulJobsCount)).append("\n");
        sb.append("    successfulConnectionProfilesCount: ").append(toIndentedString(successfulConnectionProfilesCount)).append("\n");
        sb.append("    successfulDriversCount: ").append(toIndentedString(successfulDriversCount)).append("\n");
        sb.append("    successfulCalendarsCount: ").append(toIndentedString(successfulCalendarsCount)).append("\n");
        sb.append("    successfulSiteStandardsCount: ").append(toIndentedString(successfulSiteStandardsCount)).append("\n");
        sb.append("    isDeployDescriptorValid: ").append(toIndentedString(isDeployDescriptorValid)).append("\n");
        // A list prints through its own toString, e.g. [A, B] for an ArrayList of two names.
        sb.append("    deployedFolders: ").append(toIndentedString(deployedFolders)).append("\n");
        sb.append("    deployedJobs: ").append(toIndentedString(deployedJobs)).append("\n");
        sb.append("    deployedSubFolders: ").append(toIndentedString(deployedSubFolders)).append("\n");
        sb.append("    deployedDrivers: ").append(toIndentedString(deployedDrivers)).append("\n");
        sb.append("    deployedConnectionProfiles: ").append(toIndentedString(deployedConnectionProfiles)).append("\n");
        sb.append("    deployedCalendars: ").append(toIndentedString(deployedCalendars)).append("\n");
        sb.append("    deployedSiteStandards: ").append(toIndentedString(deployedSiteStandards)).append("\n");
        sb.append("    deployedAIPlugins: ").append(toIndentedString(deployedAIPlugins)).append("\n");
        // Nested element text passes through toIndentedString, so any line breaks in it are pushed
        // four spaces to the right under this field.
        sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
        sb.append("    warnings: ").append(toIndentedString(warnings)).append("\n");
        sb.append("}");
        return sb.toString();
    }

   
    /**
     * Null becomes the word null. Otherwise every newline gets four spaces after it, e.g. "x\ny"
     * becomes "x\n    y", which keeps nested output aligned inside the braces.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
