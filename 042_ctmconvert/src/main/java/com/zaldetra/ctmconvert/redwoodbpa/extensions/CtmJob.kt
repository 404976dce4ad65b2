/*
 * Extensions that turn a job's input XML into JobDefinition and EventDefinition views.
 */
package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.entities.EventDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

fun CtmJob.getJobDefinition(): JobDefinition {
    // Input data whose xmlElement is null is handled like missing data and gives a definition over
    // nullXmlElement. Otherwise a cached jobDefinitions entry is used before a new definition is
    // built.
    return jobInputXmlData?.takeIf { it.xmlElement != null }?.let {
        JobDefinition.jobDefinitions[it] ?: JobDefinition(it)
    } ?: JobDefinition(CtmXmlElement(XmlElement.nullXmlElement))
}
fun CtmJob.getEventDefinitionAPI(): EventDefinition {
    return EventDefinition(jobInputXmlData)
}
