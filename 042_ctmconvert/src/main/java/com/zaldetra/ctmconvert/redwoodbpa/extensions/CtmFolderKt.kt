package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

fun CtmFolder.getOriginalDescription(): String {
    return getBPADescription(this.folderInputXmlData)
}

fun CtmFolder.getJobDefinition(): JobDefinition {
    // Without input XML, this returns a fresh JobDefinition over the null element instead of
    // failing.
    if (this.folderInputXmlData == null) {
        // construct dummy
        return JobDefinition(CtmXmlElement(XmlElement.nullXmlElement))
    }

    // A JobDefinition already cached for this XML is reused. Otherwise a new one is built, and
    // this function does not store it.
    return JobDefinition.jobDefinitions[this.folderInputXmlData] ?: JobDefinition(this.folderInputXmlData)
}

/**
 * Reference sub-folder support.
 *
 * A reference sub-folder points at a shared job definition folder through the
 * IS_REFERENCE and REFERENCED_PATH attributes.
 *
 * Use these helpers to read/write the IS_REFERENCE state without inlining raw
 * XML strings at every call site.
 */
fun CtmFolder.isReferenceSubFolder(): Boolean {
    // Only the exact string "1" counts, which is the value markAsReference writes.
    return this.getAttribute("IS_REFERENCE") == "1"
}

fun CtmFolder.markAsReference(referencedPath: String) {
    this.addAttribute("IS_REFERENCE", "1")
    this.addAttribute("REFERENCED_PATH", referencedPath)
}

/**
 * Returns true if this folder is named "Templates".
 */
fun CtmFolder.isTemplatesFolder(): Boolean {
    // Exact, case-sensitive match: "templates" does not count.
    return this.name == "Templates"
}
