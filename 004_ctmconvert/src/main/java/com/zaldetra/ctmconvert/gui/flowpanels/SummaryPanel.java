/*
 * Final step of the flow. It lists four conversion steps, each marked with an OK or warning icon
 * depending on FlowManager.wasProcessExecuted for that step's panel. The icons are chosen once, in
 * the constructor, so they show the state when the panel was built; updateData does not recompute
 * them. The panel offers Back and Finish and is marked valid at once.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseLabel;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.gui.flow.FlowManager;

import javax.swing.Icon;

public class SummaryPanel extends FlowPanel {

	public SummaryPanel() {
		this.baseContentPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get(
				"SUMMARY_PANEL_TITLE_SUMMARY")));

		this.setImagePanel(new BaseImagePanel(this.getClass().getResource(
				FlowGlobals.SIDE_IMAGE_8_PATH)));
		this.setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[] {
				ButtonFactory.ButtonType.BACK, ButtonFactory.ButtonType.FINISH
		}));

		BaseSection section = new BaseSection(TextManager.instance().get(
				"SUMMARY_PANEL_SECTION_SUMMARY"));

		section.addField(this.getConversionStepStatus("SUMMARY_PANEL_FIELD_SUMMARY_DATA_IMPORT",
				FlowGlobals.FlowPanels.DATA_IMPORT));
		section.addField(this.getConversionStepStatus(
				"SUMMARY_PANEL_FIELD_SUMMARY_CONVERSION_ROLES", FlowGlobals.FlowPanels.CONVERSION_SETTING));
		section.addField(this.getConversionStepStatus("SUMMARY_PANEL_FIELD_SUMMARY_CONVERSION",
				FlowGlobals.FlowPanels.CONVERSION_RESULT));
		section.addField(this.getConversionStepStatus("SUMMARY_PANEL_FIELD_SUMMARY_LOAD_TO_EM",
				FlowGlobals.FlowPanels.LOAD_TO_EM));

		this.baseContentPanel.addSection(section);
		this.baseContentPanel.buildContentPanel();
		this.setContentPanel(this.baseContentPanel);

		// Marked valid right away, since the panel has no input to check.
		this.setValid(true);
	}

	/**
	 * Picks STATUS_ICON_OK when the given panel's process was executed and STATUS_ICON_WARNING
	 * otherwise, then wraps the localized label and icon in a field.
	 */
	private BaseField getConversionStepStatus(String labelKey, FlowGlobals.FlowPanels panel) {
		Icon statusIcon;
		if (FlowManager.instance().wasProcessExecuted(panel)) {
			statusIcon = FlowGlobals.STATUS_ICON_OK;
		} else {
			statusIcon = FlowGlobals.STATUS_ICON_WARNING;
		}

		return new BaseField(
				new BaseLabel(TextManager.instance().get(labelKey), statusIcon));
	}

	@Override
	public boolean performNextOperation() {
		return true;
	}

	@Override
	public boolean performPrevOperation() {
		return true;
	}

	@Override
	public boolean updateData() {
		// Returns true without refreshing; the status icons keep their values from construction.
		return true;
	}

	@Override
	public FlowGlobals.FlowPanels getPanelType() {
		return FlowGlobals.FlowPanels.SUMMARY;
	}

	@Override
	public String getHelpTitle() {
		return "SUMMARY";
	}
}
