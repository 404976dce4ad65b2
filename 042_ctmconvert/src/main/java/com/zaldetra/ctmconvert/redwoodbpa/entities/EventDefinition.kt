/*
 * Wraps an event definition element and reads its file event definitions again on each access,
 * caching nothing. fileEvents wraps each element matched by the path
 * /EventDefinition/FileEventDefinition. Each FileEventDefinition getter reads the first child of
 * that name, giving an empty string or zero when it is missing. toEventDefinition wraps a raw
 * XmlElement first.
 */
package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Wrapper for an Event Definition entity
 */
class EventDefinition(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement) {

    val fileEvents: List<FileEventDefinition>
        get() {
            return this.ctmXmlElement.getByXpath("/EventDefinition/FileEventDefinition").map {
                FileEventDefinition(it)
            }
        }

    class FileEventDefinition(val ctmXmlElement: CtmXmlElement) {
        val processServer: String
            get() {
                val psPathAttr = this.ctmXmlElement
                    .getFirstChildElementByName("ProcessServer")
                    ?.getAttribute("path") ?: ""

                // The path attribute is turned into an item name; it is an empty string when
                // ProcessServer or its path is absent.
                return getItemNameFromBusinessKey(psPathAttr)
            }

        val minimalAgeInSecs: Int
            get() {
                // A missing MinimalAge gives 0, and "60" gives 60; text that is not a plain
                // integer, padded text included, makes toInt throw NumberFormatException.
                return this.ctmXmlElement.getValueOfFirstChildElementByName("MinimalAge")?.toInt() ?: 0
            }

        val pollInterval: String
            get() {
                return this.ctmXmlElement.getValueOfFirstChildElementByName("PollInterval") ?: ""
            }

        val directory: String
            get() {
                return this.ctmXmlElement.getValueOfFirstChildElementByName("Directory") ?: ""
            }

        val pattern: String
            get() {
                return this.ctmXmlElement.getValueOfFirstChildElementByName("Pattern") ?: ""
            }
    }
}

fun XmlElement.toEventDefinition() = EventDefinition(CtmXmlElement(this))
