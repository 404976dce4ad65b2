/*
 * Builds the import step's content for the vendor named in Params. When a subclass supplies
 * fields, there is an Automatic tab built from them and a Manual tab of file entries; when it
 * supplies none, there is only the Manual panel. A shared validity listener keeps the automatic
 * flag in step with the selected tab and copies that tab's validity to the outer panel.
 * isImportable and testImport each build a DefaultImporter from that flag and the shared entries.
 * performDataImport then runs that importer on a new thread behind a progress dialog, sums child
 * progress events into one bar, and maps the importer's final status to a completion mode.
 */
package com.zaldetra.ctmconvert.gui.dataimport;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.base.ValidityListener;
import com.zaldetra.ctmconvert.base.dataImport.EntriesContentPanel;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.dataimport.DefaultImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DataForImportDetector;
import com.zaldetra.ctmconvert.progress.ProgressEvent;
import com.zaldetra.ctmconvert.progress.ProgressListener;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class DefaultDataImport extends DataImportVendor 
{
	protected BaseContentPanel importDefaultPanel;
	protected ImportEntryList entries;
	/**
	 * Selects which tab's settings the importer uses. The validity listener rewrites it whenever
	 * the tab or a tab's validity changes, and it is passed to DefaultImporter and to the vendor
	 * help title.
	 */
	protected boolean automatic = true;
	/**
	 * Set by isImportable or testImport. performDataImport runs whichever instance was built last,
	 * so one of them must be called first.
	 */
	private DefaultImporter importer;
	private Importer vendorImporter;
	private DataForImportDetector vendorDataForImportDetector;
	private static final String AutomaticTitle = "Automatic";
	private static final String ManualTitle = "Manual";
	/**
	 * Sum of the positive maxima reported by child progress sources; a zero or negative report
	 * replaces it.
	 */
	private int totalMaxProgress = 0;
	private long totalCurrentProgress = 0;
	/**
	 * Holds the latest progress value per child source ID. Values are summed, so a later report
	 * from the same ID replaces that ID's value rather than adding to it.
	 */
	private Map<String, Integer> currntValues;

	/**
	 * Fields for the Automatic tab; a null or empty list means no Automatic tab is built.
	 */
	public abstract List<BaseField> getAutomaticFields();
	
	/**
	 * Looks up the vendor importer and file detector once, using the vendor name held in Params at
	 * construction time.
	 */
	protected DefaultDataImport(ImportEntryList entries) 
	{
		this.entries = entries;
		vendorImporter = VendorDataManager.instance().getVendorData(Params.instance().getVendorName()).getVendorImporter();
		vendorDataForImportDetector = VendorDataManager.instance().getVendorData(Params.instance().getVendorName()).getDataForImportDetector();
	}

	@Override
	public String getHelpTitle()
	{
		return VendorDataManager.instance().getVendorData(Params.instance().getVendorName()).getHelpTitle(automatic);
	}

	public String getFieldsData() { return ""; }

	@Override
	public BaseContentPanel getNextPanel() 
	{
		// Built once and cached, so later calls return the same panel with its tab state.
		if(importDefaultPanel == null)
		{
			BaseTabbedPane tabs = new BaseTabbedPane();
			BaseContentPanel automaticContent = getAutomaticTab(getAutomaticFields());
			BaseContentPanel manualContent = getManualTab();
			importDefaultPanel = new BaseContentPanel(new BaseTitlePanel(""));
			
			ValidityListener validityListener = new ValidityListener() 
			{
				@Override
				public void validityActionPerformed(ConversionEvent e) 
				{
					boolean valid = false;
					// With no Automatic tab the Manual panel is the only content, so the flag is
					// forced to false; otherwise the selected tab's title decides. Example: with
					// both tabs present and index 1 selected, the title is Manual, automatic
					// becomes false, and manualContent's validity is copied to the outer panel.
					if (automaticContent == null || tabs.getTitleAt(tabs.getSelectedIndex()).equals(ManualTitle))
						automatic=false;
					else if (tabs.getTitleAt(tabs.getSelectedIndex()).equals(AutomaticTitle))
						automatic=true;
					
					valid = automatic==true ? automaticContent.isValid(): manualContent.isValid(); 
					importDefaultPanel.setValid(valid);
				}
			};
			
			tabs.addChangeListener(new ChangeListener() 
			{
				@Override
				public void stateChanged(ChangeEvent e) 
				{
					// Switching tabs reruns the same check, so the outer panel's validity follows
					// the newly visible tab.
					validityListener.validityActionPerformed(new ConversionEvent("", true));
				}
			});
			
			if(automaticContent != null)
			{
				tabs.addTab(AutomaticTitle, automaticContent.getComponent());
				automaticContent.addValidityListener(validityListener);
				tabs.addTab(ManualTitle, manualContent.getComponent());
				manualContent.addValidityListener(validityListener);
				importDefaultPanel.setContentPanel(tabs);
			}
			else
			{
				manualContent.addValidityListener(validityListener);
				importDefaultPanel.setContentPanel(manualContent);
				// Seeds the outer validity now, because no tab change or validity event has fired
				// yet.
				importDefaultPanel.setValid(manualContent.isValid());
			}
		}
		
		return importDefaultPanel;
	}
	
	/**
	 * Builds the automatic import tab from the given fields
	 */
	private BaseContentPanel getAutomaticTab(List<BaseField> fields)
	{
		// Stays null when no fields are given, which getNextPanel treats as having no Automatic
		// tab.
		BaseContentPanel tab = null;
		if (fields !=  null && !fields.isEmpty())
		{
			ArrayList<Component> componentList = new ArrayList<Component>();
			BaseButton button = ButtonFactory.createButton(ButtonFactory.ButtonType.TEST, new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					testImport();
				}
			});
			
			// Starts disabled; the section's validity listener enables it once the section reports
			// valid.
			button.setEnabled(false);
			componentList.add(button);
			tab = new BaseContentPanel(new BaseFooterPanel("", componentList));
			tab.setBorder(null);
			
			// Adding all fields to a section object
			BaseSection section = new BaseSection("");
			for(BaseField field: fields)
			{
				// Prefills from the import details and writes back on focus loss, so typed values
				// persist in the shared entries that the importer reads.
				field.setData(entries.getImportDetails().getProperty(field.getID()));
				field.getBaseComponent().setValidityLook(true);
				field.getBaseComponent().addFocusListener(new FocusListener() 
				{
					@Override
					public void focusLost(FocusEvent e) 
					{
						entries.getImportDetails().setProperty(field.getID(), (String)field.getData());
					}
					@Override
					public void focusGained(FocusEvent e) { }
				});
				section.addField(field);
			}
			
			section.addValidityListener((e) -> button.setEnabled(e.getValue()));
			tab.addSection(section);
			tab.buildContentPanel();
			// Applies the section's current validity after the button listener is attached.
			section.setValid(section.isValid());
		}
		
		return tab;
	}
	
	/**
	 * Creates the list containing all the manual files entries
	 */
	private BaseContentPanel getManualTab()
	{
		EntriesContentPanel tab = new EntriesContentPanel(entries,vendorDataForImportDetector);
		return tab;
	}

	@Override
	public Component getDefaultFocusedComponent() 
	{
		// Focuses the first automatic field; subclasses that supply no fields override this.
		return getAutomaticFields().get(0).getBaseComponent().getComponent();
	}
	
	public boolean isImportable()
	{
		// Clears earlier alerts so the dialog lists only messages from this check.
		ProcessAlertsManager.instance().init();
		// Builds a fresh importer on each call from the current tab choice; this instance is the
		// one performDataImport later runs.
		importer = new DefaultImporter(automatic, entries, vendorImporter);
		boolean isImportable = importer.isImportable();
	
		if(!isImportable)
		{
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("DATA_IMPORT_AUTOMATIC_TEST_TITLE"), 
					TextManager.instance().get("DATA_IMPORT_AUTOMATIC_TEST_MSG_FAILURE"), BaseMessageDialog.TYPE.ERROR_MESSAGE, 
					ProcessAlertsManager.instance().getMessages(), true);
		}
	
		return isImportable;
	}
	
	/**
	 * Backs the Test button. It runs the same check as isImportable but also reports success.
	 */
	private void testImport()
	{
		ProcessAlertsManager.instance().init();
		importer = new DefaultImporter(automatic, entries, vendorImporter);
		boolean isImportable = importer.isImportable();

		if(isImportable)
		{
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("DATA_IMPORT_AUTOMATIC_TEST_TITLE"), 
					TextManager.instance().get("DATA_IMPORT_AUTOMATIC_TEST_MSG_SUCCESS"), BaseMessageDialog.TYPE.SUCCESS_MESSAGE, 
					ProcessAlertsManager.instance().getMessages(), true);
		}
		else
		{
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("DATA_IMPORT_AUTOMATIC_TEST_TITLE"), 
					TextManager.instance().get("DATA_IMPORT_AUTOMATIC_TEST_MSG_FAILURE"), BaseMessageDialog.TYPE.ERROR_MESSAGE, 
					ProcessAlertsManager.instance().getMessages(), true);
		}			
	}
	
	@Override
	public FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar) 
	{
		// Concurrent map because the importer is started on its own thread below and its events
		// update this map.
		currntValues =  new ConcurrentHashMap<String, Integer>();
		final BaseProgressBar progress = new BaseProgressBar(TextManager.instance().get("CAPTURE_DATA_IMPORT_ENDED_DIALOG_TITLE"), importer);
		
		importer.addProgressListener(new ProgressListener() 
		{
			@Override
			public void updateProgress(ProgressEvent evt)
			{
				// Events carrying the importer's own ID drive the dialog: any end status closes
				// it, and step events set its label. Events from other IDs are per-source
				// progress, aggregated below.
				if (evt.getID().equals(importer.getID()))
				{
					switch (evt.getStatus())
					{
						case ENDED_SUCCESS:
						case ENDED_STOPED: 
						case ENDED_FAILURE: 
						case ENDED_WITH_MESSAGE:
							progress.dispose();
							break;
						default:
							break;
					}

					if(evt.getType() == ProgressEvent.ProgressType.PROGRESS_STEP)
						progress.setLabel(evt.getValue());
				} 
				else
				{
					switch (evt.getType()) 
					{
						case PROGRESS:
							{
								// Example: sources A and B report 30 and 20, so the bar shows 50.
								// If A then reports 40, its entry is replaced and the bar shows
								// 60.
								currntValues.put(evt.getID(), Integer.parseInt(evt.getValue()));
								IntSummaryStatistics stats = currntValues.values().stream().mapToInt(x -> x).summaryStatistics();
								totalCurrentProgress = stats.getSum();
								progress.setProgressValue((int) totalCurrentProgress);
								break;
							}							
						case PROGRESS_MAX:
							{
								int tmpMax = Integer.parseInt(evt.getValue());
								// Positive maxima accumulate, so 100 then 50 gives 150. A zero or
								// negative value restarts the totals: it clears per-source
								// progress and uses that value as the max.
								if (tmpMax > 0)
								{
									totalMaxProgress += tmpMax;
								}
								else
								{
									currntValues = new HashMap<String, Integer>();
									totalMaxProgress = tmpMax;
								}
								progress.setProgressMax(totalMaxProgress);
								break;
							}
						default:
							break;
					}
				}
			}
		});
		
		// Runs the import off the calling thread, and the dialog is shown right after.
		new Thread(importer).start();
		progress.setVisible(true);
		FlowGlobals.COMPLETION_MODE toRet = FlowGlobals.COMPLETION_MODE.SUCCESS;
		// Status is read once setVisible returns. Only ENDED_FAILURE and ENDED_STOPED change the
		// result; every other status yields SUCCESS.
		if(importer.getStatus() == Progressable.ProgressStatus.ENDED_FAILURE)
		{
			toRet = FlowGlobals.COMPLETION_MODE.FAILURE;
		}
		else if(importer.getStatus() == Progressable.ProgressStatus.ENDED_STOPED)
		{
			toRet = FlowGlobals.COMPLETION_MODE.ABORTED;
		}
		return toRet;
	}
}
