/*
 * Finds a parameter by exact, case-sensitive name; the first match wins, and no match gives null.
 */
package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition

fun List<JobDefinition.JobDefinitionParameter>.getVariable(name: String): JobDefinition.JobDefinitionParameter? {
    return this.find { it.name == name }
}
