/*
 * Supplies the on-premises look and wording: fixed image folders, colors, display names and data
 * file paths. Variable names pass through unchanged, and message and rules text get only the
 * interface defaults. Each theme getter builds a new WelcomePageTheme, ProgressBarTheme or
 * ButtonColors on every call, so a caller may change the result without touching later results.
 * The steps image folder is the only getter here that consults SettingsBooleanKeys.
 */
package com.zaldetra.ctmconvert.configuration;

import com.zaldetra.ctmconvert.base.ButtonColors;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.configuration.themes.ProgressBarTheme;
import com.zaldetra.ctmconvert.configuration.themes.WelcomePageTheme;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.awt.Color;

class OnPremThemeConfiguration implements ThemeConfiguration {
    @Override
    public String updateGlobalVariableName(String autoEditName) {
        // Names come back exactly as given, with no character filtering or prefix, unlike the SaaS
        // theme.
        return autoEditName;
    }

    @Override
    public String getVariableDescription() {
        return "Global/Pool Variables";
    }

    @Override
    public String getImagesPrefixPath() {
        return "/img/onPrem/";
    }

    @Override
    public String getStepsImagesPrefixPath() {
        // Chosen on each call, so a change to the XML calendar setting is seen the next time step
        // images are looked up.
        if (SettingsBooleanKeys.isXmlCalendarFileEnabled()) {
            return "StepsStatesDefault/";
        } else {
            return "StepsStatesWithoutValidateResult/";
        }
    }


    @Override
    public Color getHoverTextColor() {
        return FlowGlobals.ConversionOrange;
    }

    @Override
    public Color getSelectedTabBackground() {
        return FlowGlobals.ConversionSelectedTabBackground;
    }

    @Override
    public String getControlmName() {
        return "Control-M";
    }

    @Override
    public WelcomePageTheme getWelcomePageTheme() {
        WelcomePageTheme welcomePageTheme = new WelcomePageTheme();

        // These two are plain RGB ints, while continueForegroundColor and textColor take Color
        // objects. 0xF9921B is the same value that textColorHex and the HTML below spell as a hex
        // string.
        welcomePageTheme.backgroundColor = 0xF0F0F0;
        welcomePageTheme.continueBackgroundColor = 0xF9921B;
        welcomePageTheme.continueForegroundColor = FlowGlobals.ConversionBlack;
        welcomePageTheme.controlmName = getControlmName();
        welcomePageTheme.textColorHex = "F9921B";
        welcomePageTheme.textColor = FlowGlobals.ConversionWelcome2;
        // HTML fragments. The video text is built with getControlmName, so the product name
        // matches controlmName above.
        welcomePageTheme.validationStepText = "     <p><font style='color: #F9921B';><b>Validate your results</b></font>."
                + "<br>An optional step that enables you to view a forecast report and validate scheduling definitions.</p>";
        welcomePageTheme.videoLinkText = "     <p><b>You can view the " + getControlmName() + " Conversion Overview video here: "
                +"</b><b font style='color: #F9921B'><a href=\"https://youtu.be/vKnY7VAmeNk\">Conversion video</a></b></p>";

        welcomePageTheme.continueActiveColor = FlowGlobals.ConversionWhite;

        return welcomePageTheme;
    }

    @Override
    public String getGuiTextFilePath() {
        return Globs.DATA_DIR + Globs.DIRSEP + "on_premise_gui_text.txt";
    }

    @Override
    public ProgressBarTheme getProgressBarTheme() {
        ProgressBarTheme progressBarTheme = new ProgressBarTheme();
        progressBarTheme.foregroundColor = new Color(0x2487CA);
        progressBarTheme.backgroundColor = new Color(0xEAEAEA);
        progressBarTheme.insideBorderColor = new Color(0x2487CA);
        progressBarTheme.outsideBorderColor = new Color(0xe0e0e0);

        return progressBarTheme;
    }

    @Override
    public ButtonColors getButtonColors() {
        ButtonColors buttonColors = new ButtonColors();
        buttonColors.hoverBackgroundColor = FlowGlobals.ConversionOrange;
        buttonColors.buttonPressedBackgroundColor = FlowGlobals.ConversionWhite;
        buttonColors.buttonPressedTextColor = FlowGlobals.ConversionBlack;

        return buttonColors;
    }

    @Override
    public String getHelpFilesPath() {
        String dataDir = Globs.DATA_DIR.replace(Globs.DIRSEP, "/");
        return "file:///" + dataDir + "/HelpFiles/";
    }

    @Override
    public String getShoutDisplayName() {
        return "Shout Destination";
    }

    @Override
    public String getControlResourceDisplayName() {
        return "Control Resource";
    }

    @Override
    public String getQuantitativeResourceDisplayName() {
        return "Quantitative Resource";
    }
}
