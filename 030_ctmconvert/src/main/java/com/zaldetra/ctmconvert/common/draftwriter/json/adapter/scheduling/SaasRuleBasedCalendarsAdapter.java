/*
 * Subclass of RuleBasedCalendarsAdapter that hands its constructor arguments to the parent
 * unchanged and overrides getCalendar only to call the parent version, so each calendar is built
 * exactly as the parent builds it.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.scheduling.RuleBasedCalendar;

import java.util.List;
import java.util.Properties;

public class SaasRuleBasedCalendarsAdapter extends RuleBasedCalendarsAdapter {

    public SaasRuleBasedCalendarsAdapter(List<Properties> schedEntityCalendars, SchedEntity.TYPE schedType, String rbcRelationship) {
        super(schedEntityCalendars, schedType, rbcRelationship);
    }

    @Override
    public RuleBasedCalendar getCalendar(Properties cal) {
        return super.getCalendar(cal);
    }
}
