/*
 * Records, per base condition name, every variant handed out so far, so that repeated requests get
 * distinct suffixed names and callers can later fetch them all. Generation and lookup must use the
 * same instance.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions

class UniqueCondNameGenerator {
    private val createdConditionNames: MutableMap<String, MutableList<String>> = hashMapOf()

    fun getGeneratedCondNames(conditionName: String): List<String> = createdConditionNames[conditionName] ?: listOf()


    /**
     * The suffix is the count of names issued before this one: the first request for "X" yields
     * "X", the next "X_1", then "X_2".
     */
    fun getUniqueConditionName(conditionName: String, producer: (String) -> Unit) {
        var newConditionName: String = conditionName
        val condNames = createdConditionNames[conditionName] ?: mutableListOf()

        if (condNames.isNotEmpty()) {
            newConditionName = "%s_%d".format(conditionName, condNames.size)
        }
        condNames.add(newConditionName)

        createdConditionNames.putIfAbsent(conditionName, condNames)
        producer(newConditionName)
    }
}
