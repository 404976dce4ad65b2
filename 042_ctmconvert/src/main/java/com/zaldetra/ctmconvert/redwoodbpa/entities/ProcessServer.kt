package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Wrapper for a Process Server entity
 */
class ProcessServer(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement) {

    /**
     * Item names of all queues.
     */
    val queues: List<String>
        get() {
            // Each Queue's path attribute becomes an item name, in document order.
            return this.ctmXmlElement.getByXpath("/ProcessServer/QueueProvider/Queue").map {
                it.getAttribute("path")
            }.map { getItemNameFromBusinessKey(it) }
        }

    /**
     * The Remote Host Name configured for the ProcessServer parameter. Null if missing
     */
    val remoteHostName: String?
        get() {
            // Selects the Value sibling of the Name whose text is RemoteHostName; only the first
            // match is used.
            return this.ctmXmlElement.getByXpath(
                """/ProcessServer/ProcessServerParameter/Name[text()="RemoteHostName"]/../Value"""
            ).firstOrNull()?.text
        }
}

fun XmlElement.toProcessServer() = ProcessServer(CtmXmlElement(this))
