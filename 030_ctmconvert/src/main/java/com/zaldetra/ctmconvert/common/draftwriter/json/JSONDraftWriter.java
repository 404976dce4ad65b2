/*
 * Turns the source definitions' top-level entities into one JSON workspace and serializes it to
 * the given Writer. A top-level entry that has children or is a container is spawned, added to the
 * workspace and fed to the accumulator immediately. Every other entry, plus the assisting jobs
 * pulled out of those folders, is collected and later grouped into generated standalone folders.
 * Each entity reaches the workspace wrapped in a duplication-removing decorator. General messages
 * are recorded and postActions runs only after the workspace has been written.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.DuplicationRemoverSchedEntityDecorator;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.TopLevelAttrHolder;
import com.zaldetra.ctmconvert.common.draftwriter.AssistingJobUtils;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;
import com.zaldetra.ctmconvert.common.draftwriter.SimpleFolderSchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.writers.JacksonWriter;
import com.zaldetra.ctmconvert.common.draftwriter.json.writers.JsonWriter;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class JSONDraftWriter implements DraftWriter {

    private final SourceDefinitions sourceDefinitions;
    private final DataAccumulatorWrapper dataAccumulator;
    private final JSONWorkspace workspace;
    private final JsonWriter jsonWriter;

    public JSONDraftWriter(SourceDefinitions sourceDefinitions, DataAccumulator dataAccumulator) {
        this.sourceDefinitions = sourceDefinitions;
        // One wrapper per writer, so sequence numbers keep increasing across every folder this
        // writer feeds to the accumulator.
        this.dataAccumulator = new DataAccumulatorWrapper(dataAccumulator);
        this.workspace = new JSONWorkspace();
        this.jsonWriter = new JacksonWriter();
    }

    @Override
    public void writeDraft(Writer output) throws ConvertorException, IOException {
        // A null top-level list aborts with ConvertorException before anything is written; an
        // empty list still produces an output with an empty workspace.
        AttrHolderList topLevel = Optional.ofNullable(sourceDefinitions.getTopLevelEntities())
                .orElseThrow(() -> new ConvertorException("No jobs found"));

        ArrayList<SchedEntity> standaloneJobs = new ArrayList<>();
        for (IAttrHolder entityAttribute : topLevel) {
            if (isSmartFolder(entityAttribute)) {
                // write smart folder and children right away
                SchedEntity smartFolder = sourceDefinitions.spawnJob("", entityAttribute);
                addEntityToWorkspace(smartFolder);
                dataAccumulator.update(smartFolder);

                // obtain assisting jobs and add them to list of standalone jobs
                standaloneJobs.addAll(AssistingJobUtils.getSiblingAssistingJobs(smartFolder));
            } else {
                standaloneJobs.add(sourceDefinitions.spawnJob("StandAloneJobs", entityAttribute));
            }
        }

        // When every top-level entry was a folder and no assisting jobs were found, no standalone
        // folder is created.
        if (!standaloneJobs.isEmpty()) {
            writeStandaloneJobs(standaloneJobs);
        }

        // Serialization happens only after every folder has been added; an entity added to the
        // workspace later would not appear in the output.
        jsonWriter.toJson(workspace.getData(), output);

        //collect messages
        Optional.ofNullable(sourceDefinitions.getGeneralMessages())
            .ifPresent(dataAccumulator::addGeneralMessages);

        // Runs last, after output is written; an IOException from serialization skips both the
        // messages and this step.
        sourceDefinitions.postActions();
    }

    //  get assisting jobs and write them into Standalone Smart folder
    private void writeStandaloneJobs(List<SchedEntity> standaloneAndAssisting) {
        // Groups jobs under table ID keys; each key becomes its own folder named from that ID, and
        // folders are added in the map's key iteration order.
        Map<String, List<SchedEntity>> saMap = getStandaloneAndAssistingJobs(standaloneAndAssisting, sourceDefinitions);
        // write each group into its own smart folder
        for (String tableID : saMap.keySet()) {
            String tableName = getTableNameFromTableID(tableID);
            SchedEntity standAloneSmartFolder = new SimpleFolderSchedEntity(
                    tableName,
                    saMap.get(tableID));
            addEntityToWorkspace(standAloneSmartFolder);
            dataAccumulator.update(standAloneSmartFolder);
        }
    }

    /**
     * The workspace never receives an undecorated entity; both the folder path and the standalone
     * path go through here.
     */
    private void addEntityToWorkspace(SchedEntity entity) {
        // add duplication remover to every entity
        workspace.addEntity(new DuplicationRemoverSchedEntityDecorator(entity));
    }

    private boolean isSmartFolder(IAttrHolder entityAttribute) {
        // A top level entity which has children(Batch) or is of type container
        // (Simple folder) is considered a Smart Folder
        boolean hasChildren = topLevelHasChildren(entityAttribute);
        // Either condition alone is enough; the children lookup is evaluated first.
        return hasChildren || sourceDefinitions.isContainerEntity(entityAttribute);
    }

    /**
     * A TopLevelAttrHolder supplies its ID directly, while any other holder has its ID read from
     * the attribute named by getIdFieldName(), so both paths end in the same hasChildren lookup.
     */
    private boolean topLevelHasChildren(IAttrHolder entAttrs) {
        if (entAttrs instanceof TopLevelAttrHolder) {
            return sourceDefinitions.hasChildren(
                    ((TopLevelAttrHolder) entAttrs).getIdValue());
        }
        // attribute to identify top level folder
        return sourceDefinitions.hasChildren(entAttrs.getAttr(
                sourceDefinitions.getIdFieldName()));
    }

}
