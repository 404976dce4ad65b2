/*
 * Transfers XBP2 parameters onto a SapJob. convertSapParameters first applies the job-level name,
 * class, recipient, recipient type and child detection from the optional job group. It then
 * converts each step group with Xbp2SapStepConvert, adds the result to the job, and finally
 * reports the job and its account through Reporter. When the group is absent, the job-level
 * setters change nothing and the SapJob defaults stay.
 */
package com.zaldetra.ctmconvert.SAP;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.sap.Step;

import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

public class Xbp2SapConvertor {
	// duAttr="value"
	static final String SAP_JOBNAME="jobname";
	static final String SAP_JOBCLASS="jobclass";
	static final String SAP_JOBREC="rec";
	static final String SAP_JOBRECTYP="rectyp";
	static final String SAP_JOBCHILD_YES="children";
	static final String SAP_JOBCHILD_NO="nochild";
	
	/**
	 * Empty when the source had no job-level group; every job-level setter checks this first.
	 */
	private  Optional<IAttrHolder> xbpAttributes;
	private SapJob sapJob;
	private AttrHolderList xbpStepAttributes;
	private AttrHolderList xbpStepPrintAttributes;
	private AttrHolderList xbpStepArchiveParameters;

	public Xbp2SapConvertor(SapJob sapJob, Optional<IAttrHolder> xbpJobAttributes, AttrHolderList stepsAttributes, AttrHolderList stepsPrintAttributes, AttrHolderList stepsArchiveParameters) {
		this.sapJob = sapJob;
		this.xbpAttributes = xbpJobAttributes;
		this.xbpStepAttributes = stepsAttributes;
		this.xbpStepPrintAttributes = stepsPrintAttributes;
		this.xbpStepArchiveParameters = stepsArchiveParameters;
		
	}

	public void convertSapParameters() {
		// Name is set first, so the JOBID reported at the end holds the renamed job.
		setName();
		setJobClass();
		setJobRec();
		setJobRecTyp();
		setJobChild();
		setSapStep();
		ReportSapConverted();
		
	}

	private void setJobClass() {
		if (!xbpAttributes.isPresent())
			return;
		String jobClass = xbpAttributes.get().getAttr(SAP_JOBCLASS);
		// Whatever getAttr returns for jobclass is passed on and replaces the default class "C".
		sapJob.setClass(jobClass);

	}

	private void setJobRec() {
		if (!xbpAttributes.isPresent())
			return;
		String jobRec = xbpAttributes.get().getAttr(SAP_JOBREC);
		sapJob.setRec(jobRec);
	}

	private void setJobRecTyp() {

		String sapJobrectyp = SAP_JOBRECTYP;
		// Uses the same presence check and lookup as the other setters, routed through setAttr
		// with the SapJob setter as a callback.
		Consumer<String> setAttr = value -> sapJob.setRecTyp(value);
		setAttr(sapJobrectyp, setAttr);
	}

	private void setAttr(String sapJobrectyp, Consumer<String> setAttr) {
		if (!xbpAttributes.isPresent())
			return;
		String attrValue = xbpAttributes.get().getAttr(sapJobrectyp);
		setAttr.accept(attrValue);
	}

	private void setJobChild() {
		if (!xbpAttributes.isPresent())
			return;

		// Defaults to "1". children="TRUE" gives "2", but nochild="TRUE" is checked afterwards and
		// wins, so both set to TRUE yields "1". Only the exact string TRUE counts.
		String jobChild = "1";
		if (xbpAttributes.get().getAttr(SAP_JOBCHILD_YES) != null
				&& xbpAttributes.get().getAttr(SAP_JOBCHILD_YES).equals("TRUE"))
			jobChild = "2";

		if (xbpAttributes.get().getAttr(SAP_JOBCHILD_NO) != null
				&& xbpAttributes.get().getAttr(SAP_JOBCHILD_NO).equals("TRUE"))
			jobChild = "1";
		sapJob.setChild(jobChild);

	}

	private void checkNumberOfSteps() {
		if (xbpStepAttributes.isEmpty()) return;
		IAttrHolder stepAttributes = xbpStepAttributes.get(0);

		String stepsNumber = stepAttributes.getAttr(Xbp2SapStepConvert.SAP_STEP_NUMBER);
		if (Integer.parseInt(stepsNumber) > 1) {
			this.sapJob.addMultipleStepsMessage();
		}

	}

	private void setName() {
		if (!xbpAttributes.isPresent())
			return;
		String jobname = xbpAttributes.get().getAttr(SAP_JOBNAME);
		sapJob.setName(jobname);
	}

	private void setSapStep() {
		
		// Groups are matched by index, so the print and archive groups at position i belong to
		// step i; a shorter print or archive list leaves the later steps with null for that group.
		for (int currStep = 0; currStep < xbpStepAttributes.size(); currStep++) {
			IAttrHolder stepAttributes = null;
			
			if (xbpStepAttributes != null)
				stepAttributes = xbpStepAttributes.get(currStep);
			
			IAttrHolder stepPrintAttributes = null;
			if (xbpStepPrintAttributes != null && xbpStepPrintAttributes.size()>currStep)
				stepPrintAttributes = xbpStepPrintAttributes.get(currStep);
			
			IAttrHolder stepArchiveAttributes = null;
			if (xbpStepArchiveParameters != null && xbpStepArchiveParameters.size() > currStep)
				stepArchiveAttributes = xbpStepArchiveParameters.get(currStep);
			
			Xbp2SapStepConvert xbp2SapStepConvert = new Xbp2SapStepConvert(sapJob, 
					stepAttributes, 
					stepPrintAttributes, 
					stepArchiveAttributes);
			
			Step step = xbp2SapStepConvert.convertSapStepParameters();
			
			sapJob.addStep(step);
		}
		
	}
	
	private void ReportSapConverted() {
		// Reports one action with the job's current name and the account cached by SapJob, which
		// is DEFAULT_PROFILE unless setAccount later received a non-empty value.
		HashMap<String, String> action = new HashMap<>();
		action.put("ACTENTTYPE", "SAPACC");
		action.put("JOBID", sapJob.getJobName());
		action.put("ACTENTNAME", sapJob.getAccount());
		action.put("ACTSTATUS", "0");
		Reporter.addAction(action);
		
	}

}
