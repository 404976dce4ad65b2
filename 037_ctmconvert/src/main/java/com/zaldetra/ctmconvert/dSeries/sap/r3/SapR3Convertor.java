/*
 * Turns an SAP R/3 node into a DSeriesJob. It wraps the job for create-specific settings and for
 * common SAP settings, then copies node attributes into those wrappers. Next it maps the start
 * mode to a start-condition flag. Last, it builds one Step per numbered step argument and adds the
 * steps in the order the step numbers are returned. Most attributes are copied only when present.
 * The SAP job name is the exception: it is always set, falling back to an empty string.
 */
package com.zaldetra.ctmconvert.dSeries.sap.r3;

import com.zaldetra.ctmconvert.dSeries.DSeriesJob;
import com.zaldetra.ctmconvert.dSeries.sap.ISapConvertor;
import com.zaldetra.ctmconvert.dSeries.sap.SapNodeParser;
import com.zaldetra.ctmconvert.sap.SapR3CommonWrapper;
import com.zaldetra.ctmconvert.sap.SapR3CreateWrapper;
import com.zaldetra.ctmconvert.sap.Step;
import com.zaldetra.ctmconvert.sap.StepArgs;

import java.util.List;
import java.util.Optional;

import org.w3c.dom.Node;

public class SapR3Convertor implements ISapConvertor {

	@Override
	public void convert(Node sapJobNode, DSeriesJob dSeriesJob) {
		SapNodeParser parser = new SapNodeParser(sapJobNode);
		// Both wrappers are built over the same dSeriesJob, so their setters write into that one
		// job.
		SapR3CreateWrapper convertToSapJob = SapR3CreateWrapper.convertToSapJob(dSeriesJob);

		Optional<String> jobclass = parser.getAttrValue("jobclass");
		jobclass.ifPresent( convertToSapJob::setClass );

		SapR3CommonWrapper sapR3CommonWrapper = new SapR3CommonWrapper(dSeriesJob);

		Optional<String> sapuser = parser.getAttrValue("sapuser");
		sapuser.ifPresent( sapR3CommonWrapper::setSapAccount );

		Optional<String> sapjobname = parser.getAttrValue("sapjobname");
		// Unlike the other attributes, the job name is set even when the node has none: a missing
		// sapjobname becomes an empty string.
		sapR3CommonWrapper.setSapJobName( sapjobname.orElse("") );

		// Start mode "A" maps to "X" and "I" maps to "N". Any other present value, for example
		// "B", maps to "E". A missing startmode leaves the start condition unset.
		Optional<String> startmode = parser.getAttrValue("startmode");
		if(startmode.isPresent() && startmode.get().equals("A")){
			convertToSapJob.setStartCondition("X");
		} else if(startmode.isPresent() && startmode.get().equals("I")) {
			convertToSapJob.setStartCondition("N");
		} else if(startmode.isPresent()) {
			convertToSapJob.setStartCondition("E");
		}


		// The step numbers come from the node's step arguments. Each number produces one Step,
		// added in list order.
		StepArgs stepArgs = parser.getStepArgs();
		List<Integer> stepsList = stepArgs.getNumbers();

		for (Integer stepNumber : stepsList) {
			Step step = getStep(stepArgs,stepNumber);

			convertToSapJob.addStep(step);
		}
	}

	/**
	 * Builds a Step for one step number, copying only the per-step attributes that exist for that
	 * number. Absent attributes leave the Step's corresponding field untouched.
	 */
	private Step getStep(StepArgs stepArgs, Integer stepNumber) {
		Step step = new Step(stepNumber);

		Optional<String> abapname = stepArgs.get(stepNumber, "abapname");
		abapname.ifPresent( step::setProgram );

		Optional<String> variant = stepArgs.get(stepNumber, "variant");
		variant.ifPresent( step::setVariant );

		Optional<String> user = stepArgs.get(stepNumber, "stepuser");
		user.ifPresent( step::setOwner );

		Optional<String> language = stepArgs.get(stepNumber, "abaplanguage");
		language.ifPresent( step::setLang );

		Optional<String> printDest = stepArgs.get(stepNumber, "printdest");
		printDest.ifPresent( step::setPrintDest );

		Optional<String> printCopies = stepArgs.get(stepNumber, "printcopies");
		printCopies.ifPresent( step::setPrintCopies );

		Optional<String> printpw = stepArgs.get(stepNumber, "printpw");
		printpw.ifPresent( step::setPrintAuth );

		Optional<String> printSpoolname = stepArgs.get(stepNumber, "printspoolname");
		printSpoolname.ifPresent( step::setListName );

		Optional<String> printtext = stepArgs.get(stepNumber, "printtext");
		printtext.ifPresent( step::setListText );

		return step;
	}

}
