package com.zaldetra.ctmconvert.base;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Base label that is displayed when
 * used by inherited methods.
 *
 */
public class BaseLabel extends BaseComponent {

	/**
	 * Wraps a JLabel; getComponent returns the same instance, so changes made through either are
	 * shared.
	 */
	private JLabel jLabel; //Base label

	public static final String BOLD = "BOLD";

	/**
	 * Constructor with a string that will
	 * be displayed by the label.
	 *
	 * @param text represents the labels text.
	 */
	public BaseLabel(String text) {
		jLabel = new JLabel(text);
		this.initialize();
	}

	public BaseLabel(String text, Icon icon) {
		// The icon is placed left of the text with an 8 pixel gap.
		jLabel = new JLabel(text, icon, JLabel.LEFT);
		jLabel.setIconTextGap(8);
		this.initialize();
	}

	/**
	 * The font is applied before initialize, but the 18 pixel height does not grow to fit a larger
	 * font.
	 */
	public BaseLabel(String text, Font font) {
		jLabel = new JLabel(text);
		jLabel.setFont(font);
		this.initialize();
	}

	/**
	 * Set the labels initial configuration.
	 *
	 */
	private void initialize() {
		// Every constructor fixes the preferred size at 400x18. Longer text is cut short by the
		// label unless setPreferredSize is called.
		jLabel.setPreferredSize(new Dimension(400, 18));
	}

	/**
	 * Set the labels preferred size.
	 *
	 * @param width is the preferred width size.
	 * @param height is the preferred height size.
	 */
	public void setPreferredSize(int width, int height) {
		jLabel.setPreferredSize(new Dimension(width, height));
	}

	/**
	 * Set the label max size.
	 *
	 * @param width is the max width size.
	 * @param height is the max height size.
	 */
	public void setMaxSize(int width, int height) {
		jLabel.setMaximumSize(new Dimension(width, height));
	}

	/**
	 * Set the label min size.
	 *
	 * @param width is the min width size.
	 * @param height is the min height size.
	 */
	public void setMinSize(int width, int height) {
		jLabel.setMinimumSize(new Dimension(width, height));
	}

	/**
	 * Set the label text.
	 *
	 * @param text is the string to be set as part of the label.
	 */
	public void setText(String text) {
		jLabel.setText(text);
	}

	/**
	 * Return the text shown in the label.
	 *
	 * @return String text value set in the label.
	 */
	public String getText() {
		return jLabel.getText();
	}
	
	/**
	 * Set the icon
	 */
	public void setIcon(Icon icon){
		jLabel.setIcon(icon);
	}

	/**
	 * Set icon text gap
	 */
	public void setIconTextGap(int iconTextGap){
		jLabel.setIconTextGap(iconTextGap);
	}
	
	/**
	 * Set the font
	 */
	public void setFont(Font font){
		jLabel.setFont(font);
	}
	/**
	 * Return the underlying label.
	 *
	 * @return JComponent the wrapped label.
	 */
	public JComponent getComponent() {
		return jLabel;
	}
}
