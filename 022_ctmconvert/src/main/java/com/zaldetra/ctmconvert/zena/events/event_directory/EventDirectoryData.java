/*
 * Mutable holder for one directory event. The constructor sets every string field to empty, the
 * interval to "60" seconds and the XML element to XmlElement.nullXmlElement. emptyEvent is a
 * shared default instance. Because equals is not overridden, isEmptyEvent is true only for that
 * very instance, not for another object with empty fields.
 */
package com.zaldetra.ctmconvert.zena.events.event_directory;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class EventDirectoryData {
    public static EventDirectoryData emptyEvent = new EventDirectoryData();
    /**
     * Values are stored as given by the setters, so null can replace the empty defaults.
     */
    private String sourcePath, sourceFilemask, targetPath, writeover, operation, uid, eventJobName;
    private XmlElement eventXmlElement;
    /**
     * Interval in seconds, kept as text. EventDirectoryConvertor parses it and falls back to 1
     * minute when parsing fails.
     */
    private String cyclicInterval;

    public EventDirectoryData() {
        sourcePath = "";
        sourceFilemask = "";
        targetPath = "";
        writeover = "";
        operation = "";
        uid = "";
        eventJobName = "";
        // The default "60" seconds converts to a 1-minute cyclic interval.
        setCyclicIntervalSeconds("60");
        setEventXmlElement(XmlElement.nullXmlElement);
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourceFilemask() {
        return sourceFilemask;
    }

    public void setSourceFilemask(String sourceFilemask) {
        this.sourceFilemask = sourceFilemask;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getWriteover() {
        return writeover;
    }

    public void setWriteover(String writeover) {
        this.writeover = writeover;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEventJobName() {
        return eventJobName;
    }

    public void setEventJobName(String eventJobName) {
        this.eventJobName = eventJobName;
    }

    public XmlElement getEventXmlElement() {
        return eventXmlElement;
    }

    public void setEventXmlElement(XmlElement eventXmlElement) {
        this.eventXmlElement = eventXmlElement;
    }

    /**
     * Uses Object identity, so only the emptyEvent instance itself matches. A null argument
     * returns false.
     */
    public static boolean isEmptyEvent(EventDirectoryData data) {
        return emptyEvent.equals(data);
    }

    public String getCyclicIntervalSeconds() {
        return cyclicInterval;
    }

    public void setCyclicIntervalSeconds(String interval) {
        cyclicInterval = interval;
    }

}
