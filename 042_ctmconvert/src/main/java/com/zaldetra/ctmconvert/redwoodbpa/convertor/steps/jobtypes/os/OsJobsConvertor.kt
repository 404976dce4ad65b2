/*
 * Fills in the OS-specific parts of a job from its input XML. The run-as user comes from
 * Script/RunAsUser, falling back to DEFAULT_RUNAS. Next, the Script/Source text is passed through
 * the context's validator and set as the embedded script. The script gets a file name whose
 * extension follows the definition's job type. The run-as user is set whether or not a script
 * exists.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.asOptional
import com.zaldetra.ctmconvert.redwoodbpa.BPAJobType
import com.zaldetra.ctmconvert.redwoodbpa.extensions.ifEmptyOrNull
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmJob

const val DEFAULT_RUNAS = "PROD_USER"

class OsJobsConvertor(val conversionContext: ConversionContext) {

    fun toOsJob(ctmOsJob: CtmJob) {
        with(ctmOsJob) {
            setRunAsUser(this)
            setEmbeddedScript(this)
        }

    }

    /**
     * Only when a Source value is present are the script and its file name set. Otherwise the job
     * keeps neither.
     */
    private fun setEmbeddedScript(ctmJob: CtmJob) {
        with(ctmJob) {
            jobInputXmlData.getFirstChildElementByName("Script")
                    .getValueOfFirstChildElementByName("Source")
                    .asOptional()
                    .ifPresent { script ->
                        val validScript = conversionContext.validator.getValidEmbeddedScriptAndIssueInfo(script, ctmJob)
                        general().osParameters().setEmbeddedScript(validScript)
                        setEmbeddedScriptFileName(ctmJob)
                    }
        }
    }

    /**
     * For example, a job named "LOAD" of type KSH gets "LOAD.ksh". OSNative also gets ".bash",
     * while SapR3, JobChain and NotSupported get no file name.
     */
    private fun setEmbeddedScriptFileName(ctmJob: CtmJob) {
        with(ctmJob) {
            when (jobDefinition.bpaJobType) {
                BPAJobType.BASH -> general().osParameters().setEmbeddedScriptFileName("$name.bash")
                BPAJobType.CMD -> general().osParameters().setEmbeddedScriptFileName("$name.cmd")
                BPAJobType.KSH -> general().osParameters().setEmbeddedScriptFileName("$name.ksh")
                BPAJobType.OSNative -> general().osParameters().setEmbeddedScriptFileName("$name.bash")
                BPAJobType.SapR3,
                BPAJobType.JobChain,
                BPAJobType.NotSupported -> Unit
            }
        }
    }

    /**
     * An empty or missing RunAsUser element gives "PROD_USER".
     */
    private fun setRunAsUser(ctmJob: CtmJob) {
        with(ctmJob) {
            val runAsUser = jobInputXmlData.getFirstChildElementByName("Script")
                    .getValueOfFirstChildElementByName("RunAsUser")
                    .ifEmptyOrNull(DEFAULT_RUNAS)

            setRunAs(runAsUser)
        }
    }


}
