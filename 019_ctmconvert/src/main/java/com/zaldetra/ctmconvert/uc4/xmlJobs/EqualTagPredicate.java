/*
 * Accepts a tag only when it equals one fixed name.
 */
package com.zaldetra.ctmconvert.uc4.xmlJobs;

import java.util.Objects;
import java.util.function.Predicate;

class EqualTagPredicate implements Predicate<String> {
	private final String tagName;

	public EqualTagPredicate(String jobType) {
		this.tagName = jobType;
	}

	@Override
	public boolean test(String tag) {
		// Null matches only a null name.
		return Objects.equals(tag, tagName);
	}

}
