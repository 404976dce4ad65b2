/*
 * Loads one Oozie .properties file, optionally layered over a parent's tables through
 * java.util.Properties defaults, and keeps three views: raw values, values with ${name}
 * substituted, and values with references rewritten to %%name. Loading resolves referenced keys
 * before the keys using them and records that order.
 */
package com.zaldetra.ctmconvert.oozie;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OozieProperties {
	private File propertiesFile;
	private Properties originalProperties;
	/**
	 * Unknown references stay as written.
	 */
	private Properties resolvedProperties;
	private Properties annotatedProperties;
	private ArrayList<String> propertiesOrder;
	
	private Pattern variablePattern = Pattern.compile("\\$\\{(.*?)\\}");;

	public OozieProperties(String propertiesFilePath) throws FileNotFoundException, IOException {
		originalProperties = new Properties();
		resolvedProperties = new Properties();
		annotatedProperties = new Properties();
		propertiesOrder = new ArrayList<String>();
		if (propertiesFilePath != null) {
			propertiesFile = new File(propertiesFilePath);
			if (propertiesFile.exists()) {
				load();
			}
		}
	}
	
	public OozieProperties(String propertiesFilePath, OozieProperties parentProperties) throws FileNotFoundException, IOException {
		// Lookups fall back to the parent's tables, so a key in this file overrides the same key
		// above it.
		originalProperties = new Properties(parentProperties.originalProperties);
		resolvedProperties = new Properties(parentProperties.resolvedProperties);
		annotatedProperties = new Properties(parentProperties.annotatedProperties);
		propertiesOrder = new ArrayList<String>();
		if (propertiesFilePath != null) {
			propertiesFile = new File(propertiesFilePath);
		}
		if (propertiesFile != null && propertiesFile.exists()) {
			load();
		}
		else {
			// Without a file of its own nothing is loaded, so the parent's key order is copied.
			propertiesOrder = new ArrayList<String>(parentProperties.propertiesOrder);
		}
	}
	
	public String getProperty(String key) {
		return originalProperties.getProperty(key);
	}
	
	public String getResolvedProperty(String key) {
		return resolvedProperties.getProperty(key);
	}
	
	public String getAnnotatedProperty(String key) {
		return annotatedProperties.getProperty(key);
	}
	
	public ArrayList<String> getPropertiesOrder() {
		return propertiesOrder;
	}
	
	public String resolveString(String str) {
		if (str != null) {
			Matcher matcher = variablePattern.matcher(str);
			while (matcher.find()) {
				if (resolvedProperties.getProperty(matcher.group(1)) != null) {
					str = str.replace(matcher.group(0), resolvedProperties.getProperty(matcher.group(1)));
				}
			}
		}
		return str;
	}
	
	/**
	 * A reference forming the whole string becomes %%name; an embedded one gets a closing dot,
	 * e.g. x${a}y becomes x%%a.y.
	 */
	public String annotateString(String str) {
		if (str != null) {
			Matcher matcher = variablePattern.matcher(str);
			while (matcher.find()) {
				if (matcher.group(0).equals(str)) {
					str = str.replace(matcher.group(0), "%%" + matcher.group(1));
				}
				else {
					str = str.replace(matcher.group(0), "%%" + matcher.group(1) + ".");
				}
			}
		}
		return str;
	}
	
	private void load() throws IOException {
		try (FileReader reader = new FileReader(propertiesFile)) {
			originalProperties.load(reader);
		} 			
		// stringPropertyNames includes inherited names, so parent keys are resolved again here and
		// can pick up this file's overrides.
		for (String property : originalProperties.stringPropertyNames()) {
			setAnnotatedProperties(property, originalProperties.getProperty(property));
			setResolvedProperties(property, originalProperties.getProperty(property));
		}
	}
	
	private void setAnnotatedProperties(String key, String value) {
		Matcher matcher = variablePattern.matcher(value);
		while (matcher.find()) {
			value = value.replace(matcher.group(0), "%%" + matcher.group(1));
		}
		annotatedProperties.setProperty(key, value);
	}
	
	private String setResolvedProperties(String key, String value) {
		// containsKey sees only this level, not parent defaults.
		if (!resolvedProperties.containsKey(key)) {
			Matcher matcher = variablePattern.matcher(value);
			while (matcher.find()) {
				String newKey = matcher.group(1);
				String newKeyValue = matcher.group(0);
				// Example: with a=${b}/x and b=/data, resolving a first resolves b, adds b then a
				// to propertiesOrder, and stores /data/x.
				if (resolvedProperties.containsKey(newKey)) {
					newKeyValue = resolvedProperties.getProperty(newKey);
				}
				else if (originalProperties.getProperty(newKey) != null) {
					newKeyValue = setResolvedProperties(newKey, originalProperties.getProperty(newKey));
				}
				value = value.replace(matcher.group(0), newKeyValue);
			}
			if (!propertiesOrder.contains(key)) {
				propertiesOrder.add(key);
			}
			resolvedProperties.setProperty(key, value);
		}
		return value;
	}
}
