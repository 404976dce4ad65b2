/*
 * Formats a report message for one job, prefixed with the job's location in the unit hierarchy,
 * and attaches it to the job entity. handleMessage builds the path from the DataObject parent
 * links and passes it, with the caller's parameters, to Reporter. It then stores the first
 * resulting text on the job as a Jp1Message.
 */
package com.zaldetra.ctmconvert.jp1.message;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.globs.Jp1HierarchyUtils;

import java.util.ArrayList;
import java.util.Optional;

public class Jp1MessageHandler implements MessageHandler {

    private int jobId;
    private DataObject dataObject;
    private WorkspaceEntity job;

    public Jp1MessageHandler(int jobId, DataObject dObject, WorkspaceEntity job) {
        this.jobId = jobId;
        this.dataObject = dObject;
        this.job = job;
    }

    @Override
    public void handleMessage(String messageID, String... params) {

        StringBuilder fullPath = new StringBuilder();
        // A top-level unit, meaning one with no parent or with id 0, gets just its own name with
        // no path prefix.
        if (notTopLevel(dataObject, this.jobId)) {
            Integer parentID = dataObject.getParent(jobId).get();

            // Under a group, the path is the group path, then the first type n ancestor found from
            // the parent, then the parent folder unless the parent is itself a group. Otherwise
            // the full parent path is used.
            if (Jp1HierarchyUtils.getDirectGroupParent(parentID, dataObject).isPresent()) {

                fullPath.append(Jp1HierarchyUtils.getGroupPath(jobId, dataObject, false));
                fullPath.append("/");
                
                final String subApp = Jp1HierarchyUtils.getUnitNameByType(parentID, dataObject, "n");
                if (subApp.length() > 0) {
                    fullPath.append(subApp);
                    fullPath.append("/");
                }

                Attributes parentAttributes = new Attributes(dataObject.getAttributes(parentID));

                Optional<String> typeAttribute = parentAttributes.findFirstValue("ty");

                if (!typeAttribute.equals(Optional.of("g"))) {
                    String folderName = dataObject.findFirstAttribute("UNIT_NAME", parentID).orElse(""); //Name of the parent unit
                    // A null workspace parent name becomes empty but still replaces the DataObject
                    // name.
                    if(job.getParent() != null) { //Prefer the folder the job is placed in
                    	folderName = Optional.ofNullable(job.getParent().getName()).orElse("");
                    }
                	fullPath.append(folderName);
                	fullPath.append("/");			
                }

            }
            else {

                fullPath.append(Jp1HierarchyUtils.getPath(parentID, dataObject, false));
                fullPath.append("/");

            }

        }

        fullPath.append(job.getName());
        ArrayList<String> messages = new ArrayList<>();
        Reporter.addMessage(messages, messageID, fullPath.toString(), params);
        job.addMessage(new Jp1Message(messages.get(0)));

    }

    private static boolean notTopLevel(DataObject dataObject, int id) {

        return dataObject.getParent(id).isPresent() && (id != 0);
    }
}
