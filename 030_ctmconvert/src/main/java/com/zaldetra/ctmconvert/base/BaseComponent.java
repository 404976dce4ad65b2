/*
 * Abstract base for form fields: subclasses supply the Swing component, and this class keeps the
 * optional validity icon, validator and an extra component with its grid column. The validity
 * hooks do nothing by default, so subclasses override only what they support.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Component;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

public abstract class BaseComponent extends Base
{
	protected JLabel validityMessageImage;
	protected BaseFieldValidator validator;
	protected Component extraComponent;
	protected boolean disableValidityLook;
	protected int extraComponentGridX;
	protected int extraComponentFill = -1;
	public abstract Component getComponent();
	public Component getValidityComponent() { return validityMessageImage; }
	/**
	 * Throws ClassCastException unless the component is a JLabel.
	 */
	public void setValidityComponent(Component validityComponent) { validityMessageImage = (JLabel) validityComponent; }
	public Component getExtraComponent() { return extraComponent; }
	public void setExtraComponent(Component extraComponent) { this.extraComponent = extraComponent; } 

	/**
	 * No-op by default; fields that show validity override it.
	 */
	public void setValidityLook(boolean valid) 
	{
		 
	}
	
	public void disableValidityLook(boolean valid) {disableValidityLook=valid;}
	public void setValidConstrain(){}
	/**
	 * Forwards to getComponent, so the subclass must return a component before this is called.
	 */
	public void addFocusListener(FocusListener listener) { getComponent().addFocusListener(listener); }

	public int getExtraComponentGridX()
	{
		return extraComponentGridX;
	}
	
	public void setExtraComponentGridX(int gridX)
	{
		extraComponentGridX = gridX;
	}
}
