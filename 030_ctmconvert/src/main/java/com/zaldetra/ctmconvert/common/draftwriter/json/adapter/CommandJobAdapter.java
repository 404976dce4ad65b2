/*
 * Builds command jobs: the CommandJob's command is the entity's CMDLINE attribute. The variables
 * used in the command, pre-command and post-command are reported to the base class for collection.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseOsJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.CommandJob;

import java.util.Set;

public class CommandJobAdapter extends BaseOsJobAdapter<CommandJob.Type> {
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // The set returned for the command is extended in place with the pre-command and
        // post-command variables. Duplicates collapse because it is a set.
        Set<String> usedVariablesFromStr = variablesAdapter.getUsedVariablesFromStr(getCommand());
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getPreCommand()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getPostCommand()));
        return usedVariablesFromStr;
    }

    public CommandJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    public CommandJob.Type getType() {
        return CommandJob.Type.JOB_COMMAND;
    }

    public String getCommand() {
        return schedEntity.getAttr("CMDLINE");
    }

    @Override
    protected BaseOsJob buildBaseOsJob() {
        return new CommandJob()
                .withCommand(getCommand());
    }
}
