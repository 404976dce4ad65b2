/*
 * Builds the Swing detail pane for a discovery results table: a gray outer panel with a two-tab
 * pane, where one tab shows a selected row's general text and the other its details text. The
 * constructor builds both tabs, and the create methods it calls set the two text container fields.
 * updateDatails relies on those fields, so it only works after construction. Callers pass the
 * selected row, or null to clear both tabs.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.BaseTextContainer;
import com.zaldetra.ctmconvert.base.table.BaseTableDetails;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class FileListTableDetails implements BaseTableDetails {

	/**
	 * Outer panel returned by getDetailsPanel; the create methods declare a local of the same name
	 * that hides this field.
	 */
	JPanel jPanel = new JPanel();

	BaseTabbedPane tabbedPane;

	BaseTextContainer generalContainer;

	BaseTextContainer detailsContainer;

	public FileListTableDetails() {
		jPanel.setLayout(new BorderLayout());
		jPanel.setBackground(FlowGlobals.ConversionGray);
		jPanel.setBorder(BorderFactory.createEmptyBorder(10, 8, 8 , 8));
		tabbedPane = new BaseTabbedPane();
		// The create calls inside these addTab lines are what assign generalContainer and
		// detailsContainer.
		tabbedPane.addTab(TextManager.instance().get("DISCOVERY_RESULTS_LIST_GENERAL_TAB"), createGeneralPanel());
		tabbedPane.addTab(TextManager.instance().get("DISCOVERY_RESULTS_LIST_DETAILS_COLUMN"), createDetailsPanel());
		jPanel.add(tabbedPane.getComponent(), BorderLayout.CENTER);
	}

	public Component getDetailsPanel() {
		return jPanel;
	}

	/**
	 * Cells at both indexes are cast to String, so any other type there throws ClassCastException;
	 * a null row sets both texts to the empty string.
	 */
	public void updateDatails(Object[] row) {
		if (row != null) {
			// columns 5 and 6 hold the general and details text of the row
			generalContainer.setText((String) row[DiscoveryResults.COLUMN_GENERAL_DETAILS]);
			detailsContainer.setText((String) row[DiscoveryResults.COLUMN_DETAILS]);
		} else {
			generalContainer.setText("");
			detailsContainer.setText("");
		}
	}

    private Component createGeneralPanel() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.setBorder(FlowGlobals.customTabBorder);
		jPanel.setBackground(FlowGlobals.ConversionGray);
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 1));
		contentPanel.setLayout(new BorderLayout());
		generalContainer = new BaseTextContainer(new Dimension(1, 1));
		contentPanel.add(generalContainer.getComponent());
		jPanel.add(contentPanel, BorderLayout.CENTER);
		return jPanel;
	}

    /**
     * Same layout as createGeneralPanel, but fills detailsContainer instead.
     */
    private Component createDetailsPanel() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.setBorder(FlowGlobals.customTabBorder);
		jPanel.setBackground(FlowGlobals.ConversionGray);
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 1));
		contentPanel.setLayout(new BorderLayout());
		detailsContainer = new BaseTextContainer(new Dimension(1, 1));
		contentPanel.add(detailsContainer.getComponent());
		jPanel.add(contentPanel, BorderLayout.CENTER);
		return jPanel;
	}

}
