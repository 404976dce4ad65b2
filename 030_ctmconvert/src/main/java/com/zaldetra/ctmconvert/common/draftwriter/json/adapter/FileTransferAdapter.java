/*
 * Converts a scheduling entity's FTP-prefixed variables into a JSON file-transfer job model.
 * Variables whose keys end in slot digits are grouped by the key's last character, and each group
 * becomes one FileTransfersItem. A fixed series of setters fills in its paths, transfer type,
 * transfer option, pre and post commands and, for watcher transfer options, file watcher settings.
 * The FTP-ACCOUNT value decides whether the job gets separate source and destination connection
 * profiles from LHOST and RHOST or one dual-endpoint profile. The item and variable lists are
 * rebuilt on every call, both in buildBaseJob and when collecting the variables the job refers to.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.job_types.FileTransfer;
import com.zaldetra.ctmconvert.generated.json.models.job_types.FileTransfersItem;
import com.zaldetra.ctmconvert.generated.json.models.job_types.ItemCommand;
import com.zaldetra.ctmconvert.generated.json.models.job_types.ItemFileWatcherOptions;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Job adapter for the file-transfer type; it holds no fields of its own and derives every item on
 * demand from the variables adapter of BaseJobAdapter.
 */
public class FileTransferAdapter extends BaseJobAdapter<FileTransfer.Type> {
    /**
     * Each command and argument pattern ends in [1-5], the slot that ties it to one transfer item.
     * The digit before it picks the side: 1 feeds the source-side setters and 2 the
     * destination-side ones, so FTP-PRECOMM13 is the source pre-command of slot 3.
     */
    public static final String PRE_SRC_COMMAND = "FTP-PRECOMM1[1-5]";
    /**
     * Argument keys add one more digit after the side: PREPARAM11x is the first and PREPARAM12x
     * the second source argument of slot x.
     */
    public static final String PRE_SRC_ARG1 = "FTP-PREPARAM11[1-5]";
    public static final String PRE_SRC_ARG2 = "FTP-PREPARAM12[1-5]";
    public static final String POST_SRC_COMMAND = "FTP-POSTCOMM1[1-5]";
    public static final String POST_SRC_ARG1 = "FTP-POSTPARAM11[1-5]";
    public static final String POST_SRC_ARG2 = "FTP-POSTPARAM12[1-5]";
    public static final String PRE_DEST_COMMAND = "FTP-PRECOMM2[1-5]";
    public static final String PRE_DEST_ARG1 = "FTP-PREPARAM21[1-5]";
    public static final String PRE_DEST_ARG2 = "FTP-PREPARAM22[1-5]";
    public static final String POST_DEST_COMMAND = "FTP-POSTCOMM2[1-5]";
    public static final String POST_DEST_ARG1 = "FTP-POSTPARAM21[1-5]";
    public static final String POST_DEST_ARG2 = "FTP-POSTPARAM22[1-5]";
    public static final String FILE_TRANSFER_VARIABLE_PREFIX = "FTP-";
    /**
     * These three alternations are joined inside one group in getFileTransfersItems, so a key
     * counts as item data when FTP- is followed by any of these names and then slot digits.
     */
    public static final String BASIC_ATTRIBUTES = "LPATH|RPATH|TYPE|UPLOAD";
    public static final String COMMANDS = "PRECOMM|POSTCOMM|PREPARAM|POSTPARAM";
    public static final String FILE_WATCHER_OPTIONS = "MINSIZE|ABSTIME|TIMELIMIT_UNIT|TIMELIMIT|FILE_MIN_AGE|FILE_MAX_AGE|WATCHNAME|TRANSFER_ALL|WATCH_VAR_TYPE";
    /**
     * One or more digits from 1 to 5. Grouping uses only the final character, so FTP-PREPARAM112
     * matches PREPARAM followed by 112 and lands in slot 2.
     */
    public static final String NUMBERS = "[1-5]+";
    /**
     * Shared by setFileTransferItemOption and isWithFileWatcherOptions so both read the same
     * UPLOAD value.
     */
    public static final String FILE_TRANSFER_OPTION_REGEX = "FTP-UPLOAD[1-5]";

    /**
     * Gathers variable references from the three connection profile values, from the string form
     * of every built item and every watch-interval variable. It then removes the names that file
     * watchers assign a found file name to, so those are not reported as used.
     */
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // All three profile values are scanned whatever FTP-ACCOUNT holds, even though
        // buildBaseJob sets only one style of profile.
        Set<String> usedVariablesFromStr = variablesAdapter.getUsedVariablesFromStr(getConnectionProfileDualEndPoint());
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getConnectionProfileSrc()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getConnectionProfileDest()));

        // Stream.ofNullable turns a null list into an empty stream, so a missing list adds
        // nothing. Items are scanned through toString, so only fields that appear in that text are
        // searched for references.
        Stream.ofNullable(getFileTransfersItems())
            .flatMap(Collection::stream)
            .forEach(variable -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(variable.toString())));

        Stream.ofNullable(getFileTransferVariables())
            .flatMap(Collection::stream)
            .forEach(variable -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(variable.toString())));

        // Items without file watcher options are skipped here; items with options but no assigned
        // name add a null element to this set.
        Set<String> variablesDefinitionFT = Stream.ofNullable(getFileTransfersItems())
            .flatMap(Collection::stream)
            .map(FileTransfersItem::getFileWatcherOptions)
            .filter(Objects::nonNull)
            .map(ItemFileWatcherOptions::getAssignFileNameToVariable)
            .collect(Collectors.toSet());

        usedVariablesFromStr.removeAll(variablesDefinitionFT);

        return usedVariablesFromStr;
    }

    public FileTransferAdapter(SchedEntity schedEntity, SchedEntity parent){
        super(schedEntity, parent);
    }

    /**
     * Items and variables are always attached. A missing FTP-ACCOUNT leaves every connection
     * profile unset.
     */
    @Override
    protected BaseJob buildBaseJob() {
        FileTransfer fileTransfer = new FileTransfer()
                .withFileTransfers(getFileTransfersItems())
                .withVariables(getFileTransferVariables());
        // isSinglePoint and isDualPoint never both hold, and both are false when FTP-ACCOUNT is
        // absent.
        if(isSinglePoint()){
            // A missing LHOST or RHOST leaves only that side unset.
            getConnectionProfileSrc().ifPresent(fileTransfer::setConnectionProfileSrc);
            getConnectionProfileDest().ifPresent(fileTransfer::setConnectionProfileDest);
        } else if (isDualPoint()){
            getConnectionProfileDualEndPoint().ifPresent(fileTransfer::setConnectionProfileDualEndpoint);
        }

        return fileTransfer;
    }

    /**
     * Keeps variables whose key contains one of the two watch-interval names; this is containment,
     * not equality, so any key holding either substring qualifies. Each kept variable becomes its
     * own Variable with one additional property, named by the key after
     * GlobalFunctions.removeVariablePrefix.
     */
    private List<Variable> getFileTransferVariables(){
        List<Variable> variables = this.getVariablesAdapter().getCMVariables().stream()
                .map(VariableWrapper::new)
                .filter(variable -> variable.getKey().contains("FTP-OVERRIDE_WATCH_INTERVAL1") ||
                        variable.getKey().contains("FTP-WATCH_INTERVAL1"))
                .map(variable -> {
                    String keyWithoutPrefix = GlobalFunctions.removeVariablePrefix(variable.getKey());
                    return new Variable().withAdditionalProperty(keyWithoutPrefix, variable.getValue());
                })
                .collect(Collectors.toList());
        // The list, possibly empty, passes through JsonUtils.getOrNull before it reaches the model
        // and the used-variable scan.
        return JsonUtils.getOrNull(variables);
    }

    /**
     * Single point means the account value contains a plus sign, e.g. "a+b"; an absent account
     * gives false.
     */
    private boolean isSinglePoint() {
        Optional<String> account = this.getVariablesAdapter().getVariableByName("%%FTP-ACCOUNT");
        return account.map(s -> s.contains("+")).orElse(false);
    }

    /**
     * Dual point needs the account to be present and free of '+'.
     */
    private boolean isDualPoint() {
        Optional<String> account = this.getVariablesAdapter().getVariableByName("%%FTP-ACCOUNT");
        return account.filter(s -> !s.contains("+")).isPresent();
    }

    /**
     * Returns the raw account value, even when it contains '+'; buildBaseJob uses it only in
     * dual-point mode.
     */
    private Optional<String> getConnectionProfileDualEndPoint() {
        return this.
                getVariablesAdapter().
                getVariableByName("%%FTP-ACCOUNT");
    }

    /**
     * Wraps every CM variable and keeps those whose key names a basic attribute, command or
     * watcher option followed by slot digits. It then groups them by the key's last character, so
     * each group holds one slot's settings.
     */
    private List<FileTransfersItem> getFileTransfersItems() {
        List<VariableWrapper> cmVariables = this.getVariablesAdapter().getCMVariables().stream()
                .map(VariableWrapper::new)
                .collect(Collectors.toList());

        // groupingBy promises no particular map, so the order of the returned items follows that
        // map's iteration, not anything stated by the slot number.
        Map<String, List<VariableWrapper>> fileTransferVariables = cmVariables.stream()
                .filter(v -> v.hasKeyWith(Pattern.compile("FTP-("+ BASIC_ATTRIBUTES + "|"+ COMMANDS+"|"+ FILE_WATCHER_OPTIONS+")"+ NUMBERS)))
                .collect(Collectors.groupingBy(getLastDigit()));

        // A slot with no matching keys yields no group, so no empty items are produced. A slot
        // holding, say, only a watcher option still yields an item, with no paths.
        return fileTransferVariables.values().stream()
                .map(this::toFileTransferItem)
                .collect(Collectors.toList());
    }

    /**
     * Each setter reads the same slot list on its own and none reads another's result, so the call
     * order only sets the order in which fields are filled.
     */
    private FileTransfersItem toFileTransferItem(List<VariableWrapper> value) {
        FileTransfersItem fileTransfersItem = new FileTransfersItem();
        setFileTransferItemSrc(value, fileTransfersItem);
        setFileTransferItemDest(value, fileTransfersItem);
        setFileTransferItemType(value, fileTransfersItem);
        setFileTransferItemOption(value, fileTransfersItem);
        setFileTransferItemCommands(value, fileTransfersItem);
        setFileTransferItemFileWatcherOptions(value, fileTransfersItem);

        return fileTransfersItem;
    }

    /**
     * Watcher options are attached only for UPLOAD 2, 3 or 4. For other values, any MINSIZE,
     * TIMELIMIT or similar keys in the slot are ignored.
     */
    private void setFileTransferItemFileWatcherOptions(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        if (isWithFileWatcherOptions(value)){
            fileTransfersItem.setFileWatcherOptions(createFileWatcherOptions(value));
        }
    }

    /**
     * A missing UPLOAD key gives an empty Optional and so false. An unknown value maps to
     * SRC_TO_DEST, which also gives false.
     */
    private boolean isWithFileWatcherOptions(List<VariableWrapper> value) {
        Optional<String> option = getStringFromListByRegex(value, FILE_TRANSFER_OPTION_REGEX);
        return getTransferOption(option)
                .map(transferOption -> FileTransfersItem.TransferOption.DEST_TO_SRC_FILE_WATCHER.equals(transferOption) ||
                        FileTransfersItem.TransferOption.SRC_TO_DEST_FILE_WATCHER.equals(transferOption) ||
                        FileTransfersItem.TransferOption.FILE_WATCHER.equals(transferOption))
                .orElse(false);
    }

    /**
     * Each setter reads its own key from the slot; only the time limit value also depends on
     * ABSTIME and TIMELIMIT_UNIT.
     */
    private ItemFileWatcherOptions createFileWatcherOptions(List<VariableWrapper> value) {
        ItemFileWatcherOptions itemFileWatcherOptions = new ItemFileWatcherOptions();
        setFileWatcherOptionsMinSize(value, itemFileWatcherOptions);
        setFileWatcherOptionsTimeLimitPolicy(value, itemFileWatcherOptions);
        setFileWatcherOptionsTimeLimitValue(value, itemFileWatcherOptions);
        setFileWatcherOptionsMinFileAge(value, itemFileWatcherOptions);
        setFileWatcherOptionsMaxFileAge(value, itemFileWatcherOptions);
        setFileWatcherOptionsAssignFileNameToVariable(value, itemFileWatcherOptions);
        setFileWatcherOptionsTransferAllMatchingFiles(value, itemFileWatcherOptions);
        return itemFileWatcherOptions;
    }

    /**
     * The raw string is copied unchanged, with no numeric check.
     */
    private void setFileWatcherOptionsMinSize(List<VariableWrapper> value, ItemFileWatcherOptions itemFileWatcherOptions) {
        Optional<String> minSize = getStringFromListByRegex(value, "FTP-MINSIZE[1-5]");
        minSize.ifPresent(itemFileWatcherOptions::setMinDetectedSizeInBytes);
    }

    /**
     * ABSTIME 0 selects MINUTES_TO_WAIT and 1 selects WAIT_UNTIL; any other or missing value sets
     * the policy to null explicitly.
     */
    private void setFileWatcherOptionsTimeLimitPolicy(List<VariableWrapper> value, ItemFileWatcherOptions itemFileWatcherOptions) {
        ItemFileWatcherOptions.TimeLimitPolicy policy = null;
        if(isPolicyMinutesToWait(value)){
            policy = ItemFileWatcherOptions.TimeLimitPolicy.MINUTES_TO_WAIT;
        } else if (isPolicyWaitUntil(value)){
            policy = ItemFileWatcherOptions.TimeLimitPolicy.WAIT_UNTIL;
        }
        itemFileWatcherOptions.setTimeLimitPolicy(policy);
    }

    private boolean isPolicyWaitUntil(List<VariableWrapper> value) {
        String policyTypeMinutesToWait = "1";
        return isPolicy(value, policyTypeMinutesToWait);
    }

    /**
     * A missing ABSTIME becomes the empty string, which equals neither code, so both policy checks
     * are then false.
     */
    private boolean isPolicy(List<VariableWrapper> value, String policyTypeMinutesToWait) {
        String policyTypeVariable = getStringFromListByRegex(value, "FTP-ABSTIME[1-5]").orElse("");
        return policyTypeMinutesToWait.equals(policyTypeVariable);
    }

    private boolean isPolicyMinutesToWait(List<VariableWrapper> value) {
        String policyTypeMinutesToWait = "0";
        return isPolicy(value, policyTypeMinutesToWait);
    }

    /**
     * Only the MINUTES_TO_WAIT policy converts units. Every other case, including WAIT_UNTIL and a
     * missing ABSTIME, copies the TIMELIMIT string as it is.
     */
    private void setFileWatcherOptionsTimeLimitValue(List<VariableWrapper> value, ItemFileWatcherOptions itemFileWatcherOptions) {
        Optional<String> timeLimitValue;
        if(isPolicyMinutesToWait(value)){
            timeLimitValue = getMinutesToWait(value);
        } else {
            timeLimitValue = getWaitUntil(value);
        }
        timeLimitValue.ifPresent(itemFileWatcherOptions::setTimeLimitValue);
    }

    /**
     * Parses TIMELIMIT as an int and scales it by TIMELIMIT_UNIT, e.g. TIMELIMIT 3 with unit 2
     * gives "180". A non-numeric or missing TIMELIMIT gives empty, and the value stays unset.
     */
    private Optional<String> getMinutesToWait(List<VariableWrapper> value) {
        Optional<String> timeUnits = getStringFromListByRegex(value, "FTP-TIMELIMIT_UNIT[1-5]");
        Optional<String> timeLimitOption = getTimeLimit(value);
        return timeLimitOption.flatMap(timeLimit -> {
            try {
                // parseInt accepts a leading sign, so negative limits pass through.
                int timeLimitValue = Integer.parseInt(timeLimit);
                return convertXmlTimeToWaitToJson(timeUnits, timeLimitValue);
            } catch (NumberFormatException e){
                return Optional.empty();
            }
        });
    }

    /**
     * Unit 0 divides by 60, 1 keeps the number and 2 multiplies by 60. A missing or other unit
     * yields empty, so no value is set.
     */
    private Optional<String> convertXmlTimeToWaitToJson(Optional<String> timeUnits, int timeLimitValue) {
        Optional<String> minutesToWait;
        if (isTimeUnitsMinutes(timeUnits)){
            minutesToWait = getLimitWhenGivenInMinutes(timeLimitValue);
        } else if(isTimeUnitsHours(timeUnits)){
            minutesToWait = getLimitWhenGivenInHours(timeLimitValue);
        } else if (isTimeUnitsSeconds(timeUnits)){
            // Seconds are converted to whole minutes, rounded down, so 90 seconds is written as "1".
            minutesToWait = getLimitWhenGivenInMinutes(timeLimitValue / 60);
        } else {
            minutesToWait = Optional.empty();
        }
        return minutesToWait;
    }

    private boolean isTimeUnitsSeconds(Optional<String> timeUnits) {
        // Optional.ofNullable of a literal equals Optional.of, so this holds only when the unit is
        // present and exactly "0"; the same applies to the other unit checks.
        return Optional.ofNullable("0").equals(timeUnits);
    }

    private boolean isTimeUnitsHours(Optional<String> timeUnits) {
        return Optional.ofNullable("2").equals(timeUnits);
    }

    /**
     * Hours become minutes by multiplying by 60, e.g. 2 gives "120".
     */
    private Optional<String> getLimitWhenGivenInHours(int timeLimitValue) {
        return getLimitWhenGivenInMinutes(timeLimitValue * 60);
    }

    /**
     * Formats the minute count as a decimal string; the result is never empty.
     */
    private Optional<String> getLimitWhenGivenInMinutes(int timeLimitValue) {
        return Optional.ofNullable(String.valueOf(timeLimitValue));
    }

    private boolean isTimeUnitsMinutes(Optional<String> timeUnits) {
        return Optional.ofNullable("1").equals(timeUnits);
    }

    /**
     * No parsing happens here, so any text format in TIMELIMIT reaches the model.
     */
    private Optional<String> getWaitUntil(List<VariableWrapper> value) {
        return getTimeLimit(value);
    }

    private Optional<String> getTimeLimit(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, "FTP-TIMELIMIT[1-5]");
    }

    private void setFileWatcherOptionsMinFileAge(List<VariableWrapper> value, ItemFileWatcherOptions itemFileWatcherOptions) {
        Optional<String> minFileAge = getStringFromListByRegex(value, "FTP-FILE_MIN_AGE[1-5]");
        minFileAge.ifPresent(itemFileWatcherOptions::setMinFileAge);
    }

    /**
     * Reads FILE_MAX_AGE and copies its text to the max file age.
     */
    private void setFileWatcherOptionsMaxFileAge(List<VariableWrapper> value, ItemFileWatcherOptions itemFileWatcherOptions) {
        Optional<String> minFileAge = getStringFromListByRegex(value, "FTP-FILE_MAX_AGE[1-5]");
        minFileAge.ifPresent(itemFileWatcherOptions::setMaxFileAge);
    }

    /**
     * The name set here is the one getAllUsedVariablesInEntityProperties removes from the
     * used-variable set.
     */
    private void setFileWatcherOptionsAssignFileNameToVariable(List<VariableWrapper> value, ItemFileWatcherOptions itemFileWatcherOptions) {
        Optional<String> fileNameToVariable = getStringFromListByRegex(value, "FTP-WATCHNAME[1-5]");
        fileNameToVariable.ifPresent(itemFileWatcherOptions::setAssignFileNameToVariable);
    }

    /**
     * An absent TRANSFER_ALL key leaves the flag unset rather than false.
     */
    private void setFileWatcherOptionsTransferAllMatchingFiles(List<VariableWrapper> value, ItemFileWatcherOptions itemFileWatcherOptions) {
        Optional<String> transferAllMatchingFiles = getStringFromListByRegex(value, "FTP-TRANSFER_ALL[1-5]");
        Optional<Boolean> shouldTransferAllFiles = getTransferAllMatchingFiles(transferAllMatchingFiles);
        shouldTransferAllFiles.ifPresent(itemFileWatcherOptions::setTransferAllMatchingFiles);

    }

    private Optional<Boolean> getTransferAllMatchingFiles(Optional<String> transferAllMatchingFiles) {
        return transferAllMatchingFiles.map(this::convertXmlToJsonTransferAllMatchingFiles);
    }

    /**
     * "1" becomes true; any other present value, such as "0", becomes false.
     */
    private Boolean convertXmlToJsonTransferAllMatchingFiles(String matchingFilesString) {
        Boolean matchingFiles = null;
        if ("1".equals(matchingFilesString)){
            matchingFiles = true;
        } else if (matchingFilesString != null){
            matchingFiles = false;
        }
        return matchingFiles;
    }

    /**
     * Each of the four commands is built only when its command key exists in the slot; argument
     * keys without a command key are ignored.
     */
    private void setFileTransferItemCommands(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        setFileTransferItemPreCommandSrc(value, fileTransfersItem);
        setFileTransferItemPreCommandDest(value, fileTransfersItem);
        setFileTransferItemPostCommandSrc(value, fileTransfersItem);
        setFileTransferItemPostCommandDest(value, fileTransfersItem);
    }

    private void setFileTransferItemPreCommandSrc(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        if(hasVariable(value, PRE_SRC_COMMAND)){
            fileTransfersItem.setPreCommandSrc(buildItemCommand(getPreSrcActionFromVariable(value),
                    getPreSrcArg1FromVariable(value),
                    getPreSrcArg2FromVariable(value)));
        }
    }

    private Optional<ItemCommand.Action> getPreSrcActionFromVariable(List<VariableWrapper> value) {
        return getAction(value, PRE_SRC_COMMAND);
    }

    /**
     * Values are matched case-sensitively. An unknown value makes the mapper return null, which
     * Optional.map turns into an empty result, so the action is left unset.
     */
    private Optional<ItemCommand.Action> getAction(List<VariableWrapper> value, String actionVariableRegex) {
        return getStringFromListByRegex(value, actionVariableRegex).map(valueOfVariableOptional -> {
            ItemCommand.Action action;
            switch (valueOfVariableOptional) {
                case "chmod" -> action = ItemCommand.Action.CHMOD;
                case "rename" -> action = ItemCommand.Action.RENAME;
                case "mkdir" -> action = ItemCommand.Action.MKDIR;
                case "rm" -> action = ItemCommand.Action.RM;
                case "rmdir" -> action = ItemCommand.Action.RMDIR;
                default -> action = null;
            }
            return action;
        });
    }

    private Optional<String> getPreSrcArg1FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, PRE_SRC_ARG1);
    }

    private Optional<String> getPreSrcArg2FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, PRE_SRC_ARG2);
    }

    private Optional<String> getPostSrcArg1FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, POST_SRC_ARG1);
    }

    private Optional<String> getPostSrcArg2FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, POST_SRC_ARG2);
    }

    private Optional<String> getPreDestArg1FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, PRE_DEST_ARG1);
    }

    private Optional<String> getPreDestArg2FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, PRE_DEST_ARG2);
    }

    private Optional<String> getPostDestArg1FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, POST_DEST_ARG1);
    }

    private Optional<String> getPostDestArg2FromVariable(List<VariableWrapper> value) {
        return getStringFromListByRegex(value, POST_DEST_ARG2);
    }

    /**
     * Compiles the pattern once per element and reports whether any key in the slot matches it.
     */
    private boolean hasVariable(List<VariableWrapper> value, String regex) {
        return value.stream().anyMatch(v -> v.hasKeyWith(Pattern.compile(regex)));
    }

    private void setFileTransferItemPreCommandDest(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        if(hasVariable(value, PRE_DEST_COMMAND)){
            fileTransfersItem.setPreCommandDest(buildItemCommand(getPreDestActionFromVariable(value),
                    getPreDestArg1FromVariable(value),
                    getPreDestArg2FromVariable(value)));
        }
    }

    private Optional<ItemCommand.Action> getPreDestActionFromVariable(List<VariableWrapper> value){
        return getAction(value, PRE_DEST_COMMAND);
    }

    private void setFileTransferItemPostCommandSrc(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        if(hasVariable(value, POST_SRC_COMMAND)){
            fileTransfersItem.setPostCommandSrc(buildItemCommand(getPostSrcActionFromVariable(value),
                    getPostSrcArg1FromVariable(value),
                    getPostSrcArg2FromVariable(value)));
        }
    }

    /**
     * Only present parts are set, so a command key with an unrecognised action still yields an
     * ItemCommand that carries just its arguments.
     */
    private ItemCommand buildItemCommand(
            Optional<ItemCommand.Action> action,
            Optional<String> arg1,
            Optional<String> arg2)
    {
        ItemCommand itemCommand = new ItemCommand();
        action.ifPresent(itemCommand::setAction);
        arg1.ifPresent(itemCommand::setArg1);
        arg2.ifPresent(itemCommand::setArg2);
        return itemCommand;
    }

    private Optional<ItemCommand.Action> getPostSrcActionFromVariable(List<VariableWrapper> value){
        return getAction(value, POST_SRC_COMMAND);
    }

    private void setFileTransferItemPostCommandDest(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        if(hasVariable(value, POST_DEST_COMMAND)){
            fileTransfersItem.setPostCommandDest(buildItemCommand(getPostDestActionFromVariable(value),
                    getPostDestArg1FromVariable(value),
                    getPostDestArg2FromVariable(value)));
        }
    }

    private Optional<ItemCommand.Action> getPostDestActionFromVariable(List<VariableWrapper> value) {
        return getAction(value, POST_DEST_COMMAND);
    }

    /**
     * A missing UPLOAD key leaves the option unset; any present value becomes an enum through the
     * switch below.
     */
    private void setFileTransferItemOption(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        Optional<String> option = getStringFromListByRegex(value, FILE_TRANSFER_OPTION_REGEX);
        Optional<FileTransfersItem.TransferOption> transferOption = getTransferOption(option);
        transferOption.ifPresent(fileTransfersItem::setTransferOption);
    }

    private Optional<FileTransfersItem.TransferOption> getTransferOption(Optional<String> option) {
        return option.map(this::convertXmlTransferOptionToJsonTransferOption);
    }

    /**
     * Codes 0, 2, 3 and 4 map to their own options; 1 and every other value, including text, fall
     * to the default SRC_TO_DEST.
     */
    private FileTransfersItem.TransferOption convertXmlTransferOptionToJsonTransferOption(String op) {
        FileTransfersItem.TransferOption optionString;
        switch (op) {
            case "0" -> optionString = FileTransfersItem.TransferOption.DEST_TO_SRC;
            case "2" -> optionString = FileTransfersItem.TransferOption.DEST_TO_SRC_FILE_WATCHER;
            case "3" -> optionString = FileTransfersItem.TransferOption.SRC_TO_DEST_FILE_WATCHER;
            case "4" -> optionString = FileTransfersItem.TransferOption.FILE_WATCHER;
            default -> optionString = FileTransfersItem.TransferOption.SRC_TO_DEST;
        }
        return optionString;
    }

    private void setFileTransferItemType(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        Optional<String> type = getStringFromListByRegex(value, "FTP-TYPE[1-5]");
        FileTransfersItem.TransferType transferType = null;
        if("A".equals(type.orElse(""))) {
            transferType = FileTransfersItem.TransferType.ASCII;
        } else if ("I".equals(type.orElse(""))){
            transferType = FileTransfersItem.TransferType.BINARY;
        }
        fileTransfersItem.setTransferType(transferType);
    }

    /**
     * RPATH fills dest here, as LPATH fills src below; each is left unset when its key is absent.
     */
    private void setFileTransferItemDest(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        Optional<String> dest = getStringFromListByRegex(value, "FTP-RPATH[1-5]");
        dest.ifPresent(fileTransfersItem::setDest);
    }

    private void setFileTransferItemSrc(List<VariableWrapper> value, FileTransfersItem fileTransfersItem) {
        Optional<String> src = getStringFromListByRegex(value, "FTP-LPATH[1-5]");
        src.ifPresent(fileTransfersItem::setSrc);
    }

    /**
     * Returns the value of the first variable in list order whose key matches; within a slot
     * group, that order follows the CM variables list.
     */
    private Optional<String> getStringFromListByRegex(List<VariableWrapper> value, String srcRegex) {
        return value.stream()
                .filter(v -> v.hasKeyWith(Pattern.compile(srcRegex)))
                .map(VariableWrapper::getValue)
                .findFirst();
    }

    /**
     * Takes the final character of the key as the slot, e.g. FTP-POSTPARAM214 groups under "4".
     */
    private Function<VariableWrapper, String> getLastDigit() {
        return v -> v.getKey().substring(v.getKey().length() - 1);
    }

    /**
     * RHOST becomes the destination profile only in single-point mode.
     */
    private Optional<String> getConnectionProfileDest() {
        return this.getVariablesAdapter().getVariableByName("%%FTP-RHOST");
    }

    /**
     * The job type is the same for every file-transfer adapter.
     */
    @Override
    public FileTransfer.Type getType() {
        return FileTransfer.Type.JOB_FILE_TRANSFER;
    }

    /**
     * LHOST becomes the source profile only in single-point mode. Like RHOST, it is scanned for
     * variable references in every mode.
     */
    private Optional<String> getConnectionProfileSrc() {
        return this.getVariablesAdapter().getVariableByName("%%FTP-LHOST");
    }
}
