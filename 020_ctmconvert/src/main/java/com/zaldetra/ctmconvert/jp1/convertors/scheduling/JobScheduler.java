/*
 * Schedules a single job from the rules of the nearest jobnet with rules, starting the search at
 * the job itself. accept looks up those rules, resolves the job's workspace entity and finds the
 * group calendar above the job. It then adds every RBC built by RulesConvertor to that one job.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.convertors.JP1Calendar;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * gets the rules of the job, either from its scheduled jobnet or from the job itself as a scheduled
 * jobnet, and for every rule add to the job the relevant Daily RBC.
 */
public class JobScheduler implements Consumer<Integer> {

    private final OnMemoryStorer dataObject;
    private final Jp1Scheduler.DataObjectEntityToCtmJobResolver dataObjectEntityToCtmJobResolver;
    private final Jp1Scheduler.GroupIdToCalendarResolver calendarResolver;

    public JobScheduler(OnMemoryStorer dataObject,
            Jp1Scheduler.DataObjectEntityToCtmJobResolver dataObjectEntityToCtmJobResolver,
            Jp1Scheduler.GroupIdToCalendarResolver calendarResolver) {
        this.dataObject = dataObject;
        this.dataObjectEntityToCtmJobResolver = dataObjectEntityToCtmJobResolver;
        this.calendarResolver = calendarResolver;
    }

    @Override
    public void accept(final Integer jobId) {
        // A new rules getter is built on each call over the stored dataObject, so no lookup state
        // carries over between jobs.
        Jp1Scheduler.RulesGetter rulesGetter = new FirstScheduledJobnetRulesGetter(dataObject);
        List<JobnetRule> rules = rulesGetter.getRules(jobId);
        WorkspaceEntity job = dataObjectEntityToCtmJobResolver
                .getWorkspaceEntityFromDataObjectEntityId(jobId);
        // Unlike DailyCyclicHandler, the calendar is searched from the job, not from the jobnet
        // that owns the rules.
        Optional<JP1Calendar> calendar = new CalendarGetter().getCalendar(jobId, dataObject,
                calendarResolver);
        // Each RBC Properties object is added to the job separately through addScheduling.
        new RulesConvertor(new RbcFactory(calendar)).createRbcs(rules).forEach(job::addScheduling);
    }

}
