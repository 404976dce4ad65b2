/*
 * Turns an AppWorx job into an OEBS job by writing OEBS autoedit variables and fixed application
 * attributes onto it. The constructor does all the work: it keeps the job's Properties, adds
 * request-level autoedits, applies the shared defaults, stamps the OEBS attributes into the kept
 * Properties and records warning WRN11031 with the new and original job names.
 */
package com.zaldetra.ctmconvert.appworx;

import java.util.Properties;

public class OEBSJobHandler implements BaseJobHandler {

    private Properties properties;

    /**
     * The properties reference is taken first, so setDefaultAtterbute writes into the object
     * getProperties returned and getJobProperties hands that same object back.
     */
    public OEBSJobHandler(AppWorxJob appWorxJob) {
        this.properties = appWorxJob.getProperties();

        appWorxJob.addAutoedit("%%OAP-TASKTYPE", "REQUEST");
        // Program description, responsibility and user name are added with empty values; nothing
        // in this handler fills them.
        appWorxJob.addAutoedit("%%OAP-PROGDESP", "");
        appWorxJob.addAutoedit("%%OAP-RESPNAME", "");
        appWorxJob.addAutoedit("%%OAP-USERNAME", "");

        setDefaultAutoedits(appWorxJob);
        setDefaultAtterbute();
        appWorxJob.addMessage("WRN11031", appWorxJob.getJobName(), appWorxJob.getOriginalJobName());
    }

    @Override
    public Properties getJobProperties() {
        return properties;
    }

    private void setDefaultAtterbute() {
        // put replaces any earlier values under these keys; CM_VER, APPL_VER and
        // %%OAP-FORM_VERSION all use one version string.
        properties.put("TASKTYPE", "Job");
        properties.put("CM_VER", "9.0.01.000");
        properties.put("APPL_VER", "9.0.01.000");
        properties.put("APPL_FORM", "OEBS");
        properties.put("APPL_TYPE", "OEBS");
    }

    /**
     * Public, so callers can reapply these defaults; each call adds the same eleven autoedits to
     * the given job.
     */
    public void setDefaultAutoedits(AppWorxJob appWorxJob) {
        appWorxJob.addAutoedit("%%OAP-INSTANCE", "OEBS_CONNECTION_PROFILE");
        appWorxJob.addAutoedit("%%OAP-HAS_OPERATING_UNIT", "N");
        appWorxJob.addAutoedit("%%OAP-DISPLAY_LOGFILE", "Y");
        appWorxJob.addAutoedit("%%OAP-DISPLAY_OUTPUT", "N");
        appWorxJob.addAutoedit("%%OAP-CONVERT_WARNING2OK", "N");
        appWorxJob.addAutoedit("%%OAP-WAITCHILD", "Y");
        appWorxJob.addAutoedit("%%OAP-PARAM_VALIDATION", "Y");
        appWorxJob.addAutoedit("%%OAP-INCREMENT_DATE", "N");
        appWorxJob.addAutoedit("%%OAP-FORM_VERSION", "9.0.01.000");
        appWorxJob.addAutoedit("%%OAP-SUBSTATUS", "N");
        appWorxJob.addAutoedit("%%OAP-USE_MENU_FUNCTION", "N");
    }

}
