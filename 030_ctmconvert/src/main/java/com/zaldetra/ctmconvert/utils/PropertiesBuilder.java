/*
 * Collects string properties through chained setProperty calls and hands out copies.
 */
package com.zaldetra.ctmconvert.utils;

import java.util.Properties;

/**
 * Builds a Properties object by chained calls. A null value leaves the key out, as Properties
 * holds no nulls. Each build returns a new copy.
 */
public class PropertiesBuilder {

	private final Properties properties = new Properties();

	public PropertiesBuilder setProperty(String key, String value) {
		// A null key paired with a non-null value makes Properties throw a NullPointerException.
		if (value != null) {
			properties.setProperty(key, value);
		}
		return this;
	}

	public Properties build() {
		Properties ret = new Properties();
		ret.putAll(properties);
		return ret;
	}
}
