/*
 * Exposes one JMenuItem as a BaseComponent through getComponent; initialize has an empty body.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Component;

import javax.swing.JMenuItem;

public class BaseMenuItem extends BaseComponent {
	JMenuItem jMenuItem = new JMenuItem();

	public BaseMenuItem() {
		initialize();
	}

	public void initialize(){
		
	}

	@Override
	public Component getComponent() {
		return jMenuItem;
	}

}
