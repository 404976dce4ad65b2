/*
 * Extension properties that give the entity helpers a property syntax. Each getter only forwards
 * to its function, so nothing is cached and every read computes the value again.
 */
package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Property forms of the entity extension functions, as the conversion steps read them.
 */
val CtmJob.jobDefinition: JobDefinition
    get() = getJobDefinition()

/**
 * Reads the same value as the CtmJob form, but for a folder.
 */
val CtmFolder.jobDefinition: JobDefinition
    get() = getJobDefinition()

val CtmFolder.originalDescription: String
    get() = getOriginalDescription()

/**
 * Unlike the others, this one passes the element as an argument to a top-level function.
 */
val CtmXmlElement.jobDefinitionNameFromJobChainCall: String
    get() = getJobDefinitionNameFromJobChainCall(this)
