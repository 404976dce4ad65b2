/*
 * Presents a SchedEntity as a Tandem job by reading and writing its auto-edit variables under
 * %%TANDEM-prefixed names. The wrapper keeps no state of its own: every setter writes into the
 * wrapped job, and the matching getter reads the same key back, so a value set through one wrapper
 * is seen by any other wrapper of the same job. convertToTandemJob stamps the fixed application
 * attributes and auto-edits that mark the job as Tandem.
 */
package com.zaldetra.ctmconvert.tandem;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class TandemWrapper {

    /**
     * Shared with the caller; all changes made through this wrapper land directly on this job.
     */
    private SchedEntity job;

    public TandemWrapper(SchedEntity job) {
        this.job = job;
    }

    /**
     * Writes fixed values only and can be called again without changing the result, since it uses
     * the same keys and values each time.
     */
    public void convertToTandemJob() {
        job.addAttribute("CM_VER", "N/A");
        job.addAttribute("APPL_VER", "9.0.00.004");
        job.addAttribute("APPL_FORM", "TANDEM Full");
        job.addAttribute("APPL_TYPE", "TANDEM");
        job.addAutoEdits("%%TANDEM-BYPASS_JOB", "Y");
        job.addAutoEdits("%%TANDEM-AEV_LEN", "4000");
    }

    /**
     * Stores the text form ("TACL" or "PGM"), which getJobType maps back through
     * TandemJobType.get.
     */
    public void setJobType(TandemJobType value) {
        job.addAutoEdits("%%TANDEM-JOBTYP", value.toString());
    }

    public TandemJobType getJobType() {
        // Any stored text other than "TACL" or "PGM" makes this return null.
        return TandemJobType.get(job.getAutoedits().get("%%TANDEM-JOBTYP"));
    }

    /**
     * Each setter and its getter share one key string; renaming it in only one of them breaks the
     * round trip.
     */
    public void setName(String value) {
        job.addAutoEdits("%%TANDEM-NAME", value);
    }

    public String getName() {
        return job.getAutoedits().get("%%TANDEM-NAME");
    }

    public void setMemName(String value) {
        job.addAutoEdits("%%TANDEM-MEM_NAME", value);
    }

    public String getMemName() {
        return job.getAutoedits().get("%%TANDEM-MEM_NAME");
    }

    public void setMemLib(String value) {
        job.addAutoEdits("%%TANDEM-MEM_LIB", value);
    }

    public String getMemLib() {
        return job.getAutoedits().get("%%TANDEM-MEM_LIB");
    }

    public void setHomeTerm(String value) {
        job.addAutoEdits("%%TANDEM-HOME_TERM", value);
    }

    public String getHomeTerm() {
        return job.getAutoedits().get("%%TANDEM-HOME_TERM");
    }

    public void setPri(String value) {
        job.addAutoEdits("%%TANDEM-PRI", value);
    }

    public String getPri() {
        return job.getAutoedits().get("%%TANDEM-PRI");
    }

    public void setCpu(String value) {
        job.addAutoEdits("%%TANDEM-CPU", value);
    }

    public String getCpu() {
        return job.getAutoedits().get("%%TANDEM-CPU");
    }

    public void setJobOwner(String value) {
        job.addAutoEdits("%%TANDEM-JOB_OWNER", value);
    }

    public String getJobOwner() {
        return job.getAutoedits().get("%%TANDEM-JOB_OWNER");
    }

    public void setOut(String value) {
        job.addAutoEdits("%%TANDEM-OUT", value);
    }

    public String getOut() {
        return job.getAutoedits().get("%%TANDEM-OUT");
    }

    public void setInputFile(String value) {
        job.addAutoEdits("%%TANDEM-INPUT_FILE", value);
    }

    public String getInputFile() {
        return job.getAutoedits().get("%%TANDEM-INPUT_FILE");
    }
}
