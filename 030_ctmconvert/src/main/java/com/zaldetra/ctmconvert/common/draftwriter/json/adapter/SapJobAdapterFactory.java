/*
 * Picks the SAP job adapter for an entity from its APPL_FORM attribute and its SAPR3 mode or
 * process-type variables. Any entity that matches none of the cases is handed to the generic dummy
 * conversion. isSapJob is a separate APPL_TYPE test that createSapJobAdapter itself does not call.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class SapJobAdapterFactory {
    private SapJobAdapterFactory() {
        //prevent instantiation of this class.
    }

    public static SchedEntityAdapter<?> createSapJobAdapter(SchedEntity entity, SchedEntity parent) {
        // The three tests cannot overlap. Copy and create both need "SAP R3" but differ in
        // %%SAPR3-JOB_MODE, and the BW test needs a different APPL_FORM, so reordering the
        // branches would not change the outcome.
        if (isSapR3CopyJob(entity)) {
            return new SapR3CopyJobAdapter(entity, parent);
        } else if (isSapBWProcessChain(entity)) {
            return new SapBWProcessChainAdapter(entity, parent);
        } else if (isSapR3CreateJob(entity)) {
            return new SapR3CreateJobAdapter(entity, parent);
        } else {
            return SchedEntityAdapterFactory.convertUnsupportedEntityToDummy(entity, parent);
        }
    }

    private static boolean isSapR3CreateJob(SchedEntity entity) {
        // For example, APPL_FORM "SAP R3" with JOB_MODE "CREATE" matches here. The same form with
        // "RUN_COPY" matches the copy test instead, and any other mode falls through to the dummy
        // conversion.
        return "SAP R3".equals(entity.getAttr("APPL_FORM")) && "CREATE".equals(entity.getVariable("%%SAPR3-JOB_MODE"));
    }


    private static boolean isSapBWProcessChain(SchedEntity entity) {
        return "SAP Business Warehouse".equals(entity.getAttr("APPL_FORM")) && "ProcessChain".equals(entity.getVariable("%%SAPR3-PROCESS_TYPE"));
    }

    public static boolean isSapJob(SchedEntity entity) {
        return "SAP".equals(entity.getAttr("APPL_TYPE"));
    }

    private static boolean isSapR3CopyJob(SchedEntity entity) {
        return "SAP R3".equals(entity.getAttr("APPL_FORM")) && "RUN_COPY".equals(entity.getVariable("%%SAPR3-JOB_MODE"));

    }
}
