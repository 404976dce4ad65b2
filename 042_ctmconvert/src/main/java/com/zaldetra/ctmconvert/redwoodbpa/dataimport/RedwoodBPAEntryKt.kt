/*
 * Factory functions that build a new root or category node on each call. New nodes are needed
 * because a Swing tree node has only one parent, and adding it under another parent detaches it
 * from the old one.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

/**
 * The two roots differ only in title. Their isMandatory flag does not change state, because the
 * root branch looks only at children, but it does take part in equals.
 */
fun getImportRoot() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Objects exported from Redwood",
        isMandatory = true,
        entryType = RedwoodBPAEntryType.ROOT
    )
}
fun getAssessmentReportRoot() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Redwood",
        isMandatory = true,
        entryType = RedwoodBPAEntryType.ROOT
    )
}

/**
 * Applications and Job Definitions are the only mandatory categories, so only they can make state
 * report Failed when left empty after import.
 */
internal fun getApplicationEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Applications",
        isMandatory = true,
        entryType = RedwoodBPAEntryType.APPLICATIONS_ENTRY
    )
}

/**
 * Optional categories like this one stay Default when empty, whether or not an import has run.
 */
internal fun getEventsEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Events",
        isMandatory = false,
        entryType = RedwoodBPAEntryType.EVENTS_ENTRY
    )
}

internal fun getJobsEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Job Definitions",
        isMandatory = true,
        entryType = RedwoodBPAEntryType.JOBS_ENTRY)
}

internal fun getPartitionsEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Partitions",
        isMandatory = false,
        entryType = RedwoodBPAEntryType.PARTITIONS_ENTRY
    )
}

internal fun getProcessServersEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Process Servers",
        isMandatory = false,
        entryType = RedwoodBPAEntryType.PROCESS_SERVERS_ENTRY
    )
}

internal fun getQueuesEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Queues",
        isMandatory = false,
        entryType = RedwoodBPAEntryType.QUEUES_ENTRY
    )
}

internal fun getTimeWindowsEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "Time Windows",
        isMandatory = false,
        entryType = RedwoodBPAEntryType.TIME_WINDOWS_ENTRY
    )
}

internal fun getSAPSystemsEntry() : RedwoodBPAEntry {
    return RedwoodBPAEntry(
        cleanTitle = "SAP Systems",
        isMandatory = false,
        entryType = RedwoodBPAEntryType.SAP_SYSTEM_ENTRY
    )
}
