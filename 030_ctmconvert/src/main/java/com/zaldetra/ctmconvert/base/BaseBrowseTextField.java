/*
 * Pairs a BaseTextField with a browse button. Text, validity and enable calls are passed to the
 * inner field, whose validity events reach this component because it is registered as their
 * listener. Clicking the button hands the inner JTextField and the extension list to
 * GlobalFunctions.browseClick.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class BaseBrowseTextField  extends BaseComponent implements ActionListener{
	
	private BaseTextField baseTextField;
	private String[] extentions;
	private BaseFieldValidator validator;
	
	public BaseBrowseTextField(String[] extentions) {
		this.extentions = extentions;
		initialize();
	}
	
	public BaseBrowseTextField(BaseFieldValidator validator) {		
		this.validator = validator;		
		initialize();
	}
	
	public BaseBrowseTextField(String[] extentions,BaseFieldValidator validator) {
		this.extentions = extentions;
		this.validator = validator;		
		initialize();
	}
	
	private void initialize() {
		
		// With no validator given, the field validates its text as a file path.
		if (validator == null) {
			validator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
		}
		baseTextField = new BaseTextField(validator);
		// Makes the field's validity changes arrive at this component's validityActionPerformed.
		baseTextField.addValidityListener(this);
		
		// The button gets this object as its ActionListener, so a click lands in actionPerformed
		// below.
		extraComponent = ButtonFactory.createButton(ButtonFactory.ButtonType.BROWSE, this);
	}


	public Component getComponent() {		
		return baseTextField.getComponent();
	}

	public Component getValidityComponent() {
		return baseTextField.getValidityComponent();
	}

	
	/**
	 * Reads the inner field's validity rather than a flag kept by this object.
	 */
	public boolean isValid() {
		return baseTextField.isValid();
	}
	

	public void setValidityLook(boolean valid) {
		baseTextField.setValidityLook(valid);				
	}
	
	
	public String getText() {		
		return baseTextField.getText();
	}

	public void setText(String text) {	
		baseTextField.setText(text);		
	}

	/**
	 * Disabling also hides the browse button, not just greys it out.
	 */
	public void setEnabled(boolean enabled) {
		baseTextField.setEnabled(enabled);
		if (extraComponent != null){
			extraComponent.setEnabled(enabled);
			extraComponent.setVisible(enabled);
		}
	}

	public void setValidConstrain() {
		baseTextField.setValidConstrain();
		}

	public void addDocumentListener(DocumentListener listener) {
		baseTextField.addDocumentListener(listener);
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// browse in file system
		GlobalFunctions.browseClick((JTextField) baseTextField.getComponent(),extentions);
		
	}
	

}
