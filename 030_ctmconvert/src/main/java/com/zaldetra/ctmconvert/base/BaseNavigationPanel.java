/*
 * Horizontal button bar that turns button clicks into navigation events. Every registered button
 * reports to actionPerformed, which re-fires its action command through fireNavegationEvent. In
 * ButtonType mode, ButtonFactory creates right-aligned buttons, each followed by a 5-pixel spacer
 * and kept in buttonTypeHash. In component mode, ready-made components are added, and plain
 * BaseButtons among them are kept in buttonHash by action command. Validity events enable or
 * disable the ButtonTypes in validityButtonTypeArray, which starts with NEXT when present.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.base.ButtonFactory.ButtonType;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class BaseNavigationPanel extends BaseComponent implements ActionListener{
	private JPanel jPanel;
	/**
	 * Filled only in ButtonType mode; stays null in component mode.
	 */
	private HashMap<ButtonType, BaseButton> buttonTypeHash;
	/**
	 * Filled only in component mode and keyed by action command; a second button with the same
	 * command replaces the first in the map.
	 */
	private HashMap<String, BaseButton> buttonHash;
	private ButtonType[] buttonTypeArray;
	private ArrayList<Component> compArray;
	/**
	 * Button types whose enabled state follows validity events; null in component mode.
	 */
	private ArrayList<ButtonType> validityButtonTypeArray;
	
	public BaseNavigationPanel(ArrayList<Component> navArray)
	{
		super();
		this.compArray = navArray;
		initialize(compArray);
	}

	public BaseNavigationPanel(ButtonType... navArray)
	{
		super();
		this.buttonTypeArray = navArray;
		initialize(buttonTypeArray);
	}

	private void initialize(ButtonType[] buttonTypeArray)
	{
		jPanel = new JPanel();
		jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS));
		jPanel.setBackground(FlowGlobals.wrapperBackgroundColor);
		jPanel.setBorder(BorderFactory.createEmptyBorder(2, 9, 1, 9));
		buttonTypeHash = new HashMap<ButtonType, BaseButton>();
		validityButtonTypeArray = new ArrayList<ButtonType>();
		// Zero-width, 48-pixel-high strut that fixes the bar's height.
		jPanel.add(Box.createRigidArea(new Dimension(0, 48)));
		// Glue before the buttons pushes them to the right edge.
		jPanel.add(Box.createHorizontalGlue());
		BaseButton baseButton;
		for (int i=0; i<buttonTypeArray.length; i++){
			baseButton = ButtonFactory.createButton(buttonTypeArray[i]);
			baseButton.addActionListener(this);
			buttonTypeHash.put(buttonTypeArray[i], baseButton);
			jPanel.add(baseButton);
			// Spacer after each button; the private setVisible hides it together with its button.
			jPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		}
		// NEXT follows validity by default, so a validity event with value false disables it.
		if (buttonTypeHash.containsKey(ButtonType.NEXT)){
			validityButtonTypeArray.add(ButtonType.NEXT);
		}
	}
	
	private void initialize(ArrayList<Component> compArray)
	{
		jPanel = new JPanel();
		jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS)); 
		jPanel.setBackground(FlowGlobals.wrapperBackgroundColor);
        jPanel.setBorder(BorderFactory.createEmptyBorder(2, 9, 1, 9));
		buttonHash = new HashMap<String, BaseButton>();
		if(compArray != null){
			for(Component comp : compArray){
				add(comp);
			}
		}
	}

	public void add(Component comp)
	{
		// Appends at the end, since the component count is the next free index.
		add(comp, jPanel.getComponentCount());
	}

	public void add(Component comp, int index)
	{
		jPanel.add(comp, index);
		// Exact class match: subclasses of BaseButton are added to the panel but get no listener
		// and are not tracked.
		if(comp.getClass().equals(BaseButton.class))
		{
			BaseButton btn = (BaseButton) comp;
			btn.addActionListener(this);
			buttonHash.put(btn.getActionCommand(), btn);
		}
	}
	
	/**
	 * Applies to every tracked button in whichever map this mode filled; untracked components are
	 * left alone.
	 */
	public void setEnabled(Boolean b)
	{
		if (buttonTypeHash != null){
			for(BaseButton btn : buttonTypeHash.values()){
				btn.setEnabled(b);
			}
		}
		if (buttonHash != null){
			for(BaseButton btn : buttonHash.values()){
				btn.setEnabled(b);
			}
		}
	}

	public void setEnabled(ButtonType type, boolean enabled)
	{
		BaseButton baseButton = buttonTypeHash.get(type);	
		baseButton.setEnabled(enabled);
	}

	public void setEnabled(String key, Boolean b)
	{
		// Unknown keys are ignored.
		BaseButton btn = buttonHash.get(key);
		if(btn != null)
		{
			btn.setEnabled(b);
		}
	}

	public void setVisible(Boolean b)
	{	
		if (buttonTypeHash != null){
			for(BaseButton btn : buttonTypeHash.values()){
				setVisible(btn, b);
			}
		}
		if (buttonHash != null){
			for(BaseButton btn : buttonHash.values()){
				setVisible(btn, b);
			}
		}
	}
	
	public void setVisible(ButtonType type, boolean visible)
	{
		setVisible(buttonTypeHash.get(type), visible);
	}

	public void setVisible(String key, Boolean b)
	{
		BaseButton btn = buttonHash.get(key);
		setVisible(btn, b);
	}

	private void setVisible(BaseButton btn, boolean b)
	{
		int i;
		if(btn != null)
		{
			// The component right after the button is hidden or shown with it. In ButtonType mode
			// this is its spacer, so a hidden button leaves no gap.
			i = GlobalFunctions.getComponentIndex(btn);
			if (i + 1 < jPanel.getComponentCount())
				jPanel.getComponent(i+1).setVisible(b);	// set spacing to be an empty rectangle (invisible)
			btn.setVisible(b);		
		}
	}

	public void actionPerformed(ActionEvent e) {
		fireNavegationEvent (e.getActionCommand());
	}

	public void addValidityType(ButtonType type)
	{
		validityButtonTypeArray.add(type);
	}
	
	public void validityActionPerformed(ConversionEvent event) { 
		// Component mode has no validity list, so validity events are ignored there.
		if (validityButtonTypeArray == null)
			return;
		for (ButtonType type : validityButtonTypeArray)
			buttonTypeHash.get(type).setEnabled(event.getValue());
	}
	
	@Override
	public Component getComponent() {
		return jPanel;
	}
}
