/*
 * Abstract base for wizard steps. Subclasses supply Next and Back hooks, data refresh, a help
 * title and a panel type. The constructor registers FlowManager as a navigation listener, and
 * navegationActionPerformed sends each navigation command through the matching hook, passing it on
 * only when the hook returns true.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.NavegationListener;
import com.zaldetra.ctmconvert.common.DescriptionManager;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.gui.flow.FlowManager;

import javax.swing.BorderFactory;

/**
 * Base class for all panels which can be integrated into the FlowManager.
 */
public abstract class FlowPanel extends BasePanel implements NavegationListener {
	
	public abstract boolean performNextOperation();
	public abstract boolean performPrevOperation();
	public abstract boolean updateData();
	public abstract String getHelpTitle();
	public abstract FlowGlobals.FlowPanels getPanelType();

	public ProcessAlertsManager alerts = ProcessAlertsManager.instance();
	
	public FlowPanel(){
		addNavegationListener(FlowManager.instance());
	}

	@Override
	public void setContentPanel(BaseContentPanel baseContentPanel) {
		// Wraps every content panel in an empty margin (9 at top, 9 at right) outside the shared
		// lower border.
		baseContentPanel.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(9, 0, 0, 9), 
						FlowGlobals.customLowerBorder));
		super.setContentPanel(baseContentPanel);
	}

	/**
	 * Returns true unless a subclass overrides it.
	 */
	public boolean eligibleForNext(){
		return true;
	}

	@Override
	public void navegationActionPerformed(ConversionEvent e) {
		String actionCommand = e.getActionCommand();
		boolean toContinue = true;
		
		// Commands are matched against localized text. Next runs performNextOperation and Back
		// runs performPrevOperation. Help shows the description dialog and is never passed on. Any
		// other command, such as Quit, is passed on unchanged.
		if(actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"))){
			toContinue = performNextOperation();
		}
		else if(actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_BACK_STR"))){
			toContinue = performPrevOperation();
		}else if(e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR"))){
			DescriptionManager.instance().showDescriptionDialog(getHelpTitle());
			toContinue = false;
		}
		
		if(toContinue){
			fireNavegationEvent(actionCommand);
		}
	}
}
