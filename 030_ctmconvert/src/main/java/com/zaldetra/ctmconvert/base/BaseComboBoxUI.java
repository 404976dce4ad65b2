/*
 * Reuses Swing's basic combo box look but swaps in an arrow button drawn in the application's
 * colours.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class BaseComboBoxUI extends BasicComboBoxUI
{
	/**
	 * Ignores its argument and returns a new delegate on each call.
	 */
	public static BaseComboBoxUI createUI(JComponent c) 
	{
	    return new BaseComboBoxUI();
    } 

	@Override
	protected JButton createArrowButton()
	{
	    BasicArrowButton btn = new BasicArrowButton(BasicArrowButton.SOUTH, FlowGlobals.ConversionGray,FlowGlobals.ConversionDisableColor,FlowGlobals.ConversionBlue,FlowGlobals.wrapperBackgroundColor);
	    // One-pixel lines on top and left in one colour, bottom and right in another.
	    btn.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, new Color(0xBBC4C9)),BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(0x6B7479))));
	    return btn;
	}
}
