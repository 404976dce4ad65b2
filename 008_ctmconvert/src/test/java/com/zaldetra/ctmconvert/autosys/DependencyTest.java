/*
 * Checks how Dependency parses one AutoSys condition term and names it. Each term is built for the
 * target job NEXT and named with a RulesDataSet whose ConvertToFormat rule holds the name pattern.
 * Status letters decide the suffix, and an exit-code comparison decides the threshold.
 */
package com.zaldetra.ctmconvert.autosys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import org.junit.jupiter.api.Test;

class DependencyTest {

	/**
	 * Every term is given NEXT as the job that holds it, which is what the {TargetJob:Job/Folder
	 * Name} placeholder renders in the -TO- format.
	 */
	private static Dependency dependency(String raw) {
		return new Dependency(raw).setInJob("NEXT");
	}

	private static RulesDataSet conditionNames(String format) {
		RulesDataSet rules = new RulesDataSet();
		rules.addRule("Autosys rules", "ConvertToFormat", format);
		return rules;
	}

	@Test
	void conditionTypesGiveStatusNamesAndExitCodes() {
		RulesDataSet statusNames = conditionNames("{Job/Folder Name}_Status");
		assertEquals("LOAD_ENDED_OK", dependency("success(LOAD)").getDepName(statusNames));
		assertEquals("LOAD_ENDED_NOTOK", dependency("t(LOAD)").getDepName(statusNames));
		// The comparison >= 4 is named as greater than 3. The leading open parenthesis is left out
		// of the name, and getParen returns it separately below.
		assertEquals("LOAD_EXIT_GT_3", dependency("(E(LOAD) >= 4").getDepName(statusNames));
		assertEquals("LOAD-TO-NEXT", dependency("f(LOAD)").getDepName(conditionNames("{Job/Folder Name}-TO-{TargetJob:Job/Folder Name}")));
		assertEquals("(", dependency("(E(LOAD) >= 4").getParen());
	}

	@Test
	void lookBackAndInvalidTerms() {
		// A second argument after the comma makes a look-back dependency, while getOutJob still
		// returns the first argument.
		Dependency lookBack = dependency("s(LOAD, 06.00)");
		assertTrue(lookBack.isLookbackDep());
		assertEquals("LOAD", lookBack.getOutJob());
		// An unknown status letter leaves isValid false.
		assertFalse(dependency("x(LOAD)").isValid);
	}
}
