/*
 * Groups DO conditions by the ON code they belong to. Equality and hash use only the code, and two
 * Ons with a null code are equal too.
 */
package com.zaldetra.toolbox.compare.condition_compare.entitites;

import java.util.Objects;

/**
 * The ON part of an ON/DO pair, identified by its CODE. Two On with the same code are equal, so
 * the DO conditions of one code are grouped under one map key.
 */
public class On {
	private String code;

	public On(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(code);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing classes makes a subclass never equal to an On, which keeps equals symmetric.
		if (obj == null || getClass() != obj.getClass())
			return false;
		return Objects.equals(code, ((On) obj).code);
	}

	@Override
	public String toString() {
		return "On [code=" + code + "]";
	}
}
