/*
 * Scrolls a component to a position described by bit flags. One vertical flag and one horizontal
 * flag can be combined in a single direction value. Horizontal moves can also step relative to the
 * current view in day-sized cells of 27 pixels, using 30 cells per month and 360 per year. The
 * public overloads split the direction into its horizontal and vertical parts, and the private
 * method computes the target rectangle and hands it to scrollRectToVisible.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Rectangle;

import javax.swing.JComponent;

public final class BaseScrollUtil
{
	public final static int NONE     = 0x0;
	public final static int TOP      = 0x1;
	public final static int VCENTER  = 0x2;
	public final static int BOTTOM   = 0x4;
	public final static int LEFT     = 0x8;
	public final static int HCENTER  = 0x10;
	public final static int RIGHT    = 0x20;
	public final static int LMONTH   = 0x40;
	public final static int RMONTH   = 0x80;
	public final static int LYEAR    = 0x100;
	public final static int RYEAR    = 0x200;
	public final static int CUSTOM   = 0x400;

	private final static int OFFSET = 100;
	private static final int CELL_WIDTH = 27;

	private BaseScrollUtil()
	{
		// Empty
	}

	public static void scroll(JComponent jComponent, int direction )
	{
		// Splits the flags, for example TOP|LEFT gives vertical TOP and horizontal LEFT. Combining
		// two flags of one axis, such as LEFT|RIGHT, matches no case, so that axis is left
		// unchanged.
		scroll(jComponent, direction & (LEFT | HCENTER | RIGHT | LMONTH | RMONTH | LYEAR | RYEAR | CUSTOM), direction & (TOP | VCENTER | BOTTOM), 0 );
	}

	public static void scroll(JComponent jComponent, int direction, int amount )
	{
		scroll(jComponent, direction & (LEFT | HCENTER | RIGHT | LMONTH | RMONTH | LYEAR | RYEAR | CUSTOM), direction & (TOP | VCENTER | BOTTOM), amount );
	}

	/**
	 * Moves a copy of the visible rectangle measured against the component's full bounds; axes
	 * whose flag is NONE keep their current offset.
	 */
	private static void scroll(JComponent jComponent, int horizontalDirection, int verticalDirection, int amount )
	{
		Rectangle visibleRect = jComponent.getVisibleRect();
		Rectangle viewRect    = jComponent.getBounds();

		switch (verticalDirection)
		{
			case TOP:
				visibleRect.y = 0;
				break;
			case VCENTER:
				visibleRect.y = (viewRect.height - visibleRect.height) / 2;
				break;
			case BOTTOM:
				// Aims OFFSET (100) pixels past the end so the request reaches the very bottom;
				// RIGHT does the same horizontally.
				visibleRect.y = viewRect.height - visibleRect.height + OFFSET;
				break;
			default:
				break;
		}

		switch (horizontalDirection)
		{
			case LEFT:
				visibleRect.x = 0;
				break;
			case HCENTER:
				visibleRect.x = (viewRect.width - visibleRect.width) / 2;
				break;
			case RIGHT:
				visibleRect.x = viewRect.width - visibleRect.width + OFFSET;
				break;
			case LMONTH:
				// Relative step of one month: 30 cells times 27 pixels is 810 pixels, and a year
				// step is 12 times that, 9720 pixels.
				visibleRect.x -= 30 * CELL_WIDTH;
				break;
			case RMONTH:
				visibleRect.x += 30 * CELL_WIDTH;
				break;
			case LYEAR:
				visibleRect.x -= 12 * 30 * CELL_WIDTH;
				break;
			case RYEAR:
				visibleRect.x += 12 * 30 * CELL_WIDTH;
				break;
			case CUSTOM:
				// Absolute position in cells, not a relative step: amount 5 places the left edge
				// at 5 * 27 = 135 pixels.
				visibleRect.x = amount * CELL_WIDTH;
				break;
			default:
				break;
		}

		jComponent.scrollRectToVisible(visibleRect);
	}
}
