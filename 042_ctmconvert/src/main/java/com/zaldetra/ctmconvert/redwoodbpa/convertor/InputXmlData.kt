package com.zaldetra.ctmconvert.redwoodbpa.convertor

import com.zaldetra.ctmconvert.redwoodbpa.entities.Application
import com.zaldetra.ctmconvert.redwoodbpa.entities.EventDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.Partition
import com.zaldetra.ctmconvert.redwoodbpa.entities.ProcessServer
import com.zaldetra.ctmconvert.redwoodbpa.entities.Queue
import com.zaldetra.ctmconvert.redwoodbpa.entities.SAPSystem
import com.zaldetra.ctmconvert.redwoodbpa.entities.TimeWindow

/**
 * Every list defaults to empty, so a section missing from the input yields an empty list, not
 * null. HostProvider reads processServers, and a queue no server lists maps to DEFAULT_HOST.
 */
data class InputXmlData(
    val applications: List<Application> = emptyList(),
    val eventDefinitions: List<EventDefinition> = emptyList(),
    val jobDefinitions: List<JobDefinition> = emptyList(),
    val partitions: List<Partition> = emptyList(),
    val processServers: List<ProcessServer> = emptyList(),
    val queues: List<Queue> = emptyList(),
    val timeWindows: List<TimeWindow> = emptyList(),
    val sapSystems: List<SAPSystem> = emptyList(),
)
