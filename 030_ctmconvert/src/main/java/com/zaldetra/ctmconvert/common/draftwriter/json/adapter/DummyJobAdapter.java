/*
 * Builds dummy jobs: an empty DummyJob of type JOB_DUMMY. It reports no variables from its
 * properties, and getHost always returns empty, so no host value comes from this adapter.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.DummyJob;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class DummyJobAdapter extends BaseJobAdapter<DummyJob.Type> {
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // A new mutable set is returned on each call, so callers can add to it.
        return new HashSet<>();
    }

    public DummyJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    public DummyJob.Type getType() {
        return DummyJob.Type.JOB_DUMMY;
    }

    @Override
    protected BaseJob buildBaseJob() {
        return new DummyJob();
    }

    @Override
    Optional<String> getHost() {
        return Optional.empty();
    }
}
