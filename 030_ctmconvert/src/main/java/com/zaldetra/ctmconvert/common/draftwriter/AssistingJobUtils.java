/*
 * Splits an entity's assisting jobs into a child subset and a sibling subset. Both public methods
 * filter the entity's list through one private helper, each passing the matching AssistingJob
 * predicate.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AssistingJobUtils {
    public static List<AssistingJob> getChildrenAssistingJobs(SchedEntity schedEntity) {
        return AssistingJobUtils.getAssistingJobs(schedEntity, AssistingJob::isChildAssistingJob);
    }

    private static List<AssistingJob> getAssistingJobs(SchedEntity schedEntity, Predicate<AssistingJob> predicate) {
        // A null list from the entity becomes an empty Optional, so the stream is empty and the
        // result is an empty list rather than an exception.
        Optional<List<AssistingJob>> assistingJobs = Optional.ofNullable(schedEntity.getAssistingJobs());
        // Matching jobs keep the order of the source list.
        return assistingJobs.stream()
                .flatMap(jobs -> jobs.stream().filter(predicate))
                .collect(Collectors.toList());
    }

    public static List<AssistingJob> getSiblingAssistingJobs(SchedEntity schedEntity) {
        return AssistingJobUtils.getAssistingJobs(schedEntity, AssistingJob::isSiblingAssistingJob);
    }
}
