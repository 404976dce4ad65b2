/*
 * Extensions that read a folder's source XML to get its description and its JobDefinition.
 */
package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

fun CtmFolder.getOriginalDescription(): String = getBPADescription(this.getFolderInputXmlData())
fun CtmFolder.getJobDefinition(): JobDefinition {
    // Reuses a cached JobDefinition from jobDefinitions when one exists. Without input data, the
    // folder gets a definition over nullXmlElement instead of null.
    return folderInputXmlData?.let { JobDefinition.jobDefinitions[it] ?: JobDefinition(it) }
        ?: JobDefinition(CtmXmlElement(XmlElement.nullXmlElement))
}
