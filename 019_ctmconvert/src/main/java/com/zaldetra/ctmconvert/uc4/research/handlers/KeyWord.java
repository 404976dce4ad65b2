/*
 * Wraps a keyword name as a value object: equality, hash and printed form all come from the name
 * alone, so equal names collapse to one set or map key.
 */
package com.zaldetra.ctmconvert.uc4.research.handlers;

import java.util.Objects;

/**
 * A UC4 script keyword found in a script line (e.g. "SET" or "SET-GET_VAR").
 */
public class KeyWord {

	private final String keyWordName;

	public KeyWord(String keyWordName) {
		this.keyWordName = keyWordName;
	}

	public String getKeyWordName() {
		return keyWordName;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof KeyWord other && Objects.equals(keyWordName, other.keyWordName);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(keyWordName);
	}

	@Override
	public String toString() {
		return keyWordName;
	}
}
