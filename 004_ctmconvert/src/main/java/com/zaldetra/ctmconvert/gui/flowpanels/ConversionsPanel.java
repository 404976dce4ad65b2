/*
 * Builds the wizard step where the user either starts a new conversion of the current project,
 * typing a name and description, or picks a saved conversion from a detailed list. One cached
 * panel is reused while the datasource name stays the same: instance() then refreshes it through
 * updateData(), and otherwise builds a new one. Both radio buttons share one listener, which
 * enables either the name and description fields or the list. The overridden section validity
 * follows the same choice and reaches this panel through the content header.
 * performNextOperation() writes the chosen mode, name and description into Params for later steps.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseButtonGroup;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextArea;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory.ButtonType;
import com.zaldetra.ctmconvert.base.list.BaseDetailedList;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ConversionsPanel extends FlowPanel
{
        //----------------------------------------------------------------------------
        // Attributes

        private static ConversionsPanel instance;

        //----------------------------------------------------------------------------
        // Widgets

	private static String datasourceName = "";
	private BaseDetailedList myConversionsList;
	private BaseRadioButton rerunConversion;
	private BaseRadioButton existingConversion;
	private BaseTextField name;
	private BaseField nameField;
	private BaseTextArea description;
	private BaseField descriptionField;
	private BaseSection section;
	/**
	 * Conversions directory of the current project, read once in the constructor and used whenever
	 * a unique default name is generated.
	 */
	private String conversionsPath;
    /**
     * Double-click handler for the list, kept in a field so updateData() can attach it again after
     * replacing the list data.
     */
    private MouseListener listListener;
        
        //----------------------------------------------------------------------------
        // Constructors and Methods

        public static ConversionsPanel instance()
        {
            // The panel is reused only when one exists and the datasource is unchanged. For
            // example, switching the datasource from A to B builds a fresh panel whose default
            // name is derived from B.
            if ((instance != null) && Params.instance().getDatasourceName().equals(datasourceName))
            {
             instance.updateData();
            }
            else
            {
             instance = new ConversionsPanel();
            }
            return(instance);
        }

        public static void destroy()
        {
            instance = null;
        }

        private ConversionsPanel()
        {
    	    // Recorded first so the next instance() call can compare against it.
    	    datasourceName = Params.instance().getDatasourceName();
            listListener = new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                    // Only a release with a click count of 2 or more moves to the next step;
                    // single clicks are left to the list.
                    if (e.getClickCount() > 1)
                    {
                        navigationPanel.fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"));
                    }
                }
            };
    	    conversionsPath = ConversionEntitiesService.getCurrentProjectConversionsDirectory();
    	    ActionListener radioClickListner = new ActionListener()
            {
    		    @Override
    		    public void actionPerformed(ActionEvent e)
    		    {
    			    // The action command, set to each button's label, tells the two buttons apart:
    			    // the rerun label means new-conversion mode, and anything else means
    			    // existing-conversion mode.
    			    boolean newConversionMode = e.getActionCommand().equals(TextManager.instance().get("CAPTURE_DATA_FIELD_RERUN_CONVERSION"));
    			    myConversionsList.setEnabled(!newConversionMode);
    			    nameField.setEnabled(newConversionMode);
    			    descriptionField.setEnabled(newConversionMode);
    			    // When switching to the list while it is not valid, row 0 is selected so the
    			    // existing-conversion mode can become valid at once.
    			    if (myConversionsList.isEnabled() && !myConversionsList.isValid())
    			    {
    			    	myConversionsList.setSelectedIndex(0);
    			    }
    			    // Pushes the value recomputed by the overridden isValid() below, because the
    			    // enabled fields have just changed.
    			    section.setValid(section.isValid());
    		    }
            };
            baseContentPanel = new BaseContentPanel(new BaseTitlePanel(String.format(TextManager.instance().get("CONVERSIONS_PANEL_TITLE_FORMAT"), ConversionEntitiesService.getCurrentProjectName())));
            setImagePanel(new BaseImagePanel(getClass().getResource(FlowGlobals.SIDE_IMAGE_4_PATH)));
            setNavigationPanel(new BaseNavigationPanel(new ButtonType[] { ButtonType.BACK, ButtonType.NEXT, ButtonType.QUIT }));
            section = new BaseSection()
            {
    			// Validity follows the active mode: while rerunConversion is valid only the name
    			// field counts, otherwise only the list does. The description never affects it.
    			@Override 
    			public boolean isValid()
    			{
    				boolean toRet = false;
    				if (rerunConversion.isValid())
    				{
    					toRet = name.isValid();
    				}
    				else
    				{
    					toRet = myConversionsList.isValid();
    				}
    				return(toRet);
    			}
            };
            BaseButtonGroup buttonsGroup = new BaseButtonGroup();
            rerunConversion = new BaseRadioButton(TextManager.instance().get("CAPTURE_DATA_FIELD_RERUN_CONVERSION"));
            rerunConversion.addActionListener(radioClickListner);
            rerunConversion.setActionCommand(TextManager.instance().get("CAPTURE_DATA_FIELD_RERUN_CONVERSION"));
            // setSelected does not fire action listeners, so the initial enabled state is applied
            // later by the doClick() at the end of the constructor.
            rerunConversion.setSelected(true);
            buttonsGroup.add(rerunConversion);
            BaseField rerunConversionField = new BaseField(rerunConversion);
            rerunConversionField.fillFieldSize(true);
            section.addField(rerunConversionField);
            // The default name starts from the datasource name and is made unique against the
            // entries already in the conversions directory; the validator checks it as a
            // conversion name.
            name = new BaseTextField(GlobalFunctions.getUniqueFileOrFoldertName(Params.instance().getDatasourceName(), conversionsPath), new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.CONVERSION_NAME));
            nameField = new BaseField(name, TextManager.instance().get("CONVERSION_PANEL_FIELD_CONVERSION_NAME"), true, FlowGlobals.FIELD_PADDING);
            section.addField(nameField);
            description = new BaseTextArea();
            descriptionField = new BaseField(description, TextManager.instance().get("CONVERSION_PANEL_FIELD_CONVERSION_DESCRIPTION"), FlowGlobals.FIELD_PADDING);
            section.addField(descriptionField);
            // A field with no component sits between the new-conversion fields and the
            // existing-conversion option.
            section.addField(new BaseField(null));
            existingConversion = new BaseRadioButton(TextManager.instance().get("FIELD_LOAD_EXISTING_CONVERSION"));
            existingConversion.addActionListener(radioClickListner);
            existingConversion.setActionCommand(TextManager.instance().get("FIELD_LOAD_EXISTING_CONVERSION"));
            buttonsGroup.add(existingConversion);
            BaseField existingConversionField = new BaseField(existingConversion);
            existingConversionField.fillFieldSize(true);
            section.addField(existingConversionField);
            // Each Properties holds one saved conversion's details; NAME and DESCRIPTION are read
            // later in performNextOperation().
            List<Properties> conversions = ConversionEntitiesService.getCurrentProjectConversionsDetails();
            // LinkedHashMap keeps the four detail titles in insertion order, keyed by the property
            // names used in each conversion's details.
            Map<String, String> detailsTitles = new LinkedHashMap<String, String>();
            detailsTitles.put("VENDOR_FULL_NAME", TextManager.instance().get("LIST_DETAILS_TITLE_VENDOR"));
            detailsTitles.put("RULES_NAME", TextManager.instance().get("LIST_DETAILS_TITLE_RULESET_NAME"));
            detailsTitles.put("CREATION_DATE", TextManager.instance().get("LIST_DETAILS_TITLE_DATE_CREATED"));
            detailsTitles.put("DESCRIPTION", TextManager.instance().get("LIST_DETAILS_TITLE_DESCRIPTION"));
            Properties settings = new Properties();
            // SORT_BY is a string, so setProperty works. DETAILS_TITLES is a map and must go in
            // through put(), which Properties inherits from Hashtable.
            settings.setProperty("SORT_BY", "NAME");
            settings.put("DETAILS_TITLES", detailsTitles);
    		myConversionsList = new BaseDetailedList(conversions, settings, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.VENDORS_LIST));
    		myConversionsList.setValidityComponent(null);
    		myConversionsList.setBorder(null);
    		myConversionsList.addMouseListener(listListener);
    		myConversionsList.setDeleteAction(new AbstractAction()
            {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The action command is used as the name of the conversion to delete.
                    String conversionName = e.getActionCommand();
                    // delete the folder
                    GlobalFunctions.deleteDir(new File(ConversionEntitiesService.getConversionDirectory(ConversionEntitiesService.getCurrentProjectName(), conversionName)));
                    // removing conversion panel, if available
                    ConversionResultsPanel.destroy(conversionName);
                    // removing reference in properties
                    ConversionEntitiesService.unregisterConversion(ConversionEntitiesService.getCurrentProjectName(), conversionName);
                    // Deleting the last conversion disables the existing option and clicks rerun.
                    // That click runs the shared radio listener, which re-enables the name fields
                    // and recomputes validity.
                    if (myConversionsList.getData().isEmpty())
                    {
        			    existingConversion.setEnabled(false);
        			    rerunConversion.doClick();
                    }
                }
            });
            // With no saved conversions, only the new-conversion mode can be chosen.
            if (conversions.isEmpty())
            {
            	existingConversion.setEnabled(false);
            }
            // The radios and text fields go in a non-scrolling header at NORTH, and the list takes
            // the CENTER of the BorderLayout, so it fills the remaining height.
            BaseContentPanel contentHeader = new BaseContentPanel();
            contentHeader.setDisableSpacer(true);
            contentHeader.setBorder(null);
            contentHeader.addSection(section);
            contentHeader.buildContentPanel();
            contentHeader.setScrollable(false);
            JPanel content = new JPanel(new BorderLayout());
            content.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
            content.add(contentHeader.getComponent(), BorderLayout.NORTH);
    		((JPanel) myConversionsList.getComponent()).setBorder(BorderFactory.createEmptyBorder(0, 50, 0, 10));
            content.add(myConversionsList.getComponent(), BorderLayout.CENTER);
            baseContentPanel.setContentPanel(content);
            // Validity flows from the list to the section, and from the header to this panel, so
            // selecting or deleting a row updates this panel's state.
            myConversionsList.addValidityListener(section);
            contentHeader.addValidityListener(this);
            setContentPanel(baseContentPanel);
            // Applies the initial mode through the radio listener: the list is disabled, name and
            // description are enabled, and validity is computed.
            rerunConversion.doClick();
        }

    	@Override
        public boolean performPrevOperation()
        {
            return(true);
        }


    	@Override
        public boolean performNextOperation()
        {
    		ConversionResultsPanel.destroy();
    		// New mode stores the typed name and description. Existing mode copies NAME and
    		// DESCRIPTION from the selected row's properties, relying on the list being valid as
    		// the section requires in that mode.
    		if (rerunConversion.isValid())
    		{
    			Params.instance().setIsNewConversion(true);
    			Params.instance().setConversionName(name.getText());
    			Params.instance().setConversionDescription(description.getText());
    		}
    		else
    		{
    			Params.instance().setIsNewConversion(false);
    			Properties selected = myConversionsList.getSelectedItemProperties();
    			Params.instance().setConversionName(selected.getProperty("NAME"));
       			Params.instance().setConversionDescription(selected.getProperty("DESCRIPTION"));
    		}
            return(true);
        }


    	@Override
        public boolean updateData()
        {
    	    // Every refresh generates a fresh unique default name, this time based on the current
    	    // project name.
    	    name.setText(GlobalFunctions.getUniqueFileOrFoldertName(ConversionEntitiesService.getCurrentProjectName(), conversionsPath));
            // The description is cleared unless the last stored choice was a new conversion, so
            // text typed for a new conversion survives a return to this step.
            if (!Params.instance().isNewConversion())
            {
                description.setText("");
            }
    		List<Properties> conversions = ConversionEntitiesService.getCurrentProjectConversionsDetails();
    		// The existing option is enabled only when at least one saved conversion exists; with
    		// none, rerun is clicked so the panel falls back to new-conversion mode.
    		existingConversion.setEnabled(!conversions.isEmpty());
    		if (conversions.isEmpty())
    		{
                rerunConversion.doClick();
    		}
    		myConversionsList.setData(conversions);
    		myConversionsList.addMouseListener(listListener);
    		// Clicking the active mode again re-runs the radio listener against the new list data.
    		// This re-applies the enabled states and selects row 0 if needed.
    		if (rerunConversion.isValid())
    		{
                rerunConversion.doClick();
    		}
    		else
    		{
    			existingConversion.doClick();
    		}
            return(true);
        }


        @Override
        public String getHelpTitle()
        {
            return("CONVERSION_PANEL");
        }


    	@Override
        public FlowGlobals.FlowPanels getPanelType()
    	{
    		return(FlowGlobals.FlowPanels.CONVERSIONS);
    	}


}
