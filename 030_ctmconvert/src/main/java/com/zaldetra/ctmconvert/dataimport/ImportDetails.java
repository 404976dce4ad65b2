/*
 * Holds import-wide settings as Properties. A null value deletes the key, where Hashtable would
 * throw a NullPointerException.
 */
package com.zaldetra.ctmconvert.dataimport;

import java.util.Properties;

/**
 * The settings shared by the entries of one import (its ID, database connection fields and the like), read from
 * the ImportDetails element of the entries file.
 */
public class ImportDetails extends Properties {
	private static final long serialVersionUID = 1L;

	/** A field left empty (a null value) removes the setting. */
	@Override
	public synchronized Object setProperty(String key, String value) {
		return value == null ? remove(key) : super.setProperty(key, value);
	}
}
