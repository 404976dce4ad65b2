/*
 * Builds the Dummy end-folder job attached to a file-watcher resource, plus the conditions that
 * connect it. buildEndFolderJobForFW makes the job and gives it an in-condition named from the
 * resource. getOutConditionForEndFolderJob makes the matching out-condition, which
 * getCode7OnDoStmt can wrap into an on-do statement. Names come from a format chosen by the rules,
 * with "%s_" plus the resource name as the argument, so a "%s" remains in them for a later
 * String.format to fill.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseGlobals;
import com.zaldetra.ctmconvert.dollar_universe.utils.DollarUniverseUtils;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;

import java.util.Properties;

import org.jetbrains.annotations.NotNull;

public class HandlerEndFolderDummyJobForFileWatcher {


    private RulesDataSet rules;
    private UniqueConditionNameGenerator uniqueConditionNameGenerator;

    public HandlerEndFolderDummyJobForFileWatcher(RulesDataSet rules, UniqueConditionNameGenerator uniqueConditionNameGenerator) {

        this.rules = rules;
        this.uniqueConditionNameGenerator = uniqueConditionNameGenerator;
    }


    public AssistingJob buildEndFolderJobForFW(IAttrHolder uprExtAttrs, String fWjobName) {
        AssistingJob toRet = new AssistingJob(SchedEntity.TYPE.JOB);
        toRet.setAttribute("JOBNAME",
                String.format(DollarUniverseGlobals.END_FOLDER_JOB_NAME_FORMAT, "%s_" + uprExtAttrs.getAttr("res")));
        toRet.setAttribute("TASKTYPE", "Dummy");
        toRet.setAttribute("NODEID", uprExtAttrs.getAttr("NODE"));
        toRet.setAttribute("END_FOLDER", "Y");
        toRet.setAttribute("DESCRIPTION",
                String.format(DollarUniverseGlobals.END_FOLDER_JOB_DESCRIPTION, fWjobName));

        Properties inCond = getInConditionForEndFolderJob(uprExtAttrs.getAttr("res"));
        toRet.addInCondition(inCond);

        return toRet;
    }

    @NotNull
    public static Properties getCode7OnDoStmt(Properties outCond) {
        Properties stmt = new Properties();
        stmt.setProperty("CODE", "COMPSTAT EQ 7");
        stmt.setProperty("STMT", "*");
        stmt.setProperty("ACTION", "DOCOND");
        stmt.setProperty("NAME", outCond.get("NAME").toString());
        stmt.setProperty("ODATE", outCond.get("ODATE").toString());
        stmt.setProperty("SIGN", outCond.get("SIGN").toString());
        return stmt;
    }

    public Properties getOutConditionForEndFolderJob(String res) {
        Properties outCond = new Properties();
        // Only the out-condition name goes through the generator; the in-condition built from the
        // same res uses the name exactly as formatted.
        outCond.put("NAME", uniqueConditionNameGenerator.getUniqueOutConditionName(
                buildConditionName(res)
        )
        );
        outCond.put("ODATE", "ODAT");
        outCond.put("SIGN", "ADD");
        return outCond;
    }

    public Properties getInConditionForEndFolderJob(String res) {
        Properties inCond = new Properties();
        inCond.put("NAME",
                buildConditionName(res));
        inCond.put("ODATE", "ODAT");
        inCond.put("AND_OR", "AND");
        return inCond;
    }

    private String buildConditionName(String res) {
        return String.format(getConditionFormatForEndFolderJob(rules), "%s_" + res);
    }

    /**
     * Rules in the AtoB condition format pick the new format constant; otherwise the older one is
     * used.
     */
    public String getConditionFormatForEndFolderJob(RulesDataSet rules) {
        boolean isAtoBFormat = DollarUniverseUtils.isAtoBConditionFormat(rules);
        if (isAtoBFormat) {
            return DollarUniverseGlobals.END_FOLDER_COND_NAME_NEW_FORMAT_TRIGGERED_BY_FW;
        }
        return DollarUniverseGlobals.END_FOLDER_COND_NAME_FORMAT_TRIGGERED_BY_FW;
    }
}
