/*
 * Holds the settings of one ABAP step as a Jackson-bound JSON model. Each named property maps to a
 * typed field with a getter, a setter and a chainable with-method, and JSON keys that match no
 * property are kept in a map and written back out flat. Serialization skips null fields, so the
 * JSON of a fresh object only carries the fields that start with a value: the step type, the two
 * booleans, the two output sizes and the archive id. Two nested enums turn JSON strings into
 * constants through lookup maps, each built once. toString, hashCode and equals each cover every
 * field here and also fold in the parent's result, so a new field must be added to all three.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops any null field from the output, so setting a field back to null removes its key
 * instead of writing a JSON null. The order list fixes where these keys appear in the output;
 * Jackson writes properties not in the list after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "StepType", "Language", "TemporaryName", "TimeToPrint", "CoverRecipient", "CoverPrintPage",
      "PrintExpiration", "SpoolListTitles", "DeleteAfterPrint", "OutputDevice", "OutputNumberColumns",
      "OutputNumberRows", "SpoolListName", "OutputLayout", "PrintArchiveMode", "CoverDepartment", "CoverSheet",
      "SpoolAuthorization", "CoverPage", "NumberOfCopies", "NewSpoolRequest", "ArchiveId", "ArchiveText",
      "ArchiveObjectType", "ArchiveDocumentType", "ArchiveInformationField" })
public class SapABAPStep extends SapStep {
   // Resolved through the enum's lookup map when the object is built, so it equals StepType.ABAP
   // on every new instance and is always serialized unless set to null.
   @JsonProperty(value = "StepType")
   private StepType                   stepType                 = StepType.fromValue("ABAP");

   // Boxed types are used throughout so that null can mean "not given" and be left out of the
   // JSON, unlike a primitive that would always write false or 0.
   @JsonProperty(value = "Language")
   private String                     language;

   @JsonProperty(value = "TemporaryName")
   private Boolean                    temporaryName;

   @JsonProperty(value = "TimeToPrint")
   private TimeToPrint                timeToPrint;

   @JsonProperty(value = "CoverRecipient")
   private String                     coverRecipient;

   @JsonProperty(value = "CoverPrintPage")
   private Boolean                    coverPrintPage;

   @JsonProperty(value = "PrintExpiration")
   private Integer                    printExpiration;

   @JsonProperty(value = "SpoolListTitles")
   private String                     spoolListTitles;

   // Starts as false rather than null, so "DeleteAfterPrint": false is written even if it is never
   // set.
   @JsonProperty(value = "DeleteAfterPrint")
   private Boolean                    deleteAfterPrint         = false;

   @JsonProperty(value = "OutputDevice")
   private String                     outputDevice;

   // Starts at -1 rather than null, so this key is present in the output of every new object; the
   // same holds for the row count below.
   @JsonProperty(value = "OutputNumberColumns")
   private Integer                    outputNumberColumns      = -1;

   @JsonProperty(value = "OutputNumberRows")
   private Integer                    outputNumberRows         = -1;

   @JsonProperty(value = "SpoolListName")
   private String                     spoolListName;

   @JsonProperty(value = "OutputLayout")
   private String                     outputLayout;

   @JsonProperty(value = "PrintArchiveMode")
   private PrintArchiveMode           printArchiveMode;

   @JsonProperty(value = "CoverDepartment")
   private String                     coverDepartment;

   @JsonProperty(value = "CoverSheet")
   private PrintOptions               coverSheet;

   @JsonProperty(value = "SpoolAuthorization")
   private String                     spoolAuthorization;

   @JsonProperty(value = "CoverPage")
   private PrintOptions               coverPage;

   @JsonProperty(value = "NumberOfCopies")
   private Integer                    numberOfCopies;

   // Starts as false, so a fresh object writes "NewSpoolRequest": false.
   @JsonProperty(value = "NewSpoolRequest")
   private Boolean                    newSpoolRequest          = false;

   // The only String field with a starting value; it appears in the JSON and takes part in equals
   // and hashCode until it is replaced or nulled.
   @JsonProperty(value = "ArchiveId")
   private String                     archiveId                = "zz";

   @JsonProperty(value = "ArchiveText")
   private String                     archiveText;

   @JsonProperty(value = "ArchiveObjectType")
   private String                     archiveObjectType;

   @JsonProperty(value = "ArchiveDocumentType")
   private String                     archiveDocumentType;

   @JsonProperty(value = "ArchiveInformationField")
   private String                     archiveInformationField;

   // Ignored as a field so Jackson does not write a nested "additionalProperties" object; its
   // entries reach JSON only through the any-getter and any-setter below.
   @JsonIgnore
   private Map<String, Object>        additionalProperties     = new HashMap<>();

   @JsonProperty(value = "StepType")
   public StepType getStepType() {
      return stepType;
   }

   // Jackson calls this with the constant that StepType.fromValue returns, so an unknown StepType
   // string fails during deserialization before this setter runs.
   @JsonProperty(value = "StepType")
   public void setStepType(StepType stepType) {
      this.stepType = stepType;
   }

   // Mutates this instance and returns it rather than a copy, which lets calls be chained on one
   // object.
   public SapABAPStep withStepType(StepType stepType) {
      this.stepType = stepType;
      return this;
   }

   @JsonProperty(value = "Language")
   public String getLanguage() {
      return language;
   }

   @JsonProperty(value = "Language")
   public void setLanguage(String language) {
      this.language = language;
   }

   public SapABAPStep withLanguage(String language) {
      this.language = language;
      return this;
   }

   @JsonProperty(value = "TemporaryName")
   public Boolean getTemporaryName() {
      return temporaryName;
   }

   @JsonProperty(value = "TemporaryName")
   public void setTemporaryName(Boolean temporaryName) {
      this.temporaryName = temporaryName;
   }

   public SapABAPStep withTemporaryName(Boolean temporaryName) {
      this.temporaryName = temporaryName;
      return this;
   }

   @JsonProperty(value = "TimeToPrint")
   public TimeToPrint getTimeToPrint() {
      return timeToPrint;
   }

   @JsonProperty(value = "TimeToPrint")
   public void setTimeToPrint(TimeToPrint timeToPrint) {
      this.timeToPrint = timeToPrint;
   }

   public SapABAPStep withTimeToPrint(TimeToPrint timeToPrint) {
      this.timeToPrint = timeToPrint;
      return this;
   }

   @JsonProperty(value = "CoverRecipient")
   public String getCoverRecipient() {
      return coverRecipient;
   }

   @JsonProperty(value = "CoverRecipient")
   public void setCoverRecipient(String coverRecipient) {
      this.coverRecipient = coverRecipient;
   }

   public SapABAPStep withCoverRecipient(String coverRecipient) {
      this.coverRecipient = coverRecipient;
      return this;
   }

   @JsonProperty(value = "CoverPrintPage")
   public Boolean getCoverPrintPage() {
      return coverPrintPage;
   }

   @JsonProperty(value = "CoverPrintPage")
   public void setCoverPrintPage(Boolean coverPrintPage) {
      this.coverPrintPage = coverPrintPage;
   }

   public SapABAPStep withCoverPrintPage(Boolean coverPrintPage) {
      this.coverPrintPage = coverPrintPage;
      return this;
   }

   @JsonProperty(value = "PrintExpiration")
   public Integer getPrintExpiration() {
      return printExpiration;
   }

   @JsonProperty(value = "PrintExpiration")
   public void setPrintExpiration(Integer printExpiration) {
      this.printExpiration = printExpiration;
   }

   public SapABAPStep withPrintExpiration(Integer printExpiration) {
      this.printExpiration = printExpiration;
      return this;
   }

   @JsonProperty(value = "SpoolListTitles")
   public String getSpoolListTitles() {
      return spoolListTitles;
   }

   @JsonProperty(value = "SpoolListTitles")
   public void setSpoolListTitles(String spoolListTitles) {
      this.spoolListTitles = spoolListTitles;
   }

   public SapABAPStep withSpoolListTitles(String spoolListTitles) {
      this.spoolListTitles = spoolListTitles;
      return this;
   }

   // Returns null if setDeleteAfterPrint(null) was called, so callers unboxing to boolean must
   // check for null first.
   @JsonProperty(value = "DeleteAfterPrint")
   public Boolean getDeleteAfterPrint() {
      return deleteAfterPrint;
   }

   @JsonProperty(value = "DeleteAfterPrint")
   public void setDeleteAfterPrint(Boolean deleteAfterPrint) {
      this.deleteAfterPrint = deleteAfterPrint;
   }

   public SapABAPStep withDeleteAfterPrint(Boolean deleteAfterPrint) {
      this.deleteAfterPrint = deleteAfterPrint;
      return this;
   }

   @JsonProperty(value = "OutputDevice")
   public String getOutputDevice() {
      return outputDevice;
   }

   @JsonProperty(value = "OutputDevice")
   public void setOutputDevice(String outputDevice) {
      this.outputDevice = outputDevice;
   }

   public SapABAPStep withOutputDevice(String outputDevice) {
      this.outputDevice = outputDevice;
      return this;
   }

   // May return the starting -1, a caller's value, or null if one was set.
   @JsonProperty(value = "OutputNumberColumns")
   public Integer getOutputNumberColumns() {
      return outputNumberColumns;
   }

   @JsonProperty(value = "OutputNumberColumns")
   public void setOutputNumberColumns(Integer outputNumberColumns) {
      this.outputNumberColumns = outputNumberColumns;
   }

   public SapABAPStep withOutputNumberColumns(Integer outputNumberColumns) {
      this.outputNumberColumns = outputNumberColumns;
      return this;
   }

   @JsonProperty(value = "OutputNumberRows")
   public Integer getOutputNumberRows() {
      return outputNumberRows;
   }

   @JsonProperty(value = "OutputNumberRows")
   public void setOutputNumberRows(Integer outputNumberRows) {
      this.outputNumberRows = outputNumberRows;
   }

   public SapABAPStep withOutputNumberRows(Integer outputNumberRows) {
      this.outputNumberRows = outputNumberRows;
      return this;
   }

   @JsonProperty(value = "SpoolListName")
   public String getSpoolListName() {
      return spoolListName;
   }

   @JsonProperty(value = "SpoolListName")
   public void setSpoolListName(String spoolListName) {
      this.spoolListName = spoolListName;
   }

   public SapABAPStep withSpoolListName(String spoolListName) {
      this.spoolListName = spoolListName;
      return this;
   }

   @JsonProperty(value = "OutputLayout")
   public String getOutputLayout() {
      return outputLayout;
   }

   @JsonProperty(value = "OutputLayout")
   public void setOutputLayout(String outputLayout) {
      this.outputLayout = outputLayout;
   }

   public SapABAPStep withOutputLayout(String outputLayout) {
      this.outputLayout = outputLayout;
      return this;
   }

   @JsonProperty(value = "PrintArchiveMode")
   public PrintArchiveMode getPrintArchiveMode() {
      return printArchiveMode;
   }

   @JsonProperty(value = "PrintArchiveMode")
   public void setPrintArchiveMode(PrintArchiveMode printArchiveMode) {
      this.printArchiveMode = printArchiveMode;
   }

   public SapABAPStep withPrintArchiveMode(PrintArchiveMode printArchiveMode) {
      this.printArchiveMode = printArchiveMode;
      return this;
   }

   @JsonProperty(value = "CoverDepartment")
   public String getCoverDepartment() {
      return coverDepartment;
   }

   @JsonProperty(value = "CoverDepartment")
   public void setCoverDepartment(String coverDepartment) {
      this.coverDepartment = coverDepartment;
   }

   public SapABAPStep withCoverDepartment(String coverDepartment) {
      this.coverDepartment = coverDepartment;
      return this;
   }

   @JsonProperty(value = "CoverSheet")
   public PrintOptions getCoverSheet() {
      return coverSheet;
   }

   @JsonProperty(value = "CoverSheet")
   public void setCoverSheet(PrintOptions coverSheet) {
      this.coverSheet = coverSheet;
   }

   public SapABAPStep withCoverSheet(PrintOptions coverSheet) {
      this.coverSheet = coverSheet;
      return this;
   }

   @JsonProperty(value = "SpoolAuthorization")
   public String getSpoolAuthorization() {
      return spoolAuthorization;
   }

   @JsonProperty(value = "SpoolAuthorization")
   public void setSpoolAuthorization(String spoolAuthorization) {
      this.spoolAuthorization = spoolAuthorization;
   }

   public SapABAPStep withSpoolAuthorization(String spoolAuthorization) {
      this.spoolAuthorization = spoolAuthorization;
      return this;
   }

   @JsonProperty(value = "CoverPage")
   public PrintOptions getCoverPage() {
      return coverPage;
   }

   @JsonProperty(value = "CoverPage")
   public void setCoverPage(PrintOptions coverPage) {
      this.coverPage = coverPage;
   }

   public SapABAPStep withCoverPage(PrintOptions coverPage) {
      this.coverPage = coverPage;
      return this;
   }

   @JsonProperty(value = "NumberOfCopies")
   public Integer getNumberOfCopies() {
      return numberOfCopies;
   }

   @JsonProperty(value = "NumberOfCopies")
   public void setNumberOfCopies(Integer numberOfCopies) {
      this.numberOfCopies = numberOfCopies;
   }

   public SapABAPStep withNumberOfCopies(Integer numberOfCopies) {
      this.numberOfCopies = numberOfCopies;
      return this;
   }

   @JsonProperty(value = "NewSpoolRequest")
   public Boolean getNewSpoolRequest() {
      return newSpoolRequest;
   }

   @JsonProperty(value = "NewSpoolRequest")
   public void setNewSpoolRequest(Boolean newSpoolRequest) {
      this.newSpoolRequest = newSpoolRequest;
   }

   public SapABAPStep withNewSpoolRequest(Boolean newSpoolRequest) {
      this.newSpoolRequest = newSpoolRequest;
      return this;
   }

   @JsonProperty(value = "ArchiveId")
   public String getArchiveId() {
      return archiveId;
   }

   @JsonProperty(value = "ArchiveId")
   public void setArchiveId(String archiveId) {
      this.archiveId = archiveId;
   }

   public SapABAPStep withArchiveId(String archiveId) {
      this.archiveId = archiveId;
      return this;
   }

   @JsonProperty(value = "ArchiveText")
   public String getArchiveText() {
      return archiveText;
   }

   @JsonProperty(value = "ArchiveText")
   public void setArchiveText(String archiveText) {
      this.archiveText = archiveText;
   }

   public SapABAPStep withArchiveText(String archiveText) {
      this.archiveText = archiveText;
      return this;
   }

   @JsonProperty(value = "ArchiveObjectType")
   public String getArchiveObjectType() {
      return archiveObjectType;
   }

   @JsonProperty(value = "ArchiveObjectType")
   public void setArchiveObjectType(String archiveObjectType) {
      this.archiveObjectType = archiveObjectType;
   }

   public SapABAPStep withArchiveObjectType(String archiveObjectType) {
      this.archiveObjectType = archiveObjectType;
      return this;
   }

   @JsonProperty(value = "ArchiveDocumentType")
   public String getArchiveDocumentType() {
      return archiveDocumentType;
   }

   @JsonProperty(value = "ArchiveDocumentType")
   public void setArchiveDocumentType(String archiveDocumentType) {
      this.archiveDocumentType = archiveDocumentType;
   }

   public SapABAPStep withArchiveDocumentType(String archiveDocumentType) {
      this.archiveDocumentType = archiveDocumentType;
      return this;
   }

   @JsonProperty(value = "ArchiveInformationField")
   public String getArchiveInformationField() {
      return archiveInformationField;
   }

   @JsonProperty(value = "ArchiveInformationField")
   public void setArchiveInformationField(String archiveInformationField) {
      this.archiveInformationField = archiveInformationField;
   }

   public SapABAPStep withArchiveInformationField(String archiveInformationField) {
      this.archiveInformationField = archiveInformationField;
      return this;
   }

   // Delegates to the parent and narrows the return type to SapABAPStep, so a chain such as
   // withUserName(...).withLanguage(...) still reaches the methods of this class.
   @Override
   public SapABAPStep withUserName(String userName) {
      super.withUserName(userName);
      return this;
   }

   // Same narrowing as withUserName: the parent stores the value and this instance is returned.
   @Override
   public SapABAPStep withProgramName(String programName) {
      super.withProgramName(programName);
      return this;
   }

   // Same narrowing as withUserName, keeping chained calls typed as SapABAPStep.
   @Override
   public SapABAPStep withVariantName(String variantName) {
      super.withVariantName(variantName);
      return this;
   }

   // Returns the live map, not a copy, so changes made by the caller change this object, its JSON
   // output, equals and hashCode. On serialization each entry becomes a top-level key beside the
   // named properties.
   @Override
   @JsonAnyGetter
   public Map<String, Object> getAdditionalProperties() {
      return this.additionalProperties;
   }

   // Jackson sends each JSON key that matches no property here. A repeated name overwrites the
   // earlier value in the HashMap, so the last one wins.
   @Override
   @JsonAnySetter
   public void setAdditionalProperty(String name, Object value) {
      this.additionalProperties.put(name, value);
   }

   // Chainable form of setAdditionalProperty, with the same overwrite-on-duplicate behaviour.
   @Override
   public SapABAPStep withAdditionalProperty(String name, Object value) {
      additionalProperties.put(name, value);
      return this;
   }

   // Has a single constant. Its JSON form is its string value, and fromValue accepts only that
   // exact, case-sensitive string.
   public enum StepType {

      ABAP("ABAP");

      private final String                                 value;
      /**
       * Filled in the static block because an enum constructor cannot read a non-constant static
       * field; by the time the block runs, every constant already exists.
       */
      private final static Map<String, SapABAPStep.StepType> CONSTANTS = new HashMap<>();

      static {
         // Keys the map by the JSON string, not by the constant name, so lookups match the
         // serialized form.
         for (SapABAPStep.StepType c : values()) {
            CONSTANTS.put(c.value, c);
         }
      }

      private StepType(String value) {
         this.value = value;
      }

      /**
       * Returns the JSON string rather than the constant name, so string concatenation and the
       * outer toString print "ABAP"; name() still gives the Java identifier.
       */
      @Override
      public String toString() {
         return this.value;
      }

      /**
       * Jackson writes the constant as this plain string.
       */
      @JsonValue
      public String value() {
         return this.value;
      }

      /**
       * Jackson uses this to read the string back into a constant. A value missing from the map
       * throws IllegalArgumentException with the input as its message; a null input also misses,
       * because HashMap.get(null) finds no entry, so it throws too, with a null message.
       */
      @JsonCreator
      public static SapABAPStep.StepType fromValue(String value) {
         SapABAPStep.StepType constant = CONSTANTS.get(value);
         if (constant == null) {
            throw new IllegalArgumentException(value);
         } else {
            return constant;
         }
      }

   }

   // Three print timings. Each constant's JSON string differs from its name; for example
   // PRINT_LATER is written and read as "PrintLater".
   public enum TimeToPrint {

      PRINT_LATER("PrintLater"),
      PRINT_IMMEDIATELY("PrintImmediately"),
      SEND_TO_SAP_SPOOLER("SendToSAPSpooler");

      private final String                                    value;
      /**
       * Built the same way as the StepType map: it is filled after every constant exists and is
       * keyed by the JSON string.
       */
      private final static Map<String, SapABAPStep.TimeToPrint> CONSTANTS = new HashMap<>();

      static {
         // After this loop the map holds three entries, one per constant, each keyed by its JSON
         // string.
         for (SapABAPStep.TimeToPrint c : values()) {
            CONSTANTS.put(c.value, c);
         }
      }

      private TimeToPrint(String value) {
         this.value = value;
      }

      /**
       * Returns the JSON string, so PRINT_IMMEDIATELY prints as "PrintImmediately" in the outer
       * toString.
       */
      @Override
      public String toString() {
         return this.value;
      }

      @JsonValue
      public String value() {
         return this.value;
      }

      /**
       * fromValue("SendToSAPSpooler") returns SEND_TO_SAP_SPOOLER.
       * fromValue("SEND_TO_SAP_SPOOLER") throws IllegalArgumentException, because the map is keyed
       * by JSON strings, not by constant names.
       */
      @JsonCreator
      public static SapABAPStep.TimeToPrint fromValue(String value) {
         SapABAPStep.TimeToPrint constant = CONSTANTS.get(value);
         if (constant == null) {
            throw new IllegalArgumentException(value);
         } else {
            return constant;
         }
      }

   }

   // Builds "className@hexIdentityHash[field=value,...]", with the parent's fields first and then
   // this class's. Because the prefix comes from the identity hash, two equal objects still print
   // different headers.
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(SapABAPStep.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this)))
            .append('[');
      // Records where the bracket content starts, so the check further down can tell whether the
      // parent added any text.
      int baseLength = sb.length();
      // The parent's own text is reused so its fields show up inside this object's single pair of
      // brackets, not as a nested header.
      String superString = super.toString();
      if (superString != null) {
         // Takes the text between the first '[' and the last ']'. For a parent string such as
         // "X@1a[userName=u]", only "userName=u" is spliced in.
         int contentStart = superString.indexOf('[');
         int contentEnd = superString.lastIndexOf(']');
         // Both brackets must be present and in order. Otherwise, as with "X@1a" or a string whose
         // only ']' comes before its '[', the whole parent string is appended as it is.
         if (contentStart >= 0 && contentEnd > contentStart) {
            sb.append(superString, contentStart + 1, contentEnd);
         } else {
            sb.append(superString);
         }
      }
      // Adds a separator only when parent text was appended, so an empty parent part does not
      // leave a leading comma after '['.
      if (sb.length() > baseLength) {
         sb.append(',');
      }
      sb.append("stepType");
      sb.append('=');
      // Nulls print as the literal "<null>". Enum fields print their JSON string through their
      // toString.
      sb.append(((this.stepType == null) ? "<null>" : this.stepType));
      sb.append(',');
      sb.append("language");
      sb.append('=');
      sb.append(((this.language == null) ? "<null>" : this.language));
      sb.append(',');
      sb.append("temporaryName");
      sb.append('=');
      sb.append(((this.temporaryName == null) ? "<null>" : this.temporaryName));
      sb.append(',');
      sb.append("timeToPrint");
      sb.append('=');
      sb.append(((this.timeToPrint == null) ? "<null>" : this.timeToPrint));
      sb.append(',');
      sb.append("coverRecipient");
      sb.append('=');
      sb.append(((this.coverRecipient == null) ? "<null>" : this.coverRecipient));
      sb.append(',');
      sb.append("coverPrintPage");
      sb.append('=');
      sb.append(((this.coverPrintPage == null) ? "<null>" : this.coverPrintPage));
      sb.append(',');
      sb.append("printExpiration");
      sb.append('=');
      sb.append(((this.printExpiration == null) ? "<null>" : this.printExpiration));
      sb.append(',');
      sb.append("spoolListTitles");
      sb.append('=');
      sb.append(((this.spoolListTitles == null) ? "<null>" : this.spoolListTitles));
      sb.append(',');
      sb.append("deleteAfterPrint");
      sb.append('=');
      sb.append(((this.deleteAfterPrint == null) ? "<null>" : this.deleteAfterPrint));
      sb.append(',');
      sb.append("outputDevice");
      sb.append('=');
      sb.append(((this.outputDevice == null) ? "<null>" : this.outputDevice));
      sb.append(',');
      sb.append("outputNumberColumns");
      sb.append('=');
      sb.append(((this.outputNumberColumns == null) ? "<null>" : this.outputNumberColumns));
      sb.append(',');
      sb.append("outputNumberRows");
      sb.append('=');
      sb.append(((this.outputNumberRows == null) ? "<null>" : this.outputNumberRows));
      sb.append(',');
      sb.append("spoolListName");
      sb.append('=');
      sb.append(((this.spoolListName == null) ? "<null>" : this.spoolListName));
      sb.append(',');
      sb.append("outputLayout");
      sb.append('=');
      sb.append(((this.outputLayout == null) ? "<null>" : this.outputLayout));
      sb.append(',');
      sb.append("printArchiveMode");
      sb.append('=');
      sb.append(((this.printArchiveMode == null) ? "<null>" : this.printArchiveMode));
      sb.append(',');
      sb.append("coverDepartment");
      sb.append('=');
      sb.append(((this.coverDepartment == null) ? "<null>" : this.coverDepartment));
      sb.append(',');
      sb.append("coverSheet");
      sb.append('=');
      sb.append(((this.coverSheet == null) ? "<null>" : this.coverSheet));
      sb.append(',');
      sb.append("spoolAuthorization");
      sb.append('=');
      sb.append(((this.spoolAuthorization == null) ? "<null>" : this.spoolAuthorization));
      sb.append(',');
      sb.append("coverPage");
      sb.append('=');
      sb.append(((this.coverPage == null) ? "<null>" : this.coverPage));
      sb.append(',');
      sb.append("numberOfCopies");
      sb.append('=');
      sb.append(((this.numberOfCopies == null) ? "<null>" : this.numberOfCopies));
      sb.append(',');
      sb.append("newSpoolRequest");
      sb.append('=');
      sb.append(((this.newSpoolRequest == null) ? "<null>" : this.newSpoolRequest));
      sb.append(',');
      sb.append("archiveId");
      sb.append('=');
      sb.append(((this.archiveId == null) ? "<null>" : this.archiveId));
      sb.append(',');
      sb.append("archiveText");
      sb.append('=');
      sb.append(((this.archiveText == null) ? "<null>" : this.archiveText));
      sb.append(',');
      sb.append("archiveObjectType");
      sb.append('=');
      sb.append(((this.archiveObjectType == null) ? "<null>" : this.archiveObjectType));
      sb.append(',');
      sb.append("archiveDocumentType");
      sb.append('=');
      sb.append(((this.archiveDocumentType == null) ? "<null>" : this.archiveDocumentType));
      sb.append(',');
      sb.append("archiveInformationField");
      sb.append('=');
      sb.append(((this.archiveInformationField == null) ? "<null>" : this.archiveInformationField));
      sb.append(',');
      sb.append("additionalProperties");
      sb.append('=');
      // Prints the map's entries, which includes every unknown key captured during
      // deserialization.
      sb.append(((this.additionalProperties == null) ? "<null>" : this.additionalProperties));
      sb.append(',');
      // Every field append ends with a comma, so this check swaps that trailing comma for the
      // closing bracket instead of leaving "...,]".
      if (sb.charAt((sb.length() - 1)) == ',') {
         sb.setCharAt((sb.length() - 1), ']');
      } else {
         sb.append(']');
      }
      return sb.toString();
   }

   // Uses the same 27 fields as equals plus the parent hash, so objects that are equal always hash
   // alike. The fields are mutable, so changing one after the object is put in a hash-based
   // collection moves its hash.
   @Override
   public int hashCode() {
      // Each step computes result * 31 + fieldHash in int arithmetic, which wraps on overflow. A
      // null field adds 0, so null and a value whose hash is 0 contribute the same amount.
      int result = 1;
      // The field order here differs from declaration order. The order only changes the number
      // produced, not whether it agrees with equals.
      result = ((result * 31) + ((this.archiveText == null) ? 0 : this.archiveText.hashCode()));
      result = ((result * 31) + ((this.outputNumberColumns == null) ? 0 : this.outputNumberColumns.hashCode()));
      result = ((result * 31) + ((this.stepType == null) ? 0 : this.stepType.hashCode()));
      result = ((result * 31) + ((this.temporaryName == null) ? 0 : this.temporaryName.hashCode()));
      result = ((result * 31) + ((this.deleteAfterPrint == null) ? 0 : this.deleteAfterPrint.hashCode()));
      result = ((result * 31) + ((this.archiveDocumentType == null) ? 0 : this.archiveDocumentType.hashCode()));
      result = ((result * 31) + ((this.language == null) ? 0 : this.language.hashCode()));
      result = ((result * 31) + ((this.outputLayout == null) ? 0 : this.outputLayout.hashCode()));
      result = ((result * 31) + ((this.archiveId == null) ? 0 : this.archiveId.hashCode()));
      result = ((result * 31) + ((this.spoolListTitles == null) ? 0 : this.spoolListTitles.hashCode()));
      result = ((result * 31) + ((this.coverSheet == null) ? 0 : this.coverSheet.hashCode()));
      result = ((result * 31) + ((this.coverPage == null) ? 0 : this.coverPage.hashCode()));
      result = ((result * 31) + ((this.coverRecipient == null) ? 0 : this.coverRecipient.hashCode()));
      result = ((result * 31) + ((this.numberOfCopies == null) ? 0 : this.numberOfCopies.hashCode()));
      result = ((result * 31) + ((this.coverDepartment == null) ? 0 : this.coverDepartment.hashCode()));
      result = ((result * 31) + ((this.coverPrintPage == null) ? 0 : this.coverPrintPage.hashCode()));
      result = ((result * 31) + ((this.printExpiration == null) ? 0 : this.printExpiration.hashCode()));
      result = ((result * 31) + ((this.newSpoolRequest == null) ? 0 : this.newSpoolRequest.hashCode()));
      result = ((result * 31) + ((this.archiveInformationField == null) ? 0 : this.archiveInformationField.hashCode()));
      result = ((result * 31) + ((this.printArchiveMode == null) ? 0 : this.printArchiveMode.hashCode()));
      result = ((result * 31) + ((this.outputDevice == null) ? 0 : this.outputDevice.hashCode()));
      result = ((result * 31) + ((this.timeToPrint == null) ? 0 : this.timeToPrint.hashCode()));
      result = ((result * 31) + ((this.archiveObjectType == null) ? 0 : this.archiveObjectType.hashCode()));
      result = ((result * 31) + ((this.outputNumberRows == null) ? 0 : this.outputNumberRows.hashCode()));
      result = ((result * 31) + ((this.spoolListName == null) ? 0 : this.spoolListName.hashCode()));
      // Hashes the map by its entries, so the extra keys stored through the any-setter take part
      // in the hash.
      result = ((result * 31) + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode()));
      result = ((result * 31) + ((this.spoolAuthorization == null) ? 0 : this.spoolAuthorization.hashCode()));
      // Folds in the parent's hash last, so fields held by the parent also affect the result.
      result = ((result * 31) + super.hashCode());
      return result;
   }

   // Two objects are equal when the parent's equals holds and every field, including the
   // extra-properties map, is equal or both null.
   @Override
   public boolean equals(Object other) {
      // The same reference returns at once, skipping every field comparison.
      if (other == this) {
         return true;
      }
      // instanceof also returns false for null, so equals(null) is false. Instances of subclasses
      // pass this check.
      if ((other instanceof SapABAPStep) == false) {
         return false;
      }
      // The cast is safe here because the instanceof check above has already passed.
      SapABAPStep rhs = ((SapABAPStep) other);
      // The parent's comparison runs first and && stops at the first mismatch. Each field counts
      // as equal if both are the same reference (which covers both null and identical enum
      // constants) or if a non-null left side equals the right side.
      return (super.equals(rhs) && (((this.archiveText == rhs.archiveText)
            || ((this.archiveText != null) && this.archiveText.equals(rhs.archiveText)))
            && ((this.outputNumberColumns == rhs.outputNumberColumns)
                  || ((this.outputNumberColumns != null) && this.outputNumberColumns.equals(rhs.outputNumberColumns)))
            && ((this.stepType == rhs.stepType) || ((this.stepType != null) && this.stepType.equals(rhs.stepType)))
            && ((this.temporaryName == rhs.temporaryName)
                  || ((this.temporaryName != null) && this.temporaryName.equals(rhs.temporaryName)))
            && ((this.deleteAfterPrint == rhs.deleteAfterPrint) || ((this.deleteAfterPrint != null)
                  && this.deleteAfterPrint.equals(rhs.deleteAfterPrint)))
            && ((this.archiveDocumentType == rhs.archiveDocumentType)
                  || ((this.archiveDocumentType != null) && this.archiveDocumentType.equals(rhs.archiveDocumentType)))
            && ((this.language == rhs.language) || ((this.language != null) && this.language.equals(rhs.language)))
            && ((this.outputLayout == rhs.outputLayout)
                  || ((this.outputLayout != null) && this.outputLayout.equals(rhs.outputLayout)))
            && ((this.archiveId == rhs.archiveId) || ((this.archiveId != null) && this.archiveId.equals(rhs.archiveId)))
            && ((this.spoolListTitles == rhs.spoolListTitles)
                  || ((this.spoolListTitles != null) && this.spoolListTitles.equals(rhs.spoolListTitles)))
            && ((this.coverSheet == rhs.coverSheet)
                  || ((this.coverSheet != null) && this.coverSheet.equals(rhs.coverSheet)))
            && ((this.coverPage == rhs.coverPage)
                  || ((this.coverPage != null) && this.coverPage.equals(rhs.coverPage)))
            && ((this.coverRecipient == rhs.coverRecipient)
                  || ((this.coverRecipient != null) && this.coverRecipient.equals(rhs.coverRecipient)))
            && ((this.numberOfCopies == rhs.numberOfCopies)
                  || ((this.numberOfCopies != null) && this.numberOfCopies.equals(rhs.numberOfCopies)))
            && ((this.coverDepartment == rhs.coverDepartment)
                  || ((this.coverDepartment != null) && this.coverDepartment.equals(rhs.coverDepartment)))
            && ((this.coverPrintPage == rhs.coverPrintPage)
                  || ((this.coverPrintPage != null) && this.coverPrintPage.equals(rhs.coverPrintPage)))
            && ((this.printExpiration == rhs.printExpiration)
                  || ((this.printExpiration != null) && this.printExpiration.equals(rhs.printExpiration)))
            && ((this.newSpoolRequest == rhs.newSpoolRequest)
                  || ((this.newSpoolRequest != null) && this.newSpoolRequest.equals(rhs.newSpoolRequest)))
            && ((this.archiveInformationField == rhs.archiveInformationField)
                  || ((this.archiveInformationField != null)
                        && this.archiveInformationField.equals(rhs.archiveInformationField)))
            && ((this.printArchiveMode == rhs.printArchiveMode)
                  || ((this.printArchiveMode != null) && this.printArchiveMode.equals(rhs.printArchiveMode)))
            && ((this.outputDevice == rhs.outputDevice)
                  || ((this.outputDevice != null) && this.outputDevice.equals(rhs.outputDevice)))
            && ((this.timeToPrint == rhs.timeToPrint)
                  || ((this.timeToPrint != null) && this.timeToPrint.equals(rhs.timeToPrint)))
            && ((this.archiveObjectType == rhs.archiveObjectType)
                  || ((this.archiveObjectType != null) && this.archiveObjectType.equals(rhs.archiveObjectType)))
            && ((this.outputNumberRows == rhs.outputNumberRows)
                  || ((this.outputNumberRows != null) && this.outputNumberRows.equals(rhs.outputNumberRows)))
            && ((this.spoolListName == rhs.spoolListName)
                  || ((this.spoolListName != null) && this.spoolListName.equals(rhs.spoolListName)))
            && ((this.additionalProperties == rhs.additionalProperties)
                  || ((this.additionalProperties != null) && this.additionalProperties.equals(rhs.additionalProperties)))
            && ((this.spoolAuthorization == rhs.spoolAuthorization)
                  || ((this.spoolAuthorization != null) && this.spoolAuthorization.equals(rhs.spoolAuthorization)))));
   }

}
