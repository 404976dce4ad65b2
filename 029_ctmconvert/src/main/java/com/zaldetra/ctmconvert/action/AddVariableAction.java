/*
 * Adds a Variable to the CTM entity that EntityMapper maps to the given XML element.
 */
package com.zaldetra.ctmconvert.action;

import com.zaldetra.ctmconvert.EntityMapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

public class AddVariableAction implements Action {

	@Override
	public void act(XmlElement xmlElement, Object value) {
		// The type is checked first, so a wrong value type throws InvalidArgumentException before
		// any entity lookup.
		validateArgument(value, Variable.class);
		CtmBaseEntity entity = EntityMapper.getEquivalentCtmEntity(xmlElement);
		entity.addVariable((Variable) value);
	}

}
