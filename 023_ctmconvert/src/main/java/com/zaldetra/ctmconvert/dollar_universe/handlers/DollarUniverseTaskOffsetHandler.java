/*
 * Checks a task's "offset" attribute against its start time and new-day time, and reports through
 * the message handler how the offset converts; nothing else is changed. The constructor normalises
 * both times and the offset. handle then takes one branch. A "+1D" offset with a start time is
 * classed by comparing the times as strings, any other "+" or any "-" offset gets WRN7041, and an
 * offset with neither sign produces no message.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseTaskAttributes;

public class DollarUniverseTaskOffsetHandler {

    private String formTime;

    private String newDayTime;

    private static final String midNight = "2400";

    private MessageHandler msgHandler;

    private String offset;

    public DollarUniverseTaskOffsetHandler(DollarUniverseTaskAttributes sourceTaskDefinition, String fromTime, String newDayTime, MessageHandler messageHandler) {
        // "0000" becomes "2400", so midnight sorts after every other HHMM string in the range
        // check below.
        this.formTime = ((fromTime != null) && (fromTime.equals("0000"))) ? DollarUniverseTaskOffsetHandler.midNight : fromTime;
        this.newDayTime = (newDayTime.equals("0000")) ? DollarUniverseTaskOffsetHandler.midNight : newDayTime;
        this.msgHandler = messageHandler;
        String tempOffset = sourceTaskDefinition.getAttributes().getAttr("offset");
        // A missing offset becomes "", so handle sends no message for it.
        this.offset = (tempOffset == null) ? "" : tempOffset;
    }

    public void handle() {
        if (this.offset.startsWith("+")) {
            handleOffsetWithNextDay();
        } else {
            if (this.offset.startsWith("-")) {
                handleOffsetWithPrevDay();
            }
        }
    }

    private void handleOffsetWithPrevDay() {
        issueMessageOffsetValueNotSupported();
    }

    private void handleOffsetWithNextDay() {
        // Only "+1D" or "+1d" match; "+2D", for example, goes to WRN7041.
        if ((this.offset.matches("\\+1(D|d)"))) {
            if ((this.formTime != null) && !this.formTime.isEmpty()) {
                // Next day case
                handleFromTimeWithOfssetNextDay();
            } else {
                msgHandler.handleMessage("WRN7043", new String[]{this.offset});
            }

        } else {
            issueMessageOffsetValueNotSupported();
        }
    }

    private void handleFromTimeWithOfssetNextDay() {
        boolean result = isBetweenTwoTimes(this.formTime, this.newDayTime, midNight);
        if (result) {
            issueMessageOffsetWithFromTimeNotSupported();
        } else {
            issueDiffrentForcastReportInfo();
        }
    }

    private void issueDiffrentForcastReportInfo() {
        msgHandler.handleMessage("INF7010", new String[]{});
    }

    private void issueMessageOffsetValueNotSupported() {
        msgHandler.handleMessage("WRN7041", new String[]{this.offset});
    }

    private void issueMessageOffsetWithFromTimeNotSupported() {
        msgHandler.handleMessage("WRN7042", new String[]{this.offset, this.formTime, this.newDayTime});
    }

    /**
     * Plain string comparison, which works for fixed four-digit HHMM values. With start "0800" and
     * new day "0600", "0800" >= "0600" and "0800" < "2400", so WRN7042 is issued. Start "0300"
     * fails the first test and gives INF7010.
     */
    private boolean isBetweenTwoTimes(String target, String start, String end) {
        return target.compareTo(start) >= 0 && target.compareTo(end) < 0;
    }
}
