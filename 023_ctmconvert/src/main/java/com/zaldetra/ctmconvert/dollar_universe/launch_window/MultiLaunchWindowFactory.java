/*
 * Chooses and runs the launch-window convertor for one task from its mulw attribute, using the
 * elapse attribute to select which AT pattern applies. The AT form is tested first, so a string
 * that matches both forms goes to the AT convertor. The returned convertor has already run
 * convertLaunchWindow. When neither form matches, WRN7033 is reported and an empty Optional is
 * returned.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseTaskAttributes;

import java.util.Optional;

public class MultiLaunchWindowFactory {
	public DollarUniverseTaskAttributes sourceTaskDefinition;
	public DollarUniverseJob job;
	
	public MultiLaunchWindowFactory(DollarUniverseTaskAttributes sourceTaskDefinition, DollarUniverseJob jobDU) {
		job = jobDU;
		this.sourceTaskDefinition = sourceTaskDefinition;
	}

	public Optional<LaunchWindow> getMultiLuanchWindowConvertor() {
		Optional<String> elapse = getElapseTime();
		MultiLaunchWindowTimeMatcher multiLaunchWindowTimeMatcher = new MultiLaunchWindowTimeMatcher(elapse);

		Optional<LaunchWindow> launchWindow = Optional.empty();
		
		String mulw = sourceTaskDefinition.getAttributes().getAttr("mulw");

		if (multiLaunchWindowTimeMatcher.isLaunchWindowWithATOption(mulw)) {
			launchWindow = Optional.of(new MultiLaunchWindowATConvertor(job, mulw, elapse));
		} else if (multiLaunchWindowTimeMatcher.isLaunchWindowWithFROMOption(mulw)) {
			launchWindow = Optional.of(new MultiLaunchWindowFROMConvertor(job, mulw, elapse));
		}
		
		if (launchWindow.isPresent()) {
			launchWindow.get().convertLaunchWindow();
		}
		else {
			job.addReporterMessage("WRN7033", job.getOriginalJobName(), mulw.replaceAll("\n", " "), job.getJobName());	
		}
		
		return launchWindow;
	}

	private Optional<String> getElapseTime() {
		Optional<String> elapse = Optional.empty();
		
		String elapseAttr = sourceTaskDefinition.getAttributes().getAttr("elapse");
		// A null or empty elapse both count as absent, which selects the old AT pattern.
		if (elapseAttr != null && !elapseAttr.isEmpty()) {
			elapse = Optional.of(elapseAttr);
		}

		return elapse;
	}
}
