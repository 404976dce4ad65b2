/*
 * Renders a message dialog's text as HTML in a read-only pane, opens clicked links in the system
 * browser, and makes the dialog resizable. It overrides the base dialog's layout hooks: the
 * message panel gets the type's icon and the HTML pane, and that panel sits in a scroll pane above
 * the footer. VersionUpToDateDialog and WhatsNewDialog call initialize themselves, because this
 * constructor does not.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Box;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;

public class HtmlMessageDialog extends BaseMessageDialog {

    public HtmlMessageDialog(String title,
                             String message,
                             TYPE type,
                             String chBMsg,
                             boolean check){
        // Only the check-box settings and the OK default are stored here; title, message and type
        // reach the dialog when a subclass calls initialize.
        super(false, null, null);
        okDefaultValue = true;
        checkBoxMsg = chBMsg;
        checkBoxCheked = check;
    }

    @Override
    void setDialogResizePolicy() {
        jDialog.setResizable(true);
    }

    /**
     * Both minimum-size hooks return zero, so they put no floor on the dialog's size.
     */
    @Override
    protected int getMinWidth() {
        return 0;
    }

    @Override
    protected int getMinHeight() {
        return 0;
    }

    @Override
    protected void otherTypesCase(JPanel messagePanel, String message, TYPE type){
        messagePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        JLabel iconLabel = new JLabel(getImageIconByType(type));
        messagePanel.add(iconLabel);
        messagePanel.add(Box.createRigidArea(new Dimension(5,0)));
        JTextComponent messageArea = getHtmlTextComponent(message);
        messageArea.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
        messageArea.setEditable(false);
        messageArea.setBackground(FlowGlobals.ConversionWhite);
        messagePanel.add(messageArea);
    }


    @Override
    void addPanelsToDialogContent(Container dialogContent, JPanel messagePanel, JPanel footerPanel){
        // Only the message panel scrolls, so long HTML can be read while the footer stays fixed at
        // the bottom of the content.
        JScrollPane jScrollPane = new JScrollPane(messagePanel);
        jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        dialogContent.add(jScrollPane, BorderLayout.CENTER);
        dialogContent.add(footerPanel, BorderLayout.SOUTH);
    }

    protected JTextComponent getHtmlTextComponent(String message){
        JTextPane htmlPane = new JTextPane();
        htmlPane.setOpaque(false);
        // The HTML editor kit must be installed before setText, or the markup is shown as plain
        // text.
        htmlPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        htmlPane.setText(message);
        htmlPane.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only ACTIVATED events, which are clicks, open the browser, and hover events are
                // ignored. A failure to open the link is logged and not shown to the user.
                if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    try {
                        Desktop.getDesktop().browse(new URI("" + e.getURL()));
                    } catch(IOException | URISyntaxException e1){
                        ConversionLogger.getLogger().info(e1.toString());
                    }
                }
            }
        });

        return htmlPane;
    }
}
