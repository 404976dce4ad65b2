/*
 * Uses a text field as its own placeholder: while empty it shows the watermark text in light gray
 * italics, and it switches to black regular text when focused. Focus gain clears the watermark,
 * and focus loss restores it if nothing was typed. getText and setText treat the watermark text,
 * compared ignoring case, as empty input. Border styling swaps between the default and selected
 * gap borders together with these state changes.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.border.Border;

public class BaseSimpleWaterMarkTextField extends BaseComponent implements FocusListener
{
	private JTextField jTextField;
	private String	   waterMarkText;

	/**
	 * Acts mainly as a switch: when non-null, each watermark toggle replaces the current border
	 * with one of the two standard borders, so a custom border from setBorder lasts only until the
	 * next focus change.
	 */
	private Border     border;

	public BaseSimpleWaterMarkTextField(String waterMarkText)
	{
		this.waterMarkText = waterMarkText;
		jTextField = new JTextField(waterMarkText);

		initialize();
	}

	private void initialize()
	{
		border = FlowGlobals.fieldTextGapDefaultBorder;
		jTextField.addFocusListener(this);
		setWaterMark(true);
	}

	public void setWaterMarkText(String waterMarkText)
	{
		this.waterMarkText = waterMarkText;
		setWaterMark(true);
	}

	private void setWaterMark(boolean watermark)
	{
		// Only a null border (set through setBorder(null)) stops the border swap.
		if (border != null)
			jTextField.setBorder(watermark ? FlowGlobals.fieldTextGapDefaultBorder : FlowGlobals.fieldTextGapSelectedBorder);

		if (watermark)
		{
			jTextField.setForeground(Color.LIGHT_GRAY);
			jTextField.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE_ITALIC);
			jTextField.setText(waterMarkText);
		}
		else
		{
			jTextField.setForeground(Color.BLACK);
			jTextField.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE_REGULAR);
			jTextField.setText("");
		}
	}

	@Override
	public Component getComponent()
	{
		return jTextField;
	}

	public String getText()
	{
		// Input that matches the watermark ignoring case counts as empty, for example the
		// watermark "Search" makes typed "search" return "".
		if (jTextField.getText().equalsIgnoreCase(waterMarkText))
		{
			return "";
		}

		return jTextField.getText();
	}

	public void setText(String text)
	{
		// null, empty and watermark-equal text all show the watermark instead of being stored as
		// real text.
		if ((text == null) || (text.isEmpty()) || (text.equalsIgnoreCase(waterMarkText)))
		{
			setWaterMark(true);
		}
		else
		{
			setWaterMark(false);
			jTextField.setText(text);
		}
	}

	public void setBorder(Border border)
	{
		this.border = border;
		jTextField.setBorder(border);
	}

	public void requestFocusInWindow()
	{
		jTextField.requestFocusInWindow();
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// / Focus Listener
	// /////////////////////////////////////////////////////////////////////////////////
	@Override
	public void focusGained(FocusEvent e)
	{
		// Clears only when the watermark is showing, so real text typed earlier survives
		// refocusing.
		if (jTextField.getText().equalsIgnoreCase(waterMarkText))
		{
			setWaterMark(false);
		}
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		// Only a completely empty field gets the watermark back; whitespace counts as content.
		if (jTextField.getText().isEmpty())
		{
			setWaterMark(true);
		}
	}
}
