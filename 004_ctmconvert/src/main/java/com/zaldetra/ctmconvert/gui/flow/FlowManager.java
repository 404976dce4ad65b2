/*
 * Drives the tool's wizard-style window: start builds the main frame, applies UI defaults and
 * steps from the license panel onward, while navegationActionPerformed receives navigation events
 * from the frame and either handles side actions (help, about, version check, verification tool,
 * welcome) or hands the command to navigate. Panels left by Next are pushed onto flowStack, so
 * Back pops them in reverse order and wasProcessExecuted can ask whether a panel type lies behind
 * the current one. Four boolean flags, set by callers through the isXxx setters, answer that
 * question for steps tracked apart from the stack. The single instance comes from instance(), and
 * start must run before getMainFrame or setBusyWait, since both use mainFrame.
 */
package com.zaldetra.ctmconvert.gui.flow;

import com.zaldetra.ctmconvert.base.BaseFrame;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.NavegationListener;
import com.zaldetra.ctmconvert.base.ObserverFrame;
import com.zaldetra.ctmconvert.common.CompareVersionToS3;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.ExternalCommand;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.FlowGlobals.FlowPanels;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.WhichAppRunning;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.gui.flowpanels.AboutWindow;
import com.zaldetra.ctmconvert.gui.flowpanels.ConversionResultsPanel;
import com.zaldetra.ctmconvert.gui.flowpanels.ConversionSettingPanel;
import com.zaldetra.ctmconvert.gui.flowpanels.ConversionsPanel;
import com.zaldetra.ctmconvert.gui.flowpanels.DataImportResult;
import com.zaldetra.ctmconvert.gui.flowpanels.FlowPanel;
import com.zaldetra.ctmconvert.gui.flowpanels.LicensePanel;
import com.zaldetra.ctmconvert.gui.flowpanels.LoadToEmPanel;
import com.zaldetra.ctmconvert.gui.flowpanels.ProjectsPanel;
import com.zaldetra.ctmconvert.gui.flowpanels.SummaryPanel;
import com.zaldetra.ctmconvert.gui.flowpanels.WelcomeWindow;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class FlowManager implements NavegationListener {
	/**
	 * Lazily created by instance(); holds the one manager shared by all callers.
	 */
	private static FlowManager instance = null;
	private BaseFrame mainFrame;
	/**
	 * Panels left by Next, most recent on top; Back pops from here. It never holds currFlowPanel
	 * itself.
	 */
	private Deque<FlowPanel> flowStack;
	/**
	 * Panel currently shown, or the one being chosen while navigate runs.
	 */
	private FlowPanel currFlowPanel;
	/**
	 * Completion flags read by wasProcessExecuted for LOAD_TO_EM, DATA_IMPORT, CONVERSION_RESULT
	 * and CONVERSION_SETTING; they change only through the matching setters below.
	 */
	private boolean isLoadToEMExecuted;
	private boolean isImportPerformed;
	private boolean isConversionPerformed;
	private boolean isConversionSettingPerformed;

	private FlowManager() {
		// Logging and text must be ready first, since every navigation string comes from
		// TextManager; on failure the exception is written out and the constructor returns before
		// flowStack is created.
		try {
			ConversionLogger.InitLogging();
			TextManager.initiateInstance();
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
			return;
		}
		flowStack = new ArrayDeque<FlowPanel>();
	}

	/**
	 * Creates the manager on the first call and returns the same object afterward, so the
	 * constructor's setup runs once.
	 */
	public static FlowManager instance() {
		if (instance == null) {
			instance = new FlowManager();
		}
		return instance;
	}
	
	/**
	 * This function checks for a new version.
	 */
	private void checkForNewVersion(boolean automatic ) {
		
		  // start is overridden here, so the comparison runs inside the start call on the calling
		  // thread and the caller continues only after it returns.
		  Thread compareVersion  = new Thread() {
			    public void start () {
			    	CompareVersionToS3 compareVer = new CompareVersionToS3(automatic);
			    	// the system property selfconversion.versionCheck.url points the check at another (e.g. local) address
			    	compareVer.compareToLatestVersion(System.getProperty("selfconversion.versionCheck.url", "https://version-check.example/ConversionToolVersionContent/VersionsContent.txt"), Globs.TEMP_DIR +"/" + "VersionsContent.txt");
			    }
			  };
			   
			  //in case of automatic check this will run only if the setting is set
			  if (!automatic || SettingsTable.instance().getProperty(SettingsBooleanKeys.COMPARE_TO_LAST_VERSION_THROUGH_FTP))   {  
				  compareVersion.start ();
			  }
	}
	
	/**
	 * This function returns the main frame.
	 * 
	 * @return Component Returns the main frame.
	 */
	public Component getMainFrame() {
		// mainFrame is assigned only in start, so this needs start to have run first.
		return mainFrame.getComponent();
	}

	/**
	 * Start to run the tool.
	 */
	public void start() {
		
		// The running app is recorded and the look and feel applied before the frame is built, so
		// the frame's components are created with these UI defaults.
		setRunningApp();	
		setConversionLookAndFeel();
		mainFrame = new BaseFrame(TextManager.instance().get("CONVERSION_TOOL_TITLE"), true);
		ObserverFrame.instance().setCurrentFrame((Frame) mainFrame.getComponent());
		mainFrame.addNavegationListener(this);
		// Seeding currFlowPanel with the license panel and sending Next pushes that panel onto
		// flowStack, then moves to the projects panel if the license is already signed, or keeps
		// the license panel current and opens the welcome window otherwise.
		currFlowPanel = LicensePanel.instance();
		navigate(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"));
		
		// Automatic check: it runs only when the COMPARE_TO_LAST_VERSION_THROUGH_FTP setting is
		// on, and before the frame is made visible.
		checkForNewVersion(true);
		mainFrame.setVisible(true);
	}
	/*
	 * Set running app
	 */
	private void setRunningApp() {
		// Records this process as the conversion app; an IOException is only logged, so startup
		// continues.
		WhichAppRunning whichAppRunning = new WhichAppRunning();
		try {
			whichAppRunning.setCurrentApp("Conversion");
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		
	}

	/**
	 * Moves between the flow panels according to the given action command.
	 * 
	 * @param actionCommand
	 *            The navigation command.
	 */
	private void navigate(String actionCommand) {
		// Navigate according to next and back
		if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_QUIT_STR"))
				|| actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_FINISH_STR"))
				|| actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"))) {
			// Quit, Finish and Close all end the session; currFlowPanel is left unchanged and
			// still reaches the eligibility check below.
			closeOperation();
		} else if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_BACK_STR"))) {
			// Back restores the most recent panel left by Next and asks it to refresh its data;
			// ArrayDeque.pop throws NoSuchElementException if the stack is empty.
			currFlowPanel = flowStack.pop();
			currFlowPanel.updateData();
		} else if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"))) {
			// The panel being left is pushed before the switch, so it is on the stack even when
			// the license case keeps it current.
			flowStack.push(currFlowPanel);
			switch (currFlowPanel.getPanelType()) {
			case LICENSE_AGREEMENT:
				// Example: from the license panel with the agreement signed, Next leaves the stack
				// as [LICENSE_AGREEMENT] and the projects panel current.
				if (LicensePanel.isLicenseAgreementSigned()) {
					currFlowPanel = ProjectsPanel.instance();
				} else {
					WelcomeWindow.instance();
				}
				break;
			case PROJECTS:
				currFlowPanel = DataImportResult.instance();
				break;
			case DATA_IMPORT_RESULTS:
				currFlowPanel = ConversionsPanel.instance();
				break;
			case CONVERSIONS:
				currFlowPanel = ConversionSettingPanel.instance();
				break;
			case CONVERSION_SETTING:
				currFlowPanel = ConversionResultsPanel.instance();
				break;
			case CONVERSION_RESULT:
				currFlowPanel = LoadToEmPanel.instance();
				break;
			case LOAD_TO_EM:
				// Unlike the other steps, a fresh summary panel is built each time instead of
				// reusing a shared instance.
				currFlowPanel = new SummaryPanel();
				break;

			// Any other panel type falls back to the license panel.
			default:
				currFlowPanel = LicensePanel.instance();
				break;
			}
		}
		// The chosen panel is displayed only if it reports itself eligible; otherwise a Back
		// event, built with true as its second argument, is sent to that panel instead of showing
		// it.
		if (currFlowPanel.eligibleForNext()) {
			mainFrame.setContent(currFlowPanel);
		} else {
			currFlowPanel.navegationActionPerformed(
					new ConversionEvent(TextManager.instance().get("MAIN_NAVIGATION_BACK_STR"), true));
		}
	}

	/**
	 * Applies the look and feel and the UI defaults of the tool.
	 */
	private void setConversionLookAndFeel() {
		try {
			// If this look and feel cannot be loaded, the exception is logged and the defaults
			// below are still applied to the current look and feel.
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.Plastic3DLookAndFeel");
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		// Where a key is put twice, as ToolTip.background here and again further down, or
		// TableHeader.cellBorder, the later value is the one that stays in effect.
		UIManager.put("ToolTip.background", new ColorUIResource(255, 247, 200));
		UIManager.put("TableHeader.cellBorder", null);
		UIManager.put("Panel.background", FlowGlobals.ConversionWhite);
		UIManager.put("Menu.background", FlowGlobals.ConversionWhite);
		UIManager.put("Menu.foreground", FlowGlobals.ConversionBlack);
		UIManager.put("Menu.selectionBackground", FlowGlobals.ConversionMenuSelectionRollover);
		UIManager.put("Menu.selectionForeground", FlowGlobals.ConversionBlack);
		UIManager.put("PopupMenu.background", FlowGlobals.ConversionGray);
		UIManager.put("PopupMenu.border", BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0x92a2a7)));
		UIManager.put("MenuItem.background", FlowGlobals.ConversionWhite);
		UIManager.put("MenuItem.foreground", FlowGlobals.ConversionBlack);
		UIManager.put("MenuItem.selectionBackground", FlowGlobals.ConversionMenuSelectionRollover);
		UIManager.put("MenuItem.selectionForeground", FlowGlobals.ConversionBlack);
		UIManager.put("CheckBoxMenuItem.background", FlowGlobals.ConversionWhite);
		UIManager.put("CheckBoxMenuItem.foreground", FlowGlobals.ConversionBlack);
		UIManager.put("CheckBoxMenuItem.selectionBackground", FlowGlobals.ConversionMenuSelectionRollover);
		UIManager.put("CheckBoxMenuItem.selectionForeground", FlowGlobals.ConversionBlack);
		UIManager.put("ComboBox.selectionBackground", FlowGlobals.ConversionMenuSelectionRollover);
		UIManager.put("ComboBox.disabledBackground", FlowGlobals.fieldReadOnlyBackground);
		UIManager.put("ComboBox.background", FlowGlobals.fieldDefaultBackground);
		UIManager.put("ComboBox.border", FlowGlobals.fieldDefaultBorder);
		UIManager.put("ScrollBar.background", FlowGlobals.ConversionGray);
		UIManager.put("ScrollBar.darkShadow", FlowGlobals.ConversionUpperOuterBorderColor);
		UIManager.put("ScrollBar.thumbDarkShadow", FlowGlobals.ConversionUpperOuterBorderColor);
		UIManager.put("ScrollBar.thumbShadow", FlowGlobals.ConversionUpperInnerBorderColor);
		UIManager.put("ScrollPane.background", FlowGlobals.ConversionWhite);
		UIManager.put("ScrollPane.border", BorderFactory.createEmptyBorder());
		UIManager.put("ScrollPane.viewportBorder", BorderFactory.createEmptyBorder());
		UIManager.put("Table.scrollPaneBorder", BorderFactory.createEmptyBorder());
		UIManager.put("Table.focusCellHighlightBorder", BorderFactory.createEmptyBorder());
		UIManager.put("Table.rendererUseUIBorder", false);
		UIManager.put("TableHeader.background", FlowGlobals.ConversionLightBlue);
		UIManager.put("TableHeader.foreground", FlowGlobals.ConversionWhite);
		UIManager.put("TableHeader.cellBorder", BorderFactory.createEmptyBorder());
		UIManager.put("ToolTip.border",
				BorderFactory
						.createCompoundBorder(
								BorderFactory.createMatteBorder(1, 1, 1, 1,
										new Color(0x014C8D)),
								BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		UIManager.put("ToolTip.background", FlowGlobals.fieldReadOnlyBackground);
		UIManager.put("TabbedPane.selected", FlowGlobals.ConversionWhite);
	}

	/**
	 * This function returns a flag that announce whether a specific process was
	 * executed.
	 * 
	 * @param type
	 *            Specifies the process.
	 * @return boolean returns true if process was executed and false otherwise.
	 */
	public boolean wasProcessExecuted(FlowPanels type) {
		// The four tracked processes answer from their flags alone; the stack is not consulted for
		// them.
		if (type.equals(FlowPanels.DATA_IMPORT)) {
			return isImportPerformed;
		}

		if (type.equals(FlowPanels.CONVERSION_SETTING)) {
			return isConversionSettingPerformed;
		}

		if (type.equals(FlowPanels.CONVERSION_RESULT)) {
			return isConversionPerformed;
		}

		if (type.equals(FlowPanels.LOAD_TO_EM)) {
			return isLoadToEMExecuted;
		}

		// Any other type counts as executed when a panel of that type lies on flowStack, meaning
		// it was left by Next and not yet returned to by Back. Example: on the conversions panel
		// the stack holds DATA_IMPORT_RESULTS, PROJECTS, LICENSE_AGREEMENT, so PROJECTS gives true
		// while CONVERSIONS gives false, because the current panel is not on the stack.
		for (Object panel : flowStack.toArray()) {
			if (((FlowPanel) panel).getPanelType().equals(type))
				return true;
		}
		return false;
	}

	/**
	 * This function sets the isLoadToEMExecuted flag.
	 * 
	 * @param value
	 *            Sets the flag.
	 */
	public void isLoadToEMExecuted(boolean value) {
		// A setter despite its is-prefix; the value is read back by
		// wasProcessExecuted(LOAD_TO_EM).
		this.isLoadToEMExecuted = value;
	}

	/**
	 * This function sets the isImportPerformed flag.
	 * 
	 * @param value
	 *            Sets the flag.
	 */
	public void isImportPerformed(boolean value) {
		this.isImportPerformed = value;
	}

	/**
	 * This function sets the isConversionPerformed flag.
	 * 
	 * @param value
	 *            Sets the flag.
	 */
	public void isConversionPerformed(boolean value) {
		this.isConversionPerformed = value;
	}

	/**
	 * This function sets the isConversionSettingPerformed flag.
	 * 
	 * @param value
	 *            Sets the flag.
	 */
	public void isConversionSettingPerformed(boolean value) {
		isConversionSettingPerformed = value;
	}

	@Override
	public void navegationActionPerformed(ConversionEvent event) {
		String actionCommand = event.getActionCommand();

		// Help goes to the current panel with the same event; it is dropped when no panel is
		// current yet.
		if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR"))) {
			if (currFlowPanel != null)
				currFlowPanel.navegationActionPerformed(event);
		} else if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_ABOUT"))) {
			AboutWindow.instance();
		} else if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CHECK_FOR_NEW_VERSION"))) {
			
			//setting the main frame wait cursor
			setBusyWait(true);
			// A manual check ignores the setting; because the check finishes inside this call, the
			// cursor is reset only once it is done.
			checkForNewVersion(false);
			setBusyWait(false);
			
		} else if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_VERIFICATION_STR"))) {
			openVerificationTool();
		} else if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_WELCOME"))) {
			WelcomeWindow.instance();
		} else {
			// Every command not handled above, including Next, Back and the closing ones, goes to
			// navigate.
			navigate(actionCommand);
		}
	}

	/**
	 * Launches the verification tool script without waiting for it to end.
	 */
	private void openVerificationTool() {
		// Runs the launcher from HOME_DIR (verification.bat on Windows, verification.sh elsewhere)
		// with stderr merged into stdout and returns without waiting for it to end.
		ExternalCommand extCmd = new ExternalCommand.Builder(GlobalFunctions.isWindows()
				? new String[] { "VerificationTool\\verification.bat" }
				: new String[] { "sh", "VerificationTool/verification.sh" }).workingDirectory(Globs.HOME_DIR)
						.redirectErrToOut(true).waitFor(false).isScript(true).build();
		extCmd.start();
	}

	/**
	 * Cancel current operation and exit.
	 */
	private void closeOperation() {
		// Report managers are closed first, then captured temporary files are removed, then the
		// frame is disposed and settings are saved last.
		AssessmentReportsManager.instance().closeOperation();
		ConversionReportManager.instance().closeOperation();
		if (Params.instance().isCaptureCleanupNeeded()) {
			for (File toDelete : Params.instance().getToCleanup()) {
				// The boolean result of delete is ignored, so a file that cannot be removed is
				// passed over without notice.
				toDelete.delete();
			}
		}

		mainFrame.dispose();
		SettingsTable.instance().saveSettings();
	}

	/**
	 * Shows or hides the wait cursor on the main frame.
	 * 
	 * @param wait
	 *            true to show the wait cursor, false for the default one.
	 */
	public void setBusyWait(boolean wait) {
		// Uses getMainFrame, so it requires start to have created the frame.
		getMainFrame().setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
