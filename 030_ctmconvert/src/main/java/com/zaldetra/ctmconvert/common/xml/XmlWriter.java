/*
 * Collects XML elements under one DOM root and serializes that root to a Writer with a JAXP
 * Transformer. Add elements before calling writeXml, because only the root's subtree at that
 * moment is written.
 */
package com.zaldetra.ctmconvert.common.xml;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Writes a root element with the elements added under it. The caller writes any XML declaration
 * or DOCTYPE first; writeXml writes the element tree only, indented, and flushes.
 */
public class XmlWriter {

	private final Element root;

	public XmlWriter(Element root) {
		this.root = root;
	}

	/**
	 * Appends a copy of each element as the root's last child, in list order.
	 */
	public void addElementsToRoot(List<XmlElement> elements) {
		for (XmlElement element : elements) {
			// importNode with deep true copies the element and its whole subtree into the root's
			// own document, which appendChild needs when the element comes from another document.
			// The caller's element is left unchanged.
			Node copy = root.getOwnerDocument().importNode(element.getElement(), true);
			root.appendChild(copy);
		}
	}

	public void writeXml(Writer writer) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(root), new StreamResult(writer));
		} catch (TransformerException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		// The flush runs even when the transform failed, so text the caller wrote earlier still
		// reaches the target. Both failures go to the exception file instead of reaching the
		// caller.
		try {
			writer.flush();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}
