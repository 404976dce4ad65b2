/*
 * Shared folder conversion: a subclass builds the concrete folder model, and this class adds the
 * time zone and adjust-events setting. toJson then converts each child adapter and places the
 * result in the folder's job list when it is a job model, or as an additional property keyed by
 * the child's name otherwise. Job results are collected in the jobs field while children are
 * converted, and the list is attached to the folder once all children are done. Any failure during
 * conversion surfaces as a RuntimeException naming the entity.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseFolder;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.BaseZosJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract  class BaseFolderAdapter<T> extends BaseSchedEntityAdapter<T> {

    /**
     * Job models gathered from child adapters during toJson, in child order; this list is what
     * gets attached to the folder.
     */
    protected List<Object> jobs = new ArrayList<>();

    protected BaseFolderAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    /**
     * Maps the ADJUST_COND attribute (Y | N | B) to an AdjustEvent.
     * Any other value causes a RuntimeException.
     *
     * @return AdjustEvent
     */
    public Optional<AdjustEvent> getAdjustCondition() {
        // Matching is case-sensitive, so "y" also takes the exception branch, which toJson then
        // rewraps with the entity's job name.
        return Optional.ofNullable(schedEntity.getAttr("ADJUST_COND"))
                .map(adjustCond -> {
                    AdjustEvent event;
                    switch (adjustCond) {
                        case "Y":
                            event = AdjustEvent.Yes;
                            break;
                        case "N":
                            event = AdjustEvent.No;
                            break;
                        case "B":
                            event = AdjustEvent.Bridge;
                            break;
                        default:
                            throw new RuntimeException(String.format(
                                    "Illegal value of adjust event attribute: %s",
                                    adjustCond
                            ));
                    }
                    return event;
                });
    }

    private String getTimeZone() {
        return schedEntity.getAttr("TIMEZONE");
    }

    @Override
    protected BaseJsonObject buildJobProperties() {
        BaseFolder baseFolder = buildBaseFolder();
        // The time zone is set even when TIMEZONE is missing, in which case null is passed.
        baseFolder.withTimeZone(getTimeZone());
        // When ADJUST_COND is missing, adjustEvents is left unset rather than defaulted.
        getAdjustCondition()
                .map(this::convertAdjustEventXmlValueToJson)
                .ifPresent(baseFolder::setAdjustEvents);

        return baseFolder;
    }

    @Override
    public Optional<Object> toJson() {
        try {
            BaseJsonObject baseJsonObject = buildJobProperties();
            Optional<Object> jobPropertiesFields;

            // If the folder model is also JobProperties, the shared job-property fields are added
            // through jobPropertiesAdapter and its return value becomes the result; otherwise the
            // built object itself is returned.
            if (baseJsonObject instanceof JobProperties) {
                jobPropertiesFields = Optional.of(jobPropertiesAdapter.addJobPropertiesFields((JobProperties) baseJsonObject));
            } else {
                jobPropertiesFields = Optional.ofNullable(baseJsonObject);
            }

            // Children are converted only for BaseFolder results, and the jobs list is attached
            // after the loop so that it holds every child job.
            if (baseJsonObject instanceof BaseFolder) {
                getAdaptersForChildren().forEach(adapter -> addChildrenToBaseFolder(baseJsonObject, adapter));
                addJobsToFolder((BaseFolder) baseJsonObject);
            }

            return jobPropertiesFields;
        } catch (Exception e) {
            // Wraps any failure, including an illegal ADJUST_COND, with the job name while keeping
            // the original as the cause.
            throw new RuntimeException("Conversion to Json Failed for " + schedEntity.getJobName(), e);
        }
    }

    private void addJobsToFolder(BaseFolder baseFolder) {
        baseFolder.withJobs(jobs);
    }

    private void addChildrenToBaseFolder(BaseJsonObject baseFolder, SchedEntityAdapter<?> adapter) {
        adapter.toJson()
                .ifPresent(entity -> {
                    // Both plain and z/OS job models go into the jobs list; any other child
                    // result, such as a nested folder, is stored under the child adapter's name.
                    if (entity instanceof BaseJob || entity instanceof BaseZosJob) {
                        jobs.add(entity);
                    } else {
                        baseFolder.setAdditionalProperty(adapter.getName(), entity);
                    }
                });
    }

    /**
     * Yes becomes true, No becomes false and Bridge becomes the string "Bridge".
     */
    protected Object convertAdjustEventXmlValueToJson(AdjustEvent adjustEvent) {
        Object o;
        switch (adjustEvent) {
            case Yes:
                o = true;
                break;
            case Bridge:
                o = "Bridge";
                break;
            case No:
            default:
                o = false;
                break;
        }
        return o;
    }

    protected abstract  BaseFolder buildBaseFolder();
}
