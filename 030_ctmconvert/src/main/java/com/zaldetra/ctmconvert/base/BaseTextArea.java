/*
 * Shows an editable multi-line text field inside a scroll pane, checks its text with an optional
 * validator, and offers a larger editor in a pop-up dialog. Each edit to the inline area fires the
 * document listener, which runs isValid and then setValidityLook, so the border and error icon
 * follow the text. The edit button opens the dialog with a copy of the current text. The dialog's
 * navigation events return here: OK copies the edited text back, Cancel or Close discards it, and
 * Help opens the description for helpTitle.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.DescriptionManager;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BaseTextArea extends BaseComponent
		implements
			NavegationListener,
			FocusListener,
			DocumentListener,
			DataRetrievable
{
	/**
	 * Inline area whose text is what getText, getData and the validator see.
	 */
	final private JTextArea jTextArea;
	/**
	 * Second area inside the editor dialog; it is refilled from jTextArea on each opening and
	 * written back only on OK.
	 */
	private JTextArea jTextAreaEdit;
	private JScrollPane jScrollPane;
	private String helpTitle;
	private BaseDialog textAreaEditor;
	/**
	 * Lets the first focus show the selected border even while the field is still invalid.
	 */
	private boolean firstTime = true;

	/**
	 * Registers on the inner area, the component that actually takes keyboard focus, rather than
	 * on this wrapper.
	 */
	@Override
	public void addFocusListener(FocusListener listener)
	{
		jTextArea.addFocusListener(listener);
	}

	public BaseTextArea()
	{
		jTextArea = new JTextArea();
		initialize();
	}

	/**
	 * helpTitle is the key that the Help command later passes to DescriptionManager.
	 */
	public BaseTextArea(String componentGroup, String componentName, String text, String helpTitle)
	{
		this.componentGroup = componentGroup;
		this.componentName = componentName;
		jTextArea = new JTextArea(text);
		this.helpTitle = helpTitle;
		initialize();
	}

	public BaseTextArea(String text, BaseFieldValidator validator)
	{
		jTextArea = new JTextArea(text);
		this.validator = validator;
		initialize();
	}

	private void initialize()
	{
		jTextArea.setBorder(null);
		jTextArea.setLineWrap(true);
		jTextArea.setBackground(FlowGlobals.fieldDefaultBackground);
		// Because of this listener, every insert or removal re-runs validation and refreshes the
		// look.
		jTextArea.getDocument().addDocumentListener(this);
		jScrollPane = new JScrollPane(jTextArea);
		jScrollPane.setPreferredSize(FlowGlobals.fieldAreaSize);
		jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane.setBorder(FlowGlobals.fieldDefaultBorder);
		jScrollPane.setBackground(FlowGlobals.fieldDefaultBackground);
		// The edit button is published as extraComponent so the layout can place it beside the
		// field; clicking it opens the editor.
		extraComponent = ButtonFactory.createButton(ButtonFactory.ButtonType.EDIT_ICON_ONLY, e -> viewTextAreaEditor());
		textAreaEditor = new BaseDialog(extraComponent,
				TextManager.instance().get("TEXT_EDITOR_DIALOG_TITLE"), new Dimension(500, 400));
		// Both the dialog and its OK/Cancel panel report to this object, so their commands all
		// arrive in navegationActionPerformed.
		textAreaEditor.addNavegationListener(this);
		BasePanel basePanel = new BasePanel();
		basePanel.setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[]
		{ ButtonFactory.ButtonType.OK, ButtonFactory.ButtonType.CANCEL }));
		basePanel.addNavegationListener(this);
		BaseContentPanel contentPanel = new BaseContentPanel();
		jTextAreaEdit = new JTextArea();
		jTextAreaEdit.setLineWrap(true);
		jTextAreaEdit.setBackground(FlowGlobals.fieldDefaultBackground);
		jTextAreaEdit.setBorder(null);
		JScrollPane jScrollPaneEdit = new JScrollPane(jTextAreaEdit);
		jScrollPaneEdit.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPaneEdit.setBackground(FlowGlobals.fieldDefaultBackground);
		jScrollPaneEdit.setBorder(null);
		contentPanel.setContentPanel(jScrollPaneEdit);
		basePanel.setContentPanel(contentPanel);
		textAreaEditor.setContent(basePanel);
		validityMessageImage = new JLabel(FlowGlobals.FIELD_VALIDATION_ERROR_ICON);
		// The error icon stays hidden until setValidityLook reports an invalid value.
		validityMessageImage.setVisible(false);
	}

	private void viewTextAreaEditor()
	{
		// The dialog is refilled on every opening, so text left there after a Cancel is not
		// carried over.
		jTextAreaEdit.setText(jTextArea.getText());
		textAreaEditor.setVisible(true);
	}

	@Override
	public boolean isValid()
	{
		// With no validator, any text, including empty text, counts as valid.
		boolean isValid = true;
		if (validator != null)
			isValid = validator.isValid(jTextArea.getText());
		setValid(isValid);
		return isValid;
	}

	/**
	 * Get the text written in the TextArea
	 * 
	 * @return String with the text in the field
	 */
	public String getText()
	{
		return jTextArea.getText();
	}

	/**
	 * Set the text of the text field.
	 * 
	 * @param text
	 *            Text to be set
	 */
	public void setText(String text)
	{
		jTextArea.setText(text);
		jTextArea.setLineWrap(true);
	}

	/**
	 * Set the component active or readonly (not editable)
	 * 
	 * @param editable
	 *            True to set the component active (editable), false to set it readonly
	 */
	public void setEditable(boolean editable)
	{
		jTextArea.setEditable(editable);
		// The dialog copy is switched too, so a read-only field cannot be changed through the
		// editor.
		jTextArea.setBackground(editable ? FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground);
		jTextAreaEdit.setEditable(editable);
		jTextAreaEdit.setBackground(editable ? FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground);
	}

	@Override
	public void navegationActionPerformed(ConversionEvent e)
	{
		/*
		 * If ok is clicked replace current field data with new one
		 */
		if (e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_OK_STR")))
		{
			// setText fires the document listener, so the copied text is validated at once.
			jTextArea.setText(jTextAreaEdit.getText());
			textAreaEditor.dispose();
		} else if (e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_CANCEL_STR"))
				|| e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR")))
			textAreaEditor.dispose();
		else if (e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR")))
			DescriptionManager.instance().showDescriptionDialog(helpTitle);
	}

	/**
	 * Set valid post-condition of the field depending on its good or bad look.
	 * 
	 * @param isValid
	 *            True to set the field look as valid, false to setup it as invalid.
	 */
	@Override
	public void setValidityLook(boolean isValid)
	{
		// Valid and focused gives the selected border, valid and unfocused the default border, and
		// invalid the invalid border whatever the focus. For example, setValidityLook(false) with
		// a validator shows the icon, whose tooltip is the validator's error message.
		jTextArea.setBorder(isValid ? jTextArea.hasFocus() ? FlowGlobals.fieldTextGapSelectedBorder
				: FlowGlobals.fieldTextGapDefaultBorder : FlowGlobals.fieldTextGapInvalidBorder);
		if (validator != null)
		{
			validityMessageImage.setVisible(!isValid);
			validityMessageImage.setToolTipText(isValid ? "" : validator.getErrorMessage());
		}
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		// Clears any valid-value constraint on the validator each time the field gains focus.
		if (validator != null)
			validator.setValidConstrain(null);
		// A field that is already invalid keeps its invalid border when it gains focus again; only
		// the very first focus overrides it.
		if (isValid || firstTime)
		{
			jTextArea.setBorder(FlowGlobals.fieldTextGapSelectedBorder);
			firstTime = false;
		}
	}

	@Override
	public String getData()
	{
		return getText();
	}

	@Override
	public void setData(Object obj)
	{
		// A null or non-String value is ignored and the current text stays.
		if (!(obj instanceof String))
			return;
		setText((String) obj);
	}

	@Override
	public DataType getDataType()
	{
		return DataType.STRING;
	}

	@Override
	public void setActive(Boolean active)
	{
		// A null flag leaves editability as it is but is still passed to the superclass.
		if (active != null)
			setEditable(active);
		super.setActive(active);
	}

	@Override
	public void addValueChangedAction(final Actionable action)
	{
		final Actionable tmpAction = action;
		// A caret listener also fires when the cursor only moves, not just when the text changes.
		jTextArea.addCaretListener(e -> tmpAction.act());
	}

	@Override
	public void setError(Boolean bool, String string)
	{
		// A true error flag gives the invalid look before the superclass records the message.
		setValidityLook(!bool);
		super.setError(bool, string);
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
		// The scroll pane is what gets laid out; the edit button and error icon are separate
		// components.
		return jScrollPane;
	}

}
