/*
 * Turns every event definition that has file events into a file transfer job, all placed in one
 * new workspace folder. execute makes a single FileTransferConvertor and hands it to the private
 * helper. The helper filters the input, creates the folder only if any definitions remain, then
 * creates, names, converts and files each job in input order.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.fileTransfer.FileTransferConvertor
import com.zaldetra.ctmconvert.redwoodbpa.entities.EventDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob

class FileEventsConvertor : ConversionStep {

    override fun execute(conversionContext: ConversionContext) {
        val fileTransferConvertor = FileTransferConvertor()
        convertFileEventsToFileTransferJobs(conversionContext, fileTransferConvertor)
    }

    private fun convertFileEventsToFileTransferJobs(
        conversionContext: ConversionContext,
        fileTransferConvertor: FileTransferConvertor
    ) {
        val eventDefinitions = conversionContext.inputData.eventDefinitions
            .filter { it.fileEvents.isNotEmpty() }

        // This guard keeps an empty "FileTransferJobs" folder from being created when no
        // definition has file events.
        if (eventDefinitions.isNotEmpty()) {
            val fileTransferJobsFolder =
                conversionContext.workspace.createFolder().apply { name = "FileTransferJobs" }

            // Each job is named after its definition and goes through convertToCtmJob before it is
            // inserted into the folder. The one convertor instance is reused for every definition.
            eventDefinitions.forEach { eventDefinition ->
                conversionContext.workspace.createJob(eventDefinition.ctmXmlElement)
                    .apply { name = eventDefinition.name }
                    .also { fileTransferConvertor.convertToCtmJob(it, eventDefinition) }
                    .also { conversionContext.workspace.insertJobToFolder(it, fileTransferJobsFolder) }
            }
        }
    }

}
