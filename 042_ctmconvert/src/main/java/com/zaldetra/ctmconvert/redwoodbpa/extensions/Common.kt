package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

fun getBPADescription(xmlElement: CtmXmlElement): String = xmlElement.getValueOfFirstChildElementByName("Description")

/**
 * Splits the ParentApplication path on dots into three parts; missing parts become empty strings.
 */
fun bpaApplication(xmlDoc: CtmXmlElement): JobDefinition.BPAApplication {
    // `path` looks like "PROD.SAMPLE_APP.sample_job" or "Vendor.Sample.1.Sample Package.1.Sample_Job.$1.Sample Package"
    // perhaps there other versions

    val xmlElement = xmlDoc.getFirstChildElementByName("ParentApplication")
    val path = xmlElement?.getAttribute("path")
    val splitted = path?.split(".") ?: listOf()

    // A version-2 key ends in "$" plus digits; drop it, then take fields 0, 1 and 3, skipping
    // field 2. "A.B.1.C.$1" gives A, B, C.
    return if (isVersion2BusinessKey(splitted)) {
        val splittedWithoutVersion = splitted.dropLast(1)
        JobDefinition.BPAApplication(
            splittedWithoutVersion.getOrElse(0) { "" },
            splittedWithoutVersion.getOrElse(1) { "" },
            splittedWithoutVersion.getOrElse(3) { "" },
        )

    } else {
        JobDefinition.BPAApplication(
            splitted.getOrElse(0) { "" },
            splitted.getOrElse(1) { "" },
            splitted.getOrElse(2) { "" },
        )
    }
}

fun getJobDefinitionNameFromJobChainCall(jobChainCall: CtmXmlElement): String {
    // `path` of the <JobDefinition> child looks like "PROD.SAMPLE_APP.sample_job"
    // or "Vendor.Sample.1.Sample Package.1.Sample_Job.$1.Sample Package"
    // perhaps there other versions

    val expectedJobChainCallTag = "JobChainCall"
    // Checked only when JVM assertions are enabled; otherwise any tag passes.
    assert(jobChainCall.tagName == expectedJobChainCallTag) { "expected Job Chain Call, but got " + jobChainCall.tagName }

    // Take the name from the business key in the <JobDefinition> path; without a path, use its <Name> element

    val jobDefinitionXmlElement = jobChainCall.getFirstChildElementByName("JobDefinition")
    val fullBusinessKey: String? = jobDefinitionXmlElement.getAttribute("path")


    // An empty path also falls back to the Name element.
    return if (fullBusinessKey.isNullOrEmpty()) {
        jobDefinitionXmlElement.getValueOfFirstChildElementByName("Name")
    } else {
        getItemNameFromBusinessKey(fullBusinessKey)
    }

}

/**
 * Returns the last dot segment, or the one before a trailing "$n". "PROD.SAMPLE_APP.sample_job"
 * gives sample_job.
 */
fun getItemNameFromBusinessKey(fullBusinessKey: String): String {
    // expected: "PROD.SAMPLE_APP.sample_job" or "Vendor.Sample.1.Sample Package.1.Sample_Job.$1.Sample Package"
    // perhaps there other versions

    if (fullBusinessKey.isEmpty()) return ""

    val splitted = fullBusinessKey.split(".")
    return if (isVersion2BusinessKey(splitted)) {
        splitted.dropLast(1).lastOrNull() ?: ""
    } else {
        splitted.last()
    }
}


/**
 * True only for "$" plus one or two digits; "$123" or "$" alone does not match.
 */
private fun isVersion2BusinessKey(splitted: List<String>): Boolean =
    splitted.lastOrNull()?.matches("\\$[0-9]{1,2}".toRegex()) == true
