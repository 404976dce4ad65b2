/*
 * Pairs one Action with one fixed value, and each activation applies that action to the given
 * element using the same stored value.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.action.Action;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class SingleActionRule implements ConversionBuilderRule {
	private Action action;
	private Object value;

	public SingleActionRule( Action action, Object value) {
		this.action = action;
		this.value = value;
	}

	@Override
	public void activate(XmlElement element) {
		action.act(element,value);
		
	}

}
