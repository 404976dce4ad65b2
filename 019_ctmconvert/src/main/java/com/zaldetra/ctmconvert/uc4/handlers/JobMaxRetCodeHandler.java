/*
 * Turns a job's RUNTIME/MaxRetCode XML value into an ON/DO pair on the UC4 job. handleMaxRetCode
 * reads the value and skips it when it is null, empty or zero. Otherwise it adds a trigger on a
 * completion status at most that code, with the action OK.
 */
package com.zaldetra.ctmconvert.uc4.handlers;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.List;
import java.util.Properties;

/**
 * Handles MaxRetCode XML element by creating OnDoStatement with
 * {@code ON COMPSTAT LE [MaxRetCode]}.
 */
public class JobMaxRetCodeHandler {
    private UC4Job uc4Job;

    public JobMaxRetCodeHandler(UC4Job uc4Job) {
        this.uc4Job = uc4Job;
    }

    public void handleMaxRetCode() {
        // Only entities of type JOB are handled; any other type is left untouched.
        if (uc4Job.type().equals(SchedEntity.TYPE.JOB)) {
            String maxRetCode = getMaxRetCodeFromXml();
            // A zero value is treated as no limit, with surrounding whitespace ignored; for
            // example, " 4 " becomes the code "COMPSTAT LE 4".
            if (maxRetCode != null && !maxRetCode.isEmpty() && !maxRetCode.trim().equals("0")) {
                createOnDoStatementForMaxRetCode(maxRetCode.trim());
            }
        }
    }

    private String getMaxRetCodeFromXml() {
        XmlElement jobXmlElement = uc4Job.getJobXmlElement();

        if (jobXmlElement != null) {
            XmlElement runTimeElement = jobXmlElement.getFirstChildElementByName("RUNTIME");

            if (runTimeElement != null) {
                XmlElement maxRetCode = runTimeElement.getFirstChildElementByName("MaxRetCode");

                if (maxRetCode != null) {
                    return maxRetCode.getText();
                }
            }
        }
        // A missing job element, RUNTIME or MaxRetCode yields "0", which the caller then skips.
        return "0";
    }

    private void createOnDoStatementForMaxRetCode(String maxRetCode) {
        Properties onStatement = new Properties();
        onStatement.setProperty("STMT", "*");
        onStatement.setProperty("CODE", "COMPSTAT LE " + maxRetCode);

        Properties doStatement = new Properties();
        doStatement.setProperty("ACTION", "OK");

        uc4Job.addOnDoStmt(onStatement, List.of(doStatement));
    }
}
