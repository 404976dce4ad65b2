/*
 * Matches tag names by prefix, so one type string selects a whole family of tags.
 */
package com.zaldetra.ctmconvert.uc4.xmlJobs;

import java.util.function.Predicate;

public class TagPredicate implements Predicate<String> {

    private String jobType;

    public TagPredicate(String jobType) {
        this.jobType = jobType;
    }

    @Override
    public boolean test(String name) {
        // Case-sensitive; a null name throws NullPointerException.
        return name.startsWith(jobType);
    }
}
