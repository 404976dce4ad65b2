/*
 * Reads the search value and the replace criteria from search.xml and replaceCriteria.xml. Those
 * names are appended directly to dataPath without a separator, so dataPath must already end with
 * one. Every getter parses its file afresh and reads either the root element's Value attribute or
 * its tag name. Any parse or I/O failure is rethrown as an unchecked RuntimeException.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.SAXException;

public class CriteriaGetter {
 private String dataPath;
 
 public CriteriaGetter(String dataPath){
	 this.dataPath=dataPath;
 }
 
public String getSearchCriteria() {
	String searchPathName = dataPath + "search.xml";
	String searchCriteria = getValue(searchPathName);
	return searchCriteria;
}

public String getValue(){
	String replacePathName = dataPath + "replaceCriteria.xml";
	String replaceValue = getValue(replacePathName);
	return replaceValue;
}

/**
 * Shared by both public value getters: it loads the file and returns the loaded element's Value
 * attribute.
 */
private String getValue(String pathName) {
	XmlLoader loader = new XmlLoader();
	try {
		loader.loadFile(new FileInputStream(pathName));

	} catch (SAXException | IOException e) {
		throw new RuntimeException(e);
	}
	XmlElement element = loader.getXmlElement();
	return element.getAttribute("Value");
}


public String getTagName(){
	String replacePathName = dataPath + "replaceCriteria.xml";
	String replaceCriteria = getTag(replacePathName);
	return replaceCriteria;
}
private String getTag(String pathName) {
	XmlLoader loader = new XmlLoader();
	try {
		loader.loadFile(new FileInputStream(pathName));

	} catch (SAXException | IOException e) {
		throw new RuntimeException(e);
	}
	XmlElement element = loader.getXmlElement();
	return element.getTagName();
}

}
