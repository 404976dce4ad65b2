package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.SessionManipulator;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntry;

/**
 *
 * this interface defines all the actions that may be needed to be performed when
 * a hdp (hierachical dependency) exists in the session
 */
public interface HdpHandler {

    /**
     * NoHDP always returns the condition name unchanged. RealHdpHendler adds a suffix only when
     * the left expression is "same".
     */
    interface HdpExpressionHandler {
        boolean ishdp();

        String manipulateAssitngJobCondion(String leftExpr, String condName);
    }

    /**
     * this interface defines actions required. If these actions should have real logic or not may depend
     * whether a hdp is being used
     */
    interface HdpLogicHandler {
        void createHdpScriptsDir();

        String getScriptMessgae(SchedEntity schedEntity, SessionEntry session);

        SessionManipulator.GroupsCreator getHostGroupCreator();

        void handleFatherJob(DollarUniverseJob job, String fatherHdpCondition);
    }
}
