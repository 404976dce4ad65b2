/*
 * Defines one method that builds a DraftWriter from a given DataAccumulator.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;

public interface DraftWriterSupplier {
    public DraftWriter getDraftWriter(DataAccumulator dataAccumulator);
}
