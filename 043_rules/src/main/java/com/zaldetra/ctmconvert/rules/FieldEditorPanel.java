/*
 * Swing section for editing per-field rule data for a list of target fields chosen in a combo box.
 * The selected field's format template, default value and from/to replacement table appear in
 * shared widgets. The format template also has a menu button that inserts {source} placeholders
 * and a reset button. The panel holds no values itself: the StringData and PairsListData objects
 * registered by addCTMField are the storage, and the panel rebinds them to the widgets on each
 * selection. On a selection change the current widget contents are written back first, then the
 * old storage is disconnected and the new one connected. Competitor fields and reset values should
 * be supplied before a field is loaded, since they are read when it is connected.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.Activable;
import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTableAddRemoveWrapper;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.DataRetrievable;
import com.zaldetra.ctmconvert.common.Table;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class FieldEditorPanel extends BaseSection {  

    /**
     * These three maps are keyed by target field name and filled together in addCTMField. Every
     * name the panel switches to must already be in all three.
     */
    private LinkedHashMap<String, StringData> map_CTMField_FormattedValue;
    private LinkedHashMap<String, StringData> map_CTMField_DefaultValue;
    private LinkedHashMap<String, PairsListData> map_CTMField_StringsReplacement;
    private LinkedHashMap<String, ArrayList<String>> map_CTMField_compitatorAllowed;

    private LinkedHashMap<String, String> map_CTMField_ResetValue; // a hashmap
                                                                   // for storing
                                                                   // the value
                                                                   // for the
                                                                   // resset
                                                                   // value of
                                                                   // every
                                                                   // field.
    private LinkedHashMap<String, Boolean> map_CTMField_IsMandatory;

    /**
     * The title is what the combo box shows through toString, and the name is the key into the
     * maps. The constructor takes the title first.
     */
    private class FieldComboElement {
        private String title;
        private String name;

        public FieldComboElement (String title, String name) {
            this.title = title;
            this.name = name;
        }

        @Override
        public String toString() {
            return title;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Name of the field whose storage is currently bound to the widgets. It is "" until the first
     * addCTMField call sets it.
     */
    private String field = null;
    /**
     * Stays false until the first loadGuiData, so storeExisitingData does not write the empty
     * widgets into storage before anything is bound.
     */
    private boolean fieldConnected = false;

    private JComboBox fieldsComboBox = null;

    private JPanel jPanel_EditValue = null;
    private BaseTextField jTextFieldCurrentValuePreview = null;
    BaseField editValue;

    private BaseButton jButton_Menu = null;
    private BaseButton jButton_Default = null;

    private JTable jTableReplace = null;
    private DefaultTableModel replaceCharTableModel = null;

    private JPopupMenu popupMenu = null;
    private JMenu popupMenuField = null;
    private BaseTextField jTextField_SetToDefault;
    private BaseField jTextField_SetToDefaultBaseField;
    private BaseTableAddRemoveWrapper replaceSubstringTable;
    private BaseField replaceSubstringTableField;
    private DefaultComboBoxModel comboModel;
    private BaseField fieldsComboBoxField;
    /**
     * Receives one Activable per field name in addCTMField, which combines that field's format and
     * default activity.
     */
    private EnabledJComboBoxRenderer enableRenderer;

    /**
     * This method initializes
     */
    public FieldEditorPanel () {
        super(TextManager.instance().get("FIELD_EDITOR_CTM_FIELD_EDITOR_SECTION_TITLE"));
        initialize();
    }

    /**
     * Builds the same widgets as the no-argument constructor but passes no section title to the
     * superclass; neither argument is read.
     */
    public FieldEditorPanel (DataRetrievable component , String version) {
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize () {
        
        // hash map for storing the mapping for rule FORMAT_VALUE_RULE_NAME as a
        // String Value AD_Job_Name,@{FORMAT_VALUE_RULE_NAME}
        map_CTMField_FormattedValue = new LinkedHashMap<String, StringData>();

        // hash map for storing the mapping for rule DEFAULT_VALUE_RULE_NAME
        // as a String Value AD_Job_Name,@{DEFAULT_VALUE_RULE_NAME}
        map_CTMField_DefaultValue = new LinkedHashMap<String, StringData>();

        // hash map for storing the mapping for rule compitatorAllowed as an
        // Array AD_Job_Name,@{compitatorAllowed}
        map_CTMField_compitatorAllowed = new LinkedHashMap<String, ArrayList<String>>();

        // hash map for storing the mapping for rule STRING_REPLACEMENTS_RULE_NAME
        // as a pairs list AD_Job_Name,@{STRING_REPLACEMENTS_RULE_NAME}
        map_CTMField_StringsReplacement = new LinkedHashMap<String, PairsListData>();

        map_CTMField_ResetValue = new LinkedHashMap<String, String>();

        // fields that must have a default value.
        map_CTMField_IsMandatory = new LinkedHashMap<String, Boolean>();
        
        
        comboModel = new DefaultComboBoxModel(new Vector());
        field = "";
        
        BaseComboBox baseFieldsComboBox = new BaseComboBox(comboModel);
        fieldsComboBox = (JComboBox) baseFieldsComboBox.getComponent();
        fieldsComboBox.setModel(comboModel);
        enableRenderer = new EnabledJComboBoxRenderer();
        fieldsComboBox.setRenderer(enableRenderer);
        // The current widget contents must be stored before loadGuiData switches the field.
        // Otherwise the old field's text would be written into the newly selected field's storage.
        fieldsComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                if (fieldsComboBox.getSelectedItem() == null) {
                    return;
                }
                storeExisitingData();
                loadGuiData();
            }
        });
        
        fieldsComboBoxField = new BaseField(baseFieldsComboBox, "Select field to edit");
        addField(fieldsComboBoxField);
        addField(new BaseField(null));

        // Field editor text field
        jTextFieldCurrentValuePreview = new BaseTextField("");
        // Every edit is pushed straight into the current field's format storage, not only when the
        // selection changes.
        jTextFieldCurrentValuePreview.addValueChangedAction(new Actionable() {
            @Override
            public void act () {
                setHashValue(map_CTMField_FormattedValue, field, jTextFieldCurrentValuePreview);
            }
        });
        
        // Building the button panel here also creates jButton_Menu and jButton_Default. The
        // Activable attached in connectFieldStorageToComponents calls both buttons later.
        jTextFieldCurrentValuePreview.setExtraComponent(getJPanel_EditValue());
        
        editValue = new BaseField(jTextFieldCurrentValuePreview, 
                        TextManager.instance().get("AUTOSYS_CONFIGURATION_CTRLM_FIELDS_EDITOR_VALUE_FORMAT_TEXTFIELD_TEXT"));
        addField(editValue);
        
        // With field still "", no allowed list is found, so this only creates an empty popup that
        // later connects replace.
        initPopupMenu(field);
        
        
        // Default value field
        
        jTextField_SetToDefault = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
        // Uses keyReleased because by then the typed character is already in the text.
        jTextField_SetToDefault.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped (KeyEvent e) {
            }

            @Override
            public void keyReleased (KeyEvent e) {
                setHashValue(map_CTMField_DefaultValue, field, jTextField_SetToDefault);                
            }

            @Override
            public void keyPressed (KeyEvent e) {
            }
        });
        
        jTextField_SetToDefaultBaseField = new BaseField(jTextField_SetToDefault,
                        TextManager.instance().get("AUTOSYS_CONFIGURATION_CTRLM_FIELDS_EDITOR_DEFAULT_VALUE_TEXTFIELD_TEXT"), true); 
        addField(jTextField_SetToDefaultBaseField);
        
        // Substitute scroll panel
        jTableReplace = new JTable();
        jTableReplace.setToolTipText(TextManager.instance().get("AUTOSYS_CONFIGURATION_CTRLM_FIELDS_EDITOR_REPLACE_SUBSTRING_DATA_GRID_TOOLTIP"));
        initReplaceTable(field);
        
        replaceSubstringTable = new BaseTableAddRemoveWrapper(jTableReplace);
        
        replaceSubstringTableField = new BaseField(replaceSubstringTable, 
                        TextManager.instance().get("FIELD_EDITOR_REPLACE_SUB_STRING_SECTION_TITLE"));
        addField(replaceSubstringTableField);
        
        // Table edits are written to the PairsListData of whichever field is current at that
        // moment.
        replaceSubstringTableField.addValueChangedAction(new Actionable() {
            @Override
            public void act () {
                storeDataFromReplaceJTable();
            }
        });

    }

    /**
     * Save the current editing data.
     */
    private void storeExisitingData () {
        // Skips the write when nothing has been bound yet.
        if (field == null || !fieldConnected) {
            return;
        }

        // save field value
        setHashValue(map_CTMField_FormattedValue, field, jTextFieldCurrentValuePreview);

        // save default value for the current field
        setHashValue(map_CTMField_DefaultValue, field, jTextField_SetToDefault);

        // save replace value
        storeDataFromReplaceJTable();
    }

    /**
     * store the replace data for the 'field'.
     */
    private void storeDataFromReplaceJTable () {

        // The PairsListData for the current field must exist, which addCTMField guarantees for
        // every name it registered.
        Table tableData = new Table(jTableReplace.getModel());
        map_CTMField_StringsReplacement.get(field).storeValue(tableData);
    }
    
    /**
     * set value to 'field' variable.
     * @param field should be FieldComboElement object if not do nothing.
     */
    private void setField(Object field) {
        // Non-element selections, null among them, leave the current field unchanged.
        if (!(field instanceof FieldComboElement)) {
            return;
        }
        this.field = ((FieldComboElement)field).getName();
    }

    /**
     * Loads the gui with the new data
     */
    public void loadGuiData () {
        // The order matters: disconnect uses the old field name, setField switches to the selected
        // element, and connect binds the new one. For this to work, field must already be a
        // registered name when the method is first called.
        if (field == null) {
            return;
        }
        
        disconnectOldFieldStorageFromComponents();
        setField(fieldsComboBox.getSelectedItem());
        connectFieldStorageToComponents();
        fieldConnected = true;
        
    }

    private void connectFieldStorageToComponents() {
        
     // init the jTextFieldCurrentValuePreview with the FORMAT fieId
        map_CTMField_FormattedValue.get(field).setTmpComponent(editValue);
        map_CTMField_FormattedValue.get(field).setErrorComponent(editValue);
        // isActive is a placeholder that returns false. setActive is used only to enable or
        // disable the menu and reset buttons together with the format storage.
        map_CTMField_FormattedValue.get(field).addTmpAssistingComponent(new Activable() {

            @Override
            public boolean isActive () {
                // Dummy - we don't have to know
                return false;
            }

            @Override
            public void setActive (Boolean active) {
                jButton_Menu.setEnabled(active);
                jButton_Default.setEnabled(active);
            }
        
        });
        // Re-attaches the button panel that disconnectOldFieldStorageFromComponents removed.
        jTextFieldCurrentValuePreview.setExtraComponent(getJPanel_EditValue());
        
        // initialize popup Menu for the select field
        initPopupMenu(field);
        
        boolean isMandatory = isMandatoryField(field);
        
        // init the jTextFieldSetToDefaiult with the DEFAULT fieId
        map_CTMField_DefaultValue.get(field).setTmpComponent(jTextField_SetToDefaultBaseField);
        map_CTMField_DefaultValue.get(field).setErrorComponent(jTextField_SetToDefaultBaseField);
        jTextField_SetToDefaultBaseField.setMandatory(isMandatory);

        // init the replace JTable with the replace fieId
        map_CTMField_StringsReplacement.get(field).setTmpComponent(replaceSubstringTableField);

        // Label visibility and the validity look follow the mandatory flag, so a non-mandatory
        // default field shows no error styling when empty.
        Component mandatory = jTextField_SetToDefaultBaseField.getMandatoryLabel();
        if (mandatory != null) {
            jTextField_SetToDefaultBaseField.getMandatoryLabel().setVisible(isMandatory);
            jTextField_SetToDefaultBaseField.getBaseComponent().disableValidityLook(!isMandatory);
        }
    }
    
    /**
     * Clearing the assisting list stops a field that is no longer shown from toggling the buttons.
     */
    private void disconnectOldFieldStorageFromComponents() {
        // detach the FORMAT field from the jTextFieldCurrentValuePreview
        map_CTMField_FormattedValue.get(field).setTmpComponent(null);
        map_CTMField_FormattedValue.get(field).clearTmpAssistingComponentList();
        map_CTMField_FormattedValue.get(field).setErrorComponent(null);
        jTextFieldCurrentValuePreview.setExtraComponent(null);
        
        // detach the DEFAULT field from the jTextFieldSetToDefault
        map_CTMField_DefaultValue.get(field).setTmpComponent(null);
        map_CTMField_DefaultValue.get(field).setErrorComponent(null);
        map_CTMField_DefaultValue.get(field).clearTmpAssistingComponentList();
        
        // detach the replace field from the replace JTable
        map_CTMField_StringsReplacement.get(field).setTmpComponent(null);
    }

    private void setHashValue (LinkedHashMap<String, StringData> hash, String field, BaseTextField jTextField) {

        // A no-op when the map is null or the field has no registered storage, so text typed
        // before any field is registered is dropped.
        if (hash == null || hash.get(field) == null || field == null) {
            return;
        }
        hash.get(field).storeValue(jTextField.getText());
    }
    /**
     * Is this field mandatory? required default value?
     * 
     * @param currentfield
     * @return true/false
     */
    private boolean isMandatoryField (String currentfield) {
        if (!map_CTMField_IsMandatory.containsKey(currentfield)) {
            return false;
        }
        return map_CTMField_IsMandatory.get(currentfield).booleanValue();
    }

    /**
     * Init a new Replace Table
     * 
     * @param ctmField
     */
    private void initReplaceTable (String ctmField) {

        // Each call makes a fresh two-column model, From then To. Row height is 18 pixels, only
        // one row can be selected, and the columns cannot be reordered.
        replaceCharTableModel = new DefaultTableModel();

        // create the replase table for the data;
        replaceCharTableModel.addColumn(TextManager.instance().get("FIELD_EDITOR_FROM_COLUMN"));
        replaceCharTableModel.addColumn(TextManager.instance().get("FIELD_EDITOR_TO_COLUMN"));

        jTableReplace.setModel(replaceCharTableModel);

        // set the jRow height
        jTableReplace.setRowHeight(18);
        jTableReplace.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableReplace.getTableHeader().setReorderingAllowed(false);

    }

    /**
     * Appends at the end of the text, not at the caret: "A" with fieldName "x" becomes "A{x}".
     * This is the placeholder syntax FieldEditor fills in.
     */
    public void setCurrentValue (String fieldName) {
        jTextFieldCurrentValuePreview.setText(jTextFieldCurrentValuePreview.getText() + "{" + fieldName + "}");
    }

    /**
     * This method initializes jPanel_EditValue
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel_EditValue () {
        // Built once and reused across every rebinding.
        if (jPanel_EditValue == null) {
            jPanel_EditValue = new JPanel();
            jPanel_EditValue.setLayout(new BoxLayout(jPanel_EditValue,
                BoxLayout.X_AXIS));

            jButton_Menu = ButtonFactory.createButton(ButtonFactory.ButtonType.FIELD_EDITOR_MENU,
                new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    // menu button click listenr
                    openPopupMenu();
                }

            });

            jPanel_EditValue.add(jButton_Menu);

            jPanel_EditValue.add(Box.createRigidArea(new Dimension(5, 0)));

            jButton_Default = new BaseButton(TextManager.instance().get("MAIN_NAVIGATION_RESET"));
            jButton_Default.setToolTipText(TextManager.instance().get("MAIN_NAVIGATION_RESET_TOOLTIP"));
            jButton_Default = ButtonFactory.createButton(ButtonFactory.ButtonType.RESET, new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    resetToBaseValue();
                }

            });

            jPanel_EditValue.add(jButton_Default);
        }
        return jPanel_EditValue;
    }

    /**
     * Open the Popup menu near the menu
     */
    private void openPopupMenu () {
        // Shows the popup just to the right of the menu button, aligned with its top, in the
        // panel's coordinates.
        popupMenu.show(jPanel_EditValue, jButton_Menu.getX() + (int) jButton_Menu.getSize().getWidth(),
            jButton_Menu.getY());
    }

    private void resetToBaseValue () {
        // Writes through at once so the reset value also reaches storage. The value comes from
        // setResetfieldsValue for the current field.
        jTextFieldCurrentValuePreview.setText(getBaseValue());
        setHashValue(map_CTMField_FormattedValue, field, jTextFieldCurrentValuePreview);
    }

    private String getBaseValue () {
        return map_CTMField_ResetValue.get(field);
    }

    /**
     * A new popup is created on each call. With no allowed list the popup stays empty; with an
     * empty list the submenu is added but disabled.
     */
    private void initPopupMenu (String ctmField) {

        // popup Menu for select button Menu create
        popupMenu = new JPopupMenu();
        popupMenuField = new JMenu(TextManager.instance().get("FIELD_EDITOR_POPUP_MENU_FIELD"));

        // listener for adding values from popup menu to the format text box

        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                // A JMenuItem without an explicit action command reports its text, so this is the
                // source field name shown in the menu.
                String item = e.getActionCommand();
                setCurrentValue(item);
            }
        };

        ArrayList<String> compeitorFields = map_CTMField_compitatorAllowed.get(ctmField);
        if (compeitorFields == null) {
            return;
        }
        // The loop variable hides the field member only inside this loop.
        for (String field : compeitorFields) {
            JMenuItem item = new JMenuItem(field);
            item.addActionListener(actionListener);
            popupMenuField.add(item);
        }

        if (compeitorFields.isEmpty()) {
            popupMenuField.setEnabled(false);
        }

        popupMenu.add(popupMenuField);
    }

    /**
     * put the a Competitor Field into a map for view
     * 
     * @param cTMfieldName
     *           the CTM name of the field
     * @param allowedValues
     *           the Competitor allowed fields.
     */
    public void putCompetitorFields (String cTMfieldName,
                ArrayList<String> allowedValues) {
        // Takes effect the next time this field is connected and its popup rebuilt.
        map_CTMField_compitatorAllowed.put(cTMfieldName, allowedValues);
    }

    /**
     * Set the reset default value
     * 
     * @param resetValues
     */
    public void setResetfieldsValue (HashMap<String, String> resetValues) {
        // Merges into the existing values, so a repeated key overwrites the earlier reset value.
        for (String key : resetValues.keySet()) {
            map_CTMField_ResetValue.put(key, resetValues.get(key));
        }

    }

    /**
     * SEt the Mandatory fields
     * 
     * @param mandatoryValues
     */
    public void setMandatoryFields (HashMap<String, Boolean> mandatoryValues) {
        // The map is copied, and the current field is reloaded so its mandatory label and
        // validation reflect the new flags.
        map_CTMField_IsMandatory = new LinkedHashMap<String, Boolean>(mandatoryValues);
        loadGuiData();
    }

    /**
     * @param ctmFieldName
     *            the CTM field name
     * @param ctmFieldTitle
     *            the title to display instead of ctmName. if null or empty will
     *            show the ctmName instead.
     * @param fieldFormatComponent
     *            store the format value
     * @param fieldDefaultComponent
     *            store the default value
     * @param stringReplaceMap
     *            store the string replacements
     */
    public void addCTMField (final String ctmFieldName,
                String ctmFieldTitle,
                final StringData fieldFormatComponent,
                final StringData fieldDefaultComponent,
                PairsListData stringReplaceMap) {

        // A field without both storages is skipped entirely: it gets no map entries and no combo
        // entry.
        if ((fieldFormatComponent == null) || (fieldDefaultComponent == null)) {
            ConversionLogger
                .getLogger()
                .info("FieldEditorPanel : fieldFormatComponent or fieldDefaultComponent "
                    + "are null , the field will not be displayed in the conboox.");
            return;
        }
        // sets the first item in the combobox
        if ((field == null) || field.isEmpty()) {
            field = ctmFieldName;
        }

        // The maps must be filled before the combo entry is added. The first element added to an
        // empty DefaultComboBoxModel becomes selected, which fires the combo's listener and loads
        // this field at once.
        map_CTMField_FormattedValue.put(ctmFieldName, fieldFormatComponent);
        map_CTMField_DefaultValue.put(ctmFieldName, fieldDefaultComponent);
        map_CTMField_StringsReplacement.put(ctmFieldName, stringReplaceMap);

        final StringData formatComponent = fieldFormatComponent;
        final StringData defaultComponent = fieldDefaultComponent;
        final String name = ctmFieldName;
        if ((ctmFieldTitle == null) || ctmFieldTitle.isEmpty() ){
            ctmFieldTitle = ctmFieldName;
        }
        comboModel.addElement(new FieldComboElement(ctmFieldTitle, ctmFieldName));
        // The field counts as active only while both its format and default storage are active.
        // setActive requests are ignored.
        enableRenderer.addActiveToElement(name, new Activable() {
           public boolean isActive() {
               return formatComponent.isActive() && defaultComponent.isActive(); 
           }
            
            public void setActive(Boolean active) {
                return; 
            }
        });
        
    }

}
