/*
 * Converts a terminator entity. Without the ordering-job rule it becomes a Dummy task with no
 * command; otherwise it is a Command task whose line depends on MODE. An ERROR or COMPLETED
 * ABNORMAL mode uses %%$$OUTERR and adds an on-OK action that sets NOT OK; other modes use
 * %%$$OUT.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaDefs;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.w3c.dom.Element;

public class TerminatorTask extends ZenaTask {

	private static final String MODE = "MODE";
	private static final List<String> TERMINATOR_ERROR_TYPES = Arrays.asList("ERROR", "COMPLETED ABNORMAL");

	public TerminatorTask(Element entityDefinition, ZenaJob job) {
		super(entityDefinition, job);
	}

	@Override
	public String getControlMTaskType() {
		if(isTerminatorDummy()){
			return "Dummy";
		}

		return "Command";
	}

	@Override
	protected boolean isEmptyTask() {
		return false;
	}

	@Override
	protected void setmemName(ZenaJob job) {}

	@Override
	protected void convertTaskType() {

		// Both sides are parsed as integers, so a controlMVersion of 20 sets END_FOLDER and 9 does
		// not; non-numeric text throws NumberFormatException.
		boolean endFolderSupported = Integer.parseInt(controlMVersion) > Integer.parseInt("9");
		if (endFolderSupported) {
			properties.put("END_FOLDER", "Y");
		}

		if (!isTerminatorDummy()) {
			String cmdLine;

			if (isErrorTerminator()) {

				cmdLine = "%%$$OUTERR";
				job.addOnDoStatement(OnStatement.createOnOkStatement()
						.addDo(Do.createDoNotOk()));

			} else {
				cmdLine = "%%$$OUT";
			}

			this.setCmdLine(cmdLine);
		}
	}

	private boolean isErrorTerminator() {
		// A missing attributes element yields an empty type, and matching is exact, so a
		// lower-case error mode is not an error terminator.
		String terminatorType = Optional
				.ofNullable(getEntityAttributes())
				.map(XmlElement::ofNullable)
				.map(attribute -> attribute.getFirstChildElementByName(MODE).getText())
				.orElse("");

		return TERMINATOR_ERROR_TYPES.contains(terminatorType);
	}

	private boolean isTerminatorDummy() {
		return !ZenaDefs.isOrderingJobRuleEnabled(job.getRules());
	}
}
