/*
 * Supplies the SaaS look and wording: its own image folder, colors, help URL and the Notification,
 * Mutex and Semaphore display names. It also rewrites text. Global variable names get the
 * \\global\ form. Message text goes through a case-insensitive SaaS regex pass and then the
 * interface default. Rules content gets a shorter, mostly literal, case-sensitive pass. The
 * welcome page validation and video texts are empty strings.
 */
package com.zaldetra.ctmconvert.configuration;

import com.zaldetra.ctmconvert.base.ButtonColors;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.configuration.themes.ProgressBarTheme;
import com.zaldetra.ctmconvert.configuration.themes.WelcomePageTheme;

import java.awt.Color;

class SaasThemeConfiguration implements ThemeConfiguration{
    /**
     * Fixed SaaS colors. BLACK_TEXT_HEX holds BLACK_TEXT's value as a hex string, and
     * BUTTON_BACKGROUND is a bare int to match continueBackgroundColor.
     */
    public static class SaaS {
        public final static String BLACK_TEXT_HEX = "37343A";
        public final static Color BLACK_TEXT = new Color(0x37343A);
        public final static Color BUTTON_ACTIVE = new Color(0xBF3412);
        public final static int BUTTON_BACKGROUND = 0xF05325;
        public final static Color ConversionSaaSBlue = new Color(0x006A93);
        public final static Color SaaSButtonPressed = new Color(0x004461);
    }

    @Override
    public String updateGlobalVariableName(String autoEditName) {
        // Pool variables keep their name. Any other name loses every character outside A-Z, a-z,
        // 0-9 and _ and then gets the \\global\ prefix: "%%MY_VAR2" becomes \\global\MY_VAR2, and a
        // name with none of these becomes just \\global\.
        if (!GlobalFunctions.isPoolVariable(autoEditName)) {
            autoEditName = autoEditName.replaceAll("[^a-zA-Z0-9_]", "");
            autoEditName = String.format("\\\\global\\%s", autoEditName);
        }

        return autoEditName;
    }

    @Override
    public String getVariableDescription() {
        return "Pool Variables";
    }

    @Override
    public String updateMessagesTerminology(String messageText) {
        // The SaaS rewrite runs first and the default second. "<condition>" is skipped by the SaaS
        // condition rules because of their (?!>) check, and the default then strips the brackets,
        // giving "condition".
        return ThemeConfiguration.super.updateMessagesTerminology(
                updateSaasTerminology(messageText));
    }

    private String updateSaasTerminology(String messageText) {
        // Each rule works on the previous result, in order. "SMART/Folder" first loses SMART/ and
        // ends as "Folder/Folder". "ON DO Force" still matches its rule because "forces" never
        // touches "Force" alone.
        return   messageText.
                replaceAll("(?i)SMART/", "Folder/").
                replaceAll("(?i)SMART.Folder", "Folder").
                replaceAll("(?i)control resource", "mutex").
                replaceAll("(?i)quantitative resource", "semaphore").
                replaceAll("(?i)forces", "runs").
                replaceAll("(?i)ON DO Force", "Run").
                replaceAll("(?i)Shout", "Notification").
                replaceAll("(?i)On Do Mail action", "If Action:Mail").
                replaceAll("(?i)in.condition", "wait for event").
                replaceAll("(?i)out.condition", "add event").
                replaceAll("(?<=\\b)Condition(?!>)", "Event").
                replaceAll("(?<=\\b)condition(?!>)", "event").
                replaceAll("(?i)Control-M", "Control-M SaaS");
    }

    @Override
    public String processRulesContent(String content) {
        // Plain case-sensitive replace, except the two Condition rules. The longer phrases come
        // before the generic rule, so "Cleanup conditions" becomes "Delete events" rather than
        // "Cleanup events".
        return content
                .replace("Shout", "Notification")
                .replace("Do mail statement", "Action:Mail")
                .replace("USERDAILY", "Run Method")
                .replace("Cleanup conditions", "Delete events")
                .replace("in conditions","events")
                .replaceAll("(?<=\\b)Condition", "Event")
                .replaceAll("(?<=\\b)condition", "event")
                .replace("Control-M", "Control-M SaaS");
    }

    @Override
    public String getImagesPrefixPath() {
        return "/img/saas/";
    }

    @Override
    public String getStepsImagesPrefixPath() {
        // Empty: no step subfolder and no settings lookup.
        return "";
    }

    @Override
    public Color getHoverTextColor() {
        return SaaS.ConversionSaaSBlue;
    }

    @Override
    public Color getSelectedTabBackground() {
        return SaaS.ConversionSaaSBlue;
    }

    @Override
    public String getControlmName() {
        return "Control-M SaaS";
    }

    @Override
    public WelcomePageTheme getWelcomePageTheme() {
        WelcomePageTheme welcomePageTheme = new WelcomePageTheme();

        // getRGB packs the alpha byte into the top 8 bits of the int, while BUTTON_BACKGROUND is a
        // bare 0xRRGGBB literal with those bits zero.
        welcomePageTheme.backgroundColor = FlowGlobals.ConversionWhite.getRGB();
        welcomePageTheme.continueBackgroundColor = SaaS.BUTTON_BACKGROUND;
        welcomePageTheme.continueForegroundColor = FlowGlobals.ConversionWhite;
        welcomePageTheme.controlmName = getControlmName();
        welcomePageTheme.textColorHex = SaaS.BLACK_TEXT_HEX;
        welcomePageTheme.textColor = SaaS.BLACK_TEXT;

        welcomePageTheme.validationStepText = "";
        welcomePageTheme.videoLinkText = "";

        welcomePageTheme.continueActiveColor = SaaS.BUTTON_ACTIVE;
        return welcomePageTheme;
    }

    @Override
    public String getGuiTextFilePath() {
        return Globs.DATA_DIR + Globs.DIRSEP + "saas_gui_text.txt";
    }

    @Override
    public ProgressBarTheme getProgressBarTheme() {
        ProgressBarTheme progressBarTheme = new ProgressBarTheme();
        progressBarTheme.foregroundColor = new Color(0x1080A5);
        progressBarTheme.backgroundColor = new Color(0xEAEAEA);
        progressBarTheme.insideBorderColor = progressBarTheme.foregroundColor;
        progressBarTheme.outsideBorderColor = new Color(0xe0e0e0);

        return progressBarTheme;
    }

    @Override
    public ButtonColors getButtonColors() {
        ButtonColors buttonColors = new ButtonColors();
        buttonColors.hoverBackgroundColor = SaaS.ConversionSaaSBlue;
        buttonColors.buttonPressedBackgroundColor = SaaS.SaaSButtonPressed;
        buttonColors.buttonPressedTextColor = FlowGlobals.ConversionWhite;

        return buttonColors;
    }

    @Override
    public String getHelpFilesPath() {
        // Ends with #, so any text appended to it forms the URL fragment.
        return "https://help.example/supportu/conversion-saas/en-US/index.htm#";
    }

    @Override
    public String getShoutDisplayName() {
        return "Notification Destination";
    }

    @Override
    public String getControlResourceDisplayName() {
        return "Mutex";
    }

    @Override
    public String getQuantitativeResourceDisplayName() {
        return "Semaphore";
    }
}
