package com.zaldetra.toolbox.compare.xml_compare;

import com.zaldetra.toolbox.compare.xml_compare.changes.AttributeAddChange;
import com.zaldetra.toolbox.compare.xml_compare.changes.AttributeRemovedChange;
import com.zaldetra.toolbox.compare.xml_compare.changes.AttributeValueChanged;
import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores added, removed and value-changed attribute changes whose attribute name is in the list.
 * Every other kind of change is kept.
 */
public class AttributeNameIgnoreHandler implements IgnoreHandler {
	private List<String> ignoreAttributes = new ArrayList<>();
	
	private boolean isAttributeChangeNeedToBeIgnored(String attributeName) {
		// Exact, case-sensitive match. Adding a name twice has no further effect.
		return ignoreAttributes.contains(attributeName);
	}

	public void ignoreAttribute(String attributeName) {
		ignoreAttributes.add(attributeName);
	}

	@Override
	public boolean isChangeNeedToBeIgnored(XmlChange change) {
		if(change instanceof AttributeValueChanged) {
			AttributeValueChanged valueChanged = (AttributeValueChanged)change;
			String attributeName = valueChanged.getAttributeName();
			return isAttributeChangeNeedToBeIgnored(attributeName);
		} else if (change instanceof AttributeAddChange) {
			AttributeAddChange valueAdded = (AttributeAddChange)change;
			String attributeName = valueAdded.getAttributeName();
			return isAttributeChangeNeedToBeIgnored(attributeName);
		} else if (change instanceof AttributeRemovedChange) {
			AttributeRemovedChange valueRemoved = (AttributeRemovedChange)change;
			String attributeName = valueRemoved.getAttributeName();
			return isAttributeChangeNeedToBeIgnored(attributeName);
		} else {
			// Changes that are not attribute changes are never ignored here.
			return false;
		}
	}
	
}
