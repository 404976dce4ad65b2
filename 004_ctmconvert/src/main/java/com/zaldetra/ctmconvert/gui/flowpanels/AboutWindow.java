/*
 * Shows a fixed-size about dialog whose panel paints a background image and stacks two
 * left-indented text lines: the tool title, built from the theme's name, and the version number.
 * One instance is kept statically. The first instance() call builds and shows the dialog, and
 * later calls show the same dialog again. destroy() drops the reference so the next call builds a
 * fresh one.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseDialog;
import com.zaldetra.ctmconvert.common.CompareVersionToS3;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutWindow {

	/**
	 * Shared by instance() and destroy(); null until the first instance() call.
	 */
	private static AboutWindow instance;
	private final ThemeConfiguration theme = ThemeConfiguration.get();
	private BaseDialog about = new BaseDialog();

	public static AboutWindow instance() {

		if (instance == null) {
			instance = new AboutWindow();
		} else {
			// Closing through the navigation listener only disposes the dialog and keeps this
			// instance, so it is made visible again here instead of being rebuilt.
			instance.about.setVisible(true);
		}
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	/**
	 * Instantiates the about window
	 */
	private AboutWindow() {
		about.setSize(new Dimension(500, 335));

		// Navigating away disposes the dialog but leaves the static instance set.
		about.addNavegationListener(e -> about.dispose());

		JPanel container = new JPanel();
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

		JPanel imageContainer = new JPanel() {
			private static final long serialVersionUID = 1L;

			/**
			 * Override the paintComponent method
			 */
			@Override
			public void paintComponent(Graphics page) {
				super.paintComponent(page);
				// The image is loaded again on every repaint and drawn unscaled at the top-left
				// corner.
				Image img = new ImageIcon(getClass().getResource(FlowGlobals.ABOUT_BACKGROUND_ICON_URL)).getImage();
				page.drawImage(img, 0, 0, null);
			}

		};
		imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.Y_AXIS));
		// The 120-pixel gap pushes the text lines below the top of the background image.
		imageContainer.add(Box.createRigidArea(new Dimension(0, 120)));
		imageContainer.add(getLabelPanel("BMC " + theme.getControlmName() + " Conversion Tool", FlowGlobals.FONT_STYLE_ABOUT));
		imageContainer.add(Box.createRigidArea(new Dimension(0, 16)));
		imageContainer.add(getLabelPanel("Version " + CompareVersionToS3.getVersionNumber(),
				FlowGlobals.FONT_STYLE_ABOUT_VERSION));

		about.setContent(new BaseComponentWrapper(imageContainer));
		about.setVisible(true);
	}

	/**
	 * Builds one transparent row so the painted background shows through, with the label indented
	 * 23 pixels and glue after it to keep the label left-aligned.
	 */
	private JPanel getLabelPanel(String text, Font font) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setOpaque(false);
		JLabel textLabel = new JLabel(text);
		textLabel.setFont(font);
		textLabel.setForeground(FlowGlobals.ConversionTitleText);
		panel.add(Box.createRigidArea(new Dimension(23, 0)));
		panel.add(textLabel);
		panel.add(Box.createHorizontalGlue());
		return panel;
	}

}
