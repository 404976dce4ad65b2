package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

/**
 * HdpHandler for session with no hdp or session meant to be converted
 * ignoring hdp
 */
public class NoHDP implements HdpHandler.HdpExpressionHandler{
		public boolean ishdp() {
			return false;
		}

		@Override
		public String manipulateAssitngJobCondion(String leftExpr, String condName) {
			return condName;
		}



}
