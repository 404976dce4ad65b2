/*
 * Shows a 500 by 600 dialog over the main frame that stacks progress entries vertically inside a
 * scroll pane. Its only button is Cancel. The window's own close control does nothing, so
 * navigation goes through that button alone. Button events reach this dialog as a navigation
 * listener and are passed on unchanged to the dialog's own navigation listeners. Callers build the
 * dialog and then add entries one at a time.
 */
package com.zaldetra.ctmconvert.gui.dataimport;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseDialog;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseScrollPane;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.NavegationListener;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.gui.flow.FlowManager;
import com.zaldetra.ctmconvert.progress.ProgressEvent;
import com.zaldetra.ctmconvert.progress.ProgressListener;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class DataImportProgress extends BaseDialog implements ProgressListener, NavegationListener
{
	private BaseScrollPane scrollPane;
	private JPanel panel;
	/**
	 * Keyed by each entry's ID. A later entry with the same ID replaces the earlier one in the
	 * map, but both panels stay on screen.
	 */
	private Map<String, ProgressEntry> entriesMap;
	
	public DataImportProgress(ImportEntryList list)
	{
		super(FlowManager.instance().getMainFrame(), TextManager.instance().get("DATA_IMPORT_DIALOG_WINDOW_TITLE"), new Dimension(500, 600));
		// Ignoring the window close control keeps the user from dismissing the dialog while an
		// import runs, except through the Cancel button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			
		this.entriesMap = new HashMap<String, ProgressEntry>();
		this.panel = new JPanel();
		this.panel.setLayout(new BoxLayout(this.panel, BoxLayout.Y_AXIS));
				
		BasePanel basePanel = new BasePanel();
		
		basePanel.setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[]{ButtonFactory.ButtonType.CANCEL}));
		basePanel.addNavegationListener(this);
		
		BaseContentPanel contentPanel = new BaseContentPanel(new BaseTitlePanel("Import Progress", false));
		
		this.scrollPane = new BaseScrollPane(this.panel);
		
		contentPanel.setContentPanel(this.scrollPane);
		basePanel.setContentPanel(contentPanel);
				
		setContent(basePanel);
	}

	public void addProgressEntry(ProgressEntry entry)
	{
		// Each entry reports progress back to this dialog, which registers as its listener before
		// showing it.
		entry.addProgressListener(this);
		this.entriesMap.put(entry.getID(), entry);		
		this.panel.add(entry.getPanel());
		// A 10-pixel vertical gap follows every entry, including the last one.
		this.panel.add(Box.createRigidArea(new Dimension(0, 10)));
	}
	
	@Override
	public void updateProgress(ProgressEvent evt)
	{
	}

	@Override
	public void navegationActionPerformed(final ConversionEvent e)
	{
		// Only the action command is forwarded, so listeners of this dialog receive a fresh event
		// built from that string.
		fireNavegationEvent(e.getActionCommand());
	}	
}
