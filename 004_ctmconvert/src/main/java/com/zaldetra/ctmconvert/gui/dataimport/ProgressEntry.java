/*
 * Shows one import entry as a small panel: an icon title, the entry's command text, a step label
 * and a count label. It listens for progress events and ignores any whose ID differs from the
 * entry's. For matching events it updates the corresponding label, then re-fires the event to its
 * own listeners, so it can sit between a progress source and further observers.
 */
package com.zaldetra.ctmconvert.gui.dataimport;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImporterType;
import com.zaldetra.ctmconvert.progress.ProgressEvent;
import com.zaldetra.ctmconvert.progress.ProgressListener;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProgressEntry extends Progressable implements ProgressListener
{
	private JPanel panel;
	private ImportEntry entry;
	private JLabel titleLabel;
	private JLabel descriptionLabel;
	private JLabel progressStepLabel;
	private JLabel progressLabel;
	/**
	 * Both counts start at 0, so the label reads 0/0 until an event arrives.
	 */
	private int maxProgress = 0;
	private int currentProgress = 0;
	
	private static final String progressFormatDB = "%d/%d %s";
	private static final String progressFormatFile = "%d/%d %s";
	/**
	 * Format and unit are chosen in the constructor by entry type; a PROGRESS_UNIT event can later
	 * replace the unit.
	 */
	private String progressFormat = "";
	private String progressUnit = "";
	private Icon titleIcon;
	
	public ProgressEntry(ImportEntry entry)
	{
		this.entry = entry;
		
		// Table entries count rows; every other type counts bytes.
		if(entry.getType().equals(ImporterType.DBTable))
		{
			titleIcon = FlowGlobals.IMPORT_DB_TABLE_ICON;
			progressFormat = progressFormatDB;
			progressUnit = "Rows";
		}
		else
		{
			titleIcon = FlowGlobals.IMPORT_FILE_ICON;
			progressFormat = progressFormatFile;
			progressUnit = "Bytes";
		}
		
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
		titleLabel = new JLabel();
		titleLabel.setFont(FlowGlobals.FONT_STYLE_BOLD);
		titleLabel.setForeground(FlowGlobals.ConversionBlue);
		titleLabel.setText(entry.getTitle());
		titleLabel.setIcon(titleIcon);
		titlePanel.add(titleLabel);
		titlePanel.add(Box.createHorizontalGlue());
		panel.add(titlePanel);
		
		JPanel descriptionPanel = new JPanel();
		descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.X_AXIS));
		descriptionLabel = new JLabel();
		descriptionLabel.setFont(FlowGlobals.FONT_STYLE_ITALIC);
		descriptionLabel.setText(entry.getCommmand());
		// Indents the description beneath the title.
		descriptionPanel.add(Box.createRigidArea(new Dimension(30, 0)));
		descriptionPanel.add(descriptionLabel);
		descriptionPanel.add(Box.createHorizontalGlue());
		panel.add(descriptionPanel);
		
		panel.add(Box.createRigidArea(new Dimension(0, 7)));
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.X_AXIS));
		progressStepLabel = new JLabel();
		progressPanel.add(progressStepLabel);
		progressLabel = new JLabel();
		// Renders the initial text; progressLabel must already exist at this point.
		setProgressLabel();
		progressPanel.add(Box.createHorizontalGlue());
		progressPanel.add(progressLabel);
		panel.add(progressPanel);
	}
    
	public JPanel getPanel() { return panel; }
	public String getID() { return entry.getID(); }
	
	public void setTitle(String title)
	{
		titleLabel.setText(title);
	}
	
	public void setDescription(String description)
	{
		descriptionLabel.setText(description);
	}
	
	public void setCurrentProgress(String currentProgress)
	{
		// Throws NumberFormatException when the value is not an integer, and the label is updated
		// only after a successful parse.
		this.currentProgress = Integer.valueOf(currentProgress);
		setProgressLabel();
	}
	
	public void setMaxProgress(String maxProgress)
	{
		this.maxProgress = Integer.valueOf(maxProgress);
		setProgressLabel();
	}
	
	public void setProgressUnit(String progressUnit)
	{
		this.progressUnit = progressUnit;
		setProgressLabel();
	}
	
	public void setProgressStepLabel(String state)
	{
		progressStepLabel.setText(state);
	}
	
	private void setProgressLabel()
	{
		// Example: 40 of 200 with unit Rows reads "40/200 Rows".
		progressLabel.setText(String.format(progressFormat, currentProgress, maxProgress, progressUnit));
	}
	
	@Override
	public void updateProgress(ProgressEvent evt) 
	{
		// Events for other entries are ignored and are not forwarded.
		if(entry.getID().equals(evt.getID()))
		{
			switch(evt.getType())
			{
				case PROGRESS:
					setCurrentProgress(evt.getValue());
					break;
				case PROGRESS_MAX:
					setMaxProgress(evt.getValue());
					break;
				case PROGRESS_STEP:
					setProgressStepLabel(evt.getValue());
					break;
				case PROGRESS_UNIT:
					setProgressUnit(evt.getValue());
					break;
				default:
					break;
			}
			
			// Forwards after the labels change, for every event type, including those not handled
			// above.
			fireProgressEvent(evt);
		}
	}

	@Override
	public void run() {
	}
}
