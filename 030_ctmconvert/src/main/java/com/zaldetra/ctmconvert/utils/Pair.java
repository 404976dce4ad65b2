/*
 * Holds two values together as one object, so they can serve as a map key or set element.
 */
package com.zaldetra.ctmconvert.utils;

import java.util.Objects;

/**
 * An immutable key and value. Two pairs are equal when both parts are equal.
 */
public class Pair<K, V> {

	private final K key;
	private final V value;

	public Pair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public static <K, V> Pair<K, V> of(K key, V value) {
		return new Pair<>(key, value);
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		// Returns false for null or for objects that are not a Pair. The parts compare with
		// Objects.equals, so null matches null, and the type arguments are never checked.
		return obj instanceof Pair<?, ?> other && Objects.equals(key, other.key) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, value);
	}

	@Override
	public String toString() {
		return "(" + key + ", " + value + ")";
	}
}
