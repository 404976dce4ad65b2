/*
 * Defines what a theme supplies: colors, image and help paths, display names and text rewrites,
 * with defaults for message terminology, rules content and the download link. get picks the SaaS
 * or on-premises singleton from the isSaas setting on every call, so a setting change applies to
 * the next call.
 */
package com.zaldetra.ctmconvert.configuration;

import com.zaldetra.ctmconvert.base.ButtonColors;
import com.zaldetra.ctmconvert.configuration.themes.ProgressBarTheme;
import com.zaldetra.ctmconvert.configuration.themes.WelcomePageTheme;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.awt.Color;

public interface ThemeConfiguration {
    /**
     * Nested holder, so both singletons are built once, when Configuration is first touched, and
     * are shared by every get call.
     */
    class Configuration {
        private final static SaasThemeConfiguration SAAS_THEME_CONFIGURATION = new SaasThemeConfiguration();
        private final static OnPremThemeConfiguration ON_PREM_THEME_CONFIGURATION = new OnPremThemeConfiguration();
    }

    static ThemeConfiguration get() {
        if (SettingsBooleanKeys.isSaas()) {
            return Configuration.SAAS_THEME_CONFIGURATION;
        } else {
            return Configuration.ON_PREM_THEME_CONFIGURATION;
        }
    }

    default String updateMessagesTerminology(String messageText) {
        // Case-insensitive, and the captured word keeps its case: "<Condition>" becomes
        // "Condition".
        return messageText.replaceAll("(?i)<(condition)>", "$1");
    }

    default String getDownloadPackagePath() {
        return "https://conversion-downloads.example/Control-M_Conversions_for_DS/Index.html";
    }

    String updateGlobalVariableName(String autoEditName);
    String getVariableDescription();
    /**
     * The default returns rules text unchanged.
     */
    default String processRulesContent(String content) {
        return content;
    }
    String getImagesPrefixPath();
    String getStepsImagesPrefixPath();
    Color getHoverTextColor();
    Color getSelectedTabBackground();

    String getControlmName();

    WelcomePageTheme getWelcomePageTheme();
    String getGuiTextFilePath();
    ProgressBarTheme getProgressBarTheme();

    ButtonColors getButtonColors();

    String getHelpFilesPath();

    String getShoutDisplayName();

    String getControlResourceDisplayName();

    String getQuantitativeResourceDisplayName();
}
