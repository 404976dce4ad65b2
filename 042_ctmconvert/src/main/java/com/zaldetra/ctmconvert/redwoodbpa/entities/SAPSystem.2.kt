package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Wraps the raw element so SAPSystem reads it through the CtmXmlElement helpers.
 */
fun XmlElement.toSAPSystem(): SAPSystem = SAPSystem(CtmXmlElement(this))
