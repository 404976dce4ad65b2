/*
 * Converts an SQL query task. parseTask walks the ATTRIBUTES children through processAttribute,
 * which keeps QUERY and hands every other tag to the shared parser. It then reads the login and
 * the database name into sqlQuery. SqlQueryConvertor turns that filled object into job settings,
 * so parsing must finish before conversion.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTask;

import org.w3c.dom.Element;

public class SqlQueryTask extends ZenaTask {

    private final SqlTaskParser sqlTaskParser;

    private final SqlQuery sqlQuery = new SqlQuery();

    public SqlQueryTask(Element entityDefnition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefnition, job);

        sqlTaskParser = new SqlTaskParser(entitiesDefinitionsManager, XmlElement.ofNullable(getEntityDefinition()), sqlQuery);
    }

    @Override
    public String getControlMTaskType() {
        return "Job";
    }

    @Override
    protected void convertTaskType() {
        sqlTaskParser.parseTask(this::processAttribute, getEntityAttributes());

        new SqlQueryConvertor(sqlQuery, job, zenaVariablesHandler).convert();
    }

    void processAttribute(XmlElement attribute){
        String tagName = attribute.getTagName();
        String innerText = attribute.getText();

        // A QUERY tag seen more than once keeps only the last text.
        switch (tagName){
            case "QUERY":
                sqlQuery.QUERY = innerText;
                break;
            default:
                sqlTaskParser.processAttribute(attribute);
        }
    }

}
