/*
 * Provides a horizontal divider as a white panel of a given preferred size. A line is drawn across
 * it in the foreground colour. By default it is 40 pixels narrower than the content area and 30
 * pixels high, which puts the line in its vertical middle.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class BaseSeparator extends BaseComponent
{
	// class variables
	Separator separator;

	private static final Color defaultColor = new Color(12305609);
	/**
	 * 30 pixels high, so the line drawn at y = 15 sits in the middle.
	 */
	private static final Dimension defaultSize = new Dimension(FlowGlobals.contentSize.width - 40, 30);

	public BaseSeparator()
	{
		separator = new Separator(defaultSize, defaultColor);
	}

	public BaseSeparator(Dimension dimension)
	{
		separator = new Separator(dimension, defaultColor);
	}

	public BaseSeparator(Dimension dimension, Color color)
	{
		separator = new Separator(dimension, color);
	}

	class Separator extends JPanel
	{
		private static final long serialVersionUID = 1L;

		public Separator(Dimension dimension, Color color)
		{
			setLayout(new BorderLayout());
			setPreferredSize(dimension);
			setForeground(color);
			setBackground(Color.WHITE);
		}


		@Override
		public void paint(Graphics g)
		{
			super.paint(g);

			// The line spans the preferred width, not the actual width, so a panel stretched wider
			// than its preferred size shows a shorter line.
			g.drawLine(0, 15, (int) this.getPreferredSize().getWidth(), 15);
		}
	}

	@Override
	public Component getComponent()
	{
		return separator;
	}
}
