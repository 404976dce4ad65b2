/*
 * Mutable pair of a script text and an occurrence count, with equality and hashing over both
 * fields.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

public class Statistic {
	private String postScript;
	private int numberOfOccurences;

	public Statistic(String postScript, int numberOfOccurences) {
		this.postScript = postScript;
		this.numberOfOccurences = numberOfOccurences;
	}

	@Override
	public int hashCode() {
		final int prime = 31;

		int result = 1;
		result = prime * result + getNumberOfOccurences();
		result = prime * result + ((getPostScript() == null) ? 0 : getPostScript().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance never equals an instance of a subclass.
		if (getClass() != obj.getClass())
			return false;
		Statistic other = (Statistic) obj;
		if (getNumberOfOccurences() != other.getNumberOfOccurences())
			return false;
		if (getPostScript() == null) {
			if (other.getPostScript() != null)
				return false;
		} else if (!getPostScript().equals(other.getPostScript()))
			return false;
		return true;
	}

	public String getPostScript() {
		return postScript;
	}

	/**
	 * Both setters change fields used by hashCode. An instance changed while it is a key in a
	 * hash-based collection can no longer be found there.
	 */
	public void setPostScript(String postScript) {
		this.postScript = postScript;
	}

	public int getNumberOfOccurences() {
		return numberOfOccurences;
	}

	public void setNumberOfOccurences(int numberOfOccurences) {
		this.numberOfOccurences = numberOfOccurences;
	}

}
