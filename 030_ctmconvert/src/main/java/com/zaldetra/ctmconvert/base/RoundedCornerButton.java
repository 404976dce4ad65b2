/*
 * Turns off the standard fill, border and focus ring, then paints its own antialiased rounded face
 * in the background colour, a shade darker while pressed. The superclass then draws only the text
 * and icon on top.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.JButton;

/**
 * A button painted as a filled rectangle with rounded corners in its background colour.
 */
public class RoundedCornerButton extends JButton {
	private static final long serialVersionUID = 1L;
	private static final int ARC = 16;

	public RoundedCornerButton(String text) {
		super(text);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getModel().isPressed() ? getBackground().darker() : getBackground());
		// Width and height less one keep the outline inside the bounds; ARC is the corner arc's
		// width and height.
		g2d.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2d.dispose();
		super.paintComponent(g);
	}
}
