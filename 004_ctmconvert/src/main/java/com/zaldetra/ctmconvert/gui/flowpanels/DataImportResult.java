/*
 * A flow step that runs the project data import and then shows either the embedded assessment
 * report or an import status panel. instance() hands out one cached panel and rebuilds it when the
 * project changes, for validation projects, or after an aborted report load. Building the panel
 * lays out the UI and immediately calls loadData. loadData runs a background thread that may show
 * the import dialog, sets the buttons through setButtonsState, and then embeds the report, moves
 * straight on for validation projects, or fills the status panel through setImportResultPanel. The
 * static loadAssessmentAborted flag ties setImportResultPanel back to instance().
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.gui.flow.AssessmentReportsManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This panel loads the project data into the tool and shows 
 * the embedded assessment report or the import status.
 */
public class DataImportResult extends FlowPanel {
	/**
	 * The single cached panel; instance() replaces it under the conditions checked there, and
	 * either destroy method clears it.
	 */
	private static DataImportResult instance;
	/**
	 * Project name the cached panel was built for; instance() and destroy(String) compare against
	 * it.
	 */
	private static String projectName;
	/**
	 * Set when an ABORTED status is shown and cleared at the start of each load; while it is true,
	 * the next instance() call builds a fresh panel.
	 */
	private static boolean loadAssessmentAborted;
	private JPanel importResultPanel;
	private JPanel assessmentReportContainer;
	private JPanel importStatusPanel;
	private JLabel importStatusLabel;
	private JTextArea importStatusTextArea;
	private BaseButton loadData, reloadData, detach;
	private BaseFooterPanel footerPanel;
	/**
	 * Outcome reported by the import dialog, or SUCCESS when the dialog reports none;
	 * setButtonsState reads it to decide whether the status panel shows.
	 */
	private FlowGlobals.COMPLETION_MODE dataImportEndedStatus;
	/**
	 * Thread of the latest load, kept so that a click during a running load is ignored.
	 */
	private Thread loadDataThread;
	
	/**
	 * A fresh panel is built when there is none, when the current project name differs from
	 * projectName, when the project is a validation project, or after an aborted report load. For
	 * example, switching from project A to project B fails the equals check and gives a new panel
	 * titled for B.
	 */
	public static DataImportResult instance() {
		if(instance == null || !ConversionEntitiesService.getCurrentProjectName().equals(projectName) || 
				Params.instance().isValidationProject() || loadAssessmentAborted){
			projectName = ConversionEntitiesService.getCurrentProjectName();
			instance = new DataImportResult();
		}
		return instance;
	}
	
	public static void destroy(){
		instance = null;
	}
	
	/**
	 * Clears the cache only when the given name matches the cached project's name.
	 */
	public static void destroy(String project){
		if( project.equals( projectName ) ){
			instance = null;
		}
	}
	
	private DataImportResult() {
		// Both load buttons share this listener and pass reload false, so every click opens the
		// import dialog first.
		ActionListener loadDataListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				loadData(false);
			}
		};
		
		ArrayList<Component> componentList = new ArrayList<Component>();
		loadData = ButtonFactory.createButton(ButtonFactory.ButtonType.LOAD_DATA, loadDataListener);
		componentList.add(loadData);
		reloadData = ButtonFactory.createButton(ButtonFactory.ButtonType.RELOAD_DATA, loadDataListener);
		componentList.add(reloadData);
		
		ArrayList<Component> fromEndComponentList = new ArrayList<Component>();
		detach = ButtonFactory.createButton(ButtonFactory.ButtonType.DETACH, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AssessmentReportsManager.instance().viewAssessmentReportWindow();
			}
		});
		fromEndComponentList.add(detach);
		
		// The footer message starts empty; setButtonsState sets it later.
		footerPanel = new BaseFooterPanel("", componentList, fromEndComponentList);
		baseContentPanel = new BaseContentPanel(
				new BaseTitlePanel(
						String.format(TextManager.instance().get("DATA_IMPORT_TITLE_FORMAT"), 
								ConversionEntitiesService.getCurrentProjectName())
				), 
				footerPanel);
		setImagePanel(new BaseImagePanel(getClass().getResource(FlowGlobals.SIDE_IMAGE_3_PATH)));
		setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[]{
				ButtonFactory.ButtonType.BACK ,
				ButtonFactory.ButtonType.NEXT ,
				ButtonFactory.ButtonType.QUIT }));
		
		importResultPanel = new JPanel();	
		importResultPanel.setLayout( new BorderLayout() );
		
		// --- assessmentReportContainer ---
		assessmentReportContainer = new JPanel();
		assessmentReportContainer.setLayout( new BorderLayout() );
		
		importResultPanel.add( assessmentReportContainer, BorderLayout.CENTER );
		
		// --- importStatusPanel ---
		importStatusPanel = new JPanel();
		importStatusPanel.setLayout( new BorderLayout() );
		importStatusPanel.setBorder( BorderFactory.createEmptyBorder( 20, 20, 20, 20 ) );
		
		importStatusLabel = new JLabel();
		importStatusLabel.setFont( FlowGlobals.FONT_STYLE_BOLD_TITLE );
		importStatusLabel.setForeground( FlowGlobals.ConversionBlue  );
		
		importStatusPanel.add( importStatusLabel, BorderLayout.NORTH );
		importStatusTextArea = new JTextArea();
		importStatusTextArea.setForeground( FlowGlobals.ConversionBlue );
		importStatusTextArea.setBackground( FlowGlobals.ConversionWhite );
		
		importStatusTextArea.setEditable( false );
	    importStatusTextArea.setLineWrap( true );
	    importStatusTextArea.setWrapStyleWord( true );
	    importStatusTextArea.setBorder( BorderFactory.createEmptyBorder( 10, 50, 0, 0 ) );
		importStatusPanel.add( importStatusTextArea, BorderLayout.CENTER );		
	    
	    // The status panel sits above the report container, which fills the centre.
	    importResultPanel.add( importStatusPanel, BorderLayout.NORTH );
	    
		baseContentPanel.setContentPanel( importResultPanel );
		baseContentPanel.setScrollable( false );
		setContentPanel( baseContentPanel );
		
		// Building the panel starts a load at once; when the import is already complete, reload is
		// true and the dialog is skipped.
		loadData( Params.instance().isImportComplete() );
	}
	
	/**
	 * Each call starts a new thread, unless the previous load is still running. With reload false
	 * the import dialog is shown first. If the dialog returns false, the load stops there and only
	 * reloadData is re-enabled.
	 */
	private void loadData(final boolean reload){
		if( loadDataThread != null && loadDataThread.isAlive() )
			return;
		loadDataThread = new Thread(){	
			public void run(){
				reloadData.setEnabled( false );
				
				ProcessAlertsManager.instance().init();
				loadAssessmentAborted = false;
				// Demo projects are those whose WRITABLE property is "N"; for them reloadData
				// stays disabled after a report loads.
				boolean isDemo = ConversionEntitiesService.getCurrentProjectDetails().getProperty("WRITABLE").equals("N");
				
				// Sets the buttons from the stored import state before the dialog opens. On the
				// very first load dataImportEndedStatus is still null, which differs from SUCCESS,
				// so the status panel shows if the import is incomplete.
				setButtonsState( Params.instance().isImportComplete() );
				
				// --- show data import dialog ---
				if( !reload ){
					// A cancelled dialog ends the load here, with the buttons as set above.
					if( !DataImportDialog.viewDataImportDialog() ){
						reloadData.setEnabled( true );
						return;
					}					
				}
		
				// Read again because the dialog may have changed the import state.
				boolean importComplete = Params.instance().isImportComplete();
				dataImportEndedStatus = DataImportDialog.getEndedStatus();
				// Defaulting to SUCCESS keeps the status panel hidden when the dialog gave no
				// outcome.
				if( dataImportEndedStatus == null )
					dataImportEndedStatus = FlowGlobals.COMPLETION_MODE.SUCCESS;	
				
				setButtonsState( importComplete );
				
				if( importComplete ){
					// Validation projects skip the report and fire the Next command directly.
					if( Params.instance().isValidationProject() ){
						fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"));
					} else{
						// Clears any earlier report so that repeated loads do not stack
						// components.
						assessmentReportContainer.removeAll();
						
						BaseContentPanel report = AssessmentReportsManager.instance().getEmbeddedAssessmentReport();
					    if( report != null ) {
					      assessmentReportContainer.add( report.getComponent(), BorderLayout.CENTER );
					      assessmentReportContainer.validate();
					      assessmentReportContainer.repaint();
					      
					    }else {
					  	    // A null report counts as aborted when the manager says so; otherwise
					  	    // it is a failure, and the panel is marked invalid.
					  	    if(  AssessmentReportsManager.instance().isReportAborted() ){
					    	  setImportResultPanel( FlowGlobals.COMPLETION_MODE.ABORTED );
					      } else {
					    	  setImportResultPanel( FlowGlobals.COMPLETION_MODE.FAILURE );
					    	  setValid(false);
					      }
					    }
					    // In the validation branch and in the incomplete-import branch, reloadData
					    // stays disabled from the start of the run.
					    reloadData.setEnabled(!isDemo);
					}
				}else{
					// An incomplete import shows the dialog's outcome in the status panel.
					setImportResultPanel(dataImportEndedStatus);
				}
			}
		};
		loadDataThread.start();
	}
	
	/**
	 * For every status, this puts the collected alert messages into the text area and makes the
	 * status panel visible. Only ABORTED and FAILURE set the label's icon and text, so any other
	 * status keeps the previous label. ABORTED also sets the flag that makes instance() rebuild.
	 */
	private void setImportResultPanel(FlowGlobals.COMPLETION_MODE status){
		importStatusTextArea.setText( ProcessAlertsManager.instance().getMessages() );
	    
		importStatusPanel.setVisible( true );
		switch( status ){
			case ABORTED:
				importStatusLabel.setIcon( BaseMessageDialog.getImageIconByType(BaseMessageDialog.TYPE.WARNING_MESSAGE) );
			    importStatusLabel.setText( TextManager.instance().get( "CAPTURE_DATA_IMPORT_ABORTED" ) );
			    loadAssessmentAborted = true;
				break;
			case FAILURE:
				importStatusLabel.setIcon( BaseMessageDialog.getImageIconByType(BaseMessageDialog.TYPE.ERROR_MESSAGE) );
				importStatusLabel.setText( TextManager.instance().get( "CAPTURE_DATA_IMPORT_FAILED" ) );
				break;
			default:
				break;			
		}
	}

	/**
	 * For example, with importComplete false and status FAILURE: Load is visible, Reload is
	 * hidden, Detach is disabled, the report is hidden, the status panel shows, the footer message
	 * is empty and the panel is invalid.
	 */
	private void setButtonsState(boolean importComplete){
		loadData.setVisible( !importComplete );
        reloadData.setVisible( importComplete );
        detach.setEnabled( importComplete  );
        assessmentReportContainer.setVisible( importComplete );
        importStatusPanel.setVisible( !importComplete && dataImportEndedStatus != FlowGlobals.COMPLETION_MODE.SUCCESS);
        
        footerPanel.setMessage( importComplete ? TextManager.instance().get("DATA_IMPORT_RELOAD_DESCRIPTION") : "" );
        setValid( importComplete );
	}
	
	@Override
	public boolean performNextOperation() {
		// Drops the embedded report on leaving; navigation goes on only if the import is complete.
		assessmentReportContainer.removeAll();
		assessmentReportContainer.validate();
		assessmentReportContainer.repaint();
		
		return Params.instance().isImportComplete();
	}

	@Override
	public boolean performPrevOperation() {
		return true;
	}

	@Override
	public boolean updateData() {
		// Validation projects are sent straight back; otherwise a load runs, skipping the dialog
		// when the import is already complete.
		if(Params.instance().isValidationProject() ){
			fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_BACK_STR"));
		} else {
			loadData(Params.instance().isImportComplete());
		}
		return true;
	}

	@Override
	public String getHelpTitle() {
		return "EVALUATE_DATA";
	}

	@Override
	public FlowGlobals.FlowPanels getPanelType() {
		// Validation projects report themselves as the conversion result step.
		return Params.instance().isValidationProject() ?  FlowGlobals.FlowPanels.CONVERSION_RESULT :
				FlowGlobals.FlowPanels.DATA_IMPORT_RESULTS;
	}
}
