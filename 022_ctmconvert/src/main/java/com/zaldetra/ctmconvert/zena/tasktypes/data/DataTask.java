/*
 * Turns a data entity into a "Dummy" task whose real effect is to record variable edits on the
 * job. The constructor groups the entity's DATA rows by their TYPE attribute. convertTaskType then
 * builds one handler per type and runs it against the job. PROCESS_VARIABLES and ITEM_VARIABLES
 * rows go to the smart-folder handler and SYSTEM_VARIABLES rows to the pool handler. Any other
 * type logs WRN15013 and gets the no-op handler.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.data;

import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DataTask extends ZenaTask {

    /**
     * Maps each TYPE value to its rows in document order; being a HashMap, the order in which
     * types are handled is unspecified.
     */
    private Map<String, List<Element>> dataTypesMap;

    public DataTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
        // The map is filled here, so it is ready before any call to convertTaskType.
        initDataMapTypes();
    }

    @Override
    public String getControlMTaskType() {
        return "Dummy";
    }

    public String getZenaTaskType() {
        return getEntityDefinition().getTagName();
    }

    @Override
    public void convertTaskType() {
        for (String dataType: getDataTypesMap().keySet()){
            ZenaDataHandler zenaHandler = createDataHandler(dataType);
            zenaHandler.handle(job);
        }
    }

    private ZenaDataHandler createDataHandler(String dataType){
        ZenaDataHandler handler;

        switch (dataType) {
            case "PROCESS_VARIABLES", "ITEM_VARIABLES" ->
                    handler = new ZenaDataVariableToSmartFolderVariableHandler(getDataRowsOfType(dataType));
            case "SYSTEM_VARIABLES" ->
                    handler = new ZenaDataVariableToPoolVariableHandler(getDataRowsOfType(dataType));
            // Unknown types, including "" from a row without TYPE, fall through here and produce a
            // warning rather than an exception.
            default -> handler = unsupportedTask(dataType);
        }
        return handler;
    }

    private ZenaDataHandler unsupportedTask(String dataType) {
        job.addMessage("WRN15013", getZenaTaskType() + "' with type '" + dataType + "\"");
        return ZenaDataHandler.NULL;
    }

    private List<Element> getDataRowsOfType(String dataType){
        return getDataTypesMap().get(dataType);
    }

    @Override
    protected void setmemName(ZenaJob job) {
    }

    private void initDataMapTypes() {
        setDataTypesMap(new HashMap<>());

        Element entityAttr = getEntityAttributes();
        if(entityAttr != null){
            NodeList children = entityAttr.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                String rowTagName = children.item(i).getNodeName();
                // Only nodes whose name contains "DATA" are cast to Element; text nodes are named
                // "#text" and are skipped.
                if (rowTagName.contains("DATA")) {

                    String rowType = getDataType((Element) children.item(i));

                    // Rows sharing a TYPE are appended to one list, so a handler sees all rows of
                    // its type together.
                    if (getDataTypesMap().containsKey(rowType)){
                        getDataTypesMap().get(rowType).add((Element) children.item(i));
                    } else {
                        List<Element> dataRowsList = new ArrayList<>();
                        dataRowsList.add((Element) children.item(i));
                        getDataTypesMap().put(rowType, dataRowsList);
                    }
                }
            }
        }
    }

    private String getDataType(Element dataRow){
        return dataRow.getAttribute("TYPE");
    }

    public Map<String, List<Element>> getDataTypesMap() {
        return dataTypesMap;
    }

    public void setDataTypesMap(Map<String, List<Element>> dataTypesMap){
        this.dataTypesMap = dataTypesMap;
    }
}
