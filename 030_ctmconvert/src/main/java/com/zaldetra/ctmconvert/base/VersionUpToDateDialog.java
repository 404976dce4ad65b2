/*
 * Shows an HTML message dialog whose message panel is a grid, with the icon to the left of the
 * message. Unlike its parent it builds itself in the constructor. It sets a global white panel
 * background, runs the base initialize, then enlarges the dialog by a fixed margin.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class VersionUpToDateDialog extends HtmlMessageDialog {

    public VersionUpToDateDialog(String title,
                                 String message,
                                 TYPE type,
                                 String chBMsg,
                                 boolean check) {
        super(title, message, type, chBMsg, check);
        // The UIManager default must be set before initialize so panels built there get the white
        // background; it also applies to panels created later elsewhere.
        setVisualSettings();
        initialize(title, message, type);
        // Adds 100 pixels of width and 30 of height to the size initialize produced, so 400x200
        // becomes 500x230.
        jDialog.setSize(jDialog.getWidth() + 100, jDialog.getHeight() + 30);
    }

    private void setVisualSettings(){
        UIManager.put("Panel.background", FlowGlobals.ConversionWhite);
    }

    @Override
    protected void otherTypesCase(JPanel messagePanel, String message, TYPE type){
        // The message fills column 1 across rows 1 and 2, while the icon sits in column 0, row 2,
        // with 20 pixels of space on its right.
        messagePanel.setLayout(new GridBagLayout());
        addIconLabelToMessagePanel(messagePanel, type);
        addHtmlMessageToMessagePanel(messagePanel, message);
    }

    private void addIconLabelToMessagePanel(JPanel messagePanel, TYPE type){
        JLabel iconLabel = new JLabel(getImageIconByType(type));
        GridBagConstraints gridBagConstraints = createGridConstraints(0,2,1,1, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        messagePanel.add(iconLabel, gridBagConstraints);
    }

    private void addHtmlMessageToMessagePanel(JPanel messagePanel, String message){
        JTextComponent messageArea = getHtmlTextComponent(message);
        messageArea.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
        messageArea.setEditable(false);
        messageArea.setBackground(FlowGlobals.ConversionWhite);
        GridBagConstraints gridBagConstraints = createGridConstraints(1,1,1,2, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
        messagePanel.add(messageArea, gridBagConstraints);
    }

    private GridBagConstraints createGridConstraints(int gridx, int gridy, int gridwidth, int gridheight, int anchor, int fill){
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.gridwidth = gridwidth;
        gridBagConstraints.gridheight = gridheight;
        gridBagConstraints.fill = fill;
        gridBagConstraints.anchor = anchor;
        return gridBagConstraints;
    }
}
