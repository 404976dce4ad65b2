/*
 * A check box and a clickable text label side by side in a horizontal panel. Its validity is its
 * checked state: every user click, on the box or the label, calls setValid, so validity listeners
 * hear each change. Data is read as a Boolean and can be written as a Boolean or as the strings
 * "Y" or "N".
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BaseCheckBox extends BaseComponent {

	private JCheckBox jCheckBox;
	private JPanel jPanel;
	private JLabel textLabel;
	private String text;

	public BaseCheckBox(String text) {
		this.text = text;
		initialize();		
	}
	
	public BaseCheckBox(String text,String checkBoxName ,String groupName) {
		this.text = text;
		this.componentName = checkBoxName;
		this.componentGroup = groupName;
		initialize();		
	}
	
	private void initialize() {
		jPanel = new JPanel();
		jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS));
		
		jCheckBox = new JCheckBox();
		jCheckBox.setBackground(Color.WHITE);
		jCheckBox.setMargin(new Insets(0,0,0,0));
		
		// An ActionListener fires only on clicks and doClick, not on setSelected, so setSelected
		// and setData send no validity event.
		jCheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setValid(jCheckBox.isSelected());
				
			}
		});
		
		// The Swing name comes from the display text, while componentName is set separately by the
		// constructor.
		jCheckBox.setName(text);
		jPanel.add(jCheckBox);		
		jPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		textLabel = new JLabel(text);
		textLabel.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		// Clicking the label clicks the box, so it fires the same validity and value-changed
		// listeners.
		textLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				jCheckBox.doClick();
			}
		});
		jPanel.add(textLabel);
	} 
	
	public void setSelected(boolean b) {
		jCheckBox.setSelected(b);		
	}
	
	public void doClick() {
		jCheckBox.doClick();		
	}
	
	public void setBackground(Color bg) {
		jPanel.setBackground(bg);
	}
	
	public void addActionListener(ActionListener l) {
		jCheckBox.addActionListener(l);
	}
	
	public boolean isSelected() {
		return jCheckBox.isSelected();		
	}

	
	public void setEnabled(boolean b) {
		jCheckBox.setEnabled(b);
		textLabel.setEnabled(b);		
	}

	public void setVisible(boolean b) {
		jPanel.setVisible(b);		
	}

	@Override
	public boolean isValid() {
		// Reads the box directly, so the result matches the checked state even after a setSelected
		// that fired no event.
		return isSelected();
	}

	@Override
	public Component getComponent() {
		return jPanel;
	}

	@Override
	public Object getData() {
		return new Boolean(jCheckBox.isSelected());
	}

	@Override
	public void setData(Object obj) {
		
		if (obj instanceof Boolean) {
			jCheckBox.setSelected((Boolean)obj);
		}
		// The match ignores case, so "y" and "n" work too; any other string leaves the box
		// unchanged.
		if (obj instanceof String) {
			if (((String)obj).equalsIgnoreCase("Y")) {
				jCheckBox.setSelected(true);
			}
			if (((String)obj).equalsIgnoreCase("N")) {
				jCheckBox.setSelected(false);
			}

		}
		
		
	}
	
	@Override
	public void setActive(Boolean b) {
		// The parent records the flag, and the box and label are enabled to match; a null is
		// ignored by both.
		super.setActive(b);
		if (b != null)
			setEnabled(b);
	}
	
	@Override
	public DataType getDataType() {
		return DataType.BOOLEAN;
	}
	
	
    @Override
    public void addValueChangedAction(final Actionable action) {
		// The action runs on every click or doClick, checked or unchecked, but not when the state
		// is set in code.
		jCheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				action.act();
				
			}
		});
    }
}
