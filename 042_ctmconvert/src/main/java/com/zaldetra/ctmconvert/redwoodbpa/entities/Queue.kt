/*
 * Wraps a Queue element with only the base entity's lookups; toQueue wraps a raw XmlElement first.
 */
package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Wrapper for a Queue entity
 */
class Queue(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement)

fun XmlElement.toQueue() = Queue(CtmXmlElement(this))
