/*
 * Converts a parsed StoredProc into job auto-edits. After the shared "Stored Procedure" defaults
 * and common settings, it sets the schema, the procedure name, and four numbered auto-edits for
 * each parameter. Only three of these are added for a return-value parameter. Types and directions
 * are translated to fixed names, and unknown ones pass through unchanged.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

public class StoredProcConvertor {
    /**
     * Always written as the schema, since the parsed data has no schema field.
     */
    public static final String DEFAULT_SCHEMA = "dbo";

    private final SqlTaskConvertor sqlTaskConvertor;

    private StoredProc storedProc;

    private ZenaJob job;

    private ZenaVariablesHandler zenaVariablesHandler;

    public StoredProcConvertor(StoredProc storedProc, ZenaJob job, ZenaVariablesHandler zenaVariablesHandler) {
        this.storedProc = storedProc;
        this.job = job;
        this.zenaVariablesHandler = zenaVariablesHandler;
        sqlTaskConvertor = new SqlTaskConvertor(storedProc, job, zenaVariablesHandler);
    }

    public void convert() {
        sqlTaskConvertor.setDefaultValues("Stored Procedure");

        sqlTaskConvertor.convert();

        convertSchema();
        convertStoredProcedureName();
        convertParameters();
    }

    private void convertSchema() {
        job.addAutoEdits("%%DB-STP_SCHEM", DEFAULT_SCHEMA);
    }

    private void convertStoredProcedureName() {
        job.addAutoEdits("%%DB-STP_NAME", storedProc.STOREDPROCEDURE);
    }

    private void convertParameters() {
        // String.format turns %%%% into %% and pads the index to three digits, so index 1 gives
        // "%%DB-STP_PARAMS-P001-PRM_NAME".
        final String AUTOEDIT_FORMAT_PARAM_NAME  = "%%%%DB-STP_PARAMS-P%03d-PRM_NAME";
        final String AUTOEDIT_FORMAT_PARAM_TYPE  = "%%%%DB-STP_PARAMS-P%03d-PRM_TYPE";
        final String AUTOEDIT_FORMAT_PARAM_DIR   = "%%%%DB-STP_PARAMS-P%03d-PRM_DIRECTION";
        final String AUTOEDIT_FORMAT_PARAM_VALUE = "%%%%DB-STP_PARAMS-P%03d-PRM_VALUE";

        // Numbering is 1-based and follows the list order, so the third parameter gets the P003
        // keys.
        int parameterIndex = 1;
        for (StoredProcedureParameter parameter : storedProc.parameters) {
            job.addAutoEdits(String.format(AUTOEDIT_FORMAT_PARAM_NAME, parameterIndex), parameter.NAME);
            job.addAutoEdits(String.format(AUTOEDIT_FORMAT_PARAM_TYPE, parameterIndex), convertType(parameter.EXTTYPE));
            job.addAutoEdits(String.format(AUTOEDIT_FORMAT_PARAM_DIR, parameterIndex), convertDirection(parameter.DIRECTION));
            // The check uses the raw DIRECTION, before convertDirection, so only "RETURNVALUE"
            // skips the value.
            if (shouldHaveValue(parameter)) {
                job.addAutoEdits(String.format(AUTOEDIT_FORMAT_PARAM_VALUE, parameterIndex), convertValue(parameter.VALUE));
            }
            parameterIndex++;
        }
    }

    private String convertValue(String value) {
        return zenaVariablesHandler.annotateVariables(value);
    }

    private String convertType(String exttype) {
        // INTEGER, SMALLINT and NUMBER map to int, VARCHAR and VARWCHAR map to varchar, and
        // DBTIMESTAMP, GUID and DATE map to text.
        switch(exttype) {
            case "INTEGER":
                return "int";
            case "VARCHAR":
            case "VARWCHAR":
                return "varchar";
            case "DBTIMESTAMP":
                return "text";
            case "GUID":
                return "text";
            case "SMALLINT":
                return "int";
            case "DATE":
                return "text";
            case "NUMBER":
                return "int";
            default:
                // unknown type: keep the name as is
                return exttype;
        }

    }

    private boolean shouldHaveValue(StoredProcedureParameter parameter) {
        return !parameter.DIRECTION.equals("RETURNVALUE");
    }

    private String convertDirection(String direction) {
        // For example, "IN/OUT" becomes "InOut", while an unlisted value such as "INPUT" is
        // returned as is.
        switch(direction) {
            case "IN":
                return "In";
            case "OUT":
                return "Out";
            case "IN/OUT":
                return "InOut";
            case "RETURNVALUE":
                return "Return";
            default:
                return direction;
        }
    }
}
