/*
 * Checks that removeConditionsByName drops the condition named in the removal list even when
 * another input condition has no ODATE, leaving only that other condition.
 */
package com.zaldetra.ctmconvert.common.conditions;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

class InConditionUtilsTest {

	@Test
	void conditionWithoutOdateStillLetsTheOthersBeRemoved() {
		Properties kept = condition("KEEP-OK");
		kept.remove("ODATE");
		Properties removed = condition("RES-OK");

		List<Properties> result = InConditionUtils.removeConditionsByName(List.of(kept, removed), List.of(condition("RES-OK")));

		assertEquals(List.of(kept), result);
	}

	/**
	 * Sets NAME, ODATE and AND_OR, so a test can remove a key to build a variant.
	 */
	private static Properties condition(String name) {
		Properties properties = new Properties();
		properties.setProperty("NAME", name);
		properties.setProperty("ODATE", "ODAT");
		properties.setProperty("AND_OR", "A");
		return properties;
	}
}
