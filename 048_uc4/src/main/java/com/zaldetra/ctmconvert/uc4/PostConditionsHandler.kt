package com.zaldetra.ctmconvert.uc4

import com.zaldetra.ctmconvert.common.GlobalFunctions
import com.zaldetra.ctmconvert.common.IAttrHolder
import com.zaldetra.ctmconvert.ondo.Do
import com.zaldetra.ctmconvert.ondo.OnStatement
import java.util.LinkedHashMap
import java.util.function.Predicate

class PostConditionsHandler (private val job: UC4Job) {

    /**
     * The task attributes are read once, on first use.
     */
    private val taskAttributes: IAttrHolder? by lazy { job.uc4TaskAttr  }

    fun process() {
        if (hasPostConditions()) {
            if (isNotSupportedPostConditionType()) {
                job.addMessage("WRN8031", job.originalJobName)
            } else {
                handlePostConditions()
            }
        }
        // This runs whether or not post conditions exist or are supported.
        convertUserDefinedRestartActionToCyclicAttributes()
    }

    /**
     * Check if 'task' job has postconditions
     *
     * @return - true if job has postconditions
     */
    private fun hasPostConditions(): Boolean {
        // Only the exact value "YES" enables post-condition handling.
        return taskAttributes != null && taskAttributes?.getAttr("PostCon_conditions") == "YES"
    }

    /**
     * Only STATUS post conditions are supported
     */
    private fun isNotSupportedPostConditionType(): Boolean {
        val conditionId = taskAttributes?.getAttr("condition_id")
        // A missing or non-STATUS condition_id counts as unsupported, so only a warning is issued
        // and no statements are generated.
        if (conditionId != "STATUS") {
            return true
        }
        return false
    }

    /**
     * Process 'PostCon' params into ON/DO statements,
     * via an intermediate LinkedHashMap of destination to message
     */
    private fun handlePostConditions(){
        
        // A param row belongs to this task when its parent_Lnr equals the task's task_Lnr.
        val predicate = Predicate<IAttrHolder> { p -> p.getAttr("parent_Lnr") == taskAttributes?.getAttr("task_Lnr") }
        
        // find out post conditions params
        val list = job.parent!!.obj.getMultiAttributes("WorkFlow_Condition_params").stream().filter(predicate).toList()
        // At least one condition param row must match this task, because first() throws on an
        // empty list.
        val postConditionParams = list.first()

        val conditionStatus = postConditionParams.getAttr("param_value")

        // find out When/Action Params
        val multiAttributes = job.parent!!.obj.getMultiAttributes("WorkFlow_whenAction_params")
        
        multiAttributes?.let { multiAttr ->
            val whenParams = multiAttr.stream().filter(predicate).toList()
            generateOnDoStatements(whenParams, conditionStatus)
        }
        
        //find out Else/Action Params
        val multiAttributes1 = job.parent!!.obj.getMultiAttributes("WorkFlow_elseAction_params")
        multiAttributes1?.let { multiAttr ->
            val whenParams = multiAttr.stream().filter(predicate).toList()
            generateOnDoStatements(whenParams, negateConditionStatus(conditionStatus))
        }
    }
    
    // A "USER DEFINED" else condition with a "RESTART TASK" action is converted to:
    // On +NOTOK
    //    DO RERUN
    // INTERVAL in minutes from the action's XC_P01 param, MAXRERUN from the condition's XC_P03 param
    private fun convertUserDefinedRestartActionToCyclicAttributes() {
        //extract all needed elements through xml
        val theTask = job.parent?.jobXmlElement?.getAllDecnedElementByName("task")?.firstOrNull { it.getAttribute("Object") == job.jobName  }
        val condition=theTask
            ?.getFirstChildElementByName("postconditions")
            ?.getFirstChildElementByName("PostCon")
            ?.getFirstChildElementByName("conditions")
            ?.getFirstChildElementByName("condition")
            ?.getFirstChildElementByName("else")
            ?.getFirstChildElementByName("condition")

        val isUserDefinedCondition = condition?.getAttribute("id") == "USER DEFINED"

        // <condition id="USER DEFINED">
        // <params>
        //    <param name="XC_P03" value="1"/>
        val everyInMinutes=condition
            ?.getFirstChildElementByName("params")
            ?.getAllDecnedElementByName("param")?.firstOrNull{ it.getAttribute("name") == "XC_P03" }
            ?.getAttribute("value")

        // <action id="RESTART TASK">
        // <params>
        //      <param name="XC_P01" value="1"/>
        val interval=condition
            ?.getAllDecnedElementByName("action")?.firstOrNull { it.getAttribute("id").equals("RESTART TASK") }
            ?.getFirstChildElementByName("params")
            ?.getAllDecnedElementByName("param")?.firstOrNull{it.getAttribute("name") == "XC_P01" }
            ?.getAttribute("value")

        val isRestartTaskWithEvery = everyInMinutes != null
        val hasInterval = interval != null && GlobalFunctions.isNumber(interval)

        // The rerun conversion applies only when three things hold: the else condition id is USER
        // DEFINED, XC_P03 is present, and XC_P01 is numeric.
        if (isRestartTaskWithEvery && isUserDefinedCondition && hasInterval) {
            // interval in minutes, zero-padded to 5 digits
            val formattedInterval = String.format("%05d", interval!!.toInt())+"M"
            job.addAttribute("INTERVAL", formattedInterval)
            job.addAttribute("MAXRERUN", everyInMinutes)
            // add on statement +NOTOK, DO RERUN in first position
            val statement = OnStatement.createOnNotOkStatement()
            statement.addDo(Do.createDoRerun())
            statement.accept { on, dos -> job.onDoStmt.putFirst(on, dos) }
        }
    }

    /**
     * Negate the condition status, used for the else branch
     *
     * @param conditionStatus - original status
     * @return - negation of original status
     */
    private fun negateConditionStatus(conditionStatus: String): String {
        // The check is a case-insensitive substring match. Any status containing NOT_OK becomes
        // "OK", and everything else, including "OK", becomes "NOT_OK".
        return if (conditionStatus.contains("NOT_OK", true)) "OK" else "NOT_OK"
    }

    /**
     * Common method which takes params and conditionStatus and generates resulting ON DO statements
     */
    private fun generateOnDoStatements(params: List<IAttrHolder>, conditionStatus: String) {
        // The same case-insensitive match decides between ON NOTOK and ON OK.
        val isNotOk = conditionStatus.contains("NOT_OK", true)
        val onStatement = if (isNotOk) OnStatement.createOnNotOkStatement() else OnStatement.createOnOkStatement()

        // Map to store messages per destination
        val destinationToMessageMap = getDestinationToMessageMap(params)

        // Add shouts
        for ((destination, messageBuilder) in destinationToMessageMap) {
            // The trim removes the trailing separator space, so "a b " becomes "a b".
            val message = messageBuilder.toString().trim()
            addDoShout(destination, onStatement, message)
        }

        // Add statements to the job
        if (onStatement.hasDoStatements()) {
            // A branch without any EXECUTE OBJECT destination produces no DO statements and adds
            // nothing.
            job.addOnDoStmt(onStatement)
        }
    }

    /**
     * Group params per destination
     */
    private fun getDestinationToMessageMap(params: List<IAttrHolder>): LinkedHashMap<String, StringBuilder> {
        val destinationToMessageMap = LinkedHashMap<String, StringBuilder>()
        var currentDestination: String? = null

        // This relies on param order. An XC_P01 param opens a destination, and the params that
        // follow append to it until the next XC_P01. Params before the first XC_P01 are dropped. A
        // repeated destination keeps appending to its existing builder. For example, [XC_P01=D1,
        // a, b] gives D1 -> "a b ".
        for (param in params.filter { p -> isExecuteObjectAction(p) }) {
            if (isDestinationParam(param)) {
                currentDestination = param.getAttr("param_value")
                destinationToMessageMap.putIfAbsent(currentDestination!!, StringBuilder())
            } else {
                if (currentDestination != null) {
                    destinationToMessageMap[currentDestination]?.append(param.getAttr("param_value"))?.append(" ")
                }
            }
        }
        return destinationToMessageMap
    }

    private fun addDoShout(currentDestination: String, onStatement: OnStatement, message: String) {
        onStatement.addDo(Do.createDoShout(trimDestination(currentDestination)).setMessage(message))
        issueMessageForConvertingPostConditionsToCustomDestinations(trimDestination(currentDestination), currentDestination)
    }

    /**
     *  Keep only EXECUTE OBJECT actions
     */
    private fun isExecuteObjectAction(param: IAttrHolder): Boolean {
        val actionId = param.getAttr("action_Id")
        return actionId.equals("EXECUTE OBJECT", true)
    }

    /**
     *  Check that in the 'param_name' we have XC_P01 ref,
     *  whose 'param_value' is the destination
     */
    private fun isDestinationParam(param: IAttrHolder) = param.getAttr("param_name").equals("XC_P01", true)

    /**
     * Destinations longer than 16 characters keep only their first 16 characters. The warning
     * reports both the shortened and original names.
     */
    private fun trimDestination(destination: String) = if (destination.length > 16) destination.take(16) else destination

    /**
     * Issue a warning that a post condition was converted to a custom destination
     */
    private fun issueMessageForConvertingPostConditionsToCustomDestinations(generatedDestinationName: String, originalDestinationName: String) {
        job.addMessage("WRN8070", job.originalJobName, generatedDestinationName, originalDestinationName)
    }
}
