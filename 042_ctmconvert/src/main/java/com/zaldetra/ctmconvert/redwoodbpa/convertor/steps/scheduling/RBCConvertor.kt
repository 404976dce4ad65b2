/*
 * Turns time windows into RbcAPI objects and keeps every RBC produced so far in a map keyed by
 * time-window name, so a window seen again yields the same objects. convertAndValidate checks that
 * map first. Otherwise it builds one RBC per window element, or one empty RBC for a window with no
 * elements, records them, and renames each through the validator and the shared unique-value
 * generator. The map holds the very objects that get renamed, so getConvertedRBCs reports the
 * final names once all conversions are done.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.scheduling

import com.zaldetra.ctmconvert.common.Globs
import com.zaldetra.ctmconvert.common.rbc.RBC
import com.zaldetra.ctmconvert.redwoodbpa.entities.TimeWindow
import com.zaldetra.ctmconvert.redwoodbpa.validators.CtmFieldsValidator
import com.zaldetra.ctmconvert.scriptelement.OrderableEntityWrapper
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator
import com.zaldetra.ctmconvert.workspace.entities.RbcAPI

class RBCConvertor(  private val validator: CtmFieldsValidator
) {
    /**
     * One generator instance serves every call, so whatever it tracks between getUniqueValue calls
     * spans all time windows.
     */
    private val uniqueRBCsGenerator = UniqueValueGenerator("_")
    /**
     * Each list keeps its RBCs in conversion order, and getConvertedRBCs flattens the lists in the
     * map's insertion order.
     */
    private val mapOfTimeWindowToRBC = mutableMapOf<String, MutableList<RbcAPI>>()

    fun getConvertedRBCs(): List<RbcAPI> {
        return mapOfTimeWindowToRBC.values.flatten()
    }

    /**
     * The run block picks the raw RBC list and the trailing map appends each one to the window's
     * cached list. The return inside run leaves convert directly, so a cached list is not appended
     * to itself again.
     */
    private fun convert(timeWindow: TimeWindow): List<RbcAPI> = run {
        if (timeWindow.timeWindowElements.isEmpty())
            listOf( RbcAPI.createEmptyRBC(timeWindow.name) )
        else
            if( timeWindow.name in mapOfTimeWindowToRBC.keys )
                return mapOfTimeWindowToRBC[timeWindow.name] ?: emptyList()
            else
                timeWindow.timeWindowElements
                    .map { convertTimeWindowElementToRBC(it, timeWindow.name) }
                    .distinct()
    }.map {
        getRBCsForTimeWindow(timeWindow).add( it )
        it
    }

    private fun convertTimeWindowElementToRBC(timeWindowElement: TimeWindow.TimeWindowElement, timeWindowName: String): RbcAPI {
        val rbc = RbcAPI.createEmptyRBC(timeWindowName)
        val fromDay = timeWindowElement.fromDayInMonth
        val toDay = timeWindowElement.toDayInMonth
        val fromMonth = timeWindowElement.fromMonth
        val toMonth = timeWindowElement.monthTo
        (fromMonth..toMonth).forEach { month -> rbc.addMonth( RBC.MONTHS.ofValue(month) ) }
        // Days 1 to 10, for example, become ten month days.
        rbc.setMonthDays( (fromDay..toDay).toList() )
        rbc.setActivePeriod(timeWindowElement.dateFrom, timeWindowElement.dateTo )
        return rbc
    }

    /**
     * Creates the empty list on first use so convert always has a list to append to.
     */
    private fun getRBCsForTimeWindow(timeWindow: TimeWindow) = mapOfTimeWindowToRBC.getOrPut(timeWindow.name) { mutableListOf() }

    fun convertAndValidate(timeWindow: TimeWindow, orderableEntity: OrderableEntityWrapper): List<RbcAPI> {
        // A time window converted before keeps the RBC names that earlier entities already refer to.
        mapOfTimeWindowToRBC[timeWindow.name]?.let { return it }
        val rbcs = convert(timeWindow)
        // All RBCs of one window share this validated base name. The generator then derives each
        // final name from the RBC's current name, that base and Globs.RBC_NAME_MAX_LENGTH.
        val validNameForCTM = validator.getValidRBCNameAndIssueInfo(timeWindow.name, orderableEntity)
        return rbcs.map {
            val rbcName = uniqueRBCsGenerator.getUniqueValue(it.name, validNameForCTM, Globs.RBC_NAME_MAX_LENGTH)
            // Renaming changes the cached object itself, so the map and later cache hits see the
            // new name.
            it.name = rbcName
            it
        }
    }
}
