package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class extends BaseComponent, to provide a text field that can be validated over its validity. The field will react to wrong data change its appearance acordingly to the valid flag.
 */
public class BaseTextField extends BaseComponent
		implements
			FocusListener,
			DocumentListener

{
	private JTextField jTextField;
	private JLabel validityMessageImage;
	private Border border;
	private boolean firstTime = true;

	/**
	 * Construct the filed.
	 */
	public BaseTextField()
	{
		jTextField = new JTextField();
		initialize();
	}

	/**
	 * Constructor of the field with containing a text
	 * 
	 * @param text
	 *            Text to be loaded in the field
	 */
	public BaseTextField(String text)
	{
		jTextField = new JTextField(text);
		// This runs before initialize, so no document listener is attached yet. With no validator,
		// validation passes.
		setText(text);
		initialize();
	}

	/**
	 * Constructor of the field.
	 * 
	 * @param validator
	 *            Validator of the Text Field
	 */
	public BaseTextField(BaseFieldValidator validator)
	{
		jTextField = new JTextField();
		this.validator = validator;
		initialize();
	}

	/**
	 * Constructor of the field.
	 * 
	 * @param text
	 *            Text to be loaded in the field
	 * @param validator
	 *            Validator of the Text Field
	 */
	public BaseTextField(String text, BaseFieldValidator validator)
	{
		jTextField = new JTextField(text);
		this.validator = validator;
		initialize();
	}

	/**
	 * Constructor of the field with componentName and componentGroup.
	 * 
	 * @param componentName
	 *            field componentName
	 * @param componentGroup
	 *            field componentGroup
	 */
	public BaseTextField(final String componentName, final String componentGroup)
	{
		this.componentName = componentName;
		this.componentGroup = componentGroup;
		jTextField = new JTextField();
		initialize();
	}

	private void initialize()
	{
		jTextField.setBorder(FlowGlobals.fieldTextGapDefaultBorder);
		jTextField.setPreferredSize(FlowGlobals.fieldSize);
		jTextField.addFocusListener(this);
		jTextField.getDocument().addDocumentListener(this);
		jTextField.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
		validityMessageImage = new JLabel(FlowGlobals.FIELD_VALIDATION_ERROR_ICON);
		validityMessageImage.setVisible(false);
	}

	public void addDocumentListener(DocumentListener listener)
	{
		jTextField.getDocument().addDocumentListener(listener);
	}

	/**
	 * Add a KeyListener to the field
	 * 
	 * @param listener
	 *            Listener to be added to the field
	 */
	public void addKeyListener(KeyListener listener)
	{
		jTextField.addKeyListener(listener);
	}

	/**
	 * Get the text written in the text
	 * 
	 * @return String with the text in the field
	 */
	public String getText()
	{
		// The default getter trims, and getData uses it. The validator, however, checks the
		// untrimmed text.
		return getText(true);
	}

	public String getText(boolean trimmed)
	{
		return trimmed ? jTextField.getText().trim() : jTextField.getText();
	}

	/**
	 * Set the text of the text field.
	 * 
	 * @param text
	 *            Text to be set
	 */
	public void setText(String text)
	{
		jTextField.setText(text);
		isValid();
	}

	/**
	 * Set the text field enabled
	 * 
	 * @param enabled
	 *            boolean to set de field enabled or not
	 */
	public void setEnabled(boolean enabled)
	{
		jTextField.setEnabled(enabled);
		if (enabled)
			jTextField.setBackground(FlowGlobals.fieldDefaultBackground);
		else
			jTextField.setBackground(FlowGlobals.fieldReadOnlyBackground);
	}

	/**
	 * Set the text field size
	 * 
	 * @param dimension
	 *            dimension to set de field size
	 */
	public void setSize(Dimension dimension)
	{
		jTextField.setSize(dimension);
	}

	/**
	 * Set the border of the text field.
	 * 
	 * @param border
	 *            Border to be set to the field
	 */
	public void setBorder(Border border)
	{
		// Once a custom border is set, focus, validity and error handling no longer replace it,
		// except when the validity look is disabled.
		this.border = border;
		jTextField.setBorder(border);
	}

	/**
	 * Set the field active or readonly (not editable)
	 * 
	 * @param editable
	 *            True to set the component active (editable), false to set it readonly
	 */
	public void setEditable(boolean editable)
	{
		jTextField.setEditable(editable);
		jTextField.setBackground(editable ? FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground);
	}

	/**
	 * Set valid data for the current validator
	 */
	@Override
	public void setValidConstrain()
	{
		// Empty text leaves the validator's constraint unchanged. A validator must be set before
		// calling this.
		if (jTextField.getText() != null && !jTextField.getText().isEmpty())
			validator.setValidConstrain(jTextField.getText());
	}

	@Override
	public boolean isValid()
	{
		boolean isValid = true;
		if (validator != null)
			isValid = validator.isValid(jTextField.getText());
		setValid(isValid);
		return isValid;
	}

	/**
	 * Set valid/invalid post-condition of the field depending on its good or bad look.
	 * 
	 * @param isValid
	 *            True to set the field look as valid, false to setup it as invalid.
	 */
	@Override
	public void setValidityLook(boolean isValid)
	{
		// With the validity look disabled, only the focus border is shown and the error icon keeps
		// its current state.
		if (disableValidityLook)
		{
			jTextField.setBorder(jTextField.hasFocus() ? FlowGlobals.fieldTextGapSelectedBorder
					: FlowGlobals.fieldTextGapDefaultBorder);
			return;
		}

		if (border == null)
			jTextField.setBorder(isValid ? (jTextField.hasFocus() ? FlowGlobals.fieldTextGapSelectedBorder
					: FlowGlobals.fieldTextGapDefaultBorder) : FlowGlobals.fieldTextGapInvalidBorder);

		if (validator != null)
		{
			validityMessageImage.setVisible(!isValid);
			validityMessageImage.setToolTipText(isValid ? "" : validator.getErrorMessage());
		}
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		if (border == null)
		{
			// The first focus always shows the selected border, even before any validation has
			// run.
			if (isValid || firstTime)
			{
				jTextField.setBorder(FlowGlobals.fieldTextGapSelectedBorder);
				firstTime = false;
			}
		}

	}

	@Override
	public void focusLost(FocusEvent e)
	{
		setValidityLook(isValid());
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		setValidityLook(isValid());
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		setValidityLook(isValid());
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		setValidityLook(isValid());
	}

	@Override
	public Component getComponent()
	{
		return jTextField;
	}

	@Override
	public Component getValidityComponent()
	{
		return validityMessageImage;
	}

	public void setFieldLimit(int limit)
	{
		String tmp = getText();
		// Replacing the document drops every listener registered on the old one, including those
		// added through addDocumentListener. Only this object is re-registered.
		jTextField.setDocument(new JTextFieldLimit(limit));
		jTextField.getDocument().addDocumentListener(this);
		// The text saved here is trimmed. If it exceeds the limit, the whole insert is rejected
		// and the field ends up empty. For example, with a limit of 5, "abcdefg" leaves an empty
		// field.
		setText(tmp);
	}

	/**
	 * Rejects an insertion as a whole rather than truncating it. For example, with a limit of 10,
	 * a length of 8 and 3 pasted characters, nothing is inserted. Removals are never limited.
	 */
	private class JTextFieldLimit extends PlainDocument
	{
		private static final long serialVersionUID = 1L;
		private int limit;

		public JTextFieldLimit(int limit)
		{
			this.limit = limit;
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
		{
			if (str == null)
				return;
			if ((getLength() + str.length()) <= limit)
				super.insertString(offset, str, attr);
		}
	}

	@Override
	public Object getData()
	{
		return getText();
	}

	@Override
	public void setData(Object obj)
	{
		if (!(obj instanceof String))
			return;
		setText((String) obj);
	}

	@Override
	public DataRetrievable.DataType getDataType()
	{
		return DataRetrievable.DataType.STRING;
	}

	@Override
	public void addValueChangedAction(final Actionable action)
	{
		final Actionable tmpAction = action;
		// Caret events also fire on clicks and cursor moves, so the action can run when the value
		// has not changed.
		jTextField.addCaretListener(new CaretListener()
		{
			@Override
			public void caretUpdate(CaretEvent e)
			{
				tmpAction.act();
			}
		});
	}

	@Override
	public void setError(Boolean bool, String string)
	{
		// A true flag means an error. The look is applied first so that the caller's message, set
		// below, replaces the validator's tooltip.
		setValid(!bool);
		setValidityLook(!bool);

		validityMessageImage.setVisible(bool);
		validityMessageImage.setToolTipText(bool ? string : "");
		if (border == null)
			jTextField
					.setBorder(!bool
							? jTextField.hasFocus() ? FlowGlobals.fieldTextGapSelectedBorder
									: FlowGlobals.fieldTextGapDefaultBorder : FlowGlobals.fieldTextGapInvalidBorder);
	}

	public void setValidator(BaseFieldValidator validator)
	{
		this.validator = validator;
	}

	public void setFocus()
	{
		jTextField.requestFocusInWindow();
	}
}
