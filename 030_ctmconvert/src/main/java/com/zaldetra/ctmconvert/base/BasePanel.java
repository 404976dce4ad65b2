/*
 * Page frame built on a BorderLayout, with an image panel on the west, a replaceable content panel
 * in the centre and a navigation bar at the south. It listens for navigation events from the
 * navigation bar and from each content panel's title panel. It re-fires their action commands as
 * its own, so one listener on this panel hears both sources. The navigation bar is also registered
 * as a validity listener of this panel.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JPanel;

public class BasePanel extends BaseComponent implements NavegationListener{
	private JPanel jPanel;
	protected BaseContentPanel baseContentPanel;
	protected BaseImagePanel imagePanel;
	protected BaseNavigationPanel navigationPanel;
	
	public BasePanel()
	{
		jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout()); 
	}
	
	public void setImagePanel(BaseImagePanel imagePanel) {
		this.imagePanel = imagePanel;
		jPanel.add(this.imagePanel, BorderLayout.WEST);
	}
	
	public void setContentPanel(BaseContentPanel baseContentPanel) {
		if(this.baseContentPanel != null)
		{
			// Removes the previous content so only one panel occupies the centre.
			jPanel.remove(this.baseContentPanel.getComponent());
		}
		BaseTitlePanel baseTitlePanel = baseContentPanel.getBaseTitlePanel();
		if(baseTitlePanel != null)
		{
			baseTitlePanel.addNavegationListener(this);
		}		
		this.baseContentPanel = baseContentPanel;
		jPanel.add(this.baseContentPanel.getComponent(), BorderLayout.CENTER);
		// Revalidates and repaints because the content may be swapped after the frame is already
		// showing.
		jPanel.validate();
		jPanel.repaint();
	}

	public void setNavigationPanel(BaseNavigationPanel navigationPanel) {
		this.navigationPanel = navigationPanel;
		this.navigationPanel.addNavegationListener(this);
		addValidityListener(navigationPanel);
		jPanel.add(this.navigationPanel.getComponent(), BorderLayout.SOUTH);
	}
	
	public void navegationActionPerformed(ConversionEvent e) {
		fireNavegationEvent (e.getActionCommand());
	}

	@Override
	public Component getComponent() {
		return jPanel;
	}

	public BaseContentPanel getContentPanel(){
		return baseContentPanel;
	}

	public void setBusyWait(boolean isBusy){
		// Switches between the wait and default cursors over the whole panel.
		getComponent().setCursor(Cursor.getPredefinedCursor(isBusy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	public void setVisible(boolean visible) {
		getComponent().setVisible(visible);
	}
}
