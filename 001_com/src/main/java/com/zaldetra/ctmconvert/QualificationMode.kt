/*
 * Declares one shared ModeQuery instance, built from the actions Q and Qualification.
 */
package com.zaldetra.ctmconvert

object QualificationMode: ModeQuery(listOf(Action.Q, Action.Qualification))
