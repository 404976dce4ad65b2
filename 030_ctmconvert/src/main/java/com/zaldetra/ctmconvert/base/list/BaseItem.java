/*
 * Represents one list row as a horizontal panel that starts with a 10-pixel spacer and carries the
 * row's Properties data. ItemComponent wraps each added component so it can be swapped for an
 * empty area of the same size. Entering the row shows every component whose state is not NEVER
 * and, when enabled, applies the rollover background. Leaving counts only when the pointer is
 * really outside the panel bounds; it then hides the MOUSEOVER_ONLY components and, when enabled,
 * restores the white background.
 */
package com.zaldetra.ctmconvert.base.list;

import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class BaseItem extends BaseComponent{

	public enum Visible {
		ALLWAYS, MOUSEOVER_ONLY, NEVER
	}

	protected JPanel itemPanel;
	protected boolean selected;
	protected Properties data;
	/**
	 * Read only by init for the spacer height, so changing it after construction has no effect on
	 * the row.
	 */
	protected int lineHeight = 18;

	/**
	 * Only gates the background changes; components are shown and hidden on hover even when
	 * disabled.
	 */
	protected boolean enabled = true;
	
	protected ArrayList<ItemComponent> itemComponents;
	protected boolean isMouseInListItem;
	
	public BaseItem(Properties data){
		this.data = data;
		init();
	}

	public BaseItem(String name) {
		
		this.componentName = name;
		this.data= new Properties();
		init();
	}

	private void init() {
		itemPanel = new JPanel();
		itemComponents = new ArrayList<ItemComponent>();
		itemPanel.setLayout(new BoxLayout(itemPanel, BoxLayout.X_AXIS));
		itemPanel.add(Box.createRigidArea(new Dimension(10, lineHeight)));
		itemPanel.setBackground(FlowGlobals.ConversionWhite);
		itemPanel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent e) {
				// Swing can report an exit when the pointer moves onto a child inside the panel;
				// the bounds check ignores such exits.
				if(!ismouseExitFromPanelArea(e))
					return;
				handleMouseIsOut(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				isMouseInListItem=true;
				for(ItemComponent component : itemComponents){
					if(!component.getVisibleState().equals(Visible.NEVER))
						component.setVisible(true);
				}
				if(enabled) {
					itemPanel.setBackground(FlowGlobals.ConversionMenuSelectionRollover);
				}
			}

		});
		
	}

	/**
	 * Right and bottom edges are exclusive: for a panel at screen x 100 with width 50, x 149 is
	 * inside and x 150 is outside.
	 */
	private boolean ismouseExitFromPanelArea(MouseEvent e) {	
		int clickX = e.getXOnScreen();
		int clickY = e.getYOnScreen();
		int panelWidth = itemPanel.getWidth();
		int panelHeight = itemPanel.getHeight();
		double panelX = itemPanel.getLocationOnScreen().getX();
		double panely = itemPanel.getLocationOnScreen().getY();
		
		//pointer is outside the panel on any side
		if((clickX <panelX)|| (clickX>=panelX+panelWidth)||(clickY < panely) || (clickY >= panely+panelHeight))
			return true;
		
		return false;
	}

	/**
	 * Repeats the bounds check, so exits reported by other components only take effect once the
	 * pointer has left this panel; setMouseOut skips the check.
	 */
	public void handleMouseIsOut(MouseEvent e) {
		if(!ismouseExitFromPanelArea(e))
			return;
		setMouseOut();
	}

	public void setMouseOut() {
		isMouseInListItem = false;
		for(ItemComponent component : itemComponents){
			if(component.getVisibleState().equals(Visible.MOUSEOVER_ONLY))
				component.setVisible(false);
		}
		if(enabled) {
			itemPanel.setBackground(FlowGlobals.ConversionWhite);
		}
	}
	@Override
	public Component getComponent() {
		return itemPanel;
	}

	public void addMouseListener(MouseListener l) {
		itemPanel.addMouseListener(l);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSelected(boolean aFlag) {
		selected = aFlag;
	}
	@Override
	public Properties getData()
	{
		return data;
	}
	
	/**
	 * Holds a component in a transparent panel that contains either the component or a rigid area
	 * sized to it, so hiding keeps the row's spacing; the default state is MOUSEOVER_ONLY.
	 */
	public class ItemComponent{

		private Component component;
		private Component invisebleComponent;
		private JPanel componentPanel;
		private Visible visibleState = Visible.MOUSEOVER_ONLY;
		
		public ItemComponent(Component component){
			componentPanel = new JPanel();
			// Sizes come from the component's current width and height, which are zero if it has
			// not yet been laid out.
			componentPanel.setSize(new Dimension(component.getWidth(),component.getHeight()));
			componentPanel.setOpaque(false);
			componentPanel.setLayout( new BoxLayout(componentPanel, BoxLayout.X_AXIS));
			this.component = component;
			invisebleComponent=  Box.createRigidArea(new Dimension(component.getWidth(), component.getHeight()));
			componentPanel.add(invisebleComponent);
			componentPanel.add(component);
			// Starts showing the real component; a MOUSEOVER_ONLY component is hidden only after
			// the first exit.
			setVisible(true);
			init();
			
		}

		public Visible getVisibleState() {
			return visibleState;
		}

		public ItemComponent() {
			init();
		}

		private void init() {
			visibleState = Visible.MOUSEOVER_ONLY;
			
		}

		/**
		 * Swaps the panel's single child between the component and the placeholder; the panel is
		 * not revalidated here.
		 */
		public void setVisible(Boolean b) {
			invisebleComponent.setVisible(!b);
			componentPanel.removeAll();
			if(b){
				componentPanel.add(component); 
			}
			else
			{
				componentPanel.add(invisebleComponent); 
			}
				
		}

		public Component getComponent() {
			return componentPanel;
		}

		/**
		 * Read only by the row's enter and exit handlers: MOUSEOVER_ONLY is hidden on exit, NEVER
		 * is skipped on enter, and ALLWAYS is untouched by both.
		 */
		public void setVisibleState(Visible visibleState) {
			this.visibleState = visibleState;	
			
	
		}
		
	}

}
