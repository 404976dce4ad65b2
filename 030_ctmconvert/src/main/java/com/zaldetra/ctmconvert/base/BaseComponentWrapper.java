/*
 * Lets any plain component be used where a BaseComponent is expected, with every validity hook
 * left at its empty default.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Component;

public class BaseComponentWrapper extends BaseComponent
{
	Component component;
	public BaseComponentWrapper(Component component)
	{
		this.component = component;
	}
	@Override
	public Component getComponent()
	{
		return component;
	}
}
