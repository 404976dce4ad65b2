/*
 * Converts a stored-procedure task. The shared parser fills the common fields and STOREDPROCEDURE
 * from the ATTRIBUTES children, along with the login and the database name. parseParameters then
 * appends one StoredProcedureParameter for each ordered parameter element. StoredProcConvertor
 * writes everything as auto-edits, so both parsing steps must run before it.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTask;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import org.w3c.dom.Element;

public class StoredProcTask extends ZenaTask {

    private final SqlTaskParser sqlTaskParser;

    private final StoredProc storedProc = new StoredProc();

    private final XmlElement taskDefinition;

    public StoredProcTask(Element entityDefnition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefnition, job);

        this.sqlTaskParser = new SqlTaskParser(entitiesDefinitionsManager, XmlElement.ofNullable(getEntityDefinition()), storedProc);
        // Wraps the constructor argument separately for reading parameters; the parser gets its
        // own wrapper from getEntityDefinition().
        taskDefinition = XmlElement.ofNullable(entityDefnition);
    }

    @Override
    public String getControlMTaskType() {
        return "Job";
    }

    @Override
    protected void convertTaskType() {
        sqlTaskParser.parseTask(this::processAttribute, getEntityAttributes());

        // Runs once per conversion; a second call would append the same parameters again to the
        // list.
        parseParameters();

        new StoredProcConvertor(storedProc, job, zenaVariablesHandler).convert();
    }
    
    private void parseParameters() {
        // The order returned here becomes the P001, P002… numbering in StoredProcConvertor.
        ZenaXmlUtils.extractParametersOrdered(taskDefinition)
                .forEach(this::convertVariableToParameter);
    }

    private void convertVariableToParameter(XmlElement variable) {
        StoredProcedureParameter parameter = new StoredProcedureParameter();
        parameter.NAME = variable.getAttribute("NAME");
        parameter.DIRECTION = variable.getAttribute("DIRECTION");
        parameter.EXTTYPE = variable.getAttribute("EXTTYPE");
        // NAME, DIRECTION and EXTTYPE come from attributes, while the value comes from the element
        // text.
        parameter.VALUE = variable.getText();
        
        storedProc.parameters.add(parameter);
    }
    
    void processAttribute(XmlElement attribute){
        String tagName = attribute.getTagName();
        String innerText = attribute.getText();

        switch (tagName){
            // STOREDPROCEDURE is kept here and every other tag goes to the shared parser.
            case "STOREDPROCEDURE":
                storedProc.STOREDPROCEDURE = innerText;
                break;
            default:
                sqlTaskParser.processAttribute(attribute);
        }
    }
}
