/*
 * Wraps a JSpinner holding whole numbers from a fixed range with step 1. It exchanges values
 * through the BaseComponent data methods as Integer objects, and accepts either an Integer or a
 * numeric String. Value-change actions are attached as change listeners, so they run on every
 * change to the spinner's value.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

public class BaseSpinner extends BaseComponent implements TableCellRenderer
{

	private JSpinner jSpinner;
	int minValue;
	int maxValue;
	int defaultValue;

	@Override
	public Component getComponent()
	{
		return jSpinner;
	}


	public BaseSpinner(String componentName, String componentGroup, int defaultValue, int minValue, int maxValue)
	{
		this.componentName = componentName;
		this.componentGroup = componentGroup;
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.defaultValue = defaultValue;
		init();
	}


	private void init()
	{
		// SpinnerNumberModel requires minValue <= defaultValue <= maxValue; the constructor
		// arguments are passed in that form without adjusting them.
		SpinnerModel spinnerNumberModel = new SpinnerNumberModel(defaultValue, minValue, maxValue, 1);

		jSpinner = new JSpinner();
		jSpinner.setBackground(FlowGlobals.ConversionWhite);

		jSpinner.setModel(spinnerNumberModel);
	}



	@Override
	public Object getData()
	{
		// The value is checked through its string form and converted back to Integer, and null is
		// returned when that check fails.
		if (!GlobalFunctions.isNumber(jSpinner.getValue().toString()))
		{
			return null;
		}
		else
		{
			return Integer.valueOf(jSpinner.getValue().toString());
		}
	}


	@Override
	public void setData(Object s)
	{
		// Ignores anything other than a String or Integer, and a non-numeric String is also
		// ignored without changing the spinner.
		if (!(s instanceof String) && !(s instanceof Integer))
		{
			return;
		}

		if ((s instanceof String) && (GlobalFunctions.isNumber((String) s)))
		{
			jSpinner.setValue(Integer.parseInt((String) s));
		}
		else if ((s instanceof Integer))
		{
			jSpinner.setValue((Integer) s);
		}
	}


	@Override
	public DataType getDataType()
	{
		return DataType.STRING;
	}


	@Override
	public void setActive(Boolean b)
	{
		if (b != null)
			jSpinner.setEnabled(b);
	}


	@Override
	public void addValueChangedAction(final Actionable action)
	{
		// Every value change runs the action, including changes made through setData.
		jSpinner.addChangeListener(new ChangeListener()
		{

			@Override
			public void stateChanged(ChangeEvent e)
			{
				action.act();
			}
		});
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return null;
	}
}
