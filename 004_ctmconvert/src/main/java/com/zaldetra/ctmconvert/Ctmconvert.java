/*
 * Starts the application by handing control straight to the shared FlowManager instance's start
 * method.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.gui.flow.FlowManager;

public class Ctmconvert
{
	public static void main(String[] args)
	{
		FlowManager.instance().start();
	}
}
