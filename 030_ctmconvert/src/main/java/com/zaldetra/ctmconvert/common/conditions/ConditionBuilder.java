/*
 * Self-typed base builder: each subclass passes itself as T, so the shared setters return the
 * subclass and chaining keeps the subclass's extra setters. The odate defaults to ODAT, and build
 * fails if no name was set.
 */
package com.zaldetra.ctmconvert.common.conditions;

import java.util.Optional;

public class ConditionBuilder<T extends ConditionBuilder<T>> {


	private static final MissingConditionNameException missingConditionNameException = new MissingConditionNameException();
	private Optional<String> conditionName;
	private String odate;

	public ConditionBuilder() {
		this.conditionName = Optional.empty();
		this.odate="ODAT";
	}

	public T setOdate(String odate) {
		this.odate = odate;
		return (T)this;
	}
	public T setConditionName(String conditionName) {
		// A null name leaves the Optional empty, so build then throws the shared
		// MissingConditionNameException instance.
		this.conditionName = Optional.ofNullable(conditionName);
		return (T)this;
	}

	public Condition build() {
		return new Condition(getConditionNameOrThrow(),odate);
	}
	
	private String getConditionNameOrThrow(){
		return conditionName.orElseThrow(()->missingConditionNameException);
	}

	public static class MissingConditionNameException extends RuntimeException{
		private static final long serialVersionUID = 1L;
	}
}
