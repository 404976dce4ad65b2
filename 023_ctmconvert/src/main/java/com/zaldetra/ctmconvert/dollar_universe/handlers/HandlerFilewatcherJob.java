/*
 * Builds the outgoing condition for a file-watcher job. getOutCondition formats a name from the
 * job's extended attributes and passes it through the shared generator so that it is unique. It
 * returns the name in a Properties object with a fixed ODATE of "ODAT" and a SIGN of "ADD". The
 * name format is chosen from the rules on every call.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseGlobals;
import com.zaldetra.ctmconvert.dollar_universe.utils.DollarUniverseUtils;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;

import java.util.Properties;

public class HandlerFilewatcherJob {
    private RulesDataSet rules;
    private UniqueConditionNameGenerator uniqueConditionNameGenerator;

    public HandlerFilewatcherJob(RulesDataSet rules,
                                 UniqueConditionNameGenerator uniqueConditionNameGenerator) {
        this.rules = rules;
        this.uniqueConditionNameGenerator = uniqueConditionNameGenerator;
    }

    public Properties getOutCondition(IAttrHolder uprExtAttrs) {
        Properties outCond = new Properties();
        outCond.put("NAME",
                uniqueConditionNameGenerator.getUniqueOutConditionName(
                        buildConditionName(uprExtAttrs)));
        outCond.put("ODATE","ODAT");
        outCond.put("SIGN","ADD");
        return outCond;
    }

    private String buildConditionName(IAttrHolder uprExtAttrs) {
        // The format string gets three arguments: "%s_" followed by res, then condno, then
        // PARENT_UPR. Arguments are inserted as they are and not parsed again, so the resulting
        // name still holds the literal "%s_" in front of the res value.
        return String.format(getConditionFormat(rules), "%s_" + uprExtAttrs.getAttr("res"),
                uprExtAttrs.getAttr("condno"), uprExtAttrs.getAttr("PARENT_UPR"));
    }

    public String getConditionFormat(RulesDataSet rules) {
        // When the rules select the A-to-B condition naming, the new format constant is used;
        // otherwise the older one is used.
        boolean isAtoBFormat = DollarUniverseUtils.isAtoBConditionFormat(rules);
        if (isAtoBFormat) {
            return DollarUniverseGlobals.FW_COND_NAME_NEW_FORMAT;
        }

        return DollarUniverseGlobals.FW_COND_NAME_FORMAT;
    }
}
