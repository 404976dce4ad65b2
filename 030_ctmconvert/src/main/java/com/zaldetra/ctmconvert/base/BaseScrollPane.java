/*
 * Wraps a JScrollPane with no border, the conversion gray background and a 20-pixel vertical
 * scroll step. The one-argument constructor shows each scroll bar only when its content overflows.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class BaseScrollPane extends BaseComponent
{
    private JScrollPane jScrollPane;

    public BaseScrollPane()
    {
        jScrollPane = new JScrollPane();
        initialize();
    }

    public BaseScrollPane(Component view)
    {
        jScrollPane = new JScrollPane(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        initialize();
    }

    private void initialize()
    {
        // Removes the default border so the pane blends into the surrounding panel.
        jScrollPane.setBorder(null);

        jScrollPane.setBackground(FlowGlobals.ConversionGray);
        jScrollPane.getVerticalScrollBar().setUnitIncrement(20); // set the scroll pane to scroll 20
                                                                 // pixels at a time
    }

    @Override
    public JComponent getComponent()
    {
        return jScrollPane;
    }
}
