/*
 * Fills a scheduling entity with file watcher settings, written as auto edit variables plus the
 * application type and form attributes. convert() writes defaults for the size, interval, age,
 * mode, wildcard and timing variables. The fluent setters write the same variable names again, so
 * the order of calls decides which value is written last. setPath also writes the file path and
 * sets the size wildcard flag when the path holds * or ?.
 */
package com.zaldetra.ctmconvert.common.file_watcher;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class FileWatcherWrapper {
    private final SchedEntity entity;

    public FileWatcherWrapper(SchedEntity entity) {
        this.entity = entity;
    }

    /**
     * Returns this so the setters can be chained after it.
     */
    public FileWatcherWrapper convert() {
        initDefaults();
        return this;
    }

    private void initDefaults() {
        entity.addAttribute("APPL_TYPE", "FileWatch");
        entity.addAttribute("APPL_FORM", "File Watcher");


        entity.addAutoEdits("%%FileWatch-MIN_DET_SIZE", "0");
        entity.addAutoEdits("%%FileWatch-INT_FILE_SEARCHES", "60");
        entity.addAutoEdits("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
        entity.addAutoEdits("%%FileWatch-NUM_OF_ITERATIONS", "3");
        entity.addAutoEdits("%%FileWatch-TIME_LIMIT", "0");

        // These defaults match the texts AgeFormatBuilder returns when every part of the age is
        // zero.
        entity.addAutoEdits("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
        entity.addAutoEdits("%%FileWatch-MAX_AGE", "NO_MAX_AGE");
        entity.addAutoEdits("%%FileWatch-PATH", "Not in use for File Watcher jobs");
        entity.addAutoEdits("%%FileWatch-MODE", "CREATE");
        entity.addAutoEdits("%%FileWatch-FILESIZE_WILDCARD", "N");
        entity.addAutoEdits("%%FileWatch-START_TIME", "NOW");
        entity.addAutoEdits("%%FileWatch-STOP_TIME", "0");
    }

    public FileWatcherWrapper setPath(String path) {
        entity.addAutoEdits("%%FileWatch-FILE_PATH", path);
        setWildCard(path);
        return this;
    }

    public FileWatcherWrapper setType(Type type) {
        entity.addAutoEdits("%%FileWatch-MODE", type.toString());
        return this;
    }

    public FileWatcherWrapper setMinimumDestinationSize(int size, Unit unit) {
        // The unit letter follows the number with no space between them, so 5 with MB gives 5M.
        entity.addAutoEdits("%%FileWatch-MIN_DET_SIZE", size + unit.toString());
        return this;
    }

    /**
     * The interval is written as a plain number of seconds; 30 is written as 30.
     */
    public FileWatcherWrapper setSearchInterval(int searchIntervalInSeconds) {
        entity.addAutoEdits("%%FileWatch-INT_FILE_SEARCHES", String.valueOf(searchIntervalInSeconds));
        return this;
    }

    private void setWildCard(String path) {
        boolean hasWildCard = path.contains("*")
                || path.contains("?");

        if(hasWildCard){
            entity.addAutoEdits("%%FileWatch-FILESIZE_WILDCARD", "Y");
        }
    }

    public enum Type{
        CREATE,
        DELETE;

        @Override
        public String toString(){
            // Defers to Enum, so the mode text is the constant name, CREATE or DELETE.
            return super.toString();
        }
    }

    public enum Unit{
        BYTES,
        KB,
        MB,
        GB;

        @Override
        public String toString(){
            // Maps each size unit to the one-letter suffix used in MIN_DET_SIZE; the switch covers
            // all four constants, so it needs no default branch.
            return switch (this){
                case KB -> "K";
                case MB ->"M";
                case GB -> "G";
                case BYTES -> "B";
            };
        }
    }
}
