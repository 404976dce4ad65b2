package com.zaldetra.ctmconvert.base.table;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Panel with the same states, borders and gradients as BaseTableHeaderButton. It paints straight
 * onto the given Graphics, not a copy.
 */
@SuppressWarnings("serial")
public class BaseTableHeaserGradientPanel extends JPanel implements MouseListener
{
    //Defines the state of the panel
    private enum State
    {
        DEFAULT, HOVER, CLICK, DISABLED
    }

	//The current state of the panel
	private State state = State.DEFAULT;

	//The default and disabled borders of the panel
	private Border defaultBorder, disabledBorder;

	//Initializes a new instance of the BaseTableHeaserGradientPanel class
    public BaseTableHeaserGradientPanel()
    {
    	//Initialize the borders of the panel
    	initializeBorders();

		//Add a mouse listener for the panel
        addMouseListener(this);

        //Set the panel properties
		setForeground(FlowGlobals.ConversionWhite);
    }

    //Override the paint method for painting the panel background and state
    protected void paintComponent(Graphics g)
    {
    	//Call the base implementation
        super.paintComponent(g);

        // Size is read once; the gradient runs from top to bottom over the full height.
        final int h = this.getHeight();

        final int w = this.getWidth();

        // Every branch assigns this final value, including default, so it is definitely assigned
        // before use.
        final GradientPaint gradientPaint;

        //Retrieve the GUI state of the panel
        switch(this.state)
        {
        	case DEFAULT:
    			//Set the border
    			setBorder(defaultBorder);

        		//Build the background color
        		gradientPaint = new GradientPaint(new Point(0, 0), new Color(3382494), new Point(0, getHeight()), new Color(156578));
    			break;
        	case HOVER:
    			//Set the border
    			setBorder(defaultBorder);

        		//Build the background color
				gradientPaint = new GradientPaint(new Point(0, 0), new Color(6078461), new Point(0, getHeight()), new Color(3841501));
    			break;
        	// CLICK uses the same gradient as DEFAULT, so a press shows no visible change.
        	case CLICK:
    			//Set the border
    			setBorder(defaultBorder);

        		//Build the background color        		
        		gradientPaint = new GradientPaint(new Point(0, 0), new Color(3382494), new Point(0, getHeight()), new Color(156578));
    			break;
        	case DISABLED:
    			//Set the border
    			setBorder(disabledBorder);

        		//Build the background color
        		gradientPaint = new GradientPaint(new Point(0, 0), new Color(16250871), new Point(0, getHeight()), new Color(14737632));
    			break;
        	// This matches DEFAULT. Without it, gradientPaint would not count as definitely
        	// assigned, because this enum switch is not treated as exhaustive.
        	default:
    			//Set the border
    			setBorder(defaultBorder);

        		//Build the background color
        		gradientPaint = new GradientPaint(new Point(0, 0), new Color(3382494), new Point(0, getHeight()), new Color(156578));
        		break;
        }

        //Fill the rectangle of the panel
        if(g instanceof Graphics2D)
        {
        	// The fill runs after super.paintComponent and covers what it painted. The caller's
        	// Graphics keeps the gradient as its paint. When the Graphics is not a Graphics2D, no
        	// background is filled.
        	final Graphics2D g2d = (Graphics2D)g;

    		//Set the background color
        	g2d.setPaint(gradientPaint);

            //Fill the background of the panel
            g2d.fillRect(0, 0, w, h);
        }
    }

    //Initializes the panel borders
    private void initializeBorders()
    {
    	//Build the border for the table
    	CompoundBorder tableBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder(1,0,0,1, new Color(21139)), BorderFactory.createMatteBorder(1,1,0,0, new Color(8175850))), BorderFactory.createMatteBorder(0,0,1,0, new Color(80742)));

		//Build the inner padding for the panel
		Border buttonInnerEmptyBorder = BorderFactory.createEmptyBorder(2,7,2,7);

		//Build the default border for the table
		defaultBorder = BorderFactory.createCompoundBorder(tableBorder, buttonInnerEmptyBorder);

		// As in the button, disabled edges total 2 pixels on every side, while default edges total
		// 2 at the top and 1 elsewhere.
		Border disabledCompoundBorder =	BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(12305609)), BorderFactory.createEmptyBorder(1,1,1,1));

		disabledBorder = BorderFactory.createCompoundBorder(disabledCompoundBorder, buttonInnerEmptyBorder);    	
    }

    /**
     * Enabling always returns to DEFAULT, even while the pointer is over the panel.
     */
    @Override
    public void setEnabled(boolean b)
    {
        //Call the base implementation
        super.setEnabled(b);

        //Set the GUI state of the panel
        this.state = b ? State.DEFAULT : State.DISABLED;

        //Repaint the panel
        this.repaint();
    }
        
    //Called when the mouse is clicked
	public void mouseClicked(MouseEvent e) {}

	//Called when the mouse is pressed
	public void mousePressed(MouseEvent e)
	{
		// While DISABLED, mouse events leave the state unchanged.
		if(!state.equals(State.DISABLED))
		{
			//Set the GUI state of the panel
			state = State.CLICK;

			//Repaint the panel
	        repaint();
		}
	}

	//Called when the mouse is released
	public void mouseReleased(MouseEvent e)
	{
		// Release returns to DEFAULT, not HOVER, even while the pointer is still over the panel.
		if(!state.equals(State.DISABLED))
		{
			//Set the GUI state of the panel
			state = State.DEFAULT;

			//Repaint the panel
	        repaint();
		}
	}

	//Called when the mouse is hovering over the panel
	public void mouseEntered(MouseEvent e)
	{
		if(!state.equals(State.DISABLED))
		{
			//Set the GUI state of the panel
			state = State.HOVER;

			//Repaint the panel
	        repaint();
		}
	}

	//Called when the mouse is moved away from the panel
	public void mouseExited(MouseEvent e)
	{
		if(!state.equals(State.DISABLED))
		{
			//Set the GUI state of the panel
			state = State.DEFAULT;

			//Repaint the panel
	        repaint();
		}
	}
}
