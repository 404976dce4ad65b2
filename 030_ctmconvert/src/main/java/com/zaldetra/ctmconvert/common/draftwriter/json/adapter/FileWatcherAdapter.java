/*
 * Turns a scheduler entity's FileWatch variables into a FileWatcher job for the JSON draft.
 * buildBaseJob always sets type, path, search interval, time limit and start and stop times
 * directly from the variables. It then sets minimum size, wildcard and ages only when the matching
 * Optional is present, so default or absent values leave those fields unset. The type is delete or
 * create depending on the mode variable, and only the path is reported as a source of used
 * variables.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.FileWatcher;

import java.util.Optional;
import java.util.Set;

public class FileWatcherAdapter extends BaseJobAdapter<FileWatcher.Type> {

    /**
     * Only the file path is scanned for variable references; the other FileWatch settings are not
     * reported here.
     */
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        return variablesAdapter.getUsedVariablesFromStr(getPath());
    }

    public FileWatcherAdapter(SchedEntity schedEntity, SchedEntity folder) {
        super(schedEntity, folder);
    }

    @Override
    protected BaseJob buildBaseJob() {
        FileWatcher fileWatcher = new FileWatcher()
                .withType(getType())
                .withPath(getPath())
                .withSearchInterval(getSearchInterval())
                .withTimeLimit(getTimeLimit())
                .withStartTime(getStartTime())
                .withStopTime(getStopTime());

        getMinimumSize().ifPresent(fileWatcher::setMinimumSize);
        getWildcard().ifPresent(fileWatcher::setWildcard);
        getMinimalAge().ifPresent(fileWatcher::setMinimalAge);
        getMaximalAge().ifPresent(fileWatcher::setMaximalAge);
        return fileWatcher;
    }

    @Override
    public FileWatcher.Type getType() {
        // Any mode other than the exact string DELETE, including a missing one, yields the create
        // type.
        if (isDeleteType()) {
            return FileWatcher.Type.JOB_FILE_WATCHER_DELETE;
        } else {
            return FileWatcher.Type.JOB_FILE_WATCHER_CREATE;
        }
    }

    private boolean isDeleteType() {
        return "DELETE".equals(schedEntity.getVariable("%%FileWatch-MODE"));
    }

    private String getPath() {
        return schedEntity.getVariable("%%FileWatch-FILE_PATH");
    }

    private String getSearchInterval() {
        return schedEntity.getVariable("%%FileWatch-INT_FILE_SEARCHES");
    }

    private String getTimeLimit() {
        return schedEntity.getVariable("%%FileWatch-TIME_LIMIT");
    }

    private String getStartTime() {
        return schedEntity.getVariable("%%FileWatch-START_TIME");
    }

    private String getStopTime() {
        return schedEntity.getVariable("%%FileWatch-STOP_TIME");
    }

    private Optional<String> getMinimumSize() {
        // A size of "0" counts as the default and is dropped; any other value gets a byte suffix,
        // e.g. "100" becomes "100B".
        return getNonDefaultValue("%%FileWatch-MIN_DET_SIZE", "0").map(this::toJsonUnits);
    }

    private String toJsonUnits(String value) {
        // Values already ending in B are kept, so "10KB" stays "10KB", while "5K" becomes "5KB".
        if (value.endsWith("B")) return value;
        return value + "B";
    }

    private Optional<Boolean> getWildcard() {
        // Only the exact value Y gives TRUE; anything else, or no variable, yields empty, so the
        // setter is not called.
        return Optional.ofNullable(schedEntity.getVariable("%%FileWatch-FILESIZE_WILDCARD"))
                .filter("Y"::equals)
                .map(value -> Boolean.TRUE);
    }

    private Optional<String> getMinimalAge() {
        return getNonDefaultValue("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
    }

    private Optional<String> getMaximalAge() {
        return getNonDefaultValue("%%FileWatch-MAX_AGE", "NO_MAX_AGE");
    }

    /**
     * Returns empty when the variable is missing or equals its default sentinel, so callers set
     * only non-default values.
     */
    private Optional<String> getNonDefaultValue(String variableName, String defaultValue) {
        return Optional.ofNullable(schedEntity.getVariable(variableName))
                .filter(value -> !value.equals(defaultValue));
    }

}
