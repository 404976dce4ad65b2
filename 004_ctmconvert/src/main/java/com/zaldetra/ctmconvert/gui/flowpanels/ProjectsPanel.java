/*
 * Shows the project selection step: existing projects and demo projects in two tabs, plus a button
 * that opens a new-project dialog. One panel is kept in a static field. instance() creates it on
 * first use and otherwise refreshes it through updateData; destroy() drops it, so the next call
 * rebuilds it. Releasing the mouse in either list fires a Next event, and performNextOperation
 * then makes the selected project current if none is. Creating a project from the dialog registers
 * it, creates its directory, saves its details and then fires Next. Both paths set the z/OS flag
 * in Params from the vendor data.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseDialog;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.list.BaseDetailedList;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ProjectsPanel extends FlowPanel {

	/**
	 * Shared panel; null until the first instance() call and again after destroy().
	 */
	private static ProjectsPanel instance = null;

	private final BaseButton newProjectButton;

	private final BaseNavigationPanel navigationPanel;

	private final BaseDetailedList myProjectsList;

	private final BaseDetailedList demoProjectsList;

	private final BaseTabbedPane projectsTabs;

	/**
	 * Any mouse release in a list asks the flow to advance; whether it moves on depends on the
	 * result of performNextOperation.
	 */
	private final MouseListener listsListener = new MouseAdapter() {
		@Override
		public void mouseReleased(MouseEvent e) {
			ProjectsPanel.this.navigationPanel.fireNavegationEvent(TextManager.instance().get(
					"MAIN_NAVIGATION_NEXT_STR"));
		}
	};

	private BaseDialog newProject;

	public static ProjectsPanel instance() {
		if (instance == null) {
			instance = new ProjectsPanel();
		} else {
			// A reused panel gets its project list reloaded and its selections cleared on every
			// instance() call.
			instance.updateData();
		}
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	private ProjectsPanel() {
		this.baseContentPanel = new BaseContentPanel(new BaseTitlePanel("Projects"));
		this.baseContentPanel.setScrollable(false);

		this.setImagePanel(new BaseImagePanel(this.getClass().getResource(
				FlowGlobals.SIDE_IMAGE_2_PATH)));

		this.navigationPanel = new BaseNavigationPanel(new ButtonFactory.ButtonType[] {
			ButtonFactory.ButtonType.QUIT
		});
		this.setNavigationPanel(this.navigationPanel);

		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

		// Creates the new project button and its panel
		JPanel buttonPane = new JPanel(new FlowLayout());
		this.newProjectButton = ButtonFactory.createButton(ButtonFactory.ButtonType.NEW_PROJECT,
				e -> viewNewProjectDialog());
		buttonPane.add(this.newProjectButton);
		content.add(buttonPane, BorderLayout.EAST);

		JPanel tabsPanel = new JPanel(new BorderLayout());
		tabsPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 30));

		this.projectsTabs = new BaseTabbedPane();

		List<Properties> myProjectsProperties = new ArrayList<Properties>();
		List<Properties> demoProjectsProperties = new ArrayList<Properties>();
		final List<Properties> projects = ConversionEntitiesService.getProjectsDetailsList();

		// Projects are split by name: those isDemoProject accepts go to the demo tab and all
		// others to the existing tab.
		for (Properties prop : projects) {
			if (ConversionEntitiesService.isDemoProject(prop.getProperty("NAME"))) {
				demoProjectsProperties.add(prop);
			} else {
				myProjectsProperties.add(prop);
			}
		}

		// LinkedHashMap keeps the details titles in insertion order: vendor, date created,
		// description.
		Map<String, String> detailsTitles = new LinkedHashMap<String, String>();
		detailsTitles.put("VENDOR_FULL_NAME",
				TextManager.instance().get("LIST_DETAILS_TITLE_VENDOR"));
		detailsTitles.put("DATE", TextManager.instance().get("LIST_DETAILS_TITLE_DATE_CREATED"));
		detailsTitles.put("DESCRIPTION",
				TextManager.instance().get("LIST_DETAILS_TITLE_DESCRIPTION"));

		Properties settings = new Properties();
		settings.setProperty("SORT_BY", "NAME");
		// put is used instead of setProperty because the value is a Map; getProperty would not
		// return it, since it is not a String.
		settings.put("DETAILS_TITLES", detailsTitles);

		this.myProjectsList = new BaseDetailedList(myProjectsProperties, settings,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.VENDORS_LIST));
		this.myProjectsList.setBorder(null);

		this.myProjectsList.disableValidityLook(true);
		this.myProjectsList.addMouseListener(this.listsListener);
		// The delete action receives the project name as its action command.
		this.myProjectsList.setDeleteAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Removes the project directory, its cached import result and its registration
				String projectName = e.getActionCommand();
				GlobalFunctions.deleteDir(new File(ConversionEntitiesService
						.getProjectDirectory(projectName)));
				// Cleanup order: project directory on disk, then the cached import result, then
				// the project registration.
				DataImportResult.destroy(projectName);
				ConversionEntitiesService.unregisterProject(projectName);
			}
		});
		this.projectsTabs.addTab("Existing Projects", this.myProjectsList.getComponent());

		Properties demoSettings = new Properties();
		demoSettings.setProperty("SORT_BY", "NAME");
		// Demo projects cannot be deleted from their list.
		demoSettings.setProperty("DELETE_ITEM_ENABLED", "N");
		demoSettings.put("DETAILS_TITLES", detailsTitles);

		this.demoProjectsList = new BaseDetailedList(demoProjectsProperties, demoSettings,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.VENDORS_LIST));
		this.demoProjectsList.setBorder(null);

		this.demoProjectsList.disableValidityLook(true);
		this.demoProjectsList.addMouseListener(this.listsListener);
		// The demo tab sits at index 1; performNextOperation treats index 0 as the
		// existing-projects list.
		this.projectsTabs.addTab("Demo Projects", this.demoProjectsList.getComponent());

		tabsPanel.add(this.projectsTabs.getComponent());

		content.add(tabsPanel, BorderLayout.CENTER);

		this.baseContentPanel.setContentPanel(content);
		this.baseContentPanel.addValidityListener(this);
		this.setContentPanel(this.baseContentPanel);

		// With no projects of its own, the panel opens on the demo tab.
		if (myProjectsProperties.isEmpty()) {
			this.projectsTabs.setSelectedIndex(1);
		}
	}

	/**
	 * Builds a new dialog on each press and replaces the earlier reference, which getHelpTitle
	 * reads.
	 */
	private void viewNewProjectDialog() {
		this.newProject = new BaseDialog(this.newProjectButton, TextManager.instance().get(
				"MAIN_NAVIGATION_CREATE_NEW"));

		final NewProjectDialog content = new NewProjectDialog();
		this.newProject.setContent(content);
		// The dialog's navigation events go to the content panel, which raises its own events to
		// the lambda below.
		this.newProject.addNavegationListener(content);

		content.addNavegationListener(e -> {
			if (e.getActionCommand().equals("Create")) {

				// The new name becomes the current project before the project record is registered
				// and saved.
				ConversionEntitiesService.setCurrentProjectName(content.getName());

				Properties projectData = new Properties();
				projectData.setProperty("NAME", content.getName());
				projectData.setProperty("DESCRIPTION", content.getDescription());
				projectData.setProperty("VENDOR", content.getVendor());
				projectData.setProperty("VENDOR_FULL_NAME", content.getVendorFullName());
				projectData.setProperty("DATE",
						GlobalFunctions.getCurrentDateByFormat("dd-MM-yyyy HH:mm"));
				// New projects are marked writable, which keeps them in the list after updateData
				// filters, and not yet imported.
				projectData.setProperty("WRITABLE", "Y");
				projectData.setProperty("IMPORT_COMPLETE", "N");

				// Order: register the record, create its datasource directory from the same
				// properties, then persist the current project details.
				ConversionEntitiesService.registerNewProject(projectData);
				GlobalFunctions.createDatasourceDirectory(projectData);
				ConversionEntitiesService.saveCurrentProjectDetails();

				// Sets the z/OS flag from the vendor data
				Params.instance().setIsZOS(
						VendorDataManager.instance().getVendorData(Params.instance().getVendorName())
								.isZOS());

				// Moves the flow on first and then closes the dialog.
				this.fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"));
				this.newProject.dispose();
			} else if (e.getActionCommand().equals(
					TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"))) {
				this.newProject.dispose();
			} else {
				// Commands other than create and close are passed up to this panel's own
				// navigation listeners.
				this.fireNavegationEvent(e.getActionCommand());
			}
		});

		this.newProject.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// Focus goes to the name field once the window has actually opened.
				content.setFocusComponent();
			}
		});

		this.newProject.setVisible(true);
	}

	@Override
	public boolean performNextOperation() {
		// If a project is already current, nothing changes and the method returns true.
		if (Params.instance().getProjectProperties() == null) {
			// No current project yet, so the one selected in the active tab is used
			Properties selected = (this.projectsTabs.getSelectedIndex() == 0 ? this.myProjectsList
					: this.demoProjectsList).getSelectedItemProperties();

			ConversionEntitiesService.setCurrentProjectName(selected.getProperty("NAME"));
			// For a validation project, the conversion name is set to the project name as well.
			if (Params.instance().isValidationProject()) {
				ConversionEntitiesService.setCurrentConversionName(selected.getProperty("NAME"));
			}

			Params.instance().setIsZOS(
					VendorDataManager.instance().getVendorData(Params.instance().getVendorName())
							.isZOS());
		}

		// Success means that setting the current project name produced project properties in
		// Params.
		return Params.instance().getProjectProperties() != null;
	}

	@Override
	public boolean performPrevOperation() {
		return true;
	}

	@Override
	public boolean updateData() {
		// Clear prev project selections
		ConversionEntitiesService.setCurrentProjectName("");
		// Only writable projects are visible
		List<Properties> data = new ArrayList<Properties>();
		// Only projects whose WRITABLE property is "Y" are loaded into the existing-projects list;
		// the demo list keeps its data.
		for (Properties prop : ConversionEntitiesService.getProjectsDetailsList()) {
			if (prop.getProperty("WRITABLE").equals("Y")) {
				data.add(prop);
			}
		}

		this.myProjectsList.setData(data);
		this.myProjectsList.addMouseListener(this.listsListener);
		// Both selections are cleared, so the next Next needs a fresh choice.
		this.myProjectsList.setSelectedIndex(null);
		this.demoProjectsList.setSelectedIndex(null);

		return true;
	}

	@Override
	public FlowGlobals.FlowPanels getPanelType() {
		return FlowGlobals.FlowPanels.PROJECTS;
	}

	@Override
	public String getHelpTitle() {
		// Help follows the new-project dialog while it is visible and falls back to the panel's
		// own topic otherwise.
		return this.newProject != null && this.newProject.getComponent().isVisible() ? "NEW_PROJECT_DIALOG"
				: "PROJECTS_PANEL";
	}
}
