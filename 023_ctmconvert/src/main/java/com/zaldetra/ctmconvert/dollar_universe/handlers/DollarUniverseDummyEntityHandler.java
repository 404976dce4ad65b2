package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.interfaces.AttributeGetter;
import com.zaldetra.ctmconvert.interfaces.AttributeSetter;

public class DollarUniverseDummyEntityHandler {

    /**
     * Controlled by UX AUTOSEV variable
     * 
     * If it is "Y" then entity should be dummy
     * 
     */
    public boolean handle(SchedEntity.TYPE entityType, String uxAUTOSEVar, AttributeSetter attrSetter, AttributeSetter autoeditSetter, AttributeGetter attrGetter)
    {
        // Only the exact value "Y" makes the entity a dummy. Null, lowercase or any other value,
        // and entity types other than JOB and SMART_TABLE, leave it unchanged and return false.
        if( "Y".equals(uxAUTOSEVar) )
        {
            if( entityType == SchedEntity.TYPE.JOB )
            {
                return handleJob(attrSetter, autoeditSetter, attrGetter);
            }
            else if( entityType == SchedEntity.TYPE.SMART_TABLE )
            {
                return handleSmartTable(attrSetter);
            }
        }
        return false;
    }

    private boolean handleSmartTable(AttributeSetter attrSetter)
    {
        attrSetter.setAttribute("TABLE_USERDAILY", "");
        return true;
    }

    private boolean handleJob(AttributeSetter attrSetter, AttributeSetter autoeditSetter, AttributeGetter attrGetter)
    {
        // Need to save original task type as we will convert this job to be dummy one
        String applType = attrGetter.getAttr("APPL_TYPE");
        // This must run before TASKTYPE is overwritten below. The original type is kept only when
        // APPL_TYPE is absent or "OS".
        if( applType == null || "OS".equals(applType) )
        {
            autoeditSetter.setAttribute("%%$BMCWAIORIGTYPE", attrGetter.getAttr("TASKTYPE"));
        }

        attrSetter.setAttribute("TASKTYPE", "Dummy");

        return true;
    }
}
