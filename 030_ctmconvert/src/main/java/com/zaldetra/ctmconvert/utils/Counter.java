/*
 * Holds a mutable int count that clack raises by one; toInt and getCount both read it.
 */
package com.zaldetra.ctmconvert.utils;

public class Counter implements Comparable<Counter> {
	private int counter = 0;

	public Counter(int initalValue) {
		counter = initalValue;
	}

	public Counter() {
	}

	public void clack() {
		counter++;
	}

	public int toInt() {
		return counter;
	}

	public int getCount() {
		return counter;
	}

	@Override
	public String toString() {
		return "" + counter;
	}

	@Override
	public int compareTo(Counter other) {
		return other.counter - this.counter;
	}
}
