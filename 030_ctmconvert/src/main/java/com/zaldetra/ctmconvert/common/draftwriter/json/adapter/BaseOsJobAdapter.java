/*
 * Adds OS pre- and post-commands to jobs built by subclasses, reading them through the variables
 * adapter from the entity variables named PRECMD and POSTCMD. Absent variables leave the commands
 * unset. A subclass supplies buildBaseOsJob, and this class turns its result into the buildBaseJob
 * result that BaseJobAdapter expects.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseOsJob;

import java.util.Optional;

public abstract class BaseOsJobAdapter <T> extends BaseJobAdapter<T> {

    public static final String POSTCMD = "POSTCMD";
    public static final String PRECMD = "PRECMD";

    public BaseOsJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    protected abstract BaseOsJob buildBaseOsJob();

    @Override
    protected BaseJob buildBaseJob() {
        BaseOsJob baseOsJob = buildBaseOsJob();
        // The two commands are independent, so either may be set without the other.
        getPostCommand().ifPresent(baseOsJob::setPostCommand);
        getPreCommand().ifPresent(baseOsJob::setPreCommand);

        return baseOsJob;
    }

    public Optional<String> getPostCommand() {
        return getVariablesAdapter().getVariableByName(POSTCMD);
    }

    public Optional<String> getPreCommand() {
        return getVariablesAdapter().getVariableByName(PRECMD);
    }
}
