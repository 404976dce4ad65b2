/*
 * Checks that VariablesAdapter reads a job's %%PARMn autoedits back as arguments in parameter
 * order. The job is an anonymous DefaultSchedEntity whose getAutoedits returns the test's map.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class VariablesAdapterTest {

	@Test
	void argumentsFollowTheParameterNumbers() {
		LinkedHashMap<String, String> autoEdits = new LinkedHashMap<>();
		List<String> expected = new ArrayList<>();
		// Going up to 12 makes text order and number order differ, since "%%PARM10" sorts before
		// "%%PARM2" as a string.
		for (int i = 1; i <= 12; i++) {
			autoEdits.put("%%PARM" + i, "arg" + i);
			expected.add("arg" + i);
		}
		SchedEntity job = new DefaultSchedEntity("J1", SchedEntity.TYPE.JOB) {
			@Override
			public LinkedHashMap<String, String> getAutoedits() {
				return autoEdits;
			}
		};

		assertEquals(expected, new VariablesAdapter(job).getArguments());
	}
}
