/*
 * Places two JDateChooser pickers side by side in a horizontal box as a from/to date range, both
 * bounded by the start and end dates given at construction. Each picker's date editor listens for
 * "date" property changes and narrows the other picker. A new from date becomes the earliest
 * selectable to date, and a new to date becomes the latest selectable from date, so the two stay
 * in order. getComponent returns the panel that holds both.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class BaseDateRange extends BaseComponent
{
	JPanel			jPanel;
	JDateChooser	fromDateChooser, toDateChooser;

	public BaseDateRange()
	{
		initialize(null, null);
	}

	public BaseDateRange(Date startDate, Date endDate)
	{
		initialize(startDate, endDate);
	}

	/**
	 * The no-argument constructor passes null for both dates, and the same null values serve as
	 * the initial dates and as the selectable bounds.
	 */
	private void initialize(Date startDate, Date endDate)
	{
		jPanel = new JPanel();
		jPanel.setBackground(Color.WHITE);
		jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS));

		fromDateChooser = new JDateChooser(startDate);
		fromDateChooser.setMinSelectableDate(startDate);
		fromDateChooser.setMaxSelectableDate(endDate);
		fromDateChooser.getDateEditor().addPropertyChangeListener(
				new PropertyChangeListener()
				{
					@Override
					public void propertyChange(PropertyChangeEvent evt)
					{
						// Only "date" events are handled; other property changes from the editor
						// are ignored.
						if (evt.getPropertyName().equals("date"))
						{
							toDateChooser.setMinSelectableDate(fromDateChooser.getDate());

						}
					}

				});
		
		jPanel.add(fromDateChooser);

		// A fixed 6-pixel gap separates the two pickers.
		jPanel.add(Box.createRigidArea(new Dimension(6, 0)));

		toDateChooser = new JDateChooser(endDate);
		toDateChooser.setMinSelectableDate(startDate);
		toDateChooser.setMaxSelectableDate(endDate);
		toDateChooser.getDateEditor().addPropertyChangeListener(
				new PropertyChangeListener()
				{

					@Override
					public void propertyChange(PropertyChangeEvent evt)
					{
						if (evt.getPropertyName().equals("date"))
						{
							fromDateChooser.setMaxSelectableDate(toDateChooser.getDate());

						}
					}

				});
		jPanel.add(toDateChooser);
	}

	public void setFromDate(Date fromDate)
	{
		fromDateChooser.setDate(fromDate);
	}

	public Date getFromDate()
	{
		return fromDateChooser.getDate();
	}

	public void setToDate(Date toDate)
	{
		toDateChooser.setDate(toDate);
	}

	public Date getToDate()
	{
		return toDateChooser.getDate();
	}

	/**
	 * Besides enabling or disabling both pickers, this sets each editor's background to white when
	 * enabled and to the read-only colour when disabled. The cast relies on the choosers using
	 * JTextFieldDateEditor, JDateChooser's default editor.
	 */
	public void setEnabled(boolean b)
	{
		fromDateChooser.setEnabled(b);
		((JTextFieldDateEditor) fromDateChooser.getDateEditor())
				.setBackground(b ? FlowGlobals.ConversionWhite
						: FlowGlobals.fieldReadOnlyBackground);
		toDateChooser.setEnabled(b);
		((JTextFieldDateEditor) toDateChooser.getDateEditor())
				.setBackground(b ? FlowGlobals.ConversionWhite
						: FlowGlobals.fieldReadOnlyBackground);
	}

	@Override
	public Component getComponent()
	{
		return jPanel;
	}

}
