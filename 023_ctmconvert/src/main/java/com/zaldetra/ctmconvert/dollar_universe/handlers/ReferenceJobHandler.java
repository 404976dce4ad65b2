/*
 * Decides whether a Dollar Universe job is a template job and marks a job as a reference to its
 * template. The upr id is built from the session attributes and checked against the templates
 * listed for the parent's node. Jobs already placed under a "TemplateJobs" container are excluded.
 * process then adds the reference flag and a path under a fixed prefix.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseDefs;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;

public class ReferenceJobHandler {

    private IAttrHolder sessionUprAttributes;
    private DollarUniverseJob parent;
    private DollarUniverseDefs defs;
    /**
     * A public static field shared by every instance, so assigning it changes the paths built by
     * all handlers.
     */
    public static String ReferencePath_Prefix = "EXP_TemplateJobs_/";

    public ReferenceJobHandler(IAttrHolder sessionUprAttributes, DollarUniverseJob parent,
            DollarUniverseDefs defs) {
        this.sessionUprAttributes = sessionUprAttributes;
        this.parent = parent;
        this.defs = defs;
    }

    /**
     * The id is the value of the parent's upr field, then "_", then the node name. It must match
     * the form used in the template upr list of DollarUniverseDefs.
     */
    public String getUprIdBySessionUprAttributes() {
        return sessionUprAttributes.getAttr(parent.getUprFieldName()) + "_"
                       + sessionUprAttributes.getAttr("node name");
    }

    /**
     * All three checks must hold: the convert-templates rule is enabled, the id is listed for the
     * parent's node, and the job does not already sit inside a TemplateJobs container.
     */
    public boolean isTemplateJob() {
        if (defs.isConvertTemplatesRuleEnabled()
                    && defs.getTemplateUprsByNode(parent.getNodeName())
                               .contains(getUprIdBySessionUprAttributes())
                    && !isReferencedJob()) {
            return true;
        }
        return false;
    }

    /**
     * Without nodes, the job itself must be a smart table named with "TemplateJobs". Otherwise the
     * job must be a sub-table whose parent's name contains it.
     */
    private boolean isReferencedJob() {
        if (isDataWithoutNodes()) {
            return parent.getType().equals(SchedEntity.TYPE.SMART_TABLE)
                           && parent.getJobName().contains("TemplateJobs");
        }
        return parent.getType().equals(SchedEntity.TYPE.SUB_TABLE)
                       && parent.getParentName().contains("TemplateJobs");
    }

    private boolean isDataWithoutNodes() {
        return defs.isDataWithoutNodes();
    }

    public void process(DollarUniverseJob job) {
        job.addAttribute("IS_REFERENCE", "1");
        job.addAttribute("REFERENCED_PATH", referencePath(job));
    }

    /**
     * With node "N1" and upr "U" the path is "EXP_TemplateJobs_/N1/U". In data-without-nodes mode
     * the node is dropped, giving "EXP_TemplateJobs_/U".
     */
    private String referencePath(DollarUniverseJob job) {
        String prefix = ReferencePath_Prefix + job.getNodeName();
        String referenceName = job.getUprAttribute("upr");
        if (defs.isDataWithoutNodes) {
            return ReferencePath_Prefix + referenceName;
        }
        return prefix + "/" + referenceName;
    }
}
