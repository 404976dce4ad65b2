/*
 * Declares a callback that receives a scheduling entity with its serial number, plus a reporter.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;

public interface JobConsumer {
    void update(SchedEntity entity, int entitySerial);
    void updateReporter(Reporter reporter);
}
