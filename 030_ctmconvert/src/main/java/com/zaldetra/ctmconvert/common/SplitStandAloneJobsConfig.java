package com.zaldetra.ctmconvert.common;

/**
 * Configuration for splitting StandAlone jobs into multiple folders.
 */
public class SplitStandAloneJobsConfig
{
    private final boolean shouldSplit;
    private final int threshold;
    private final String StandAloneFolderName;

    private SplitStandAloneJobsConfig(int threshold, String StandAloneFolderName)
    {
        // Splitting is on only for a positive threshold. withThreshold(0, name) or a negative
        // threshold behaves the same as noSplit.
        this.shouldSplit = threshold > 0;
        this.threshold = threshold;
        this.StandAloneFolderName = StandAloneFolderName;
    }

    /**
     * Returns true if StandAlone jobs should be split into multiple folders
     */
    public boolean shouldSplit()
    {
        return shouldSplit;
    }

    /**
     * The maximum number of jobs per folder
     */
    public int getThreshold()
    {
        return threshold;
    }

    public static SplitStandAloneJobsConfig noSplit(String StandAloneFolderName)
    {
        // Threshold 0 means shouldSplit() is false.
        return new SplitStandAloneJobsConfig(0, StandAloneFolderName);
    }

    /**
     * Returning a configuration indicating whether standalone folder should be split if needed
     * @param threshold if threshold defined (>0) then standalone jobs may be split into maximum size of it
     * @param StandAloneFolderName base name for standalone jobs
     *
     * @return a standalone config settings
     */
    public static SplitStandAloneJobsConfig withThreshold(int threshold,String StandAloneFolderName)
    {
        // There is no range check. Any int is stored as given, and getThreshold() returns it even
        // when shouldSplit() is false.
        return new SplitStandAloneJobsConfig(threshold, StandAloneFolderName);
    }

    /**
     * Returns config of splitting jobs into default threshold
     *
     * @param StandAloneFolderName base name for standalone jobs
     * @return a standalone config settings
     */
    public static SplitStandAloneJobsConfig withDefaultThreshold(String StandAloneFolderName)
    {
        return new SplitStandAloneJobsConfig(Globs.DEFAULT_JOBS_NUMBER_IN_STANDALONE_FOLDER, StandAloneFolderName);
    }
}
