/*
 * Saves one SQL connection profile for each agent whose template is "mssqlserver", named from CP_
 * plus the agent name.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.CommonConnectionsHelper;
import com.zaldetra.ctmconvert.dSeries.assessment.AgentData;

import java.util.Collection;

public class DSeriesConnectionsHelper {

    public static void saveConnections(Collection<AgentData> agents) {
        // Calling equals on the literal means an agent with a null template is skipped rather than
        // throwing.
        agents.stream().filter(agent -> "mssqlserver".equals(agent.template())).forEach(agent -> CommonConnectionsHelper.saveSqlConnection(CommonConnectionsHelper.getValidatedDatabaseConnectionProfileName("CP_"+ agent.name()), agent.description(), "MSSQL", "dbName", agent.address(), agent.port(), agent.firstLogin(), agent.firstCred(), false));
    }
}
