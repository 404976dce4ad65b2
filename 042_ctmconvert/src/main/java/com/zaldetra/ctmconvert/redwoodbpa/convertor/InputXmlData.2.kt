package com.zaldetra.ctmconvert.redwoodbpa.convertor

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.common.xml.XmlLoader
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.ImportedFiles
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
 * Each file list becomes one field, in constructor order. A bad file in any list stops the whole
 * import.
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
 * Returns one element per path, in input order. An empty list gives an empty list.
 */
fun List<Path>.toXmlElement(): List<XmlElement> =
    this.map { file ->
        try {
            XmlLoader.from(Files.newInputStream(file))
        } catch (e: Exception) {
            // The absolute path is added so the failing file can be found. Only the cause's
            // message is carried over.
            throw RuntimeException(
                """Error in file: ${file.toAbsolutePath()}
            |${e.message}
        """.trimMargin()
            )
        }
    }
