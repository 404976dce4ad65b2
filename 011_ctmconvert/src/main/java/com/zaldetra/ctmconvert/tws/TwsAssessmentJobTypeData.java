/*
 * A mutable entry for one job type pair, with its count and support flag held in public fields.
 * equals and hashCode look only at the two type names, so amount and isSupported can be updated
 * while the entry sits in a hash set or map.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.Objects;

/**
 * One line of the assessment's job type distribution: a TWS job type, the target scheduler job type it
 * converts to, how many jobs have it and whether it is supported. Equal types (original and
 * target) are counted in one entry.
 */
public class TwsAssessmentJobTypeData {
	public String originalType;
	public String targetType;
	/**
	 * amount starts at 0 and isSupported at true until the caller sets them.
	 */
	public int amount = 0;
	public boolean isSupported = true;

	/**
	 * Only types that occurred in the input are listed.
	 */
	public boolean shouldDisplay() {
		// An entry whose amount was never raised above 0 is not displayed.
		return amount > 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(originalType, targetType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TwsAssessmentJobTypeData other = (TwsAssessmentJobTypeData) obj;
		return Objects.equals(originalType, other.originalType) && Objects.equals(targetType, other.targetType);
	}
}
