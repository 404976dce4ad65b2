/*
 * Wraps a Partition element with only the base entity's lookups; toPartition wraps a raw
 * XmlElement first.
 */
package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Wrapper for a Partition entity
 */
class Partition(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement)

fun XmlElement.toPartition() = Partition(CtmXmlElement(this))
