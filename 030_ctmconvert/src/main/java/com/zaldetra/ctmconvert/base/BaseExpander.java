/*
 * Builds a collapsible section: a bold header label with an arrow icon, a separator, and a
 * container that stacks child components with 13-px gaps. Releasing the mouse on the header flips
 * the container's visibility. That also switches the header between the expanded name with a down
 * arrow and the collapsed name with a left arrow. Each added child registers the expander as its
 * validity listener.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class BaseExpander extends BaseComponent{
    private String expandName;
    private String collapseName;

    private JPanel namePanel;
    private JLabel nameLabel;
    private JPanel expander;
    private JPanel container;


    public BaseExpander(String name) {
        expandName = name;
        collapseName = name;
        initialize();
    }

    public BaseExpander(String expandName, String collapseName) {
        this.expandName = expandName;
        this.collapseName = collapseName;
        initialize();
    }

    private void initialize() {
        // The collapsed name becomes the action command, which BaseExpanderGroup compares against
        // getName, the expanded name; with the one-name constructor the two are equal.
        setCommand(collapseName);
        expander = new JPanel();

        expander.setLayout(new BoxLayout(expander, BoxLayout.Y_AXIS  ));

        namePanel = new JPanel();
        namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS  ));

        // The header starts with the expanded look, matching the container, which is visible by
        // default.
        nameLabel = new JLabel(expandName);
        nameLabel.setIcon(FlowGlobals.DOWN_ARROW_ICON);
        nameLabel.setIconTextGap(15);
        nameLabel.setFont(FlowGlobals.FONT_STYLE_BOLD);
        nameLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                toggle();
            }
        });

        nameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        namePanel.add(nameLabel);

        namePanel.add(Box.createHorizontalGlue());

        expander.add(namePanel);

        expander.add(Box.createRigidArea(new Dimension(0, 5)));

        JSeparator separator = new JSeparator();
        separator.setBackground(FlowGlobals.expanderSeparator);
        expander.add(separator);

        container = new JPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        container.add(Box.createRigidArea(new Dimension(0, 13)));
        expander.add(container);
    }


    public void setBackground(Color bg) {
        namePanel.setBackground(bg);
        container.setBackground(bg);
        expander.setBackground(bg);
    }

    /**
     * Each child is followed by a 13-px gap, and the expander's validity is set from the child
     * just added.
     */
    public void add(BaseComponent component) {
        container.add(component.getComponent());
        container.add(Box.createRigidArea(new Dimension(0, 13)));
        component.addValidityListener(this);
        setValid(component.isValid());
    }

    public String getName() {
        return expandName;
    }
    public Component getComponent() {
        return expander;
    }

    /**
     * Expanded means the container is visible.
     */
    public boolean isExpande(){
        return container.isVisible();
    }

    public void toggle() {
        toggle(!container.isVisible());
    }

    /**
     * True expands and false collapses. Icon, text and container change together, so isExpande and
     * the header always agree.
     */
    public void toggle(boolean aFlag) {
        nameLabel.setIcon(aFlag ? FlowGlobals.DOWN_ARROW_ICON : FlowGlobals.LEFT_ARROW_ICON);
        nameLabel.setText(aFlag ? expandName : collapseName);
        container.setVisible(aFlag);
    }

}
