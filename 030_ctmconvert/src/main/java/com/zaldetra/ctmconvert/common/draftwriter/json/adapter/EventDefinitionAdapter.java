/*
 * Turns a list of condition Properties into an EventDefinition of a given type. Each non-null
 * Properties becomes an Event built from its NAME and a resolved date. Bracket and OR operator
 * items are placed around it according to OP and AND_OR. Every item is flattened, in input order,
 * into the single events list that getEventDefinition returns.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.events.OpEvent;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

public class EventDefinitionAdapter {
    private static final String ORDER_DATE = "OrderDate";
    private static final String ANY_DATE = "AnyDate";
    private static final String PREV = "PreviousOrderDate";
    private static final String NEXT = "NextOrderDate";

    private final EventDefinition.Type type;
    private final List<Properties> conditions;
    static final String CLOSE_BRACKET = ")";
    static final String OPEN_BRACKET = "(";
    static final String OR = "OR";

    public EventDefinitionAdapter(List<Properties> conditions, EventDefinition.Type type) {
        this.conditions = conditions;
        this.type = type;
    }

    /**
     * Null entries are skipped. Each condition adds one to three items, and the original order is
     * kept.
     */
    private List<Object> getEvents() {
        return conditions.stream().filter((Objects::nonNull)).map(this::createEvent).
                flatMap(Collection::stream).
                collect(Collectors.toList());
    }

    private List<Object> createEvent(Properties properties) {
        return orderEventList(properties);
    }

    private String getOdat(Properties properties) {
        String dateType = ORDER_DATE;
        // A missing ODATE means OrderDate. "****" and "STAT" become AnyDate, while NEXT and PREV
        // map to their own names. A value that GlobalFunctions.isValidDate accepts as MMdd is kept
        // as is. Anything else falls back to OrderDate.
        String odate = Optional.ofNullable(properties.getProperty("ODATE")).orElse(ORDER_DATE);
        switch (odate) {
            case "****":
            case "STAT":
                dateType = ANY_DATE;
                break;
            case "NEXT":
                dateType = NEXT;
                break;
            case "PREV":
                dateType = PREV;
                break;
            default:
                if (isMMDD(odate)) {
                    dateType = odate;
                }
        }
        return dateType;
    }


    private List<Object> orderEventList(Properties properties) {
        String odate = getOdat(properties);
        String op = Optional.ofNullable(properties.getProperty("OP")).orElse("");
        String andOr = Optional.ofNullable(properties.getProperty("AND_OR")).orElse("");

        return createOrderedEvents(properties, odate, op, andOr);

    }

    private List<Object> createOrderedEvents(Properties properties, String odate, String op, String andOr) {
        List<Object> eventList = new ArrayList<>();
        // NAME is required: if it is missing, toString throws a NullPointerException.
        Event event = new Event()
                .withEvent(properties.get("NAME").toString())
                .withDate(odate);

        // An open bracket comes before the event, as in [(, event], and a close bracket comes
        // after it, as in [event, )]. Any other OP gives a plain event.
        if (op.equals(OPEN_BRACKET)) {
            eventList = addEventsToList(OpEvent.fromValue(op), event, andOr);
        } else if (op.equals(CLOSE_BRACKET)) {
            eventList = addEventsToList(event, OpEvent.fromValue(op), andOr);
        } else {
            eventList.add(event);
            // Without a bracket, an OR item follows the event when AND_OR is exactly "OR" or "O".
            if (andOr.equals(OR) || andOr.equals("O")) {
                eventList.add(OpEvent.fromValue(OR));
            }
        }
        return eventList;
    }


    private List<Object> addEventsToList(Object firstItem, Object secondItem, String andOr) {
        List<Object> eventsList = new ArrayList<>();
        eventsList.add(firstItem);
        eventsList.add(secondItem);
        // With a bracket, only AND_OR equal to "O" appends an OR item. The full word "OR" adds
        // nothing here, unlike in the bracket-free branch. So OP "(" with AND_OR "O" gives [(,
        // event, OR].
        if (andOr.equals("O")) {
            eventsList.add(OpEvent.fromValue(OR));
        }
        return eventsList;
    }

    private boolean isMMDD(String odate) {
        return GlobalFunctions.isValidDate(odate, "MMdd");
    }

    public EventDefinition getEventDefinition() {
        // The events list is rebuilt from the conditions on every call.
        return new EventDefinition().withType(type).withEvents((getEvents()));
    }

}
