/*
 * Pairs an event name with its parsed XML document; one shared sentinel instance means "no event",
 * and isEmpty tests identity with it, not content.
 */
package com.zaldetra.ctmconvert.dSeries.file_monitor;

import org.w3c.dom.Document;

public class EventItem {
    private static final EventItem EMPTY_EVENT_ITEM = new EventItem("", null);
    public final String name;
    public final Document document;

    public EventItem(String name, Document document) {
        this.name = name;
        this.document = document;
    }

    public boolean isEmpty() {
        return this == EMPTY_EVENT_ITEM;
    }

    public static EventItem empty() {
        return EMPTY_EVENT_ITEM;
    }
}
