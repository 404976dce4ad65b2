package com.zaldetra.ctmconvert.xml;

import com.zaldetra.ctmconvert.common.exceptions.ConversionRuntimeException;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.xml.sax.SAXException;

/**
 * <p>Walks an XML document in a depth-first manner, starting from its root element.  
 * 
 * <p>The underlying XML document for an ElementWalker is read from an InputStream and loaded when the walker is constructed.
 */
public class ElementWalker implements XmlWalker {

    private Supplier<InputStream> xml;
    private XmlElement root;

    /**
     * Constructor for when the content of the document is represented by an InputStream.
     * @param xmlSuplier supplies the stream holding the content of the document
     */
    public ElementWalker(Supplier<InputStream> xmlSuplier) {
        this.xml = xmlSuplier;

        XmlLoader loader = new XmlLoader();
        try {
            // The supplier is called only once, here. The stream is parsed eagerly, so malformed
            // XML fails when the walker is constructed rather than in walkXml.
            loader.loadFile(xml.get());
        }
        catch (SAXException | IOException e) {
            // Both parse and read failures become an unchecked ConversionRuntimeException, so
            // callers of the constructor need no checked-exception handling.
            throw new ConversionRuntimeException(String.format("Input data XML file %S contains an "
                    + "invalid XML structure.  \r\nPlease fix the file and reload the input data files.", "file-name"));
        }
        root = new XmlElement(loader.getXmlElement().getElement());
    }

    @Override
    public void walkXml(Consumer<XmlElement> consumer) {
        root.moveDfs(consumer);
    }

}
