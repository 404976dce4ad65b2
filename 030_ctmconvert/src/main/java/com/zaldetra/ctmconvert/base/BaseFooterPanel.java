/*
 * Builds a white footer that stacks up to two grey strips vertically: a message strip and a row of
 * components. The message is either a read-only wrapped text area or a supplied component. The row
 * puts the left components first, then glue, then the right-side components. messageOnTop decides
 * which strip comes first, and whichever comes first gets the plain padded border. The strip below
 * it gets a two-line top rule. As a DescriptionListener, it copies event text into the message.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class BaseFooterPanel extends BaseComponent implements DescriptionListener {

	private JPanel mainJPanel;
	private JPanel messagePanel;
	private JPanel buttonsPanel;
	private JTextArea textArea;
	private String message;
	private Component messageComponent;
	private List<Component> componentList;
	private List<Component> fromEndComponentList;
	/**
	 * True unless the last constructor sets it; controls both strip order and which border each
	 * strip gets.
	 */
	private boolean messageOnTop = true;

	public BaseFooterPanel(String message) {
		this.message = message;
		initialize();
	}
	
	public BaseFooterPanel(ArrayList<Component> comp) {
		if (comp != null) componentList = comp;
		initialize();
	}

	public BaseFooterPanel(String message, ArrayList<Component> comp) {
		if (comp != null) componentList = comp;
		this.message = message;
		initialize();
	}
	
	public BaseFooterPanel(String message, List<Component> leftComp, List<Component> rightComp) {
		if (leftComp != null) componentList = leftComp;
		if (rightComp != null) fromEndComponentList = rightComp;
		this.message = message;
		initialize();
	}
	
	
	public BaseFooterPanel(Component messageComponent, List<Component> leftComp, List<Component> rightComp, boolean messageOnTop){
		if (leftComp != null) componentList = leftComp;
		if (rightComp != null) fromEndComponentList = rightComp;
		this.messageOnTop = messageOnTop;
		this.messageComponent = messageComponent;
		initialize();
	}

	private void initialize() {
		mainJPanel = new JPanel();
		mainJPanel.setBackground(Color.WHITE);
		mainJPanel.setLayout(new BoxLayout(mainJPanel, BoxLayout.Y_AXIS));

		// A strip is only added when it has content: a message or component for the first, and at
		// least one non-empty list for the row.
		if(messageOnTop && (message != null|| messageComponent != null)){ setMessagePanel(); }

		if (componentList != null && !componentList.isEmpty() || fromEndComponentList != null && !fromEndComponentList.isEmpty()) { 
			setButtonsPanel(); 
		}	

		if(!messageOnTop && (message != null || messageComponent != null)){ setMessagePanel(); }
	}

	public void setMessagePanel(){
		messagePanel = getPanel(messageOnTop);
		messagePanel.setLayout(new BorderLayout());

		if (message != null) {
			textArea = new JTextArea(message);
			textArea.setForeground(FlowGlobals.ConversionBlue);
			textArea.setBackground(FlowGlobals.ConversionGray);
			textArea.setEditable(false);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);	    
			messagePanel.add(textArea);
		} else {
			messagePanel.add(messageComponent);
		}
		
		mainJPanel.add(messagePanel);
	}	

	private void setButtonsPanel() {
		// Passes the opposite of messageOnTop so the buttons row gets the top border only when it
		// sits above the message.
		buttonsPanel = getPanel(!messageOnTop);

		if (componentList != null) {
			for (Component butt : componentList) {
				buttonsPanel.add(butt);
			}
		}

		// Glue takes the spare width, pushing fromEndComponentList to the right edge.
		buttonsPanel.add(Box.createHorizontalGlue());
		
		if (fromEndComponentList != null) {
			for (Component butt : fromEndComponentList) {
				buttonsPanel.add(butt);
			}
		}
		
		mainJPanel.add(buttonsPanel);
	}

	/**
	 * top selects empty padding only; otherwise a grey and a white one-pixel top line sit above
	 * the same padding.
	 */
	private JPanel getPanel(boolean top){
		JPanel toRet = new JPanel();
        toRet.setLayout(new BoxLayout(toRet, BoxLayout.X_AXIS));
        toRet.setBackground(FlowGlobals.ConversionGray);
        if (top) {
        	toRet.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 18));	
        } else {
        	toRet.setBorder(BorderFactory.createCompoundBorder(  
        			BorderFactory.createCompoundBorder(  
        					BorderFactory.createMatteBorder(1, 0, 0, 0, FlowGlobals.ConversionPanelsBorder),  
							BorderFactory.createMatteBorder(1, 0, 0, 0,FlowGlobals.ConversionWhite)),  
							BorderFactory.createEmptyBorder(10, 20, 10, 18)));  
        }		
		
		return toRet;
	}
	
	public void setMessage(String message) {
		// Only footers built with a text message have a textArea; for the others the call does
		// nothing.
		if (this.message != null) {
			this.message = message;
			textArea.setText(message);
		}
	}

	public Component getComponent() {
		return mainJPanel;
	}

	/**
	 * A false value clears the text; otherwise the action command becomes the message.
	 */
	public void descriptionActionPerformed(ConversionEvent e) {
		if (!e.getValue()) {
			setMessage("");
		} else {
			setMessage(e.getActionCommand());
		}
	}
}
