/*
 * Recognises SQL jobs by their host type attribute and supplies an SQLJobConvertor for them.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

public class DBConvertorFactory {


    public DBConvertorFactory(UC4Job uc4Job) {
        this.uc4Job = uc4Job;
    }

    public boolean isSQLType() {
        UC4Object obj = uc4Job.getObj();
        String hostType = obj.getAttribute("HostATTR_Type");
        // A null host type counts as not SQL.
        return (hostType != null && hostType.equals(UC4Globals.SQL_TYPE)) ? true : false;
    }

    public CmConvertor getConvertor() {
        return new SQLJobConvertor();
    }

    private UC4Job uc4Job;
}
