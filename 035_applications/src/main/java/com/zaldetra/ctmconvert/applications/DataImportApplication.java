/*
 * Builds a multi-step import page for the current vendor, then imports data either through an
 * application extractor or by copying XML files the user picks. The constructor reads the vendor's
 * application properties XML and creates connection fields for the selection page and filter
 * fields for the automatic page. Radio buttons choose automatic or manual collection. getNextPanel
 * and getPrevPanel move the importPanels state from DEFAULT to DATA_IMPORT and then to
 * AUTOMATIC_DATA_IMPORT or MANUAL_DATA_IMPORT, building the second page lazily. performDataImport
 * relies on that navigation: the automatic path uses loginInfo, which only testConnection fills,
 * and the manual path uses the table model created with the manual page.
 */
package com.zaldetra.ctmconvert.applications;

import com.zaldetra.applications.ApplicationUtils;
import com.zaldetra.applications.IApplicationExtractor;
import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseButtonGroup;
import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BasePasswordField;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.base.ValidityListener;
import com.zaldetra.ctmconvert.base.table.BaseExtendedTable;
import com.zaldetra.ctmconvert.base.table.BaseFilterableTable;
import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.base.table.BaseTableToolbar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DataImportApplication extends DataImportVendor implements ActionListener
{
	private BaseSection section;
	
	public enum ImportPanels
	{
		DATA_IMPORT,
		AUTOMATIC_DATA_IMPORT,
		MANUAL_DATA_IMPORT,
		DEFAULT
	}
	/**
	 * Current page in the navigation sequence; DEFAULT means no page has been returned yet, so the
	 * first getNextPanel call yields the selection page.
	 */
	protected ImportPanels importPanels=ImportPanels.DEFAULT;
	
	private BaseRadioButton automaticCollection,manualCollection;

	private JTextPane instruction;

	protected BaseContentPanel automaticPanel;
	protected BaseContentPanel manualPanel;

	/**
	 * Cleared only when the connection test fails inside getNextPanel; set back to true by a later
	 * successful test or by getPrevPanel on the selection page.
	 */
	protected boolean eligibleForNext=true;
	/**
	 * Rows of file name and full path; created with the manual page, so it stays null until that
	 * page is first requested.
	 */
	private DefaultTableModel model;
	
	//application data import
	private IApplicationExtractor extractor;
	/**
	 * Login fields come from the Connection element and sit on the selection page; filter fields
	 * come from the Filter element and are placed only on the automatic page, when that page is
	 * first built.
	 */
	private ArrayList<BaseField> loginFields,filterFields;
	/**
	 * Filled by testConnection and reused by the automatic import, so it holds the values entered
	 * at the most recent test.
	 */
	private Properties loginInfo;

	public DataImportApplication()
	{
		// The button runs a test that reports its result in a dialog; it starts disabled and only
		// the section's validity listener enables it.
		final BaseButton button=ButtonFactory.createButton(ButtonFactory.ButtonType.TEST_CONNECTION, new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				testConnection(true);
			}
		});
		button.setEnabled(false);
		
		ArrayList<Component> componentList=new ArrayList<Component>();
		componentList.add(button);
		
		importPanel=new BaseContentPanel(new BaseFooterPanel(componentList));

		importPanel = new BaseContentPanel();
		// The section is valid when every login field is valid, or whenever manual collection is
		// selected; while loginFields is still null the loop is skipped and only the radio state
		// matters.
		section=new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"))
		{
			@Override
			public boolean isValid()
			{
				boolean toRet=true;
				if(loginFields!=null)
				{
					for(BaseField field:loginFields)
						toRet=toRet && field.getBaseComponent().isValid();
				}
				return toRet || manualCollection.isSelected();
			}
		};
		
		section.addValidityListener(new ValidityListener()
		{
			public void validityActionPerformed( ConversionEvent e )
			{
				// Enabled only if the section is valid and automatic is chosen, e.g. selecting
				// manual disables the button even though the section then counts as valid.
				button.setEnabled(e.getValue() && automaticCollection.isSelected());
			}
		});
		
		BaseButtonGroup dataCollectionGroup=new BaseButtonGroup();
		
		automaticCollection=new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_AUTOMATIC"));
		automaticCollection.addActionListener(this);
		dataCollectionGroup.add(automaticCollection);
		section.addField(new BaseField(automaticCollection));

		String applicationPropertiesText=ApplicationUtils.getApplicationProperties(Params.instance().getVendorName());
		
		try
		{
			// Only the first Connection element and the first Filter element of the vendor's
			// properties are read.
			Element applicationProperties=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(applicationPropertiesText.getBytes())).getDocumentElement();
			
			Element connection=(Element)applicationProperties.getElementsByTagName("Connection").item(0);
			NodeList connectionFields=connection.getElementsByTagName("Field");
			loginFields=new ArrayList<BaseField>();

			// For each Field, TYPE picks a text or password input, MANDATORY equal to "Y" marks it
			// required, DISPLAY_NAME labels it, and NAME becomes the component name that later
			// serves as the Properties key.
			for(int index=0;index<connectionFields.getLength();++index)
			{
				Element field=(Element)connectionFields.item(index);
				boolean mandatory=field.getAttribute("MANDATORY").equals("Y");
				String fieldType=field.getAttribute("TYPE");
				
				Object component=null;
				if(fieldType.equals("text"))
				{
					component=new BaseTextField(mandatory?new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY):null);
				}
				else if(fieldType.equals("password"))
				{
					// A password field always gets the not-empty validator whatever MANDATORY
					// says, whereas a text field gets one only when mandatory.
					component=new BasePasswordField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
				}
				
				BaseField baseField=new BaseField((BaseComponent) component, field.getAttribute("DISPLAY_NAME"), mandatory,17);
				((BaseComponent)component).getComponent().setName(field.getAttribute("NAME"));
				loginFields.add(baseField);
				section.addField(baseField);
			}

			Element filter=(Element)applicationProperties.getElementsByTagName("Filter").item(0);
			
			filterFields=new ArrayList<BaseField>();
			// Built like the login fields but not added to this section, so they are validated
			// only once the automatic page exists.
			NodeList filterFieldsElm=filter.getElementsByTagName("Field");
			for(int index=0;index<filterFieldsElm.getLength();++index)
			{
				Element field=(Element)filterFieldsElm.item(index);
				boolean mandatory=field.getAttribute("MANDATORY").equals("Y");
				
				String fieldType=field.getAttribute("TYPE");
				
				Object component=null;
				if(fieldType.equals("text"))
				{
					component=new BaseTextField(mandatory?new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY):null);
				}
				else if(fieldType.equals("password"))
				{
					component=new BasePasswordField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
				}
				
				BaseField baseField=new BaseField((BaseComponent) component, field.getAttribute("DISPLAY_NAME"), mandatory);
				((BaseComponent)component).getComponent().setName(field.getAttribute("NAME"));
				filterFields.add(baseField);
			}
		}
		catch (SAXException e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
		catch (IOException e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
		catch (ParserConfigurationException e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
		
		manualCollection=new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_MANUAL"));
		manualCollection.addActionListener(this);
		dataCollectionGroup.add(manualCollection);
		
		section.addField(new BaseField(manualCollection));
		
		// Read-only, non-focusable HTML pane; honorDisplayProperties makes the styled text use the
		// font set on the component next.
		instruction = new JTextPane();
		instruction.setContentType("text/html");
		instruction.setEditable(false);
		instruction.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		instruction.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		instruction.setFocusable(false);
		BaseField instructionField=new BaseField(new BaseComponentWrapper(instruction), -17);
		instructionField.setFillAllArea(true);
		instructionField.setValid(true);
		section.addField(instructionField);
		
		// Must come after manualCollection exists: the click selects automatic and runs
		// actionPerformed, whose validity check reads manualCollection whenever a login field is
		// invalid, as empty mandatory fields are at start.
		automaticCollection.doClick();

		importPanel.addSection(section);
		importPanel.buildContentPanel();
	}
	
	/**
	 * The selection page, and the state before any page, count as the start of the import; either
	 * data page counts as its end.
	 */
	public ImportPosition getImportPosition()
	{
		switch(importPanels)
		{
			default:
			case DATA_IMPORT:
			case DEFAULT:
				return ImportPosition.START;
			case AUTOMATIC_DATA_IMPORT:
			case MANUAL_DATA_IMPORT:
				return ImportPosition.END;
		}
	}
	
	/**
	 * Only the selection page names a focus target, the radio button currently selected; every
	 * other state returns null.
	 */
	public Component getDefaultFocusedComponent()
	{
		switch(importPanels)
		{
			default:
				return null;
			case DATA_IMPORT:
				return automaticCollection.isSelected()?automaticCollection.getComponent():manualCollection.getComponent();
		}
	}
	
	public boolean eligibleForNext()
	{
		return eligibleForNext;
	}
	
	/**
	 * Collects login values into loginInfo and asks the vendor's extractor to connect. With alert
	 * true the outcome is shown in a dialog; otherwise the alerts manager is reset and the error
	 * text is stored for getNextPanel to display.
	 */
	private boolean testConnection(boolean alert)
	{
		boolean success=true;
		String message="";
		
		extractor = ApplicationUtils.getExtractor(Params.instance().getVendorName());
		
		// With no extractor for the vendor, success stays true and the message stays empty.
		if(extractor!=null)
		{
			loginInfo = new Properties();

			for(BaseField field:loginFields)
			{
				String key=field.getBaseComponent().getComponent().getName();
				String value="";
				// The exact class is compared, so a component of any other class, a subclass
				// included, contributes an empty value under its name.
				if(field.getBaseComponent().getClass().equals(BaseTextField.class))
				{
					value=((BaseTextField)field.getBaseComponent()).getText();
				}
				else if(field.getBaseComponent().getClass().equals(BasePasswordField.class))
				{
					value=((BasePasswordField)field.getBaseComponent()).getText();
				}
				
				loginInfo.setProperty(key, value);
			}
			
			try
			{
				success = extractor.testConnection(loginInfo);
			}
			catch(Exception e)
			{
				message="Error: "+e.getLocalizedMessage();
				ExceptionHandler.writeToExceptionFile(e);
				success=false;
			}
			catch(Error e)
			{
				message="Error: "+e.getLocalizedMessage();
				ExceptionHandler.writeToExceptionFile(e.getLocalizedMessage());
				success=false;
			}
		}
		
		if(alert)
		{
			if(success)
			{
				BaseMessageDialog.showMessageDialog(TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_TITLE_STR"),
													TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_SUCCESS"),
													BaseMessageDialog.TYPE.SUCCESS_MESSAGE);
			}
			else
			{
				BaseMessageDialog.showMessageDialog(TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_TITLE_STR"),
													TextManager.instance().get("TEST_CONNECTION_DIALOG_MSG_FAILURE"),
													BaseMessageDialog.TYPE.ERROR_MESSAGE,
													message);
			}
		}
		else
		{
			ProcessAlertsManager.instance().init();
			ProcessAlertsManager.instance().addMessage(message);
		}
		
		return success;
	}
	
	/**
	 * Shared by both radio buttons: login fields are editable only in automatic mode, and the
	 * validity event refreshes the test button.
	 */
	public void actionPerformed( ActionEvent e )
	{
		setAutomaticEnabled(automaticCollection.isSelected());
		section.fireValidityEvent(section.isValid());
	}

	private void setAutomaticEnabled( boolean b )
	{
		for(BaseField field:loginFields)
			field.setEnabled(b);
	}

	/**
	 * State machine for Next: DEFAULT shows the selection page; the selection page moves to the
	 * automatic page only after a silent successful connection test, or straight to the manual
	 * page; either data page is last and returns null.
	 */
	public BaseContentPanel getNextPanel()
	{
		BaseContentPanel toRet=null;
		
		switch(importPanels)
		{
			case DATA_IMPORT:
				if(automaticCollection.isSelected())
				{
					if(testConnection(false))
					{
						eligibleForNext=true;
						importPanels=ImportPanels.AUTOMATIC_DATA_IMPORT;
						toRet=getAutomaticImportPanel();
					}
					else 
					{
						// On failure the page stays put, null is returned, and the dialog lists
						// the messages testConnection stored.
						BaseMessageDialog.showMessageDialog("Connection", "Connection failed", BaseMessageDialog.TYPE.ERROR_MESSAGE, ProcessAlertsManager.instance().getMessages());
						eligibleForNext=false;
					}
				}
				else
				{
					importPanels=ImportPanels.MANUAL_DATA_IMPORT;
					toRet=getManualImportPanel();
				}
				break;

			case AUTOMATIC_DATA_IMPORT:
			case MANUAL_DATA_IMPORT:
				toRet=null;
				break;

			default:
				importPanels=ImportPanels.DATA_IMPORT;
				toRet=importPanel;
				break;
		}
		return toRet;

	}

	/**
	 * Back from a data page returns to the selection page; from the selection page it returns null
	 * and clears a failed-test block; DEFAULT matches no case and also returns null.
	 */
	public BaseContentPanel getPrevPanel()
	{
		BaseContentPanel toRet=null;
		
		switch(importPanels)
		{
			case DATA_IMPORT:
				eligibleForNext=true;
				toRet=null;
				break;
			case AUTOMATIC_DATA_IMPORT:
			case MANUAL_DATA_IMPORT:
				importPanels=ImportPanels.DATA_IMPORT;
				toRet=importPanel;
				break;
		}
		return toRet;
	}
	
	/**
	 * Built once; later calls reuse it, so the filter fields keep their earlier values.
	 */
	private BaseContentPanel getAutomaticImportPanel()
	{
		if(automaticPanel==null)
		{
			automaticPanel=new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_AUTOMATIC")));
			
			// The filter section is valid only when every filter field is valid.
			BaseSection filterSection=new BaseSection("Filter")
			{
				@Override
				public boolean isValid()
				{
					boolean toRet=true;
					if(filterFields!=null)
					{
						for(BaseField field:filterFields)
							toRet=toRet && field.getBaseComponent().isValid();
					}
					return toRet;
				}
			};
			
			for(BaseField field:filterFields)
					filterSection.addField(field);

			automaticPanel.addSection(filterSection);
			automaticPanel.buildContentPanel();
		}
		return automaticPanel;
	}

	/**
	 * Built once: a two-column table with add and delete buttons, whose page is valid only while
	 * at least one file row exists.
	 */
	private BaseContentPanel getManualImportPanel()
	{
		if(manualPanel==null)
		{
			JPanel dataPanel=new JPanel();
			dataPanel.setLayout(new BorderLayout());
			dataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			model = new BaseTableModel(new String[][]{}, new String[] { "File name", "File Path" });

			model.addTableModelListener(new TableModelListener()
			{

				public void tableChanged( TableModelEvent e )
				{
					// manualPanel is assigned after this listener is registered, but the listener
					// runs only when rows change, by which time the panel exists.
					manualPanel.setValid(model.getRowCount()>0);
				}
			});


			final BaseFilterableTable baseFilterableTable = new BaseFilterableTable();
			baseFilterableTable.setModel(model);
			
			baseFilterableTable.setColumnWidth(0, 200);

			BaseTableToolbar filtersToolbar = new BaseTableToolbar();

			BaseButton add = ButtonFactory.createButton(ButtonFactory.ButtonType.ADD);
			add.addActionListener(new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					// A temporary field receives the chosen paths from the browse dialog,
					// restricted to XML files.
					BaseTextField tmp = new BaseTextField();
					tmp.getComponent().setName(String.format("%s Data", Params.instance().getVendorName()));
					GlobalFunctions.browseClick((JTextField) tmp.getComponent(), new String[]
					{ "XML" }, true);

					// Paths arrive joined by ";", e.g. "/d/a.xml;/d/b.xml" gives rows ("a.xml",
					// "/d/a.xml") and ("b.xml", "/d/b.xml"), assuming Globs.DIRSEP is "/". Empty
					// text splits into one empty string, giving a row the manual copy later skips.
					String[] filePaths = tmp.getText().split(";");
					for (int index = 0; index < filePaths.length; index++)
						model.addRow(new String[]
						{ filePaths[index].substring(filePaths[index].lastIndexOf(Globs.DIRSEP) + 1), filePaths[index] });
				}
			});
			add.setEnabled(true);
			filtersToolbar.add(add);
			filtersToolbar.add(Box.createRigidArea(new Dimension(5, 0)));

			BaseButton delete = ButtonFactory.createButton(ButtonFactory.ButtonType.DELETE);
			delete.addActionListener(new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					baseFilterableTable.removeRow(baseFilterableTable.getSelectedRowIndex());
				}
			});
			delete.setEnabled(true);
			filtersToolbar.add(delete);
			filtersToolbar.add(Box.createRigidArea(new Dimension(5, 0)));
			
			BaseExtendedTable filtersList = new BaseExtendedTable(baseFilterableTable, filtersToolbar, null);
			
			manualPanel=new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_MANUAL")));
			dataPanel.add(filtersList.getComponent());

			manualPanel.setContentPanel(dataPanel);
		}
		return manualPanel;
	}
	
	/**
	 * Dispatches on the page reached through navigation; in any state other than the two data
	 * pages it returns FAILURE.
	 */
	public FlowGlobals.COMPLETION_MODE performDataImport( String destinationFolderPath, BaseProgressBar progressBar )
	{
		switch(importPanels)
		{
			case AUTOMATIC_DATA_IMPORT:
			{
				Properties filterInfo=new Properties();
				// Filter values become Properties keyed by each field's NAME, read with the same
				// exact-class rule as the login values.
				for(BaseField field:filterFields)
				{
					String value="";
					if(field.getBaseComponent().getClass().equals(BaseTextField.class))
						value=((BaseTextField)field.getBaseComponent()).getText();
					else if(field.getBaseComponent().getClass().equals(BasePasswordField.class))
						value=((BasePasswordField)field.getBaseComponent()).getText();
					filterInfo.setProperty(field.getBaseComponent().getComponent().getName(), value);
				}
				return performDataImport(destinationFolderPath, loginInfo, filterInfo, progressBar);
			}
			case MANUAL_DATA_IMPORT:
			{
				ArrayList<String> files=new ArrayList<String>();
				// Column 1 holds the full path; column 0 only displays the file name.
				for(int index=0;index<model.getRowCount();++index)
				{
					files.add(model.getValueAt(index, 1).toString());
				}
				return performDataImport(destinationFolderPath,files,progressBar);
			}
		}
		return FlowGlobals.COMPLETION_MODE.FAILURE;
	}
	
	/**
	 * Fetches data for the given login and filter properties, parses it, and writes it back
	 * indented to a single file. A missing extractor gives FAILURE; cancellation is checked after
	 * fetching and after writing.
	 */
	public static FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath,Properties loginInfo, Properties filterInfo, BaseProgressBar progressBar )
	{
		boolean rc = true;
		IApplicationExtractor applicationExtractor = ApplicationUtils.getExtractor(Params.instance().getVendorName());
		if(applicationExtractor==null)
			return FlowGlobals.COMPLETION_MODE.FAILURE;
	
		// The folder is concatenated with no separator, so it must end with one, e.g. "/out/" and
		// vendor "X" give "/out/XData-1.xml".
		String targetFileName=destinationFolderPath+String.format("%sData-%d.xml",Params.instance().getVendorName(), 1);

		String data=applicationExtractor.getData(loginInfo, filterInfo, targetFileName);
		
		if(progressBar != null && progressBar.isCancelled())
		{
			return FlowGlobals.COMPLETION_MODE.ABORTED;
		}
		
		try
		{
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// the imported data must not resolve external entities or DTDs
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilderFactory.setExpandEntityReferences(false);
			Document sourceDocument = documentBuilderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(data.getBytes()));

			Result result=new StreamResult(new File(targetFileName));
			Source source=new DOMSource(sourceDocument);

			// An identity transform rewrites the parsed document with four-space indentation,
			// replacing any existing content of the target file.
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.setOutputProperty(OutputKeys.INDENT, "yes");
			xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

			xformer.transform(source, result);
		}
		catch(SAXException exception)
		{
			ExceptionHandler.writeToExceptionFile(exception);
			rc = false;
		}
		catch(IOException exception)
		{
			ExceptionHandler.writeToExceptionFile(exception);
			rc = false;
		}
		catch(ParserConfigurationException exception)
		{
			ExceptionHandler.writeToExceptionFile(exception);
			rc = false;
		}
		catch( TransformerConfigurationException exception)
		{
			ExceptionHandler.writeToExceptionFile(exception);
			rc = false;
		}
		catch( TransformerFactoryConfigurationError exception)
		{
			// The configuration error wraps its cause, and that cause is what gets logged.
			ExceptionHandler.writeToExceptionFile(exception.getException());
			rc = false;
		}
		catch( TransformerException exception)
		{
			ExceptionHandler.writeToExceptionFile(exception);
			rc = false;
		}

		// A cancellation seen here yields ABORTED even if parsing or writing failed.
		if(progressBar != null && progressBar.isCancelled())
		{
			return FlowGlobals.COMPLETION_MODE.ABORTED;
		}

		return (rc?FlowGlobals.COMPLETION_MODE.SUCCESS:FlowGlobals.COMPLETION_MODE.FAILURE);
	}

	/**
	 * Copies each listed file into the destination folder and advances the progress bar per file.
	 * The result is SUCCESS once any copy succeeds, ABORTED on cancellation, and otherwise
	 * FAILURE, which includes an empty list.
	 */
	public static FlowGlobals.COMPLETION_MODE performDataImport( String destinationFolderPath, ArrayList<String> filesPath, BaseProgressBar progressBar )
	{
		FlowGlobals.COMPLETION_MODE toRet=FlowGlobals.COMPLETION_MODE.FAILURE; 
		if(progressBar!=null)
			progressBar.setProgressMax(filesPath.size());
		for(int index=0;index<filesPath.size();++index)
		{
			File sourceFile=new File(filesPath.get(index));
			if(progressBar !=null)
			{
				progressBar.setLabel(String.format(TextManager.instance().get("DATA_IMPORT_SAP_PROGRESS_MESSAGE_MANUAL_FORMAT"), sourceFile.getName()));
				// The value is set before each copy, so it reaches size minus one rather than the
				// maximum.
				progressBar.setProgressValue(index);
				// Cancellation is checked before each copy, so files already copied stay in place.
				if(progressBar.isCancelled())
				{
					toRet=FlowGlobals.COMPLETION_MODE.ABORTED;
					return toRet;
				}
			}
			// Entries whose path has no file name, such as an empty path, are skipped without
			// counting as a failure.
			if(sourceFile.getName().isEmpty())
				continue;
			// The index keeps identically named sources apart, e.g. folder "/out/", index 2 and
			// "data.xml" give "/out/FileName_2_data.xml".
			File destinationFile=new File(String.format("%s%s_%d_%s", destinationFolderPath, "FileName", index, sourceFile.getName()));
			try
			{
				FileFunctions.copyFile(sourceFile, destinationFile);
				toRet=FlowGlobals.COMPLETION_MODE.SUCCESS; //succeeded to import at least one file.
			}
			catch(IOException e)
			{
				// A failed copy is recorded as an alert and the loop continues with the next file.
				ProcessAlertsManager.instance().addMessage(String.format(TextManager.instance().get("DATA_IMPORT_COPY_FILE_ERROR_FORMAT"), sourceFile.toString(), destinationFile.toString()));
			}
			finally
			{
				sourceFile=null;
				destinationFile=null;
			}
		}
		return toRet;
	}

	public String getHelpTitle()
	{
		return "Help title";
	}

	public String getFieldsData()
	{
		StringBuilder stringBuilder = new StringBuilder();
		return stringBuilder.toString();
	}
}
