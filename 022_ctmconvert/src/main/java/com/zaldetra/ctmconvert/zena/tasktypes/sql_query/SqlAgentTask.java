/*
 * Converts a SQL Agent job task. The shared parser walks the ATTRIBUTES children and feeds each
 * one to processAttribute, which keeps JOB_NAME and hands every other tag back to the parser. The
 * shared convertor then applies the "MSSQL Agent Job" defaults and the common database settings.
 * Last, the job name is written as the %%DB-SSA_NAME auto-edit. Parsing must come first, because
 * both conversion steps read the sqlAgentData instance that the parser fills.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTask;

import org.w3c.dom.Element;

public class SqlAgentTask extends ZenaTask {

    public static final String XML_ATTRIBUTE_SQL_AGENT_JOB_NAME = "JOB_NAME";

    private final SqlTaskParser sqlTaskParser;

    private final SqlAgentData sqlAgentData = new SqlAgentData();

    public SqlAgentTask(Element entityDefinition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefinition, job);

        // The parser writes into the same sqlAgentData object that the convertor reads later, and
        // this shared object is how the two are linked.
        sqlTaskParser = new SqlTaskParser(entitiesDefinitionsManager, XmlElement.ofNullable(getEntityDefinition()), sqlAgentData);
    }

    @Override
    protected void convertTaskType() {
        sqlTaskParser.parseTask(this::processAttribute, getEntityAttributes());

        SqlTaskConvertor sqlTaskConvertor = new SqlTaskConvertor(sqlAgentData, job, zenaVariablesHandler);
        // Defaults are applied before convert(), so the common steps add their auto-edits after
        // the defaults are set.
        sqlTaskConvertor.setDefaultValues("MSSQL Agent Job");
        sqlTaskConvertor.convert();

        convertSqlAgentJobName();
    }

    void processAttribute(XmlElement attribute){
        String tagName = attribute.getTagName();
        String innerText = attribute.getText();

        // Only JOB_NAME is handled here; FORMAT, APPEND_OUTPUT and any other tag go to the shared
        // parser, which ignores tags it does not know.
        if (XML_ATTRIBUTE_SQL_AGENT_JOB_NAME.equals(tagName)) {
            sqlAgentData.JOB_NAME = innerText;
        } else {
            sqlTaskParser.processAttribute(attribute);
        }
    }

    private void convertSqlAgentJobName() {
        // If no JOB_NAME attribute was seen, the field is still the empty string from
        // SqlAgentData.
        String jobName = zenaVariablesHandler.annotateVariables(sqlAgentData.JOB_NAME);

        job.addAutoEdits("%%DB-SSA_NAME", jobName);
    }

    @Override
    public String getControlMTaskType() {
        return "Job";
    }

}
