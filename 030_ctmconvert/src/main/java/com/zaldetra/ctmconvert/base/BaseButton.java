/*
 * A JButton that paints its own background for three states: hover, pressed and default. Colours
 * come from ThemeConfiguration's ButtonColors. Mouse callbacks set a hover flag and repaint. In
 * transparent mode the button is drawn as plain text. Borders depend on whether the button has
 * text, so setText and setTransparent rebuild them. Validity events switch the button on or off.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;

public class BaseButton extends JButton implements MouseListener, ValidityListener{
	
	private static final long serialVersionUID = 1L;

	private Border defaultBorder;
	private Border hoverBorder;
	private boolean isHover = false;
	private ButtonColors buttonColors;
	private boolean transparent;

	public BaseButton() {
		initialize();
	}
	
	public BaseButton(String text) {
		super(text);
		initialize();		
	}
	
	public BaseButton(Action a) {
		super(a);
		initialize();
	}
	
	private void initialize() {
		// set common colors
		initColors();
		
		// initialize borders preferences
		initBorders();
		
		// initialize mouse handler
		addMouseListener(this);
		
		//just for looking 
		setContentAreaFilled(false);
	}
	
	private void initColors() {
		buttonColors = ThemeConfiguration.get().getButtonColors();
	}

	/*
	 * initialize buttons borders (normal and hover)
	 */
	private void initBorders() {
		
		// Text buttons get 5px vertical and 17px horizontal padding; a button with empty or null
		// text gets 5px on all sides.
		Border innerSpacing = BorderFactory.createEmptyBorder(5, 17, 5, 17); 
		if (getText() == null || getText().isEmpty()) {
			innerSpacing = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		}
		defaultBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0x999999)), innerSpacing);
		// The hover border swaps the 1px line for a 1px empty border, so the size stays the same
		// and the content does not shift on hover.
		hoverBorder =  BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), innerSpacing);
	}
	
	
	@Override
	public void setText(String text) {
		super.setText(text);
		// Rebuilding is needed because the padding chosen in initBorders depends on the new text.
		initialize();
		paint(false);
	}
	// Set button to look like pure text 
	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
		initialize();
		paint(false);
	}
	
	@Override
	public void paint(Graphics g) {
		// Transparent mode fills nothing and always uses the hover text colour and hover border.
		if (transparent) {
			setOpaque(false);
			setContentAreaFilled(false);
			setForeground(ButtonColors.hoverTextColor);
			setBorder(hoverBorder);
		} else {
			// Hover is checked first, but mousePressed clears it, so the pressed colours show
			// while the button is held.
			if (isHover) {				
				g.setColor(buttonColors.hoverBackgroundColor);
				setForeground(ButtonColors.hoverTextColor);		
				setBorder(hoverBorder);
			} else if (getModel().isPressed()) {
				g.setColor(buttonColors.buttonPressedBackgroundColor);
				setForeground(buttonColors.buttonPressedTextColor);
				setBorder(defaultBorder);
			} else {
				g.setColor(ButtonColors.defaultBackgroundColor);
				setForeground(ButtonColors.defaultTextColor);
				setBorder(defaultBorder);
			
			}
			// The fill happens before super.paint so the text and border draw over it;
			// setContentAreaFilled(false) keeps Swing from painting over the fill.
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		super.paint(g);
	}
	
	
	private void paint(boolean paint) {
		
		// While the button is disabled, mouse events leave the hover flag and the look unchanged.
		if (isEnabled()) {
			isHover = paint;
			repaint();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		paint(false);		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		paint(false);
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		paint(false);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		paint(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		paint(false);
	}

	@Override
	public void validityActionPerformed(ConversionEvent e) {
		// The button is enabled only while the source it listens to reports valid.
		setEnabled(e.getValue());
	}


	
}
