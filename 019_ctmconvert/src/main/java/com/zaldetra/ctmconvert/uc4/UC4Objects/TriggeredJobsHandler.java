/*
 * Expands event tasks among a parent object's children into the objects those events trigger. The
 * constructor makes UC4EventsHandler scan the event scripts and keeps copies of its event-to-names
 * and job-to-events maps. getChildrenWithTriggeredJobs walks the parent's event children and looks
 * up each event's triggered names. It appends one cloned task per triggered object through
 * createTriggeredUC4Objects, and removes the event task only when all of them were added. Missing
 * objects and warning messages are recorded per event name and read back through the getters.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.uc4.UC4Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class TriggeredJobsHandler {

    /**
     * Event name mapped to the distinct object names its script triggers.
     */
    private Map<String, List<String>> eventsToTriggeredJobs;
    private Map<String, List<UC4Object>> jobToTriggeringEventMap;

    /**
     * Per event, the triggered names that uc4ObjectTablesMap could not resolve.
     */
    private Map<String, List<String>> eventNameToMisingObjectsNamesMap;
    /**
     * Per event, the warning messages raised while it was being expanded.
     */
    private Map<String, Set<NewMessage>> eventNameToMessagesMap;

    private UC4ObjectTablesMap uc4ObjectTablesMap;

    public TriggeredJobsHandler(UC4EventsHandler uc4EventsHandler, UC4ObjectTablesMap uc4ObjectTablesMap) {
        this.uc4ObjectTablesMap = uc4ObjectTablesMap;

        // Must run before the two maps below are read, since that scan is what fills them; copies
        // taken earlier would be empty.
        uc4EventsHandler.findTriggeredUC4ObjectNames();

        eventsToTriggeredJobs = uc4EventsHandler.getEventNameToTriggeredUC4ObjectsMap();
        jobToTriggeringEventMap = uc4EventsHandler.getJobNameToTriggerringEventMap();
        eventNameToMisingObjectsNamesMap = new HashMap<>();
        eventNameToMessagesMap = new HashMap<>();
    }

    /**
     * Works on the list that root.getChildren() returns, so additions and removals change the
     * root's own children; the result is that same list.
     */
    public AttrHolderList getChildrenWithTriggeredJobs(UC4Object root) {
        AttrHolderList ret = root.getChildren();
        Predicate<? super IAttrHolder> eventPredicate = t -> t.getAttr("task_OType").equals(UC4Globals.UC4_TYPES.EVNT.name());

        // Events are gathered into a separate list first, so ret can be changed inside the loop
        // without disturbing the stream.
        List<IAttrHolder> listOfEvents = ret
                .stream()
                .filter(eventPredicate)
                .collect(Collectors.toList());

        for (IAttrHolder iAttrHolder : listOfEvents) {
            String eventName = iAttrHolder.getAttr("task_Object");
            List<String> triggereUC4ObjectsList = eventsToTriggeredJobs.get(eventName);
            // An event that triggers root itself is not expanded and only gets warning WRN8058
            // naming root, e.g. event E under parent P whose script activates P.
            boolean isTriggerJobsContainsParent = isListContainsParent(root, triggereUC4ObjectsList);
            if (triggereUC4ObjectsList != null && !triggereUC4ObjectsList.isEmpty() && !isTriggerJobsContainsParent) {
                boolean isAllChildsAdded = createTriggeredUC4Objects(ret, iAttrHolder, triggereUC4ObjectsList, eventName);
                // The event task is dropped only when every triggered object replaced it;
                // otherwise it stays in the children.
                if (isAllChildsAdded)
                    ret.remove(iAttrHolder);

            } else if (isTriggerJobsContainsParent) {
                addMessageToEvent(eventName, "WRN8058", root.getName());
            }
        }

        return ret;
    }

    /**
     * True when any triggered name equals the parent's name exactly; a null list gives false.
     */
    private boolean isListContainsParent(UC4Object parent, List<String> triggereUC4ObjectsList) {
        Predicate<? super String> parentNamePredicate = jobName -> jobName.equals(parent.getName());

        if (triggereUC4ObjectsList != null) {
            return !triggereUC4ObjectsList
                    .stream()
                    .filter(parentNamePredicate)
                    .collect(Collectors.toList())
                    .isEmpty();
        }

        return false;
    }

    /**
     * Creates the event's message set on first use, then adds a new message built from the id and
     * parameters.
     */
    private void addMessageToEvent(String eventName, String msgId, String... messageParams) {
        if (eventNameToMessagesMap.get(eventName) == null) {
            Set<NewMessage> messagesList = new HashSet<>();
            eventNameToMessagesMap.put(eventName, messagesList);
        }

        Set<NewMessage> messagesList = eventNameToMessagesMap.get(eventName);
        NewMessage msg = new NewMessage(msgId, messageParams);
        messagesList.add(msg);
    }

    /**
     * Builds the clones in a temporary list and commits them only if the loop finishes, so one
     * missing or event-typed object leaves the children unchanged. Returns true only when every
     * name resolved and none was an event.
     */
    private boolean createTriggeredUC4Objects(AttrHolderList uc4ChildrenList, IAttrHolder iAttrHolder, List<String> triggereUC4ObjectsList, String eventName) {
        AttrHolderList tempAttrHolderList = new AttrHolderList();
        boolean isAllChildsAdded = !triggereUC4ObjectsList.isEmpty();

        for (String triggeredObjectName : triggereUC4ObjectsList) {
            UC4Object uc4Object = uc4ObjectTablesMap.getObjById(triggeredObjectName);

            if (uc4Object == null) {
                isAllChildsAdded = false;
                handleMissingObjects(eventName, triggeredObjectName);
                tempAttrHolderList = null;
                break;
            }

            // Each new child starts as a clone of the event task, then gets the triggered object's
            // name and type.
            AttrHolder newAttrHolderForEventChild = ((AttrHolder) iAttrHolder).clone();
            UC4Globals.UC4_TYPES type = uc4Object.getType();
            String objectName = uc4Object.getName();

            newAttrHolderForEventChild.setAttr("task_Object", objectName);
            newAttrHolderForEventChild.setAttr("task_OType", type.name());

            //If event is trigerred by event we need to cancel this action and add WRN8059 message to event
            if (type.name().equals(UC4Globals.UC4_TYPES.EVNT.name())) {
                addMessageToEvent(eventName, "WRN8059", objectName);
                isAllChildsAdded = false;
                tempAttrHolderList = null;
                break;
            }

            // Tags the child with the name of the event that produced it.
            newAttrHolderForEventChild.appendAttr("isEvent", eventName);

            tempAttrHolderList.add(newAttrHolderForEventChild);
        }

        // tempAttrHolderList is null after either break, so a partial set of clones is never
        // added.
        if (tempAttrHolderList != null) {
            uc4ChildrenList.addAll(tempAttrHolderList);
        }

        return isAllChildsAdded;
    }

    /**
     * If the event already has a list without this name, the name is appended. In any other case,
     * including a name already listed, the event's list is replaced by a new list holding only
     * this name.
     */
    private void handleMissingObjects(String eventName, String triggeredObjectName) {
        if (eventNameToMisingObjectsNamesMap.containsKey(eventName) && !eventNameToMisingObjectsNamesMap.get(eventName).contains(triggeredObjectName)) {
            eventNameToMisingObjectsNamesMap.get(eventName).add(triggeredObjectName);
        } else {
            List<String> missingObjects = new ArrayList<>();
            missingObjects.add(triggeredObjectName);
            eventNameToMisingObjectsNamesMap.put(eventName, missingObjects);
        }
    }

    /**
     * The stored keys come from upper-cased script lines, so the lookup name is upper-cased to
     * match; "job_a" finds the entry for "JOB_A".
     */
    public List<UC4Object> getEventforJob(String objectName) {
        return jobToTriggeringEventMap.get(objectName.toUpperCase());
    }

    /**
     * Null when no name was missing for that event.
     */
    public List<String> getEventNameToMisingObjectsNamesMapByEventName(String eventName) {
        return eventNameToMisingObjectsNamesMap.get(eventName);
    }

    public Set<NewMessage> getMessagesForEvent(String eventName) {
        return eventNameToMessagesMap.get(eventName);
    }
}
