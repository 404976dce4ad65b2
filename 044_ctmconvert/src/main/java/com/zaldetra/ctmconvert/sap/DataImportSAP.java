/*
 * Drives a two-step wizard for importing SAP job data, plus a static path that copies job files
 * the user supplies. The login panel, built in the constructor, collects connection details, and
 * testConnection checks them through ConvSapExt, storing the resulting loginInfo and sapExt. The
 * filter panel, built lazily by getAutomaticImportPanel, reuses that sapExt and loginInfo to list
 * event names. The instance performDataImport then turns the filter choices into a FilterInfo and
 * hands it to the static extractor, which polls a worker thread for progress. importPanels records
 * which panel is showing and is moved only by getNextPanel and getPrevPanel, so a connection test
 * must succeed before the filter panel is built.
 */
package com.zaldetra.ctmconvert.sap;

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
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.sapextractor.ConvSapExt;
import com.zaldetra.ctmconvert.sapextractor.FilterInfo;
import com.zaldetra.ctmconvert.sapextractor.LoginInfo;
import com.zaldetra.ctmconvert.sapextractor.SapExtException;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Acts as its own ActionListener, registered only on automaticCollection, so toggling that radio
 * button enables or disables the login fields and re-fires the section's validity.
 */
public class DataImportSAP extends DataImportVendor implements ActionListener {

    /**
     * DEFAULT means no panel has been shown yet, DATA_IMPORT is the login panel and
     * AUTOMATIC_DATA_IMPORT is the filter panel; getNextPanel moves forward through these states
     * and getPrevPanel moves back.
     */
    public enum ImportPanels {
        DATA_IMPORT,
        AUTOMATIC_DATA_IMPORT,
        DEFAULT
    }

    /**
     * Current wizard position; the constructor starts it at DEFAULT, and the focus, position and
     * help-title lookups all switch on it.
     */
    protected ImportPanels importPanels;

    /**
     * The only button in dataCollectionGroup; the test button is enabled only while it is selected
     * and the login section is valid.
     */
    private BaseRadioButton     automaticCollection;

    /**
     * Each login text field is paired with a BaseField wrapper that carries its label, description
     * and enabled state, and the section's validity is read from those wrappers.
     */
    private BaseTextField       hostName;
    private BaseField           hostNameField;
    private BaseTextField       systemNumber;
    private BaseField           systemNumberField;
    private BaseTextField       userName;
    private BaseField           userNameField;
    private BaseTextField       clientNumber;
    private BaseField           clientNumberField;
    private BasePasswordField   password;
    private BaseField           passwordField;
    /**
     * Login section whose isValid override combines the five wrapped login fields.
     */
    private BaseSection         section;

    /**
     * Filter panel, created on the first call to getAutomaticImportPanel and reused after that.
     */
    protected BaseContentPanel  automaticPanel;
    /**
     * Cleared when the connection test run on Next fails; set again by a successful test or by
     * going back from the login panel.
     */
    protected boolean           eligibleForNext;
    /**
     * Replaced on every testConnection attempt; getAutomaticImportPanel reads the event names
     * through the most recent one.
     */
    private ConvSapExt          sapExt;
    /**
     * Rebuilt from the login fields on every test; the filter panel and the instance
     * performDataImport both pass it on to the extractor.
     */
    private LoginInfo           loginInfo;

    private BaseTextField       filterJobName;
    private BaseTextField       filterJobCount;
    private BaseTextField       filterUserName;
    private BaseDateRange       dateRange;
    private BaseComboBox        filterEventList;
    private BaseCheckBox        filterStatusScheduled;
    private BaseCheckBox        filterStatusActive;
    private BaseCheckBox        filterStatusReleased;
    private BaseCheckBox        filterStatusFinished;
    /**
     * Read-only note that is visible only while the Finished status checkbox is checked.
     */
    private JTextArea           finshedStatusWarning;
    private BaseCheckBox        filterStatusReady;
    private BaseCheckBox        filterStatusCanceled;
    private BaseSection         filterFieldsSection;
    /**
     * When this radio button is selected, the date range is used for filtering; otherwise the
     * event chosen in filterEventList is used.
     */
    private BaseRadioButton     filterFromToDate;
    private BaseField           filterEventListField;
    /**
     * Shared by the extraction worker thread and the polling thread: it is set true at the start
     * of each run and cleared by handleSapExtException. It is volatile so the polling loops see
     * the worker's write.
     */
    private static volatile boolean rc;

    /**
     * Builds the login panel only; the filter panel waits until a connection test has succeeded.
     */
    public DataImportSAP() {
        eligibleForNext = true;
        importPanels = ImportPanels.DEFAULT;

        ArrayList<Component> componentList = new ArrayList<>();
        // Runs testConnection with dialogs turned on; the button starts disabled and is then
        // driven by the validity listener below.
        final BaseButton button = ButtonFactory.createButton(ButtonFactory.ButtonType.TEST_CONNECTION, e -> testConnection(true));
        button.setEnabled(false);
        componentList.add(button);
        importPanel = new BaseContentPanel(
                new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_TITLE_SAP")),
                new BaseFooterPanel("", componentList));

        // The section is valid only when all five login fields are valid; the automatic radio
        // button is not part of the check.
        section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA")) {
            @Override
            public boolean isValid() {
                return hostNameField.isValid() &&
                       systemNumberField.isValid() &&
                       userNameField.isValid() &&
                       clientNumberField.isValid() &&
                       passwordField.isValid();
            }
        };

        // The button needs both a valid section and the automatic option selected, so
        // actionPerformed re-fires validity whenever that radio button changes.
        section.addValidityListener(e -> button.setEnabled(e.getValue() && automaticCollection.isSelected()));

        BaseButtonGroup dataCollectionGroup = new BaseButtonGroup();
        SettingsTable settings = SettingsTable.instance();

        ///////////////////////////////////////////////////////////////////////////////////////////
        //Automatic button and its description
        ///////////////////////////////////////////////////////////////////////////////////////////
        automaticCollection = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_AUTOMATIC"));
        automaticCollection.addActionListener(this);
        dataCollectionGroup.add(automaticCollection);
        // The description text must hold three format placeholders, each of which is filled with a
        // line break.
        String strAutomaticImport = String.format(TextManager.instance().get("SAP_DATA_IMPORT_AUTOMATIC_DESCRIPTION"), "\n", "\n", "\n");
        section.addField(new BaseField(automaticCollection, null, strAutomaticImport));

        ///////////////////////////////////////////////////////////////////////////////////////////
        //Host Name text box
        ///////////////////////////////////////////////////////////////////////////////////////////
        hostName = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_HOSTNAME), new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
        hostNameField = new BaseField(
                hostName, TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_HOSTNAME"),
                true, FlowGlobals.FIELD_PADDING, TextManager.instance().get("SAP_HOST_NAME_DESCRIPTION"));
        hostNameField.setTooltip(TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_HOSTNAME"));
        section.addField(hostNameField);
        ///////////////////////////////////////////////////////////////////////////////////////////
        //System Number text box
        ///////////////////////////////////////////////////////////////////////////////////////////
        systemNumber = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_SYSTEM_NUMBER), new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
        systemNumberField = new BaseField(
                systemNumber,
                TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_SYSTEM_NUMBER"),
                true, FlowGlobals.FIELD_PADDING, TextManager.instance().get("SAP_SYSTEM_NUMBER_DESCRIPTION"));
        section.addField(systemNumberField);
        ///////////////////////////////////////////////////////////////////////////////////////////
        //Client Number text box
        ///////////////////////////////////////////////////////////////////////////////////////////
        clientNumber = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_CLIENT_NUMBER), new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
        clientNumberField = new BaseField(
                clientNumber,
                TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_CLIENT_NUMBER"),
                true, FlowGlobals.FIELD_PADDING, TextManager.instance().get("SAP_CLIENT_NUMBER_DESCRIPTION"));
        section.addField(clientNumberField);
        ///////////////////////////////////////////////////////////////////////////////////////////
        //User name text box
        ///////////////////////////////////////////////////////////////////////////////////////////
        userName = new BaseTextField(settings.getProperty(SettingsStringKeys.SAP_LOGIN_USERNAME),
                new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
        userNameField = new BaseField(
                userName,
                TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_USERNAME"),
                true, FlowGlobals.FIELD_PADDING, TextManager.instance().get("SAP_USER_NAME_DESCRIPTION"));
        userNameField.setTooltip(TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_USERNAME"));
        section.addField(userNameField);
        ///////////////////////////////////////////////////////////////////////////////////////////
        //Password text box
        ///////////////////////////////////////////////////////////////////////////////////////////
        password = new BasePasswordField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
        passwordField = new BaseField(
                password,
                TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_PASSWORD"),
                true, FlowGlobals.FIELD_PADDING, TextManager.instance().get("SAP_PASSWORD_DESCRIPTION"));
        passwordField.setTooltip("Password");
        section.addField(passwordField);

        // Selecting the button through doClick fires actionPerformed, which enables the login
        // fields and fires a validity event, so the test button's state is set before the panel is
        // built.
        automaticCollection.doClick();
        importPanel.addSection(section);
        importPanel.buildContentPanel();
    }

    public boolean eligibleForNext() {
        return eligibleForNext;
    }

    /**
     * Returns null in the DEFAULT state. The filter case is safe to reach because the state
     * becomes AUTOMATIC_DATA_IMPORT only after getAutomaticImportPanel has created filterJobName.
     */
    public Component getDefaultFocusedComponent() {
        Component component;
        switch (importPanels) {
            case DATA_IMPORT:
                component = automaticCollection.getComponent();
                break;
            case AUTOMATIC_DATA_IMPORT:
                component = filterJobName.getComponent();
                break;
            default:
                component = null;
                break;
        }
        return component;
    }

    /**
     * Returns true only when the JCo class can be loaded and ConvSapExt.testConnection does not
     * throw. On success it saves the host, system number, client, user and the AUTOMATIC import
     * type to settings. With alert set to true, the result is shown in a dialog. With alert set to
     * false (the Next path), the message is placed in ProcessAlertsManager instead, and on success
     * that message is the empty string.
     */
    private boolean testConnection(boolean alert) {
        boolean success = true;
        String message = "";
        try {
            // Loading the class by name tests whether the SAP JCo library is on the classpath
            // without linking this class to it; if it is missing, no connection is attempted.
            Class.forName("com.sap.conn.jco.JCoContext");
        } catch(ClassNotFoundException e) {
            message = TextManager.instance().get("DATA_IMPORT_SAPJCO_NOT_EXIST") + "\n" + TextManager.instance().get("DATA_IMPORT_REFERENCE_TO_HELP");
            success = false;
        }
        if(success) {
            loginInfo = new LoginInfo();
            loginInfo.set_hostName(hostName.getText());
            loginInfo.set_systemNumber(systemNumber.getText());
            loginInfo.set_userName(userName.getText());
            loginInfo.set_clientNumber(clientNumber.getText());
            loginInfo.set_password(password.getText());
            try {
                // The trace setting is passed to ConvSapExt together with the logs directory.
                boolean trace = SettingsTable.instance().getProperty(SettingsBooleanKeys.SAP_AUTOMATIC_IMPORT_TRACE);
                sapExt = new ConvSapExt(trace, Globs.LOGS_DIR);
                // Settings are written only after this call returns, so a failed test leaves the
                // stored login values unchanged.
                sapExt.testConnection(loginInfo);
                SettingsTable settings = SettingsTable.instance();
                settings.setProperty( SettingsStringKeys.SAP_LOGIN_HOSTNAME, loginInfo.get_hostName());
                settings.setProperty( SettingsStringKeys.SAP_LOGIN_SYSTEM_NUMBER, loginInfo.get_systemNumber());
                settings.setProperty( SettingsStringKeys.SAP_LOGIN_CLIENT_NUMBER, loginInfo.get_clientNumber());
                settings.setProperty( SettingsStringKeys.SAP_LOGIN_USERNAME, loginInfo.get_userName());
                // Store data import type (manual/automatic)
                settings.setProperty(SettingsStringKeys.SAP_DATA_IMPORT_TYPE, "AUTOMATIC");
            } catch (SapExtException e) {
                // SapExtException is logged with the full exception, while the Error branch below
                // logs only the message text.
                message = "Error: " + e.getLocalizedMessage();
                ExceptionHandler.writeToExceptionFile(e);
                success = false;
            } catch (Error e) {
                message = "Error: " + e.getLocalizedMessage();
                ExceptionHandler.writeToExceptionFile(e.getLocalizedMessage());
                success = false;
            }
        }

        if (alert) {
            if (success) {
                BaseMessageDialog.showMessageDialog(TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_TITLE"),
                                                    TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_SUCCESS"),
                                                    BaseMessageDialog.TYPE.SUCCESS_MESSAGE);
            } else {
                BaseMessageDialog.showMessageDialog(TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_TITLE"),
                                                    TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_FAILURE"),
                                                    BaseMessageDialog.TYPE.ERROR_MESSAGE,
                                                    message);
            }
        }
        else { // called from Next pressed.
            // On the Next path the alert manager is initialised and given this attempt's message,
            // which getNextPanel then reads back through getMessages for its own failure dialog.
            ProcessAlertsManager.instance().init();
            ProcessAlertsManager.instance().addMessage(message);
        }
        return success;
    }

    /**
     * Fired only by automaticCollection, since that is the only component this object is
     * registered on.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        setAutomaticEnabled(automaticCollection.isSelected());
        // Re-firing validity makes the section's listener re-evaluate the test button against the
        // new selection.
        section.fireValidityEvent(section.isValid());
    }

    private void setAutomaticEnabled(boolean enabled){
        hostNameField.setEnabled(enabled);
        systemNumberField.setEnabled(enabled);
        userNameField.setEnabled(enabled);
        clientNumberField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
    }

    /**
     * DEFAULT and DATA_IMPORT map to START; only the filter panel maps to END.
     */
    public DataImportVendor.ImportPosition getImportPosition(){
        DataImportVendor.ImportPosition position;
        switch (importPanels) {
            case DATA_IMPORT:
            case DEFAULT:
                position = ImportPosition.START;
                break;
            default:
                position = ImportPosition.END;
                break;
        }
        return position;
    }

    /**
     * Gets the Data Import panel that follows 'this'.
     *
     * @return the Data Import panel that follows 'this', if there is any; otherwise, null.
     */
    public BaseContentPanel getNextPanel() {
        // From DEFAULT it moves to the login panel. From the login panel it first tests the
        // connection quietly and moves to the filter panel only on success. From the filter panel
        // it returns null, because nothing follows it.
        BaseContentPanel toRet = null;
        switch (importPanels) {
            case DATA_IMPORT:
                // This test must run before getAutomaticImportPanel, because that method fetches
                // event names with the sapExt and loginInfo the test sets.
                if (testConnection(false)) {
                    eligibleForNext = true;
                    importPanels = ImportPanels.AUTOMATIC_DATA_IMPORT;
                    toRet = getAutomaticImportPanel();
                } else {
                    BaseMessageDialog.showMessageDialog("SAP Connection",
                                                        "Connection failed",
                                                        BaseMessageDialog.TYPE.ERROR_MESSAGE,
                                                        ProcessAlertsManager.instance().getMessages());
                    // Blocks Next until a later test succeeds or the user goes back.
                    eligibleForNext = false;
                }
                break;
            case AUTOMATIC_DATA_IMPORT:
                break;
            default:
                importPanels = ImportPanels.DATA_IMPORT;
                toRet = importPanel;
        }
        return toRet;
    }

    /**
     * Gets the Data Import panel that precedes 'this'.
     *
     * @return the Data Import panel that precedes 'this', if there is any; otherwise, null.
     */
    public BaseContentPanel getPrevPanel() {
        // Going back from the filter panel returns the login panel. Going back from the login
        // panel returns null and clears any failed-Next block.
        BaseContentPanel toRet = null;
        switch (importPanels) {
            case DATA_IMPORT:
                eligibleForNext = true;
                break;
            case AUTOMATIC_DATA_IMPORT:
                importPanels = ImportPanels.DATA_IMPORT;
                toRet = importPanel;
                break;
            default:
                break;
        }
        return toRet;
    }

    /**
     * The panel's widgets are built once, but every call refreshes the event list, re-checks
     * validity and switches back to date mode.
     */
    private  BaseContentPanel getAutomaticImportPanel() {
        if (automaticPanel == null) {
            automaticPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_AUTOMATIC"), TextManager.instance().get("DATA_IMPORT_FILTER_INSTRUCTION")));

            // Only job name and user name are checked for validity; job count has no validator and
            // may be left empty.
            filterFieldsSection = new BaseSection(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_GENERAL_SECTION_TITLE")) {
                @Override
                public boolean isValid() {
                    return filterJobName.isValid() && filterUserName.isValid();
                }
            };

            filterJobName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY_SAP));
            filterFieldsSection.addField(new BaseField(filterJobName, TextManager.instance().get("DATA_IMPORT_SAP_FILTER_JOBNAME"), true));

            filterUserName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY_SAP));
            BaseField filterUserNameField = new BaseField(filterUserName, TextManager.instance().get("DATA_IMPORT_SAP_FILTER_USERNAME"), true);
            filterUserNameField.setTooltip(TextManager.instance().get("DATA_IMPORT_SAP_LOGIN_FIELD_USERNAME"));
            filterFieldsSection.addField(filterUserNameField);

            filterJobCount = new BaseTextField();
            filterFieldsSection.addField(new BaseField(filterJobCount, TextManager.instance().get("DATA_IMPORT_SAP_FILTER_JOB_COUNT")));

            BaseButtonGroup buttonsGroup = new BaseButtonGroup();

            filterFromToDate = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_FROM_TO_DATE"));
            // These two radio buttons make the date range and the event list mutually exclusive
            // inputs.
            filterFromToDate.addActionListener(e1 -> {
                filterEventListField.setEnabled(false);
                dateRange.setEnabled(true);
            });
            buttonsGroup.add(filterFromToDate);
            BaseField filterFromToDateField = new BaseField(filterFromToDate);
            filterFromToDateField.fillFieldSize(true);
            filterFieldsSection.addField(filterFromToDateField);

            dateRange = new BaseDateRange();
            BaseField dateRangeField = new BaseField(dateRange, FlowGlobals.FIELD_PADDING);
            dateRangeField.fillFieldSize(true);
            filterFieldsSection.addField(dateRangeField);

            BaseRadioButton filterEvent = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_AFTER_EVENT"));
            filterEvent.addActionListener(e1 -> {
                filterEventListField.setEnabled(true);
                dateRange.setEnabled(false);
            });
            buttonsGroup.add(filterEvent);
            BaseField filterEventField = new BaseField(filterEvent);
            filterEventField.fillFieldSize(true);
            filterFieldsSection.addField(filterEventField);

            // Starts empty; filled with the event names from SAP each time the panel is shown.
            filterEventList = new BaseComboBox(new Object[]{}, TextManager.instance().get("DATA_IMPORT_SAP_FILTER_AFTER_EVENT_LIST_DEFAULT"));
            filterEventList.disableValidityLook(true);
            filterEventList.setEditable(true);
            filterEventListField = new BaseField(filterEventList, FlowGlobals.FIELD_PADDING);
            filterEventListField.fillFieldSize(true);
            filterFieldsSection.addField(filterEventListField);

            automaticPanel.addSection(filterFieldsSection);

            // Always valid: the statuses are optional checkboxes, and none of them is required.
            BaseSection statusSection = new BaseSection(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUSES_SECTION_TITLE")) {
                @Override
                public boolean isValid() {
                    return true;
                }
            };

            filterStatusScheduled = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_SCHEDULED"));
            statusSection.addField(new BaseField(filterStatusScheduled));
            filterStatusActive = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_ACTIVE"));
            statusSection.addField(new BaseField(filterStatusActive));
            filterStatusReleased = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_RELEASED"));
            statusSection.addField(new BaseField(filterStatusReleased));
            filterStatusReady = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_READY"));
            statusSection.addField(new BaseField(filterStatusReady));
            filterStatusCanceled = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_CANCELED"));
            statusSection.addField(new BaseField(filterStatusCanceled));
            filterStatusFinished = new BaseCheckBox(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_FINISHED"));
            statusSection.addField(new BaseField(filterStatusFinished));
            // The warning's format string takes a single line break.
            finshedStatusWarning = new JTextArea(String.format(TextManager.instance().get("DATA_IMPORT_SAP_FILTER_STATUS_FINISHED_WARNING"), "\n"));
            finshedStatusWarning.setEditable(false);
            finshedStatusWarning.setFont(FlowGlobals.FONT_STYLE_REGULAR);
            finshedStatusWarning.setForeground(FlowGlobals.ConversionBlue);
            finshedStatusWarning.setVisible(false);
            finshedStatusWarning.setBackground(null);
            // The checkbox's validity event carries its checked state, which sets the warning's
            // visibility directly.
            filterStatusFinished.addValidityListener(e1 -> finshedStatusWarning.setVisible(e1.getValue()));
            statusSection.addField(new BaseField(new BaseComponentWrapper(finshedStatusWarning)));

            automaticPanel.addSection(statusSection);

            automaticPanel.buildContentPanel();
        }
        // Uses the sapExt and loginInfo from the last successful test. A SapExtException is only
        // logged, and the combo box then keeps whatever items it already had.
        try {
            ArrayList<String> events = sapExt.getEventNames(loginInfo);
            filterEventList.updateData(events.toArray());
        } catch (SapExtException e) {
            ConversionLogger.getLogger().info(e.getLocalizedMessage());
        }
        // Recomputes validity so the panel's Next state matches the field contents each time it is
        // re-entered.
        filterFieldsSection.setValid(filterFieldsSection.isValid());
        // Forces date mode every time the panel is shown, disabling the event list until the user
        // picks the event option.
        filterFromToDate.doClick();

        return automaticPanel;
    }

    /**
     * Only the filter panel state triggers extraction; any other state returns FAILURE without
     * contacting SAP.
     */
    public FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar) {
        switch (importPanels) {
            case AUTOMATIC_DATA_IMPORT:
                FilterInfo filterInfo = new FilterInfo();
                filterInfo.set_jobName(filterJobName.getText());
                filterInfo.set_jobCount(filterJobCount.getText());
                filterInfo.set_user(filterUserName.getText());

                if(filterFromToDate.isSelected()) {
                    Date from = dateRange.getFromDate();
                    Date to = dateRange.getToDate();
                    if( from != null) {
                        // Dates are sent as eight-digit year-month-day strings; a null date leaves
                        // that end of the range unset in FilterInfo.
                        filterInfo.set_fromDate( new SimpleDateFormat("yyyyMMdd").format( from));
                    }
                    if( to != null) {
                        filterInfo.set_toDate( new SimpleDateFormat("yyyyMMdd").format( to));
                    }
                } else {
                    // In event mode, the selected item's text is sent, which may be text the user
                    // typed into the editable combo box.
                    filterInfo.set_afterEvent(filterEventList.getSelectedItem().toString());
                }

                // Each status is sent as "X" when its box is checked and as an empty string
                // otherwise.
                filterInfo.set_statusScheduled( filterStatusScheduled.isSelected() ? "X" : "");
                filterInfo.set_statusActive( filterStatusActive.isSelected() ? "X" : "");
                filterInfo.set_statusReleased( filterStatusReleased.isSelected() ? "X" : "");
                filterInfo.set_statusCanceled( filterStatusCanceled.isSelected() ? "X" : "");
                filterInfo.set_statusReady( filterStatusReady.isSelected() ? "X" : "");
                filterInfo.set_statusFinished( filterStatusFinished.isSelected() ? "X" : "");
                // The output file is numbered 1. With vendor name "V" and a destination of
                // "/out/", the file becomes "/out/VData-1.xml". The folder path is joined with no
                // separator added, so it must already end with one.
                String dataFile = String.format("%sData-%d.xml", Params.instance().getVendorName(), 1);
                filterInfo.set_outputFile( String.format("%s%s", destinationFolderPath, dataFile));
                return performDataImport(loginInfo, filterInfo, progressBar);
        }

        return FlowGlobals.COMPLETION_MODE.FAILURE;
    }

    /**
     * Runs ConvSapExt.getData on a worker thread while the calling thread polls the extractor's
     * counters. The first phase waits until the total job count is known; the second updates
     * progress every 100 ms until the extracted count equals the total. Returns SUCCESS, FAILURE
     * (when the worker reported a SapExtException) or ABORTED (when the progress bar was
     * cancelled).
     */
    public static FlowGlobals.COMPLETION_MODE performDataImport(LoginInfo loginInfo, FilterInfo filterInfo, BaseProgressBar progressBar) {
        // rc is reset before the worker starts, so a failure left over from an earlier run cannot
        // end this one.
        rc = true;
        boolean trace = SettingsTable.instance().getProperty(SettingsBooleanKeys.SAP_AUTOMATIC_IMPORT_TRACE);
        // A fresh extractor, separate from the one testConnection created, whose counters this
        // method polls.
        final ConvSapExt sapExt = new ConvSapExt(trace, Globs.LOGS_DIR);
        Thread getJobsData = new Thread(() -> {
            try {
                sapExt.getData(loginInfo, filterInfo);
            } catch (SapExtException e) {
                handleSapExtException(e);
            }
        });
        getJobsData.start();
        if (progressBar != null) {
            progressBar.setLabel(TextManager.instance().get("DATA_IMPORT_SAP_PROGRESS_MESSAGE_CONNECTING"));
        }
        //Waiting for sapExt to get the total number of jobs set.
        while (rc) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                ExceptionHandler.writeToExceptionFile(e);
                Thread.currentThread().interrupt();
            }
            if (sapExt.getTotalNumberOfJobs() > 0) {
                break;
            }
        }
        if (progressBar != null) {
            // The bar's maximum is the total reported by the extractor, for example 40 jobs.
            progressBar.setProgressMax(sapExt.getTotalNumberOfJobs());
        }
        while (rc) {
            if (progressBar != null) {
                if (progressBar.isCancelled()) {
                    // Cancelling interrupts the worker and returns at once, without joining it.
                    getJobsData.interrupt();
                    return FlowGlobals.COMPLETION_MODE.ABORTED;
                }
                // With 12 of 40 jobs extracted, the label is formatted from 12 and 40, and the bar
                // value becomes 12.
                int extractedJobsCount = sapExt.getNumberOfJobsExtractedSoFar();
                progressBar.setLabel(String.format(TextManager.instance().get("DATA_IMPORT_SAP_PROGRESS_MESSAGE_EXTRACTING_FORMAT"),
                                                         extractedJobsCount,
                                                         sapExt.getTotalNumberOfJobs()));
                progressBar.setProgressValue(extractedJobsCount);
            }

            // The loop ends when the extracted count reaches the total, for example 40 of 40.
            if (sapExt.getNumberOfJobsExtractedSoFar() == sapExt.getTotalNumberOfJobs()) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                ExceptionHandler.writeToExceptionFile(e);
                Thread.currentThread().interrupt();
            }
        }
        // The join waits for getData to finish, and it runs only when no failure has been flagged.
        if (rc) {
            try {
                getJobsData.join();
            } catch (InterruptedException e) {
                ExceptionHandler.writeToExceptionFile(e);
            }
        }
        // rc is read after the join, so a failure raised near the end of extraction still yields
        // FAILURE.
        return rc ? FlowGlobals.COMPLETION_MODE.SUCCESS : FlowGlobals.COMPLETION_MODE.FAILURE;
    }

    /**
     * Called on the worker thread. Clearing rc ends both polling loops, and the message is left in
     * ProcessAlertsManager for the caller to show.
     */
    private static void handleSapExtException(SapExtException e) {
        ExceptionHandler.writeToExceptionFile(e);
        ProcessAlertsManager.instance().addMessage(e.getMessage());
        rc = false;
    }

    /**
     * Copies each listed file into the destination folder with numbered names starting at 0; for
     * example, three files with vendor name "V" become VData-0.xml, VData-1.xml and VData-2.xml. A
     * failed copy adds an alert and the loop continues. The result is SUCCESS if at least one copy
     * succeeded, FAILURE for an empty list or when every copy failed, and ABORTED on cancel.
     */
    public static FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, ArrayList<String> filesPath, BaseProgressBar progressBar) {
        FlowGlobals.COMPLETION_MODE toRet = FlowGlobals.COMPLETION_MODE.FAILURE;
        if (progressBar != null) {
            progressBar.setProgressMax(filesPath.size());
        }
        for (int index = 0; index < filesPath.size(); index++) {
            File sourceFile = new File(filesPath.get(index));
            if (progressBar != null) {
                progressBar.setLabel(String.format(TextManager.instance().get("DATA_IMPORT_SAP_PROGRESS_MESSAGE_MANUAL_FORMAT"), sourceFile.getName()));
                // The bar value is the index before the current file is copied, so it counts files
                // already handled; cancellation is checked before each copy.
                progressBar.setProgressValue(index);
                if (progressBar.isCancelled()) {
                    toRet = FlowGlobals.COMPLETION_MODE.ABORTED;
                    return toRet;
                }
            }

            //Destination files are named "<vendor name>Data-<index>.xml".
            String dataFile = String.format("%sData-%d.xml", Params.instance().getVendorName(), index);
            // A path whose name part is empty is skipped, but its index is still used, which
            // leaves a gap in the numbering.
            if (!sourceFile.getName().isEmpty()) {
                File destinationFile = new File(String.format("%s%s", destinationFolderPath, dataFile));
                try {
                    FileFunctions.copyFile(sourceFile, destinationFile);
                    // Once any copy succeeds, later failures do not change the result back to
                    // FAILURE.
                    toRet = FlowGlobals.COMPLETION_MODE.SUCCESS;
                } catch (IOException e) {
                    ProcessAlertsManager.instance().addMessage(String.format(TextManager.instance().get("DATA_IMPORT_COPY_FILE_ERROR_FORMAT"), sourceFile, destinationFile));
                } finally {
                    sourceFile = null;
                    destinationFile = null;
                }
            }
        }
        return toRet;
    }

    /**
     * Returns a help key for each panel state, and an empty string in the DEFAULT state.
     */
    public String getHelpTitle() {
        String helpTitle;
        switch (importPanels) {
            case DATA_IMPORT:
                helpTitle = "LOAD_DATA_SAP_MANUAL_OR_AUTOMATIC";
                break;
            case AUTOMATIC_DATA_IMPORT:
                helpTitle = "LOAD_DATA_SAP_AUTOMATIC";
                break;
            default:
                helpTitle = "";
                break;
        }
        return helpTitle;
    }

    /**
     * Builds one "name=value" line per field, using each component's name. The password is not
     * included. The filter fields exist only after getAutomaticImportPanel has run, so this must
     * be called after that.
     */
    public String getFieldsData() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(hostName.getComponent().getName()).append("=").append(hostName.getText()).append("\n");
        stringBuilder.append(systemNumber.getComponent().getName()).append("=").append(systemNumber.getText()).append("\n");
        stringBuilder.append(userName.getComponent().getName()).append("=").append(userName.getText()).append("\n");
        stringBuilder.append(clientNumber.getComponent().getName()).append("=").append(clientNumber.getText()).append("\n");
        stringBuilder.append(filterJobName.getComponent().getName()).append("=").append(filterJobName.getText()).append("\n");
        stringBuilder.append(filterJobCount.getComponent().getName()).append("=").append(filterJobCount.getText()).append("\n");
        stringBuilder.append(filterUserName.getComponent().getName()).append("=").append(filterUserName.getText()).append("\n");

        // Dates are written as eight-digit year-month-day strings, on the radio button's name
        // followed by " From=" or " To="; a null date is left out.
        if( filterFromToDate.isSelected()) {
            Date from = dateRange.getFromDate();
            Date to = dateRange.getToDate();

            if( from != null) {
                stringBuilder.append(filterFromToDate.getComponent().getName()).append(" From=").append( new SimpleDateFormat("yyyyMMdd").format( from)).append("\n");
            }
            if( to != null) {
                stringBuilder.append(filterFromToDate.getComponent().getName()).append(" To=").append( new SimpleDateFormat("yyyyMMdd").format( to)).append("\n");
            }
        } else {
            stringBuilder.append(filterEventList.getComponent().getName()).append("=").append(filterEventList.getSelectedItem().toString()).append("\n");
        }
        // The statuses use the same "X" or empty-string convention as the FilterInfo built in
        // performDataImport.
        stringBuilder.append(filterStatusScheduled.getComponent().getName()).append("=").append(filterStatusScheduled.isSelected() ? "X" : "").append("\n");
        stringBuilder.append(filterStatusActive.getComponent().getName()).append("=").append(filterStatusActive.isSelected() ? "X" : "").append("\n");
        stringBuilder.append(filterStatusReleased.getComponent().getName()).append("=").append(filterStatusReleased.isSelected() ? "X" : "").append("\n");
        stringBuilder.append(filterStatusCanceled.getComponent().getName()).append("=").append(filterStatusCanceled.isSelected() ? "X" : "").append("\n");
        stringBuilder.append(filterStatusReady.getComponent().getName()).append("=").append(filterStatusReady.isSelected() ? "X" : "").append("\n");
        stringBuilder.append(filterStatusFinished.getComponent().getName()).append("=").append(filterStatusFinished.isSelected() ? "X" : "").append("\n");

        return stringBuilder.toString();
    }
}
