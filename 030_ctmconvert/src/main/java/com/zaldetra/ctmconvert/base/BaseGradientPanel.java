/*
 * A JPanel that, once setIsGradient(true) is called, covers its whole area with a vertical
 * gradient; until then it paints as a normal panel.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class BaseGradientPanel extends JPanel {
    
    private static final long serialVersionUID = 1L;
    private Color startColor;
    private Color endColor;
    private boolean isGradient;
    
    // Gradient with default start and end colors
    public BaseGradientPanel() {
        this(Color.GRAY, Color.WHITE);
    }
    
    public BaseGradientPanel(Color startColor, Color endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (isGradient) {
	        // The gradient ends at three quarters of the height; for height 200 that is 50*3 =
	        // 150, and the non-cyclic GradientPaint fills the rest with endColor.
	        int gradientEnd = (getHeight() / 4) * 3;
	        int panelHeight = getHeight();
	        int panelWidth = getWidth();
	        GradientPaint gradientPaint = new GradientPaint(0, 0, startColor, 0, gradientEnd, endColor);
	        
	        // Painting is skipped for any Graphics that is not a Graphics2D.
	        if (g instanceof Graphics2D) {
	            Graphics2D graphics2D = (Graphics2D) g;
	            graphics2D.setPaint(gradientPaint);
	            graphics2D.fillRect(0, 0, panelWidth, panelHeight);
	        }
        }
    }
    
    public void setIsGradient(boolean aFlag){
    	isGradient = aFlag;
    }
}
