/*
 * Turns text into a DOM document and reports bad input as an empty Optional instead of an
 * exception, so callers test the result rather than catch.
 */
package com.zaldetra.ctmconvert.redwoodbpa

import java.io.StringReader
import java.util.Optional
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.xml.sax.InputSource

/**
 * Parses the text of an exported Redwood object.
 */
class XmlReader {
    /**
     * Empty when the text is not well-formed XML.
     */
    fun tryParseXml(content: String): Optional<Document> = try {
        // A new factory and builder are made on every call, so calls share no parser state.
        Optional.of(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(content))))
    } catch (e: Exception) {
        // Every exception maps to empty, I/O errors included.
        Optional.empty()
    }
}
