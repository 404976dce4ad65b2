/*
 * Adds the procedure name and its ordered parameter list to the shared SQL task fields.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import java.util.ArrayList;
import java.util.List;

public class StoredProc  extends SqlTask {
    public String STOREDPROCEDURE = "";
    public List<StoredProcedureParameter> parameters = new ArrayList<>();
}
