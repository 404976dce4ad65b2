/*
 * A panel that centers an animated loading image between two glue boxes. It paints a translucent
 * fill over its whole area, which dims whatever lies behind it.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BussyLoadingPanel extends JPanel
{


	private static final long serialVersionUID = 1L;

	public BussyLoadingPanel() 
	{		
		JLabel loadingImage = new JLabel(new ImageIcon(BussyLoadingPanel.class.getResource("/img/loading.gif")));
		loadingImage.setBackground(FlowGlobals.ConversionWhite);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(Box.createGlue());
		add(loadingImage);
		add(Box.createGlue());
	}

	@Override
	public void paintComponent(Graphics g) 
	{
		// Draws on a copy so that the composite change cannot affect the Graphics that the caller
		// passed in.
		Graphics2D g2 = (Graphics2D) g.create();		   

		Composite urComposite = g2.getComposite();		    
		// At alpha 0.2 the fill uses the current graphics color at 20 percent opacity.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));

		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setComposite(urComposite);
		g2.dispose();
	}

}
