package com.zaldetra.ctmconvert.xml;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.function.Consumer;

/**
 * <p>Movement mechanism across an XML. Classes implementing this interface walk through an XML document and 
 * hand each element to a consumer.
 *
 */
public interface XmlWalker {

    /**
     * Walks over an XML document, running the consumer on each element.
     * @param consumer the lambda that is run on each element
     */
    void walkXml(Consumer<XmlElement> consumer);
}
