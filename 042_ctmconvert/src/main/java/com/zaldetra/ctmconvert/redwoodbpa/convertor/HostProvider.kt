/*
 * Picks the host name that a converted job should run on, based on the process servers that serve
 * the job's queue. The first call builds a map from queue to servers out of
 * conversionContext.inputData, and later calls reuse it. Each lookup turns the queue's servers
 * into their remoteHostName values. With none it falls back to "DEFAULT_HOST", with one it uses
 * that name, and with several it reports a host group through Reporter and returns that group's
 * name.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.common.Reporter
import com.zaldetra.ctmconvert.redwoodbpa.entities.ProcessServer

class HostProvider(val conversionContext: ConversionContext) {
    /**
     * The map is built on the first lookup only, so later changes to inputData are not seen.
     */
    private val mapQueueToProcessServers: Map<String, List<ProcessServer>> by lazy {
        getQueuesProcessServer(conversionContext)
    }

    fun getHostOrHostGroup(queue: String, jobName: String): String {
        // An unknown queue gives an empty list, and servers whose remoteHostName is null are
        // dropped, so a queue where no server has a host name also gets the default host.
        val processServersList = mapQueueToProcessServers.getOrDefault(queue, emptyList())
            .mapNotNull { it.remoteHostName }
        val defaultHost = "DEFAULT_HOST"
        return when {
            processServersList.isEmpty() -> {
                // no processServer associated with queue
                defaultHost
            }

            // The size is counted before duplicates are removed, so two servers that share host h1
            // still make a group, for example HG_Q holding {h1}.
            processServersList.size > 1 -> {
                // multiple processServer associated with queue => create host group
                val hostGroupName = "HG_$queue"
                // This runs on every call for a grouped queue, once for each job name asked about.
                Reporter.addNodeGroupAction(
                    hostGroupName,
                    processServersList.toSet(),
                    jobName,
                    processServersList.toSet().joinToString(", ")
                )
                hostGroupName
            }

            else -> {
                // One processServer associated with queue => map it as host
                processServersList.firstOrNull() ?: defaultHost
            }
        }
    }

    private fun getQueuesProcessServer(conversionContext: ConversionContext): Map<String, List<ProcessServer>> {
        val result = mutableMapOf<String, MutableList<ProcessServer>>()
        val processServersMappedToQueue = getProcessServersMappedToQueue(conversionContext)
        for ((processServerName, listOfQueue) in processServersMappedToQueue) {
            val processServer =
                conversionContext.inputData.processServers
                    .firstOrNull { it.name == processServerName }
            // Server names that match no ProcessServer are skipped.
            if (processServer != null) {
                for (queue in listOfQueue) {
                    // A new list is stored only when the queue is absent, so later servers add to
                    // the same list; for example, A{Q1,Q2} and B{Q1} give Q1:[A,B] and Q2:[A].
                    val listOfPrcServer = result.getOrDefault(queue, mutableListOf())
                    if (result.get(queue) == null) {
                        result[queue] = listOfPrcServer
                    }
                    listOfPrcServer.add(processServer)
                }
            }
        }

        return result
    }

    private fun getProcessServersMappedToQueue(
        conversionContext: ConversionContext
    ): Map<String, List<String>> {
        // associate keeps the last pair when two servers share a name.
        return conversionContext.inputData.processServers
            .associate { Pair(it.name, it.queues) }
    }
}
