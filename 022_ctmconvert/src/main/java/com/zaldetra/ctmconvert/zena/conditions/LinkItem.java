/*
 * Wraps one link between a source and a target XML element plus the link element itself, and
 * classifies it from the source's tag name and the link's OPTIONAL and VALUES attributes, parsing
 * exit codes with one extractor shared by all instances.
 */
package com.zaldetra.ctmconvert.zena.conditions;

import com.zaldetra.ctmconvert.zena.tasktypes.ExitCodeConverter;

import java.util.Collection;
import java.util.function.Supplier;

import org.w3c.dom.Element;

public class LinkItem {
	private static final ExitCodeConverter.ExitCodesExtractor exitCodesExtractor
			= new ExitCodeConverter.ExitCodesExtractor();

	private final Element source;

	private final Element target;

	private final Element link;

	public LinkItem(Element source, Element target, Element link) {
		this.source = source;
		this.target = target;
		this.link = link;
	}

	public Element getSource() {
		return source;
	}

	public Element getLink() {
		return link;
	}

	public Element getTarget() {
		return target;
	}


	protected String getAttribute(String xmlAttributeValue, Supplier<Element> from) {
		return from.get().getAttribute(xmlAttributeValue);
	}

	public boolean isFlow() {
		String sourceTagName = source.getTagName();
		return sourceTagName.contentEquals("FLOW");
	}

	public boolean isOptionalCondition() {
		// Case-sensitive match; since DOM returns an empty string for a missing attribute, a link
		// without OPTIONAL is not optional.
		return "YES".equals(getLink().getAttribute("OPTIONAL"));
	}

	public boolean isReturnValueLink() {
		final boolean isTaskDefinition = source.getTagName().equals("TASK");
		// Exit codes are extracted before the tag check, so parsing runs for every link, TASK or
		// not.
		final Collection<Integer> exitCodes = getExitCodes();
		return !exitCodes.isEmpty() && isTaskDefinition;
	}

	public Collection<Integer> getExitCodes() {
		final String value = link.getAttribute("VALUES");
		return exitCodesExtractor.extractExitCodes(value);
	}
}
