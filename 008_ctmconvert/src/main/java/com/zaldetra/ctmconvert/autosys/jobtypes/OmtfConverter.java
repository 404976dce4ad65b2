/*
 * Turns an Autosys text-file monitoring job into a file-text job. It sets fixed application type
 * and form attributes, then adds auto-edits for the application name, file name, filter text and
 * exists flag, all taken from the job's source attributes. The single entry point, convert, runs
 * these steps in a fixed order on the shared job. When the rule is not AI_FWTEXT the job is first
 * made a dummy, but the later steps still run. The final four steps only add warnings for source
 * settings that have no equivalent.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.dummy.DummyUtils;

public class OmtfConverter {

    private final AutosysJob job;
    private final String rule;
	/**
	 * Joined to "upper" or "lower" to form the source attribute keys upper_boundary and
	 * lower_boundary.
	 */
	public static final String BOUNDARY = "_boundary";
	public static final String AI_FWTEXT_APPL = "FWTEXT";

    public OmtfConverter(AutosysJob job, String rule) {
        this.job = job;
        this.rule = rule;
    }

    public void convert() {
        handleDummyRule();
        handleAppName();
    	handleApplTypeAndForm();
        handleFileName();
        handleTextFilter();
        handleExistFlag();
        issueMessageForUnsupportedTextMode();
        issueMessageForUnsupportedMonitorMode();
        issueMessageForUnsupportedLowerBoundary();
        issueMessageForUnsupportedUpperBoundary();
    }

	private void issueMessageForUnsupportedUpperBoundary() {
		String boundaryType = "upper";
		issueMessageForUnsupportedBoundary(boundaryType + BOUNDARY, boundaryType);
	}

	private void issueMessageForUnsupportedBoundary(String mode, String boundaryString) {
		String boundary = job.getSourceAttr(mode);
		// Any non-empty boundary value produces WRN4072 with both job names, the boundary kind and
		// the value.
		if(!boundary.isEmpty()) {
			job.addMessage("WRN4072", 
					job.getOriginalJobName(), 
					job.getJobName(), 
					boundaryString, 
					boundary);
		}
	}

	private void issueMessageForUnsupportedLowerBoundary() {
		String boundaryType = "lower";
		issueMessageForUnsupportedBoundary(boundaryType + BOUNDARY, boundaryType);
	}

	private void handleAppName() {
		job.addAutoEdits("%%UCM-APP_NAME", AI_FWTEXT_APPL);
	}

	private void issueMessageForUnsupportedTextMode() {
		issueMessageIfOperationNotSupported("text_file_mode", "Line", "WRN4068");
	}

	private void issueMessageIfOperationNotSupported(String mode, String allowedMode, String warningMessage) {
		String textMode = job.getSourceAttr(mode);
		// The comparison ignores case, so "LINE" passes the text mode check; null or any other
		// value warns with the job name and the value read.
		if(!allowedMode.equalsIgnoreCase(textMode)) {
			job.addMessage(warningMessage, job.getJobName(), textMode);
		}
	}

	private void issueMessageForUnsupportedMonitorMode() {
		issueMessageIfOperationNotSupported("monitor_mode", "Now", "WRN4069");
	}

	private void handleApplTypeAndForm() {
		job.addAttribute("APPL_TYPE", AI_FWTEXT_APPL);
		job.addAttribute("APPL_FORM", AI_FWTEXT_APPL);
	}

	private void handleDummyRule() {
		if (!"AI_FWTEXT".equals(rule)) {
			DummyUtils.convertToDummyJob(job);
		}
	}

    private void handleExistFlag() {
        String textExistsValue = job.getSourceAttr("text_file_filter_exists");
        // Only the exact string "0" gives False; empty, null or any other value gives True.
        String res = "0".equals(textExistsValue) ? "False" : "True";
        
        job.addAutoEdits("%%UCM-TEXTEXISTINFILE",
                res);
    }

    private void handleTextFilter() {
    	job.addAutoEdits("%%UCM-TEXTINFILE",
                job.getSourceAttr("text_file_filter"));
    }

    private void handleFileName() {
    	String omtfTextFileName = job.getSourceAttr("text_file_name"); 
    	// Builtin variables in the path go through the job's builtin auto-edit handler before the
    	// path is stored.
    	String fileNameWithFixedVariables = handleVariables(omtfTextFileName); 
    	job.addAutoEdits("%%UCM-FILENAME", fileNameWithFixedVariables);
	}

    private String handleVariables(String text) {
		return job.getHandleBuiltinAutoEdits().handle(text);
	}
}
