package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.events.Event;
import com.zaldetra.ctmconvert.generated.json.models.events.OpEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * Converts condition properties into an {@link EventDefinition}.
 */
public class EventDefinitionAdapter {
    private static final String ORDER_DATE = "OrderDate";
    private static final String ANY_DATE = "AnyDate";
    private static final String PREV = "PreviousOrderDate";
    private static final String NEXT = "NextOrderDate";

    private final EventDefinition.Type type;
    private final List<Properties> conditions;

    final static String CLOSE_BRACKET = ")";
    final static String OPEN_BRACKET = "(";
    final static String OR = "OR";

    /**
     * Initializes the adapter with the conditions to convert.
     *
     * @param conditions A List of Conditions to convert.
     * @param type       The Type of Condition being serialized
     */
    public EventDefinitionAdapter(List<Properties> conditions, EventDefinition.Type type) {
        this.conditions = conditions;
        this.type = type;
    }

    /**
     * This method is the starting point of all the logics.
     *
     * @return List containing the events of all non-null conditions
     */
    private List<Object> getEvents() {
        // Null conditions are skipped. Each condition may expand to up to three items, which are
        // flattened in order.
        return conditions
                .stream()
                .filter(Objects::nonNull)
                .map(this::createEvent)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }

    /**
     * @param properties A Condition to add to the final Event.
     * @return a List Event Object
     */
    private List<Object> createEvent(Properties properties) {
        return orderEventList(properties);
    }

    /**
     * Method for proper conversion based on incoming ODATE.
     *
     * @param properties A conditions properties
     * @return Proper ODATE conversion
     */
    private String getOdat(Properties properties) {
        // A missing ODATE, or any value not handled below, gives OrderDate.
        String dateType = ORDER_DATE;
        String odate = Optional.ofNullable(properties.getProperty("ODATE"))
                .orElse(ORDER_DATE);

        switch (odate) {
            // "****" and "STAT" both mean any date.
            case "****", "STAT" -> dateType = ANY_DATE;
            case "PREV" -> dateType = PREV;
            case "NEXT" -> dateType = NEXT;
            default -> {
                // A valid MMdd value such as "0315" is passed through unchanged as the order date.
                if (isMMDD(odate)) {
                    dateType = odate;
                }
            }
        }
        return dateType;
    }

    /**
     * Method for proper ordering of the Events.
     *
     * @param properties A conditions properties
     * @return List Event with proper order
     */
    private List<Object> orderEventList(Properties properties) {
        String odate = getOdat(properties);
        String op = Optional
                .ofNullable(properties.getProperty("OP"))
                .orElse("");

        String andOr = Optional
                .ofNullable(properties.getProperty("AND_OR"))
                .orElse("");

        return createOrderedEvents(properties, odate, op, andOr);
    }

    private List<Object> createOrderedEvents(Properties properties, String odate, String op, String andOr) {
        List<Object> eventList = new ArrayList<>();
        // NAME must be present, or toString() throws NullPointerException.
        Event event =
                new Event().withEvent(properties.get("NAME").toString())
                        .withOrderDate(odate);

        // "(" goes before the event, and ")" goes after it, so groups read in source order. For
        // example, OP "(" gives ["(", event].
        if (op.equals(OPEN_BRACKET)) {
            eventList = addEventsToList(OpEvent.fromValue(op), event, andOr);
        } else if (op.equals(CLOSE_BRACKET)) {
            eventList = addEventsToList(event, OpEvent.fromValue(op), andOr);
        } else {
            eventList.add(event);
            // Without a bracket, an OR marker is appended when AND_OR is exactly "OR" or "O".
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

        // With a bracket, the OR marker is appended only when AND_OR is exactly "O".
        if (andOr.equals("O")) {
            eventsList.add(OpEvent.fromValue(OR));
        }

        return eventsList;
    }

    /**
     * Method to decide if odat is a date
     */
    private boolean isMMDD(String odate) {
        return GlobalFunctions.isValidDate(odate, "MMdd");
    }

    /**
     * Method for creating an EventDefinition Object.
     * Sets the type and events.
     *
     * @return created EventDefinition Object
     */
    public EventDefinition getEventDefinition() {
        return new EventDefinition()
                .withType(type)
                .withEvents(getEvents());
    }
}
