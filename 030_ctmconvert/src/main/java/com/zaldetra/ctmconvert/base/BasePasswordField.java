/*
 * Password input that checks its content with an optional BaseFieldValidator on every edit and on
 * focus loss. It shows the result through its border and, when a validator exists, an error icon
 * whose tooltip carries the validator's message. isValid runs the validator and stores the result
 * through setValid, and setValidityLook then picks the border and icon state. Focus gain passes
 * null to the validator's setValidConstrain and may show the selected border.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BasePasswordField extends BaseComponent implements FocusListener, DocumentListener{
	private JPasswordField jPasswordField;
	private boolean firstTime = true;

	public BasePasswordField()
	{
		super();
		jPasswordField = new JPasswordField();
		initialize();
	}

	public BasePasswordField(BaseFieldValidator baseFieldValidator)
	{
		super();
		jPasswordField = new JPasswordField();
		this.validator = baseFieldValidator;
		initialize();
	}

	private void initialize()
	{
		jPasswordField.setBorder(FlowGlobals.fieldTextGapDefaultBorder);
		jPasswordField.setPreferredSize(FlowGlobals.fieldSize);
		jPasswordField.addFocusListener(this);	
		jPasswordField.getDocument().addDocumentListener(this);
		if(validator != null)
		{
			// The error icon exists only when a validator was given, which is why setValidityLook
			// checks validator before touching it.
			validityMessageImage = new JLabel(FlowGlobals.FIELD_VALIDATION_ERROR_ICON);
			validityMessageImage.setVisible(false);
		}
	}

	public String getText(){
		// Builds a String from the field's char array.
		return new String(jPasswordField.getPassword());
	}

	public Object getData()
	{
		return this.getText();
	}

	public void setData(Object obj)
	{
		// Non-String values are ignored, leaving the current text.
		if(!(obj instanceof String))
		{
			return;
		}
		jPasswordField.setText((String)obj);
	}

	public boolean isValid()
	{
		// Without a validator every value counts as valid.
		boolean isOk = true;
		if(validator != null)
		{
			isOk = validator.isValid(new String(jPasswordField.getPassword()));
		}
		setValid(isOk);
		return isOk;
	}

	public void setEnabled(boolean enabled){
		jPasswordField.setEnabled(enabled);
		jPasswordField.setBackground(enabled ? FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground);
	}
	
	public void setValidityLook(boolean isValid)
	{
		// An invalid value always gets the invalid border; a valid field gets the selected border
		// while focused, else the default one.
		jPasswordField.setBorder(isValid? 
				(jPasswordField.hasFocus() ? FlowGlobals.fieldTextGapSelectedBorder:FlowGlobals.fieldTextGapDefaultBorder) : FlowGlobals.fieldTextGapInvalidBorder);
		if(validator != null)
		{
			validityMessageImage.setVisible(!isValid);
			validityMessageImage.setToolTipText(isValid ? "" : this.validator.getErrorMessage());
		}
	}

	public void focusGained(FocusEvent e) {
		if(validator != null)
		{
			validator.setValidConstrain(null);
		}
		// isValid here is the stored field from the last check, not a call to the method.
		if(isValid || firstTime)
		{
			jPasswordField.setBorder(FlowGlobals.fieldTextGapSelectedBorder);
		}
	}

	public void focusLost(FocusEvent e) {
		setValidityLook(isValid());
	}

	/**
	 * Each insert, removal or attribute change revalidates and redraws, so the look tracks typing.
	 */
	public void insertUpdate(DocumentEvent e) {
		setValidityLook(isValid());
	}

	public void removeUpdate(DocumentEvent e) {
		setValidityLook(isValid());
	}
	public void changedUpdate(DocumentEvent e) {
		setValidityLook(isValid());
	}

	@Override
	public Component getComponent() {
		return jPasswordField;
	}
}
