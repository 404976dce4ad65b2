/*
 * Writes process and item variable rows onto the job as smart-folder variables. Each row's name is
 * built from CAPTION together with its UID and ITEM_UID attributes. Its value is the text content
 * with variable references annotated, and the pair goes to job.addAutoEdits.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.data;

import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.List;
import java.util.Optional;

import org.w3c.dom.Element;

public class ZenaDataVariableToSmartFolderVariableHandler extends ZenaDataHandler {

    private final List<Element> dataProcessVariablesTypeList;

    public ZenaDataVariableToSmartFolderVariableHandler(List<Element> dataRows) {
        this.dataProcessVariablesTypeList = dataRows;
    }

    @Override
    public void handle(ZenaJob job) {
        ZenaVariablesHandler zenaVariablesHandler = job.getZenaVariablesHandler();
        for (Element var: dataProcessVariablesTypeList){
            // UID and ITEM_UID are passed alongside the caption so the variables handler can
            // decide how to qualify the name.
            String varName = zenaVariablesHandler.annotateSmartFolderVariableName(var.getAttribute("CAPTION"), Optional.ofNullable(var.getAttribute("UID")), Optional.ofNullable(var.getAttribute("ITEM_UID")));
            String varValue = zenaVariablesHandler.annotateVariables(var.getTextContent());
            job.addAutoEdits(varName, varValue);
        }
    }

}
