/*
 * Copies entity XML into one DOM document and serializes it. The constructor creates the document
 * and its root, handleEntity adds entities and records each element by entity id, and writeXml
 * prints the whole document. A parent must therefore be handled before its children for them to
 * find it.
 */
package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.XmlEntity;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds an XML draft from workspace entities: the draft's root is the workspace data's root element (e.g.
 * DEFTABLE with its attributes), each XmlEntity handed in is added under its parent folder's element, or under the
 * root when it has no parent.
 */
public class XmlDomAggregator {
	private final Document document;
	private final Element root;
	/**
	 * Maps each entity id to the element made for it, so that later children can find their
	 * parent's element. A repeated id replaces the earlier entry.
	 */
	private final Map<WorkspaceId, Element> elements = new HashMap<>();

	public XmlDomAggregator(IWorkspaceData workspaceData) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		// Importing with deep set to false copies the root element and its attributes but none of
		// its children. A node from another document must be imported before it can be appended
		// here.
		root = (Element) document.importNode(workspaceData.getRootElement(), false);
		document.appendChild(root);
	}

	/**
	 * The root element of the draft.
	 */
	public Element getDraft() {
		return root;
	}

	public void handleEntity(IWorkspaceEntity entity, Optional<Folder> parent) {
		if (!(entity instanceof XmlEntity)) {
			return;
		}
		Element element = (Element) document.importNode(((XmlEntity) entity).getXmlDom(), true);
		// If the parent folder was never handed in, or was not an XmlEntity, the lookup returns
		// null. map then yields empty, and the element goes under the root instead.
		Element parentElement = parent.map(folder -> elements.get(folder.getId())).orElse(root);
		(parentElement != null ? parentElement : root).appendChild(element);
		elements.put(entity.getId(), element);
	}

	public void writeXml(Writer writer) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Output is indented and has no <?xml ...?> declaration. On any failure, the message
			// is logged and an IllegalStateException is thrown.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			writer.flush();
		} catch (TransformerException | java.io.IOException e) {
			ConversionLogger.getLogger().info("Unable to write the draft: " + e.getMessage());
			throw new IllegalStateException("Unable to write the draft", e);
		}
	}
}
