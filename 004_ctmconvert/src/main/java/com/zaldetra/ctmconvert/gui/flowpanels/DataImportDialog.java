/*
 * Shows a vendor's data-import wizard inside a dialog and then performs the import.
 * viewDataImportDialog() resets the shared static state and builds the dialog and panel, which
 * must exist before the constructor runs. It then shows the dialog and, if a background import was
 * started, waits for it before returning whether the user asked to import. The importer object,
 * either vendor-specific or a default one built from the vendor's import entries, supplies each
 * wizard panel and its position, and the position decides which of the Back, Next and Import
 * buttons are visible. A default importer runs inline and any other runs in a SwingWorker with a
 * progress bar; in both cases taskDone() records the outcome in the static status and in Params.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.ConversionSaveResults;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseDialog;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.ButtonFactory.ButtonType;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.FlowGlobals.COMPLETION_MODE;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.gui.dataimport.DefaultDataImport;
import com.zaldetra.ctmconvert.gui.dataimport.DefaultDataImportFactory;
import com.zaldetra.ctmconvert.gui.flow.FlowManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

@SuppressWarnings("serial")
public class DataImportDialog extends FlowPanel
{
        //----------------------------------------------------------------------------
        // Attributes

	private static DataImportDialog instance;
	/**
	 * These static fields carry state between the static entry point, the panel and the worker.
	 * Each is reset either in viewDataImportDialog() or in the constructor.
	 */
	private static BaseDialog dataImportDialog;
	private DataImportVendor dataImportVendor;
        private BaseNavigationPanel navigationPanel;
	private static Task task;
	private BaseProgressBar progressBar;
	/**
	 * Outcome of the last import. It is set to FAILURE when no importer can be found, and stays
	 * null if the dialog closes before any import ends.
	 */
	private static COMPLETION_MODE dataImportEndedStatus;
	private static Properties projectProperties;
	/**
	 * Set once the user presses Import and the importer accepts it; viewDataImportDialog() returns
	 * this value.
	 */
	private static boolean tryImport;
	private static boolean taskEnded;
	/**
	 * Vendor import entries, set only when the default importer is built from them; they are
	 * written to the user file before a default import runs.
	 */
	private ImportEntryList entries;

        //----------------------------------------------------------------------------
        // Constructors and Methods

    public static boolean viewDataImportDialog()
    {
    	// Reset first because these statics survive from any earlier dialog.
    	tryImport = false;
		task = null;
		taskEnded = false;
		Dimension size = VendorDataManager.instance().getDataImportDialogSize(Params.instance().getVendorName());
		dataImportDialog = new BaseDialog(FlowManager.instance().getMainFrame(), TextManager.instance().get("DATA_IMPORT_DIALOG_WINDOW_TITLE"), size);
		// projectProperties and dataImportDialog must be assigned before the constructor runs,
		// because it reads the VENDOR property and may resize the dialog.
		projectProperties = Params.instance().getProjectProperties();
    	instance = new DataImportDialog();
        dataImportDialog.setContent(instance);
		dataImportDialog.addNavegationListener(instance);
		dataImportDialog.addWindowListener(new WindowAdapter()
		{
            public void windowOpened(WindowEvent e) 
            {
            	instance.setFocusComponent();
            }
        });
		dataImportDialog.setVisible(true);
		// task is non-null only if importData() started a background import. In that case the
		// caller blocks on the task's monitor until done() sets taskEnded and notifies, and the
		// loop repeats the wait after any wakeup that comes before that.
		if (task != null)
		{
			try 
			{
				synchronized(task)
		        {
				while (!taskEnded)
				{
					task.wait();
				}
		        }
			} 
			catch (InterruptedException e) 
			{
				// An interrupt ends the wait early, and tryImport is still returned.
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		return(tryImport);
    }

    private DataImportDialog() 
    {
		dataImportEndedStatus = null;
		// A vendor-specific importer is looked up first, keyed by the project's VENDOR property.
		dataImportVendor = VendorDataManager.instance().getDataImport(projectProperties.getProperty("VENDOR"));
		if (dataImportVendor == null)	// default data import
		{
			entries = VendorDataManager.instance().getVendorData(projectProperties.getProperty("VENDOR")).getImportEntries();
			// Without import entries no default importer is built, so the dialog gets FAILURE
			// status and no navigation panel.
			if (entries != null)
			{
			    DefaultDataImportFactory factory = new DefaultDataImportFactory();
			    dataImportVendor = factory.getDataImport(entries);
			}
		}
		if (dataImportVendor == null)
		{
			dataImportEndedStatus = COMPLETION_MODE.FAILURE;
		}
		else
		{
		    navigationPanel = new BaseNavigationPanel(new ButtonType[] {ButtonType.BACK, ButtonType.NEXT, ButtonType.IMPORT_DATA, ButtonType.CANCEL});
		    // IMPORT_DATA is registered as a validity-driven button and starts disabled.
		    navigationPanel.addValidityType(ButtonType.IMPORT_DATA);
		    navigationPanel.setEnabled(ButtonType.IMPORT_DATA, false);
		    setNavigationPanel(navigationPanel);
		    // The first wizard panel comes from the same getNextPanel() call that later steps use.
		    baseContentPanel = dataImportVendor.getNextPanel();
		    setNextPanel(baseContentPanel);
			Dimension size = dataImportVendor.getSize();
			// A size given by the importer replaces the size the dialog was created with.
			if (size != null)
			{
			    dataImportDialog.setSize(size);
			}
		}
    }

    @Override
    public void setContentPanel(BaseContentPanel baseContentPanel)
    {
    	super.setContentPanel(baseContentPanel);
        // Applied after the superclass call, so every panel swapped in by setNextPanel() or
        // performPrevOperation() gets the same padding and lower border.
        baseContentPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(9, 10, 0, 9), FlowGlobals.customLowerBorder));
    }

    @Override
    public void navegationActionPerformed(ConversionEvent e)
    {
        // Cancel and Close only dispose the dialog; tryImport stays false, so the caller sees that
        // no import was attempted.
        if (e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_CANCEL_STR")) ||
            e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR")))
        {
    		dataImportDialog.dispose();
        }
    	else if (e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_IMPORT")))
    	{
    		boolean doImport = false;
    		// A default importer is asked whether its entries can be imported. Any other importer
    		// makes the cast throw and is always imported.
    		try
    		{
        		if (((DefaultDataImport) dataImportVendor).isImportable()) doImport = true;
    		}
    		catch (ClassCastException ex)
    		{
    			doImport = true;
    		}
    		if (doImport)
    		{
    		    tryImport = true;
    		    importData();	
    		}
    	}
    	else
    	{
    	    // Other commands, such as Back and Next, are left to FlowPanel.
    	    super.navegationActionPerformed(e);
    	}
    }

    public void setFocusComponent()
    {
		// Without an importer there is nothing to focus, yet this still runs when the window
		// opens.
		if (dataImportVendor == null)
		{
			return;
		}
		Component defaultFocusedComponent = dataImportVendor.getDefaultFocusedComponent();
		if (defaultFocusedComponent != null)
		{
			defaultFocusedComponent.requestFocus();
		}
    }

    public static COMPLETION_MODE getEndedStatus()
    {
    	// Read by callers after viewDataImportDialog() returns.
    	return(dataImportEndedStatus);
    }

    @Override
    public boolean eligibleForNext()
    {
      	return(dataImportVendor.eligibleForNext());
    }

	@Override
    public boolean performNextOperation()
    {
    	// The next panel is requested before eligibility is checked, and the step changes only
    	// when the importer is eligible and the panel is non-null. False is returned in every
    	// case, because stepping happens by swapping content inside the dialog.
    	BaseContentPanel nextPanel = dataImportVendor.getNextPanel();
      	if (dataImportVendor.eligibleForNext() && (nextPanel != null))
      	{
      		setNextPanel(nextPanel);
      	}
    	return(false);
    }

    private void setNextPanel(BaseContentPanel nextPanel)
    {
   	    // The title shows the display name of the vendor stored in Params.
   	    nextPanel.getBaseTitlePanel().setTitle(String.format(TextManager.instance().get("DATA_IMPORT_DIALOG_PANEL_TITLE_FORMAT"), 
		    	                                                 VendorDataManager.instance().getVendorData(Params.instance().getVendorName()).getDisplayName()));
   	    // Registering this panel as a validity listener lets the new panel's validity changes
   	    // reach it.
   	    nextPanel.addValidityListener(this);
    	setContentPanel(nextPanel);
		setNavigationPanelButtons();
    	// Validity is taken from the new panel straight away rather than kept from the previous
    	// one.
    	setValid(nextPanel.isValid());
    	setFocusComponent();
    }

    private void setNavigationPanelButtons()
    {
		// START shows only Next, MIDDLE shows Back and Next, and END shows Back and Import; any
		// other position shows Import alone. Cancel is never changed here.
		switch (dataImportVendor.getImportPosition())
		{
		    case START :
		    {
			    navigationPanel.setVisible(ButtonType.BACK, false);
			    navigationPanel.setVisible(ButtonType.NEXT, true);
			    navigationPanel.setVisible(ButtonType.IMPORT_DATA, false);
			    break;
		    }

		    case MIDDLE :
		    {
			    navigationPanel.setVisible(ButtonType.BACK, true);
			    navigationPanel.setVisible(ButtonType.NEXT, true);
			    navigationPanel.setVisible(ButtonType.IMPORT_DATA, false);
	    	    break;
		    }

		    case END :
		    {
			    navigationPanel.setVisible(ButtonType.BACK, true);
			    navigationPanel.setVisible(ButtonType.NEXT, false);
			    navigationPanel.setVisible(ButtonType.IMPORT_DATA, true);
			    break;
		    }

		    default :
		    {
			    navigationPanel.setVisible(ButtonType.BACK, false);
			    navigationPanel.setVisible(ButtonType.NEXT, false);
			    navigationPanel.setVisible(ButtonType.IMPORT_DATA, true);
			    break;
		    }
		}    	
    }

    public void importData()
    {
    	// Alerts are re-initialised, so messages added by the worker belong to this import.
    	alerts.init();
		// Previously imported data is cleared first, through the importer's own cleanup or through
		// the static cleanup when no importer exists.
		if (dataImportVendor != null)
		{
			dataImportVendor.cleanupProjectDirectory();
		}
		else
		{
			DataImportVendor.cleanupDirectories();
		}
		try
		{
	    	VendorDataManager.destroy();
	    	// a vendor specific importer fails this cast and is run as a background task instead
	    	if ((DefaultDataImport) dataImportVendor != null)
	    	{
	    		// Default path: the entries are saved and the import runs on the calling thread
	    		// into the project data directory, with no progress bar. taskDone() then records
	    		// the status before the dialog closes, and task stays null, so
	    		// viewDataImportDialog() does not wait.
	    		entries.writeToUserFile();
				dataImportEndedStatus = dataImportVendor.performDataImport(ConversionEntitiesService.getCurrentProjectDataDirectory(), null);
		    	taskDone();
		    	dataImportDialog.dispose();
	    	}
		}
		catch (ClassCastException ex)
		{
	    	// Background path: the dialog is disposed and the progress bar is shown while the
	    	// worker runs. A non-null task makes viewDataImportDialog() wait for done().
	    	task = new Task();
	    	progressBar = new BaseProgressBar(TextManager.instance().get("CAPTURE_DATA_IMPORT_ENDED_DIALOG_TITLE"), task);
			task.execute();
	    	dataImportDialog.dispose();
			progressBar.setVisible(true);
		}		
    }

    @Override
    public boolean performPrevOperation()
    {
    	// Steps the importer back, then re-applies content, validity and buttons; like Next, it
    	// always returns false.
    	BaseContentPanel prevPanel = dataImportVendor.getPrevPanel();
    	setContentPanel(prevPanel);
		setValid(prevPanel.isValid());
		setNavigationPanelButtons();
        return(false);
    }


    @Override
    public boolean updateData()
    {
    	// Only complex panels are refreshed, and when the importer's updateData() returns true the
    	// dialog steps back one panel.
    	if (dataImportVendor.isComplexPanel() && (dataImportVendor.updateData()))
    	{
    		performPrevOperation();
    	}
        return(true);
    }


	@Override
    public FlowGlobals.FlowPanels getPanelType()
    {
    	return(FlowGlobals.FlowPanels.DATA_IMPORT);
    }

	@Override
    public String getHelpTitle()
    {
        return(dataImportVendor.getHelpTitle());
    }


	//----------------------------------------------------------------------------
	// Inner Classes

	private class Task extends SwingWorker<Void, Void>
	{
		@Override
		public Void doInBackground()
		{
			// Runs on the worker thread and starts the progress bar at 0.
			progressBar.setLabel(TextManager.instance().get("DATA_IMPORT_STRATED_PROGERSS_BAR_STATUS"));
			progressBar.setProgressValue(0);
			String dataSourcePath = Params.instance().getDatasourcePath();
			// A missing or empty datasource path fails without calling the importer; otherwise the
			// importer receives the path with Globs.DIRSEP appended.
			if ((dataSourcePath != null) && (!dataSourcePath.isEmpty()))
			{
				try
				{
					dataImportEndedStatus = dataImportVendor.performDataImport(dataSourcePath + Globs.DIRSEP, progressBar);
				}
				catch(Exception e)
				{
					dataImportEndedStatus = COMPLETION_MODE.FAILURE;
					alerts.addMessage(GlobalFunctions.getStackTraceStringFromException(e));
					ExceptionHandler.writeToExceptionFile(e);
				}
			}
			else
			{
				dataImportEndedStatus = COMPLETION_MODE.FAILURE;
			}
			return(null);
		}

		@Override
		public void done()
		{
			// done() runs on the event dispatch thread after doInBackground() ends or the task is
			// cancelled. Cancellation yields ABORTED, and a status that is still null yields
			// FAILURE.
			if (isCancelled())
			{
				dataImportEndedStatus = COMPLETION_MODE.ABORTED;
			}
			else
			{
				if (dataImportEndedStatus == null)
				{
					dataImportEndedStatus = COMPLETION_MODE.FAILURE;
				}
			}
			// taskDone() runs before the waiter is woken, so the status and Params are final by
			// the time viewDataImportDialog() returns.
			taskDone();
			synchronized(task)
	        {				
	        taskEnded = true;
	        task.notifyAll();
	        }
			if (progressBar != null)
	        {
	        progressBar.dispose();
	        }
		}
	}

    private void taskDone()
    {
    	// Marks that an import was performed, even when it failed.
    	FlowManager.instance().isImportPerformed(true);
        // Any result other than SUCCESS, including ABORTED, removes the partially imported data.
        if (dataImportEndedStatus != COMPLETION_MODE.SUCCESS)
        {
            if (dataImportVendor != null)
            {
    	        dataImportVendor.cleanupProjectDirectory();
            }
            else
            {
        		DataImportVendor.cleanupDirectories();
            }
        }
        else if (Params.instance().isValidationProject())
        {
            // For a validation project, a successful import also creates the conversion folder,
            // passing an empty second argument and a filter that accepts every file. If creation
            // throws, the error is logged and the status becomes FAILURE.
            ConversionSaveResults csr = new ConversionSaveResults(ConversionEntitiesService.getCurrentProjectName(), "", file -> true);
            try
            {
                csr.createConversionFolder();
            }
            catch (Exception e)
            {
                ConversionLogger.getLogger().severe("Unable to create conversion folder: " + e.getMessage());
                dataImportEndedStatus = FlowGlobals.COMPLETION_MODE.FAILURE;
            }
        }
        // The import-complete flag is true only for SUCCESS, and the project properties are saved
        // each time this runs.
        Params.instance().setIsImportComplete(dataImportEndedStatus == COMPLETION_MODE.SUCCESS);
        Params.instance().saveProjectProperties();
    }
}
