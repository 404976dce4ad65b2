/*
 * Holds four public AWT colors for a progress bar; each starts null until assigned.
 */
package com.zaldetra.ctmconvert.configuration.themes;

import java.awt.Color;

public class ProgressBarTheme {

    public Color foregroundColor, backgroundColor, insideBorderColor, outsideBorderColor;
}
