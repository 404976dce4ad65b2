/*
 * Basic tabbed-pane look that gives every tab a fixed 35-pixel height and fills tab backgrounds
 * with a selected or plain colour. It sets all edge colours to white so the default border lines
 * blend in. Padding and the 2-pixel content border are set in installDefaults, which picks the
 * content-border side from the pane's placement at install time.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class BaseTabbedPaneUI extends BasicTabbedPaneUI
{
    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        // Ignores fontHeight, so larger fonts do not make taller tabs.
        return 35;
    }

    @Override
    public void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) 
    {
    	// The selected colour is read from the current ThemeConfiguration on each paint, so a
    	// theme change shows on the next repaint.
    	g.setColor(isSelected ? ThemeConfiguration.get().getSelectedTabBackground() : FlowGlobals.ConversionTabBackground);
    	switch(tabPlacement)
    	{
	    	// Each case trims the rectangle by one to three pixels on some edges, leaving a thin
	    	// unpainted margin around each tab.
	    	case JTabbedPane.LEFT: g.fillRect(x+1, y+1, w-1, h-3); break;
	    	case JTabbedPane.BOTTOM: g.fillRect(x+1, y, w-3, h-1); break;
	    	case JTabbedPane.RIGHT: g.fillRect(x, y+1, w-2, h-3); break;
	    	case JTabbedPane.TOP:
	    	default: g.fillRect(x+1, y+1, w-3, h-1); break;
    	}
    }
    
    @Override
    protected void installDefaults() 
    {
        super.installDefaults();
        this.highlight = FlowGlobals.ConversionWhite;
        this.lightHighlight = FlowGlobals.ConversionWhite;
        this.shadow = FlowGlobals.ConversionWhite;
        this.darkShadow = FlowGlobals.ConversionWhite;
        this.focus = FlowGlobals.ConversionWhite;
        this.tabInsets = new Insets(0, 12, 0, 12);
        this.selectedTabPadInsets = new Insets(0, 4, 0, 4);
        // tabPane is already set when installUI calls installDefaults. The inset goes on the side
        // facing the tabs; for example, LEFT placement gives a 2-pixel left inset. A later
        // setTabPlacement does not rerun this.
        switch(tabPane.getTabPlacement())
    	{
    		case JTabbedPane.LEFT: this.contentBorderInsets = new Insets(0, 2, 0, 0); break;
	    	case JTabbedPane.BOTTOM: this.contentBorderInsets = new Insets(0, 0, 2, 0); break;
	    	case JTabbedPane.RIGHT: this.contentBorderInsets = new Insets(0, 0, 0, 2); break;
    		case JTabbedPane.TOP: 
    		default: this.contentBorderInsets = new Insets(2, 0, 0, 0); break;
    	}
    }
}
