/*
 * Wraps a JTabbedPane styled by BaseTabbedPaneUI and pairs tabs with optional description strings
 * kept in a parallel list. The list is filled only by the three-argument addTab, and entry i is
 * read for tab i. A change listener looks up the description for the selected index and passes it
 * to fireDescriptionEvent. When that lookup fails, it passes empty text and a false flag instead.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BaseTabbedPane extends BaseComponent
{
	// Constants
	public static int TOP = 1; // JTabbedPane.TOP
	public static int BOTTOM = 3; // JTabbedPane.BOTTOM
	public static int LEFT = 2; // JTabbedPane.LEFT
	public static int RIGHT = 4; // JTabbedPane.RIGHT
	
	// Components
	private JTabbedPane jTabbedPane;
	private List<String> descriptions;
	
	public BaseTabbedPane()
	{
		initialize(JTabbedPane.TOP);
	}
	
	public BaseTabbedPane(int tabPlacement) {
		initialize(tabPlacement);
	}
	
	private void initialize(int tabPlacement)
	{
		jTabbedPane = new JTabbedPane(tabPlacement) 
		{
			private static final long serialVersionUID = 1L;
			@Override
			public Color getForegroundAt(int index) {
				// The selected tab's text uses ConversionTabText and every other tab uses
				// ConversionSelectedTabText.
				return getSelectedIndex() == index ? FlowGlobals.ConversionTabText : FlowGlobals.ConversionSelectedTabText;
			}
		};
		jTabbedPane.setUI(new BaseTabbedPaneUI());
		jTabbedPane.setBorder(null);
		jTabbedPane.setFocusable(false);
		jTabbedPane.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		
		descriptions = new ArrayList<String>();
		
		// Description mechanism
		jTabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				// Catches the IndexOutOfBoundsException from get when nothing is selected (index
				// -1) or the selected tab has no description, and reports an empty description
				// instead.
				try {
					fireDescriptionEvent(descriptions.get(jTabbedPane.getSelectedIndex()), true);
				} catch(Exception e1) {
					fireDescriptionEvent("", false);
				}
			}
		});
	}

	public void addTab(String title, Component component) 
	{
		// A null component adds no tab.
		if(component != null) {
			jTabbedPane.addTab(title, component);
		}
	}
	
	public void addTab(String title, String description, Component component)
	{
		if(component != null) {
			jTabbedPane.addTab(title, component);
			descriptions.add(description);
			// Adding the first tab selects it and fires the change listener before its description
			// is in the list, so the listener reports an empty one; this call re-fires with the
			// real text. Example: after the first tab, selected index 0 equals count 1 minus 1.
			if(jTabbedPane.getSelectedIndex() == jTabbedPane.getComponentCount() - 1) {
				fireDescriptionEvent(descriptions.get(jTabbedPane.getSelectedIndex()), true);
			}
		}
	}
	
	public int getSelectedIndex() {
		return jTabbedPane.getSelectedIndex();
	}
	
	public void setSelectedIndex(int index) {
		jTabbedPane.setSelectedIndex(index);
	}
	
	public Component getComponent(int n) {
		return jTabbedPane.getComponent(n);
	}
	
	public void setTabPlacement(int tabPlacement) {
		jTabbedPane.setTabPlacement(tabPlacement);
	}
	
	public String getTitleAt(int index) {
		return jTabbedPane.getTitleAt(index);
	}
	
	public void setTitleAt(int index, String title) {
		jTabbedPane.setTitleAt(index, title);
	}
	
	public void addChangeListener(ChangeListener listener) {
		jTabbedPane.addChangeListener(listener);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.BaseComponent#getComponent()
	 */
	@Override
	public Component getComponent() {
		return jTabbedPane;
	}
}
