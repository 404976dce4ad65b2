/*
 * Collects mail-sending calls from job chain steps, keyed by sequence number, and attaches them to
 * a folder as DOMAIL actions under one on-statement with STMT "*" and CODE "OK". The walk starts
 * at the step after a given sequence number and moves forward while each step holds only mail
 * calls. The first step with any other call still adds its mail calls but ends the walk, and a
 * missing step ends it too. Each mail call's parameters are mapped to the DOMAIL's SUBJECT, DEST
 * and MESSAGE attributes.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition.JobChainCall
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition.JobChainStep
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement
import com.zaldetra.ctmconvert.vc.FieldValidation
import com.zaldetra.ctmconvert.workspace.IOnStatement
import com.zaldetra.ctmconvert.workspace.entities.OnDo
import com.zaldetra.ctmconvert.workspace.entities.OnStatement

class MailHandler {

    /**
     * Take steps 0 (mail only), 1 (mail plus another call) and 2 (mail only): a start of seq -1
     * adds the mails of steps 0 and 1, then stops before step 2.
     */
    fun addAllOnDoMailFromTheNextStep(
        folder: CtmFolder,
        allJobChainStepsInFolder: Map<Int, JobChainStep>,
        seq: Int,
    ) {

        // A gap in the sequence numbers ends the walk, even if later steps exist.
        val step = allJobChainStepsInFolder[seq + 1]

        if (step != null) {
            val chainCallsMailList =
                step.allJobChainCalls.filter { call -> isOnDoMailAction(call.jobDefinitionName) }
            addOnDoMailToFolder(folder, chainCallsMailList)

            // keep collecting mails while the step holds nothing but mail calls
            if (!isChainStepHasOtherThanMailsCalls(step)) {
                addAllOnDoMailFromTheNextStep(folder, allJobChainStepsInFolder, seq + 1)
            }
        }

    }

    fun addAllOnDoMailToTheSmartFolder(folder: CtmFolder, allJobChainStepsInFolder: Map<Int, JobChainStep>) {
        // Starting at -1 makes step 0 the first step examined.
        addAllOnDoMailFromTheNextStep(folder, allJobChainStepsInFolder, -1)
    }

    fun isChainStepHasOtherThanMailsCalls(step: JobChainStep): Boolean {
        // A step with no calls yields false, so the walk passes through empty steps.
        return step.allJobChainCalls.any { call -> isNotChainCallMail(call) }
    }

    private fun isOnDoMailAction(originalJobDefinitionName: String): Boolean {
        // This is a substring match, so any definition name containing this text counts as mail.
        return originalJobDefinitionName.contains("System_Mail_Send")
    }

    fun isNotChainCallMail(jobChainCall: JobChainCall): Boolean {
        return !isOnDoMailAction(jobChainCall.jobDefinitionName)
    }

    private fun addOnDoMailToFolder(folder: CtmFolder, chainCallsMailList: List<JobChainCall>) {
        if (chainCallsMailList.isNotEmpty()) {
            // Reuses the first existing "*"/"OK" on-statement when there is one, so mails from
            // several steps gather under it; otherwise a new one is built.
            val onDoList = folder.onDo.filter { onDo ->
                onDo.attributes["STMT"] == "*" &&
                        onDo.attributes["CODE"] == "OK"
            }
            val on: IOnStatement = if (onDoList.isEmpty()) OnStatement().apply {
                addAttribute("STMT", "*")
                addAttribute("CODE", "OK")
            } else {
                onDoList.first()
            }

            chainCallsMailList.forEach { chainCallsMail ->
                val doMail = createDoMail(chainCallsMail.ctmXmlElement)
                on.addDo(doMail)
            }

            folder.addOnDo(on)
        }
    }

    private fun createDoMail(chainCallsMail: CtmXmlElement): OnDo {
        val doMail = OnDo("DOMAIL")
        with(doMail) {
            addAttribute("ATTACH_SYSOUT", "No")
            addAttribute("URGENCY", "R")
        }
        // A parameter without a path attribute becomes "" and, like any unlisted path, matches no
        // branch and is skipped. Only the subject goes through field validation; the recipient and
        // text are copied as they stand.
        chainCallsMail.getAllDecnedElementByName("JobChainCallInExpressionParameter").forEach {
            val attribute =
                it.getFirstChildElementByName("LocalJobDefinitionParameter").getAttribute("path") ?: ""
            when (attribute) {
                "GLOBAL.System_Mail_Send.Subject" ->
                    doMail.addAttribute(
                        "SUBJECT",
                        FieldValidation.instance().validateAndReturnFixedValue(
                            "MAIL_SUBJECT",
                            it.getFirstChildElementByName("Expression").text
                        )
                    )
                "GLOBAL.System_Mail_Send.To" ->
                    doMail.addAttribute(
                        "DEST",
                        it.getFirstChildElementByName("Expression").text
                    )
                "GLOBAL.System_Mail_Send.Text" ->
                    doMail.addAttribute(
                        "MESSAGE",
                        it.getFirstChildElementByName("Expression").text
                    )
            }
        }
        return doMail
    }

}
