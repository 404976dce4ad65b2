/*
 * Converts a UC4 job into an Informatica workflow job. convertToCm stores the job, then sets fixed
 * application attributes on it. It then adds auto-edit variables whose folder, workflow, parameter
 * file and account values are read from the job's CIT component XML map.
 */
package com.zaldetra.ctmconvert.uc4.cm.cit;

import com.zaldetra.ctmconvert.uc4.CmConvertor;
import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.Map;

public class CITInformaticaConvertor implements CmConvertor {

    private UC4Job uc4Job;


    @Override
    public void convertToCm(UC4Job uc4Job) {
        // The field must be set first because both helpers read it instead of taking the job as a
        // parameter.
        this.uc4Job= uc4Job;
        setDefaultAttributes();
        setInformaticaAutoEdits();

    }

    private void setInformaticaAutoEdits() {
        Map<String, String> citComponentXmlName2Value = getCitXmlElementMap(uc4Job);

        uc4Job.addAutoEdits("%%INF-EXEC_TYPE", "Informatica Workflow");
        uc4Job.addAutoEdits("%%INF-WORKFLOW_EXE_MODE", "WHOLE");
        uc4Job.addAutoEdits("%%INF-INSTANCE_NAME", uc4Job.getJobName());
        // A key absent from the map gives null, which is passed on to addAutoEdits unchanged.
        uc4Job.addAutoEdits("%%INF-REP_FOLDER", citComponentXmlName2Value.get("folderName"));
        uc4Job.addAutoEdits("%%INF-WORKFLOW", citComponentXmlName2Value.get("workFlowName"));
        uc4Job.addAutoEdits("%%INF-WORKFLOW_PARAMETERS_FILE", citComponentXmlName2Value.get("parameterFileName"));
        uc4Job.addAutoEdits("%%INF-ACCOUNT", citComponentXmlName2Value.get("repository"));

    }

    private void setDefaultAttributes() {
        uc4Job.setOptionalAtrribute("TASKTYPE", "Job");
        uc4Job.setOptionalAtrribute("APPL_FORM", "Informatica");
        uc4Job.setOptionalAtrribute("APPL_TYPE", "ETL_INFA");
        uc4Job.setOptionalAtrribute("APPL_VER", "9.0.00");
        uc4Job.setOptionalAtrribute("CM_VER", "N/A");
    }

}
