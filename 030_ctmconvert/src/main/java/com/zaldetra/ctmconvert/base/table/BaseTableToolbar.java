package com.zaldetra.ctmconvert.base.table;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Horizontal toolbar panel. Buttons are kept by action command so their enabled state can be set
 * by key.
 */
public class BaseTableToolbar extends BaseComponent
{
	//The panel of the toolbar	
	JPanel jPanel;
	
	//The hashmap of buttons for the toolbar
	HashMap<String, BaseButton> buttonHash;
	
	//Initializes a new instance of the BaseTableToolbar class
	public BaseTableToolbar()
	{
		//Initialize the toolbar
		initialize(null);
	}

	//Initializes a new instance of the BaseTableToolbar class
	public BaseTableToolbar(ArrayList<Component> compArray)
	{
		//Initialize the toolbar and add the components
		initialize(compArray);
	}

	//Initializes the JPanel for adding components
	private void initialize (ArrayList<Component> compArray)
	{
		//Initialize the list of component names with buttons for setting states
		buttonHash = new HashMap<String, BaseButton>();
		
		//Initialize the JPanel for the toolbar
		jPanel = new JPanel();
		jPanel.setBorder(BorderFactory.createEmptyBorder(3,7,3,7));
		jPanel.setBackground(FlowGlobals.ConversionGray);
		jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS));
		
		//If components were sent through
		if(compArray != null)
		{
			//Loop through the components
			for(Component comp : compArray)
			{
				//Add the component in the same position
				add(comp);
			}
		}
	}
	
	//Adds a component to the toolbar
	public void add(Component comp)
	{
            // Appends at the end by using the current count as the index. Only components whose
            // class is exactly BaseButton are registered, not subclasses. A repeated action
            // command replaces the earlier entry.
            add(comp, jPanel.getComponentCount());
	}
	
	//Adds a component to the toolbar at a specified position
	public void add(Component comp, int index)
	{
            //Add the component to the JPanel
            jPanel.add(comp, index);

            //If this is a button
            if(comp.getClass().equals(BaseButton.class))
            {
                //Cast the component to a button
                BaseButton jButton = (BaseButton)comp;

                //Add the button to the button hash with the specified ID
                buttonHash.put(jButton.getActionCommand(), jButton);
            }
	}
	
	//Sets the enabled state of all the buttons in the toolbar
	public void setEnabled(Boolean b)
	{
		// Only buttons still in the map are toggled; a button replaced by a later one with the
		// same action command keeps its state.
		for(BaseButton button : buttonHash.values())
		{
			//Set the enabled state of the button
			setEnabled(button.getActionCommand(), b);
		}
	}

	//Sets the enabled state of a button in the toolbar
	public void setEnabled(String key, Boolean b)
	{
		//Retrieve the button from the hash
		BaseButton button = buttonHash.get(key);
		
		//If the button exists
		if(button != null)
			button.setEnabled(b);
	}	

	@Override
	public Component getComponent() 
	{
		return jPanel;
	}
}
