package com.zaldetra.toolbox.xml_json_compare;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;
import com.zaldetra.toolbox.compare.xml_compare.XmlLoader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class XmlStructure implements Structure{

	public final static String JOBNAME = "JOBNAME";
	public final static String DEFTABLE = "DEFTABLE";

	public static class XmlStructureException extends RuntimeException{
		public XmlStructureException (String message) {
			super(message);
		}
	}

	private final XmlElement xmlElement;
	private final Mappers mappers;

	public XmlStructure(InputFile xmlDraft, Mappers mappers) {
		this(getXmlElement(xmlDraft), mappers);
	}

	public XmlStructure(XmlElement xmlElement, Mappers mappers) {
		this.xmlElement = xmlElement;
		this.mappers    = mappers;
	}

	private static XmlElement getXmlElement(InputFile xmlDraft) {
		try {
			XmlLoader loader = new XmlLoader(new LinkedHashMap<>());
			loader.loadFile(xmlDraft.getInputStream());
			return loader.getElement();
		} catch (Exception e) {
			// Any load failure is rethrown unchecked carrying only the message; the original
			// exception is not kept as the cause.
			throw new XmlStructureException(e.getMessage());
		}
	}

	@Override public String getName() {
		return xmlElement.getAttribute(JOBNAME);
	}

	@Override public String getType() {
		return xmlElement.getTagName();
	}

	@Override public Optional<Structure> getParent() {
		// Parents are never tracked; children built by getChildren do not link back.
		return Optional.empty();
	}

	@Override
	public List<Pair<String, String>> getAttributes() {
		// A DEFTABLE element reports no attributes, so only the structures below it contribute
		// attribute pairs.
		if (xmlElement.getTagName().equals(DEFTABLE)) {
			return Collections.emptyList();
		}

		return xmlElement.getAttributes().stream()
				.map(attr -> new ImmutablePair<>(attr, xmlElement.getAttribute(attr)))
				.collect(Collectors.toList());
	}

	@Override
	public List<Structure> getChildren() {
		// Every child shares this instance's mappers.
		return getFolders().stream()
				.map(element -> new XmlStructure(element, mappers))
				.collect(Collectors.toList());
	}

	@Override
	public Predicate<String> getFilter() {
		return mappers.getFilterFor(Mappers.TARGET.XML);
	}

	@Override
	public Function<String, String> getMapper() {
		return mappers.getMapperFor(Mappers.TARGET.XML);
	}

	private List<XmlElement> getFolders() {
		// A DEFTABLE yields every SMART_FOLDER descendant at any depth. Any other element yields
		// only its direct child elements.
		if (xmlElement.getTagName().equals(DEFTABLE)) {
			return xmlElement.getAllDescendantElementsByName("SMART_FOLDER");
		}
		return xmlElement.getAllDirectchildsElement();
	}

	@Override
	public String toString() {
		return getName();
	}
}
