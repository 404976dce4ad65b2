/*
 * Parses XML from input streams or strings into a DOM document and returns the root element
 * wrapped as an XmlElement. A loader holds one DocumentBuilder with external DTD loading and
 * external entities turned off, and keeps the last parsed document in doc for getXmlElement. The
 * static from methods create a fresh loader per call and turn parse failures into unchecked
 * exceptions.
 */
package com.zaldetra.ctmconvert.common.xml;

import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlLoader {
        /**
         * Null until a parse succeeds; each later parse replaces it.
         */
        Document doc;
        String errormessage = "";
        private DocumentBuilder parser;

        /**
         * setFeature or newDocumentBuilder can raise ParserConfigurationException, which is
         * rethrown unchecked, so construction either yields a configured parser or fails. The
         * factory keeps its default of not being namespace aware, so tag names keep their
         * prefixes.
         */
        public XmlLoader() {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                
                try {
                   factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                   // do not resolve external entities
                   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                   parser = factory.newDocumentBuilder();
                } catch (ParserConfigurationException e) {
                    throw new RuntimeException(e);
                }
            }
    
                public void loadFile(InputStream inputStream)throws IOException, SAXException {
                        parse(inputStream);
                }

                public void loadFile(InputStream inputStream, String encoding)throws IOException, SAXException {
                    parseByDefault(inputStream,encoding);
            }
                
                /**
                 * The encoding comes from settings. An empty setting becomes null, which leaves
                 * the parser to work out the encoding from the bytes and the XML declaration.
                 */
                public Document parse(InputStream inputStream)  throws SAXException, IOException {

			InputSource is = new InputSource(inputStream);
			String xmlEncodingValue = SettingsTable.instance().getProperty(
					SettingsStringKeys.XML_ENCODING_VALUE);

			if (xmlEncodingValue.equals("")) {
				xmlEncodingValue = null;
			}

			is.setEncoding(xmlEncodingValue);
			doc = parser.parse(is);
			return doc;
		}

        /**
         * Uses the caller's encoding and ignores the settings value.
         */
        public Document parseByDefault(InputStream inputStream, String encoding)  throws SAXException, IOException {
            InputSource is = new InputSource(inputStream);
            is.setEncoding(encoding);
            doc = parser.parse(is);
            return doc;
        }
        
                /**
                 * Returns null before any successful parse.
                 */
                public XmlElement getXmlElement() {
                        if (doc != null) {
                                return new XmlElement(doc.getDocumentElement());
                        }
                        return null;
                }

                public String getErrorMessage() {
                        return errormessage;
                }
                
                /**
                 * The string is always encoded as UTF-8 bytes but parsed with the encoding from
                 * settings, so a non-empty setting naming a different charset decodes those bytes
                 * with that charset.
                 */
                public static XmlElement from(String xmlString) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
                    return from(inputStream);
                }
                
                /**
                 * The bytes are UTF-8 whatever encode says; encode only tells the parser how to
                 * read them.
                 */
                public static XmlElement from(String xmlString, String encode)  {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
                    return from(inputStream,encode);
                }
                
                /**
                 * IO and parse errors become a RuntimeException that wraps the cause.
                 */
                public static XmlElement from(InputStream input) {
                        XmlLoader loader;
                        try {
                                loader = new XmlLoader();
                                loader.loadFile(input);
                        } catch ( IOException | SAXException e) {
                            throw  new RuntimeException(e);
                        }

                    return loader.getXmlElement();
                }
                

                public static XmlElement from(InputStream input, String encode) {
                    XmlLoader loader;
                    try {
                        loader = new XmlLoader();
                        loader.loadFile(input, encode);
                        } catch ( IOException | SAXException e) {
                         throw new RuntimeException(e);
                        }
                    return loader.getXmlElement();
            }}
