package com.zaldetra.ctmconvert.autosys.jobtypes;

import com.zaldetra.ctmconvert.autosys.AutosysDefs;
import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Builds the assisting jobs that carry a box's box_success and box_failure settings; each is
 * created as a child assisting job of the current job's type.
 */
public class AutosysBoxSuccessFailureAssistingJobsBuilder {
	private final AutosysDefs sourceDefs;
	private final AutosysJob job;
	
	
	/**
	 * @param job Current autosys job
	 * @param sourceDefs source definitions
	 */
	public AutosysBoxSuccessFailureAssistingJobsBuilder(AutosysJob job, AutosysDefs sourceDefs) {
		this.job = job;
		this.sourceDefs = sourceDefs;
	}
	
	/**
	 * Handle box job dependencies with autosys attribute box_success / box_failure
	 * In case a box has a box_success / box_failure value, an assisting job is created
	 * with a prefix that specifies its type: "box_success" / "box_failure"
	 * @param boxSuccess value of the instance attribute box_success
	 * @param boxFailure value of the instance attribute box_failure
	 * @return list of assisting jobs
	 */	
	public List<AssistingJob> buildBoxSuccessFailureAssistingJobs(String boxSuccess, String boxFailure) {

		ArrayList<AssistingJob> boxAssistingJobs = new ArrayList<>();

		// Both arguments must be non-null, as isEmpty is called directly; an empty value adds no
		// job, so the list holds zero to two jobs, success first.
		if (!boxSuccess.isEmpty()) {
			boxAssistingJobs.add(getBoxSuccessAssistingJob(boxSuccess));
		}


		if (!boxFailure.isEmpty()){
			boxAssistingJobs.add(getBoxFailureAssistingJob());
		}

		return boxAssistingJobs;

	}


	private AssistingJob getBoxSuccessAssistingJob(String boxSuccess){

		AssistingJob assistingSuccessJob = new AssistingJob(job);
		assistingSuccessJob.setAsChildAssistingJob(job.type());

		// Only the success job gets END_FOLDER=Y; the failure job does not set it.
		assistingSuccessJob.setAttribute("END_FOLDER","Y");
		// The name must be set before the in-conditions are added, because they are looked up by
		// the assisting job's name.
		addNameForAssistingJob(assistingSuccessJob, "box_success");
		addInCondForAssistingJob(assistingSuccessJob);
		// The warning reports the original and converted job names, the assisting job name and the
		// raw box_success value.
		job.addMessage("WRN4067", job.getOriginalJobName(), job.getJobName(),
																										assistingSuccessJob.getJobName(), boxSuccess);
		return assistingSuccessJob;
	}

	private AssistingJob getBoxFailureAssistingJob (){
		AssistingJob assistingFailureJob = new AssistingJob(job);
		assistingFailureJob.setAsChildAssistingJob(job.type());
		addNameForAssistingJob(assistingFailureJob, "box_failure");

		//When the failure job ends OK, it is set to ended not OK
		OnStatement.OnOkStatement onJobEndedStatement = new OnStatement.OnOkStatement();
		// The single Do turns an OK end of the failure job into NOTOK.
		onJobEndedStatement.addDo(Do.createDoNotOk());

		onJobEndedStatement.accept((on, doStatements) ->{
			Properties onDoStatement = new Properties();
			onDoStatement.putAll(on);
			// Only the first Do is merged, and it is put after the On keys, so a Do key overwrites
			// an On key of the same name.
			onDoStatement.putAll(doStatements.get(0));
			assistingFailureJob.addOnStmt(onDoStatement);
		});

		addInCondForAssistingJob(assistingFailureJob);

		return assistingFailureJob;
	}

	private void addNameForAssistingJob(AssistingJob boxJob , String boxStatus){
		String boxJobName = getAssistingJobName(job.getOriginalJobName(),boxStatus);
		boxJob.setJobName(boxJobName);
	}

	private void addInCondForAssistingJob(AssistingJob assistingJob){
		// Conditions are found under the assisting job's name, such as "box_success_MYBOX"; if
		// none are recorded, none are added.
		if (sourceDefs.getJobInconds(assistingJob.getJobName()) != null) {
			AutosysDefs.removeDummyConditions(sourceDefs.getJobInconds(assistingJob.getJobName()))
					.forEach(in -> assistingJob.addInCondition(in));
		}
	}
	
	/**
	 * For example, box "MYBOX" with status "box_failure" gives "box_failure_MYBOX", which JOBNAME
	 * validation may then change.
	 */
	public static String getAssistingJobName(String boxName , String boxStatus){
		String  jobName = String.format("%s_%s", boxStatus, boxName);
		return (FieldValidation.instance()).validateAndReturnFixedValue("JOBNAME", jobName);
	}

}
