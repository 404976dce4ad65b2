/*
 * Holds one dependency between a sender side and a getter side, with the schedule holding the
 * follow statement and a type string, and gives it value equality over all four fields so it can
 * act as a map or set key.
 */
package com.zaldetra.ctmconvert.tws;

public class Dependecy {
	private String type;
	private DependencySide conditionSender;
	private DependencySide ConditionGetter;
	private String scheduleWithFollows;
	
	/**
	 * Arguments are stored without checks, and equals and hashCode treat two null fields as equal.
	 */
	public Dependecy(DependencySide conditionSender, DependencySide ConditionGetter,
			String scheduleWithFollows,String type) {
		super();
		this.conditionSender = conditionSender;
		this.ConditionGetter = ConditionGetter;
		this.scheduleWithFollows = scheduleWithFollows;
		this.type = type;
	}

	public DependencySide getConditionSender() {
		return conditionSender;
	}

	public String getConditionType() {
		return type;
	}

	public DependencySide getConditionGetter() {
		return ConditionGetter;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines all four fields with the usual multiply-by-31 scheme, staying in step with
		// equals, which compares the same four fields.
		result = prime * result + ((ConditionGetter == null) ? 0 : ConditionGetter.hashCode());
		result = prime * result + ((conditionSender == null) ? 0 : conditionSender.hashCode());
		result = prime * result + ((scheduleWithFollows == null) ? 0 : scheduleWithFollows.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match rather than instanceof, so a subclass instance never
		// equals a Dependecy.
		if (getClass() != obj.getClass())
			return false;
		Dependecy other = (Dependecy) obj;
		if (ConditionGetter == null) {
			if (other.ConditionGetter != null)
				return false;
		} else if (!ConditionGetter.equals(other.ConditionGetter))
			return false;
		if (conditionSender == null) {
			if (other.conditionSender != null)
				return false;
		} else if (!conditionSender.equals(other.conditionSender))
			return false;
		if (scheduleWithFollows == null) {
			if (other.scheduleWithFollows != null)
				return false;
		} else if (!scheduleWithFollows.equals(other.scheduleWithFollows))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints three labelled lines: schedule, sender and getter.
		return "In Schedule: " + 
				scheduleWithFollows + 
				"\n" +
				"Sender: " +
				conditionSender.toString() +
				"\n" +
				"Getter: " +
				ConditionGetter.toString();
			}

}
