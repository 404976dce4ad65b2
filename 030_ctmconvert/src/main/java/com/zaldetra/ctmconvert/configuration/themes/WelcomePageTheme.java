/*
 * Holds welcome-page texts and colors in public fields; two colors are kept as int values, the
 * rest as AWT Color objects or a hex string.
 */
package com.zaldetra.ctmconvert.configuration.themes;

import java.awt.Color;

public class WelcomePageTheme {

    public String controlmName;
    public String videoLinkText;
    public String validationStepText;
    public int continueBackgroundColor;

    public Color continueForegroundColor;
    public Color continueActiveColor;

    public int backgroundColor;
    public String textColorHex;
    public Color textColor;
}
