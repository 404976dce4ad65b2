package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.condition_compare.entitesCounter.EntitesCounterComperator;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Compares which entities exist in each draft and shows the paths found in only one of them.
 */
public class CompareEntitiesAction implements ComaperAction{
	
	private JTextArea textArea;
	private JTextField draftInputA;
	private JTextField draftInputB;

	public CompareEntitiesAction(JTextArea textArea, JTextField draftInputA, JTextField draftInputB)
	{
		this.textArea = textArea;
		this.draftInputA = draftInputA;
		this.draftInputB = draftInputB;
	}
	@Override
	public void compare() {
		textArea.setText("comapre entities....");
		EntitesGuiHandler entitesChangeHandler = new EntitesGuiHandler(textArea);
		EntitesCounterComperator entitescounter = new EntitesCounterComperator(entitesChangeHandler );
		try {
			InputStream counterInA = JTextFieldStreamUtils.getStream(draftInputA);
			InputStream counterInB = JTextFieldStreamUtils.getStream(draftInputB);
			entitescounter.compare(counterInA, counterInB);
			// A count mismatch alone is not a change, because EntitesGuiHandler ignores addEvent.
			// Only missing entities count.
			if(entitesChangeHandler.hasChanges() == false){
				textArea.append("The both drafts have the same entites(By Name)!");
				return;
			}
			entitesChangeHandler.printResults();
		} catch (IOException e) {
			// An I/O error replaces all output, including the progress line.
			textArea.setText(e.toString());
		}
		
	}
	
}
