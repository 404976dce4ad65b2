/*
 * Gathers BaseRadioButtons in a Swing ButtonGroup and exposes the selection as a String: getData
 * returns the selected button's name, and setData selects the button with that name. The component
 * it returns is a title label, and errors are shown through a separate icon label. Value-changed
 * actions are hooked to each button's item events.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class BaseButtonGroup extends BaseComponent {

	private ButtonGroup buttonGroup;
	private JLabel groupLable;
	Actionable changedAction;
		
	public BaseButtonGroup() {
		init();
	}
	
	public BaseButtonGroup(String componentName , String componentGroup , String componentTitle) {
		// A non-empty title gets a colon, for example "Format" becomes "Format:".
		groupLable = new JLabel(componentTitle+ ((componentTitle != null && !componentTitle.isEmpty()) ? ":" : ""));
		init();
		this.componentName = componentName;
		this.componentGroup = componentGroup;
	}
	
	private void init() {
		buttonGroup = new ButtonGroup();
		validityMessageImage = new JLabel(FlowGlobals.FIELD_VALIDATION_ERROR_ICON);
		validityMessageImage.setVisible(false);
	}
	
	public void add(BaseRadioButton b) {
		buttonGroup.add((AbstractButton) b.getComponent());
}
		
	/**
	 * Adds a listener only to buttons already in the group. Buttons added later with a name reach
	 * the action through changedAction. Swing sends item events for both the button that is
	 * deselected and the one that is selected, so one switch runs the action twice.
	 */
	public void addValueChangedAction(Actionable action) {
		 changedAction = action;
		 Enumeration<AbstractButton> buttuns = buttonGroup.getElements();
			while(buttuns.hasMoreElements()){
				AbstractButton button = buttuns.nextElement(); 
				if (button == null){
					System.out.println("dana button group updateData - null" + button);
				}
				// The anonymous listener needs a final copy of the action.
				final Actionable myAction = action;
				button.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						myAction.act();
					}
				});
			}
	}
	@Override
	public void setError(Boolean b, String Message) {
		// A true flag means an error, which shows the icon.
		setValidityLook(!b);
	}

	/**
	 * The name is what getData returns and setData matches. The listener reads changedAction when
	 * the event fires, so selection changes before addValueChangedAction run no action.
	 */
	public void add(BaseRadioButton b , String buttonName) {
		buttonGroup.add((AbstractButton) b.getComponent());
		((AbstractButton) b.getComponent()).setName(buttonName);
		((AbstractButton) b.getComponent()).addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (changedAction != null) {
					changedAction.act();
				}
				
			}
		});
    }
	
	@Override
	public Object getData() {
		String selectedButtonID = null;
		Enumeration<AbstractButton> buttuns = buttonGroup.getElements();
		while(buttuns.hasMoreElements()){
			AbstractButton button = buttuns.nextElement(); 
			// Returns the first selected button's name, or null when nothing is selected.
			if (button.isSelected()){				
				selectedButtonID = button.getName();
				return selectedButtonID;
			}
		}
		return null;
	}

	@Override
	public void setData(Object obj) {
		// Null and any other non-String value are ignored.
		if (!(obj instanceof String)) {
			return;
		}
		String selectedButtonID = (String) obj;
		Enumeration<AbstractButton> buttuns = buttonGroup.getElements();
		while(buttuns.hasMoreElements()){
			AbstractButton button = buttuns.nextElement(); 
			if (button == null){
				System.out.println("dana button group updateData - null" + button);
			}
			// If no name matches, the current selection stays as it is.
			if (button.getName().equals(selectedButtonID)){
				buttonGroup.setSelected(button.getModel(), true);
			}
		}
	}
	
	@Override
	public DataType getDataType() {
		return DataType.STRING;
	}

	@Override
	public void setActive(Boolean b) {
		// Each button is enabled or disabled directly; the inherited isActive flag is not updated
		// here.
		if (b == null) return;
		Enumeration<AbstractButton> buttuns = buttonGroup.getElements();
		while(buttuns.hasMoreElements()){
			AbstractButton button = buttuns.nextElement(); 
			if (button == null){
				System.out.println("dana button group updateData - null" + button);
			}
			button.setEnabled(b);
		}
		
	}
	
	@Override
	public Component getComponent() {
		// Only the title label is returned; the radio buttons are not inside it.
		return groupLable;
	}

	@Override
	public void setValidityLook(boolean valid) {
		// The icon is visible only while the group is invalid.
		validityMessageImage.setVisible(!valid);
		validityMessageImage.setToolTipText((valid) ? "" : "eror");
	}

}
