/*
 * Wraps one BaseComponent with the extras a form row needs: a title label, a red mandatory
 * asterisk, a tooltip, a focus-triggered description and layout hints. setField copies the
 * component's group and name, names the Swing component after the title and registers this object
 * as its validity listener. Data, name, type, group, error and value-change calls are passed
 * straight to the wrapped component, so they need a field to have been set. The labels are built
 * lazily by their getters; setTitle, setEnabled and setVisible change them only once they exist.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.FlowGlobalsStrings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class BaseField extends Base
{
	protected String	ID;
	protected BaseComponent field;
	protected BaseComponent fieldTitleComponent;
	protected String fieldTitle;
	protected String titleFieldText;
	protected Font titleFontStyle = FlowGlobals.FONT_STYLE_REGULAR;
	protected JLabel mandatoryLabel;
	protected JLabel titleLabel; 
	protected JLabel validityMessageImage;
	protected boolean mandatory;
	protected int padding;
	protected boolean fillAllArea;
	protected boolean fillFieldSize;
	protected String tooltip;
	protected String description = null;
	
	
	/**
	 * Builds a wrapper with no component, only a sub-section heading text;
	 * getTitleFieldLabelForSubSectionTitle turns that text into a label, and the field-delegating
	 * methods must not be called on such an instance.
	 */
	public BaseField(String title, int padding)
	{
		this.titleFieldText = title;
		this.padding = padding;
	}
	
	public BaseField(BaseComponent field)
	{	super();
		setField(field);
	}
	
	/**
	 * The title and description are stored before setField because setField reads them to name the
	 * component and to decide whether to register the focus listener.
	 */
	public BaseField(BaseComponent field, String fieldTitle, String descrip)
	{	super();
	this.fieldTitle = fieldTitle;
	this.description = descrip;
	setField(field);
}
	
	public BaseField(BaseComponent field, String fieldTitle)
	{	super();
		this.fieldTitle = fieldTitle;
		setField(field);
	}
	
	public BaseField(BaseComponent field, String fieldTitle, int padding)
	{	super();
		this.fieldTitle = fieldTitle;	
		this.padding = padding;
		setField(field);
	}
	
	public BaseField(BaseComponent field, int padding)
	{	super();
		this.padding = padding;
		setField(field);
	}
	
	public BaseField(BaseComponent field, int padding, String descrip)
	{	super();
		this.description = descrip;
		this.padding = padding;
		setField(field);
	}
	
	public BaseField(BaseComponent field, String fieldTitle, boolean mandatory)
	{	super();
		this.fieldTitle = fieldTitle;
		this.mandatory = mandatory;
		setField(field);
	}
	
	public BaseField(BaseComponent field, String fieldTitle, boolean mandatory, String descrip)
	{	super();
	this.description = descrip;
	this.fieldTitle = fieldTitle;
	this.mandatory = mandatory;
	setField(field);
}
	
	
	public BaseField(BaseComponent field, String fieldTitle, boolean mandatory, int padding)
	{	super();
		this.fieldTitle = fieldTitle;
		this.mandatory = mandatory;
		this.padding = padding;
		setField(field);
	}
	
	public BaseField(BaseComponent field, String fieldTitle, boolean mandatory, int padding, String descrip)
	{	super();
		this.description = descrip;
		this.fieldTitle = fieldTitle;
		this.mandatory = mandatory;
		this.padding = padding;
		setField(field);
	}
	
	/**
	 * setField runs while fieldTitle is still null, so the component is not renamed; hasTitle
	 * later returns true because of the title component alone.
	 */
	public BaseField(BaseComponent field, BaseComponent fieldTitleComponent)
	{	
		setField(field);
		this.fieldTitleComponent = fieldTitleComponent;
	}
	
	public void setField(BaseComponent field)
	{
		if (field != null)
		{
			
			// Copies the component's group and name so this wrapper reports the same identity as
			// the component it wraps.
			componentGroup = field.componentGroup;
			componentName = field.componentName;
			
			// Naming the Swing component after the title is what lets setTooltip() find a tooltip
			// keyed by that title.
			if (fieldTitle != null && !fieldTitle.isEmpty())
				field.getComponent().setName(fieldTitle);
			field.addValidityListener(this);	// this field is informed about any validity change of the parameter field
			// The listener is added only when a description exists at this point; it reads the
			// description field when focus arrives, so a later setDescription changes the text it
			// sends.
			if (description != null ) { 
				field.addFocusListener(new FocusListener() {
					public void focusLost(FocusEvent e) {
					}

					public void focusGained(FocusEvent e) {
						field.fireDescriptionEvent(description, true);
					}
				});
			}
			setValid(field.isValid());							// takes over the current validity of the parameter field
			this.field = field;
			setTooltip();
		}
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}

	private void setTooltip()
	{
		// Looks the tooltip up by the component's name, which setField has set to the title; when
		// nothing is found, the component's tooltip is left as it was.
		tooltip = FlowGlobalsStrings.Tooltips.get(field.getComponent().getName());
		if (tooltip != null && !tooltip.isEmpty())
			((JComponent)field.getComponent()).setToolTipText(tooltip );
	}
	
	public void setTooltip(String tooltip)
	{
		// The tooltip is stored even when no field is set yet, so getTitleLabel can still use it;
		// a null tooltip leaves the component's tooltip unchanged.
		this.tooltip = tooltip;
		if (field != null && tooltip != null)
			((JComponent)field.getComponent()).setToolTipText(this.tooltip );
	}
	public void setDescription(String description) {
		// A null description is ignored, so this cannot clear one already set.
		if (description != null ) {
			this.description = description;
		}
		}

	/*
	 * Returns true if this field has a title
	 */
	public boolean hasTitle()
	{
		// True for a non-empty title or a title component, except when the title is exactly
		// "NO_TOOLTIP" or starts with "TOOLTIP_TITLE_PREFIX"; for example, an empty title with a
		// title component gives true, while "NO_TOOLTIP" gives false even with a component.
		if (	((fieldTitle != null && !fieldTitle.isEmpty()) || fieldTitleComponent != null)
			&&	(fieldTitle == null
				|| (!fieldTitle.equals("NO_TOOLTIP") 
				&&  !fieldTitle.startsWith("TOOLTIP_TITLE_PREFIX")))
			)
		{
			return true;
		}
		return false;
	}
	
	public void setFillAllArea(boolean fillAll)
	{
		this.fillAllArea = fillAll;
	}
	public boolean fillAllArea()
	{
		return this.fillAllArea;
	}
	public void fillFieldSize(boolean fill)
	{
		this.fillFieldSize = fill;
	}
	public boolean fillFieldSize()
	{
		return this.fillFieldSize;
	}
	
	/*
	 * Returns field's title
	 */
	public String getTitle()
	{
		return fieldTitle;
	}
	
	public BaseComponent getTitleComponent()
	{
		return fieldTitleComponent;
	}
	
	/*
	 ** Sets field title
	 */
	public void setTitle(String title)
	{
		if (field != null)
			field.getComponent().setName(fieldTitle);
		fieldTitle = title;
		// Only an already built label is updated; its text is the bare title, without the colon
		// that getTitleLabel adds, and its tooltip comes from the tooltip table keyed by the new
		// title, falling back to the title itself.
		if (titleLabel != null)
		{
			titleLabel.setText(fieldTitle);
			if (field != null)
			{
				field.getComponent().setName(fieldTitle);
				setTooltip();
			}
			
			String tooltip = FlowGlobalsStrings.Tooltips.get(fieldTitle);
			if (tooltip != null && !tooltip.isEmpty())
				titleLabel.setToolTipText(tooltip);
			else
				titleLabel.setToolTipText(fieldTitle);
		}
	}
	
	public Font getTitleFontStyle()
	{
		return titleFontStyle;
	}
	
	public void setTitleFontStyle(Font font)
	{
		this.titleFontStyle = font;
	}
	
	/*
	 ** getters
	 */
	public int getPadding() { return padding;  }
	public boolean isMandatory() { return mandatory;  }
	
	/*
	 * Gets the label holding an asterisk if this field is mandatory
	 */
	public JLabel getMandatoryLabel()
	{
		// The asterisk label is created once; it stays null while the field is not mandatory, and
		// once created it is kept even if mandatory is later switched off.
		if (isMandatory() && mandatoryLabel == null)
		{
			mandatoryLabel = new JLabel("*");
			mandatoryLabel.setForeground(Color.RED);
		}
		return mandatoryLabel;
	}
	
	/*
	 * Gets the label holding the field's title
	 */
	public JLabel getTitleLabel()
	{
		// Built once: a title "Name" gives the text "Name:", while a title component with no title
		// text gives an empty label; the tooltip set earlier wins over the title as tooltip text.
		if (hasTitle() && titleLabel == null)
		{
			titleLabel = new JLabel(fieldTitle == null || fieldTitle.isEmpty() ? "" : fieldTitle + ":");
			titleLabel.setFont(titleFontStyle);
			
			if (tooltip != null && !tooltip.isEmpty())
				titleLabel.setToolTipText(tooltip);
			else
				titleLabel.setToolTipText(fieldTitle);
		}		
		return titleLabel;
	}
	
	public JLabel getTitleFieldLabelForSubSectionTitle()
	{
		// Shares the titleLabel field with getTitleLabel, so whichever of the two runs first
		// decides which label both return.
		if (titleFieldText != null && !titleFieldText.isEmpty())
		{
			if (titleLabel == null)
			{
				titleLabel = new JLabel(titleFieldText);
				titleLabel.setFont(titleFontStyle);
				titleLabel.setForeground(FlowGlobals.ConversionBlue);
			}
		}
		return titleLabel;
	}
	
	/*
	 * This is for internal use to align field's label
	 */
	public JPanel getTitlePanel()
	{
		// Builds a new panel on each call, with a 5-pixel gap followed by a separate label holding
		// the plain title; it returns null when there is no title, but an empty title still yields
		// a panel.
		JPanel jPanel = null; 
		
		if (fieldTitle != null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS));
			jPanel.setBackground(FlowGlobals.ConversionWhite);
						
			jPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel titleLabel = new JLabel(fieldTitle);
			jPanel.add(titleLabel);
		}
		return jPanel;
	}
	
	
	/*
	 * Set field's status and validity enabled/disabled
	 */
	public void setEnabled(boolean enabled)
	{
		// Disabling also switches the component to its validity look, while enabling leaves that
		// look as it is. The class checks are exact, so only plain JTextField and JPasswordField
		// components (the latter a JTextField subclass, which makes the cast valid) get read-only
		// editing and the read-only background.
		if (mandatoryLabel != null)
			mandatoryLabel.setEnabled(enabled);
		if (titleLabel != null)
			titleLabel.setEnabled(enabled);
		if (field != null)
		{
			if (!enabled)
				field.setValidityLook(!enabled);
			if (field.getComponent() != null)
			{
				if (field.getComponent().getClass().equals(JTextField.class) || field.getComponent().getClass().equals(JPasswordField.class))
				{
					JTextField currField = (JTextField)field.getComponent();
					currField.setEditable(enabled);
					currField.setBackground(enabled ? FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground);
				}
				field.getComponent().setEnabled(enabled);
				field.setActive(enabled);
			}
			if (field.getExtraComponent() != null)
			{
				if (field.getExtraComponent().getClass().equals(JTextField.class) || field.getExtraComponent().getClass().equals(JPasswordField.class))
				{
					JTextField currField = (JTextField)field.getExtraComponent();
					currField.setEditable(enabled);
					currField.setBackground(enabled ? FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground);
				}
				field.getExtraComponent().setEnabled(enabled);
			}
		}
	}
	
	/*
	 * Passes the error state and message to the field
	 */
	
	@Override
	public void setError(Boolean status, String Message){
		this.field.setError(status, Message);
	}
	
	/*
	 * Set field's status and validity visible/invisible
	 */
	public void setVisible(boolean aFlag)
	{
		// Hiding mirrors setEnabled by switching to the validity look; showing leaves that look
		// unchanged.
		if (mandatoryLabel != null)
			mandatoryLabel.setVisible(aFlag);
		if (titleLabel != null)
			titleLabel.setVisible(aFlag);
		if (field != null)
		{
			if (!aFlag)
				field.setValidityLook(!aFlag);
			if (field.getComponent() != null)
				field.getComponent().setVisible(aFlag);
			if (field.getExtraComponent() != null)
				field.getExtraComponent().setVisible(aFlag);
		}
	}
	
	/*
	 * Sets field valid if the data value is the valid constraint extracted from the component validity
	 */
	public void setValidConstrain()
	{
		field.setValidConstrain();
	}
	
	public BaseComponent getBaseComponent()
	{
		return field;
	}
		
	@Override
	public Object getData() {
		return field.getData();
	}
	
	@Override
	public void setData(Object obj) {
		field.setData(obj);
	}
	
	@Override
	public String getName()
	{
		return field.getName();
	}

	@Override
	public DataRetrievable.DataType getDataType() {
		return field.getDataType();
	}

	@Override
	public String getGroupName()
	{
		return field.getGroupName();
	}
	
	/*
	 * The title (field's label) follows the state of the field
	 */
	@Override
	public void setActive(Boolean active)
	{
		// The parent's active state is updated first; a null value updates only that state and
		// leaves the labels and component untouched.
		super.setActive(active);
		if (active != null)
			setEnabled(active);
	}
	
	/*
	 * Component's value changing action:
	 */
	@Override
	public void addValueChangedAction(Actionable action)
	{
		field.addValueChangedAction(action);
	}
	
	/*
	 * Sets field as mandatory or not
	 */
	public void setMandatory(boolean isMandatory)
	{
		// Re-runs setField with the current field; the new flag itself is read later, when
		// getMandatoryLabel is called.
		this.mandatory = isMandatory;
		setField(field);
	}
	
	
	/*
	 *  Set the values of the padding. 
	 */
	public void setPadding(Integer padding) {
		this.padding = padding;
		
	}
}
