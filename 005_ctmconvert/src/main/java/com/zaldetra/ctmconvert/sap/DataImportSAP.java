/*
 * Drives the SAP import steps of a conversion wizard, letting the user choose between pulling job
 * data live from an SAP system or supplying XML files by hand. The constructor builds the first
 * panel with login fields and a choice of mode. getNextPanel and getPrevPanel move the
 * importPanels state between that panel and a lazily built automatic filter panel or manual
 * file-list panel. performDataImport then reads that state: in automatic mode it runs ConvSapExt
 * on a worker thread and polls its job counters; in manual mode it copies the listed files into
 * the destination folder. testConnection fills the sapExt and loginInfo fields, which the
 * automatic panel and the automatic import rely on later.
 */
package com.zaldetra.ctmconvert.sap;

import SapExtractor.ConvSapExt;
import SapExtractor.FilterInfo;
import SapExtractor.LoginInfo;
import SapExtractor.SapExtException;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseButtonGroup;
import com.zaldetra.ctmconvert.base.BaseCheckBox;
import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseDateRange;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BasePasswordField;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.base.ValidityListener;
import com.zaldetra.ctmconvert.base.table.BaseExtendedTable;
import com.zaldetra.ctmconvert.base.table.BaseFilterableTable;
import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.base.table.BaseTableToolbar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Wizard step for SAP data; it acts as its own ActionListener for the two mode radio buttons, so
 * selecting either mode re-enables or disables the login fields and re-checks the section's
 * validity.
 */
public class DataImportSAP extends DataImportVendor implements ActionListener
{
	/**
	 * Possible panels for import
	 */
	public enum ImportPanels { DATA_IMPORT, AUTOMATIC_DATA_IMPORT, MANUAL_DATA_IMPORT, DEFAULT };

	/**
	 * Current wizard position. It starts at DEFAULT, and the first getNextPanel call moves it to
	 * DATA_IMPORT. getImportPosition, getHelpTitle, getDefaultFocusedComponent and
	 * performDataImport all branch on it.
	 */
	protected ImportPanels importPanels = ImportPanels.DEFAULT; //helper to know in which panel we are currently

	private BaseSection section;
	private BaseRadioButton automaticCollection;
	private BaseRadioButton manualCollection;

	private BaseTextField hostName;
	private BaseField hostNameField;
	private BaseTextField systemNumber;
	private BaseField systemNumberField;
	private BaseTextField userName;
	private BaseField userNameField;
	private BaseTextField clientNumber;
	private BaseField clientNumberField;
	private BasePasswordField password;
	private BaseField passwordField;

	protected BaseContentPanel automaticPanel;
	protected BaseContentPanel manualPanel;

	/**
	 * Read by the wizard through eligibleForNext(). It is cleared when the connection test fails
	 * on Next, and set again on a successful test or when going back from the first panel.
	 */
	protected boolean eligibleForNext = true;

	/**
	 * Rows of the manual file list: column 0 holds the file name and column 1 the full path. Only
	 * column 1 is read when importing. It is created the first time the manual panel is built.
	 */
	private DefaultTableModel model;

	/**
	 * Set by testConnection and later used to fetch event names for the automatic panel. The
	 * static import method creates its own instance instead of using this one.
	 */
	private ConvSapExt sapExt;
	/**
	 * Built from the login fields on each connection test. It is handed to the event lookup and to
	 * the automatic import.
	 */
	private LoginInfo loginInfo;
	private FilterInfo filterInfo;

	private BaseTextField filterJobName;
	private BaseTextField filterJobCount;
	private BaseTextField filterUserName;
	private BaseDateRange dateRange;
	private BaseComboBox filterEventList;
	private BaseCheckBox filterStatusScheduled;
	private BaseCheckBox filterStatusActive;
	private BaseCheckBox filterStatusReleased;
	private BaseCheckBox filterStatusFinished;
	/**
	 * Explanatory text shown only while the finished-status checkbox reports a true validity
	 * value.
	 */
	private JTextArea finshedStatusWarning;
	private BaseCheckBox filterStatusReady;
	private BaseCheckBox filterStatusCanceled;
	private BaseSection filterFieldsSection;
	private BaseRadioButton filterEvent;
	private BaseRadioButton filterFromToDate;
	private BaseField filterEventListField;

	/**
	 * Shared between the import thread and the polling caller; it is volatile so the caller sees
	 * the worker's write. performDataImport sets it true, and handleSapExtException sets it false,
	 * which ends both wait loops and turns the result into FAILURE.
	 */
	private static volatile boolean rc;


	public DataImportSAP()
	{
		ArrayList<Component> componentList = new ArrayList<Component>();
		// The test-connection button starts disabled. The section's validity listener below
		// enables it only when the login data is valid and automatic mode is chosen.
		final BaseButton button = ButtonFactory.createButton(ButtonFactory.ButtonType.TEST_CONNECTION, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				testConnection(true);
			}
		});
		button.setEnabled(false);
		componentList.add(button);

		// Fills the importPanel field inherited from the superclass. getNextPanel returns that
		// field for the DATA_IMPORT step.
		importPanel = new BaseContentPanel(
							new BaseTitlePanel(
									TextManager.instance().get("DATA_IMPORT_TITLE_SAP")),
							new BaseFooterPanel("",componentList));

		section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"))
		{
			@Override
			public boolean isValid()
			{
				// Manual mode needs no login data, so the section is valid as soon as manual is
				// chosen; otherwise all five login fields must pass their not-empty validators.
				return manualCollection.isSelected() ||
						hostNameField.isValid() && systemNumberField.isValid() && userNameField.isValid() &&
						clientNumberField.isValid() && passwordField.isValid();
			}
		};

		section.addValidityListener(new ValidityListener()
		{
			@Override
			public void validityActionPerformed(ConversionEvent e)
			{
				button.setEnabled(e.getValue() && automaticCollection.isSelected());
			}
		});

		BaseButtonGroup dataCollectionGroup = new BaseButtonGroup();
		SettingsTable settings = SettingsTable.instance();

		automaticCollection = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_AUTOMATIC"));
		automaticCollection.addActionListener(this);
		dataCollectionGroup.add(automaticCollection);

		// The localized description takes three format arguments, each filled with a line break.
		String strAutomaticImport = String.format(
				TextManager.instance().get("SAP_DATA_IMPORT_AUTOMATIC_DESCRIPTION"), "\n", "\n", "\n");
		section.addField(new BaseField(automaticCollection, null, strAutomaticImport));

		// Host, system number, client number and user name are pre-filled from the last values
		// saved by a successful connection test. The password is never saved and always starts
		// empty.
		hostName = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_HOSTNAME),
									new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
		hostNameField = new BaseField(hostName, TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_HOSTNAME"),
										true, 17, TextManager.instance().get("SAP_HOST_NAME_DESCRIPTION"));
		hostNameField.setTooltip(TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_HOSTNAME"));
		section.addField(hostNameField);

		systemNumber = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_SYSTEM_NUMBER),
										new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY) );
		systemNumberField = new BaseField(systemNumber,
				TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_SYSTEM_NUMBER"),
				true, 17, TextManager.instance().get("SAP_SYSTEM_NUMBER_DESCRIPTION"));
		section.addField(systemNumberField);

		clientNumber = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_CLIENT_NUMBER),
										new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY) );
		clientNumberField = new BaseField(clientNumber,
				TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_CLIENT_NUMBER"),
				true, 17, TextManager.instance().get("SAP_CLIENT_NUMBER_DESCRIPTION"));
		section.addField(clientNumberField);

		userName = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_USERNAME),
									new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
		userNameField = new BaseField(userName, TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_USERNAME"),
									true, 17, TextManager.instance().get("SAP_USER_NAME_DESCRIPTION"));
		userNameField.setTooltip(TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_USERNAME"));
		section.addField(userNameField);

		password = new BasePasswordField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
		passwordField = new BaseField(password, TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_PASSWORD"),
									true, 17, TextManager.instance().get("SAP_PASSWORD_DESCRIPTION"));
		passwordField.setTooltip("Password");
		section.addField(passwordField);

		manualCollection = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_MANUAL"));
		manualCollection.addActionListener(this);

		dataCollectionGroup.add(manualCollection);
		String strManualImport = String.format(
				TextManager.instance().get("SAP_DATA_IMPORT_MANUAL_DESCRIPTION"), "\n", "\n", "\n");
		section.addField(new BaseField(manualCollection, null, strManualImport));

		//restore the last used import type
		String importType = settings.getProperty(SettingsStringKeys.SAP_DATA_IMPORT_TYPE, "AUTOMATIC");
		if( importType.equals("MANUAL") ) {
			manualCollection.doClick();
		} else {
			automaticCollection.doClick();
		}

		// The section must be added before buildContentPanel lays out the panel.
		importPanel.addSection(section);
		importPanel.buildContentPanel();
	}

	@Override
	public boolean eligibleForNext()
	{
		return eligibleForNext;
	}

	@Override
	public Component getDefaultFocusedComponent()
	{
		// On the manual panel, and before the first Next, no component is focused.
		switch (importPanels)
		{
			case DATA_IMPORT:
				return automaticCollection.isSelected() ? automaticCollection.getComponent() : manualCollection.getComponent();
			case AUTOMATIC_DATA_IMPORT:
				return filterJobName.getComponent();
			default:
				return null;
		}
	}

	/**
	 * Checks that the SAP JCo library is on the classpath, then tries a connection with the
	 * entered login data. With alert true the outcome is shown in a dialog. With alert false the
	 * alert manager is reset and given the message, which is empty on success; getNextPanel shows
	 * those messages when the test fails. Returns whether both steps succeeded.
	 */
	private boolean testConnection(boolean alert)
	{
		boolean success = true;
		String message = "";
		try {
			// Only loads the class by name. If it is missing, the connection attempt is skipped
			// and the help text is used as the failure message.
			Class.forName("com.sap.conn.jco.JCoContext" );
		} catch (ClassNotFoundException e) {
			message = TextManager.instance().get("DATA_IMPORT_SAPJCO_NOT_EXIST") + "\n" +
					TextManager.instance().get("DATA_IMPORT_REFERENCE_TO_HELP");
			success = false;
		}

		if(success)
		{
			// Replaces loginInfo even if the test below fails, so later steps see the newest
			// entered values.
			loginInfo = new LoginInfo();
			loginInfo.set_hostName(hostName.getText());
			loginInfo.set_systemNumber(systemNumber.getText());
			loginInfo.set_userName(userName.getText());
			loginInfo.set_clientNumber(clientNumber.getText());
			loginInfo.set_password(password.getText());

			try
			{
				boolean trace = SettingsTable.instance().getProperty(SettingsBooleanKeys.SAP_AUTOMATIC_IMPORT_TRACE);
				// Whether the extractor traces is a user setting, and its trace output goes to the
				// logs directory.
				sapExt = new ConvSapExt(trace, Globs.LOGS_DIR);

				sapExt.testConnection(loginInfo);

				//Save last used
				SettingsTable settings = SettingsTable.instance();
				settings.setProperty(SettingsStringKeys.SAP_LOGIN_HOSTNAME, loginInfo.get_hostName());
				settings.setProperty(SettingsStringKeys.SAP_LOGIN_SYSTEM_NUMBER, loginInfo.get_systemNumber());
				settings.setProperty(SettingsStringKeys.SAP_LOGIN_CLIENT_NUMBER, loginInfo.get_clientNumber());
				settings.setProperty(SettingsStringKeys.SAP_LOGIN_USERNAME, loginInfo.get_userName());
				settings.setProperty(SettingsStringKeys.SAP_DATA_IMPORT_TYPE, "AUTOMATIC");
			}
			catch (SapExtException e)
			{
				message = "Error: " + e.getLocalizedMessage();
				ExceptionHandler.writeToExceptionFile(e);
				success = false;
			}
			catch (Error e)
			{
				message = "Error: " + e.getLocalizedMessage();
				ExceptionHandler.writeToExceptionFile(e.getLocalizedMessage());
				success = false;
			}
		}

		if(alert)
		{
			if (success)
			{
				BaseMessageDialog.showMessageDialog(TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_TITLE"),
						TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_SUCCESS"), BaseMessageDialog.TYPE.SUCCESS_MESSAGE);
			}
			else
			{
				BaseMessageDialog.showMessageDialog(TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_TITLE"),
						TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_FAILURE"), BaseMessageDialog.TYPE.ERROR_MESSAGE, message);
			}
		}
		else
		{
			ProcessAlertsManager.instance().init();
			ProcessAlertsManager.instance().addMessage(message);
		}

		return success;
	}

	/**
	 * Handles clicks on both mode radio buttons. Login fields are editable only in automatic mode.
	 * Firing the section's validity event updates the test button through the listener set in the
	 * constructor.
	 */
	public void actionPerformed(ActionEvent e)
	{
		setAutomaticEnabled(automaticCollection.isSelected());
		section.fireValidityEvent(section.isValid());
	}

	private void setAutomaticEnabled(boolean b)
	{
		hostNameField.setEnabled(b);
		systemNumberField.setEnabled(b);
		userNameField.setEnabled(b);
		clientNumberField.setEnabled(b);
		passwordField.setEnabled(b);
	}

	public DataImportVendor.ImportPosition getImportPosition()
	{
		// The two sub-panels count as the end of the SAP import, and everything before them as the
		// start.
		switch(importPanels)
		{
			case DATA_IMPORT:
			case DEFAULT:
				return ImportPosition.START;
			default:
				return ImportPosition.END;
		}
	}

	/**
	 * Advances the step state. DEFAULT goes to DATA_IMPORT and returns the first panel. From
	 * DATA_IMPORT, automatic mode first runs a silent connection test: on success it moves to the
	 * filter panel, and on failure it stays put, shows the collected alert messages and returns
	 * null with eligibleForNext cleared. Manual mode moves to the file-list panel. From either
	 * sub-panel it returns null, meaning there is no further SAP panel.
	 */
	public BaseContentPanel getNextPanel()
	{
		BaseContentPanel toRet = null;
		switch(importPanels)
		{
			case DATA_IMPORT:
				if(automaticCollection.isSelected())
				{
					if(testConnection(false))
					{
						eligibleForNext = true;
						importPanels = ImportPanels.AUTOMATIC_DATA_IMPORT;
						toRet = getAutomaticImportPanel();
					}
					else
					{
						BaseMessageDialog.showMessageDialog("SAP Connection", "Connection failed",
								BaseMessageDialog.TYPE.ERROR_MESSAGE, ProcessAlertsManager.instance().getMessages());
						eligibleForNext = false;
					}
				}
				else
				{
					importPanels = ImportPanels.MANUAL_DATA_IMPORT;
					toRet = getManualImportPanel();
				}

				break;
			case AUTOMATIC_DATA_IMPORT:
			case MANUAL_DATA_IMPORT:
				toRet = null;
				break;
			default:
				importPanels = ImportPanels.DATA_IMPORT;
				toRet = importPanel;
				break;
		}
		return toRet;
	}

	/**
	 * From a sub-panel it goes back to the first panel. From the first panel it returns null,
	 * leaving the SAP step, and re-allows Next. In DEFAULT it does nothing.
	 */
	public BaseContentPanel getPrevPanel()
	{
		BaseContentPanel toRet = null;
		switch(importPanels)
		{
			case DATA_IMPORT:
				eligibleForNext = true;
				toRet = null;
				break;
			case AUTOMATIC_DATA_IMPORT:
			case MANUAL_DATA_IMPORT:
				importPanels = ImportPanels.DATA_IMPORT;
				toRet = importPanel;
				break;
			default:
				break;
		}
		return toRet;
	}

	/**
	 * Builds the filter panel once. On every call it refreshes the event list from SAP, re-checks
	 * the filter section's validity and selects the date-range filter again. It relies on sapExt
	 * and loginInfo from the successful testConnection that getNextPanel performs just before
	 * calling it.
	 */
	private BaseContentPanel getAutomaticImportPanel()
	{
		if (automaticPanel == null)
		{
			automaticPanel = new BaseContentPanel(new BaseTitlePanel(
					TextManager.instance().get("DATA_IMPORT_AUTOMATIC"),
					TextManager.instance().get("DATA_IMPORT_FILTER_INSTRUCTION")));

			filterFieldsSection = new BaseSection(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_GENERAL_SECTION_TITLE"))
			{
				@Override
				public boolean isValid()
				{
					// Job name and user name must pass the SAP not-empty validator. Job count is
					// optional and is not checked.
					return filterJobName.isValid() && filterUserName.isValid();
				}
			};

			filterJobName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY_SAP));
			filterFieldsSection.addField(new BaseField(filterJobName,
					TextManager.instance().get("DATA_IMPORT_SAP_FILTER_JOBNAME"), true));

			filterUserName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY_SAP));
			BaseField filterUserNameField = new BaseField(filterUserName,
					TextManager.instance().get("DATA_IMPORT_SAP_FILTER_USERNAME"), true);
			filterUserNameField.setTooltip(TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_USERNAME"));
			filterFieldsSection.addField(filterUserNameField);

			filterJobCount = new BaseTextField();
			filterFieldsSection.addField(new BaseField(filterJobCount, TextManager.instance().get("DATA_IMPORT_SAP_FILTER_JOB_COUNT")));

			BaseButtonGroup buttonsGroup = new BaseButtonGroup();

			filterFromToDate = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_FROM_TO_DATE"));
			// The two radio buttons switch between the date range and the event list, so only the
			// matching input is editable.
			filterFromToDate.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					filterEventListField.setEnabled(false);
					dateRange.setEnabled(true);
				}
			});
			buttonsGroup.add(filterFromToDate);

			BaseField filterFromToDateField = new BaseField(filterFromToDate);
			filterFromToDateField.fillFieldSize(true);
			filterFieldsSection.addField(filterFromToDateField);

			dateRange = new BaseDateRange();
			BaseField dateRangeField = new BaseField(dateRange, 17);
			dateRangeField.fillFieldSize(true);
			filterFieldsSection.addField(dateRangeField);

			filterEvent = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_AFTER_EVENT"));
			filterEvent.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					filterEventListField.setEnabled(true);
					dateRange.setEnabled(false);
				}
			});
			buttonsGroup.add(filterEvent);

			BaseField filterEventField = new BaseField(filterEvent);
			filterEventField.fillFieldSize(true);
			filterFieldsSection.addField(filterEventField);

			// Starts with no entries and a default prompt text. The list is filled from SAP below
			// and stays editable, so an event name can also be typed in.
			filterEventList = new BaseComboBox(new Object[0], TextManager.instance().get("DATA_IMPORT_SAP_FILTER_AFTER_EVENT_LIST_DEFAULT"));
			filterEventList.disableValidityLook(true);
			filterEventList.setEditable(true);

			filterEventListField = new BaseField(filterEventList, 17);
			filterEventListField.fillFieldSize(true);
			filterFieldsSection.addField(filterEventListField);

			automaticPanel.addSection(filterFieldsSection);

			//Add status section
			BaseSection statusSection = new BaseSection(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUSES_SECTION_TITLE"))
			{
				// Status checkboxes are all optional, so this section is always valid.
				@Override
				public boolean isValid()
				{
					return true;
				}
			};

			filterStatusScheduled  = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_SCHEDULED"));
			statusSection.addField(new BaseField(filterStatusScheduled));

			filterStatusActive =  new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_ACTIVE"));
			statusSection.addField(new BaseField(filterStatusActive));

			filterStatusReleased =  new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_RELEASED"));
			statusSection.addField(new BaseField(filterStatusReleased));

			filterStatusReady =  new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_READY"));
			statusSection.addField(new BaseField(filterStatusReady));

			filterStatusCanceled =  new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_CANCELED"));
			statusSection.addField(new BaseField(filterStatusCanceled));

			filterStatusFinished = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_FINISHED"));
			statusSection.addField(new BaseField(filterStatusFinished));

			//Add warning text area for filter by finished status
			finshedStatusWarning = new JTextArea(String.format(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_FINISHED_WARNING"),"\n"));
			finshedStatusWarning.setEditable(false);
			finshedStatusWarning.setFont(FlowGlobals.FONT_STYLE_REGULAR);
			finshedStatusWarning.setForeground(FlowGlobals.ConversionBlue);
			finshedStatusWarning.setVisible(false);
			finshedStatusWarning.setBackground(null);

			filterStatusFinished.addValidityListener(new ValidityListener()
			{
				@Override
				public void validityActionPerformed(ConversionEvent e)
				{
					finshedStatusWarning.setVisible(e.getValue());
				}
			});
			statusSection.addField(new BaseField(new BaseComponentWrapper(finshedStatusWarning)));

			automaticPanel.addSection(statusSection);
			automaticPanel.buildContentPanel();
		}

		//Get events list
		ArrayList<String> events = new ArrayList<String>();
		// If the lookup fails, the error is only logged and the combo box keeps whatever entries
		// it had before.
		try
		{
			events = sapExt.getEventNames(loginInfo);
			filterEventList.updateData(events.toArray());
		}
		catch (SapExtException e)
		{
			ConversionLogger.getLogger().info(e.getLocalizedMessage());
		}

		filterFieldsSection.setValid(filterFieldsSection.isValid());

		//default selection: filter by date range
		filterFromToDate.doClick();

		return automaticPanel;
	}

	/**
	 * Builds the manual file-list panel once and returns the same instance afterwards, so rows
	 * added earlier stay in the list.
	 */
	private BaseContentPanel getManualImportPanel()
	{
		if(manualPanel == null)
		{
			final JPanel dataPanel = new JPanel();
			dataPanel.setLayout(new BorderLayout());
			dataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			model = new BaseTableModel(new String[][] {}, new String[] { "File name", "File Path" });
			model.addTableModelListener(new TableModelListener()
			{
				@Override
				public void tableChanged(TableModelEvent e)
				{
					// The manual panel is valid only while at least one file is listed.
					manualPanel.setValid(model.getRowCount() > 0);
				}
			});

			final BaseFilterableTable baseFilterableTable = new BaseFilterableTable();
			baseFilterableTable.setModel(model);
			baseFilterableTable.setColumnWidth(0, 200);

			BaseTableToolbar filtersToolbar = new BaseTableToolbar();
			BaseButton add = ButtonFactory.createButton(ButtonFactory.ButtonType.ADD);

			add.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					BaseTextField tmp = new BaseTextField();
					tmp.getComponent().setName("SAP Data");
					// Opens a file chooser limited to XML into a scratch text field. The selected
					// paths come back joined with semicolons.
					GlobalFunctions.browseClick((JTextField) tmp.getComponent(), new String[]{"XML"}, true);

					// If the chooser returns an empty text, split yields one empty element and a
					// row with empty values is added. The copy step skips such a row because its
					// file name is empty.
					String[] files = tmp.getText().split(";");

					for(int index = 0; index < files.length; ++index){
						// The name column is the text after the last separator. For example, with
						// a backslash separator, the path C:\in\jobs.xml gives jobs.xml, and a
						// path with no separator is kept whole because lastIndexOf returns -1.
						model.addRow(new String[]{files[index].substring(files[index].lastIndexOf(Globs.DIRSEP)+1), files[index]});
					}
				}
			});
			add.setEnabled(true);
			filtersToolbar.add(add);
			filtersToolbar.add(Box.createRigidArea(new Dimension(5, 0)));

			final BaseButton delete = ButtonFactory.createButton(ButtonFactory.ButtonType.DELETE);
			delete.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Removes the currently selected row. Delete is enabled only while a row is
					// selected, as set by the selection listener below.
					baseFilterableTable.removeRow(baseFilterableTable.getSelectedRowIndex());
				}
			});
			filtersToolbar.add(delete);
			filtersToolbar.add(Box.createRigidArea(new Dimension(5, 0)));

			baseFilterableTable.addSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					delete.setEnabled(baseFilterableTable.getSelectedRowIndex() > -1);
				}
			});

			BaseExtendedTable filtersList = new BaseExtendedTable(baseFilterableTable, filtersToolbar, null);

			this.manualPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_MANUAL")));

			dataPanel.add(filtersList.getComponent());

			manualPanel.setContentPanel(dataPanel);
		}

		return manualPanel;
	}

	/**
	 * Starts the import for the sub-panel the wizard ended on. Automatic mode turns the filter
	 * inputs into a FilterInfo and runs the threaded extraction. Manual mode copies the listed
	 * paths. Any other state returns FAILURE without doing anything.
	 */
	@Override
	public FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar)
	{
		switch (importPanels)
		{
			case AUTOMATIC_DATA_IMPORT:
			{
				filterInfo = new FilterInfo();
				filterInfo.set_jobName(filterJobName.getText());
				filterInfo.set_jobCount(filterJobCount.getText());
				filterInfo.set_user(filterUserName.getText());

				if(filterFromToDate.isSelected())
				{
					Date from = dateRange.getFromDate();
					Date to = dateRange.getToDate();
					if(from != null)
					{
						// Dates are passed as year, month and day digits with no separators, as
						// the yyyyMMdd pattern gives. A missing end of the range is left unset.
						filterInfo.set_fromDate(new SimpleDateFormat("yyyyMMdd").format(from));
					}
					if(to != null)
					{
						filterInfo.set_toDate(new SimpleDateFormat("yyyyMMdd").format(to));
					}
				}
				else
				{
					// In event mode the selected or typed combo value is sent as the event name.
					filterInfo.set_afterEvent(filterEventList.getSelectedItem().toString());
				}

				// Each chosen status is sent as "X", and each unchosen one as an empty string.
				filterInfo.set_statusScheduled(filterStatusScheduled.isSelected() ? "X" : "");
				filterInfo.set_statusActive(filterStatusActive.isSelected() ? "X" : "");
				filterInfo.set_statusReleased(filterStatusReleased.isSelected() ? "X" : "");
				filterInfo.set_statusCanceled(filterStatusCanceled.isSelected() ? "X" : "");
				filterInfo.set_statusReady(filterStatusReady.isSelected() ? "X" : "");
				filterInfo.set_statusFinished(filterStatusFinished.isSelected() ? "X" : "");

				// The folder path is concatenated directly, so it must end with a separator. With
				// vendor name Sap and folder out/, the output file is out/SapData-1.xml.
				String dataFile = String.format("%sData-%d.xml", Params.instance().getVendorName(), 1);
				filterInfo.set_outputFile(String.format("%s%s", destinationFolderPath, dataFile));

				return performDataImport(loginInfo, filterInfo, progressBar);
			}
			case MANUAL_DATA_IMPORT:
				ArrayList<String> files = new ArrayList<String>();

				for(int index = 0; index < model.getRowCount(); ++index){
					files.add(model.getValueAt(index, 1).toString());
				}
				return performDataImport(destinationFolderPath, files, progressBar);

		}

		return FlowGlobals.COMPLETION_MODE.FAILURE;
	}

	/**
	 * Runs ConvSapExt.getData on a new thread and polls it from the calling thread. It first waits
	 * until the job total is known or the thread has ended, then updates the progress bar every
	 * 100 ms until the extracted count reaches the total. Cancelling stops the thread and returns
	 * ABORTED. An extractor exception sets rc false and ends with FAILURE. It uses its own
	 * ConvSapExt, so it only needs the login and filter data it is given.
	 */
	public static FlowGlobals.COMPLETION_MODE performDataImport(LoginInfo loginInfo, FilterInfo filterInfo, BaseProgressBar progressBar)
	{
		rc = true;

		boolean trace = SettingsTable.instance().getProperty(SettingsBooleanKeys.SAP_AUTOMATIC_IMPORT_TRACE);
		final ConvSapExt sapExt = new ConvSapExt(trace, Globs.LOGS_DIR);
		Thread getJobsData = new Thread()
		{
			public void run()
			{
				try
				{
					sapExt.getData(loginInfo, filterInfo);
				}
				catch (SapExtException e)
				{
					handleSapExtException(e);
				}
			}
		};
		getJobsData.start();

		if(progressBar != null) {
			progressBar.setLabel(TextManager.instance().get("DATA_IMPORT_SAP_PROGRESS_MESSAGE_CONNECTING"));
		}

		// Wait for total number of jobs
		while(rc)
		{
			try
			{
				Thread.sleep(0);
			}
			catch (InterruptedException e)
			{
				ExceptionHandler.writeToExceptionFile(e);
			}

			if(sapExt.getTotalNumberOfJobs() > 0 || !getJobsData.isAlive()) {
				break;
			}
		}

		if(progressBar != null) {
			progressBar.setProgressMax(sapExt.getTotalNumberOfJobs());
		}

		// Wait for jobs to be extracted
		while(rc)
		{
			if(progressBar != null)
			{
				// Cancellation is noticed only when a progress bar is supplied. Without one, the
				// loop waits for extraction to finish.
				if(progressBar.isCancelled())
				{
					getJobsData.stop();
					return FlowGlobals.COMPLETION_MODE.ABORTED;
				}

				int extractedJobsCount = sapExt.getNumberOfJobsExtractedSoFar();
				// For example, with 3 of 5 jobs extracted, the label is filled with 3 and 5 and
				// the bar value becomes 3 out of the maximum of 5 set above.
				progressBar.setLabel(
						String.format(TextManager.instance().get("DATA_IMPORT_SAP_PROGRESS_MESSAGE_EXTRACTING_FORMAT"),
								extractedJobsCount, sapExt.getTotalNumberOfJobs()));
				progressBar.setProgressValue(extractedJobsCount);
			}

			if(sapExt.getNumberOfJobsExtractedSoFar() == sapExt.getTotalNumberOfJobs()) {
				break;
			}

			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		// The join runs only if no extractor exception occurred, so the worker has finished
		// writing before SUCCESS is returned.
		if(rc)
		{
			try
			{
				getJobsData.join();
			}
			catch (InterruptedException e)
			{
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		return rc ? FlowGlobals.COMPLETION_MODE.SUCCESS : FlowGlobals.COMPLETION_MODE.FAILURE;
	}

	/**
	 * Called on the worker thread. It logs the failure, queues its message for the user and clears
	 * rc so the polling loops in the caller stop.
	 */
	private static void handleSapExtException(SapExtException e)
	{
		ExceptionHandler.writeToExceptionFile(e);
		ProcessAlertsManager.instance().addMessage(e.getMessage());
		rc = false;
	}

	/**
	 * Copies each listed file into the destination folder as vendor-named Data-N.xml, numbered by
	 * list position from 0. The result is SUCCESS if at least one copy worked, even if others
	 * failed. An empty list, or a list where every copy failed, gives FAILURE, and cancelling
	 * gives ABORTED. Copy errors only add alert messages and do not stop the loop.
	 */
	public static FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, ArrayList<String> filesPath, BaseProgressBar progressBar)
	{
		FlowGlobals.COMPLETION_MODE toRet = FlowGlobals.COMPLETION_MODE.FAILURE;

		if(progressBar != null)
		{
			progressBar.setProgressMax(filesPath.size());
		}

		for(int index = 0; index < filesPath.size(); ++index)
		{
			File sourceFile = new File(filesPath.get(index));

			if(progressBar != null)
			{
				progressBar.setLabel(String.format(TextManager.instance().get("DATA_IMPORT_SAP_PROGRESS_MESSAGE_MANUAL_FORMAT"),
						sourceFile.getName()));
				// The bar value is the index before this file is copied. For example, while the
				// second of three files is copied, it shows 1 of 3.
				progressBar.setProgressValue(index);

				// Cancellation is checked before the current file is copied, so that file and all
				// later ones are skipped.
				if(progressBar.isCancelled())
				{
					toRet = FlowGlobals.COMPLETION_MODE.ABORTED;
					break;
				}
			}

			// The index comes from the list, not a count of copied files, so a skipped row leaves
			// a gap. For example, if row 0 is empty, the first written file is named Data-1.xml.
			String dataFile = String.format("%sData-%d.xml", Params.instance().getVendorName(), index);
			// Rows with an empty path have an empty file name and are not copied.
			if( !sourceFile.getName().isEmpty() )
			{
				File destinationFile = new File(String.format("%s%s", destinationFolderPath, dataFile));

				// Copy file from source to destination
				try
				{
					FileFunctions.copyFile(sourceFile, destinationFile);
					toRet = FlowGlobals.COMPLETION_MODE.SUCCESS;
				}
				catch (IOException e)
				{
					ProcessAlertsManager.instance().addMessage(String.format(
							TextManager.instance().get("DATA_IMPORT_COPY_FILE_ERROR_FORMAT"), sourceFile.toString(), destinationFile.toString()));
				}
				finally
				{
					sourceFile = null;
					destinationFile = null;
				}
			}
		}

		return toRet;
	}

	@Override
	public String getHelpTitle()
	{
		// Returns the help topic key for the current step. Before the first Next it returns an
		// empty string.
		switch(importPanels)
		{
			case DATA_IMPORT:
				return "LOAD_DATA_SAP_MANUAL_OR_AUTOMATIC";
			case AUTOMATIC_DATA_IMPORT:
				return "LOAD_DATA_SAP_AUTOMATIC";
			case MANUAL_DATA_IMPORT:
				return "LOAD_DATA_SAP_MANUAL";
			default:
				return "";
		}
	}

	/**
	 * Dumps the entered settings as component-name=value lines for the chosen mode. Automatic mode
	 * lists the login fields without the password, then the filters, with statuses as "X" or
	 * empty. Manual mode writes the file table's rows as one string. The automatic branch reads
	 * the filter fields, which exist only after the automatic panel has been built.
	 */
	public String getFieldsData()
	{
		StringBuilder stringBuilder = new StringBuilder();
		if( automaticCollection.isSelected() )
		{
			stringBuilder.append(hostName.getComponent().getName() + "=" + hostName.getText() + "\n");
			stringBuilder.append(systemNumber.getComponent().getName() + "=" + systemNumber.getText() + "\n");
			stringBuilder.append(userName.getComponent().getName() + "=" + userName.getText() + "\n");
			stringBuilder.append(clientNumber.getComponent().getName() + "=" + clientNumber.getText() + "\n");

			//Filtering fields
			stringBuilder.append(filterJobName.getComponent().getName() + "=" + filterJobName.getText() + "\n");
			stringBuilder.append(filterJobCount.getComponent().getName() + "=" + filterJobCount.getText() + "\n");
			stringBuilder.append(filterUserName.getComponent().getName() + "=" + filterUserName.getText() + "\n");

			// Only the active filter mode is written: either the from and to dates, each present
			// only if set, or the selected event.
			if(filterFromToDate.isSelected())
			{
				Date from = dateRange.getFromDate();
				Date to = dateRange.getToDate();
				if (from != null) {
					stringBuilder.append(filterFromToDate.getComponent().getName() + " From=" + new SimpleDateFormat("yyyyMMdd").format(from) + "\n");
				}
				if (to != null) {
					stringBuilder.append(filterFromToDate.getComponent().getName() + " To=" + new SimpleDateFormat("yyyyMMdd").format(to) + "\n");
				}
			}
			else
			{
				stringBuilder.append(filterEventList.getComponent().getName() + "=" + filterEventList.getSelectedItem().toString() + "\n");
			}

			stringBuilder.append(filterStatusScheduled.getComponent().getName() + "=" + (filterStatusScheduled.isSelected() ? "X" : "") + "\n");
			stringBuilder.append(filterStatusActive.getComponent().getName() + "=" + (filterStatusActive.isSelected() ? "X" : "") + "\n");
			stringBuilder.append(filterStatusReleased.getComponent().getName() + "=" + (filterStatusReleased.isSelected() ? "X" : "") + "\n");
			stringBuilder.append(filterStatusCanceled.getComponent().getName() + "=" + (filterStatusCanceled.isSelected() ? "X" : "") + "\n");
			stringBuilder.append(filterStatusReady.getComponent().getName() + "=" + (filterStatusReady.isSelected() ? "X" : "") + "\n");
			stringBuilder.append(filterStatusFinished.getComponent().getName() + "=" + (filterStatusFinished.isSelected() ? "X" : "") + "\n");
		}
		else
		{
			//list of selected files
			stringBuilder.append(model.getDataVector().toString() + "\n");
		}
		return stringBuilder.toString();
	}
}
