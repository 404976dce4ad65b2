/*
 * Builds an IBM Cognos job whose only field besides its fixed type is the connection profile from
 * the COGNOS-ACCOUNT variable; entities qualify when APPL_TYPE is exactly Cognos.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IBMCognosJob;

import java.util.Set;

public class IBMCognosAdapter extends BaseJobAdapter<IBMCognosJob.Type> {

    public static boolean isCognosJob(SchedEntity schedEntity) {
        // The comparison is case-sensitive, so COGNOS would not match.
        return "Cognos".equals(schedEntity.getAttr("APPL_TYPE"));
    }

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        //No variables in the IBM Cognos
        return Set.of();
    }

    public IBMCognosAdapter(SchedEntity schedEntity, SchedEntity folder) {
        super(schedEntity, folder);
    }

    @Override
    protected BaseJob buildBaseJob() {
        return new IBMCognosJob()
                .withConnectionProfile(getConnectionProfile(schedEntity));
    }

    private String getConnectionProfile(SchedEntity schedEntity) {
        return schedEntity.getVariable("%%COGNOS-ACCOUNT");
    }

    @Override
    public IBMCognosJob.Type getType() {
        return IBMCognosJob.Type.JOB_IBM_COGNOS;
    }
}
