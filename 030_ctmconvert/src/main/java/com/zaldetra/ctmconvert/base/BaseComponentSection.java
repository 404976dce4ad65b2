/*
 * Builds form sections from GridBagLayout grids: Grid collects Cells, each a component paired with
 * its own GridBagConstraints that chained setters fill in. Callers create a Grid, add cells,
 * nested grids and strut gaps by x and y, then hand it to setGrid, which places it in the section
 * panel. The width given to a Grid sizes the layout's columnWidths array that addCell writes into,
 * so every cell's x must stay below it. createGbc is a separate helper for two-column label and
 * field constraints.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JPanel;

public class BaseComponentSection extends BaseSection
{
	JPanel sectionPanel = new JPanel();
	
	public BaseComponentSection() 
	{ 
		sectionPanel.setLayout(new BorderLayout());
	}

	public Component getComponent() { return sectionPanel; }

	public Grid createGrid(int width, int height)
	{
		return new Grid(width, height);
	}
	
	public void setGrid(Grid grid)
	{
		// With BorderLayout and no constraint the grid takes the center; a later call takes that
		// position instead.
		sectionPanel.add(grid.gridPanel);
	}
	
	public Cell createCell(int x, int y, BaseComponent component)
	{
		return new Cell(component).setXY(x, y);
	}
	
	public Cell createCell(int x, int y, Component component)
	{
		return new Cell(component).setXY(x, y);
	}
	public class Grid
	{
		private JPanel gridPanel;
		int maxX = 0;
		/**
		 * Read when this grid is nested through addGrid and changed by weightX.
		 */
		private GridBagConstraints gridConstraints;
		public Grid(int width, int height)
		{
			gridPanel = new JPanel(new GridBagLayout());
			gridConstraints = new GridBagConstraints();
			gridConstraints.anchor = GridBagConstraints.WEST;
		    GridBagConstraints glueGridConstraints = new GridBagConstraints();
		    glueGridConstraints.fill = GridBagConstraints.NONE;
		    glueGridConstraints.weighty = 1.0;
		    glueGridConstraints.weightx = 1.0;
            glueGridConstraints.anchor = GridBagConstraints.PAGE_START;
		    // One minimum width per column, all zero, so columns size to their content until
		    // addCell sets one.
		    int[] columnWidths = new int[width];
		    for (int i = 0; i < height; ++i)
		    {
		    	for (int j = 0; j < width; ++j)
		    	{
		    		columnWidths[j] = 0;
				    glueGridConstraints.gridx = i;
				    glueGridConstraints.gridy = j;
		    	}
		    }
		    ((GridBagLayout)gridPanel.getLayout()).columnWidths = columnWidths;
		    
		}
		
		public Grid addCell(Cell cell)
		{
			return addCell(cell, 0);
		}
		
		/**
		 * cellWidth becomes the minimum width of the cell's whole column, so the last cell added
		 * to a column wins and addCell(cell) resets it to 0. In a Grid of width 3 a cell at x=3
		 * throws ArrayIndexOutOfBoundsException.
		 */
		public Grid addCell(Cell cell, int cellWidth)
		{
			GridBagConstraints gridConstraints = cell.gridConstraints;
			((GridBagLayout)(gridPanel.getLayout())).columnWidths[cell.gridConstraints.gridx] = cellWidth;
			gridPanel.add(cell.component, gridConstraints);
			return this;
		}
		
		public Grid addGrid(int x, int y, Grid newGrid)
		{
			// Changes the nested grid's own constraints, so a weight set earlier with weightX is
			// reset to 0.
			GridBagConstraints newGridConstraints = newGrid.gridConstraints;
			newGridConstraints.gridx = x;
			newGridConstraints.gridy = y;
			newGridConstraints.weightx = 0.0;
			gridPanel.add(newGrid.gridPanel, newGridConstraints);
			return this;
		}
		
		public Grid addHorizontalGap(int x , int y, int width)
		{
			// Weight 1.0 lets the strut soak up spare width; it also resets this column's minimum
			// width to 0.
			addCell(createCell(x, y, Box.createHorizontalStrut(width)).weightX(1.0));
		    return this;
		}
		public Grid addVerticalGap(int x , int y, int height)
		{
			// Weight 1.0 lets the strut soak up spare height.
			addCell(createCell(x, y, Box.createVerticalStrut(height)).setweightY(1.0));
		    return this;
		}
		
		public Grid weightX(double weight)
		{
			gridConstraints.weightx = weight;
			return this;
		}
	}

	
	/**
	 * Column 0 anchors west, fills both ways with a 2-pixel right inset and weight 0.1; other
	 * columns anchor east and fill horizontally with weight 1. With two columns, about 0.1/1.1,
	 * roughly 9%, of the spare width goes to column 0.
	 */
	public static GridBagConstraints createGbc(int x, int y) 
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = (x == 0) ? GridBagConstraints.WEST : GridBagConstraints.EAST;
			gbc.fill = (x == 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
			gbc.insets = (x == 0) ? new Insets(0, 0, 0, 2) : new Insets(0, 0, 0, 0);
			gbc.weightx = (x == 0) ? 0.1 : 1;
			gbc.weighty = 1;
			return gbc;
		}
	

	
	public class Cell
	{
		public Component component;
		public Cell weightX(double weight)
		{
			gridConstraints.weightx = weight; 
			return this;
		}
		/**
		 * Starts at (0,0) with 4-pixel side insets, no fill, no weight and a line-start anchor.
		 */
		public GridBagConstraints gridConstraints = new GridBagConstraints();
		/**
		 * Only the Swing component goes into the cell; the validity icon and the extra component
		 * are not added.
		 */
		public Cell(BaseComponent component) { this(component.getComponent()); }
		public Cell(Component component)
		{
			gridConstraints.gridx = 0;
		    gridConstraints.gridy = 0;
		    gridConstraints.insets = new Insets(0, 4, 0, 4);
		    gridConstraints.fill = GridBagConstraints.NONE;
		    gridConstraints.weightx = 0;
		    gridConstraints.anchor = GridBagConstraints.LINE_START;
		    this.component = component;
		}
		public Cell setXY(int x, int y) {gridConstraints.gridx = x; gridConstraints.gridy = y; return this;}
		public Cell setHeight(int height) { gridConstraints.gridheight = height; return this; }
		public Cell setWidth(int width) { gridConstraints.gridwidth = width; return this; }
		public Cell setweightY(double weight) { gridConstraints.weighty = weight; return this;}
		public Cell setAnchor(int anchor) { gridConstraints.anchor = anchor; return this; }
		public Cell setInsets(Insets insets) { gridConstraints.insets = insets; return this; }
	}
}
