/*
 * Builds embedded-script jobs: the script text comes from INSTREAM_JCL and the file name from
 * MEMNAME. Variables are collected from the file name, post-command and pre-command only.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseOsJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.EmbeddedScriptJob;

import java.util.Set;

public class EmbeddedScriptJobAdapter extends BaseOsJobAdapter<EmbeddedScriptJob.Type> {
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // The script body is not scanned for variables. Only the file name and the two commands
        // are, each merged into one set that is extended in place.
        Set<String> usedVariablesFromStr = variablesAdapter.getUsedVariablesFromStr(getFileName());
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getPostCommand()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getPreCommand()));
        return usedVariablesFromStr;
    }

    public EmbeddedScriptJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    protected BaseOsJob buildBaseOsJob() {
        return new EmbeddedScriptJob()
                .withScript(getScript())
                .withFileName(getFileName());
    }

    private String getFileName() {
        return schedEntity.getAttr("MEMNAME");
    }

    private String getScript() {
        return schedEntity.getAttr("INSTREAM_JCL");
    }

    @Override
    public EmbeddedScriptJob.Type getType() {
        return EmbeddedScriptJob.Type.JOB_EMBEDDED_SCRIPT;
    }
}
