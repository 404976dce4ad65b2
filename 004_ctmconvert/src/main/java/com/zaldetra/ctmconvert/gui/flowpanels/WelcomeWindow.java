/*
 * Builds and shows a fixed-size themed welcome dialog: an HTML introduction whose names, colours
 * and optional fragments come from the welcome-page theme, set over a background image and
 * followed by a centred continue button. The constructor does all the work and makes the dialog
 * visible, so creating the object is what displays it. Both the continue button and the dialog's
 * navigation listener dispose the dialog. A single static instance is reused by instance() until
 * destroy() clears it.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseDialog;
import com.zaldetra.ctmconvert.base.RoundedCornerButton;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;
import com.zaldetra.ctmconvert.configuration.themes.WelcomePageTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class WelcomeWindow {
	/**
	 * Shared across calls so that repeated requests reshow the same dialog rather than building a
	 * new one.
	 */
	private static WelcomeWindow instance;

	private final WelcomePageTheme theme;
	
	private BaseDialog welcome;
	private JTextPane contentText;
	
	/**
	 * On the first call, construction itself shows the dialog. On later calls the existing dialog
	 * is made visible again, even if it was disposed earlier.
	 */
	public static WelcomeWindow instance(){
		if(instance == null) instance = new WelcomeWindow();
		else instance.welcome.setVisible(true);
		return instance;
	}
	
	/**
	 * Only drops the static reference, without touching the dialog, so the next instance() call
	 * builds and shows a fresh window with the theme read again.
	 */
	public static void destroy(){
		instance = null;
	}

	
	private WelcomeWindow() {
		theme = ThemeConfiguration.get().getWelcomePageTheme();
		welcome = new BaseDialog();
		welcome.setSize(new Dimension(800, 818));
		// Navigating away closes the dialog the same way the continue button does.
		welcome.addNavegationListener(e -> welcome.dispose());
		
		JPanel container = new JPanel();
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		

		JPanel imageContainer = new JPanel(){

			private static final long serialVersionUID = 1L;

			@Override 
			public void paintComponent(Graphics page) { 
			    super.paintComponent(page); 
				java.awt.Image img = new ImageIcon(getClass().getResource(FlowGlobals.WELLCOME_BACKGROUND_ICON_URL)).getImage();
	        	page.drawImage(img, 0, page.getClip().getBounds().height - 409, null);
	        	page.drawImage(img, 0, page.getClip().getBounds().height, null);
			}
		};

		imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.Y_AXIS));

		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));
		contentPanel.add(Box.createRigidArea(new Dimension(20,0)));
		contentPanel.setOpaque(false);
		
		contentText = new JTextPane();
		contentText.setContentType("text/html");
		contentText.setEditable(false); 
		// Makes the HTML renderer use the pane's own font and foreground colour for text that
		// carries no inline style.
		contentText.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		contentText.setFont(FlowGlobals.FONT_STYLE_WELCOME); 
		
		contentText.setForeground(theme.textColor); 
		// A null background and a non-opaque pane and panel let the painted background image show
		// through the text area.
		contentText.setBackground(null);
		contentText.setOpaque(false);
		contentText.setFocusable(false);
		
        contentText.setText(getWelcomeText());

        
        contentText.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
            	// Only clicks are handled; hover enter and exit events are ignored.
            	if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    try {
                    	// Hands the link to the system browser, and a failure is only logged at
                    	// info level, so the dialog stays open and no error reaches the user.
                    	Desktop.getDesktop().browse(new URI(e.getURL() + ""));
                    } catch (IOException | URISyntaxException e1) {
                    	ConversionLogger.getLogger().info(e1.toString());
                    }
                }
            }
        });
        
        JButton continueButton = createContinueButton("Continue...");
        
		contentPanel.add(contentText);
		// A 20 pixel rigid gap on the left and glue on the right keep the text left-aligned inside
		// the horizontal box.
		contentPanel.add(Box.createHorizontalGlue());
		
		imageContainer.add(contentPanel);
		imageContainer.add(continueButton);
		// Reserves 110 pixels of empty space below the button inside the vertical layout.
		imageContainer.add(Box.createVerticalStrut(110));
		imageContainer.setBackground(new Color(theme.backgroundColor));
		
		welcome.setContent(new BaseComponentWrapper(imageContainer));
        welcome.setVisible(true);
        
	}

	private JButton createContinueButton(String buttonText) {
		RoundedCornerButton continueButton = new RoundedCornerButton(buttonText);
		continueButton.setFocusable(false);
		continueButton.setBackground(new Color(theme.continueBackgroundColor));
		continueButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		// Setting both the maximum and the preferred size stops BoxLayout from stretching the
		// button to the container's width.
		Dimension ButtonSize = new Dimension(115,43);
		continueButton.setMaximumSize(ButtonSize);
		continueButton.setPreferredSize(ButtonSize);

		continueButton.setFont(FlowGlobals.FONT_STYLE_WELCOME.deriveFont(Font.BOLD));
		continueButton.addActionListener(e -> welcome.dispose());
		continueButton.setForeground(theme.continueForegroundColor);
		return continueButton;
	}

	/**
	 * Theme strings are concatenated into the markup unescaped. The video link and validation step
	 * are inserted verbatim, so they must already be HTML fragments, and textColorHex must be hex
	 * digits without a leading '#'.
	 */
	private String getWelcomeText() {
		StringBuilder result = new StringBuilder();
		String controlmName = theme.controlmName;
		String validationStep = theme.validationStepText;
		String videoLink = theme.videoLinkText;
		String textColorHex = theme.textColorHex;
		result.append("<html>")
			  .append("     <p><font style='font-size: 18px; color: #"+textColorHex+";'><b>Welcome to "+controlmName+" Conversion Tool!</b></font></p>")
			  .append("     <p><font style='font-size: 13px;'>Want to generate " + controlmName + " jobs from your existing tool?<br>" +"You have come to the right place!</font></p>")
			  .append("     <p>The " + controlmName + " Conversion Tool wizard will guide you through the process.</p>")
  			  .append(videoLink)
			  .append("     <p>Below is a quick summary of the conversion steps.</p>")
			  .append("     <p><font style='color: #"+textColorHex+"';><b>Create a conversion project</b></font>.<br>Select the scheduler from which you want to convert data.</p>")
			  .append("     <p><font style='color: #"+textColorHex+"';><b>Evaluate your data</b></font>.<br>Import your data and view a report of the jobs and other entities that the data contains.</p>")
			  .append("     <p><font style='color: #"+textColorHex+"';><b>Convert your data</b></font>.<br>Run the conversion. You can define rules and settings that affect the conversion results.</p>")
			  .append("     <p><font style='color: #"+textColorHex+"';><b>View the conversion results</b></font>.<br>View a report that indicates which jobs have been converted, and which jobs need further attention.</p>")
			  .append(validationStep)
			  .append("     <p><font style='color: #"+textColorHex+"';><b>Load the results into " + controlmName + "</b></font>.<br>View the jobs in " + controlmName + " Workload Automation.</p>")
			  .append("</html>");
		
		return result.toString();
	}
	
	
}
