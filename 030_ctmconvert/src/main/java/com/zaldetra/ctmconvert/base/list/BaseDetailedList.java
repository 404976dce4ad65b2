/*
 * Extends the base list with a read-only details pane shown beside the list and with per-item
 * deletion. Hovering an enabled list item shows its details text, and leaving clears it. Deletion
 * is triggered by the item's delete action or by the Delete key on the selected item. It asks for
 * confirmation, removes the item from the data, the item list and the panel, and then calls an
 * optional external action with the item's NAME property. Settings control whether delete is
 * enabled and which detail titles each item gets.
 */
package com.zaldetra.ctmconvert.base.list;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class BaseDetailedList extends BaseList {
	
	/**
	 * Setting key; a missing value counts as "YES", and any other value turns item deletion off.
	 */
	public final static String 	DELETE_ITEM_ENABLED = "DELETE_ITEM_ENABLED";
	/**
	 * Setting key whose value must be a Map of strings to strings, passed unchecked to each
	 * BaseListItem.
	 */
	public final static String 	DETAILS_TITLES 	 	= "DETAILS_TITLES";

	
	private JPanel 		detailsContainer;
	private JTextPane 	details;
	private Action 		deleteAction;

	
	public BaseDetailedList(List<Properties> data) {
		this.data = data;
	}

	public BaseDetailedList(List<Properties> data, BaseFieldValidator validator) {
		super(data, validator);
	}

	public BaseDetailedList(List<Properties> data, Properties settings, BaseFieldValidator validator) {
		super(data, settings, validator);
	}
	
	/**
	 * Builds the non-editable details pane inside a padded container, then setDetailsEnabled(true)
	 * places it beside the list.
	 */
	protected void initialize(){
		super.initialize();
		details = new JTextPane();
		details.setEditable(false);
		details.setBackground(FlowGlobals.fieldDefaultBackground);
		
		MutableAttributeSet set = new SimpleAttributeSet();
		// A spacing of 0.4 adds extra space between paragraphs of the details text.
		StyleConstants.setLineSpacing(set, 0.4f);
		details.setParagraphAttributes(set, false);

		detailsContainer = new JPanel();
		detailsContainer.setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 2));
		detailsContainer.setLayout(new BorderLayout());
		detailsContainer.add(details);

		setDetailsEnabled(true);
	}
	@Override
	protected void addItem(String groupBy, BaseItem item) {
		super.addItem(groupBy, item);
		if(item instanceof BaseListItem){

			final BaseListItem currItem = (BaseListItem)item;

			setDeleteAction(currItem);
			((BaseListItem)item).setDeleteEnabled(settings.getProperty(DELETE_ITEM_ENABLED, "YES").equals("YES"));

			mainContainer.addKeyListener(new KeyAdapter(){
				@Override
				public void keyPressed(KeyEvent e) {
					if (enabled && !e.isConsumed() && e.getKeyCode() == KeyEvent.VK_DELETE
							&& selected != null && selected.equals(currItem)) {
						// The event's command string is the item's NAME property, the same value
						// passed to the external delete action.
						performDeleteAction(new ActionEvent(e.getSource(), e.getID(), currItem.getData().getProperty("NAME")), currItem);
						e.consume();
					}
				}
			});
		}
	}

	@Override
	protected BaseItem createItem(Properties prop){
		return new BaseListItem(prop, (Map<String, String>)settings.get(DETAILS_TITLES));
	}

	/**
	 * True switches mainContainer to a two-column grid and adds the details pane after what it
	 * already holds; false clears it and shows only the list's scroll pane; validate and repaint
	 * apply the new layout.
	 */
	public void setDetailsEnabled(boolean detailsEnabled) {
		if (detailsEnabled){
			mainContainer.setLayout(new GridLayout(0, 2));
			mainContainer.add(detailsContainer);
		}else{
			mainContainer.removeAll();
			mainContainer.setLayout(new BorderLayout());
			mainContainer.add(listScrollPane.getComponent());
		}
		mainContainer.validate();
		mainContainer.repaint();
	}
	
	/**
	 * Adds hover handling on top of the base listener: entering a BaseListItem shows its details,
	 * leaving clears them, and both are ignored while the list is disabled.
	 */
	protected void setMouseListner(final BaseItem item){
		super.setMouseListner(item);
		item.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseExited(MouseEvent e){
				if (enabled && item instanceof BaseListItem){
					BaseDetailedList.this.details.setText("");
				}
			}
			@Override
			public void mouseEntered(MouseEvent e)
			{
				if (enabled && item instanceof BaseListItem){
					BaseDetailedList.this.details.setText(((BaseListItem)item).getDetails());
				}
			}
		});
	}
	
	/**
	 * External callback run after each confirmed delete; null means nothing extra runs.
	 */
	public void setDeleteAction(Action deleteAction) {
		this.deleteAction = deleteAction;
	}

	protected void setDeleteAction(final BaseListItem item) {

		item.addDeleteAction(new AbstractAction(){
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				performDeleteAction(e, item);
			}
		});
	}
	/**
	 * Cancelling the confirmation leaves everything unchanged; on confirmation the selection is
	 * cleared first if it is this item, so selected never refers to a removed row.
	 */
	private void performDeleteAction(ActionEvent e, final BaseListItem item) {
		if (BaseMessageDialog.showConfirmDialog("Delete", "Are you sure?")){
			if(selected != null && selected.equals(item)){
				selected = null;
			}
			data.remove(item.getData());
			itemsList.remove(item);
			listContainer.remove(item.getComponent());
			mainContainer.validate();
			mainContainer.repaint();

			if (deleteAction != null){
				deleteAction.actionPerformed(new ActionEvent(e.getSource(), e.getID(), item.getData().getProperty("NAME")));
			}
		}
	}

}
