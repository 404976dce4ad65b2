/*
 * Hands out a JP1 convertor for a data object and workspace, with dependency rules built from the
 * rule set that is current when the convertor is requested.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Workspace;
import com.zaldetra.ctmconvert.jp1.convertors.Jp1Convertor;
import com.zaldetra.ctmconvert.jp1.dependencies.Jp1DependencyRules;
import com.zaldetra.ctmconvert.rules.RuleManager;

public class Jp1ConvertorReciver implements Jp1GeneralSourceDefinitions.ConvertorReciver
{

	@Override
	public Jp1GeneralSourceDefinitions.Convertor getConvertor(DataObject dataObject, Workspace workSpace)
	{
		// The data object must really be an OnMemoryStorer; any other DataObject makes this cast
		// throw ClassCastException.
		Jp1Convertor convertor = new Jp1Convertor((OnMemoryStorer) dataObject, workSpace);
		// Rules are read again on each call, so later rule changes reach only convertors created
		// after them.
		Jp1DependencyRules dependencyRules = new Jp1DependencyRules(RuleManager.instance().getCurrentRules());
		convertor.setDependencyRules(dependencyRules);
		return convertor;
	}

}
