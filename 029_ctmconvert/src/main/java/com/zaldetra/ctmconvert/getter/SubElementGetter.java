/*
 * Selects the single direct child of an XmlElement whose tag equals a configured name. It fetches
 * every matching direct child, rejects the list unless it has exactly one entry, and returns that
 * child, so the result can feed further XML getters in a chain.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.exception.ElementNotFoundExcpetion;
import com.zaldetra.ctmconvert.exception.TooMuchPossibilitiesFoundExcpetion;

import java.util.List;

public class SubElementGetter extends AbstractFromXmlGetter {
    private String tagName;

    public SubElementGetter(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public Object getValueImplementation(XmlElement element) {
        List<XmlElement> elementsList = element.getDirectchildsElementbyName(tagName);

        elementFoundValidation(element, elementsList);

        return elementsList.get(0);
    }

    /**
     * More than one match throws TooMuchPossibilitiesFoundExcpetion and zero matches throws
     * ElementNotFoundExcpetion, so get(0) in the caller only runs on a one-element list.
     */
    private void elementFoundValidation(XmlElement element, List<XmlElement> elementsList) {
        if (elementsList.size() > 1) {
            throw new TooMuchPossibilitiesFoundExcpetion(element, "sub-element with tag name: " + tagName);
        } else if (elementsList.isEmpty()) {
            throw new ElementNotFoundExcpetion(element, tagName);
        }
    }
}
