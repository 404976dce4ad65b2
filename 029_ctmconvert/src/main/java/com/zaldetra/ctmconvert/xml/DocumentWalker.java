package com.zaldetra.ctmconvert.xml;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.function.Consumer;

import org.w3c.dom.Document;

/**
 * An XmlWalker whose underlying document is represented by a W3C Document.
 *
 */
public class DocumentWalker implements XmlWalker {

    private XmlElement root;

    /**
     * Constructor
     * @param doc the given document
     */
    public DocumentWalker(Document doc) {
        // Only the document element and its subtree are walked. Nodes outside the root element are
        // never visited.
        root = new XmlElement(doc.getDocumentElement());
    }

    @Override
    public void walkXml(Consumer<XmlElement> consumer) {
        root.moveDfs(consumer);
    }

}
