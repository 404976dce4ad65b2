/*
 * Describes one entry of a FileTransfer job's FileTransfers list. It holds a transfer type, a
 * direction or watcher option, source and destination strings, four ItemCommand slots for before
 * and after on each side, and file watcher options. Jackson binds the annotated fields through the
 * getters and setters. Unknown keys are kept in additionalProperties, so they survive a
 * read-then-write round trip. The two nested enums limit TransferType and TransferOption to fixed
 * strings, and reading any other string fails. This type has no parent, so equals, hashCode and
 * toString cover only its own fields.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types;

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
 * NON_NULL leaves every unset field out of the written entry. The remaining keys are written in
 * the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "TransferType",
    "TransferOption",
    "Src",
    "Dest",
    "PreCommandSrc",
    "PreCommandDest",
    "PostCommandSrc",
    "PostCommandDest",
    "FileWatcherOptions"
})
public class FileTransfersItem {

    // Both enum fields start null, with no default. An entry read without TransferType or
    // TransferOption keeps null here and is written back without that key.
    @JsonProperty("TransferType")
    private FileTransfersItem.TransferType transferType;
    @JsonProperty("TransferOption")
    private FileTransfersItem.TransferOption transferOption;
    // Src and Dest are kept as plain text with no checks in this class. An empty string is kept
    // and written, unlike null, which is omitted.
    @JsonProperty("Src")
    private String src;
    @JsonProperty("Dest")
    private String dest;
    // The four command slots are independent and any of them may be null. In equals a null slot
    // matches only another null, and in hashCode it adds 0.
    @JsonProperty("PreCommandSrc")
    private ItemCommand preCommandSrc;
    @JsonProperty("PreCommandDest")
    private ItemCommand preCommandDest;
    @JsonProperty("PostCommandSrc")
    private ItemCommand postCommandSrc;
    @JsonProperty("PostCommandDest")
    private ItemCommand postCommandDest;
    @JsonProperty("FileWatcherOptions")
    private ItemFileWatcherOptions fileWatcherOptions;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("TransferType")
    public FileTransfersItem.TransferType getTransferType() {
        return transferType;
    }

    @JsonProperty("TransferType")
    public void setTransferType(FileTransfersItem.TransferType transferType) {
        this.transferType = transferType;
    }

    public FileTransfersItem withTransferType(FileTransfersItem.TransferType transferType) {
        this.transferType = transferType;
        return this;
    }

    @JsonProperty("TransferOption")
    public FileTransfersItem.TransferOption getTransferOption() {
        return transferOption;
    }

    @JsonProperty("TransferOption")
    public void setTransferOption(FileTransfersItem.TransferOption transferOption) {
        this.transferOption = transferOption;
    }

    public FileTransfersItem withTransferOption(FileTransfersItem.TransferOption transferOption) {
        this.transferOption = transferOption;
        return this;
    }

    @JsonProperty("Src")
    public String getSrc() {
        return src;
    }

    @JsonProperty("Src")
    public void setSrc(String src) {
        this.src = src;
    }

    public FileTransfersItem withSrc(String src) {
        this.src = src;
        return this;
    }

    @JsonProperty("Dest")
    public String getDest() {
        return dest;
    }

    @JsonProperty("Dest")
    public void setDest(String dest) {
        this.dest = dest;
    }

    public FileTransfersItem withDest(String dest) {
        this.dest = dest;
        return this;
    }

    @JsonProperty("PreCommandSrc")
    public ItemCommand getPreCommandSrc() {
        return preCommandSrc;
    }

    @JsonProperty("PreCommandSrc")
    public void setPreCommandSrc(ItemCommand preCommandSrc) {
        this.preCommandSrc = preCommandSrc;
    }

    public FileTransfersItem withPreCommandSrc(ItemCommand preCommandSrc) {
        this.preCommandSrc = preCommandSrc;
        return this;
    }

    @JsonProperty("PreCommandDest")
    public ItemCommand getPreCommandDest() {
        return preCommandDest;
    }

    @JsonProperty("PreCommandDest")
    public void setPreCommandDest(ItemCommand preCommandDest) {
        this.preCommandDest = preCommandDest;
    }

    public FileTransfersItem withPreCommandDest(ItemCommand preCommandDest) {
        this.preCommandDest = preCommandDest;
        return this;
    }

    @JsonProperty("PostCommandSrc")
    public ItemCommand getPostCommandSrc() {
        return postCommandSrc;
    }

    @JsonProperty("PostCommandSrc")
    public void setPostCommandSrc(ItemCommand postCommandSrc) {
        this.postCommandSrc = postCommandSrc;
    }

    public FileTransfersItem withPostCommandSrc(ItemCommand postCommandSrc) {
        this.postCommandSrc = postCommandSrc;
        return this;
    }

    @JsonProperty("PostCommandDest")
    public ItemCommand getPostCommandDest() {
        return postCommandDest;
    }

    @JsonProperty("PostCommandDest")
    public void setPostCommandDest(ItemCommand postCommandDest) {
        this.postCommandDest = postCommandDest;
    }

    public FileTransfersItem withPostCommandDest(ItemCommand postCommandDest) {
        this.postCommandDest = postCommandDest;
        return this;
    }

    @JsonProperty("FileWatcherOptions")
    public ItemFileWatcherOptions getFileWatcherOptions() {
        return fileWatcherOptions;
    }

    @JsonProperty("FileWatcherOptions")
    public void setFileWatcherOptions(ItemFileWatcherOptions fileWatcherOptions) {
        this.fileWatcherOptions = fileWatcherOptions;
    }

    public FileTransfersItem withFileWatcherOptions(ItemFileWatcherOptions fileWatcherOptions) {
        this.fileWatcherOptions = fileWatcherOptions;
        return this;
    }

    // Hands out the live map, so Jackson writes each stored entry as its own key beside the
    // declared ones. Edits made through the returned map change the next write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every key it has no field for. A later value for the same name
    // replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public FileTransfersItem withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Produces FileTransfersItem@hex[transferType=...,...], listing every field and showing <null>
    // for unset ones. Enums print through their toString, so a binary entry shows
    // transferType=Binary. The identity hash part differs between instances that are otherwise
    // equal.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FileTransfersItem.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("transferType");
        sb.append('=');
        sb.append(((this.transferType == null)?"<null>":this.transferType));
        sb.append(',');
        sb.append("transferOption");
        sb.append('=');
        sb.append(((this.transferOption == null)?"<null>":this.transferOption));
        sb.append(',');
        sb.append("src");
        sb.append('=');
        sb.append(((this.src == null)?"<null>":this.src));
        sb.append(',');
        sb.append("dest");
        sb.append('=');
        sb.append(((this.dest == null)?"<null>":this.dest));
        sb.append(',');
        sb.append("preCommandSrc");
        sb.append('=');
        sb.append(((this.preCommandSrc == null)?"<null>":this.preCommandSrc));
        sb.append(',');
        sb.append("preCommandDest");
        sb.append('=');
        sb.append(((this.preCommandDest == null)?"<null>":this.preCommandDest));
        sb.append(',');
        sb.append("postCommandSrc");
        sb.append('=');
        sb.append(((this.postCommandSrc == null)?"<null>":this.postCommandSrc));
        sb.append(',');
        sb.append("postCommandDest");
        sb.append('=');
        sb.append(((this.postCommandDest == null)?"<null>":this.postCommandDest));
        sb.append(',');
        sb.append("fileWatcherOptions");
        sb.append('=');
        sb.append(((this.fileWatcherOptions == null)?"<null>":this.fileWatcherOptions));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // The comma left by the last append becomes the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Combines the ten fields in declaration order as result*31 + hash, with null counting as 0
    // and overflow wrapping. For instance, two null enums turn the start value 1 into 31 and then
    // 961. The enums hash by identity, so the values are not stable across JVM runs.
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.transferType == null)? 0 :this.transferType.hashCode()));
        result = ((result* 31)+((this.transferOption == null)? 0 :this.transferOption.hashCode()));
        result = ((result* 31)+((this.src == null)? 0 :this.src.hashCode()));
        result = ((result* 31)+((this.dest == null)? 0 :this.dest.hashCode()));
        result = ((result* 31)+((this.preCommandSrc == null)? 0 :this.preCommandSrc.hashCode()));
        result = ((result* 31)+((this.preCommandDest == null)? 0 :this.preCommandDest.hashCode()));
        result = ((result* 31)+((this.postCommandSrc == null)? 0 :this.postCommandSrc.hashCode()));
        result = ((result* 31)+((this.postCommandDest == null)? 0 :this.postCommandDest.hashCode()));
        result = ((result* 31)+((this.fileWatcherOptions == null)? 0 :this.fileWatcherOptions.hashCode()));
        result = ((result* 31)+((this.additionalProperties == null)? 0 :this.additionalProperties.hashCode()));
        return result;
    }

    // Compares field by field, null-safely, in the same order as hashCode, so equal entries always
    // hash alike. The && chain stops at the first mismatch.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FileTransfersItem)) {
            return false;
        }
        FileTransfersItem rhs = ((FileTransfersItem) other);
        return ((this.transferType == rhs.transferType)||((this.transferType!= null)&&this.transferType.equals(rhs.transferType)))
                &&((this.transferOption == rhs.transferOption)||((this.transferOption!= null)&&this.transferOption.equals(rhs.transferOption)))
                &&((this.src == rhs.src)||((this.src!= null)&&this.src.equals(rhs.src)))
                &&((this.dest == rhs.dest)||((this.dest!= null)&&this.dest.equals(rhs.dest)))
                &&((this.preCommandSrc == rhs.preCommandSrc)||((this.preCommandSrc!= null)&&this.preCommandSrc.equals(rhs.preCommandSrc)))
                &&((this.preCommandDest == rhs.preCommandDest)||((this.preCommandDest!= null)&&this.preCommandDest.equals(rhs.preCommandDest)))
                &&((this.postCommandSrc == rhs.postCommandSrc)||((this.postCommandSrc!= null)&&this.postCommandSrc.equals(rhs.postCommandSrc)))
                &&((this.postCommandDest == rhs.postCommandDest)||((this.postCommandDest!= null)&&this.postCommandDest.equals(rhs.postCommandDest)))
                &&((this.fileWatcherOptions == rhs.fileWatcherOptions)||((this.fileWatcherOptions!= null)&&this.fileWatcherOptions.equals(rhs.fileWatcherOptions)))
                &&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)));
    }

    public static enum TransferType {

        ASCII("Ascii"),
        BINARY("Binary");
        private final String value;
        /**
         * The static block below fills this map once the constants exist. It has to stay below
         * this line, since static initializers run top to bottom.
         */
        private final static Map<String, FileTransfersItem.TransferType> CONSTANTS = new HashMap<String, FileTransfersItem.TransferType>();

        static {
            for (FileTransfersItem.TransferType c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private TransferType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Exact, case-sensitive lookup: "Binary" gives BINARY, while "binary" or null throws
         * IllegalArgumentException naming the input, which fails the JSON read.
         */
        @JsonCreator
        public static FileTransfersItem.TransferType fromValue(String value) {
            FileTransfersItem.TransferType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    // Five allowed direction and watcher strings. The constant's value(), not its Java name, is
    // what Jackson writes, so SRC_TO_DEST appears as SrcToDest.
    public static enum TransferOption {

        SRC_TO_DEST("SrcToDest"),
        DEST_TO_SRC("DestToSrc"),
        SRC_TO_DEST_FILE_WATCHER("SrcToDestFileWatcher"),
        DEST_TO_SRC_FILE_WATCHER("DestToSrcFileWatcher"),
        FILE_WATCHER("FileWatcher");
        private final String value;
        private final static Map<String, FileTransfersItem.TransferOption> CONSTANTS = new HashMap<String, FileTransfersItem.TransferOption>();

        static {
            for (FileTransfersItem.TransferOption c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        private TransferOption(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Follows the same rule as TransferType.fromValue: "SrcToDestFileWatcher" resolves, and
         * anything not spelled exactly like one of the five values throws
         * IllegalArgumentException.
         */
        @JsonCreator
        public static FileTransfersItem.TransferOption fromValue(String value) {
            FileTransfersItem.TransferOption constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
