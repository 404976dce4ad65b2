/*
 * Dispatches a job's JP1 attributes to the action that handles each one. sc and te produce script
 * or command settings, and a ty of flwj delegates to the file-watcher action, while other ty
 * values raise WRN17000. Every attribute pair is visited, so each matching key triggers its own
 * action.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.List;

public class TaskTypeAttributesAction implements Action {

    private final DataObject dataObject;

    public TaskTypeAttributesAction(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    @Override
    public void act(int id, WorkspaceEntity job) {
        List<Pair<String, String>> attributes = dataObject.getAttributes(id);
        for (Pair<String, String> pair : attributes) {
            switch (pair.getKey()) {
                case "sc":
                    // An sc value with an inner space, such as run.sh arg1, is treated as a
                    // command line and passed to CommandTeAction directly. Spaces only at the ends
                    // are trimmed away first, so such a value goes to ScriptScAction.
                    if (pair.getValue().trim().contains(" ")) {
                        CommandTeAction commandLineAction = new CommandTeAction(dataObject);
                        commandLineAction.act(id, pair.getValue(),job);
                    } else {
                        ScriptScAction scriptScAction = new ScriptScAction(dataObject);
                        // ScriptScAction re-reads the attributes itself and handles the first sc
                        // pair in the list.
                        scriptScAction.act(id, job);
                    }
                    break;
                case "te":
                    CommandTeAction CommandAction = new CommandTeAction(dataObject);
                    CommandAction.act(id, job);
                    break;
                case "ty":
                    String jobType = pair.getValue();
                    if (jobType.equals("flwj")) {
                        FileWatcherFlwjAction flwjAction = new FileWatcherFlwjAction(dataObject, job);
                        flwjAction.act(id, job);
                    } else {
                        // The warning names the job and the ty value that has no handler.
                        job.addMessage("WRN17000", new String[]{job.getName(), jobType});
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
