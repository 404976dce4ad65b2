/*
 * Loads the job CSV but keeps only chain rows, meaning rows whose STEP$ field is empty, and keeps
 * at most one per OBJ# id, dropping later rows that repeat an id.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.List;

public class CsvJobsTable extends CsvTable {
    private List<String> tableIDs;

    public CsvJobsTable(String fileName) {
        super(fileName);
    }

    @Override
    protected void handleRecord(final IAttrHolder entity, final int recordNumber)  {
        if (tableIDs == null) {
            tableIDs = new ArrayList<>();
        }
        String id = entity.getAttr("OBJ#");
        boolean isChain = entity.getAttr("STEP$").isEmpty();

        if (isChain && !tableIDs.contains(id)) {
            tableIDs.add(id);
            attrHoldersList.add(entity);
        }
    }
}
