/*
 * Adds MAXWAIT 00 to the attributes of a dSeries job whose "conditional" element reads true, so
 * that the converted job waits only on its order day; other jobs are left unchanged.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.Optional;

/**
 * A conditional job (a "conditional" element of "true") may stay unreleased: its application
 * completes without it. The target scheduler job therefore waits for its conditions on its order day only
 * (MAXWAIT 00) and is not kept to later days.
 */
public class ConditionalScheduleHandler {
    static final String NO_WAIT_PAST_ORDER_DAY = "00";

    private final DSeriesJob dSeriesJob;

    public ConditionalScheduleHandler(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
    }

    public void handle() {
        if (isConditional()) {
            dSeriesJob.addAttribute("MAXWAIT", NO_WAIT_PAST_ORDER_DAY);
        }
    }

    private boolean isConditional() {
        // Surrounding spaces and letter case are ignored, so " TRUE " counts; a missing element,
        // empty text or any other word leaves the job unconditional.
        return Optional.ofNullable(dSeriesJob.getRootElement().getFirstChildElementByName("conditional"))
                .map(XmlElement::getText)
                .map(String::trim)
                .filter(text -> text.equalsIgnoreCase("true"))
                .isPresent();
    }
}
