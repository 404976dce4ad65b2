/*
 * Loads a Control-M data XML stream through XmlLoader and keeps a shallow copy of its root element
 * as the header. It collects every element tagged SMART_FOLDER or FOLDER into a list that each
 * parse call appends to. Any load failure is logged and rethrown as DuplicateRbcException. The
 * header name it reports is the fixed "DEFTABLE", not read from the document.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.common.xml.predicates.ComparablePredicate;
import com.zaldetra.ctmconvert.workspace.IWorkspaceData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class CtmDataParser implements IWorkspaceData {

	private XmlElement shallowRootElement;

	private final List<XmlElement> folders = new ArrayList<>();

	public void parse(final InputStream dataInputStream) throws DuplicateRbcException {

		final XmlElement doc;
		try {
			doc = XmlLoader.from(dataInputStream);
		} catch (final Exception e) {
			Logger.getLogger().writeToLog(e);
			throw new DuplicateRbcException("Failed to parse Control-M data.");
		}

		// A shallow import in the same document keeps the root's attributes without its folders.
		shallowRootElement = new XmlElement((Element) doc.getElement().getOwnerDocument().importNode(doc.getElement(), false));

		final List<XmlElement> result = doc.filterAndReturnXmlElement(getFolderFilter());

		folders.addAll(result);
	}

	private ComparablePredicate getFolderFilter() {
		return new ComparablePredicate() {

			@Override
			public boolean testImpl(final Element fld) {
				// name() on the enum constant yields "SMART_FOLDER", so both smart folders and
				// plain folders are collected.
				return fld.getTagName().equals(SchedEntity.TYPE.SMART_FOLDER.name()) || fld.getTagName().equals("FOLDER");
			}
		};
	}

	public String getHeaderName() {
		// Constant, independent of the actual root tag.
		return "DEFTABLE";
	}

	public Map<String, String> getHeaderAttributes() {
		return shallowRootElement.getAttributes();
	}

	public List<XmlElement> getFolders() {
		return folders;
	}

	@Override
	public Element getRootElement() {
		return shallowRootElement.getElement();
	}
 }
