/*
 * Expression handler for sessions that use HDP. It reports itself as HDP and appends _%%NODEID to
 * a condition name only when the left expression is exactly same. For example, COND1 becomes
 * COND1_%%NODEID; any other left expression returns the name unchanged.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSession;

/**
 * Hdp configuration for hdp session
 *
 */
public class RealHdpHendler   implements HdpHandler.HdpExpressionHandler {


    /**
     * Both arguments are ignored and nothing is stored.
     */
    public RealHdpHendler(Integer uprocNumber, DollarUniverseSession deepParserInstance) {
    }

    @Override
    public boolean ishdp() {
        return true;
    }

    @Override
    public String manipulateAssitngJobCondion(String leftExpr, String condName) {
        if (leftExpr.equals("same"))
        {
            return condName +"_%%NODEID";
        }

        return condName;
    }

}
