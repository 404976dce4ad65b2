/*
 * Converts a job's post-conditions into on/do statements that shout messages to destinations.
 * process first checks the task attributes and warns for any condition type other than STATUS.
 * Otherwise it reads the parent workflow's condition, when-action and else-action rows that belong
 * to this task. When rows go into an on-statement for the condition status, and else rows go into
 * one for the opposite status. Within each, EXECUTE OBJECT rows are grouped into one message per
 * destination, and a warning reports each destination name, cut to MAX_CUSTOM_DESTINATION_LENGTH.
 */
package com.zaldetra.ctmconvert.uc4

import com.zaldetra.ctmconvert.common.IAttrHolder
import com.zaldetra.ctmconvert.ondo.Do
import com.zaldetra.ctmconvert.ondo.OnStatement
import java.util.LinkedHashMap
import java.util.function.Predicate

class PostConditionsHandler(private val job: UC4Job) {
    /**
     * Read on first use; a null value makes hasPostConditions return false, so nothing is done.
     */
    private val taskAttributes by lazy {
        job.uc4TaskAttr
    }

    fun process() {
        if (!hasPostConditions()) return

        // Runs only after hasPostConditions succeeded, which is why the !! on taskAttributes below
        // cannot fail.
        if (isNotSupportedPostConditionType()) {
            job.addMessage("WRN8031", arrayOf(job.originalJobName))
        } else {
            handlePostConditions()
        }
    }

    private fun hasPostConditions(): Boolean {
        return taskAttributes?.getAttr("PostCon_conditions") == "YES"
    }

    private fun isNotSupportedPostConditionType(): Boolean {
        val conditionId = taskAttributes!!.getAttr("condition_id")
        return conditionId != "STATUS"
    }

    private fun handlePostConditions() {
        // Keeps only rows whose parent_Lnr equals this task's task_Lnr, so rows of other tasks in
        // the workflow are ignored.
        val predicate = Predicate<IAttrHolder> {
            it.getAttr("parent_Lnr") == taskAttributes!!.getAttr("task_Lnr")
        }

        // If no condition row matches this task, first() throws NoSuchElementException.
        val postConditionParams = job.parent.obj.getMultiAttributes(
            "WorkFlow_Condition_params"
        ).stream()
            .filter(predicate)
            .toList()
            .first()

        val conditionStatus = postConditionParams.getAttr("param_value")

        job.parent.obj.getMultiAttributes("WorkFlow_whenAction_params")?.let {
            val whenParams = it.stream()
                .filter(predicate)
                .toList()
            generateOnDoStatements(whenParams, conditionStatus)
        }

        job.parent.obj.getMultiAttributes("WorkFlow_elseAction_params")?.let {
            val elseParams = it.stream()
                .filter(predicate)
                .toList()
            // Else actions fire on the opposite status: "NOT_OK" gives "OK", and anything else
            // gives "NOT_OK".
            generateOnDoStatements(elseParams, negateConditionStatus(conditionStatus))
        }
    }

    private fun negateConditionStatus(conditionStatus: String): String {
        // A case-insensitive substring test, so "not_ok" yields "OK", while "OK" or "" yields
        // "NOT_OK".
        return if (conditionStatus.contains("NOT_OK", ignoreCase = true)) "OK" else "NOT_OK"
    }

    private fun generateOnDoStatements(params: List<IAttrHolder>, conditionStatus: String) {
        val isNotOk = conditionStatus.contains("NOT_OK", ignoreCase = true)
        val onStatement =
            if (isNotOk) OnStatement.createOnNotOkStatement() else OnStatement.createOnOkStatement()

        val destinationToMessageMap = getDestinationToMessageMap(params)

        destinationToMessageMap.forEach { (destination, messageBuilder) ->
            val message = messageBuilder.toString().trim()
            addDoShout(destination, onStatement, message)
        }

        // Added only if some destination produced a Do; with no EXECUTE OBJECT rows, the job gets
        // no on-statement.
        if (onStatement.hasDoStatements()) {
            job.addOnDoStmt(onStatement)
        }
    }

    private fun getDestinationToMessageMap(params: List<IAttrHolder>): LinkedHashMap<String, StringBuilder> {
        // Insertion order is kept, so Do statements follow the order in which destinations first
        // appear.
        val destinationMessages = linkedMapOf<String, StringBuilder>()
        var currentDestination: String? = null

        // Rows are walked in order, and rows seen before the first XC_P01 row are dropped. For
        // example, XC_P01=A, x, y, XC_P01=B, z gives A -> "x y " and B -> "z ".
        params.filter { isExecuteObjectAction(it) }
            .forEach { param ->
                when {
                    isDestinationParam(param) -> {
                        currentDestination = param.getAttr("param_value")
                        // putIfAbsent lets a repeated destination keep appending to its earlier
                        // message instead of resetting it.
                        destinationMessages.putIfAbsent(currentDestination!!, StringBuilder())
                    }

                    currentDestination != null -> {
                        destinationMessages[currentDestination]?.apply {
                            append(param.getAttr("param_value"))
                            append(" ")
                        }
                    }
                }
            }

        return destinationMessages
    }

    private fun addDoShout(
        currentDestination: String,
        onStatement: OnStatement,
        message: String
    ) {
        // The warning is issued for every destination, shortened or not.
        onStatement.addDo(Do.createDoShout(trimDestination(currentDestination)).setMessage(message))
        issueMessageForConvertingPostConditionsToCustomDestinations(
            trimDestination(currentDestination), currentDestination
        )
    }

    private fun isExecuteObjectAction(param: IAttrHolder): Boolean {
        return param.getAttr("action_Id")
            .equals("EXECUTE OBJECT", ignoreCase = true)
    }

    private fun isDestinationParam(param: IAttrHolder): Boolean {
        return param.getAttr("param_name")
            .equals("XC_P01", ignoreCase = true)
    }

    private fun trimDestination(destination: String): String {
        // A 20-character name keeps its first 16 characters.
        return if (destination.length > MAX_CUSTOM_DESTINATION_LENGTH) destination.substring(
            0,
            MAX_CUSTOM_DESTINATION_LENGTH
        ) else destination
    }

    private fun issueMessageForConvertingPostConditionsToCustomDestinations(
        generatedDestinationName: String,
        originalDestinationName: String,
    ) {
        job.addMessage(
            "WRN8070",
            arrayOf(
                job.originalJobName,
                generatedDestinationName,
                originalDestinationName,
            )
        )
    }
}
