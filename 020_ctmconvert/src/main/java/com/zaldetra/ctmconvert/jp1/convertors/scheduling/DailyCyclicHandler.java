/*
 * Schedules every job directly under a jobnet with the jobnet's rules. For a jobnet id, it fetches
 * the rules and finds the group calendar above the jobnet. It converts the rules into RBC
 * Properties once, then adds that same list to each child job found by ChildrenOfTypeJobQuery. The
 * resolvers and rules getter come from the caller and are reused for every accept call.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.Queries.ChildrenOfTypeJobQuery;
import com.zaldetra.ctmconvert.jp1.convertors.JP1Calendar;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;

import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * gets the rules and calendar of the given jobnet, creates the relevant Daily RBCs, and then adds
 * them all to every child job of the jobnet.
 */
public class DailyCyclicHandler implements Consumer<Integer> {

    private DataObject dataobject;
    private Jp1Scheduler.DataObjectEntityToCtmJobResolver dataObjectEntityToCtmJobResolver;
    private Jp1Scheduler.RulesGetter rulesGetter;
    private Jp1Scheduler.GroupIdToCalendarResolver calendarResolver;

    public DailyCyclicHandler(DataObject dataobject,
            Jp1Scheduler.DataObjectEntityToCtmJobResolver dataObjectEntityToCtmJobResolver,
            Jp1Scheduler.RulesGetter rulesGetter, Jp1Scheduler.GroupIdToCalendarResolver calendarResolver) {
        this.dataobject = dataobject;
        this.dataObjectEntityToCtmJobResolver = dataObjectEntityToCtmJobResolver;
        this.rulesGetter = rulesGetter;
        this.calendarResolver = calendarResolver;
    }

    @Override
    public void accept(final Integer jobnetId) {
        // The rules and the calendar are both looked up from the jobnet, not from each child, so
        // all children share one schedule.
        List<JobnetRule> rules = rulesGetter.getRules(jobnetId);
        CalendarGetter calendarGetter = new CalendarGetter();
        Optional<JP1Calendar> calendar = calendarGetter.getCalendar(jobnetId, dataobject,
                calendarResolver);
        // The RbcFactory is built around the possibly empty calendar, and RulesConvertor uses it
        // to turn each rule into Properties.
        RbcFactory rbcFactory = new RbcFactory(calendar);
        RulesConvertor rulesConvertor = new RulesConvertor(rbcFactory);
        List<Properties> rbcs = rulesConvertor.createRbcs(rules);
        // The same Properties objects are passed to every child job's addScheduling, one call per
        // RBC.
        Consumer<Integer> adder = (dataEntityId) -> {
            WorkspaceEntity job = dataObjectEntityToCtmJobResolver
                    .getWorkspaceEntityFromDataObjectEntityId(dataEntityId);
            for (Properties rbc : rbcs) {
                job.addScheduling(rbc);
            }
        };
        // Only entities matched by the children-of-type-job query receive scheduling; the jobnet
        // itself gets none here.
        ChildrenOfTypeJobQuery newJobs = new ChildrenOfTypeJobQuery(jobnetId);
        dataobject.stream().filterEntites(newJobs).forEachEntityId(adder);
    }
}
