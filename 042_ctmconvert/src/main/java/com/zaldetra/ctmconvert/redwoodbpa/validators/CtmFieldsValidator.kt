/*
 * Produces validated values for Control-M job, folder, description and tag fields, and records a
 * message on the owning job or folder when a value changes. Four methods pass a field key, the
 * original value and a label to FieldValidation, with an addMessageToJob callback for reporting.
 * The embedded-script method replaces quotes itself, and the class holds no state.
 */
package com.zaldetra.ctmconvert.redwoodbpa.validators

import com.zaldetra.ctmconvert.common.message.NewMessage
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.OrderableEntityWrapper
import com.zaldetra.ctmconvert.vc.FieldValidation

class CtmFieldsValidator {

    fun getValidJobNameAndIssueInfo(originalJobName: String, ctmJob: CtmJob): String =
        FieldValidation.instance().validateAndReturnFixedValue(
            addMessageToJob(ctmJob),
            "JOBNAME",
            originalJobName,
            true,
            "Name"
        )

    /**
     * Takes any OrderableEntityWrapper, so a folder's description can be checked as well as a
     * job's.
     */
    fun getValidDescriptionAndIssueInfo(originalDescription: String, ctmJob: OrderableEntityWrapper): String =
        FieldValidation.instance().validateAndReturnFixedValue(
            addMessageToJob(ctmJob),
            "DESCRIPTION",
            originalDescription,
            true,
            "Description"
        )


    /**
     * Replaces unicode left double quotation mark (U+201C) and right double mark (U+201D)
     * with standard double quotes (U+0022) and adds an INF0014 message to the job when anything was replaced.
     */
    fun getValidEmbeddedScriptAndIssueInfo(originalValue: String, ctmJob: CtmJob): String {
        val regex = Regex("[\u201C\u201D]", RegexOption.MULTILINE)
        // Input with no curly quotes gets no message and is returned as is; for example “go”
        // becomes "go", and INF0014 records both forms.
        return if (regex.containsMatchIn(originalValue)) {
            val validValue = regex.replace(originalValue, "\"")
            ctmJob.addMessage(NewMessage(
                "INF0014",
                "Embedded Script", "Script", originalValue, validValue
            ))
            validValue
        } else {
            originalValue
        }
    }

    fun getFolderNameAndIssueInfo(originalFolderName: String, ctmFolder: CtmFolder): String =
        FieldValidation.instance().validateAndReturnFixedValue(
            addMessageToJob(ctmFolder),
            "TABLE_NAME",
            originalFolderName,
            true,
            "Name"
        )

    /**
     * Builds the reporting callback: each message id, plus its variables spread as varargs,
     * becomes a NewMessage on that job or folder.
     */
    private fun addMessageToJob(ctmJobOrFolder: OrderableEntityWrapper): (String, Array<String>) -> Unit =
        { messageId, messageVariables ->
            ctmJobOrFolder.addMessage(NewMessage(messageId, *messageVariables))
        }
    /**
     * Tag names are checked under TAG_NAME, and any message reports them with the label
     * TimeWindow.
     */
    fun getValidRBCNameAndIssueInfo(originalValue: String, ctmJobOrFolder: OrderableEntityWrapper): String =
        FieldValidation.instance().validateAndReturnFixedValue(
            addMessageToJob(ctmJobOrFolder),
            "TAG_NAME",
            originalValue,
            true,
            "TimeWindow"
        )
}
