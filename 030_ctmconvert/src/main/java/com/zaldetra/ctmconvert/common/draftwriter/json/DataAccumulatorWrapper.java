/*
 * Walks a scheduling-entity tree depth-first and passes each entity to the wrapped accumulator
 * with a running 1-based sequence number. While walking, it raises global flags in Params when
 * names repeat. For each entity, update records the entity, checks its resource names, recurses
 * into its children and then checks job names among those siblings. The counter belongs to the
 * wrapper, so numbering continues across every update call on one instance rather than restarting
 * per tree.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json;

import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DataAccumulatorWrapper {

    private final DataAccumulator dataAccumulator;
    /**
     * Last sequence number handed out; starting at 0 makes the first entity number 1.
     */
    private int count;

    public DataAccumulatorWrapper(DataAccumulator dataAccumulator) {
        this.dataAccumulator = dataAccumulator;
        count = 0;
    }

    public void update(SchedEntity entity) {
        // The number is taken before the children are visited, so a parent always gets a lower
        // number than its descendants, e.g. folder 1, first job 2, that job's child 3, second job
        // 4.
        dataAccumulator.update(entity, incrementCounter());

        checkForDuplicatedResourceNames(entity);

        Optional<List<SchedEntity>> optionalChildren =
            Optional.ofNullable(entity.getChildren());
        // A null children list means no recursion and no job-name check for this entity.
        optionalChildren
            .ifPresent(
                children -> {
                    children.forEach(this::update);
                    // The check runs after recursion and only looks at direct siblings, so the
                    // same job name in two different folders does not set the flag.
                    checkForDuplicatedJobNames(children);
                });
    }

    /**
     * Counts job names among the given entries, ignoring non-job entities; any name seen two or
     * more times enables the flag. The flag is only ever switched on here, never back off.
     */
    private void checkForDuplicatedJobNames(@NotNull final List<SchedEntity> children) {
        boolean isThereDuplicatedJobName = children.stream()
            .filter(SchedEntity::isJob)
            .map(SchedEntity::getJobName)
            .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))
            .values()
            .stream()
            .anyMatch(count -> count > 1);

        if (isThereDuplicatedJobName) {
            Params.instance().enableDuplicatedJobNames();
        }
    }

    private void checkForDuplicatedResourceNames(@NotNull SchedEntity entity) {
        // Control and quantitative resources are pooled into one list, so a NAME shared by one
        // control and one quantitative resource also counts as a duplicate.
        List<Properties> resources = new ArrayList<>();
        Optional.ofNullable(entity.getCtrlResources())
            .ifPresent(resources::addAll);
        Optional.ofNullable(entity.getQuantResources())
            .ifPresent(resources::addAll);

        boolean isThereDuplicatedResourceName = resources.stream()
            .map(res -> res.getProperty("NAME"))
            .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))
            .values()
            .stream()
            .anyMatch(count -> count > 1);

        if (isThereDuplicatedResourceName) {
            Params.instance().enableDuplicatedResourceNames();
        }
    }

    private int incrementCounter() {
        // Pre-increment returns the new value, so the first call yields 1.
        return ++count;
    }

    public DataAccumulatorWrapper addGeneralMessages(List<String> messages) {
        dataAccumulator.addGeneralMessages(messages);
        // Returning this lets callers chain further calls on the wrapper.
        return this;
    }
}
