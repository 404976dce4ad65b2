package com.zaldetra.ctmconvert.common.draftwriter.xml;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.TopLevelAttrHolder;
import com.zaldetra.ctmconvert.common.draftwriter.AssistingJobUtils;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;
import com.zaldetra.ctmconvert.common.draftwriter.EntityWriter;
import com.zaldetra.ctmconvert.common.draftwriter.VersionControl;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * XMLDraftWriter class, responsible for writting the draft job definitions to the .xml file.
 */
public class XMLDraftWriter implements DraftWriter {
    private DraftFormat draftFormat;
    private SourceDefinitions sourceDefinitions;
    private DataAccumulator dataAccumulator;

    /**
     * Class constructor for XMLDraftWriter
     *
     * @param sourceDefinitions input for which the definitions for draft has to be written
     * @param dataAccumulator   accumulator, used for reporting purpose
     * @param draftFormat       format for structured job definitions
     */
    public XMLDraftWriter(SourceDefinitions sourceDefinitions, DataAccumulator dataAccumulator, DraftFormat draftFormat) {
        this.sourceDefinitions = sourceDefinitions;
        this.dataAccumulator = dataAccumulator;
        this.draftFormat = draftFormat;
    }

    /**
     * writes the structured jobs definitions to the file from top level entity list.
     *
     * @param output object to which a result : job definitions to be written.
     * @throws ConvertorException within business logic layers
     * @throws IOException        on write errors
     */
    @Override
    public void writeDraft(Writer output) throws ConvertorException, ConvertorCancelClickException, IOException {
        // A null top-level list aborts before anything is written. An empty list is accepted and
        // produces only the header and footer.
        AttrHolderList topLevel = sourceDefinitions.getTopLevelEntities();
        if (topLevel == null) {
            throw new ConvertorException("No jobs found");
        }

        // EntityWriter must be initialized with the draft format before any entity is written.
        EntityWriter.init(draftFormat);
        output.write(draftFormat.getDraftHeader());

        ArrayList<SchedEntity> standaloneJobs = new ArrayList<SchedEntity>();
        ArrayList<SchedEntity> assistingStandAlone = new ArrayList<SchedEntity>();

        // Entities with children, and container entities, are written immediately as folders. All
        // other entities are collected and written later inside generated tables, after every
        // folder.
        for (IAttrHolder entAttrs : topLevel) {
            boolean isHasChildren;
            // A TopLevelAttrHolder supplies its id directly. Other holders are read through the id
            // field name.
            if (entAttrs instanceof TopLevelAttrHolder) {
                isHasChildren = sourceDefinitions.hasChildren((((TopLevelAttrHolder) entAttrs).getIdValue()));
            } else {
                isHasChildren = sourceDefinitions.hasChildren(entAttrs.getAttr(sourceDefinitions.getIdFieldName()));
            }
            if (isHasChildren || sourceDefinitions.isContainerEntity(entAttrs)) {
                SchedEntity sf = sourceDefinitions.spawnJob("", entAttrs);
                SchedEntity nullParent = null;
                EntityWriter.writeEntity(sf, nullParent, output, dataAccumulator);
                // A folder's sibling assisting jobs go into the same tables as the standalone
                // jobs.
                assistingStandAlone.addAll(AssistingJobUtils.getSiblingAssistingJobs(sf));
            } else {
                String tableName;
                // In grouped mode every standalone job shares one table. Otherwise each job gets
                // its own table, e.g. id "J1" gives "J1_TABLE".
                if (sourceDefinitions.isStandAloneGrouped()) {
                    tableName = "StandAloneJobs";
                } else {
                    tableName = entAttrs.getAttr(sourceDefinitions.getIdFieldName()) + "_TABLE";
                }
                SchedEntity sj = sourceDefinitions.spawnJob(tableName, entAttrs);
                standaloneJobs.add(sj);
            }
        }

        // No table is opened unless at least one standalone or assisting job exists.
        if (!standaloneJobs.isEmpty() || !assistingStandAlone.isEmpty()) {
            List <SchedEntity> standaloneAndAssiting = new ArrayList<SchedEntity>();
            standaloneAndAssiting.addAll(standaloneJobs);
            standaloneAndAssiting.addAll(assistingStandAlone);

            Map<String, List<SchedEntity>> saMap = getStandaloneAndAssistingJobs( standaloneAndAssiting, sourceDefinitions );

            // Each key produces one table: a header, that key's jobs, then a footer. Tables appear
            // in the map's key iteration order.
            for (String tableID : saMap.keySet()) {
                String tName = getTableNameFromTableID(tableID);
                String userdaily = getUserDailyFromTableID(tableID);
                this.openDumbTable(output, tName, userdaily);
                for (SchedEntity saj : saMap.get(tableID)) {
                    EntityWriter.writeStandAloneJob(saj, output, tName, dataAccumulator);
                }
                this.closeDumbTable(output);
            }
        }

        List<String> genMsg = sourceDefinitions.getGeneralMessages();
        if (genMsg != null) {
            dataAccumulator.addGeneralMessages(genMsg);
        }

        // The footer is written before postActions runs.
        output.write(draftFormat.getDraftFooter());
        sourceDefinitions.postActions();
    }

    /**
     * Writes the closing footer for the formated jobs
     *
     * @param output file writer
     * @throws IOException error during writing
     */
    private void closeDumbTable(Writer output) throws IOException {
        output.write(draftFormat.getDumbTableFooterFormat());
    }

    /**
     * Increments the number of created folders, encodes the xml characters and writes the table header.
     * The version keyword is added only for versions above 900.
     *
     * @param output    file writer
     * @param tableName name of the entities table
     * @param uDly      user daily entities
     * @throws IOException error during writing
     */
    private void openDumbTable(Writer output, String tableName, String uDly) throws IOException {
        // Every opened table is reported as one created folder.
        dataAccumulator.increaseTheCreatedFolderstCount();
        String encodedTableName = GlobalFunctions.EncodeXMLString(tableName);
        String encodedUserDaily = GlobalFunctions.EncodeXMLString(uDly);

        VersionControl versionControl = new VersionControl();
        String versionKeyword = "";
        String version = versionControl.getVersionForXml();

        // This is a string comparison, not a numeric one: "910" passes, but "1000" does not
        // because '1' sorts before '9'.
        if (version.compareTo("900") > 0) {
            versionKeyword = "VERSION=\"" + version + "\"";
        }

        // The arguments are, in order, the datacenter, the table name, the user daily, "UNIX" and
        // the version keyword. The version keyword is empty unless the version is above "900".
        output.write(String.format(draftFormat.getDumbTableHeaderFormat(),
                Params.instance().getDatacenterName(), encodedTableName, encodedUserDaily, "UNIX", versionKeyword));
    }
}
