/*
 * Holds button colors: three shared static defaults taken from FlowGlobals, plus public
 * per-instance hover and pressed colors that stay null until a caller assigns them.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.io.Serializable;

public class ButtonColors implements Serializable {
    public static final Color defaultBackgroundColor = FlowGlobals.ConversionWhite;
    public static final Color defaultTextColor = FlowGlobals.ConversionBlack;
    public static final Color hoverTextColor = FlowGlobals.ConversionWhite;

    public Color hoverBackgroundColor;
    public Color buttonPressedBackgroundColor;
    public Color buttonPressedTextColor;
}
