/*
 * Shows an HTML message with a link and an Update button, and a click on that button launches
 * UpdaterProcessor. The constructor registers a fresh frame in ObserverFrame while the base
 * initialize builds the dialog, then restores the previous frame. Afterwards it widens the dialog
 * to fit the link row and caps the height at the screen so the OK button stays reachable. In the
 * message panel grid the link row is column 1 row 0, the message is column 1 rows 1 and 2, and the
 * icon is column 0 row 2.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class WhatsNewDialog extends HtmlMessageDialog {
    /**
     * Screen height minus 40, the largest dialog height allowed.
     */
    private int maxScreenSize;
    private String link;
    private String message;
    private JPanel linkAndButtonPanel;
    private BaseButton updateButton;

    public WhatsNewDialog(String title,
                          String message,
                          String link,
                          TYPE type,
                          String chBMsg,
                          boolean check) {
        super(title, message, type, chBMsg, check);
        setVisualSettings();
        maxScreenSize = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 40; // 40 is space for OS borders and menus 
        this.message = message;
        this.link = link;
        // The previous frame, possibly null, is saved so it can be put back after initialize.
        Frame originalFrame = ObserverFrame.instance().getCurrentFrame();
        // the dialog is built on a separate frame, then the original one is restored
        ObserverFrame.instance().setCurrentFrame(new JFrame("Whats New"));
        initialize(title, message, type);
        ObserverFrame.instance().setCurrentFrame(originalFrame);
        // The link panel and button exist only if otherTypesCase ran during initialize.
        if (linkAndButtonPanel != null) {
            // Width is the link panel plus the button plus 100 pixels, e.g. 300 + 90 + 100 = 490,
            // and the height grows by 30.
            int downloadLinkWidth = linkAndButtonPanel.getWidth() + updateButton.getWidth() + 100;
            jDialog.setSize(downloadLinkWidth, jDialog.getHeight() + 30);
        }
        // On a 1080-pixel screen the cap is 1040, so a 1200-pixel dialog is cut to 1040 and the
        // message scrolls inside it.
        if (isDialogTooBigToSeeOkButton()){
            jDialog.setSize(new Dimension(jDialog.getWidth(), maxScreenSize));
        }

    }

    private void setVisualSettings(){
        UIManager.put("Panel.background", FlowGlobals.ConversionWhite);
        // Both are global UIManager defaults, so they also reach panels and scroll panes created
        // later elsewhere in the application.
        UIManager.put("ScrollPane.border", BorderFactory.createEmptyBorder());
    }

    @Override
    protected void otherTypesCase(JPanel messagePanel, String message, TYPE type){
        messagePanel.setLayout(new GridBagLayout());
        addIconLabelToMessagePanel(messagePanel, type);
        addUpdateLinkAndButtonToMessagePanel(messagePanel);
        addHtmlMessageToMessagePanel(messagePanel, message);
    }

    private void addHtmlMessageToMessagePanel(JPanel messagePanel, String message){
        JTextComponent messageArea = getHtmlTextComponent(message);
        messageArea.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
        messageArea.setEditable(false);
        messageArea.setBackground(FlowGlobals.ConversionWhite);
        GridBagConstraints gridBagConstraints = createGridConstraints(1, 1, 1, 2, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
        messagePanel.add(messageArea, gridBagConstraints);
    }

    private void addIconLabelToMessagePanel(JPanel messagePanel, TYPE type){
        JLabel iconLabel = new JLabel(getImageIconByType(type));
        GridBagConstraints gridBagConstraints = createGridConstraints(0,2,1,1, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        messagePanel.add(iconLabel, gridBagConstraints);
    }

    private void addUpdateLinkAndButtonToMessagePanel(JPanel messagePanel){
        linkAndButtonPanel = new JPanel(new GridBagLayout());
        JTextComponent linkArea = getHtmlTextComponent(link);
        linkArea.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
        linkArea.setEditable(false);
        linkArea.setBackground(FlowGlobals.ConversionWhite);
        updateButton = createUpdateButton();

        // Inside the row the link sits at column 0, anchored top-left with 30 pixels after it, and
        // the button sits at column 1, anchored bottom-right; neither one stretches.
        GridBagConstraints gridBagConstraints = createGridConstraints(0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE);
        gridBagConstraints.insets = new Insets(0, 0, 0, 30);
        linkAndButtonPanel.add(linkArea, gridBagConstraints);
        gridBagConstraints = createGridConstraints(1, 0, 1, 1, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE);
        linkAndButtonPanel.add(updateButton, gridBagConstraints);
        // The row itself takes column 1, row 0, above the message, and is anchored to the left.
        gridBagConstraints = createGridConstraints(1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        messagePanel.add(linkAndButtonPanel, gridBagConstraints);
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

    private BaseButton createUpdateButton(){
        BaseButton updateButton = new BaseButton("Update...");
        updateButton.setFont(updateButton.getFont().deriveFont(Font.BOLD));
        // Hover turns the button orange with white text, and leaving restores white with black
        // text.
        updateButton.addMouseListener(new MouseListener() {
            @Override
            public void mouseEntered(MouseEvent e) {
                updateButton.setBackground(FlowGlobals.ConversionOrange);
                updateButton.setForeground(FlowGlobals.ConversionWhite);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                updateButton.setBackground(FlowGlobals.ConversionWhite);
                updateButton.setForeground(FlowGlobals.ConversionBlack);
            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Each click makes a new processor; if a conversion is running, it shows its own
                // dialog and returns without an exception.
                UpdaterProcessor updaterProcessor = new UpdaterProcessor();
                try {
                    updaterProcessor.executeUpdate();
                } catch (Exception e1) {
                    ExceptionHandler.writeToExceptionFile(e1);
                    BaseMessageDialog.showMessageDialog(TextManager.instance().get("ERROR_RUN_UPDATE_TITLE"), TextManager.instance().get("ERROR_RUN_UPDATE_TEXT"), TYPE.ERROR_MESSAGE);
                }
            }
        });
        return updateButton;
    }

    private boolean isDialogTooBigToSeeOkButton(){
        // Called after the constructor's 30-pixel height increase, so that increase counts toward
        // the limit.
        return jDialog.getHeight() > maxScreenSize;
    }

}
