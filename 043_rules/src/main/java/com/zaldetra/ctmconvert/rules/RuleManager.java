/*
 * Manages the conversion rule sets of one vendor. The constructor copies the vendor's rules
 * resource into a temp file with a draft-format section added, and builds a metadata set and a
 * standard set for the chosen version from it. It then loads each .xml file in the configurations
 * directory whose VENDOR property matches. The set marked IsDefault becomes current. Every later
 * switch of the current set goes through setCurrentDataSet, which feeds the editor (once
 * getEditorComponent has built one) and forwards change events to the registered action. A static
 * instance is cached and rebuilt whenever the vendor name in Params differs from its own.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.services.DraftFormatRule;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.intellij.lang.annotations.Language;
import org.jetbrains.annotations.NotNull;

public class RuleManager {

    /**
     * Group and name of the draft-format field that additionalGeneralRules injects and
     * getDraftFormatRule reads back, so both sides must use these same constants.
     */
    public static final String CONVERSION_DRAFT_FORMAT_RULE_GROUP = "ConversionDraftFormat";
    public static final String CONVERSION_DRAFT_FORMAT_RULE_NAME = "CONVERSION_DRAFT_FORMAT";
    public static final String CONVERSION_DRAFT_FORMAT_RULE_XML = "XML";
    public static final String CONVERSION_DRAFT_FORMAT_RULE_JSON = "JSON";

    /**
     * Property that ties a rule file to a vendor; only files whose value equals the current
     * vendor, ignoring case, are loaded.
     */
    private static final String VENDOR = "VENDOR";
    /**
     * Values written to the IsDefault property, and only "Y" (ignoring case) marks the default.
     */
    private static final String YES_VALUE = "Y";
    private static final String NO_VALUE = "N";
    private static final String PROPERTY_IS_DEFAULT = "IsDefault";
    public static final String RULE_FILE_ASSOCIATION_WITHOUTDOT = "xml";
    public static final String RULE_FILE_ASSOCIATION = "." + RULE_FILE_ASSOCIATION_WITHOUTDOT;
    private static final String NAME = "NAME";
    private static final String STANDART_RULE_NAME = "standard rules";
    /**
     * Cached manager, replaced by instance() when the vendor changes and cleared by destroy().
     */
    public static RuleManager instance;

    /**
     * SaaS always yields JSON. Otherwise the stored string "JSON" gives JSON, while "XML", any
     * other string or a missing value gives XML.
     */
    public DraftFormatRule getDraftFormatRule() {
        if (SettingsBooleanKeys.isSaas()) {
            return DraftFormatRule.JSON;
        }
        return Optional.ofNullable(getCurrentRules().getStringRule(CONVERSION_DRAFT_FORMAT_RULE_GROUP,CONVERSION_DRAFT_FORMAT_RULE_NAME))
                .map(ruleValue ->{
                    DraftFormatRule rule;
                    switch (ruleValue){
                        case CONVERSION_DRAFT_FORMAT_RULE_JSON:
                            rule = DraftFormatRule.JSON;
                            break;
                        case CONVERSION_DRAFT_FORMAT_RULE_XML:
                        default:
                            rule = DraftFormatRule.XML;
                    }
                    return rule;
                })
                .orElse(DraftFormatRule.XML);
    }

    /**
     * Thrown by importDataSetFile when the file fails validation or carries no VENDOR value.
     */
    public static class InvalidRuleFileException extends Exception {
        public InvalidRuleFileException(final String rulesFileErrorMessage) {
            super(rulesFileErrorMessage);
        }
    }

    /**
     * Stays null until getEditorComponent runs, and methods that touch the editor check for null
     * where they can be called earlier.
     */
    private RulesEditor currentEditor = null;
    private RulesDataSet currentRuleSet;
    private RulesDataSet standartRuleSet;
    /**
     * Metadata template parsed from the resource for the current version, and passed to every data
     * set built here so that each one is read against it.
     */
    private RulesDataSet resourceStandardRuleSet;
    private RulesDataSet defaultRuleSet;
    private String currentVersion;
    private ArrayList<RulesDataSet> vendorRuleSetList;
    private final String currentVendor;
    private final File currentVendorResource;
    private final File rulesDirectory;
    private Actionable onRuleschangeAction = null;
    private MetaDataHendler guibuilder;

    /**
     * The order of the steps matters. The standard set is saved from the metadata, the vendor
     * files are parsed against it, the default needs both, and the current set is taken from the
     * default. If the temp file could not be created, the constructor returns with every rule set
     * still null.
     */
    public RuleManager(final String vendor, final String version, final VendorData vendorData) {
        currentVersion = version;
        currentVendor = vendor;
        currentVendorResource = streamToTempFile(vendorData.getRulesResourceFile());
        rulesDirectory = new File(Globs.CONFIGURATIONS_DIR);
        if (currentVendorResource == null) {
            return;
        }
        resourceStandardRuleSet = getResourceStandardFromResourceFile(currentVersion);
        standartRuleSet = getStandartDataFromResourceDataSet();
        vendorRuleSetList = getVendorRuleSetList(resourceStandardRuleSet);
        // When no file is marked default, null is passed and the standard set is promoted; either
        // way IsDefault is rewritten and saved in every vendor file.
        setDafaultRuleSet(getDafaultRuleSetFromVendorList());
        setCurrentDataSet(defaultRuleSet);
    }

    public RuleManager(final String vendor, final String version) {
        this(vendor, version, VendorDataManager.instance().getVendorData(vendor));
    }

    public String getCurrentVendor() {
        return currentVendor;
    }

    /**
     * Reads the whole stream as text and puts the draft-format section in place of the newline
     * after the General tab's opening tag. If that tag is absent, the text is written unchanged. A
     * null stream throws at once. The method returns null only when the temp file cannot be
     * created; a write failure after that is logged and the file is still returned.
     */
    private File streamToTempFile(final InputStream rulesResourceFile) {
        if (rulesResourceFile == null) {
            throw new NullPointerException("rules resource file is missing");
        }
        File tempFile = null;
        try {
            tempFile = File.createTempFile("rules_resource", RULE_FILE_ASSOCIATION, new File(Globs.TEMP_DIR));
            tempFile.deleteOnExit();
            try (final FileOutputStream out = new FileOutputStream(tempFile)) {
                final String rulesResourceFileContent = GlobalFunctions.readText(rulesResourceFile);
                final String enhancedRules = rulesResourceFileContent.replaceFirst(generalTabMarkerRegex(), additionalGeneralRules());
                out.write(enhancedRules.getBytes());

            }
        } catch (final IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }

        return tempFile;
    }

    /**
     * Radio field limited to on-premise use, defaulting to XML with the options XML and JSON; the
     * option names are the strings getDraftFormatRule switches on.
     */
    @Language("XML")
    private static String additionalGeneralRules() {
        return "<RULE_SECTION TITLE=\"Conversion draft format\" ENABLED=\"y\" TARGET_ENVIRONMENT=\"ON_PREMISE\">\n"
                + "    <RULE_FIELD TITLE=\"\" GROUP=\"" + CONVERSION_DRAFT_FORMAT_RULE_GROUP + "\" NAME=\"" + CONVERSION_DRAFT_FORMAT_RULE_NAME + "\" GUI_TYPE=\"radio\"\n"
                + "                RULE_TYPE=\"STRING\"\n"
                + "                ORIENTATION=\"horizontal\" ENABLED=\"y\" TARGET_VERSION=\"7+\">\n"
                + "        <DEFAULT_VALUE VALUE=\"" + CONVERSION_DRAFT_FORMAT_RULE_XML + "\" TARGET_VERSION=\"7+\"/>\n"
                + "        <ITEM TITLE=\"" + CONVERSION_DRAFT_FORMAT_RULE_XML + "\" NAME=\"" + CONVERSION_DRAFT_FORMAT_RULE_XML + "\" TARGET_VERSION=\"7+\"/>\n"
                + "        <ITEM TITLE=\"" + CONVERSION_DRAFT_FORMAT_RULE_JSON + "\" NAME=\"" + CONVERSION_DRAFT_FORMAT_RULE_JSON + "\" TARGET_VERSION=\"7+\"/>\n"
                + "    </RULE_FIELD>\n"
                + "</RULE_SECTION>\n";
    }

    @NotNull
    private static String generalTabMarkerRegex() {
        // The lookbehind keeps the tag and matches only the newline right after it, so the tag
        // text must match the resource exactly, including attribute order and quotes.
        return "(?<=<RULE_TAB TITLE=\"General\" HELP_TITLE=\"RULES_GENERAL\">)\n";
    }

    /**
     * Rebuilds only when there is no instance or the Params vendor differs. The GUI version is
     * read only at rebuild time, so a version change for the same vendor must go through
     * changeVersion.
     */
    public static RuleManager instance() {
        if (instance == null || !instance.getCurrentVendor().equals(Params.instance().getVendorName())) {
            final String vendorName = Params.instance().getVendorName();
            final VendorData vendorData = VendorDataManager.instance().getVendorData(vendorName);
            instance = new RuleManager(vendorName, Params.instance().getGUIVersion(), vendorData);
        }
        return instance;
    }

    /**
     * Scans only the direct entries of the configurations directory whose names end in ".xml". An
     * I/O error is logged and whatever was collected up to that point is returned, possibly an
     * empty list.
     */
    private ArrayList<RulesDataSet> getVendorRuleSetList(final RulesDataSet metaDataRuleSet) {
        final ArrayList<RulesDataSet> result = new ArrayList<>();
        try (Stream<Path> configuration = Files.list(Paths.get(Globs.CONFIGURATIONS_DIR))) {
            final List<Path> ruleFiles = configuration
                    .filter(path -> path.getFileName().toString().endsWith(RULE_FILE_ASSOCIATION))
                    .collect(Collectors.toList());
            for (final Path file : ruleFiles) {
                final RetrivalDataSet tmpSet = new RetrivalDataSet(metaDataRuleSet, file);
                if (tmpSet.hasProperty(VENDOR) && tmpSet.getProperty(VENDOR).equalsIgnoreCase(getCurrentVendor())) {
                    result.add(tmpSet);
                }
            }
        } catch (final IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
        return result;
    }

    /**
     * Maps each vendor set's name to its title in list order; the standard set is not included,
     * and a repeated name keeps its first position but the last title.
     */
    public Map<String, String> getVendorRulesSetList() {
        final LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (final RulesDataSet rulesDataSet : vendorRuleSetList) {
            result.put(rulesDataSet.getName(), rulesDataSet.getTitle());
        }
        return result;
    }

    public Map<String, String> getVendorRulesDescriptionSetList() {
        final LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (final RulesDataSet rulesDataSet : vendorRuleSetList) {
            result.put(rulesDataSet.getName(), rulesDataSet.getdescription());
        }
        return result;
    }

    /**
     * Returns the first listed set whose IsDefault is "Y", or null when none is marked.
     */
    private RulesDataSet getDafaultRuleSetFromVendorList() {
        for (final RulesDataSet ruleSet : vendorRuleSetList) {
            if (ruleSet.hasProperty(PROPERTY_IS_DEFAULT) && ruleSet.getProperty(PROPERTY_IS_DEFAULT).equalsIgnoreCase(YES_VALUE)) {
                return ruleSet;
            }
        }
        return null;
    }

    /**
     * An unknown name resolves to null, which the overload below turns into the standard set.
     */
    public void setDafaultRuleSet(final String name) {
        final RulesDataSet newDefaultDataSet = getDataSetByName(name);
        setDafaultRuleSet(newDefaultDataSet);
    }

    /**
     * Every set is first cleared to "N" and saved, and only then is the new default set to "Y" and
     * saved. This order leaves exactly one set marked, even when the new default is one of the
     * sets just cleared.
     */
    public void setDafaultRuleSet(RulesDataSet newDefaultDataSet) {
        if (newDefaultDataSet == null) {
            newDefaultDataSet = standartRuleSet;
        }
        for (final RulesDataSet ruleSet : vendorRuleSetList) {
            ruleSet.setProperty(PROPERTY_IS_DEFAULT, NO_VALUE);
            ruleSet.saveToFile();
        }
        standartRuleSet.setProperty(PROPERTY_IS_DEFAULT, NO_VALUE);
        standartRuleSet.saveToFile();
        newDefaultDataSet.setProperty(PROPERTY_IS_DEFAULT, YES_VALUE);
        newDefaultDataSet.saveToFile();
        defaultRuleSet = newDefaultDataSet;
    }

    /**
     * A missing path is ignored. The file is shown read-only in the editor without replacing the
     * current set, so getEditorComponent must have run first.
     */
    public void viewDataSetFromFile(final String srcPath) {
        final Path path = Paths.get(srcPath);
        if (!Files.exists(path)) {
            return;
        }
        final RulesDataSet dataSet = new RulesDataSet(resourceStandardRuleSet, path);
        currentEditor.loadDataOnViewOnlyMode(dataSet);


    }

    /**
     * The name is swapped for the title only while saving, so the exported file carries the title
     * as its name, and then the in-memory name is restored.
     */
    public void exportDataSetFile(final String dstpath) {
        final String tmpName = currentRuleSet.getName();
        currentRuleSet.setName(currentRuleSet.getTitle());
        final Path path = Paths.get(dstpath);
        currentRuleSet.saveToFile(path);
        currentRuleSet.setName(tmpName);
    }

    /**
     * Validates the file, parses it against the metadata and copies it into the rules directory
     * under a unique "Imported-" name. The title is the file name minus its last extension, e.g.
     * "my.rules.xml" gives "my.rules", and the copy is never marked default. A file with no VENDOR
     * is not saved and throws. A file for another vendor is saved but only reported in a dialog,
     * and null is returned. Only a matching vendor's copy is added to the list, made current, and
     * has its name returned.
     */
    public String importDataSetFile(final String srcPath) throws InvalidRuleFileException {

        final File srcFile = new File(srcPath);
        if (!RulesDataSet.isValidRuleFile(srcPath)) {
            throw new InvalidRuleFileException(RulesDataSet.getRulesFileErrorMessage(srcPath));
        }
        final Path path = Paths.get(srcPath);
        final RulesDataSet srcDataSet = new RulesDataSet(resourceStandardRuleSet, path);
        final String uniqeFileName = GlobalFunctions.getUniqueFileOrFoldertName("Imported-" + srcFile.getName(), rulesDirectory.getAbsolutePath());
        final Path targetPath = Paths.get(rulesDirectory.getAbsolutePath() + Globs.DIRSEP + uniqeFileName);
        srcDataSet.setTitle(srcFile.getName().replaceFirst("[.][^.]+$", ""));
        srcDataSet.setName(uniqeFileName);
        srcDataSet.setProperty(PROPERTY_IS_DEFAULT, NO_VALUE);
        final String ruleVendor = srcDataSet.getProperty(VENDOR);
        if (ruleVendor != null && !ruleVendor.isEmpty()) {
            srcDataSet.saveToFile(targetPath);
        } else {
            throw new InvalidRuleFileException(TextManager.instance().get("CONVERSION_PANEL_IMPORT_RULES_INVALID_RULES_FILE"));
        }
        String ret = null;
        if (ruleVendor.equalsIgnoreCase(getCurrentVendor())) {
            // Re-read from the saved copy so the listed set is tied to the new file rather than to
            // the source path.
            final RetrivalDataSet dstDataSet = new RetrivalDataSet(resourceStandardRuleSet, targetPath);
            vendorRuleSetList.add(dstDataSet);
            setCurrentDataSet(dstDataSet);
            ret = dstDataSet.getName();
        } else {
            BaseMessageDialog.showMessageDialog(TextManager.instance().get("CAPTURE_DATA_IMPORT"),
                    String.format(TextManager.instance().get("CONVERSION_PANEL_IMPORT_RULES_FILE_DIFFERENT_VENDOR_WAS_IMPORT_FORMAT"),
                            ruleVendor,
                            getCurrentVendor()),
                    BaseMessageDialog.TYPE.SUCCESS_MESSAGE,
                    ProcessAlertsManager.instance().getMessages());
        }
        return ret;
    }

    public String getCurrentRulesName() {
        return currentRuleSet.getName();
    }

    public String getCurrentRulesTitle() {
        return currentRuleSet.getTitle();
    }

    /**
     * An unknown name is ignored. The file is deleted and dropped from the list, and if it was
     * current the standard set takes its place so that currentRuleSet never points at a deleted
     * set.
     */
    public void deleteDataset(final String datsSetName) {
        final RulesDataSet dataSet = getDataSetByName(datsSetName);
        if (dataSet == null) {
            return;
        }
        dataSet.delete();
        vendorRuleSetList.remove(dataSet);
        if (currentRuleSet == dataSet) {
            setCurrentDataSet(standartRuleSet);
        }
    }

    /**
     * An unknown name leaves the current set unchanged.
     */
    public void loadDataSet(final String name) {
        RulesDataSet dataSet;
        if (standartRuleSet.getName().equals(name)) {
            dataSet = standartRuleSet;
        } else {
            dataSet = getDataSetByName(name);
        }
        if (dataSet == null) {
            return;
        }
        setCurrentDataSet(dataSet);
    }

    /**
     * Detaches the callback from the old set so its edits stop firing, and loads the editor before
     * currentRuleSet is reassigned. The new callback reads onRuleschangeAction only when it fires,
     * so an action registered later still receives events. The action is also fired once for the
     * switch itself.
     */
    private void setCurrentDataSet(final RulesDataSet dataSet) {
        if (currentRuleSet instanceof RetrivalDataSet) {
            ((RetrivalDataSet) currentRuleSet).setRulesOnChangedAction(null);
        }

        if (currentEditor != null) {
            currentEditor.loadData(dataSet);
        }
        currentRuleSet = dataSet;
        if (dataSet instanceof RetrivalDataSet) {
            ((RetrivalDataSet) dataSet).setRulesOnChangedAction(() -> {
                if (onRuleschangeAction != null) {
                    onRuleschangeAction.act();
                }
            });
        }
        if (onRuleschangeAction != null) {
            onRuleschangeAction.act();
        }
    }

    /**
     * The standard set is checked first, so a vendor set with the same name is never returned;
     * names are compared case-sensitively.
     */
    public RulesDataSet getDataSetByName(final String name) {
        if (standartRuleSet.getName().equals(name)) {
            return standartRuleSet;
        }
        for (final RulesDataSet rulesDataSet : vendorRuleSetList) {
            if (rulesDataSet.getName().equals(name)) {
                return rulesDataSet;
            }
        }
        return null;
    }

    protected boolean isValid() {
        // With no editor built there is nothing to validate, so the rules count as valid.
        return currentEditor == null || currentEditor.isValidRules();
    }

    /**
     * Writes the current rules to a new unique file, e.g. "Custom" becomes "Custom.xml" when that
     * name is free. Name, title and a non-null old description are restored afterwards, but the
     * VENDOR value set here stays on the in-memory set. The saved file is re-read and listed, the
     * current set does not change, and the file name is returned.
     */
    public String saveAsCurrentData(final String newName, final String description) {
        final String uniqeName = GlobalFunctions.getUniqueFileOrFoldertName(newName + RULE_FILE_ASSOCIATION, rulesDirectory.getAbsolutePath());
        final File targetFile = new File(rulesDirectory.getAbsolutePath() + Globs.DIRSEP + uniqeName);
        final String oldRuleName = currentRuleSet.getName();
        final String oldRuleTitle = currentRuleSet.getTitle();
        final String oldDescription = currentRuleSet.getdescription();
        currentRuleSet.setName(uniqeName);
        currentRuleSet.setTitle(newName);
        currentRuleSet.setProperty(VENDOR, getCurrentVendor());
        currentRuleSet.setDescription(description);
        currentRuleSet.saveToFile(targetFile.toPath());
        currentRuleSet.setName(oldRuleName);
        currentRuleSet.setTitle(oldRuleTitle);
        if (oldDescription != null) {
            currentRuleSet.setDescription(oldDescription);
        }
        final RetrivalDataSet newDataSet = new RetrivalDataSet(resourceStandardRuleSet, targetFile.toPath());
        vendorRuleSetList.add(newDataSet);
        return uniqeName;
    }

    public void saveCurrentData() {
        currentRuleSet.saveToFile();
    }

    /**
     * Rebuilds the metadata and standard set from the temp resource for the new version. Vendor
     * sets already loaded keep the metadata they were read with, and the current set is replaced
     * only when it is the standard one.
     */
    public void changeVersion(final String version) {
        currentVersion = version;
        resourceStandardRuleSet = getResourceStandardFromResourceFile(version);
        standartRuleSet = getStandartDataFromResourceDataSet();
        // Compares the current name with that of the standard set just rebuilt; both standard sets
        // carry the NAME "standard rules".
        if (isCurrentRuleIsStandard()) {
            setCurrentDataSet(standartRuleSet);
        }
        if (currentEditor != null) {
            currentEditor.setVersion(version);
        }
    }

    /**
     * Forces NAME and VENDOR on the parsed defaults so the standard set is named consistently and
     * matches this vendor.
     */
    private RulesDataSet getResourceStandardFromResourceFile(final String version) {
        final MetaDataHendler hendler = new MetaDataHendler();
        final RulesDataSet resourceStandard = hendler.getDefaultData(currentVendorResource, version);
        resourceStandard.setProperty(NAME, STANDART_RULE_NAME);
        resourceStandard.setProperty(VENDOR, getCurrentVendor());
        return resourceStandard;
    }

    /**
     * Saves the metadata to a fresh temp file and reloads it as a RetrivalDataSet, which makes the
     * standard set file-backed so it can track changes and be saved. Returns null if the temp file
     * cannot be created.
     */
    private RulesDataSet getStandartDataFromResourceDataSet() {
        RulesDataSet standardRule = null;
        try {
            final File standardRuleFile = File.createTempFile("standardRules", RULE_FILE_ASSOCIATION, new File(Globs.TEMP_DIR));
            standardRuleFile.deleteOnExit();
            final Path standardRulepath = standardRuleFile.toPath();
            resourceStandardRuleSet.saveToFile(standardRulepath);
            standardRule = new RetrivalDataSet(resourceStandardRuleSet, standardRulepath);
        } catch (final IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
        return standardRule;
    }

    /**
     * Each call builds a new handler and editor, replacing the old ones, and reloads the current
     * set into it (which also fires the change action). The validity hook keeps the component's
     * valid flag in step with the editor. The handler is kept for getHelpTitle, so this method
     * must run before that one.
     */
    public BaseComponent getEditorComponent() {
        guibuilder = new MetaDataHendler();
        currentEditor = guibuilder.getRulesGuiComponent(currentVendorResource, currentVersion);
        currentEditor.setVersion(currentVersion);
        setCurrentDataSet(currentRuleSet);
        final BaseComponent rulesEditorComponent = currentEditor.getEditorGuiComponent();
        if (rulesEditorComponent == null) {
            return null;
        }
        currentEditor.setValidyChangedAction(() -> {
            rulesEditorComponent.setValid(currentEditor.isValidRules());
        });
        rulesEditorComponent.setValid(currentEditor.isValidRules());
        return rulesEditorComponent;
    }

    public String getStandartRuleSetName() {
        return standartRuleSet.getName();
    }

    public String getStandartRuleSetTitle() {
        return standartRuleSet.getTitle();
    }

    public RulesDataSet getCurrentRules() {
        return currentRuleSet;
    }

    public String getDefaultRuleSetName() {
        // With no default, null is passed on, which promotes the standard set and rewrites
        // IsDefault in every file.
        if (defaultRuleSet == null) {
            setDafaultRuleSet(defaultRuleSet);
        }
        return defaultRuleSet.getName();
    }

    public String getRuleSetTitle(final String newName) {
        final RulesDataSet dataSet = getDataSetByName(newName);
        if (dataSet == null) {
            return "";
        }
        return dataSet.getTitle();
    }

    /**
     * Parses the file without metadata only to read its title.
     */
    public static String getRuleSetTitle(final File ruleSetFile) {
        final RulesDataSet dataSet = new RulesDataSet(ruleSetFile.toPath());
        return dataSet.getTitle();
    }

    /**
     * Only file-backed RetrivalDataSet instances can differ from their file; any other set reports
     * no change.
     */
    public boolean isRulesChanged() {
        if (currentRuleSet instanceof RetrivalDataSet) {
            return !((RetrivalDataSet) currentRuleSet).isRulesSameAsFile();
        }
        return false;
    }

    public void setOnChangeAction(final Actionable changeAction) {
        onRuleschangeAction = changeAction;
    }

    /**
     * Re-applies the current set, which refreshes the editor and fires the change action.
     */
    public void init() {
        setCurrentDataSet(currentRuleSet);
    }

    public String getHelpTitle() {
        return guibuilder.getTabHelpTitle();
    }

    public void restoreCurrentDataSet() {
        currentRuleSet.restoreData();
    }

    /**
     * Decided by name alone, so any set carrying the standard name counts as standard.
     */
    public boolean isCurrentRuleIsStandard() {
        return getCurrentRulesName().equals(getStandartRuleSetName());
    }

    /**
     * The next instance() call builds a new manager from Params.
     */
    public static void destroy() {
        instance = null;
    }
}
