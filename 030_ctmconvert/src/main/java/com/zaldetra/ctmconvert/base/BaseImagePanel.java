package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base image panel.
 *
 */
public class BaseImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor that accepts a URL object to be set
	 * as the image panel image.
	 *
	 * @param imageURL represents the panel image.
	 */
	public BaseImagePanel(URL imageURL) {
		this.initialize(imageURL);
	}

	/**
	 * Set up the base panel used as a container of
	 * the image displayed.
	 *
	 */
	private void initialize(URL imageURL) {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(9, 10, 0, 0),
				FlowGlobals.imagePanelBorder));
		setBackground(FlowGlobals.wrapperBackgroundColor);

		// A null URL leaves the top region empty.
		if(imageURL != null){
			setImageURL(imageURL);
		}

		// The white filler takes the centre, between the top image and the fixed bottom image.
		JPanel imagePanelBackground = new JPanel();
		imagePanelBackground.setBackground(FlowGlobals.ConversionWhite);
		this.add(imagePanelBackground, BorderLayout.CENTER);

		JLabel imagePanelBottom = new JLabel(new ImageIcon(getClass().getResource(FlowGlobals.SIDE_IMAGE_BOTTOM_PATH)));
		this.add(imagePanelBottom, BorderLayout.SOUTH);
	}

	/**
	 * Set the image displayed in the panel.
	 *
	 * @param imageURL is the image to be displayed.
	 */
	public void setImageURL(URL imageURL) {
		// Each call adds another label to NORTH, which the border layout then shows in place of
		// the earlier one.
		Icon image = new ImageIcon(imageURL);

		if(image != null){
			JLabel label = new JLabel(image);
			this.add(label, BorderLayout.NORTH);
			this.repaint();
		}
	}
}
