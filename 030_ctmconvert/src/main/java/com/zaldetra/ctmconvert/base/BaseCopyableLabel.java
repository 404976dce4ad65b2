/*
 * Shows read-only text in a borderless, transparent, non-editable text field, so it looks like a
 * label while the text can still be selected and copied. getComponent returns that field.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JTextField;

public class BaseCopyableLabel extends BaseComponent
{
	private JTextField	jTextField;

	public final static String	BOLD	= "BOLD";

	public BaseCopyableLabel(String text)
	{
		jTextField = new JTextField(text);
		initialize();
	}

	public BaseCopyableLabel(String text, Font font)
	{
		jTextField = new JTextField(text);
		jTextField.setFont(font);
		initialize();
	}

	/**
	 * The text cursor signals that the text is selectable. The preferred size comes from
	 * FlowGlobals.fieldSize.
	 */
	private void initialize()
	{
		jTextField.setBorder(null);
		jTextField.setOpaque(false);
		jTextField.setEditable(false);
		jTextField.setPreferredSize(FlowGlobals.fieldSize);
		jTextField.setCursor(Cursor
				.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}

	@Override
	public Component getComponent()
	{
		return jTextField;
	}

	public void setText(String ruleSetTitle)
	{
		jTextField.setText(ruleSetTitle);
	}

}
