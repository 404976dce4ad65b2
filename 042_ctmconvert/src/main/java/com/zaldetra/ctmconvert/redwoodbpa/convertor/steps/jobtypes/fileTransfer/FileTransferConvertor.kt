/*
 * Turns a job into a file-transfer job that only watches for files. It sets the transfer type, a
 * fixed run-as and the EVERYDAY calendar, then adds one ASCII watch-only transfer per file event
 * of the event definition. If there are no file events, the job still gets the type, run-as and
 * calendar but no transfers.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.fileTransfer

import com.zaldetra.ctmconvert.api.CtmTransfer
import com.zaldetra.ctmconvert.redwoodbpa.entities.EventDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmJob

class FileTransferConvertor {

    fun convertToCtmJob(job: CtmJob, eventDefinition: EventDefinition) {
        val fileEvents: List<EventDefinition.FileEventDefinition> = eventDefinition.fileEvents

        job.setFileTransferType()
        job.general().osParameters().runAs = "DEFAULT_RUNAS"
        job.scheduling().useSpecificRuleBasedCalendar("EVERYDAY")

        fileEvents.forEach { fileEvent ->
            job.general().fileTransferParameters().setConnectionProfile(fileEvent.processServer)
            job.general().fileTransferParameters().addNewTransfer()
                    .apply {
                        this.setTransferType(CtmTransfer.TransferType.Ascii)
                        this.setTransferOption(CtmTransfer.TransferOption.Filewatch_Only)
                        this.setLeftPath("${fileEvent.directory}/${fileEvent.pattern}")
                        this.setDefaultIntervalBetweenFileSearches(fileEvent.pollInterval)
                        setVariable("%%%%FTP-WATCHNAME%01d", "nameOfFile")
                        setVariable("%%%%FTP-WATCH_VAR_TYPE%01d", "Named Pool")
                        setVariable("%%%%FTP-WATCH_VAR_POOL%01d", "fileWatcherPool")
                    }
        }
    }
}
