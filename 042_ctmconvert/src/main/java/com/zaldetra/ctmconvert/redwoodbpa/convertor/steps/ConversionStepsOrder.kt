/*
 * Builds the list of step instances the conversion runs, once, when the companion is first used:
 * every sealed ConversionStep subclass, sorted by a fixed class list.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import kotlin.reflect.full.createInstance

class ConversionStepsOrder {
    companion object {

        /**
         * A subclass left out of this list gets index -1 from indexOf and sorts ahead of all
         * listed steps. createInstance needs each subclass to have a no-argument constructor.
         */
        private val orderedConversionSteps = listOf(
            FoldersCreator::class,
            JobsCreator::class,
            HierarchyConvertor::class,
            ConditionsConvertor::class,
            QuantitativeResourcesStep::class,
            StandAloneJobsStep::class,
            SchedulingCreator::class,
            GeneralWarningsStep::class
        )

        // Instantiates every sealed step implementation, ordered as listed above
        val conversionSteps = ConversionStep::class.sealedSubclasses
            .sortedBy { orderedConversionSteps.indexOf(it) }
            .map { it.createInstance() }
    }
}
