/*
 * Shows the licence text from licence.txt in the data directory and records agreement in a history
 * file. The Agree command is fired again on the navigation panel as the Next command;
 * performNextOperation, run for Next, writes the file that isLicenseAgreementSigned reads back.
 * Other commands follow FlowPanel's routing.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseTextContainer;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * This panel contains the licence agreement.
 */
public class LicensePanel extends FlowPanel {
	/**
	 * Built on first use by instance() and cleared by destroy().
	 */
	private static LicensePanel instance;
	
	public static LicensePanel instance(){
		if(instance == null){
			instance = new LicensePanel();
		}
		
		return instance;
	}
	public static void  destroy(){
		instance = null;
	}
	
	private BaseTextContainer licenceContainer;
	
	private LicensePanel(){
		baseContentPanel = new BaseContentPanel(
				new BaseTitlePanel(TextManager.instance().get("TITLE_LICENSE_PANEL"),
						TextManager.instance().get("SUB_TITLE_LICENSE_PANEL")));
		setImagePanel(new BaseImagePanel(getClass().getResource(FlowGlobals.SIDE_IMAGE_1_PATH)));
		BaseNavigationPanel navigationPanel = new BaseNavigationPanel(
				new ButtonFactory.ButtonType[]{ButtonFactory.ButtonType.AGREE});
		setNavigationPanel(navigationPanel);
		
		JPanel licence = new JPanel(new BorderLayout());
		licence.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
		// The text area has a fixed size of 570 by 386.
		licenceContainer = new BaseTextContainer(new Dimension(570, 386)); 
		licenceContainer.setEditable(false);
		licenceContainer.setText(getLicenceText());
		licence.add(licenceContainer.getComponent(), BorderLayout.CENTER);
		baseContentPanel.setContentPanel(licence);
		setContentPanel(baseContentPanel);
	}
	
	/**
	 * Returns true if the history file exists and any line equals the localized LICENSE_SIGNED
	 * text, ignoring case. A missing file gives false, and a read error is logged and also gives
	 * false.
	 */
	public static boolean isLicenseAgreementSigned(){
		File historyFile = new File(Globs.LICENSE_AGREEMENT_HISTORY_FILE);
		Scanner scanner = null; 
		boolean toRet = false;
		
		if(historyFile.exists()){
			try {
				scanner = new Scanner(historyFile);
				while(scanner.hasNext()){
					String line = scanner.nextLine();
					if(line.equalsIgnoreCase(TextManager.instance().get("LICENSE_SIGNED"))){
						toRet = true;
					}
				}
				
			}catch (FileNotFoundException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}finally{
				if(scanner != null){
					scanner.close();
				}
			}
		}
		
		return toRet;
	}
	
	/**
	 * Each line read is ended with CRLF. A missing file gives an empty string, while an
	 * IOException in mid-read returns the text read so far, because the builder already exists.
	 */
	private String getLicenceText(){
		File licenceFile = new File(Globs.DATA_DIR + Globs.DIRSEP +  "licence.txt");
		StringBuilder sb = null;
		
		try {
			BufferedReader br = new BufferedReader(new FileReader(licenceFile));
			sb = new StringBuilder();
			String line;
		    while ((line = br.readLine()) != null) {
		    	sb.append(line + "\r\n");
		    }
		    br.close();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		
		return sb == null ? "" : sb.toString();
	}
	
	/**
	 * Replaces the history file with one line holding the localized LICENSE_SIGNED text, which
	 * isLicenseAgreementSigned later matches. Write errors are only logged, and
	 * performNextOperation still returns true.
	 */
	private void saveLicenseAgreementToFile(){
		File licenceAgreementHistoryFile = new File(Globs.LICENSE_AGREEMENT_HISTORY_FILE);
		
		if(licenceAgreementHistoryFile.exists()){
			licenceAgreementHistoryFile.delete();
		}
		try{
			licenceAgreementHistoryFile.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(licenceAgreementHistoryFile));
			bw.write(TextManager.instance().get("LICENSE_SIGNED"));
			bw.close();
		}catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	@Override
	public boolean performNextOperation() {
		saveLicenseAgreementToFile();
		return true;
	}

	@Override
	public void navegationActionPerformed(ConversionEvent e) {
		String actionCommand = e.getActionCommand();
		// Agree becomes Next; every other command uses the base class routing.
		if(actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_AGREE"))){
			navigationPanel.fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"));
		}else{
			super.navegationActionPerformed(e);
		}
	}

	@Override
	public boolean performPrevOperation() {
		return true;
	}

	@Override
	public boolean updateData() {
		return true;
	}

	@Override
	public FlowGlobals.FlowPanels getPanelType() {
		return FlowGlobals.FlowPanels.LICENSE_AGREEMENT;
	}
	
	@Override
	public String getHelpTitle() {
		// Unlike other panels, this help title is a literal string.
		return "License Agreement";
	}
}
