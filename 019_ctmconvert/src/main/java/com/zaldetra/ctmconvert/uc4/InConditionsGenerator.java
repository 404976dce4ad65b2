/*
 * Builds the in-conditions of a UC4 job from the predecessor links of the UC4 job chain (JOBP)
 * that holds it. generateInConds finds the job's own task in the parent process flow by its task
 * number and line number, then reads that task's predecessor records. Each predecessor becomes a
 * condition name through ConditionFormat, and external predecessors go through getPredEntityXTRNL.
 * Jobs with no parent, or whose parent is not a job chain, get an empty list.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectProcessFlow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class InConditionsGenerator {
    /**
     * Key, on a predecessor record, of the line number that identifies the predecessor task within
     * the process flow.
     */
    static final String PRE_PRE_LNR = "pre_PreLnr";
    UC4Job uc4Job;
    ConditionFormat conditionFormat;

    public InConditionsGenerator(UC4Job uc4Job, ConditionFormat conditionFormat) {
        this.uc4Job = uc4Job;
        this.conditionFormat = conditionFormat;
    }


    public List<Properties> generateInConds(UC4Defs sourceDefinitions) {
        List<Properties> inconds = new ArrayList<Properties>();
        // Conditions are OR-ed unless the task's when_WCTypeAND attribute is exactly "1"; the same
        // relation is used for every condition of this job.
        String and_or = "OR";
        if (uc4Job.getParent() != null &&
                uc4Job.getParent().getObj().getType().equals(UC4Globals.UC4_TYPES.JOBP)) {
            // this is a jobChain job, therefore the predecessors are from the parent jobChain
            UC4ObjectProcessFlow processFlow = (UC4ObjectProcessFlow) uc4Job.getParent().getObj();
            String taskIdnr = uc4Job.getUc4TaskAttr().getAttr("task_Idnr");
            String taskLnr = uc4Job.getUc4TaskAttr().getAttr("task_Lnr");
            AttrHolderList jobPreds = processFlow.getJobPredAttributesByJob(taskIdnr, taskLnr);
            // No predecessor records means the job has no in-conditions.
            if (jobPreds == null)
                return inconds;
            String WCTypeAND = uc4Job.getUc4TaskAttr().getAttr("when_WCTypeAND");
            if (WCTypeAND != null && WCTypeAND.equals("1")) {
                and_or = "AND";
            }
            // Names already added; a predecessor that yields a name seen before adds no second
            // condition.
            Set<String> condNames = new HashSet<>();
            for (IAttrHolder preRec : jobPreds) {
                String pre_object_name =
                        processFlow.getTaskObjectByLnr(preRec.getAttr(PRE_PRE_LNR));
                if (doesStartTaskConditionsIncluded(pre_object_name)) {
                    //the predecessor is the job chain starting point therefore we should ignore it
                    continue;
                }

                String condName = conditionFormat.buildConditionName(processFlow, preRec);
                // The rule is read on each pass; when it names the target job with {TO_JOB},
                // sourceDefinitions makes the name unique.
                String format = uc4Job.getRules().getStringRule("UC4 rules", new String[]{"CONDITION_CONVENTION_FORMAT", "FORMAT"});
                if (format.contains("{TO_JOB}")) {
                    condName = sourceDefinitions.getUniqueInConditionName(condName);
                }

                String pre_object_type = processFlow.getTaskObjectTypeByLnr(preRec.getAttr(PRE_PRE_LNR));
                if (pre_object_type != null) {
                    // An external predecessor replaces whatever name was built above, including
                    // any uniqueness step, with the external-dependency name.
                    if (pre_object_type.equalsIgnoreCase("<XTRNL>")) {
                        condName = getPredEntityXTRNL(processFlow, preRec, pre_object_name);
                    }
                }
                if (!condNames.contains(condName)) {
                    // Each condition uses the date ODAT together with the AND/OR relation chosen
                    // above.
                    inconds.add(Globs.makeInCond(condName, "ODAT", and_or));
                    condNames.add(condName);
                }
            }
            return inconds;
        } else {
            //the parent is not a Job Chain, so no in-conditions are generated
            return inconds;
        }
    }

    private String getPredEntityXTRNL(UC4ObjectProcessFlow processFlow, IAttrHolder preRec,
                                      String pre_object_name) {
        // The predecessor's own task record, found by the same line number, holds the cale and
        // root attributes used below.
        IAttrHolder taskRec = processFlow.getPreRecByLnr(preRec.getAttr(PRE_PRE_LNR));
        String condName = "";
        if (taskRec.getAttr("cale").equals("YES")) {
            //calendar attribute of the external task is not supported in convert to CTM
            Reporter.addMessage(uc4Job.getMessages(), "WRN8023", uc4Job.generateUniqueID()
                    , new String[]{taskRec.getAttr("root")});
        }
        condName = conditionFormat.buildConditionNameForInExternalDependency(processFlow, preRec);

        if (uc4Job.getSourceDefinitions().getObjById(pre_object_name) == null) {
            //external task does not exist in input file; the condition is added to the job anyway
            Reporter.addMessage(uc4Job.getMessages(), "WRN8004", uc4Job.generateUniqueID(),
                    new String[]{pre_object_name, condName});
        }
        return condName;
    }

    private boolean doesStartTaskConditionsIncluded(String pre_object_name) {
        // True only for a predecessor named "start" in any letter case, and only when the job's
        // getConvertStartEND is false; a null name is never skipped.
        return pre_object_name != null && pre_object_name.toLowerCase().equals("start") && (!uc4Job.getConvertStartEND());
    }
}
