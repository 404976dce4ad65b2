/*
 * Builds the form for a new project: a name text field, a description area and a vendor list, all
 * placed in one section. The section reports its combined validity through a ConversionEvent. The
 * handler enables or disables the CREATE button and copies the same value into isValidToContinue.
 * A double click in the vendor list checks that flag before it sends the create command. After
 * CREATE, callers read the entered values through the getters.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextArea;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.ValidityListener;
import com.zaldetra.ctmconvert.base.list.BaseDetailedList;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Properties;

public class NewProjectDialog extends BasePanel {

	private BaseTextField name;
	private BaseTextArea description;
	private BaseDetailedList vendors;
	/**
	 * Mirrors the section's last reported validity. It starts false, so a double click before any
	 * validity event does nothing.
	 */
	private boolean isValidToContinue;

	public NewProjectDialog() {
		this.initialize();
	}

	private void initialize() {
		this.isValidToContinue = false;
		this.baseContentPanel = new BaseContentPanel(
				new BaseTitlePanel("Project Characteristics"), new BaseFooterPanel(""));

		this.setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[] {
				ButtonFactory.ButtonType.CREATE
		}));
		// CREATE starts disabled; only the section's validity listener below turns it on.
		this.navigationPanel.setEnabled(ButtonFactory.ButtonType.CREATE, false);

		BaseSection section = new BaseSection("");
		section.addValidityListener(new ValidityListener() {
			@Override
			public void validityActionPerformed(ConversionEvent e) {
				navigationPanel.setEnabled(ButtonFactory.ButtonType.CREATE, e.getValue());
				// Kept equal to the button state so the double-click path follows the same rule as
				// pressing CREATE.
				isValidToContinue = e.getValue();
			}
		});

		this.name = new BaseTextField(
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DATASOURCE_NAME));
		section.addField(new BaseField(this.name, TextManager.instance()
				.get("CAPTURE_DATA_PROJECT_NAME_TEXT"), true, "Enter a unique project name."));

		this.description = new BaseTextArea();
		section.addField(new BaseField(this.description, TextManager.instance()
				.get("CAPTURE_DATA_PROJECT_DESCRIPTION_TEXT"), false,
				"Enter extra description about this project."));

		MouseAdapter doubleClickListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a second click in quick succession acts here; single clicks are left to the
				// list.
				if (e.getClickCount() == 2) {
					if (!isValidToContinue) {
						return;
					}
					// Sends the localized create command to this panel's navigation listeners.
					String actionCommand = TextManager.instance().get("MAIN_NAVIGATION_CREATE");
					fireNavegationEvent(actionCommand);

				}
			}
		};

		final List<Properties> vendorsList = VendorDataManager.instance().getVendorsList();
		Properties settings = new Properties();
		// The vendor list shows names, groups by group, and sorts by group priority and then by
		// name; item deletion is turned off.
		settings.setProperty("DISPLAY_BY", "NAME");
		settings.setProperty("GROUP_BY", "GROUP");
		settings.setProperty("SORT_BY", "GROUP_PRIORITY_AND_NAME");
		settings.setProperty("DELETE_ITEM_ENABLED", "NO");

		this.vendors = new BaseDetailedList(vendorsList, settings,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.VENDORS_LIST));
		// Hides the per-item details so only the vendor entries are shown.
		this.vendors.setDetailsEnabled(false);
		this.vendors.addMouseListener(doubleClickListener);

		section.addField(new BaseField(this.vendors, "Project Type", true,
				"Choose the Vendor you would like to convert from."));

		this.baseContentPanel.addSection(section);

		this.baseContentPanel.buildContentPanel();
		this.setContentPanel(this.baseContentPanel);
	}

	public void setFocusComponent() {
		this.name.getComponent().requestFocus();
	}

	public String getName() {
		return this.name.getText();
	}

	public String getDescription() {
		return this.description.getText();
	}

	/**
	 * Meant to be read after CREATE, which is enabled only while the section is valid, so a vendor
	 * selection is expected here.
	 */
	public String getVendor() {
		return this.vendors.getSelectedItemProperties().getProperty("ID");
	}

	/**
	 * Same selected item as getVendor, but returns its display name rather than its ID.
	 */
	public String getVendorFullName() {
		return this.vendors.getSelectedItemProperties().getProperty("NAME");
	}

}
