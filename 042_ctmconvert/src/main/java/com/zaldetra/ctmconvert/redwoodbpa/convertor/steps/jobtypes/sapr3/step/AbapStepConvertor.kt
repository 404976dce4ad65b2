/*
 * Builds an ABAP step for an SAP R/3 job from a job definition's parameter list. convertAbapStep
 * gets the step from addAbapStep on the job's SAP R/3 parameters. It then passes that one object
 * through a fixed sequence of setters, each of which looks up one named variable with getVariable
 * and writes it onto the step. Text fields fall back to an empty string when their variable is
 * missing. Flag fields are left untouched when their variable is missing. Numeric fields are
 * checked against numberRegex, and a value that fails the check is not set: a message is added to
 * sapR3Job instead. The same step object is returned at the end.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.step

import com.zaldetra.ctmconvert.api.SapR3AbapStepAPI
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getVariable
import com.zaldetra.ctmconvert.redwoodbpa.messages.invalidOutputFormatColumnsValue
import com.zaldetra.ctmconvert.redwoodbpa.messages.invalidOutputFormatValue
import com.zaldetra.ctmconvert.redwoodbpa.messages.invalidPrintExpirationValue
import com.zaldetra.ctmconvert.redwoodbpa.messages.invalidValueNumberOfCopies
import com.zaldetra.ctmconvert.redwoodbpa.messages.invalidValuePrintArchiveParam
import com.zaldetra.ctmconvert.scriptelement.CtmJob

class AbapStepConvertor {
    /**
     * The setters return nothing and each writes a different field of the step, so they share no
     * state beyond the step and sapR3Job's message list.
     */
    fun convertAbapStep (
                         jobsParamsElements: List<JobDefinition.JobDefinitionParameter>,
                         sapR3Job: CtmJob): SapR3AbapStepAPI {
        val step = sapR3Job.general().sapR3Parameters().addAbapStep()
        // The chained extensions each return the receiver. Program and variant names are always
        // set, to "" when missing, while the temporary-variant flag and the language are skipped
        // when their variable is missing.
        step.setAbapProgramName(jobsParamsElements).setTemporaryVariant(jobsParamsElements).setVariantName(jobsParamsElements).setLanguage(jobsParamsElements)
        // An unrecognised PRINT_ARMOD value does not stop conversion; it falls back to Print and
        // leaves a message on the job.
        setPrintArchiveMode(step, jobsParamsElements, sapR3Job)
        setOutputDevice(step, jobsParamsElements)
        setDepartmentAndRecipient(step, jobsParamsElements)
        setNumberOfCopies(step, jobsParamsElements, sapR3Job)
        setEnableOrDisableNewSpoolRequest(step, jobsParamsElements)
        setSpoolRequestName(step, jobsParamsElements)
        setTimeOfPrint(step, jobsParamsElements) //PRINT_PRIMM
        setEnableOrDisableDeleteAfterPrint(step, jobsParamsElements) //PRINT_PRREL
        setPrintExpiration(step, jobsParamsElements, sapR3Job)
        setOutputFormatRows(step, jobsParamsElements, sapR3Job)
        setOutputFormatColumns(step, jobsParamsElements, sapR3Job)
        setOutputFormatLayout(step, jobsParamsElements)
        setEnableOrDisableSelectionCoverPage(step, jobsParamsElements)
        setSapCoverPage(step, jobsParamsElements)
        setSpoolRequestAuthorization(step, jobsParamsElements)
        setOsCoverSheet(step, jobsParamsElements)
        setArchiveId(step, jobsParamsElements)
        setArchiveDocumentType(step, jobsParamsElements)
        setArchiveInformationField(step, jobsParamsElements)
        setArchiveText(step, jobsParamsElements)

        return step
    }

    /**
     * Maps the three-state PRINT_PRUNX value onto the cover-sheet options. A missing variable, or
     * a null valueAsDefaultOrBoolean, leaves the cover sheet unset.
     */
    private fun setOsCoverSheet (newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        jobsParamsElements.getVariable("PRINT_PRUNX")?.valueAsDefaultOrBoolean?.let {
            when (it) {
                JobDefinition.JobDefinitionParameter.DefaultOrBoolean.Default -> newStep.setOsCoverSheet(SapR3AbapStepAPI.OsCoverSheet.DefaultSetting)
                JobDefinition.JobDefinitionParameter.DefaultOrBoolean.True -> newStep.setOsCoverSheet(SapR3AbapStepAPI.OsCoverSheet.Print)
                JobDefinition.JobDefinitionParameter.DefaultOrBoolean.False -> newStep.setOsCoverSheet(SapR3AbapStepAPI.OsCoverSheet.DoNotPrint)
            }
        }
    }

    private fun setSapCoverPage (newStep: SapR3AbapStepAPI,
                                 jobsParamsElements: List<JobDefinition.JobDefinitionParameter>)
    {
        // Same three-state mapping as the OS cover sheet, read from PRINT_PRSAP.
        jobsParamsElements.getVariable("PRINT_PRSAP")?.valueAsDefaultOrBoolean?.let {
            when (it) {
                JobDefinition.JobDefinitionParameter.DefaultOrBoolean.Default -> newStep.setSapCoverPage(SapR3AbapStepAPI.SapCoverPage.DefaultSetting)
                JobDefinition.JobDefinitionParameter.DefaultOrBoolean.True -> newStep.setSapCoverPage(SapR3AbapStepAPI.SapCoverPage.Print)
                JobDefinition.JobDefinitionParameter.DefaultOrBoolean.False -> newStep.setSapCoverPage(SapR3AbapStepAPI.SapCoverPage.DoNotPrint)
            }
        }
    }

    private fun setEnableOrDisableSelectionCoverPage (newStep: SapR3AbapStepAPI,
                                                      jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        // Unlike the cover-page setters, this reads valueAsBoolean, so a variable that is present
        // always enables or disables the feature; only a missing variable leaves it alone.
        jobsParamsElements.getVariable("PRINT_PRBIG")?.let {
            if (it.valueAsBoolean)
                newStep.enableSelectionCoverPage()
            else
                newStep.disableSelectionCoverPage()
        }
    }

    /**
     * matches needs the whole string to be ASCII digits, so "12" and "0" pass, while "", "-1", "
     * 3" and "2.5" fail. There is no upper bound, and values are forwarded as strings, not parsed.
     */
    private val numberRegex = """[0-9]+""".toRegex()

    private fun setOutputFormatColumns (newStep: SapR3AbapStepAPI,
                                        jobsParamsElements: List<JobDefinition.JobDefinitionParameter>,
                                        sapR3Job: CtmJob)
    {
        // A missing variable or a null value does nothing. For example "80" sets 80 columns, while
        // "wide" adds invalidOutputFormatColumnsValue and leaves the columns unset.
        jobsParamsElements.getVariable("PRINT_LISZ")?.let {
            it.value?.let {
                if (it.matches(numberRegex))
                    newStep.setOutputFormatColumns(it)
                else
                    sapR3Job.addMessage(invalidOutputFormatColumnsValue(sapR3Job, it, newStep))
            }

        }
    }

    private fun setOutputFormatRows (newStep: SapR3AbapStepAPI,
                                     jobsParamsElements: List<JobDefinition.JobDefinitionParameter>,
                                     sapR3Job: CtmJob)
    {
        // Same checks as the columns setter, but a non-numeric PRINT_LICT reports
        // invalidOutputFormatValue.
        jobsParamsElements.getVariable("PRINT_LICT")?.let {
            it.value?.let {
                if (it.matches(numberRegex))
                    newStep.setOutputFormatRows(it)
                else
                    sapR3Job.addMessage(invalidOutputFormatValue(sapR3Job, it, newStep))
            }

        }
    }

    private fun setPrintExpiration (newStep: SapR3AbapStepAPI,
                                    jobsParamsElements: List<JobDefinition.JobDefinitionParameter>,
                                    sapR3Job: CtmJob)
    {
        // PRINT_PEXPI must be all digits. Anything else is reported with
        // invalidPrintExpirationValue and not set.
        jobsParamsElements.getVariable("PRINT_PEXPI")?.let {
            it.value?.let {
                if (it.matches(numberRegex))
                    newStep.setPrintExpiration(it)
                else
                    sapR3Job.addMessage(invalidPrintExpirationValue(sapR3Job, it, newStep))
            }

        }
    }

    /**
     * The four archive setters always call the step, passing "" when the variable or its value is
     * missing, so these fields are set on every converted step.
     */
    private fun setArchiveText(newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        newStep.setArchiveText(
            jobsParamsElements.getVariable("ARCHIVE_ARCTEXT")?.value ?: ""
        )
    }

    private fun setArchiveInformationField(
        newStep: SapR3AbapStepAPI,
        jobsParamsElements: List<JobDefinition.JobDefinitionParameter>,
    ) {
        newStep.setArchiveInformationField(
            jobsParamsElements.getVariable("ARCHIVE_INFO")?.value ?: "",
        )
    }

    private fun setArchiveDocumentType(newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        newStep.setArchiveDocumentType(
            jobsParamsElements.getVariable("ARCHIVE_AR_OBJECT")?.value ?: ""
        )
    }

    private fun setArchiveId (newStep: SapR3AbapStepAPI,
                              jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        newStep.setArchiveId(
            jobsParamsElements.getVariable("ARCHIVE_SAP_OBJECT")?.value ?: ""
        )
    }

    private fun setOutputFormatLayout (newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        // An empty value is skipped here, unlike the text setters, which pass "" through.
        jobsParamsElements.getVariable("PRINT_PAART")?.value?.let {
            if (it.length > 0)
                newStep.setOutputFormatLayout(it)
        }
    }

    /**
     * The no-argument setTemporaryVariant() and setRegularVariant() calls resolve to the step's
     * own members, not back into this extension, which needs a list argument.
     */
    private fun  SapR3AbapStepAPI.setTemporaryVariant (jobsParamsElements: List<JobDefinition.JobDefinitionParameter>):
            SapR3AbapStepAPI =
        this.also {
            jobsParamsElements.getVariable("TEMPORARY_VARIANT")?.let {
                if (it.valueAsBoolean)
                    setTemporaryVariant()
                else
                    setRegularVariant()
            }
        }

    private fun setEnableOrDisableDeleteAfterPrint (newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>)
    {
        // A present PRINT_PRREL always enables or disables deletion after printing; only a missing
        // variable leaves it unset.
        jobsParamsElements.getVariable("PRINT_PRREL")?.let {
            if (it.valueAsBoolean)
                newStep.enableDeleteAfterPrint()
            else
                newStep.disableDeleteAfterPrint()
        }
    }

    private fun setSpoolRequestName (newStep: SapR3AbapStepAPI,
                                     jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        // The spool request name is always set, to "" when PRINT_PLIST or its value is missing.
        newStep.setSpoolRequestName(
            jobsParamsElements.getVariable("PRINT_PLIST")?.value ?: ""
        )
    }

    private fun setTimeOfPrint (newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>) {
        // true maps to PrintOutImmediately and false to PrintLater; a missing variable leaves the
        // time of print unset.
        jobsParamsElements.getVariable("PRINT_PRIMM")?.let {
            if (it.valueAsBoolean)
                newStep.setTimeOfPrint(SapR3AbapStepAPI.TimeOfPrint.PrintOutImmediately)
            else
                newStep.setTimeOfPrint(SapR3AbapStepAPI.TimeOfPrint.PrintLater)
        }
    }


    private fun setEnableOrDisableNewSpoolRequest (newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>)
    {
        // A present PRINT_PRNEW always enables or disables a new spool request; a missing one
        // leaves it unset.
        jobsParamsElements.getVariable("PRINT_PRNEW")?.let {
            if (it.valueAsBoolean)
                newStep.enableNewSpoolRequest()
            else
                newStep.disableNewSpoolRequest()
        }
    }

    private fun setNumberOfCopies (newStep: SapR3AbapStepAPI, jobsParamsElements: List<JobDefinition.JobDefinitionParameter>,
                                   sapR3Job: CtmJob)
    {
        // For example "3" sets three copies and "0" also passes the digit check, while "three"
        // adds invalidValueNumberOfCopies and leaves the copies unset.
        jobsParamsElements.getVariable("PRINT_PRCOP")?.let {
            it.value?.let {
                if (it.matches(numberRegex))
                    newStep.setNumberOfCopies(it)
                else
                    sapR3Job.addMessage(invalidValueNumberOfCopies(sapR3Job, it, newStep))
            }

        }

    }

    private fun setDepartmentAndRecipient (newStep: SapR3AbapStepAPI,
                                           jobsParamsElements: List<JobDefinition.JobDefinitionParameter>)
    {
        // Department and recipient are both always set, each to "" when its variable or value is
        // missing.
        newStep.setDepartment(
            jobsParamsElements.getVariable("PRINT_PRTXT")?.value ?: ""
        )
        newStep.setRecipient(
            jobsParamsElements.getVariable("PRINT_PRREC")?.value ?: ""
        )
    }

    /**
     * Always returns Print. As a side effect, it adds a message built from the job definition's
     * name, the job's name and the raw value. It is only called as the elvis fallback, so the
     * message appears only for values asPrintArchiveMode cannot map.
     */
    private fun notSupportedPrintOrArchiveValue (sapR3Job: CtmJob, variable: JobDefinition.JobDefinitionParameter) =
        SapR3AbapStepAPI.PrintArchiveMode.Print.also {
            sapR3Job.getJobDefinition().let {
                val jobDefName = it.name
                val jobName = sapR3Job.getName()
                sapR3Job.addMessage(
                    invalidValuePrintArchiveParam (jobDefName, jobName, variable.value)
                )
            }
        }

    private fun setOutputDevice (newStep: SapR3AbapStepAPI,
                                 jobsParamsElements: List<JobDefinition.JobDefinitionParameter>)
    {
        // No validation is done here: an empty string is passed through as the device. Only a
        // missing variable or a null value leaves the device unset.
        jobsParamsElements.getVariable("PRINT_PDEST")?.let {
            it.value?.let {
                newStep.setOutputDevice(it)
            }
        }
    }

    /**
     * The inner setLanguage(it) takes a String, so it calls the step's member rather than this
     * extension. A missing LANGUAGE leaves the language unset.
     */
    private fun SapR3AbapStepAPI.setLanguage (jobsParamsElements: List<JobDefinition.JobDefinitionParameter>): SapR3AbapStepAPI {
        jobsParamsElements.getVariable("LANGUAGE")?.value?.let {
            setLanguage(it)
        }
        return this
    }

    /**
     * .let { this } discards whatever the member setter returns and yields the receiver, so the
     * chain always continues on the same step.
     */
    private fun SapR3AbapStepAPI.setAbapProgramName (jobsParamsElements: List<JobDefinition.JobDefinitionParameter>): SapR3AbapStepAPI =
        setAbapProgramName(
            jobsParamsElements.getVariable("ABAP_PROGRAM_NAME")?.value ?: ""
        ).let { this }

    /**
     * Same pattern as the program name, with "" as the fallback variant name.
     */
    private fun SapR3AbapStepAPI.setVariantName (jobsParamsElements: List<JobDefinition.JobDefinitionParameter>): SapR3AbapStepAPI =
        setVariantName(
            jobsParamsElements.getVariable("ABAP_VARIANT_NAME")?.value ?: ""
        ).let { this }

    private fun setPrintArchiveMode(newStep:  SapR3AbapStepAPI,
                                    jobsParamsElements: List<JobDefinition.JobDefinitionParameter>,
                                    sapR3Job: CtmJob) {
        // When PRINT_ARMOD is missing, the mode is not set at all. When it is present but
        // asPrintArchiveMode gives null, Print is used instead.
        jobsParamsElements.getVariable("PRINT_ARMOD")?.let {
            newStep.setPrintArchiveMode(
                it.asPrintArchiveMode() ?: notSupportedPrintOrArchiveValue(sapR3Job, it))
        }
    }

    private fun setSpoolRequestAuthorization (newStep: SapR3AbapStepAPI,
                                               jobsParamsElements: List<JobDefinition.JobDefinitionParameter>)
    {
        // Spool request authorization is always set, to "" when PRINT_PRBER is missing.
        newStep.setSpoolRequestAuthorization(
            jobsParamsElements.getVariable("PRINT_PRBER")?.value ?: ""
        )
    }

}
