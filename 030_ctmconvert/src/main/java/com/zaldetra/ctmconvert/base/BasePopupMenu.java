/*
 * Styled popup menu: the constructor gives it a 1-pixel border in the wrapper background colour
 * plus 2 pixels of padding. add colours each item gray with blue text before inserting it, so
 * every item added through this wrapper looks alike. show forwards to JPopupMenu.show at
 * coordinates relative to the invoker.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class BasePopupMenu extends BaseComponent {
	JPopupMenu jPopupMenu = new JPopupMenu ();

	public BasePopupMenu() {
		initialize();
	}
	private void initialize(){
		jPopupMenu.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(FlowGlobals.wrapperBackgroundColor, 1),
				BorderFactory.createEmptyBorder(2, 2, 2,2)));
		jPopupMenu.setBackground(FlowGlobals.wrapperBackgroundColor);
	}
	
	public void show(Component invoker, int x, int y){
		jPopupMenu.show(invoker, x, y);
	}
	
	public void add(JMenuItem menuItem){
		menuItem.setBackground(FlowGlobals.ConversionGray);
		menuItem.setForeground(FlowGlobals.ConversionBlue);
		jPopupMenu.add(menuItem);
	}

	@Override
	public Component getComponent() {
		return jPopupMenu;
	}

}
