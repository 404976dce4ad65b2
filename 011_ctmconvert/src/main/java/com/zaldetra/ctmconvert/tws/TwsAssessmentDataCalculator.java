package com.zaldetra.ctmconvert.tws;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for calculating/managing recurrent data in the report.
 */
public class TwsAssessmentDataCalculator {

    /**
     * These counters only ever grow, so each call to calculateEntityTypes adds to the totals from
     * earlier calls.
     */
    private int tableCount = 0;

    private int jobCount = 0;

    private final List<TwsAssessmentJobTypeData> jobTypesDataList;

    private final TwsJobTypeRecognizer recognizer;

    private int notFoundJobsCount = 0;

    /**
     * Creates a new data calculator object.
     */
    public TwsAssessmentDataCalculator() {
        jobTypesDataList = new ArrayList<>();
        recognizer = new TwsJobTypeRecognizer();
    }

    /**
     * Calculates the jobs/tables from the schedules in input,
     * this also counts the instances of each jobs type found.
     *
     * @param schedules all the schedule in the report
     */
    public void calculateEntityTypes(Map<String, TwsScheduleAttributes> schedules) {
        // Null schedules are skipped and not counted as tables. Jobs whose type is not recognized
        // are removed from the job total afterwards; for example, 10 jobs with 2 unrecognized
        // gives 8.
        for (TwsScheduleAttributes twsSchedule : schedules.values()) {
            if (twsSchedule != null) {
                tableCount++;
                HashMap<String, TwsJobAttributes> jobs = twsSchedule.getJobs();
                calculateJobTypes(jobs);
                jobCount += jobs.size();
            }
        }
        //remove jobs that couldn't be found at all.
        jobCount -= notFoundJobsCount;
    }

    /**
     * Calculates the jobs types for each of the jobs in input, it also
     * evaluates how many types were not found in the analysis.
     *
     * @param jobs the jobs in a schedule
     */
    private void calculateJobTypes(HashMap<String, TwsJobAttributes> jobs) {

        for (TwsJobAttributes jobAttr : jobs.values()) {
            TwsAssessmentJobTypeData jobTypeData = recognizer.recognizeJobType(jobAttr);
            if (jobTypeData != null) {
                // Matching uses TwsAssessmentJobTypeData.equals, so equal types share one entry
                // and its amount is the number of jobs of that type.
                if (jobTypesDataList.contains(jobTypeData)) {
                    int indexOf = jobTypesDataList.indexOf(jobTypeData);
                    jobTypesDataList.get(indexOf).amount += 1;
                } else {
                    // On a first occurrence the recognizer's returned object is stored and its
                    // amount counted as 1.
                    jobTypeData.amount++;
                    jobTypesDataList.add(jobTypeData);
                }
            } else {
                notFoundJobsCount++;
            }
        }

    }

    /**
     * Gets the number of table (schedules) in the report.
     *
     * @return the number of tables
     */
    public int getTableCount() {
        return tableCount;
    }

    /**
     * Gets the number of jobs in the report.
     *
     * @return the number of jobs
     */
    public int getJobCount() {
        return jobCount;
    }

    /**
     * Gets a list with all the jobs types data, with supported jobs at the top of the list.
     *
     * @return the jobs types data list
     */
    public List<TwsAssessmentJobTypeData> getJobsTypesData() {
        // Supported types sort ahead of unsupported ones.
        Comparator<TwsAssessmentJobTypeData> comparator = (s1, s2) -> {
            if (Boolean.compare(s1.isSupported, s2.isSupported) == 0) {
                return 0;
            } else if (s1.isSupported) {
                return -1;
            } else {
                return 1;
            }
        };
        jobTypesDataList.sort(comparator);
        // The internal list is sorted in place; callers get a new list that holds the same element
        // objects.
        return new ArrayList<>(jobTypesDataList);
    }
}
