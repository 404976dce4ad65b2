/*
 * Finds the JP1 calendar that governs an entity by walking up its ancestors. getCalendar first
 * asks the DataObject for the first ancestor that is a group carrying an op or cl attribute. It
 * then passes that group id to the supplied resolver. An empty Optional at either step yields an
 * empty result. No state is kept between calls, so one instance can serve any number of entities.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.jp1.convertors.JP1Calendar;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * The CalendarGetter getCalendar method finds the group of the entity via the entity id and
 * dataobject and returns an optional JP1Calendar for the group. if the entity has no group or no
 * calendar for the group an empty Optional is returned.
 *
 */
public class CalendarGetter {
    /**
     * Returns an optional JP1Calendar for the entity's group, if exists. looks for the first group
     * that has a calendar and returns it.
     * 
     * @param jobId
     *            the receiver of the calendar, can be a job/jobnet/group.
     * @param dataObject
     *            where to look for this entity
     * @param calendarResolver
     *            for getting the calendar itself.
     * @return optional calendar, empty if the entity is not in a group that has a calendar or
     *         isnt a group itself with a calendar.
     */
    public Optional<JP1Calendar> getCalendar(final Integer jobId, DataObject dataObject,
            Jp1Scheduler.GroupIdToCalendarResolver calendarResolver) {
        // The two steps must run in this order: the resolver works on group ids only, so the
        // entity id must first be turned into its governing group.
        Optional<Integer> groupId = getGroupWithCalendar(dataObject, jobId);
        return getGroupCalendar(groupId, calendarResolver);
    }

    /**
     * looks for the first ancestor that is a group with "operation times".
     * 
     * @param dataObject
     *            where to look for this entity
     * @param entityId
     *            the entity to look at
     * @return id of group with calendar, if exists.
     */
    private Optional<Integer> getGroupWithCalendar(DataObject dataObject, int entityId) {
        // group with some calendar op/cl
        Predicate<Attributes> isGroupWithCalendar = attributes -> {
            // A group counts only if its ty attribute is "g" and it has an op or a cl attribute; a
            // group with neither is skipped, and the search keeps climbing.
            if (attributes.hasAttribute("ty", "g")
                    && (attributes.hasAttribute("op") || attributes.hasAttribute("cl"))) {
                return true;
            }
            return false;
        };
        // Which ancestor counts as first, and whether the entity itself is tested, are decided by
        // getFirstAncestor.
        Optional<Integer> groupId = dataObject.getFirstAncestor(entityId, isGroupWithCalendar);
        return groupId;
    }

    /**
     * looks for the calendar for the group with operation times.
     * 
     * @param groupId
     *            the group with calendar id, or empty.
     * @param calendarResolver
     *            for resolving the groupID to the calendar
     * @return the calendar, if exists. empty otherwise.
     */
    private Optional<JP1Calendar> getGroupCalendar(Optional<Integer> groupId,
            Jp1Scheduler.GroupIdToCalendarResolver calendarResolver) {
        Optional<JP1Calendar> ret = Optional.empty();
        // The resolver is consulted only when a group was found; it may still return empty for
        // that group.
        if (groupId.isPresent()) {
            ret = calendarResolver.getGroupCalendar(groupId.get());
        }
        return ret;
    }
}
