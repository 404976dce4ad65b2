/*
 * Wraps a JRadioButton with the shared white background, black foreground and regular font, and
 * ties the component's validity to whether the button is selected. Every user action or doClick
 * re-evaluates validity through the BaseComponent validity mechanism. The remaining methods
 * forward to the Swing button.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class BaseRadioButton extends BaseComponent
{
	private JRadioButton jRadioButton;

	public BaseRadioButton()
	{
		jRadioButton = new JRadioButton();
		initialize();
	}

	public BaseRadioButton(String text)
	{
		jRadioButton = new JRadioButton(text);
		initialize();
	}

	private void initialize()
	{
		jRadioButton.setBackground(new Color(0xFFFFFF));
		jRadioButton.setForeground(new Color(0x000000));
		jRadioButton.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		// Runs on each action event, so clicks and doClick push the new selection state into
		// setValid.
		jRadioButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setValid(jRadioButton.isSelected());
			}
		});

		// The component name is taken from the text given at construction and is not updated if
		// the text changes later.
		jRadioButton.setName(jRadioButton.getText());
	}

	@Override
	public JComponent getComponent()
	{
		return jRadioButton;
	}

	@Override
	public boolean isValid()
	{
		// Radio button is valid when is selected
		return jRadioButton.isSelected();
	}

	public boolean isSelected()
	{
		return jRadioButton.isSelected();
	}

	public void setBackground(Color bg)
	{
		jRadioButton.setBackground(bg);
	}

	public void doClick()
	{
		jRadioButton.doClick();
	}

	/**
	 * Changes selection without firing action events, so the validity listener above is not
	 * triggered by this call.
	 */
	public void setSelected(boolean selected)
	{
		jRadioButton.setSelected(selected);
	}

	public void setEnabled(boolean enabled)
	{
		jRadioButton.setEnabled(enabled);
	}

	public void addActionListener(ActionListener l)
	{
		jRadioButton.addActionListener(l);
	}

	public void setActionCommand(String actionCommand)
	{
		jRadioButton.setActionCommand(actionCommand);
	}

	/**
	 * The base class always records the value; only a non-null value changes the button's enabled
	 * state.
	 */
	@Override
	public void setActive(Boolean active)
	{
		super.setActive(active);

		if (active != null)
			jRadioButton.setEnabled(active);
	}
}
