/*
 * Configures file-watcher jobs by writing "%%FileWatch-" variables and job attributes onto an
 * entity. initDefaults sets the job form attributes and a full default set of watch variables. The
 * constructor does not call it, so it must be called explicitly, and before the specific setters,
 * because it overwrites their variables. Every value is passed through as a string unchanged,
 * except the mode text and the size unit suffix.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class FileWatcherParametersAPI {

    private CtmBaseEntity entity;
    public FileWatcherParametersAPI(CtmBaseEntity entity) {
        this.entity = entity;
    }

    /**
     * Calling this after a setter resets that setter's variable; for example, setMode(DELETE)
     * followed by initDefaults leaves the mode as "CREATE".
     */
    public void initDefaults(){
        entity.addAttribute("TASKTYPE", "Job");
        entity.addAttribute("APPL_FORM", "File Watcher");
        entity.addAttribute("APPL_TYPE", "FileWatch");
        entity.addAttribute("APPL_VER", "W2K/XP");
        entity.addAttribute("CM_VER", "610");

        entity.setVariable("%%FileWatch-MIN_DET_SIZE", "0");
        entity.setVariable("%%FileWatch-INT_FILE_SEARCHES", "60");
        entity.setVariable("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
        entity.setVariable("%%FileWatch-NUM_OF_ITERATIONS", "3");
        entity.setVariable("%%FileWatch-TIME_LIMIT", "0");
        entity.setVariable("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
        entity.setVariable("%%FileWatch-MAX_AGE", "NO_MAX_AGE");
        entity.setVariable("%%FileWatch-PATH", "Not in use for File Watcher jobs");
        entity.setVariable("%%FileWatch-MODE", "CREATE");
        entity.setVariable("%%FileWatch-FILESIZE_WILDCARD", "N");
        entity.setVariable("%%FileWatch-START_TIME", "NOW");
        entity.setVariable("%%FileWatch-STOP_TIME", "0");

    }

    public void setPath(String path){
        entity.setVariable("%%FileWatch-FILE_PATH", path);
    }

    public enum FileWatcherMode{
        DELETE,
        CREATE
    }

    public void setMode(FileWatcherMode mode){
        // Each enum constant writes its own name as the mode text.
        switch (mode){
            case DELETE -> {entity.setVariable("%%FileWatch-MODE", "DELETE");}
            case CREATE -> {entity.setVariable("%%FileWatch-MODE", "CREATE");}
        }
    }

    public enum FileWatcherSizeIn{BYTES, KB, MB, GB}

    public void setMinimumSize(String size, FileWatcherSizeIn units){
        // Appends a one-letter unit code to the size as given, so "10" with MB becomes "10M"; the
        // size text itself is not checked.
        final String unitSuffix = switch (units){
            case BYTES -> "B";
            case KB -> "K";
            case MB -> "M";
            case GB -> "G";
        };
        entity.setVariable("%%FileWatch-MIN_DET_SIZE", size + unitSuffix);
    }

    public void setSearchInterval(String seconds){
        entity.setVariable("%%FileWatch-INT_FILE_SEARCHES", seconds);
    }

    public void setFileSizeInterval(String seconds){
        entity.setVariable("%%FileWatch-INT_FILESIZE_COMPARISON", seconds);
    }

    public void setIterations(String iterations){
        entity.setVariable("%%FileWatch-NUM_OF_ITERATIONS", iterations);
    }

    public void setTimeLimit(String minutes) {
        entity.setVariable("%%FileWatch-TIME_LIMIT", minutes);
    }

    /**
     * Both toggles write the same variable that initDefaults sets to "N".
     */
    public void setEnableWildcardSupport() {
        entity.setVariable("%%FileWatch-FILESIZE_WILDCARD", "Y");
    }

    public void setDisableWildcardSupport() {
        entity.setVariable("%%FileWatch-FILESIZE_WILDCARD", "N");
    }

    /**
     * The start and stop values are stored as given, replacing the "NOW" and "0" that initDefaults
     * writes.
     */
    public void setTimeFrameStart(String value) {
        entity.setVariable("%%FileWatch-START_TIME", value);
    }

    public void setTimeFrameStop(String value) {
        entity.setVariable("%%FileWatch-STOP_TIME", value);
    }

    public void setMinimalAge(String value) {
        entity.setVariable("%%FileWatch-MIN_AGE", value);
    }

    public void setMaximalAge(String value) {
        entity.setVariable("%%FileWatch-MAX_AGE", value);
    }

}
