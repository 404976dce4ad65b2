/*
 * Turns the groups of imported XML file paths into typed entity lists held in one InputXmlData
 * value. asXmlElements sends each path group through toXmlElement, which loads every file into an
 * XmlElement. It then converts each element with the toX mapper for that entity kind. A file that
 * cannot be loaded stops the whole import with an error that names the file.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.common.xml.XmlLoader
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.ImportedFiles
import com.zaldetra.ctmconvert.redwoodbpa.entities.Application
import com.zaldetra.ctmconvert.redwoodbpa.entities.EventDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.Partition
import com.zaldetra.ctmconvert.redwoodbpa.entities.ProcessServer
import com.zaldetra.ctmconvert.redwoodbpa.entities.Queue
import com.zaldetra.ctmconvert.redwoodbpa.entities.SAPSystem
import com.zaldetra.ctmconvert.redwoodbpa.entities.TimeWindow
import com.zaldetra.ctmconvert.redwoodbpa.entities.toApplication
import com.zaldetra.ctmconvert.redwoodbpa.entities.toEventDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.toJobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.toPartition
import com.zaldetra.ctmconvert.redwoodbpa.entities.toProcessServer
import com.zaldetra.ctmconvert.redwoodbpa.entities.toQueue
import com.zaldetra.ctmconvert.redwoodbpa.entities.toSAPSystem
import com.zaldetra.ctmconvert.redwoodbpa.entities.toTimeWindow

import java.nio.file.Files
import java.nio.file.Path

/**
 * Every list defaults to empty, so an instance can be built with only some entity kinds filled in.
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

/**
 * The arguments are passed by position in declaration order, so the constructor and this call must
 * keep the same field order. Each file yields exactly one entity, and each list keeps its path
 * order.
 */
fun ImportedFiles.asXmlElements(): InputXmlData =
    InputXmlData(
        applicationFolderFiles.toXmlElement().map { it.toApplication() },
        eventDefinitionFiles.toXmlElement().map { it.toEventDefinition() },
        jobDefinitionFiles.toXmlElement().map { it.toJobDefinition() },
        partitionsFiles.toXmlElement().map { it.toPartition() },
        processServersFiles.toXmlElement().map { it.toProcessServer() },
        queuesFiles.toXmlElement().map { it.toQueue() },
        timeWindowsFiles.toXmlElement().map { it.toTimeWindow() },
        sapSystemFiles.toXmlElement().map { it.toSAPSystem() }
    )

/**
 * Gives one element for each path in the same order, and the first failure aborts the rest.
 */
fun List<Path>.toXmlElement(): List<XmlElement> =
    this.map { file ->
        try {
            XmlLoader.from(Files.newInputStream(file))
        } catch (e: Exception) {
            // trimMargin turns this into two lines, the file's absolute path followed by the
            // original exception message, and it catches any Exception raised while opening or
            // parsing.
            throw RuntimeException(
                """Error in file: ${file.toAbsolutePath()}
            |${e.message}
        """.trimMargin()
            )
        }
    }
