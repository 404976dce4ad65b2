/*
 * Turns a job's in conditions into removal out conditions. Each distinct non-empty name yields one
 * OutCondition with the Remove sign, and their properties are returned in first-seen order. A null
 * collection gives an empty list.
 */
package dependencies;

import com.zaldetra.ctmconvert.common.conditions.OutCondition;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Builds the clean-up out conditions of a job: one condition removal ("-") for each in condition it waits for, so
 * that a condition is deleted once the job that waited for it has run.
 */
public class CleanUpConditionHandler {

	public List<Properties> getCleanUpOutConds(Collection<Properties> inConditions) {
		List<Properties> ret = new ArrayList<>();
		if (inConditions == null) {
			return ret;
		}
		// A LinkedHashSet both drops repeated names and keeps the input order; for example, in
		// conditions A, B, A yield removals for A and B only.
		Set<String> names = new LinkedHashSet<>();
		for (Properties inCondition : inConditions) {
			String name = inCondition.getProperty("NAME");
			// parentheses and operators of an in-condition expression carry no condition
			if (name == null || name.isEmpty() || !names.add(name)) {
				continue;
			}
			String odate = inCondition.getProperty("ODATE", "ODAT");
			ret.add(new OutCondition(name, odate, Sign.Remove).getProperties());
		}
		return ret;
	}
}
