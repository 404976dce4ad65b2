/*
 * Wraps a Swing combo box with an optional placeholder entry, custom styling and validity
 * tracking. The placeholder string is put at index 0 and selected at construction and again in
 * updateData, and isValid counts it as no choice. The wrapper listens to its own box, so each
 * action event recomputes validity and swaps the border and the error icon through
 * setValidityLook. One stored listener carries the value-changed callback so it can be detached
 * and reattached. In editable mode a focus listener clears the placeholder on entry and puts it
 * back when the field is left empty.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class BaseComboBox extends BaseComponent implements ActionListener
{
	private JComboBox<Object> jComboBox;
	private Border border;
	/**
	 * Placeholder text; null or empty means the box has no placeholder entry.
	 */
	private String defautString; 
	/**
	 * Hides the inherited field of the same name; only this class's overrides read it.
	 */
	private boolean disableValidityLook;
	/**
	 * Holds only the listener from the latest addValueChangedAction(Actionable) call; an earlier
	 * one stays on the box but can no longer be removed here.
	 */
	private ActionListener actionListener;

	public BaseComboBox	(Object[] items)
	{
		jComboBox = new JComboBox<Object>(items);
		initialize();
	}
	
	public BaseComboBox(ComboBoxModel<Object> model, String componentName, String componentGroup)
	{
		jComboBox = new JComboBox<Object>(model);
		this.componentName = componentName;
		this.componentGroup = componentGroup;
		initialize();
	}
	
	public BaseComboBox(ComboBoxModel<Object> model)
	{
		jComboBox = new JComboBox<Object>(model);
		initialize();
	}
		
	public BaseComboBox(Object[] items, String defautString) 
	{ 
		// Must be set before initialize, which inserts it at index 0.
		this.defautString=defautString;
		jComboBox = new JComboBox<Object>(items); 
		initialize();
	}
	
	public BaseComboBox	(Object[] items, String componentName, String componentGroup)
	{
		// initialize runs inside this(items), before name and group are assigned.
		this(items);
		this.componentName = componentName;
		this.componentGroup = componentGroup;
	}
	
	@Override
	public void addValueChangedAction(final Actionable action) 
	{
		final Actionable tmpAction = action;
		actionListener = new ActionListener() {public void actionPerformed(ActionEvent e) {tmpAction.act();}};
		jComboBox.addActionListener(actionListener);
	}
	private void initialize()
	{
		// Selecting the placeholder makes isValid false until the user picks a real item.
		if (defautString != null && !defautString.isEmpty())
		{
			jComboBox.insertItemAt(defautString, 0);
			jComboBox.setSelectedIndex(0);
		}
		jComboBox.setPreferredSize(FlowGlobals.fieldComboboxSize); 
		jComboBox.setBorder(FlowGlobals.fieldDefaultBorder); 
		jComboBox.setBackground(Color.WHITE); 
		jComboBox.setUI(BaseComboBoxUI.createUI(jComboBox)); 
		jComboBox.setMaximumRowCount(20);
		jComboBox.setRenderer(new ListCellRenderer<Object>()
		{
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,	boolean cellHasFocus) 
			{
				DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer(); 
				// Each row gets a preferred height of 20 pixels.
				Dimension preferredSize = new Dimension(0, 20);
				JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus); 
				// Color items are shown as swatches in their own colour.
				if (value instanceof Color) {renderer.setBackground((Color) value);}
				// A selected row at index 0 uses the plain white colour instead of the selection
				// highlight.
				if (isSelected && index == 0) {renderer.setBackground(FlowGlobals.ConversionWhite);}
				renderer.setPreferredSize(preferredSize); 
				return renderer;
			}
		});
		
		jComboBox.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
		    public void focusGained(FocusEvent e) {
		        String str = (String) jComboBox.getEditor().getItem();
		        // With no placeholder, equals(null) is false, so text is never cleared.
		        if (str.equals(defautString) && jComboBox.isEditable()) {
		        	jComboBox.getEditor().setItem(""); 
		        }
		    }
		 
		    public void focusLost(FocusEvent e) {
		        String str = (String) jComboBox.getEditor().getItem(); 
		        if (str.isEmpty() && jComboBox.isEditable()) {
		        	jComboBox.getEditor().setItem(defautString); 
		        } 
		        
		    }
		});
		
	    // Lets actionPerformed revalidate whenever the selection changes.
	    jComboBox.addActionListener(this);
		validityMessageImage = new JLabel(FlowGlobals.FIELD_VALIDATION_ERROR_ICON);
		validityMessageImage.setVisible(false);
		
	}
	
	public void updateData(Object[] items)
	{
		jComboBox.removeAllItems();
		for(Object item : items)
		{
			jComboBox.addItem(item);
		}
		// removeAllItems dropped the placeholder, so it is put back and selected.
		if (defautString != null && !defautString.isEmpty())
		{
			jComboBox.insertItemAt(defautString, 0);
			jComboBox.setSelectedIndex(0);
		}

	}

	@Override
	public void setValidityLook(boolean valid)
	{
		if (!disableValidityLook)
		{
			if (border == null)
			{
				jComboBox.setBorder(valid ? FlowGlobals.fieldDefaultBorder : FlowGlobals.fieldInvalidBorder);
			}
			if (validityMessageImage != null)
			{
				validityMessageImage.setVisible(!valid);
				// The tooltip always carries the empty-value message, whatever made the field
				// invalid.
				validityMessageImage.setToolTipText(TextManager.instance().get("VALIDATOR_EMPTY"));
			}
		}
	}
	
	public void setSelectedItem(Object anObject)
	{
		jComboBox.setSelectedItem(anObject);
	}
	
	@Override
	public JComponent getComponent() { return jComboBox; }

	public void addActionListener(ActionListener listener) { jComboBox.addActionListener(listener); }

	public void setActionCommand(String actionCommand) { jComboBox.setActionCommand(actionCommand); }

	public void setEnabled(boolean enabled)
	{
		jComboBox.setEnabled(enabled);
		jComboBox.setBackground(enabled ? FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground);
	}

	public void setEditable(boolean aFlag)
	{
		jComboBox.setEditable(aFlag);
	}

    /**
     * An editable box showing the default string returns an empty string "".
     */
	public Object getSelectedItem()
	{
		if (jComboBox.isEditable() && (jComboBox.getSelectedItem() == null || ((String)jComboBox.getSelectedItem()).equalsIgnoreCase(defautString)))
		{ return ""; }
		return jComboBox.getSelectedItem();
	}
	
	public int getSelectedIndex()
	{
		return jComboBox.getSelectedIndex();
	}

	@Override
	public void disableValidityLook(boolean disable)
	{
		disableValidityLook = disable;
		// Without the icon, setValidityLook skips it and getValidityComponent returns null.
		validityMessageImage = null;
	}

	@Override
	public boolean isValid() 
	{
		// With a placeholder the index must exceed 0; for placeholder plus "A","B", choosing "A"
		// gives 1 > 0, so valid. Without one, any selection (index 0 or more) is valid.
		return jComboBox.getSelectedIndex() > (defautString ==null || defautString.isEmpty() ? -1: 0);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Stored validity changes only for this box's own events; the look is refreshed for any
		// event.
		if (e.getSource() == jComboBox)
		{
			setValid(isValid());
		}
		setValidityLook(isValid());
	}

	@Override
	public Object getData()
	{
		return getSelectedItem();
	}

	@Override
	public void setData(Object obj)
	{
		setSelectedItem(obj);
	}

	@Override	
	public DataRetrievable.DataType getDataType()
	{
		return DataRetrievable.DataType.STRING;
	}

	@Override
	public void setActive(Boolean active)
	{
		// A null flag leaves the enabled state as it is but still reaches the superclass.
		if (active != null)
			setEnabled(active);
		super.setActive(active);
	}
	@Override
	public void setError(Boolean error, String Message) 
	{
		super.setError(error, Message);
		setValid(!error);
		setValidityLook(!error);
	}
	
	public void removeValueChangedAction()
	{
		jComboBox.removeActionListener(actionListener);
	}
	
	/**
	 * Without a prior removal the same listener is added twice, so the action runs twice per
	 * event.
	 */
	public void addValueChangedAction()
	{
		jComboBox.addActionListener(actionListener);
	}
}
