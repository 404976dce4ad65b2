/*
 * Writes system-variable rows onto the job. For each row, the CAPTION attribute is annotated as a
 * system variable name and the element's text content has its variable references annotated. The
 * resulting name and value pair is passed to job.addAutoEdits.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.data;

import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.List;

import org.w3c.dom.Element;

public class ZenaDataVariableToPoolVariableHandler extends ZenaDataHandler {

    private final List<Element> dataSystemVariablesTypeList;

    public ZenaDataVariableToPoolVariableHandler(List<Element> dataRows) {
        // The list is kept by reference; DataTask supplies the rows grouped under
        // SYSTEM_VARIABLES.
        this.dataSystemVariablesTypeList = dataRows;
    }

    @Override
    public void handle(ZenaJob job) {
        ZenaVariablesHandler zenaVariablesHandler = job.getZenaVariablesHandler();
        for (Element var: dataSystemVariablesTypeList){
            String varName = zenaVariablesHandler.annotateSystemVariableName(var.getAttribute("CAPTION"));
            String varValue = zenaVariablesHandler.annotateVariables(var.getTextContent());
            job.addAutoEdits(varName, varValue);
        }
    }
}
