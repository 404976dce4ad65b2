/*
 * Turns showing the frame into a save flow: setVisible(true) never shows the frame itself but
 * opens a file chooser, writes the document and then disposes the frame. The document and the
 * chosen path are stored in SapExt's static fields before jobsToXml runs, so the writer picks them
 * up from there.
 */
package com.zaldetra.ctmconvert.sapextractor;

import java.io.File;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.w3c.dom.Document;

/**
 * Shown by SapExt.getJobs from the GUI when no output file is set: asks where to save the extracted jobs
 * document and writes it there with SapExt.jobsToXml.
 */
class SaveOutputGUI extends JFrame {
	private final Document document;

	public SaveOutputGUI(Document document) {
		this.document = document;
		setTitle("Save SAP jobs");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			super.setVisible(false);
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("XML files", "xml"));
		// Cancelling the chooser writes nothing and only disposes the frame.
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			SapExt.doc = document;
			SapExt._outputFile = file.getPath();
			try {
				SapExt.jobsToXml();
				JOptionPane.showMessageDialog(null, "Jobs extracted successfully to: " + file.getPath());
			} catch (Exception e) {
				SapExt.logger.log(Level.WARNING, e.getLocalizedMessage());
				JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), "Error Message", JOptionPane.WARNING_MESSAGE);
			}
		}
		dispose();
	}
}
