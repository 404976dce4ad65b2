/*
 * Shows an array of strings in a single-selection list inside a bordered panel, optionally with a
 * filter field above it. initialize copies the array into a DefaultListModel and wraps it in
 * FilteredListModel. That model listens to the filter field's document and rebuilds its table of
 * visible source indices on every edit. The JList reads rows through this model, so callers always
 * see filtered positions. Each selection change recomputes validity, which holds only while a row
 * is selected, and getSelectedValue returns the selected row as a String.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.base.table.BaseTableHeaserGradientPanel;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BaseListBox extends BaseComponent {
    private JList jList;
    private JPanel jPanel;
    /**
     * Fixed pixel height applied to every row, so the list does not measure each cell.
     */
    private int rowHeight = 20;
    private Object[] listData;
    private JScrollPane scrollPane;
    /**
     * When true, initialize adds the filter toolbar and header strip; only the two-argument
     * constructor sets it.
     */
    private boolean search;
    
    public BaseListBox(Object[] ls){
    	super();
    	listData = ls;
        initialize();
    }
    
    public BaseListBox(Object[] ls, boolean search){
    	super();
    	listData = ls;
    	this.search = search;
        initialize();
    }
    
    private void initialize(){
    	jPanel = new JPanel();
      	jPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, FlowGlobals.ConversionTableBorderColor)); 
      	jPanel.setLayout(new BorderLayout());  
      	// Stays null without search, which makes FilteredListModel pass every source row through
      	// unfiltered.
      	BaseSimpleWaterMarkTextField filterBox = null;
      	if (search){
      		JPanel toolbarPanel = new JPanel();
      		toolbarPanel.setBorder(BorderFactory.createEmptyBorder(3, 7, 3, 7));
      		toolbarPanel.setBackground(FlowGlobals.ConversionGray);
      		toolbarPanel.setLayout(new BoxLayout(toolbarPanel, BoxLayout.X_AXIS));  
      		JLabel fiterIcon = new JLabel(new ImageIcon(FlowGlobals.class.getResource("/img/icon_filter.png")));
      		toolbarPanel.add(fiterIcon);
      		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 1)));
      		filterBox = new BaseSimpleWaterMarkTextField(TextManager.instance().get("MAIN_NAVIGATION_FIND_STR"));
      		toolbarPanel.add(filterBox.getComponent());
      		// Wide rigid area after the field keeps a fixed gap at the right end of the toolbar.
      		toolbarPanel.add(Box.createRigidArea(new Dimension(230, 1)));
      		jPanel.add(toolbarPanel, BorderLayout.NORTH);
      		// Gradient strip between toolbar and list, 22 pixels tall, holding only a strut and
      		// glue.
      		JPanel headerPanel = new BaseTableHeaserGradientPanel();
      		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS)); 
      		headerPanel.add(Box.createRigidArea(new Dimension(5, 0)));
      		headerPanel.setPreferredSize(new Dimension(1, 22));
      		headerPanel.add(Box.createHorizontalGlue());
      		jPanel.add(headerPanel, BorderLayout.CENTER);		
        }
        // The array is copied element by element, so later changes to the caller's array do not
        // reach the list.
        DefaultListModel source = new DefaultListModel();   
  		for (int i=0; i<listData.length; i++){
  			source.addElement(listData[i]);
  		}
    	// The model is built before jList is assigned, so its first doFilter call sees jList as
    	// null and skips the selection handling.
    	FilteredListModel filteredListModel = new FilteredListModel(source, filterBox);
      	jList = new JList(filteredListModel);
        jList.setCellRenderer(new BaseListCellRenderer()); 
        jList.setFixedCellHeight(rowHeight);
        jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Recomputes validity from the selection on every change; a cleared selection, such as
        // doFilter makes, marks the box invalid.
        jList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				setValid(isValid());
				setValidityLook(isValid());
			}
      	});
        scrollPane = new JScrollPane(jList, 
  	            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
  	            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize(new Dimension(250, 160));
        // The scroll pane goes SOUTH under the optional toolbar (NORTH) and header (CENTER);
        // without search it is the panel's only child.
        jPanel.add(scrollPane, BorderLayout.SOUTH);
    }
    
    public boolean isValid(){
    	// Valid only while a row is selected; -1 means no selection.
    	return jList.getSelectedIndex() > -1;
    }
    
    public String getSelectedValue(){
    	return (String)jList.getSelectedValue();
    }
    
    /**
     * Sets both width and height of the scroll pane's preferred size, not just the height.
     */
    public void setHeight(int width, int h){
    	scrollPane.setPreferredSize(new Dimension(width, h));
    }
    
    public void addListSelectionListener(ListSelectionListener x){
    	jList.getSelectionModel().addListSelectionListener(x);
    }
    public void addMouseListener(MouseListener l){
    	jList.addMouseListener(l);
    }
    
   public void clearSelection(){
	   jList.clearSelection();
   }
   
   @Override
   public Component getComponent() {
	   return jPanel;  
   }
   
   //This ListModel wraps another ListModel and filters the elements;
   class FilteredListModel extends AbstractListModel {
		 private static final long serialVersionUID = 1L;
         private final ListModel _source;
         private final BaseSimpleWaterMarkTextField _filter;
         /**
          * Source positions of the rows that match the filter, in source order; used only when a
          * filter field exists.
          */
         private final ArrayList<Integer> _indices = new ArrayList<Integer>();
         public FilteredListModel(ListModel source, BaseSimpleWaterMarkTextField filter) {
                 if (source == null)
                 	throw new IllegalArgumentException("Source is null");
                 _source = source;
                 _filter = filter;
                 
                 if(_filter != null){
                	 final JTextField filterTextField = (JTextField)_filter.getComponent();
                	 filterTextField.getDocument().addDocumentListener(new DocumentListener() {
                         public void removeUpdate(DocumentEvent e) {
                                 doFilter();
                         }
                         public void insertUpdate(DocumentEvent e) {
                                 doFilter();
                         }
                         public void changedUpdate(DocumentEvent e) {
                                 doFilter();
                         }
                 	});  
                 }
                 // Builds the initial index table so the list shows every row before any typing.
                 doFilter();
         }
         //Called when filter text changes
         private void doFilter() {
                 // Remembers the selected value so it can be restored if it still matches after
                 // refiltering.
                 Object selected = jList != null ? jList.getSelectedValue() : null;
                 if (jList != null)
                	 jList.clearSelection();
                 _indices.clear();
                 if(_filter != null){
                	 int count = _source.getSize();
                     for (int i = 0; i < count; i++) {
                    	 Object element = _source.getElementAt(i);
                    	 String text = _filter.getText();
                         // Case-insensitive substring match, and empty text keeps every row.
                         // Example: for source Alpha, beta, Gamma and text "ph", only index 0
                         // matches, so _indices is [0] and getElementAt(0) returns Alpha.
                         if(text.isEmpty() || ((String)element).toUpperCase().contains(text.toUpperCase())) {
                                 _indices.add(i);
                         }
                     }
                     // Tells the JList that every visible row may have changed, since the matching
                     // set can shrink or grow.
                     fireContentsChanged(this, 0, getSize() - 1);
                     // If the remembered value was filtered out, JList finds no match and the
                     // selection stays cleared.
                     if (selected != null)
                    	 jList.setSelectedValue(selected, true);
                 }
         }
         public int getSize() {
        	 // Row count is the number of matches with a filter, else the source size.
        	 return _filter != null ? _indices.size() : _source.getSize();
         }
         public Object getElementAt(int index) {
        	 // Maps a visible row to its source row through _indices; without a filter the index
        	 // is used directly.
        	 return _filter != null ? _source.getElementAt(_indices.get(index)) : _source.getElementAt(index);
         }
	}//FilteredListModel
}
