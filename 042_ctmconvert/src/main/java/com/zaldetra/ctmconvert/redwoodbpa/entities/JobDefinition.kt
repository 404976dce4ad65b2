package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Item name taken from the element's "path" attribute
 */
fun CtmXmlElement.getPathValue(): String {
    // The path attribute goes through getItemNameFromBusinessKey rather than being returned
    // unchanged.
    return getItemNameFromBusinessKey(getAttribute("path"))
}

fun XmlElement.toJobDefinition() = JobDefinition(CtmXmlElement(this))
