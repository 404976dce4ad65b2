/*
 * Builds a white header made of stacked rows: a title row with a bold label, and optionally a help
 * split button, then an optional subtitle row below it. The constructors store the title, the
 * subtitle and the help flag, then initialize creates a row only for the texts that are set. The
 * help button and each entry of its popup menu share one listener that forwards the item's action
 * command as a navigation event, so listeners tell the entries apart by command string. setTitle
 * and setSubTitle update an existing label or build the missing row.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class BaseTitlePanel extends BaseComponent
{
	private JPanel jPanel;
	private JPanel titlePanel;
	private JLabel panelTitleLabel;
	private JLabel panelSubTitleLabel;
	private String title;
	private String subTitle;
	/**
	 * True by default; only the two-argument String/boolean constructor can turn the help button
	 * off.
	 */
	private boolean generateHelpButton = true;

	public BaseTitlePanel()
	{
		initialize();
	}

	public BaseTitlePanel(String title)
	{
		this.title = title;
		initialize();
	}

	public BaseTitlePanel(String title, boolean generateHelpButton)
	{
		this.title = title;
		this.generateHelpButton = generateHelpButton;
		initialize();
	}

	public BaseTitlePanel(String title, String subTitle)
	{
		this.title = title;
		this.subTitle = subTitle;
		initialize();
	}

	private void initialize()
	{
		// A vertical BoxLayout stacks the rows in the order they are added.
		jPanel = new JPanel();
		jPanel.setBackground(Color.WHITE);
		jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));

		if (title != null)
			setTitlePanel();
		if (subTitle != null)
			setSubTitlePanel();
	}

	private void setTitlePanel()
	{
		// Removes any earlier title row so that a rebuild does not leave two.
		if (titlePanel != null)
			jPanel.remove(titlePanel);
		titlePanel = new JPanel();
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
		titlePanel.setBackground(FlowGlobals.ConversionTitleBackground);
		// The empty border sets the inner padding around the title text.
		titlePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 0,
				new Color(12961221)), BorderFactory.createEmptyBorder(15, 20, 15, 18)));
		panelTitleLabel = new JLabel(title);
		panelTitleLabel.setFont(FlowGlobals.FONT_STYLE_BOLD_TITLE);
		panelTitleLabel.setForeground(FlowGlobals.ConversionTitleText);
		titlePanel.add(panelTitleLabel);
		titlePanel.add(Box.createHorizontalGlue());
		if (generateHelpButton)
		{
			// One shared listener, so every entry reaches listeners only through its action
			// command.
			ActionListener helpMenuAction = (e) -> fireNavegationEvent(e.getActionCommand());

			BaseButton helpButton = ButtonFactory.createButton(ButtonFactory.ButtonType.HELP);
			helpButton.addActionListener(helpMenuAction);
			// The text is cleared so the main part of the split button shows only the help icon.
			helpButton.setText("");
			helpButton.setMnemonic(KeyEvent.VK_H);
			helpButton.setIcon(new ImageIcon(ButtonFactory.class.getResource(FlowGlobals.HELP_ICON)));

			// Clicking the main part fires the help command, while the attached popup menu holds
			// the other entries.
			BaseSplitButton splitButton = new BaseSplitButton(helpButton);
			JPopupMenu popupMenu = new JPopupMenu();
			JMenuItem welcome = new JMenuItem(TextManager.instance().get("MAIN_NAVIGATION_WELCOME"));
			welcome.setMnemonic(KeyEvent.VK_W);
			welcome.addActionListener(helpMenuAction);
			// Each entry's command is set to the same localized text as its label.
			welcome.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_WELCOME"));
			popupMenu.add(welcome);

			JMenuItem checkForNewVersion = new JMenuItem(
					TextManager.instance().get("MAIN_NAVIGATION_CHECK_FOR_NEW_VERSION"));
			checkForNewVersion.setMnemonic(KeyEvent.VK_C);
			checkForNewVersion.addActionListener(helpMenuAction);
			checkForNewVersion.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_CHECK_FOR_NEW_VERSION"));
			popupMenu.add(checkForNewVersion);

			if (shouldGenerateVerificationButton())
			{
				JMenuItem verificationButton = new JMenuItem(
						TextManager.instance().get("MAIN_NAVIGATION_VERIFICATION_STR"));
				verificationButton.setMnemonic(KeyEvent.VK_V);
				verificationButton.addActionListener(helpMenuAction);
				// No action command is set here, so Swing reports the item's label text as its
				// command.
				popupMenu.add(verificationButton);
			}

			JMenuItem about = new JMenuItem(TextManager.instance().get("MAIN_NAVIGATION_ABOUT"));
			about.setMnemonic(KeyEvent.VK_A);
			about.addActionListener(helpMenuAction);
			about.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_ABOUT"));
			popupMenu.add(about);

			JMenuItem help = new JMenuItem(TextManager.instance().get("MAIN_NAVIGATION_HELP_CONTENT"));
			help.setMnemonic(KeyEvent.VK_H);
			help.addActionListener(helpMenuAction);
			// Reuses the help button's command, so the menu entry and the button click are handled
			// the same way.
			help.setActionCommand(helpButton.getActionCommand());
			popupMenu.add(help);

			splitButton.setMenu(popupMenu);

			// The extra spacing before the split button is added only when the verification entry
			// exists.
			if (shouldGenerateVerificationButton())
				titlePanel.add(Box.createRigidArea(new Dimension(10, 0)));
			titlePanel.add(splitButton);
		}

		jPanel.add(titlePanel);
	}

	private boolean shouldGenerateVerificationButton()
	{
		// Depends on the on-premise setting, and it is read twice: once for the menu entry and
		// once for the spacing.
		return SettingsBooleanKeys.isOnPremise();
	}

	private void setSubTitlePanel()
	{
		// Leaves a 1-pixel vertical gap between the title row and the subtitle row.
		jPanel.add(Box.createRigidArea(new Dimension(0, 1)));
		JPanel titleSubPanel = new JPanel();
		titleSubPanel.setLayout(new BoxLayout(titleSubPanel, BoxLayout.X_AXIS));
		titleSubPanel.setBackground(FlowGlobals.ConversionTitleBackground);
		// A 1-pixel top matte line divides the subtitle row from the row above it.
		titleSubPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
				FlowGlobals.ConversionPanelsBorder), BorderFactory.createEmptyBorder(10, 20, 10, 18)));
		panelSubTitleLabel = new JLabel(subTitle);

		panelSubTitleLabel.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		panelSubTitleLabel.setForeground(new Color(0));
		titleSubPanel.add(panelSubTitleLabel);
		titleSubPanel.add(Box.createHorizontalGlue());

		jPanel.add(titleSubPanel);
	}

	/**
	 * If no title row exists yet, one is built and appended at the bottom, which puts it below any
	 * subtitle row already present.
	 */
	public void setTitle(String title)
	{
		this.title = title;
		if (panelTitleLabel != null)
			panelTitleLabel.setText(title);
		else
			setTitlePanel();
	}

	/**
	 * Builds the subtitle row, together with its 1-pixel spacer, the first time a subtitle is set;
	 * later calls only change the label text.
	 */
	public void setSubTitle(String subTitle)
	{
		this.subTitle = subTitle;
		if (panelSubTitleLabel != null)
			panelSubTitleLabel.setText(subTitle);
		else
			setSubTitlePanel();
	}

	@Override
	public Component getComponent()
	{
		// Callers lay out this outer panel, which holds every row.
		return jPanel;
	}

}
