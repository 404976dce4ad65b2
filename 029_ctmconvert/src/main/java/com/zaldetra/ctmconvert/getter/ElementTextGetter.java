/*
 * Returns an XmlElement's text, which string getters such as StringRegexGetter can then consume.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class ElementTextGetter extends AbstractFromXmlGetter {
    @Override
    public Object getValueImplementation(XmlElement element) {
        String value = element.getText();
        return value;
    }
}
