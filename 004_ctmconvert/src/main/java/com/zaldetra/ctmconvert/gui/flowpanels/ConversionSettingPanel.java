/*
 * Builds and drives the wizard step where the user picks Control-M server names, a rule set and a
 * target version, then starts the conversion. One cached panel is kept and rebuilt only when the
 * data source name in Params changes; otherwise it is refreshed through updateData. The rule-set
 * drop-down, its import and export entries, the per-item default and delete buttons, and the save
 * buttons all act on the RuleManager singleton, which holds the loaded rules and their changed
 * flag. A shared map from rule name to its default button lets every handler relabel all items
 * together. performNextOperation copies the chosen values into Params and, for a new conversion
 * only, runs ConversionExecuter.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.BaseComponentSection;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseDropDown;
import com.zaldetra.ctmconvert.base.BaseExpander;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseLabel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.list.BaseItem;
import com.zaldetra.ctmconvert.common.ExtensionFileFilter;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.draftwriter.VersionControl;
import com.zaldetra.ctmconvert.gui.flow.FlowManager;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Validity flows upward: the two server fields and the rules editor report to the content panel,
 * and the content panel reports to this panel.
 */
public class ConversionSettingPanel extends FlowPanel {

    private static final String IMPORT_LIST_ITEM_TITLE = "Import From File...";
    private static final String IMPORT_LIST_ITEM_NAME = "import";
    private static final String EXPORT_LIST_ITEM_TITLE = "Export to File...";
    private static final String EXPORT_LIST_ITEM_NAME = "Export";
    private static final String MORE_EXPENDER_TEXT = "More";
    private static final String LESS_EXPENDER_TEXT = "Less";
    private static final String CONTROL_M_FOR_DS_LABLE_TEXT = "Control-M Server";
    private static final String CONTROL_M_FOR_ZOS_LABLE_TEXT = "Control-M z/OS Server";
    private static final String SAVE_BUTTON_TEXT = "Save";
    private static final String SAVE_AS_COPY_OF_FILE_NAME = "Copy of ";
    private static final String BUTTON_TEXT_SAVE_AS = "Save as..";
    private static final String MAKE_DEFAULT_BUTTON_NAME = "Make Default";
    private static final String DEFAULT_BUTTON_NAME = "Default";
    /**
     * Cached panel returned by instance(); it stays null until the first call or after destroy().
     */
    private static ConversionSettingPanel instance;
    /**
     * Data source name the cached panel was built for; instance() compares it with Params to
     * decide whether to rebuild.
     */
    private static String dataSourceName;
    private final BaseTextField DSControlM;
    private final BaseTextField ZOSControlM;
    private final BaseButton saveButton;
    private final BaseButton saveAsButton;
    private final BaseDropDown rulesDrop;
    private final BaseExpander rulesExpander;
    private final BaseComponent rulesEditor;
    private final BaseComboBox versionsDrop;
    /**
     * Rule name that the drop-down last settled on. The value-changed handler compares against it
     * so that re-selecting the same item, or reverting to it, does nothing.
     */
    private String lastSelectedRule = null;
    private final BaseTitlePanel titlePanel;
    private final VersionControl versionControl = new VersionControl();
    /**
     * GUI text of the version last accepted in the version combo. It is static, so it survives a
     * rebuild, and it is seeded from Params before each new panel is constructed.
     */
    private static String previousSelectedVersion;


    /**
     * Returns the cached panel, or builds a new one when none exists or the data source name
     * differs from the cached one. A reused panel is refreshed with updateData; a new one
     * refreshes itself at the end of its constructor.
     */
    public static ConversionSettingPanel instance() {
        if (instance == null || !Params.instance().getDatasourceName().equals(dataSourceName)) {
            // Seeded before construction so the version handlers start from the version stored in
            // Params.
            previousSelectedVersion = VersionControl.getVersionGuiText(Params
                    .instance().getGUIVersion());
            dataSourceName = Params.instance().getDatasourceName();
            instance = new ConversionSettingPanel();
        } else {
            instance.updateData();
        }


        return instance;
    }

    /**
     * Drops the cached panel so the next instance() call builds a fresh one.
     */
    public static void destroy() {
        instance = null;
    }

    /**
     * Order matters here: baseContentPanel must exist before the fields register with it as
     * listeners, and every final field must be assigned before updateData runs at the end.
     */
    public ConversionSettingPanel() {

        titlePanel = new BaseTitlePanel(
                "\"" + ConversionEntitiesService.getCurrentConversionName()
                        + "\" "
                        + TextManager
                        .instance()
                        .get("CONVERSION_PANEL_TITLE_CONVERSION_SETTING"));


        baseContentPanel = new BaseContentPanel(titlePanel) {
            @Override
            public void validityActionPerformed(
                    ConversionEvent e) {

                // The null checks cover validity events that arrive while the constructor is still
                // assigning these fields. The page is valid only when the editor and both server
                // fields are all valid.
                setValid((rulesEditor != null && rulesEditor.isValid()
                        && DSControlM != null && DSControlM.isValid() && ZOSControlM != null && ZOSControlM
                        .isValid()));
            }
        };

        setImagePanel(new BaseImagePanel(
                getClass().getResource(FlowGlobals.SIDE_IMAGE_4_PATH)));
        setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[]{ButtonFactory.ButtonType.BACK,
                ButtonFactory.ButtonType.NEXT, ButtonFactory.ButtonType.QUIT}));

        JPanel settingsContent = new JPanel(new BorderLayout());
        settingsContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10,
                10));


        // CONTORL-M FOR DS

        String DSControlMServerName = SettingsTable.instance().getProperty(SettingsStringKeys.DS_CONTROLM_SERVER_NAME, Params.instance().getDatacenterName());
        // Both server names are looked up in SettingsTable, with the matching data-center name
        // from Params passed as the second argument. updateData later overwrites both fields from
        // Params.
        String ZOSControlMServerName = SettingsTable.instance().getProperty(SettingsStringKeys.ZOS_CONTROLM_SERVER_NAME, Params.instance().getMFDatacenterName());

        // The NOT_EMPTY validator marks an empty server name invalid. Through the listener below,
        // that makes the whole content panel invalid.
        DSControlM = new BaseTextField(DSControlMServerName, new BaseFieldValidator(
                BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));

        DSControlM
                .addValidityListener(baseContentPanel);

        // CONTROL-M FOR ZOS
        ZOSControlM = new BaseTextField(ZOSControlMServerName, new BaseFieldValidator(
                BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));

        ZOSControlM
                .addValidityListener(baseContentPanel);


        BaseLabel conversionSettingLable = new BaseLabel(VendorDataManager.instance().getVendorData().getDisplayName() + " Conversion Settings");
        // A null preferred size lets Swing size the label from its text rather than from a fixed
        // size.
        conversionSettingLable.getComponent().setPreferredSize(null);


        rulesDrop = new BaseDropDown();

        // Maps each rule name to its Default/Make Default button. It is filled by
        // addListItemToDropDown and pruned on delete, and every handler shares it so
        // setDefaultItem can relabel every item at once.
        final HashMap<String, JButton> ruleButtonMap = new HashMap<String, JButton>();
        // Ordinary rule items are added first, then the Import and Export entries as assist items.
        setRulesToDropDown(rulesDrop, ruleButtonMap);
        addImportToDropDown(rulesDrop, ruleButtonMap);
        addExportItemToDropDown(rulesDrop);


        // Reverting the selection inside handleRuleSelected sets it back to lastSelectedRule, so
        // the equality check stops that revert from being handled again.
        rulesDrop
                .addValueChangedAction(() -> {
                    String newRuleName = rulesDrop
                            .getSelectedItemName();
                    if (newRuleName != null && !newRuleName.equals(lastSelectedRule)) {
                        handleRuleSelected(lastSelectedRule, newRuleName, ruleButtonMap);
                        // Reads the selection again instead of using newRuleName, because
                        // handleRuleSelected may have left the old item selected (cancel) or
                        // chosen another one.
                        lastSelectedRule = rulesDrop.getSelectedItemName();
                    }
                });


        String[] versions = versionControl.getVersions();
        versionsDrop = new BaseComboBox(versions);
        versionsDrop.getComponent().setPreferredSize(FlowGlobals.fieldSize);


        // Holds its own lastSelected so repeated or reverted selections of the same version are
        // ignored, the same pattern the rules drop-down uses.
        versionsDrop.addValueChangedAction(new Actionable() {
            String lastSelected = null;

            @Override
            public void act() {
                String newVersionName = (String) versionsDrop
                        .getSelectedItem();
                if (newVersionName != null && !newVersionName.equals(lastSelected)) {
                    String selectedVersion = (String) versionsDrop
                            .getSelectedItem();
                    // Converts the GUI text shown in the combo into the version value that
                    // RuleManager and Params expect.
                    String selectedVersionValue = versionControl
                            .getVersionValue(selectedVersion);

                    handleVersionChanged(
                            selectedVersionValue, ruleButtonMap);
                    // Recorded after the handler returns. If the user cancelled, the combo was put
                    // back on the old version, so both fields record that old version.
                    lastSelected = (String) versionsDrop.getSelectedItem();
                    previousSelectedVersion = (String) versionsDrop.getSelectedItem();
                }
            }
        });


        saveAsButton = new BaseButton(BUTTON_TEXT_SAVE_AS);
        saveAsButton.addActionListener(e -> openSaveAsDialog(ruleButtonMap));


        saveButton = new BaseButton(SAVE_BUTTON_TEXT);
        // Saves the edited rules under the current rule set. The button is enabled only by the
        // on-change action below.
        saveButton.addActionListener(e -> RuleManager
                .instance()
                .saveCurrentData());


        // Runs whenever RuleManager reports a change. The standard rule set can never be saved in
        // place, so its Save button stays disabled; any other set can be saved only while it has
        // changes.
        RuleManager.instance().setOnChangeAction(new Actionable() {
            boolean firstChange = false;

            @Override
            public void act() {
                if (RuleManager.instance().isCurrentRuleIsStandard()) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(RuleManager
                            .instance().isRulesChanged());
                }
                // firstChange makes sure FlowManager is told only once per registered action that
                // the settings were modified.
                if (firstChange == false && RuleManager.instance().isRulesChanged()) {
                    firstChange = true;
                    FlowManager.instance().isConversionSettingPerformed(true);
                }

            }

        });

        // Starts disabled because nothing has been edited yet.
        saveButton.setEnabled(false);

        BaseField DSControlMField = new BaseField(DSControlM,
                CONTROL_M_FOR_DS_LABLE_TEXT, true);

        BaseField ZOSControlMField = new BaseField(ZOSControlM,
                CONTROL_M_FOR_ZOS_LABLE_TEXT, true);


        BaseComponentSection componentSection = new BaseComponentSection();
        // The title label spans five cells in the first row, and the drop-down, Save as and Save
        // buttons sit in the next row.
        BaseComponentSection.Grid rulesGrid = componentSection.createGrid(5, 2)
                .addCell(componentSection.createCell(0, 0, conversionSettingLable).setWidth(5))
                .addCell(componentSection.createCell(0, 1, rulesDrop))
                .addCell(componentSection.createCell(1, 1, saveAsButton))
                .addCell(componentSection.createCell(2, 1, saveButton)).addHorizontalGap(3, 1, 35);


        BaseComponentSection.Grid settingsGrid;

        // In SaaS mode the vendor grid is built without the version combo. The combo still exists,
        // and performNextOperation still reads its selection.
        if(SettingsBooleanKeys.isSaas()){
          settingsGrid = VendorDataManager.instance().getVendorData().getServerNameSettings(DSControlMField, ZOSControlMField, componentSection, rulesGrid, DSControlM, ZOSControlM);
        }
        else{

        // DataSource DEFAULT
        settingsGrid = VendorDataManager.instance().getVendorData().getVersionGridForConversionSettings(DSControlMField, ZOSControlMField, componentSection, rulesGrid, versionsDrop, DSControlM, ZOSControlM);
          }
        componentSection.setGrid(settingsGrid);
        // The z/OS server field is shown only for z/OS conversions, but it is still built and
        // still counted in the validity check.
        ZOSControlMField.setVisible(Params.instance().isZOS());
        componentSection.setValid(true);

        settingsContent.add(componentSection.getComponent(),
                BorderLayout.NORTH);

        rulesExpander = new BaseExpander(LESS_EXPENDER_TEXT,
                MORE_EXPENDER_TEXT);

        // updateData collapses the expander again for new conversions if it is expanded.
        rulesExpander.toggle();

        // The rules editor is supplied by RuleManager and shows whichever rule set RuleManager has
        // loaded.
        rulesEditor = RuleManager.instance().getEditorComponent();

        rulesExpander.add(rulesEditor);
        settingsContent.add(rulesExpander.getComponent(),
                BorderLayout.CENTER);

        rulesEditor
                .addValidityListener(baseContentPanel);
        // Completes the validity chain, from fields and editor, through the content panel, to this
        // panel.
        baseContentPanel.addValidityListener(this);

        baseContentPanel.setScrollable(false);
        baseContentPanel.setContentPanel(settingsContent);
        setContentPanel(baseContentPanel);

        // Loads the initial state, so a freshly built panel needs no separate refresh.
        updateData();
    }

    /**
     * Prompts only when the standard rule set is loaded and has unsaved edits; in every other case
     * the version switches at once. Example: going from version A to B with edited standard rules,
     * the combo is set back to A while the dialog is open. Cancel leaves it on A; otherwise B is
     * reselected and applied.
     */
    private void handleVersionChanged(String newCtmVersion,
                                      final HashMap<String, JButton> ruleButtonMap) {
        if (RuleManager.instance().isCurrentRuleIsStandard() && RuleManager.instance().isRulesChanged()) {

            String tmpPreviousSelectedValue = previousSelectedVersion;
            // Stored before the combo is reverted, so previousSelectedVersion already names the
            // requested version while the dialog is open.
            previousSelectedVersion = VersionControl.getVersionGuiText(newCtmVersion);

            versionsDrop.setSelectedItem(tmpPreviousSelectedValue);


            boolean isCanceled = openIsToSaveChangedDataDialog(ruleButtonMap);
            if (isCanceled) {
                return;
            }

            versionsDrop.setSelectedItem(VersionControl.getVersionGuiText(newCtmVersion));
        }

        // Runs only when no prompt was needed or the user saved or discarded the changes.
        RuleManager.instance().changeVersion(
                newCtmVersion);

    }



    /**
     * Returns true only when the dialog itself is dismissed (a null result). An empty name returns
     * false without saving anything. The proposed name is the current title prefixed with "Copy of
     * ", for example "Copy of Standard".
     */
    private boolean openSaveAsDialog(final HashMap<String, JButton> ruleButtonMap) {
        boolean isCanceled = false;
        String[] saveName = BaseMessageDialog.showSaveWithDescriptionDialog(
                BUTTON_TEXT_SAVE_AS, SAVE_AS_COPY_OF_FILE_NAME + RuleManager.instance().getCurrentRulesTitle(), BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY);

        if (saveName != null) {
            String savedName = saveName[0];
            String description = saveName[1];
            if (savedName != null && !savedName.isEmpty()) {
                // RuleManager may change the requested name to keep it unique. The returned name
                // becomes the item key, while the typed name is used as the item title.
                String uniqueNewName = RuleManager
                        .instance()
                        .saveAsCurrentData(savedName, description);


                addListItemToDropDown(rulesDrop, ruleButtonMap, uniqueNewName, savedName, description);

                // The unsaved edits were copied into the new set, so the source set is restored
                // before the new copy is loaded and selected.
                RuleManager.instance().restoreCurrentDataSet();
                setRules(uniqueNewName);
                // Synced directly so the drop-down handler treats the new selection as already
                // processed.
                lastSelectedRule = rulesDrop
                        .getSelectedItemName();
            }

        } else {
            isCanceled = true;
        }
        return isCanceled;
    }

    /**
     * Loads the set and then selects whatever name RuleManager reports as current, so the
     * drop-down matches what was actually loaded.
     */
    private void setRules(String rulesName) {
        RuleManager.instance().loadDataSet(
                rulesName);
        rulesDrop.setSelectedItem(RuleManager
                .instance().getCurrentRulesName());
    }


    /**
     * Adds an Export assist entry that writes the current rule set to a chosen XML file.
     */
    private void addExportItemToDropDown(BaseDropDown rulesDrop) {
        rulesDrop.addAssistItem((rulesDrop.createListItem(
                EXPORT_LIST_ITEM_NAME, EXPORT_LIST_ITEM_TITLE, "")).addOnSelectedAction(new Actionable() {

            @Override
            public void act() {
                showExportDialog();
            }

            public void showExportDialog() {
                // Starts in the process working directory and proposes the current title plus
                // ".xml", for example "My Rules.xml".
                JFileChooser fileChooser = new JFileChooser(".");
                fileChooser.setDialogTitle(EXPORT_LIST_ITEM_NAME);
                fileChooser.setMultiSelectionEnabled(false);
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setSelectedFile(new File(RuleManager
                        .instance().getCurrentRulesTitle()
                        + ".xml"));
                fileChooser.setFileFilter(new ExtensionFileFilter("xml",
                        "xml"));
                if (fileChooser.showDialog(rulesDrop.getComponent(),
                        EXPORT_LIST_ITEM_NAME) == JFileChooser.APPROVE_OPTION) {
                    File targetFile = fileChooser.getSelectedFile();
                    // An existing file is overwritten only after the user confirms.
                    if (targetFile.exists()
                            && !BaseMessageDialog.showConfirmDialog(
                            EXPORT_LIST_ITEM_NAME, "overwrite?")) {
                        return;
                    }

                    // A file with no parent directory, or with a parent directory that does not
                    // exist, is rejected with a warning before any export is attempted.
                    if (targetFile.getParentFile() == null || !targetFile.getParentFile().exists()) {
                        BaseMessageDialog
                                .showMessageDialog(
                                        "Error",
                                        targetFile
                                                + "\n"
                                                + "Path does not exist.\nCheck the path and try again.",
                                        BaseMessageDialog.TYPE.WARNING_MESSAGE);
                        return;
                    }

                    RuleManager.instance().exportDataSetFile(
                            targetFile.getAbsolutePath());
                }
            }
        }));
    }

    /**
     * Adds an Import assist entry that reads an XML rule file, adds it as a new drop-down item and
     * selects RuleManager's current rule set.
     */
    private void addImportToDropDown(BaseDropDown rulesDrop,
                                     final HashMap<String, JButton> ruleButtonMap) {
        rulesDrop.addAssistItem((rulesDrop.createListItem(
                IMPORT_LIST_ITEM_NAME, IMPORT_LIST_ITEM_TITLE, "")).addOnSelectedAction(new Actionable() {

            @Override
            public void act() {
                showImportDialog();
            }

            public void showImportDialog() {
                JFileChooser fileChooser = new JFileChooser(".");
                fileChooser.setDialogTitle(IMPORT_LIST_ITEM_NAME);
                fileChooser.setMultiSelectionEnabled(false);
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setFileFilter(new ExtensionFileFilter("xml",
                        "xml"));
                if (fileChooser.showDialog(rulesDrop.getComponent(),
                        IMPORT_LIST_ITEM_NAME) == JFileChooser.APPROVE_OPTION) {
                    File sourceFile = fileChooser.getSelectedFile();
                    // The chooser can return a typed name that does not exist, so the file's
                    // presence is checked before importing.
                    if (!sourceFile.exists()) {
                        BaseMessageDialog
                                .showMessageDialog(
                                        IMPORT_LIST_ITEM_NAME,
                                        "File not found.",
                                        BaseMessageDialog.TYPE.WARNING_MESSAGE);

                        return;
                    }
                    String newName = null;
                    try {
                        newName = RuleManager.instance()
                                .importDataSetFile(
                                        sourceFile.getAbsolutePath());
                    } catch (RuleManager.InvalidRuleFileException e) {
                        BaseMessageDialog.showMessageDialog("Error", e.getMessage(), BaseMessageDialog.TYPE.ERROR_MESSAGE);
                        return;
                    }
                    // When the import returns no name, the drop-down is left unchanged.
                    if (newName != null) {
                        // The item key is the name returned by the import, the title comes from
                        // RuleManager, and the description is empty.
                        addListItemToDropDown(rulesDrop, ruleButtonMap,
                                newName, RuleManager
                                        .instance().getRuleSetTitle(
                                                newName), "");

                        rulesDrop.setSelectedItem(RuleManager
                                .instance().getCurrentRulesName());
                    }
                }
            }
        }));
    }

    /**
     * Fills the drop-down with the vendor rule sets, then adds the standard set last and without a
     * delete button. The button of the current default set is then labelled Default and kept
     * always visible.
     */
    private void setRulesToDropDown(BaseDropDown rulesDrop,
                                    final HashMap<String, JButton> ruleButtonMap) {


        Map<String, String> ruleList = RuleManager.instance()
                .getVendorRulesSetList();
        Map<String, String> ruleDescriptionList = RuleManager.instance()
                .getVendorRulesDescriptionSetList();

        for (Map.Entry<String, String> ruleNameAndTitle : ruleList
                .entrySet()) {
            String ruleName = ruleNameAndTitle.getKey();
            String ruleTitle = ruleNameAndTitle.getValue();
            // A rule set with no description entry gets an empty string, so the item never
            // receives null.
            String ruleDescription = ruleDescriptionList.get(ruleName) != null ? ruleDescriptionList.get(ruleName) : "";
            addListItemToDropDown(rulesDrop, ruleButtonMap, ruleName,
                    ruleTitle, ruleDescription);
        }
        addListItemToDropDown(rulesDrop, ruleButtonMap, RuleManager
                        .instance().getStandartRuleSetName(),
                RuleManager.instance().getStandartRuleSetTitle(), "", true);

        JButton defaultButton = ruleButtonMap.get(RuleManager.instance()
                .getDefaultRuleSetName());


        // When the default name has no button in the map, for example a null name, no item is
        // marked.
        if (defaultButton != null) {
            defaultButton.setText(DEFAULT_BUTTON_NAME);
            rulesDrop.setViseableItemComponent(defaultButton,
                    BaseItem.Visible.ALLWAYS);
        }
    }

    /**
     * Adds an ordinary, deletable rule item.
     */
    private void addListItemToDropDown(final BaseDropDown rulesDrop,
                                       final HashMap<String, JButton> ruleButtonMap, String ruleName,
                                       String ruleTitle, String ruleDescription) {
        addListItemToDropDown(rulesDrop, ruleButtonMap, ruleName, ruleTitle, ruleDescription, false);
    }

    /**
     * Builds one drop-down item with its own Default/Make Default button, plus a delete button
     * unless it is the standard set. A second item with the same name replaces the first one's
     * button in the map, so only the newest button is relabelled later.
     */
    private void addListItemToDropDown(final BaseDropDown rulesDrop,
                                       final HashMap<String, JButton> ruleButtonMap, String ruleName,
                                       String ruleTitle, String ruleDescription, final boolean isStandardRulesItem) {

        final JButton defaultButton = new JButton();
        final String tmpRuleName = ruleName;
        // The button is registered before the listeners are attached, so setDefaultItem can find
        // it by name.
        ruleButtonMap.put(tmpRuleName, defaultButton);
        Font font = new Font("TimesRoman", Font.PLAIN, 11);
        defaultButton.setFont(font);
        defaultButton.setText(MAKE_DEFAULT_BUTTON_NAME);
        defaultButton.addActionListener(actionEvent -> {
            // The label records the state: "Make Default" means this item is not the default yet,
            // so clicking makes it the default.
            if (defaultButton.getText().equals(MAKE_DEFAULT_BUTTON_NAME)) {
                setDefaultItem(rulesDrop, ruleButtonMap,
                        tmpRuleName);
            } else {
                // the standard rule set cannot be un-defaulted
                if (isStandardRulesItem) {
                    return;
                }
                defaultButton
                        .setText(MAKE_DEFAULT_BUTTON_NAME);
                // Clearing a default makes the standard rule set the default again. setDefaultItem
                // then relabels every button from RuleManager's new default name.
                RuleManager
                        .instance()
                        .setDafaultRuleSet(
                                RuleManager.instance()
                                        .getStandartRuleSetName());
                setDefaultItem(rulesDrop, ruleButtonMap, RuleManager
                        .instance().getDefaultRuleSetName());
            }
        });

        JButton deleteButton = new JButton(FlowGlobals.LIST_ITEM_DELETE_ICON);
        // After confirmation, deleting the default set first moves the default to the standard
        // set. The item and its map entry are then removed. If the deleted set is the one loaded,
        // the standard set is selected before RuleManager deletes the data.
        deleteButton.addActionListener(event -> {
            boolean confirm = BaseMessageDialog
                    .showConfirmDialog("Delete", "Are you sure?");
            if (confirm) {
                if (RuleManager.instance()
                        .getDefaultRuleSetName() != null
                        && RuleManager.instance()
                        .getDefaultRuleSetName()
                        .equals(tmpRuleName)) {
                    setDefaultItem(rulesDrop, ruleButtonMap,
                            RuleManager.instance()
                                    .getStandartRuleSetName());
                }
                rulesDrop.removeItem(tmpRuleName);
                ruleButtonMap.remove(tmpRuleName);
                if (RuleManager.instance().getCurrentRulesName()
                        .equals(tmpRuleName)) {
                    rulesDrop.setSelectedItem(RuleManager
                            .instance().getStandartRuleSetName());
                }

                RuleManager.instance().deleteDataset(
                        tmpRuleName);


            }
        });


        // Only non-standard items get a delete button, so the standard set can never be removed
        // from the list.
        if(!isStandardRulesItem) {
            rulesDrop.addListItem(rulesDrop.createListItem(
                    ruleName, ruleTitle, ruleDescription)
                    .addItemComponent(
                            rulesDrop
                                    .createItemComponent(defaultButton))
                    .addItemComponent(
                            rulesDrop
                                    .createItemComponent(deleteButton)));
        }
        else{
            rulesDrop.addListItem(rulesDrop.createListItem(
                    ruleName, ruleTitle, ruleDescription)
                    .addItemComponent(
                            rulesDrop
                                    .createItemComponent(defaultButton)));
        }
    }

    /**
     * With unsaved changes, the drop-down is set back to the old item before the dialog opens, so
     * Cancel leaves it visible. Save or discard then loads and selects the new set. Example:
     * editing A and picking B, discard restores A and then loads B. Without changes, B is loaded
     * at once.
     */
    private void handleRuleSelected(String lastName, String newName,
                                    HashMap<String, JButton> ruleButtonMap) {
        if (RuleManager.instance().isRulesChanged()) {

            if (lastName != null) {
                rulesDrop.setSelectedItem(lastName);
            }

            boolean isCanceled = openIsToSaveChangedDataDialog(ruleButtonMap);
            if (!isCanceled) {
                setRules(newName);
            }

        }
        else {
            RuleManager.instance().loadDataSet(newName);
        }
    }

    /**
     * Returns true when the user cancels. Result 1 discards the edits and result 2 saves them; any
     * other result counts as a cancel.
     */
    private boolean openIsToSaveChangedDataDialog(final HashMap<String, JButton> ruleButtonMap) {
        int confirm = BaseMessageDialog
                .showConfirmWithCancelDialog(
                        "Save Changes",
                        String.format(
                                TextManager
                                        .instance()
                                        .get("RULES_SAVE_CHNGES_DIALOG_FORMT"),
                                RuleManager.instance()
                                        .getCurrentRulesTitle()));
        boolean isCanceled = false;
        switch (confirm) {
            case 1:
                RuleManager.instance().restoreCurrentDataSet();
                break;
            case 2:
                // The standard set cannot be saved in place, so saving it goes through Save as.
                // Unless that is cancelled, the standard set is then reloaded and selected, so the
                // following switch starts from it.
                if (RuleManager.instance().isCurrentRuleIsStandard()) {
                    isCanceled = openSaveAsDialog(ruleButtonMap);
                    if (isCanceled) {
                        break;
                    }
                    setRules(RuleManager.instance()
                            .getStandartRuleSetName());

                } else {
                    // Any other rule set is saved in place.
                    RuleManager
                            .instance()
                            .saveCurrentData();
                }
                break;
            default:
                isCanceled = true;
                break;
        }
        return isCanceled;
    }



    /**
     * Records the new default in RuleManager and then relabels every button. The matching rule
     * shows "Default" and stays always visible; every other rule shows "Make Default" only on
     * mouse-over. A name that is not in the map leaves no item marked.
     */
    private void setDefaultItem(BaseDropDown rulesDrop,
                                HashMap<String, JButton> ruleButtonMap, String ruleName) {
        RuleManager.instance().setDafaultRuleSet(
                ruleName);
        for (Map.Entry<String, JButton> ruleButton : ruleButtonMap
                .entrySet()) {
            String rule = ruleButton.getKey();
            JButton ruleDefaultButton = ruleButton.getValue();
            if (rule.equals(ruleName)) {
                ruleDefaultButton
                        .setText(DEFAULT_BUTTON_NAME);

                rulesDrop
                        .setViseableItemComponent(
                                ruleDefaultButton,
                                BaseItem.Visible.ALLWAYS);
            } else {
                ruleDefaultButton
                        .setText(MAKE_DEFAULT_BUTTON_NAME);

                rulesDrop
                        .setViseableItemComponent(
                                ruleDefaultButton,
                                BaseItem.Visible.MOUSEOVER_ONLY);

            }
        }
    }

    /**
     * Always stores the selected version in Params. Only for a new conversion does it store the
     * server names (the z/OS one only for z/OS) and run the conversion. Success marks the flow as
     * converted and clears the new-conversion flag, and the method returns the executer's result.
     */
    @Override
    public boolean performNextOperation() {
        String selectedVersion = (String) versionsDrop.getSelectedItem();
        String version = versionControl.getVersionValue(selectedVersion);
        Params.instance().setGUIVersion(version);
        boolean toRet = true;
        if (Params.instance().isNewConversion()) {
            Params.instance().setDatacenterName(DSControlM.getText());
            if (Params.instance().isZOS()) {
                Params.instance().setMFDatacenterName(ZOSControlM.getText());
            }
            ConversionExecuter executer = new ConversionExecuter();
            toRet = executer.execute();
            if (toRet) {
                FlowManager.instance().isConversionPerformed(true);
                Params.instance().setIsNewConversion(false);
            }
        }

        return toRet;
    }

    /**
     * Going back needs no work or checks on this page.
     */
    @Override
    public boolean performPrevOperation() {
        return true;
    }

    /**
     * Brings the panel in line with the current conversion. A new conversion re-initialises
     * RuleManager and makes every control editable. An existing conversion shows its saved rule
     * file read-only and detaches the version handler before the current version is set.
     */
    @Override
    public boolean updateData() {

        titlePanel.setTitle("\"" + ConversionEntitiesService.getCurrentConversionName() + "\" "
                + TextManager.instance().get("CONVERSION_PANEL_TITLE_CONVERSION_SETTING"));

        if (Params.instance().isNewConversion()) {

            RuleManager.instance().init();

            rulesDrop.setSelectedItem(RuleManager
                    .instance().getCurrentRulesName());
            // A new conversion starts with the rules editor collapsed.
            if (rulesExpander.isExpande()) {
                rulesExpander.toggle();
            }
            versionsDrop.addValueChangedAction();
        } else {
            // An existing conversion shows the rule set stored with it, and the drop-down shows
            // that file's title as text.
            RuleManager.instance().viewDataSetFromFile(ConversionEntitiesService.getCurrentConversionRulesFile());
            rulesDrop.setTextEditor(RuleManager.getRuleSetTitle(new File(
                    ConversionEntitiesService.getCurrentConversionRulesFile())));
            versionsDrop.removeValueChangedAction();
        }

        // Runs after the version handler has been attached or removed above, so the handler reacts
        // only for new conversions.
        versionsDrop.setSelectedItem(versionControl.getCurrentVersion());

        // Every editing control, and both save buttons, are available only for a new conversion.
        boolean isEnabled = Params.instance().isNewConversion();

        versionsDrop.setEnabled(isEnabled);
        rulesDrop.setEnabled(isEnabled);
        saveAsButton.setVisible(isEnabled);
        saveButton.setVisible(isEnabled);
        // The constructor filled the fields from SettingsTable; here Params overwrites them. The
        // z/OS field is touched only for z/OS conversions.
        DSControlM.setText(Params.instance().getDatacenterName());
        DSControlM.setEnabled(isEnabled);
        if (Params.instance().isZOS()) {
            ZOSControlM.setText(Params.instance().getMFDatacenterName());
            ZOSControlM.setEnabled(isEnabled);
        }

        return true;
    }

    @Override
    public FlowGlobals.FlowPanels getPanelType() {
        // Tells the flow which step this panel is.
        return FlowGlobals.FlowPanels.CONVERSION_SETTING;
    }

    @Override
    public String getHelpTitle() {
        // With the rules editor expanded, help comes from RuleManager's own topic; otherwise the
        // page's fixed help key is used.
        if (rulesExpander.isExpande()) {
            return RuleManager.instance().getHelpTitle();
        } else {
            return "CONVERSION_SETTINGS";
        }
    }
}
