/*
 * Wraps a JSplitPane with a fixed divider size and starting location, and exposes it through
 * getComponent. Components come in through the constructor or through setComponent. setComponent
 * maps top/left and bottom/right onto the pane's two slots and hides the divider until both slots
 * hold a component. The divider is recoloured by finding it among the pane's children.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class BaseSplitPane extends BaseComponent 
{
	public enum ComponentPosition { TOP, BOTTOM, LEFT, RIGHT }
	
	// Constants
	public static int VERTICAL_SPLIT = JSplitPane.VERTICAL_SPLIT;	// top and bottom
	public static int HORIZONTAL_SPLIT = JSplitPane.HORIZONTAL_SPLIT;	// left and right
	
	// Components
	private JSplitPane jSplitPane;
	
	// Members
	private int dividerSize = 6;
	private int dividerDefaultLocation = 200;
	
	/**
	 * Only sizing is applied here; the divider is recoloured later by setComponent once both slots
	 * are filled.
	 */
	public BaseSplitPane(int newOrientation)
	{
		this.jSplitPane = new JSplitPane(newOrientation);
		initialize();
	}
	
	public BaseSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent)
	{
		this.jSplitPane = new JSplitPane(newOrientation, newLeftComponent, newRightComponent);
		initialize();
		initializeDividerStyle();
	}
	
	private void initialize()
	{
		jSplitPane.setDividerLocation(dividerDefaultLocation);
		jSplitPane.setBorder(null);
		jSplitPane.setDividerSize(dividerSize);
	}
	
	private void initializeDividerStyle()
	{
		// The basic UI adds the divider as an ordinary child of the pane, so it is found by type
		// among the children.
		for(int i=0; i < jSplitPane.getComponentCount(); i++) {
			if(jSplitPane.getComponent(i) instanceof BasicSplitPaneDivider) {
				((BasicSplitPaneDivider)jSplitPane.getComponent(i)).setBackground(FlowGlobals.wrapperBackgroundColor);
			}
		}
	}
	
	public void setComponent(Component comp, ComponentPosition position) 
	{
		// In a vertical split the left slot is the top one, so TOP and LEFT share it and BOTTOM
		// and RIGHT share the other.
		switch(position) 
		{
			case TOP:
			case LEFT:
				jSplitPane.setLeftComponent(comp);
				break;
			case BOTTOM:
			case RIGHT:
				jSplitPane.setRightComponent(comp);
				break;
		}
		
		// Each time both slots end up filled, the divider is shown again and moved back to 200,
		// dropping any location set earlier.
		if(jSplitPane.getLeftComponent() != null && jSplitPane.getRightComponent() != null) {
			jSplitPane.setDividerSize(dividerSize);
			jSplitPane.setDividerLocation(200);
			initializeDividerStyle();
		} else {
			jSplitPane.setDividerSize(0);
		}
	}
	
	public void setDividerLocation(int location) {
		jSplitPane.setDividerLocation(location);
	}
	
	public void setDividerVisibility(boolean aFlag)
	{
		// Hiding parks the divider at 0 so the first component gets no space. The cast needs a
		// look and feel based on BasicSplitPaneUI, otherwise it throws ClassCastException.
		jSplitPane.setDividerLocation(aFlag ? dividerDefaultLocation : 0); 
		((BasicSplitPaneUI) jSplitPane.getUI()).getDivider().setVisible(aFlag);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.BaseComponent#getComponent()
	 */
	@Override
	public Component getComponent() {
		return jSplitPane;
	}
}
