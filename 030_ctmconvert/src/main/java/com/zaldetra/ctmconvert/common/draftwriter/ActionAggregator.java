/*
 * Gathers the actions of each job that supplies them during the update pass. Each action is
 * flattened into a string map keyed by report column, and the maps are later replayed to a
 * Reporter in arrival order. All update calls must come before updateReporter, because the
 * reporter only sees what has already been collected.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message.Action;
import com.zaldetra.ctmconvert.workspace.schedentity.ActionMessageSupplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionAggregator implements JobConsumer {
    private List<Map<String, String>> actions;

    public ActionAggregator() {
        this.actions = new ArrayList<>();
    }

    @Override
    public void update(SchedEntity job, int serial) {
        if (job instanceof ActionMessageSupplier) {
           // Jobs that do not supply actions add nothing. This local list shadows the field of the
           // same name.
           List<Action> actions = ((ActionMessageSupplier) job).getActions();
           for(Action anAction : actions){
               HashMap<String, String> reportAction = new HashMap<>();
               reportAction.put("ACTENTTYPE", anAction.getActionType());
               reportAction.put("JOBID", anAction.getActionJobName());
               reportAction.put("ACTENTNAME", anAction.getActionEntryName());
               reportAction.put("ACTSTATUS", anAction.getActionStatus());

               // A fresh map is built for each action, so no two report entries share state.
               this.actions.add(reportAction);
           }
        }
    }

    @Override
    public void updateReporter(Reporter reporter) {
        for (Map<String, String> action : actions) {
            reporter.performAddAction(action);
        }
    }
}
