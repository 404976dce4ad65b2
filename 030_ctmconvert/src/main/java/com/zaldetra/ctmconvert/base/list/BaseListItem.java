/*
 * A list row showing the NAME property on a gradient panel, with a delete icon that appears only
 * on hover when deletion is enabled. Hover and selection both colour the name with the theme's
 * hover colour; leaving the row restores black unless the row is selected. A tooltip-style details
 * text is built once during initialize, either from a key-to-title map or from every property.
 * addDeleteAction wires the icon's mouse release and the Delete key to a caller-supplied Action,
 * and both only fire while the item is enabled.
 */
package com.zaldetra.ctmconvert.base.list;

import com.zaldetra.ctmconvert.base.BaseGradientPanel;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BaseListItem extends BaseItem {

	private String details;
	private boolean deleteEnabled;
	protected int lineHeight = 22;
	protected JPanel itemLabelPanel;
	protected JPanel itemDeletePanel;
	private Map<String, String> detailsTitles;
	private JLabel nameLabel;

	public BaseListItem(Properties data) {
		super(data);
		initialize();
	}

	public BaseListItem(Properties data, Map<String, String> detailsTitles) {
		super(data);
		this.detailsTitles = detailsTitles;
		initialize();
	}

	/**
	 * Takes over the given item's data, panel and selection flag without running initialize, so
	 * the name label, delete panel and details are not built.
	 */
	public BaseListItem(BaseItem baseItem) {
		super(baseItem.data);
		data = baseItem.data;
		itemPanel = baseItem.itemPanel;
		selected = baseItem.selected;
	}

	protected void initialize() {
		// The same listener is also registered on the delete panel. When the pointer moves onto
		// the icon, Swing reports leaving the row, and entering the icon shows the panel again.
		MouseListener itemListener = new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				if (enabled) {
					if (deleteEnabled) itemDeletePanel.setVisible(false);
					if (!selected) nameLabel.setForeground(FlowGlobals.ConversionBlack);
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				if (enabled) {
					if (deleteEnabled) itemDeletePanel.setVisible(true);
					Color conversionColor = ThemeConfiguration.get().getHoverTextColor();
					nameLabel.setForeground(conversionColor);
				}
			}
		};

		itemPanel = new BaseGradientPanel(new Color(0xffe373), new Color(0xfbc069));
		itemPanel.setLayout(new BoxLayout(itemPanel, BoxLayout.X_AXIS));
		itemPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		itemPanel.add(Box.createRigidArea(new Dimension(10, lineHeight)));

		itemLabelPanel = new JPanel();
		itemLabelPanel.setLayout(new BoxLayout(itemLabelPanel, BoxLayout.X_AXIS));
		itemLabelPanel.setOpaque(false);

		nameLabel = new JLabel(data.getProperty("NAME"));
		itemLabelPanel.add(nameLabel);

		itemLabelPanel.add(Box.createHorizontalGlue());
		itemPanel.add(itemLabelPanel);

		itemDeletePanel = new JPanel();
		itemDeletePanel.setOpaque(false);
		itemDeletePanel.setLayout(new BoxLayout(itemDeletePanel, BoxLayout.X_AXIS));

		itemDeletePanel.add(Box.createRigidArea(new Dimension(3, 0)));
		itemDeletePanel.addMouseListener(itemListener);
		JLabel delete = new JLabel();
		delete.setIcon(FlowGlobals.LIST_ITEM_DELETE_ICON);
		itemDeletePanel.add(delete);
		itemDeletePanel.add(Box.createRigidArea(new Dimension(3, 0)));

		itemPanel.add(itemDeletePanel);
		itemDeletePanel.setVisible(false);

		itemPanel.addMouseListener(itemListener);
		// Computed once, so later changes to data are not reflected in getDetails.
		details = getDetailsStr();
	}

	private String getDetailsStr() {
		StringBuilder detailsBuilder = new StringBuilder();
		if (detailsTitles != null) {
			// Line order follows the iteration order of the supplied map; only keys in the map are
			// shown, labelled with their titles.
			for (String key : detailsTitles.keySet()) {
				appendDetailsLine(detailsBuilder, detailsTitles.get(key), data.getProperty(key));
			}
		} else {
			for (String key : data.stringPropertyNames()) {
				appendDetailsLine(detailsBuilder, key, data.getProperty(key));
			}
		}

		return detailsBuilder.toString();
	}

	private void appendDetailsLine(StringBuilder detailsBuilder, String key, String value) {
		if (value != null && !value.isEmpty()) {
			// Each non-empty value becomes one line, e.g. key NAME and value x give "NAME<tab>: x"
			// followed by a newline.
			detailsBuilder.append(String.format("%-1s\t: %s", key, value)).append("\n");
		}
	}

	public void setSelected(boolean aFlag) {
		selected = aFlag;
		setItemSelectedHoverView(aFlag);
	}

	public void setHover(boolean aFlag) {
		setItemSelectedHoverView(aFlag);
		if (deleteEnabled) itemDeletePanel.setVisible(aFlag);
	}

	/**
	 * Used for both hover and selection: true applies the hover colour, and false restores black
	 * and hides the delete icon.
	 */
	public void setItemSelectedHoverView(boolean aFlag) {
		Color conversionColor = ThemeConfiguration.get().getHoverTextColor();
		nameLabel.setForeground(aFlag ? conversionColor : FlowGlobals.ConversionBlack);
		if (!aFlag) {
			if (deleteEnabled) itemDeletePanel.setVisible(aFlag);
		}
	}

	public void setDeleteEnabled(boolean aFlag) {
		deleteEnabled = aFlag;
	}

	/**
	 * Each call adds another pair of listeners, so calling it twice runs both actions on one
	 * delete.
	 */
	public void addDeleteAction(final Action l) {
		itemDeletePanel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				if (enabled) l.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "Delete"));
			}
		});
		itemPanel.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
				System.out.println("keyTyped");
			}

			@Override
			public void keyReleased(KeyEvent e) {
				System.out.println("keyReleased");

			}

			@Override
			public void keyPressed(KeyEvent e) {
				System.out.println("keyPressed");
				if (enabled && e.getKeyCode() == KeyEvent.VK_DELETE) {
					l.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "Delete"));
				}
			}
		});

	}

	public String getDetails() {
		return details;
	}
}
