/*
 * Wraps a main button and a small arrow button in one transparent panel. Pressing the arrow opens
 * whatever menu was last given to setMenu. Enabling or disabling the panel passes the same state
 * to both buttons, so they always agree.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * A button with an arrow beside it that opens a menu below the pair.
 */
public class BaseSplitButton extends JPanel {
	private static final long serialVersionUID = 1L;
	private final BaseButton mainButton;
	private final JButton arrowButton;
	private JPopupMenu menu;

	public BaseSplitButton(BaseButton mainButton) {
		super(new BorderLayout());
		setOpaque(false);
		this.mainButton = mainButton;
		this.arrowButton = new JButton("\u25BE");
		arrowButton.setFocusable(false);
		arrowButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
		arrowButton.addActionListener(e -> {
			if (menu != null) {
				// The menu is shown relative to the whole panel, not the arrow, so it lines up
				// under the main button's left edge. With no menu set, the arrow does nothing.
				menu.show(this, 0, getHeight());
			}
		});
		add(mainButton, BorderLayout.CENTER);
		add(arrowButton, BorderLayout.EAST);
	}

	public void setMenu(JPopupMenu menu) {
		this.menu = menu;
	}

	public JPopupMenu getMenu() {
		return menu;
	}

	public BaseButton getMainButton() {
		return mainButton;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mainButton.setEnabled(enabled);
		arrowButton.setEnabled(enabled);
	}
}
