/*
 * Turns a SAP R/3 command into SAP job settings on a TwsJob. convert parses the command and reads
 * its flag list. A "type=exec" flag sends it to convertToRunNew, which builds a new job with
 * steps; without that flag it goes to convertToRunCopy, which copies an existing job. Each branch
 * parses the same command again, and after either branch the job name and user are set through the
 * common wrapper.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.sap.SapR3CommonWrapper;
import com.zaldetra.ctmconvert.sap.SapR3CopyWrapper;
import com.zaldetra.ctmconvert.sap.SapR3CreateWrapper;
import com.zaldetra.ctmconvert.sap.Step;

import java.util.List;
import java.util.Optional;

public class SapR3Convertor {

	public void convert(String command, TwsJob twsJob) {
		
		TWSSAPArgumentsParser parser = new TWSSAPArgumentsParser(command);
		Optional<List<String>> flagList = parser.getGeneralArgList("flag");
	
		if (flagList.isPresent() && flagList.get().contains("type=exec")) {
			convertToRunNew(command, twsJob);

		} else {
			convertToRunCopy(command, twsJob);
		}
		
		// This runs after either branch, so copy jobs and create jobs both get the job name and
		// the account.
		setCommonArguments(parser,twsJob);
	}
	
	private void setCommonArguments(TWSSAPArgumentsParser parser, TwsJob twsJob) {
		
		String empty = "";
		SapR3CommonWrapper commonWrapper = new SapR3CommonWrapper(twsJob);
		Optional<String> job = parser.getGeneralArg("job");
		// A command with no -job option still sets the SAP job name, to the empty string.
		commonWrapper.setSapJobName(job.orElse(empty));
		Optional<String> user = parser.getGeneralArg("user");
		// The account is set only when a -user option exists.
		user.ifPresent(commonWrapper::setSapAccount);
	}

	private void convertToRunCopy(String command, TwsJob twsJob) {
		
		TWSSAPArgumentsParser parser = new TWSSAPArgumentsParser(command);
		
		SapR3CopyWrapper sapJob = SapR3CopyWrapper.convertToSapJob(twsJob);
		// The -i option names the existing SAP job to copy; when -i is absent, no specific job is
		// set.
		Optional<String> specificJobId = parser.getGeneralArg("i");
		specificJobId.ifPresent(sapJob::setSpecificJob);
	}

	private void convertToRunNew(String command, TwsJob twsJob) {

		TWSSAPArgumentsParser parser = new TWSSAPArgumentsParser(command);
		
		SapR3CreateWrapper sapJob = SapR3CreateWrapper.convertToSapJob(twsJob);
		
		Optional<String> jobClass = parser.getGeneralArg("c");
		jobClass.ifPresent(sapJob::setClass);
		
		Optional<String> jobrecipient = parser.getGeneralArg("recipient");
		jobrecipient.ifPresent(sapJob::setRecipient);
		
		setRecipinetType(parser, sapJob);

		// Steps are added in the order StepArgs returns their numbers, and each Step is built only
		// from its own sN options.
		List<Integer> stepsNumberd = parser.getStepsNumber();
		for (Integer stepNumber : stepsNumberd) {
			Step step = createStep(parser, stepNumber);
			sapJob.addStep(step);
		}
		
		Optional<List<String>> flagList = parser.getGeneralArgList("flag");
		if (flagList.isPresent()) {
			for (String flag : flagList.get()) {
				// Flags without a case here, such as "type=exec", are ignored. A flag given twice
				// calls its setter twice.
				switch (flag) {
				case "pc_launch_on":
					sapJob.setDetectOption();
					break;

				case "DISABLE_JOBLOG":
					sapJob.setDisableJoblog();
					break;

				case "ENABLE_SPOOLLIST":
					sapJob.setSpool();
					break;
				}
			}
		}
}

	private void setRecipinetType(TWSSAPArgumentsParser parser, SapR3CreateWrapper sapJob) {
		
		Optional<String> jobrecipienttype = parser.getGeneralArg("rectype");
		// Only the exact, case-sensitive value "U" switches to the internet-address recipient
		// type; any other value leaves the type unchanged.
		jobrecipienttype.filter((rectype) -> "U".equals(rectype))
						.ifPresent((value) -> sapJob.setInternetAddressRecipientType());
	}

	private Step createStep(TWSSAPArgumentsParser parser, Integer stepNumber) {
		
		Step step = new Step(stepNumber);
		
		// The general -user value becomes the owner of every step, not just one.
		Optional<String> user = parser.getGeneralArg("user");
		user.ifPresent(step::setOwner);
		
		Optional<String> program = parser.getStepArgs(stepNumber, "program");
		program.ifPresent(step::setProgram);
		
		Optional<String> variant = parser.getStepArgs(stepNumber, "variant");
		variant.ifPresent(step::setVariant);
		
		// prnew and primm work as switches: if the option is present, its value is ignored and the
		// field is set to "X".
		Optional<String> prnew = parser.getStepArgs(stepNumber, "prnew");
		if (prnew.isPresent()){
			step.setNewListId("X");
		}
		
		Optional<String> prDest = parser.getStepArgs(stepNumber,"pr_dest");
		prDest.ifPresent(step::setPrintDest);
		
		Optional<String> primm = parser.getStepArgs(stepNumber, "primm");
		if (primm.isPresent())
		{
			step.setPrintImmed("X");
		}
		
		Optional<String> prauth = parser.getStepArgs(stepNumber, "pr_auth");
		prauth.ifPresent(step::setPrintAuth);
		
		return step;
	}

}
