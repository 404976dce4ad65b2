/*
 * Dispatches a SAP job node to the convertor for its job type: SapR3Convertor for SAP_JOB and
 * SapBWConvertor for SAPBW_JOB. A fresh convertor is created on each call and is handed the
 * DSeriesJob held since construction, so results are written into that job.
 */
package com.zaldetra.ctmconvert.dSeries.sap;

import com.zaldetra.ctmconvert.dSeries.DSeriesJob;
import com.zaldetra.ctmconvert.dSeries.DseriesGlobals;
import com.zaldetra.ctmconvert.dSeries.sap.r3.SapBWConvertor;
import com.zaldetra.ctmconvert.dSeries.sap.r3.SapR3Convertor;

import org.w3c.dom.Node;

public class SapHandler {

    private DSeriesJob dSeriesJob;

    public SapHandler (DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
    }

    public void convert(Node originalNode, DseriesGlobals.JOB_TYPES_ENUM jobType) {
        ISapConvertor sapConvertor = null;

        switch (jobType) {
            case SAP_JOB:
                sapConvertor = new SapR3Convertor();
                break;
            case SAPBW_JOB:
                sapConvertor = new SapBWConvertor();
                break;
            default:
                break;
        }
        sapConvertor.convert(originalNode, dSeriesJob);
    }
}
