/*
 * Lists the object types an export folder can hold, each tied to the XML root element name that
 * identifies its files.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

enum class RedwoodBPAEntryType(val tagName: String) {
    APPLICATIONS_ENTRY("Application"),
    EVENTS_ENTRY("EventDefinition"),
    JOBS_ENTRY("JobDefinition"),
    PARTITIONS_ENTRY("Partition"),
    PROCESS_SERVERS_ENTRY("ProcessServer"),
    QUEUES_ENTRY("Queue"),
    TIME_WINDOWS_ENTRY("TimeWindow"),
    SAP_SYSTEM_ENTRY("SAPSystem"),
    /**
     * NOT_SPECIFIED and ROOT share a placeholder tag; the importer's folder search asks only for
     * the eight types above.
     */
    NOT_SPECIFIED("not_specified"),
    ROOT("not_specified");
}
