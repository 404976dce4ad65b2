package com.zaldetra.ctmconvert.base.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Header-styled button that paints its own gradient for each state. The mouse handlers move
 * between DEFAULT, HOVER and CLICK; only setEnabled(true) leaves DISABLED.
 */
@SuppressWarnings("serial")
public class BaseTableHeaderButton extends JButton implements MouseListener
{
    //Defines the state of the button
    private enum ButtonState
    {
        DEFAULT, HOVER, CLICK, DISABLED
    }

	//The current state of the button
	private ButtonState buttonState = ButtonState.DEFAULT;

	//The default and disabled borders of the button
	private Border defaultBorder, disabledBorder;

	//Initializes a new instance of the BaseTableHeaderButton class
    public BaseTableHeaderButton()
    {
    	//Initialize the borders of the button
    	initializeBorders();

		//Add a mouse listener for the button
        addMouseListener(this);

        //Set the button properties
        setContentAreaFilled(false);

		setForeground(new Color(16777215));
    }

    //Initializes the button borders
    private void initializeBorders()
    {
    	//Build the border for the table
    	CompoundBorder tableBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder(1,0,0,1, new Color(21139)), BorderFactory.createMatteBorder(1,1,0,0, new Color(8175850))), BorderFactory.createMatteBorder(0,0,1,0, new Color(80742)));

		//Build the inner padding for the button
		Border buttonInnerEmptyBorder = BorderFactory.createEmptyBorder(2,7,2,7);

		//Build the default border for the table
		defaultBorder = BorderFactory.createCompoundBorder(tableBorder, buttonInnerEmptyBorder);

		// Default edges total 2 pixels at the top and 1 on each other side. Disabled edges total 2
		// on every side. Both then add the same 2/7 inner padding.
		Border disabledCompoundBorder =	BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(12305609)), BorderFactory.createEmptyBorder(1,1,1,1));

		disabledBorder = BorderFactory.createCompoundBorder(disabledCompoundBorder, buttonInnerEmptyBorder);    	
    }

    //Override the paint method for painting the button background and state
    protected void paintComponent(Graphics g)
    {
        // The gradient is filled on a copy of the Graphics, so its paint does not reach
        // super.paintComponent. That call then draws the text over the fill.
        // setContentAreaFilled(false) keeps the look and feel from covering the gradient.
        Graphics2D g2d = (Graphics2D)g.create();

        //Retrieve the GUI state of the button
        switch(buttonState)
        {
        	// The border follows the state here; reassigning the same instance changes nothing, so
        	// only a state change swaps it.
        	case DEFAULT:
    			//Set the border
    			setBorder(defaultBorder);

        		//Set the background color
				g2d.setPaint(new GradientPaint(new Point(0, 0), new Color(3382494), new Point(0, getHeight()), new Color(156578)));
    			break;
        	case HOVER:
    			//Set the border
    			setBorder(defaultBorder);

        		//Set the background color
        		g2d.setPaint(new GradientPaint(new Point(0, 0), new Color(6078461), new Point(0, getHeight()), new Color(3841501)));
    			break;
        	// CLICK uses the same gradient as DEFAULT, so a press shows no visible change.
        	case CLICK:
    			//Set the border
    			setBorder(defaultBorder);

        		//Set the background color
        		g2d.setPaint(new GradientPaint(new Point(0, 0), new Color(3382494), new Point(0, getHeight()), new Color(156578)));
    			break;
        	case DISABLED:
    			//Set the border
    			setBorder(disabledBorder);

        		//Set the background color
        		g2d.setPaint(new GradientPaint(new Point(0, 0), new Color(16250871), new Point(0, getHeight()), new Color(14737632)));
    			break;
        }

        //Fill the rectangle of the button
        g2d.fillRect(0, 0, getWidth(), getHeight());

        //Dispose of any allocated resources
        g2d.dispose();

        //Call the base implementation
        super.paintComponent(g);
    }

    /**
     * Enabling always returns to DEFAULT, even while the pointer is over the button.
     */
    @Override
    public void setEnabled(boolean b)
    {
        //Call the base implementation
        super.setEnabled(b);

        //Set the GUI state of the button
        buttonState = b ? ButtonState.DEFAULT : ButtonState.DISABLED;

        //Repaint the button
        repaint();
    }
        
    //Called when the mouse is clicked
	public void mouseClicked(MouseEvent e) {}

	//Called when the mouse is pressed
	public void mousePressed(MouseEvent e)
	{
		// While DISABLED, mouse events leave the state unchanged.
		if(!buttonState.equals(ButtonState.DISABLED))
		{
			//Set the GUI state of the button
			buttonState = ButtonState.CLICK;

			//Repaint the button
	        repaint();
		}
	}

	//Called when the mouse is released
	public void mouseReleased(MouseEvent e)
	{
		// Release returns to DEFAULT, not HOVER, even while the pointer is still over the button.
		if(!buttonState.equals(ButtonState.DISABLED))
		{
			//Set the GUI state of the button
			buttonState = ButtonState.DEFAULT;

			//Repaint the button
	        repaint();
		}
	}

	//Called when the mouse is hovering over the button
	public void mouseEntered(MouseEvent e)
	{
		if(!buttonState.equals(ButtonState.DISABLED))
		{
			//Set the GUI state of the button
			buttonState = ButtonState.HOVER;

			//Repaint the button
	        repaint();
		}
	}

	//Called when the mouse is moved away from the button
	public void mouseExited(MouseEvent e)
	{
		if(!buttonState.equals(ButtonState.DISABLED))
		{
			//Set the GUI state of the button
			buttonState = ButtonState.DEFAULT;

			//Repaint the button
	        repaint();
		}
	}
}
