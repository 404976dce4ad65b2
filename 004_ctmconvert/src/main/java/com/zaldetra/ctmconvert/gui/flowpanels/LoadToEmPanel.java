/*
 * Builds the wizard step that loads the conversion result into Control-M. It holds two alternate
 * content panels: an automatic-load form with credentials, host and port, and a manual instruction
 * view built from text templates and from files found in the current conversion directory. The
 * constructor picks which panel shows first by requiring both an on-premise setting and a detected
 * EM installation, and the footer button of each panel routes through actionPerformed to swap
 * them. Helpers scan the conversion directory for the draft and calendar files and, for JOBTRAC
 * z/OS conversions, rewrite a post-actions template. On advancing, performNextOperation either
 * runs the load with the entered values or records that no load ran.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseCheckBox;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseCopyableLabel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseLinkLabel;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePasswordField;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextContainer;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ButtonFactory.ButtonType;
import com.zaldetra.ctmconvert.base.ClipboardManager;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.FlowGlobals.FlowPanels;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.gui.flow.EmDetailsExtractor;
import com.zaldetra.ctmconvert.gui.flow.FlowGlobalFunction;
import com.zaldetra.ctmconvert.gui.flow.FlowManager;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;
import com.zaldetra.ctmconvert.utils.Pair;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Optional;
import java.util.stream.Stream;

public class LoadToEmPanel extends FlowPanel implements ActionListener {
    /**
     * Cached panel, reused until the conversion name in Params changes or destroy() clears it.
     */
    private static LoadToEmPanel instance;
    /**
     * Conversion name the cached instance was built for; starts empty so the first comparison in
     * instance() can run without a null check.
     */
    private static String conversionName = "";
    /**
     * The panel not currently shown; swapInstructions exchanges it with the displayed one, so it
     * holds whichever of the form or the instruction view is hidden.
     */
    private BaseContentPanel oldContent;
    private final BaseCheckBox startEM;
    private BaseField userNameField;
    private final BaseTextField userName;
    private BaseField passwordField;
    private final BasePasswordField password;
    private BaseField machineNameField;
    private final BaseTextField machineName;
    private final BaseTextField port;
    /**
     * Created only when the XML calendar file setting is enabled at construction, otherwise null;
     * every use either rechecks that setting or wraps it in an Optional.
     */
    private BaseCheckBox loadCalendars;
    /**
     * Current conversion directory, read once in the constructor and used as the base for calendar
     * lookup and the JOBTRAC post-actions copy.
     */
    private final String filesPath;

    /**
     * Rebuilds the panel whenever the active conversion name differs from the cached one, so
     * switching conversions never shows stale paths or names.
     */
    public static LoadToEmPanel instance() {
        if (instance == null || !Params.instance().getConversionName().equals(conversionName)) {
            conversionName = Params.instance().getConversionName();
            instance = new LoadToEmPanel();
        }
        return instance;
    }

    public static void destroy() {
        LoadToEmPanel.instance = null;
    }

    private boolean isEmExist() {
        EmDetailsExtractor extractor = new EmDetailsExtractor();
        return extractor.isEmExist();
    }

    /**
     * Automatic loading is offered only when the on-premise setting is on and an EM installation
     * is found; this one flag decides the initial panel and whether either footer button exists.
     */
    private boolean isLoadableToEm() {
        return SettingsBooleanKeys.isOnPremise() && isEmExist();
    }

    private LoadToEmPanel() {
        // An empty calendars path means no calendar file was produced, which disables the calendar
        // checkbox and drops the calendar instruction section.
        boolean hasCalendarFile = !FlowGlobalFunction.getCalendarsFileFullPath().isEmpty();
        boolean isLoadableToEm = isLoadableToEm();
        // Built before baseContentPanel because the automatic-load form takes this footer; it is
        // null when automatic loading is unavailable, so no swap button appears.
        BaseFooterPanel footer = getManualLoadInstructionsPanel(isLoadableToEm);

        baseContentPanel = new BaseContentPanel(
                new BaseTitlePanel(TextManager.instance().get("TITLE_LOAD_TO_CONTROLM")),footer);

        setImagePanel(new BaseImagePanel(this.getClass().getResource(FlowGlobals.SIDE_IMAGE_7_PATH)));
        setNavigationPanel(new BaseNavigationPanel(new ButtonType[]{ButtonType.BACK, ButtonType.NEXT,ButtonType.QUIT}));
        // The same directory string is used for the results link, the clipboard button and the
        // draft instructions in both panels.
        filesPath = ConversionEntitiesService.getCurrentConversionDirectory();
        String draftDirectory = filesPath;
        //visible content
        BaseSection conversionResultSection = new BaseSection(TextManager.instance().get("SECTION_CONVERSION_RESULT"));
        // The label text is empty; the folder is reached through the link and clipboard button
        // added on the next line.
        conversionResultSection.addField(new BaseField(new BaseCopyableLabel(""), TextManager.instance().get("FIELD_LOAD_CONVERSION_RESULTS_FOLDER")));
        conversionResultSection.addField(createCopyToClipboardButton(draftDirectory));
        conversionResultSection.addField(new BaseField(new BaseCopyableLabel(Params.instance().getConversionName()), TextManager.instance().get("FIELD_LOAD_CONVERSION_NAME")));
        conversionResultSection.addField(new BaseField(createRulesSetTitleLabel(),TextManager.instance().get("FIELD_LOAD_RULES_NAME")));
        baseContentPanel.addSection(conversionResultSection);

        BaseSection startEMSection = new BaseSection(TextManager.instance().get("SECTION_CONTROL_M_DETAILS"));
        startEM = new BaseCheckBox(TextManager.instance().get("FIELD_START_EM"));
        startEM.setSelected(isLoadableToEm);
        // Keeps the credential and host fields enabled only while automatic loading is ticked; the
        // calendar box also needs a calendar file, and is touched only when the setting says it
        // was created.
        startEM.addActionListener(e->{
            userNameField.setEnabled(startEM.isSelected());
            passwordField.setEnabled(startEM.isSelected());
            machineNameField.setEnabled(startEM.isSelected());

            if (SettingsBooleanKeys.isXmlCalendarFileEnabled()) {
                loadCalendars.setEnabled(hasCalendarFile && startEM.isSelected());
            }
        });
        startEMSection.addField(new BaseField(startEM));

        userName = new BaseTextField();
        userNameField = new BaseField(userName, TextManager.instance().get("FIELD_LOAD_USER_NAME") + " ", FlowGlobals.FIELD_PADDING);
        startEMSection.addField(userNameField);

        password = new BasePasswordField();
        passwordField = new BaseField(password, TextManager.instance().get("FIELD_LOAD_PASSWORD") + " ", FlowGlobals.FIELD_PADDING);
        startEMSection.addField(passwordField);

        // Defaults the GUI server to the name saved by the last automatic load, falling back to
        // the local host name from Params.
        String guiServerName = SettingsTable.instance().getProperty(SettingsStringKeys.GUI_SERVER_NAME, Params.instance().getHostname());
        machineName = new BaseTextField(guiServerName);
        machineNameField = new BaseField(machineName, TextManager.instance().get("FIELD_LOAD_MACHINE_NAME") + " ", FlowGlobals.FIELD_PADDING);
        startEMSection.addField(machineNameField);

        // Port field starts at 18080 and is passed to the load as raw text without validation
        // here.
        port = new BaseTextField("18080");
        BaseField portField = new BaseField(port, TextManager.instance().get("FIELD_LOAD_PORT_NUMBER") + " ", FlowGlobals.FIELD_PADDING);
        startEMSection.addField(portField);


        if (SettingsBooleanKeys.isXmlCalendarFileEnabled()) {
            loadCalendars = new BaseCheckBox(TextManager.instance().get("FIELD_LOAD_CALENDARS"));
            loadCalendars.setSelected(hasCalendarFile);
            loadCalendars.setEnabled(hasCalendarFile);
            BaseField loadCalendarsField = new BaseField(loadCalendars, FlowGlobals.FIELD_PADDING);
            startEMSection.addField(loadCalendarsField);
        }

        baseContentPanel.addSection(startEMSection);

        // z/OS conversions get the mainframe post-action text in both panels, so it is visible
        // whichever view is shown.
        if(Params.instance().isZOS()){
            BaseSection zosPostActions = new BaseSection("Setting Control-M data in Mainframe");

            BaseTextContainer zosPostActionsInstruction = new BaseTextContainer(getZosInstructions());
            BaseField zosPostActionsInstructionField = new BaseField(zosPostActionsInstruction);
            zosPostActionsInstructionField.setFillAllArea(true);
            zosPostActions.addField(zosPostActionsInstructionField);
            baseContentPanel.addSection(zosPostActions);
        }


        //FooterPanel
        BaseFooterPanel instructionFooter = null;
        // The instruction view gets a button back to the automatic-load form only when that form
        // is usable; otherwise its footer stays null.
        if (isLoadableToEm) {
            ArrayList<Component> componentList = new ArrayList<>();
            BaseButton showAutomticLoad = new BaseButton(TextManager.instance().get("FIELD_LOAD_SHOW_AUTOMATIC_LOADING"));
            showAutomticLoad.setMnemonic(KeyEvent.VK_R);
            showAutomticLoad.addActionListener(this);
            componentList.add(showAutomticLoad);
            instructionFooter = new BaseFooterPanel(componentList);
        }
        // Instructions content
        BaseContentPanel instructionContent = new BaseContentPanel(
                new BaseTitlePanel(TextManager.instance().get("TITLE_LOAD_TO_CONTROLM")),instructionFooter);

        BaseSection instructionConversionResultSection = new BaseSection(TextManager.instance().get("SECTION_CONVERSION_RESULT"));
        instructionConversionResultSection.addField(new BaseField(new BaseCopyableLabel(""), TextManager.instance().get("FIELD_LOAD_CONVERSION_RESULTS_FOLDER")));
        instructionConversionResultSection.addField(createCopyToClipboardButton(draftDirectory));
        // Unlike the form, the instruction view also shows the datasource name as the project
        // name; its rules-name label is left empty.
        instructionConversionResultSection.addField(new BaseField(new BaseCopyableLabel(Params.instance().getDatasourceName()), TextManager.instance().get("FIELD_LOAD_PROJECT_NAME")));
        instructionConversionResultSection.addField(new BaseField(new BaseCopyableLabel(Params.instance().getConversionName()), TextManager.instance().get("FIELD_LOAD_CONVERSION_NAME")));
        instructionConversionResultSection.addField(new BaseField(new BaseCopyableLabel(""),TextManager.instance().get("FIELD_LOAD_RULES_NAME")));
        instructionContent.addSection(instructionConversionResultSection);

        BaseSection loadDrafts = new BaseSection(TextManager.instance().get("SECTION_LOAD_DRAFTS"));
        // The wording depends on whether the draft file was found under the directory (single
        // draft) or not (multiple drafts template).
        BaseTextContainer loadDraftsInstruction = new BaseTextContainer(getLoadDraftInstructions(draftDirectory));
        BaseField loadDraftsInstructionField = new BaseField(loadDraftsInstruction);
        loadDraftsInstructionField.setFillAllArea(true);
        loadDrafts.addField(loadDraftsInstructionField);
        instructionContent.addSection(loadDrafts);

        if(hasCalendarFile){
            BaseSection loadCalendarsSection = new BaseSection("Loading Calendar Definitions");
            BaseTextContainer loadCalendarsInstruction = new BaseTextContainer(getLoadCalendarsInstruction());
            BaseField loadCalendarsInstructionField = new BaseField(loadCalendarsInstruction);
            loadCalendarsInstructionField.setFillAllArea(true);
            loadCalendarsSection.addField(loadCalendarsInstructionField);
            instructionContent.addSection(loadCalendarsSection);

        }
        // Detected by the presence of MuDependencies.txt in the datasource folder, which adds the
        // HDP handling section.
        boolean isDollarUniverseHdpConversion = isDollarUniverseHdpConversion();
        if( isDollarUniverseHdpConversion){
            BaseSection loadHDP = new BaseSection("Dollar Universe HDP jobs handling");
            // Plain concatenation, so the HDP folder path relies on the conversion directory
            // ending with a separator.
            String scriptDir = ConversionEntitiesService.getCurrentConversionDirectory() + "HDP";
            String hdpInstructions = getHdpInstructions(scriptDir);
            BaseTextContainer loadHDPInstruction = new BaseTextContainer(hdpInstructions);
            BaseField loadHDPInstructionField = new BaseField(loadHDPInstruction);
            loadHDPInstructionField.setFillAllArea(true);
            loadHDP.addField(loadHDPInstructionField);
            instructionContent.addSection(loadHDP);
        }

        BaseSection	postConversionSection = new BaseSection(TextManager.instance().get("POST_CONVERSION_ACTIONS"));
        String postConversionInstructions = getPostConversionInstructions();
        BaseField postConversionField = new BaseField(new BaseTextContainer(postConversionInstructions));
        postConversionField.setFillAllArea(true);
        postConversionSection.addField(postConversionField);
        instructionContent.addSection(postConversionSection);

        if (Params.instance().isZOS()) {
            BaseSection zosPostActions = new BaseSection("Setting Control-M data in Mainframe");

            BaseTextContainer zosPostActionsInstruction = new BaseTextContainer(getZosInstructions());
            BaseField zosPostActionsInstructionField = new BaseField(zosPostActionsInstruction);
            zosPostActionsInstructionField.setFillAllArea(true);
            zosPostActions.addField(zosPostActionsInstructionField);
            instructionContent.addSection(zosPostActions);
        }

        // Both panels are built up front so later swaps need no rebuild; the instruction view is
        // stored as the hidden panel before either is shown.
        instructionContent.buildContentPanel();
        this.oldContent = instructionContent;
        baseContentPanel.buildContentPanel();

        //set content
        if(isLoadableToEm) {
            setContentPanel(baseContentPanel);
        } else {
            setContentPanel(instructionContent);
        }
        // The step is marked valid at once, since no field here has to be filled in to leave the
        // page.
        setValid(true);
    }

    /**
     * Returns a footer with one button that switches to the manual instructions, or null when
     * automatic loading is not possible; the button is handled by this class's actionPerformed.
     */
    private BaseFooterPanel getManualLoadInstructionsPanel(boolean isLoadableToEm) {
        BaseFooterPanel footer = null;
        if (isLoadableToEm) {
            ArrayList<Component> componentList = new ArrayList<>();
            BaseButton showInstruction = new BaseButton(TextManager.instance().get("FIELD_LOAD_SHOW_INSTRUCTION"));
            showInstruction.setMnemonic(KeyEvent.VK_S);
            showInstruction.addActionListener(this);

            componentList.add(showInstruction);
            footer = new BaseFooterPanel(componentList);
        }
        return footer;
    }

    /**
     * Inserts the rewritten JOBTRAC post-actions file path into the localized template; for other
     * vendors the inserted path is empty.
     */
    private String getZosInstructions() {
        return String.format(TextManager.instance().get("FIELD_LOAD_ZOS_POST_ACTIONS_FORMAT"),fixPathSeparator(handleZOSPostActions()));
    }

    /**
     * Collapses each doubled backslash into one, e.g. C:\\conv\\out becomes C:\conv\out, so paths
     * read normally in the displayed text.
     */
    private String fixPathSeparator(String path) {
        return path.replace("\\\\", "\\");
    }

    /**
     * If getDraftName finds no file matching the draft file name, the multiple-drafts template is
     * used; either template receives the directory as its single argument.
     */
    private String getLoadDraftInstructions(String draftDirectory) {
        Optional<String> draftName = getDraftName(draftDirectory);
        String loadDraftsInstructionFormat = draftName.isEmpty() ?
                TextManager.instance().get("FIELD_LOAD_MULTIPLE_DRAFTS_INSTRUCTION_FORMAT") :
                TextManager.instance().get("FIELD_LOAD_DRAFTS_INSTRUCTION_FORMAT");

        return addInstructionsIfThereIsDuplicatedJobNameOrResource(String.format(loadDraftsInstructionFormat, fixPathSeparator(draftDirectory)));
    }

    /**
     * Applies the job-name note first and then the resource-name note, so when both flags are set
     * both notes are appended in that order.
     */
    private String addInstructionsIfThereIsDuplicatedJobNameOrResource(final String instruction) {
        return addInstructionsIfThereIsDuplicatedResourceName(addInstructionsIfThereIsDuplicatedJobName(instruction));
    }

    /**
     * Appends a note about the allowDuplicateJobNames flag only when Params reports duplicated job
     * names; otherwise returns the text unchanged.
     */
    private String addInstructionsIfThereIsDuplicatedJobName(final String instructions) {
        String addedInstructionsForJobTac = instructions;
        if(Params.instance().isThereDuplicatedJobNames()){
            addedInstructionsForJobTac=addedInstructionsForJobTac+"\nNote: There is duplicated job names in the result data, " +
                    "in order to upload the data successfully you need to enable the 'allowDuplicateJobNames' flag.";
        }
        return addedInstructionsForJobTac;
    }

    /**
     * Same pattern for duplicated resource names under one job or folder, pointing to the
     * allowDuplicateResourceNames flag.
     */
    private String addInstructionsIfThereIsDuplicatedResourceName(final String instructions) {
        String addedInstructionsForJobTac = instructions;
        if(Params.instance().isThereDuplicatedResourceNames()){
            addedInstructionsForJobTac=addedInstructionsForJobTac+"\nNote: There is duplicated resource names under the same Job/Folder in the result data, " +
                    "in order to upload the data successfully you need to enable the 'allowDuplicateResourceNames' flag.";
        }
        return addedInstructionsForJobTac;
    }

    /**
     * The post-conversion scripts folder is the conversion directory with POST_CONVERSION_SCRIPTS
     * and a trailing backslash appended.
     */
    private String getPostConversionInstructions() {
        return String.format(TextManager.instance().get("LOAD_TO_EM_POST_CONVERSION_INSTRUCTIONS"),
                fixPathSeparator(ConversionEntitiesService.getCurrentConversionDirectory())+"POST_CONVERSION_SCRIPTS\\");
    }

    /**
     * Each format argument is filled from the calendar files in order; with the XML setting on, an
     * emdef command line is placed before the standard text and takes the first file.
     */
    private String getLoadCalendarsInstruction() {
        Object[] calendarsFiles = getCalendars();
        String loadCalendarsInstructions = TextManager.instance().get("FIELD_LOAD_CALENDARS_INSTRUCTION_FORMAT");
        if (SettingsBooleanKeys.isXmlCalendarFileEnabled()) {
            // The leading command text is prepended, so the first calendar path goes into its -src
            // argument and later paths fill the standard template.
            loadCalendarsInstructions = "Loading the XML calendar file:\\nExecute the following command: \\nemdef defcal -u <Control-M user> -p <Control-M password> -s <GUI Server Name> -src \"%s\".\\n" + loadCalendarsInstructions;
        }
        return String.format(loadCalendarsInstructions, calendarsFiles);
    }

    /**
     * Lists only the top level of the conversion directory and returns the matching paths as
     * format arguments, or an empty array if listing fails.
     */
    private Object[] getCalendars(){
        try(Stream<Path> files = Files.list(Paths.get(filesPath))) {
            // Case-insensitive and whole-name: Team_Calendars.XML and calendars.json match, while
            // calendars.xml.bak does not.
            String calendarFileNamePattern = "(?i).*calendars\\.(xml|json)";

            // Returns -1 whenever the left name ends in xml and 0 otherwise, which pushes XML
            // files ahead so they land on the first format argument.
            Comparator<Path> xmlFilesShouldBeFirst = (left,right) -> {
                if(left.getFileName().toString().toLowerCase().endsWith("xml"))
                    return -1;
                return 0;
            };

            return files
                    .filter(f -> f.getFileName().toString().matches(calendarFileNamePattern))
                    .sorted(xmlFilesShouldBeFirst)
                    .toArray();
        } catch (IOException e) {
            return new Object[0];
        }
    }

    private boolean isDollarUniverseHdpConversion() {
        // The datasource path is concatenated directly, so it must end with a separator for the
        // file to be found.
        File muDependenciesFile = new File(Params.instance().getDatasourcePath() + "MuDependencies.txt");
        return muDependenciesFile.exists();
    }

    /**
     * The HDP folder path is cleaned by fixPathSeparator and placed into step one of the fixed
     * English text.
     */
    private String getHdpInstructions(String path) {
        return String.format("1. Copy the content of the HDP folder to a Control-M Server Machine from the following location: \n   " +
                "%s\".\n" +
                "2. Define the host groups that appear in the conversion action report in Control-M/Server. \n" +
                "3. Create a shout destination with the name specified in the conversion settings, which points to the script copied in step 1.\n" +
                "For more information see Post Conversion Steps: Dollar Universe HDP jobs in the On-line Help." , fixPathSeparator(path));
    }

    /**
     * The copy button puts the draft file link on the clipboard, while the link label opens the
     * results folder; both come from getCopyLink.
     */
    private BaseField createCopyToClipboardButton(String draftDirectory) {
        Pair<String, String> pathAndFileName = getCopyLink( draftDirectory);
        BaseButton copyToClipboard = ButtonFactory.createEnterSensitiveButton(ButtonType.COPY_DRAFT_XML_TO_CLIPBOARD, e -> ClipboardManager.instance().setClipboardContents(pathAndFileName.getValue()));

        String textLink = "<html><font color='blue'>" + TextManager.instance().get("FIELD_LOAD_OPEN_CONVERSION_RESULT_FOLDER") + "</font></html>";
        BaseLinkLabel baseLinkLabel = new BaseLinkLabel(pathAndFileName.getKey(), textLink);

        return new BaseField(new BaseComponentWrapper(copyToClipboard), baseLinkLabel);
    }

    private Pair<String, String> getCopyLink(String draftDirectory) {
        String linkDraftDirectory = draftDirectory.replace('\\', '/');
        String linkToControlMDataResultsDirectory = "file:///" + linkDraftDirectory;
        // Only the file name is appended, even though getDraftName searches subfolders as well.
        String linkToDraftXml = linkToControlMDataResultsDirectory + getDraftName(draftDirectory).orElse("");

        return new Pair<>(linkToControlMDataResultsDirectory, linkToDraftXml);
    }

    /**
     * Walks the directory tree recursively and returns the name of any file equal to the
     * configured draft file name; a walk error yields empty, like finding nothing.
     */
    private Optional<String> getDraftName(String draftDirectory) {
        String draftFileName = GlobalFunctions.getDraftFileName();

        try(Stream<Path> files = Files.walk(Paths.get(draftDirectory))) {
            return files
                    .map(f -> f.getFileName().toString())
                    .filter(name -> name.equals(draftFileName))
                    .findAny();
        } catch (IOException e) {
                return Optional.empty();
        }
    }

    /**
     * New conversions show the rule set title held by RuleManager; reopened ones read the title
     * from the conversion's saved rules file instead.
     */
    private BaseCopyableLabel createRulesSetTitleLabel() {
        BaseCopyableLabel rulesSetTitle = new BaseCopyableLabel(RuleManager.instance().getCurrentRulesTitle());
        if (!Params.instance().isNewConversion()) {
            rulesSetTitle.setText(
                    RuleManager.getRuleSetTitle(
                            new File(ConversionEntitiesService.getCurrentConversionRulesFile())));
        }
        return rulesSetTitle;
    }

    /**
     * Shows the stored panel and keeps the panel that was in baseContentPanel before the call as
     * the one to swap back to.
     */
    private void swapInstructions() {
        BaseContentPanel tmp = baseContentPanel;
        setContentPanel(oldContent);
        oldContent = tmp;
    }

    /**
     * Only JOBTRAC vendors (any letter case) get work; other vendors return an empty string to the
     * format call.
     */
    private String handleZOSPostActions() {
        if (Params.instance().getVendorName().equalsIgnoreCase("JOBTRAC")) {
            String postActionsRawFileStr = Globs.JOBTRAC_POST_ACTIONS_FULLPATH;
            String postActionsNewFileStr = filesPath + Globs.DIRSEP + "JobTrac_Post_Actions.txt";
            try {
                File postActionsRawFile = new File(postActionsRawFileStr);
                File postActionsFile = new File(postActionsNewFileStr);
                // Copies the shipped template into the conversion directory first, so placeholder
                // replacement edits the copy and leaves the template intact.
                GlobalFunctions.copy(postActionsRawFile, postActionsFile);
                HashMap<String, String> strToReplaceWithHM = new HashMap<>();
                // Maps the project directory and project name placeholders, including the
                // placeholder's own spelling, to this conversion's values.
                strToReplaceWithHM.put("<Conversion project directory>/", filesPath + Globs.DIRSEP);
                strToReplaceWithHM.put("<convertsion project name>", Params.instance().getDatasourceName());

                String oldtext = "";
                try (BufferedReader reader = new BufferedReader(new FileReader(postActionsFile));) {
                    String line = "";

                    // read each line of text file
                    while ((line = reader.readLine()) != null) {
                        // Lines are rejoined with CRLF endings whatever the original line breaks
                        // were.
                        oldtext += line + "\r\n";
                    }
                }
                String newtext = oldtext;
                for (String strToReplace : strToReplaceWithHM.keySet()) {
                    String replaceWithValue = strToReplaceWithHM.get(strToReplace);
                    // Doubles each separator in the inserted value, e.g. with a backslash
                    // separator C:\a becomes C:\\a inside the rewritten file.
                    replaceWithValue = replaceWithValue.replace(Globs.DIRSEP, Globs.DIRSEP + Globs.DIRSEP);
                    newtext = newtext.replace(strToReplace, replaceWithValue);
                }
                // rewrite the file
                try (FileWriter writer = new FileWriter(postActionsFile)){
                    writer.write(newtext);
                }

                // On success the instructions point to the rewritten copy; on an I/O failure the
                // error is logged and the raw template path is returned instead.
                return postActionsNewFileStr;
            } catch (IOException e) {
                ExceptionHandler.writeToExceptionFile(e);
                return postActionsRawFileStr;
            }
        }
        return "";
    }

    @Override
    public boolean performNextOperation() {
        EmDetailsExtractor checker = new EmDetailsExtractor();
        if (startEM.isSelected()){
            FlowManager.instance().isLoadToEMExecuted(true);
            SettingsTable.instance().setProperty(SettingsStringKeys.GUI_SERVER_NAME,machineName.getText());
            return FlowGlobalFunction.loadToEM(checker.getEmPath(), Optional.ofNullable(loadCalendars)
                    .map(BaseCheckBox::isSelected)
                    .orElse(false),userName.getText(),password.getText(),machineName.getText(),port.getText());
        }
        // Without automatic loading the step only records that no load ran and always lets the
        // wizard advance.
        FlowManager.instance().isLoadToEMExecuted(false);
        return true;
    }

    @Override
    public boolean performPrevOperation() {
        return true;
    }

    @Override
    public boolean updateData() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.swapInstructions();
    }

    @Override
    public FlowPanels getPanelType() {
        return FlowPanels.LOAD_TO_EM;
    }

    @Override
    public String getHelpTitle() {
        return "LOAD_TO_EM_PANEL";
    }
}
