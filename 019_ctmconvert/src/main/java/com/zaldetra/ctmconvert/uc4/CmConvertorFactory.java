/*
 * Chooses the converter for a UC4 job by testing its kind in a fixed order: OS/400 host type, then
 * CIT type, then SQL host type, then MVS host type. A job that matches none of these gets an
 * EmptyConvertor that does nothing.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.jobTypes.MVSConvertorFactory;

public class CmConvertorFactory {

    public static class EmptyConvertor implements CmConvertor {
        @Override
        public void convertToCm(UC4Job uc4Job) {
            // Do nothing, for not yet known convertors
        }
    }

    /**
     * The order matters: a job that matches more than one check gets the converter of the first
     * check it matches.
     */
    public CmConvertor getConvertor(UC4Job uc4Job, UC4Object obj) {
        String hostType = obj.getAttribute("HostATTR_Type");

        if (OS400Convertor.isOs400Type(hostType)) {
            return new OS400Convertor(uc4Job);
        }
        CITConvertorFactory citConvertorFactory = new CITConvertorFactory(uc4Job);
        if (citConvertorFactory.isCITType()) {
            return citConvertorFactory.getConvertor();
        }
        DBConvertorFactory dbConvertorFactory = new DBConvertorFactory(uc4Job);
        if (dbConvertorFactory.isSQLType()) {
            return dbConvertorFactory.getConvertor();
        }
        if (MVSConvertorFactory.isMVSType(hostType)) {
            return MVSConvertorFactory.from(uc4Job);
        }
        // Set a new empty convertor
        return new EmptyConvertor();
    }
}
