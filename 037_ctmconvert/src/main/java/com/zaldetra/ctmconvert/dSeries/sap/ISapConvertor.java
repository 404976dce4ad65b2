/*
 * Converts one SAP job XML node into settings on the given DSeriesJob.
 */
package com.zaldetra.ctmconvert.dSeries.sap;

import com.zaldetra.ctmconvert.dSeries.DSeriesJob;

import org.w3c.dom.Node;

public interface ISapConvertor {
    void convert(Node origNode, DSeriesJob dSeriesJob);
}
