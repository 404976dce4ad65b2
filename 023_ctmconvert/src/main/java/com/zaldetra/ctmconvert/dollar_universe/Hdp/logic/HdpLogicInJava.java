/*
 * Handles HDP entries without helper scripts. Host groups come from a
 * RelationalHdpHostGroupsCreator built from the stored hierarchy and resolver. Each job gets a
 * ctmorder command line built from its name and the entry's HDP relationship. The father-job and
 * scripts-directory hooks are empty here.
 */
package com.zaldetra.ctmconvert.dollar_universe.Hdp.logic;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.Hdp.hostgroups.RelationalHdpHostGroupsCreator;
import com.zaldetra.ctmconvert.dollar_universe.SessionManipulator;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HdpHandler;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntry;

import java.util.function.BiFunction;

public class HdpLogicInJava implements HdpHandler.HdpLogicHandler {

    private static final String MESSAGE_MONITORING_VAR_VALUE = "%%ORDERID";
    private static final String MESSAGE_MONITORING_VAR_NAME = "Monitoring_View_Variable";

    private MuHierarchy muHierarchy;

    private BiFunction<String, String, String> muToPhysicalResolver;

    /**
     * Unboxed when the message is built, so it must be non-null. When true, the command also
     * passes the monitoring variable.
     */
    private Boolean isAddConditionForMonitiringView;

    public HdpLogicInJava(MuHierarchy muHierarchy, BiFunction<String, String , String> muToPhysicalResolver, Boolean isAddConditionForMonitiringView) {
        this.muToPhysicalResolver = muToPhysicalResolver;
        this.muHierarchy = muHierarchy;
        this.isAddConditionForMonitiringView = isAddConditionForMonitiringView;
    }

    @Override
    public SessionManipulator.GroupsCreator getHostGroupCreator() {
        // A new creator is returned on each call, sharing this handler's hierarchy and resolver.
        SessionManipulator.GroupsCreator relationalHdpHostGroups = new RelationalHdpHostGroupsCreator(muHierarchy, muToPhysicalResolver);
        return relationalHdpHostGroups;
    }

    @Override
    public String getScriptMessgae(SchedEntity job, SessionEntry sessionEntry) {
        HDPRelationship hdp = sessionEntry.getHDPMU();
        String space = " ";
        // Example: for job J1 and a relationship whose node-group auto-edit value is V, the result
        // is "ctmorder -Folder %%SCHEDTAB -jobName J1 -FORCE Y -ODATE ODAT -VARIABLE %%#NODEGRP V
        // -folder_id %%$SMART_ORDERID " with a trailing space. When the flag is set, "-VARIABLE
        // %%#Monitoring_View_Variable %%ORDERID " follows.
        StringBuilder message = new StringBuilder("ctmorder").append(space);
        message.append("-Folder %%SCHEDTAB").append(space);
        message.append("-jobName").append(space).append(job.getJobName()).append(space);
        message.append("-FORCE").append(space).append("Y").append(space);
        message.append("-ODATE").append(space).append("ODAT").append(space);
        message.append("-VARIABLE %%#NODEGRP").append(space).append(hdp.getNodeGroupAutoEditValue()).append(space);
        message.append("-folder_id %%$SMART_ORDERID").append(space);
        if (isAddConditionForMonitiringView){
            message.append("-VARIABLE").append(space).append("%%#").append(MESSAGE_MONITORING_VAR_NAME).append(space).append(MESSAGE_MONITORING_VAR_VALUE).append(space);
        }
        return message.toString();
    }

    @Override
    public void handleFatherJob(DollarUniverseJob fatherJob, String headerMu) {

    }

    @Override
    public void createHdpScriptsDir() {

    }
}
