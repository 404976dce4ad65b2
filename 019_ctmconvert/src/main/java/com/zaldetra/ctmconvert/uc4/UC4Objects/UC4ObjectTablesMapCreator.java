/*
 * Reads each object type's CSV file from the data folder into an ObjectTable bound to the
 * registry, then loads that type's multi-valued sub-tables. For process flows, it falls back to
 * ProcessFlow.csv when JOBP.csv is absent or fails to read, and renames the sub-table names to
 * match. load sets the folder that loadTableWithFileName resolves against, so it must run first.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.uc4.ObjectTable;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;
import com.zaldetra.ctmconvert.uc4.UC4XMLStructure;
import com.zaldetra.ctmconvert.uc4.XML.XMLStructureNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

public class UC4ObjectTablesMapCreator {
    private final UC4ObjectTablesMap uc4ObjectTablesMap;
    private Path datasourcePath;

    public UC4ObjectTablesMapCreator(UC4ObjectTablesMap uc4ObjectTablesMap) {
        this.uc4ObjectTablesMap = uc4ObjectTablesMap;
    }

    private void loadTableWithFileName(ObjectTable table, String type) throws IOException {
        // A missing file is skipped with no error, leaving that table empty.
        Path localPath = datasourcePath.resolve(type + ".csv");
        if (Files.exists(localPath)) {
            table.load(Files.newInputStream(localPath));
        }
    }

    private void replaceToOldJobP(ArrayList<String> multiNames, ObjectTable table) {
        try {
            // Changes the list in place, so a name such as JOBP_task becomes ProcessFlow_task for
            // the loadMulti call that follows.
            multiNames.replaceAll(string -> string.replace(UC4_TYPES.JOBP.toString(), "ProcessFlow"));
            loadTableWithFileName(table, "ProcessFlow");
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    public void load(Path datasourcePath) {
        this.datasourcePath = datasourcePath;
        ArrayList<String> multiNames = null;
        for (UC4_TYPES type : UC4_TYPES.values()) {
            ObjectTable table = new ObjectTable(uc4ObjectTablesMap, type);
            try {
                if (UC4XMLStructure.getXMLStructure(type) != null) {
                    multiNames = XMLStructureNode.getMultiNames(UC4XMLStructure.getXMLStructure(type));
                }
                if (type.equals(UC4_TYPES.JOBP) && !Files.exists(datasourcePath.resolve(type + ".csv"))) {
                    replaceToOldJobP(multiNames, table);
                } else {
                    loadTableWithFileName(table, type.toString());
                }
            } catch (IOException e) {
                // A read failure on process flows takes the same fallback as a missing file;
                // failures on other types are only logged.
                if (type.equals(UC4_TYPES.JOBP)) {
                    replaceToOldJobP(multiNames, table);
                } else {
                    ExceptionHandler.writeToExceptionFile(e);
                }
            }
            // Sub-tables load for every type, even when the main file was missing.
            table.loadMulti(this.datasourcePath, multiNames);
        }
    }
}
