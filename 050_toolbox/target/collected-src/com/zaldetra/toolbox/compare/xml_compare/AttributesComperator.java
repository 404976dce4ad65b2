package com.zaldetra.toolbox.compare.xml_compare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * key: attribute name
 * value: attribute value
 *
 */
public class AttributesComperator {
	/**
	 * Attribute names present in both maps. This set is fixed at construction.
	 */
	private Collection<String> intersection;
	private Map<String, String> attributes1;
	private Map<String, String> attributes2;
	
	public AttributesComperator(Map<String, String> attributes1, Map<String, String> attributes2) {
		this.attributes1 = attributes1;
		this.attributes2 = attributes2;
		//in both
		this.intersection = new HashSet<>(attributes1.keySet());
		intersection.retainAll(attributes2.keySet());
	}

	public Map<String, String> getOnlyOn1() {
		Map<String, String> onlyOn1attributes = getOnlyOn(attributes1);
		return onlyOn1attributes;
	}

	public Map<String, String> getOnlyOn2() {
		Map<String, String> onlyOn2attributes = getOnlyOn(attributes2);
		return onlyOn2attributes;
	}

	private Map<String, String> getOnlyOn(Map<String, String> attributes) {
		Collection<String> onlyOn = new HashSet<>(attributes.keySet());
		onlyOn.removeAll(intersection);
		// Attribute values must be non-null, because Collectors.toMap rejects null values.
		Map<String, String> onlyOnattributes = onlyOn.stream().collect(Collectors.toMap(Function.identity(), attr-> attributes.get(attr)));
		return onlyOnattributes;
	}

	public List<XMLAttributeChange> getAttributeChanges() {
		List<XMLAttributeChange> ret = new ArrayList<>();
		// Iterates a HashSet, so changes come out in no fixed order.
		for(String attributeName : intersection) {
			String attr1Value = attributes1.get(attributeName);
			String attr2Value = attributes2.get(attributeName);
			if(attr1Value.equals(attr2Value)) {
				continue;
			} else if(attributeName.equals("DESCRIPTION") && attr2Value.startsWith(attr1Value)) {
				continue;	
			}
			XMLAttributeChange attrChange = new XMLAttributeChange(attributeName);
			attrChange.setFirstValue(attr1Value);
			attrChange.setSecondValue(attr2Value);
			ret.add(attrChange);
		}
		return ret;
	}
}
