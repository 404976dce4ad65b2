/*
 * Fans each converted entity out to four collectors: entity counts, warnings, messages and
 * actions. For each entity it also records a row of mapped values and drives an optional progress
 * bar. updateReporter then flushes the collectors to the Reporter in that same order, frees the
 * reporter's CSV writer, and writes the mapping rows to the temporary mapping file. init resets
 * only the mapping rows, not the collectors.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;

import java.util.LinkedList;
import java.util.List;

public class DataAccumulator implements JobConsumer {

    private BaseProgressBar progressBar;
    /**
     * This value shrinks a little on each update, and the bar shows 75 minus its integer part. The
     * bar therefore starts at 25 and creeps upward.
     */
    private float left = 50;
    private LinkedList<String[]> mapValues;

    private EntitiesCounter entitiesCounter;
    private WarningCounter warningCounter;
    private MessagesAggregator messagesAggregator;
    private ActionAggregator actionAggregator;

    public DataAccumulator(MessageMappingInterface msgMapping) {
        this.entitiesCounter = new EntitiesCounter();
        this.warningCounter = new WarningCounter();
        this.messagesAggregator = new MessagesAggregator(msgMapping);
        this.actionAggregator = new ActionAggregator();

        init();
    }

    public Integer getCreatedJobsCount() {
        return entitiesCounter.getCreatedJobsCount();
    }
    public Integer getCreatedSubCount() {
        return entitiesCounter.getCreatedSubCount();
    }
    public Integer getCreatedFoldersCount() {
        return entitiesCounter.getCreatedFoldersCount();
    }

    public void setProgressBar(BaseProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void init() {
        this.mapValues = new LinkedList<>();
    }

    public void increaseTheCreatedFolderstCount() {
        // A placeholder TABLE entity is fed to the counter so that one more folder is counted
        // without a real entity.
        SchedEntity Dumbfolder = new DefaultSchedEntity("Dumbfolder", SchedEntity.TYPE.TABLE) {};
        entitiesCounter.update(Dumbfolder, 0);
    }

    @Override
    public void update(SchedEntity job, int serial) throws ConvertorCancelClickException {
        // Handle Map values
        mapValues.add(MappingTable.buildMappedValues(serial, job));

        entitiesCounter.update(job, serial);
        warningCounter.update(job, serial);
        messagesAggregator.update(job, serial);
        actionAggregator.update(job, serial);
        // Perform progress bar
        if (progressBar != null) {
            // Cancellation is checked only after every collector has recorded the entity. The
            // exception propagates to the caller.
            if (progressBar.isCancelled()) {
                throw new ConvertorCancelClickException("Cancel click performed!");
            }
            progressBar.setLabel(String.format("Processing data... (%d) entities", serial));
            // Each step removes a random fraction, under 1/5000, of what remains. For example,
            // with left at 50 and random at 0.5, left becomes 50 - 50*0.01/100 = 49.995.
            left = (float)(left - left * (Math.random() / 50) / 100);
            progressBar.setProgressValue(50 - (int) left + 25);
        }
    }

    public void addGeneralMessages(List<String> msgs) {
        messagesAggregator.addGeneralMessages(msgs);
    }

    public void setMessageAttrHolder(IAttrHolder messageAttrHolder) {
        messagesAggregator.setMessageAttrHolder(messageAttrHolder);
    }

    public void appendToMessageMap(String key, int serial, String message, SchedEntity job) {
        messagesAggregator.appendToMessageMap(key, serial, message, job);
    }

    @Override
    public void updateReporter(Reporter reporter) {
        entitiesCounter.updateReporter(reporter);
        warningCounter.updateReporter(reporter);
        messagesAggregator.updateReporter(reporter);
        actionAggregator.updateReporter(reporter);

        // The CSV writer is freed only after all collectors have reported, and before the mapping
        // file is written.
        reporter.freeCSVWriter();
        MappingTable.writeMappingFile(Globs.TEMP_MAPPING_FILE, mapValues);
    }
}
