/*
 * Supplies tree-cell icons for the report tree: job icons, message-severity icons or entity-type
 * icons, chosen by the view mode and the node's depth. All icons are loaded once per renderer from
 * classpath paths, and any missing resource gets an empty icon, so array slots are never null.
 * Each render call compares the node's level with the leaf depth for the current mode. Message or
 * entity names taken from node text are turned into array indexes, and negative lookups fall back
 * to index 0.
 */
package com.zaldetra.ctmconvert.gui.report;

import com.zaldetra.ctmconvert.base.BaseReportRenderer;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.draftwriter.JobMessage;
import com.zaldetra.ctmconvert.messages.ActionMessage;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Custom cell renderer that sets icons on report tree nodes.
 */
public class CustomRenderer extends BaseReportRenderer {
	/**
	 * Indexed directly by the view mode, so view-mode values must lie from 0 to 2; each entry is
	 * the tree depth at which job leaves sit in that mode.
	 */
	public static final Integer[] leafLevel = {3, 1, 3};

	private static final long serialVersionUID = 1L;
	private Integer viewMode;
	/**
	 * Static, so the value passed to the three-argument constructor is seen by every renderer
	 * instance.
	 */
	static String msgType = "";
	
	ImageIcon rootIcon = null;
	// job Icons for different results
	private String[] jobIconArray = {
		    "/img/icon_job.png",
		    "/img/icon_job_warn.png",
		    "/img/icon_job_error.png"
		};
	ImageIcon[] jobIcon = new ImageIcon[jobIconArray.length];

	// message type Icons
	private String[] msgTypeIconArray = {
		    FlowGlobals.STATUS_ICON_INFORMATION_URL,
			FlowGlobals.STATUS_ICON_WARNING_URL,
			FlowGlobals.STATUS_ICON_CRITICAL_URL
		};
	ImageIcon[] msgTypeIcon = new ImageIcon[msgTypeIconArray.length];
	ImageIcon[] entityTypeIcon = new ImageIcon[ActionMessage.entityIconArray.length];

	/**
	 * A single loop loads both message-type and job icons by the same index, which relies on the
	 * two path arrays having equal length (three each).
	 */
	private void init_Icons() {
		Integer index = 0;

		URL imgURL = null;

		URL rootURL = this.getClass().getResource(FlowGlobals.BMC_ICON_PATH);
		if (rootURL != null) {
			rootIcon = new ImageIcon(rootURL);
		} else {
			rootIcon = new ImageIcon();
		}
		
		for (index = 0; index < msgTypeIconArray.length; index++) {
			imgURL = null;
			imgURL = this.getClass().getResource(msgTypeIconArray[index]);
			if (imgURL != null) {
				msgTypeIcon[index] = new ImageIcon(imgURL);
			} else {
				msgTypeIcon[index] = new ImageIcon();
			}
			imgURL = null;
			imgURL = this.getClass().getResource(jobIconArray[index]);
			if (imgURL != null) {
				jobIcon[index] = new ImageIcon(imgURL);
			} else {
				jobIcon[index] = new ImageIcon();
			}

		}

		for (index = 0; index < entityTypeIcon.length; index++) {
			imgURL = null;
			imgURL = this.getClass().getResource(ActionMessage.entityIconArray[index]);
			if (imgURL != null) {
				entityTypeIcon[index] = new ImageIcon(imgURL);
			} else {
				entityTypeIcon[index] = new ImageIcon();
			}
		}

	}

	public CustomRenderer() {
		this.viewMode = FullReportPanel.VIEW_MODE_BY_RESULT;
		init_Icons();
	}

	/**
	 * The default mode is set only to be overwritten once the icons are loaded.
	 */
	public CustomRenderer(Integer view_mode) {
		this.viewMode = FullReportPanel.VIEW_MODE_BY_RESULT;
		init_Icons();
		this.viewMode = view_mode;
	}

	public CustomRenderer(Integer view_mode, String msg_type) {
		init_Icons();
		viewMode = view_mode;
		msgType = msg_type;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		String msgid = null;
		String entityName = null;
		Integer msgtype = 0;
		Integer entityType = 0;
		JobMessage jobMsg = null;

		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Every node, including the root, gets a tooltip from its user object's text.
		setToolTipText(((DefaultMutableTreeNode) value).getUserObject().toString());
		if (leaf && ((DefaultMutableTreeNode) value).getLevel() == leafLevel[viewMode]) {
			if ((viewMode == FullReportPanel.VIEW_MODE_BY_ACTION)) {
				setIcon(jobIcon[0]);
			} else {
				if ((viewMode == FullReportPanel.VIEW_MODE_BY_RESULT)) {
					// In the by-result view a job leaf sits under its message node, so the
					// parent's text is the message id whose type picks the normal, warning or
					// error job icon.
					msgid = ((DefaultMutableTreeNode) value).getParent().toString();
					jobMsg = new JobMessage(msgid);
					msgtype = jobMsg.getMessageTypeIndex(msgid);
					if (msgtype < 0) {
						msgtype = 0;
					}

					setIcon(jobIcon[msgtype]);
				}
				if ((viewMode == FullReportPanel.VIEW_MODE_BY_JOB)) {
					setIcon(jobIcon[0]);
				}
			}
		} else if (!((DefaultMutableTreeNode) value).isRoot()) {
			if ((viewMode == FullReportPanel.VIEW_MODE_BY_ACTION)) {
				entityName = ((DefaultMutableTreeNode) value).getUserObject().toString();
				// A node one level above the leaf depth names its entity through its parent. With
				// a leaf depth of 3, a level-2 node uses its level-1 parent's text.
				if (((DefaultMutableTreeNode) value).getLevel() == leafLevel[viewMode] - 1) {
					entityName = ((DefaultMutableTreeNode) value).getParent().toString();
				}
				ActionMessage actMsg = new ActionMessage();
				entityType = actMsg.getActionEntityTypeIndex(actMsg.getActionEntityType(entityName));
				if (entityType < 0) {
					entityType = 0;
				}
				setIcon(entityTypeIcon[entityType]);
			} else {
				// Non-leaf nodes in the by-job view fall through both branches and keep whatever
				// icon the base renderer set.
				if ((viewMode == FullReportPanel.VIEW_MODE_BY_RESULT)) {
					msgid = ((DefaultMutableTreeNode) value).getUserObject().toString();
					jobMsg = new JobMessage(msgid);
					msgtype = jobMsg.getMessageTypeIndex(msgid);
					if (msgtype < 0) {
						msgtype = 0;
					}
					setIcon(msgTypeIcon[msgtype]);
				}
			}
		} else if (((DefaultMutableTreeNode) value).isRoot()) {
		}
		return this;
	}
}
