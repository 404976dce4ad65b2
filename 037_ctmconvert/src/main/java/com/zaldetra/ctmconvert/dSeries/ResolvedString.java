/*
 * Holds one string as it passes through resolution. The constructor runs function resolution and
 * then variable resolution from StringResolver, which read and rewrite currentValue and record
 * local autoedits and warning messages on this object. Afterwards, resolvedValueAutoedits keeps
 * autoedit references such as %%NAME in place, while resolvedValueImmidiate has them replaced by
 * values from the shared map and the local map.
 */
package com.zaldetra.ctmconvert.dSeries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;

public class ResolvedString {
	private String originalValue;
	private String resolvedValueImmidiate;
	private String resolvedValueAutoedits;
	private String currentValue;
	/**
	 * Shared map supplied by the caller; it may be null, and its keys are matched as regular
	 * expressions before the local ones.
	 */
	private LinkedHashMap<String, String> autoedits;
	/**
	 * Keys carry the %% prefix added by addAutoedit and are filled by StringResolver during
	 * construction.
	 */
	private LinkedHashMap<String, String> localAutoedits;
	private ArrayList<String[]> messages;
	private String applicationName;
	private DseriesDefs defs;

	public String getApplicationName() {
		return applicationName;
	}

	public ResolvedString(String original, LinkedHashMap<String, String> autoedits, String applicationName,
			DseriesDefs defs) {
		this.originalValue = original;
		this.currentValue = original;
		this.autoedits = autoedits;
		this.applicationName = applicationName;
		this.defs = defs;
		localAutoedits = new LinkedHashMap<String, String>();
		GlobalVariables globalVariable = this.defs.getGlobalVariables();
		// Functions must be resolved first: each %VAR(...) becomes a %%name reference and adds a
		// local autoedit, which the later variable pass skips over and replaceAutoEdits below then
		// substitutes.
		StringResolver.resolveAllFuncs(this, globalVariable);
		StringResolver.resolveAllVars(this, globalVariable);
		resolvedValueAutoedits = currentValue;
		// resolveAllVars has just set resolvedValueImmidiate, so it is non-null here; the line
		// above keeps the context form with its %%name references.
		resolvedValueImmidiate = replaceAutoEdits(resolvedValueImmidiate);
	}

	public ResolvedString(String original, LinkedHashMap<String, String> autoedits, DseriesDefs defs) {
		this(original, autoedits, "", defs);
	}

	/**
	 * Applies the shared map and then the local one, each in insertion order, so a shorter key
	 * earlier in a map also rewrites the start of a longer one: key %%A with value 1 turns %%AB
	 * into 1B.
	 */
	private String replaceAutoEdits(String text) {
		String toRet = text;
		if (autoedits != null) {
			for (String autoeditVar : autoedits.keySet()) {
				// Keys are used as regular expressions; values are quoted so they are inserted
				// literally. A dot or whitespace right after the name is
				// captured and put back.
				toRet = toRet.replaceAll(autoeditVar + "(\\.|\\s)?", Matcher.quoteReplacement(autoedits.get(autoeditVar)) + "$1");
				// A value inserted for one key becomes plain text for every later key, so later
				// keys can rewrite it.
				toRet = toRet.replaceAll(autoeditVar + "$", Matcher.quoteReplacement(autoedits.get(autoeditVar)));
			}
		}
		for (String autoeditVar : localAutoedits.keySet()) {
			toRet = toRet.replaceAll(autoeditVar + "(\\.|\\s)?", Matcher.quoteReplacement(localAutoedits.get(autoeditVar)) + "$1");
			toRet = toRet.replaceAll(autoeditVar + "$", Matcher.quoteReplacement(localAutoedits.get(autoeditVar)));
		}
		return toRet;
	}

	public String getOriginal() {
		return originalValue;
	}

	public void setResolvedValueAutoedits(String resolvedValueAutoedits) {
		this.resolvedValueAutoedits = resolvedValueAutoedits;
	}

	public String getResolvedValueAutoedits() {
		return resolvedValueAutoedits;
	}

	public void setResolvedValueImmidiate(String resolvedValueImmidiate) {
		this.resolvedValueImmidiate = resolvedValueImmidiate;
	}

	public String getResolvedValueImmidiate() {
		return resolvedValueImmidiate;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String newValue) {
		currentValue = newValue;
	}

	public void addAutoedit(String name, String value) {
		// The key is stored with a %% prefix, so getAutoedit needs the full name: addAutoedit("X",
		// v) is read back with getAutoedit("%%X").
		localAutoedits.put("%%" + name, value);
	}

	public String getAutoedit(String name) {
		return localAutoedits.get(name);
	}

	public void addMessage(String msgId, String origVal, String newVal) {
		// The list is created on first use, so getMessages returns null until a message is added.
		if (this.messages == null) {
			this.messages = new ArrayList<String[]>();
		}
		String[] toAdd = { msgId, origVal, newVal };
		this.messages.add(toAdd);
	}

	public ArrayList<String[]> getMessages() {
		return messages;
	}

	public DseriesDefs getDefs() {
		return defs;
	}
}
