package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSession;

public class HdpHandlerFactory {

    /**
     * creates a HdpExpressionHandler according to the session's content: a real hdp handler
     * only when the session uses hdp and the given uproc is in a hdp context
     */
    public static HdpHandler.HdpExpressionHandler createHendler(Integer uprocnumber,
                                                                DollarUniverseSession deepParser) {
        if (!isSessionUsingHdp(uprocnumber,deepParser))
            return new NoHDP();

        return new RealHdpHendler(uprocnumber,deepParser);
    }

    private static boolean  isSessionUsingHdp(Integer uprocnumber, DollarUniverseSession deepParser) {
        // A null argument, a session without HDP, or a uproc outside an HDP context yields NoHDP.
        // Short-circuiting keeps null arguments from being dereferenced.
        return uprocnumber != null &&
                deepParser != null &&
                deepParser.isSessionUsingHDP() &&
                deepParser.isUprocInHdpContext(uprocnumber);
    }
}
