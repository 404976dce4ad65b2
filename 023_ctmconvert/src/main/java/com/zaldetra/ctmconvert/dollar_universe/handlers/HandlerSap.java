/*
 * Records the SAP job name of each upr from its "sap_xbp2" entries, keyed by PARENT_UPR. This lets
 * later steps ask whether a upr is an SAP job and which name it carries.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;

public class HandlerSap {
    private HashMap<String, String> uprIdToName = new HashMap<>();

    public void updateNameMap(IAttrHolder upr)
    {
        // sap_xbp2 jobname is related to specific upr
        String type = upr.getAttr("ENTRY_TYPE");
        if (!type.equalsIgnoreCase("sap_xbp2")) {
            return;
        }

        String uprId = upr.getAttr("PARENT_UPR");
        String realName = upr.getAttr("jobname");
        // A later sap_xbp2 entry for the same upr replaces the earlier name.
        uprIdToName.put(uprId, realName);
    }

    public boolean isUprSap(String uprId) {
        return uprIdToName.containsKey(uprId);
    }

    /**
     * Returns null for a upr that was never recorded.
     */
    public String getSapName(String uprId) {
        if (!isUprSap(uprId)) {
            return null;
        }
        return uprIdToName.get(uprId);
    }
}
