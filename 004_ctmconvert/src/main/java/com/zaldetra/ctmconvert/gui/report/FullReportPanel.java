/*
 * Builds three trees from the two CSV tables once, in the constructor, and turns each into a Swing
 * view of a tree beside a table lazily in getView. Selecting a tree node fills the table through
 * showTopPanel. That method hands a TopPanelModel either the job leaf's parent and name or the
 * node itself, together with this object, so the model can use the public query methods below.
 * viewMode records the tab last chosen and decides what export2File writes.
 */
package com.zaldetra.ctmconvert.gui.report;

import com.csvreader.CsvWriter;
import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.draftwriter.JobMessage;
import com.zaldetra.ctmconvert.messages.ActionMessage;
import com.zaldetra.ctmconvert.messages.ActionTable;
import com.zaldetra.ctmconvert.messages.FullReportTable;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The full conversion report over the engine's results table (Results.csv) and action table
 * (Actions.csv), in three views: by result (message type, message id, job), by job (job) and by
 * action (entity type, entity name, job). Each view is a tree with, beside it, the top-panel table
 * of the selected node's children and their counts.
 */
public class FullReportPanel {

	public static final int VIEW_MODE_BY_RESULT = 0;
	public static final int VIEW_MODE_BY_JOB = 1;
	public static final int VIEW_MODE_BY_ACTION = 2;

	public static final String COL_HEADING_SEQ = "#";
	public static final String COL_HEADING_MSGTYPE = "Message Type";
	public static final String COL_HEADING_MSGID = "Message ID";
	public static final String COL_HEADING_MSGTXT = "Message Text";
	public static final String COL_HEADING_DESC = "Description";
	public static final String COL_HEADING_JOBID = "Job";
	public static final String COL_HEADING_ENTTYPE = "Entity Type";
	public static final String COL_HEADING_ENTNAME = "Entity Name";
	public static final String COL_HEADING_QTY = "Quantity";
	public static final String COL_HEADING_COUNT = "Count";
	public static final String COL_HEADING_AFFECT_JOBS = "Affected Jobs";
	public static final String COL_HEADING_MAX_QTY = "Max Quantity";
	public static final String COL_HEADING_TOTAL_QTY = "Total Quantity";
	public static final String ROW_HEADING_TOTAL = "Total";

	private static final String[] ROOT_NAMES = { "Messages", "Jobs", "Actions" };

	private final FullReportTable fullReportTable;
	private final ActionTable actionTable;
	/**
	 * Both arrays are indexed by the VIEW_MODE constants: roots are filled in the constructor, and
	 * views stay null until getView builds them.
	 */
	private final DefaultMutableTreeNode[] roots = new DefaultMutableTreeNode[3];
	private final BaseComponent[] views = new BaseComponent[3];
	private int viewMode = VIEW_MODE_BY_RESULT;

	/**
	 * Loads both tables and builds the three trees; the views are built on first use.
	 */
	public FullReportPanel(String resultsCsvPath, String actionsCsvPath) {
		// FullReportTable is reached through destroy() and instance(); destroy() runs first, so
		// instance is then asked with this report's Results path.
		FullReportTable.destroy();
		fullReportTable = FullReportTable.instance(resultsCsvPath);
		actionTable = new ActionTable(actionsCsvPath);
		roots[VIEW_MODE_BY_RESULT] = buildResultTree();
		roots[VIEW_MODE_BY_JOB] = buildJobTree();
		roots[VIEW_MODE_BY_ACTION] = buildActionTree();
	}

	/**
	 * Message type (Error, Warning, Information), message id, job.
	 */
	private DefaultMutableTreeNode buildResultTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT_NAMES[VIEW_MODE_BY_RESULT]);
		JobMessage typeNames = new JobMessage("");
		// Types are walked from index 2 down to 0, so the type-2 branch comes first, and a type
		// with no messages gets no branch.
		for (int type = 2; type >= 0; type--) {
			// The TreeMap orders message ids as text. Each id keeps a job only once, in the order
			// its first message was met, so three messages of id X on job J1 give one J1 leaf.
			Map<String, List<String>> jobsByMsgId = new TreeMap<>();
			for (JobMessage message : fullReportTable.getMessages().values()) {
				if (message.getMessageTypeIndex() == type) {
					List<String> jobs = jobsByMsgId.computeIfAbsent(message.getMessageID(), k -> new ArrayList<>());
					if (!jobs.contains(message.getMessageJobId())) {
						jobs.add(message.getMessageJobId());
					}
				}
			}
			if (!jobsByMsgId.isEmpty()) {
				root.add(branch(typeNames.getMessageTypeDesc(type), jobsByMsgId));
			}
		}
		return root;
	}

	private DefaultMutableTreeNode buildJobTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT_NAMES[VIEW_MODE_BY_JOB]);
		// Jobs appear in the order getMessagesByJobId yields them, since getMessagesByJob keeps
		// insertion order.
		for (String job : getMessagesByJob().keySet()) {
			root.add(new DefaultMutableTreeNode(job));
		}
		return root;
	}

	/**
	 * Entity type, entity name, job; a type without actions shows only when ActionMessage says so.
	 * An action with no job adds no job leaf.
	 */
	private DefaultMutableTreeNode buildActionTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT_NAMES[VIEW_MODE_BY_ACTION]);
		ActionMessage types = new ActionMessage();
		// There is one candidate branch per entry of ActionTypeArray, in array order, and entity
		// types match case-insensitively.
		for (int type = 0; type < ActionMessage.ActionTypeArray.length; type++) {
			Map<String, List<String>> jobsByEntity = new TreeMap<>();
			for (ActionMessage action : actionTable.getMessages().values()) {
				if (ActionMessage.ActionTypeArray[type].equalsIgnoreCase(action.getActionEntityType())) {
					List<String> jobs = jobsByEntity.computeIfAbsent(action.getActionEntityName(), k -> new ArrayList<>());
					String job = action.getActionJobId();
					// A null or empty job id has still created the entity node through
					// computeIfAbsent, so such an entity shows as a leaf under its type.
					if (job != null && !job.isEmpty() && !jobs.contains(job)) {
						jobs.add(job);
					}
				}
			}
			if (!jobsByEntity.isEmpty() || types.actionEntityShowWhenEmpty(type)) {
				root.add(branch(types.getActionEntityTypeDesc(type), jobsByEntity));
			}
		}
		return root;
	}

	/**
	 * Makes one node with a child per map key and, under each child, a leaf per listed string,
	 * keeping the order of the map and of the lists.
	 */
	private static DefaultMutableTreeNode branch(String name, Map<String, List<String>> leavesByChild) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
		leavesByChild.forEach((child, leaves) -> {
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
			leaves.forEach(leaf -> childNode.add(new DefaultMutableTreeNode(leaf)));
			node.add(childNode);
		});
		return node;
	}

	/**
	 * Regroups the messages by job id afresh on every call, with no caching; a job's messages keep
	 * the order of getMessagesByJobId.
	 */
	private Map<String, List<JobMessage>> getMessagesByJob() {
		Map<String, List<JobMessage>> byJob = new LinkedHashMap<>();
		for (JobMessage message : fullReportTable.getMessagesByJobId().values()) {
			byJob.computeIfAbsent(message.getMessageJobId(), k -> new ArrayList<>()).add(message);
		}
		return byJob;
	}

	DefaultMutableTreeNode getRoot(int view_mode) {
		return roots[view_mode];
	}

	/**
	 * The view's tree beside the top-panel table of the selected node.
	 */
	public BaseComponent getView(int view_mode) {
		// Each view is built once per view mode, and later calls return the same component.
		if (views[view_mode] == null) {
			JTree tree = new JTree(new DefaultTreeModel(roots[view_mode]));
			tree.setCellRenderer(new CustomRenderer(view_mode));
			JTable table = new JTable();
			// The listener is added before row 0 is selected below, so the root's table is filled
			// as soon as the view is built. A cleared selection gives a null node and leaves the
			// table as it was.
			tree.addTreeSelectionListener(e -> {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (node != null) {
					showTopPanel(table, view_mode, node);
				}
			});
			JPanel panel = new JPanel(new BorderLayout());
			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table));
			split.setDividerLocation(260);
			panel.add(split, BorderLayout.CENTER);
			tree.setSelectionRow(0);
			views[view_mode] = new BaseComponentWrapper(panel);
		}
		return views[view_mode];
	}

	/**
	 * A job leaf lists the job's own messages or actions, with its parent's row selected; any other
	 * node lists its children with their counts and a total row.
	 */
	private void showTopPanel(JTable table, int view_mode, DefaultMutableTreeNode node) {
		TopPanelModel model;
		// Only a leaf at that view's leafLevel is treated as a job; a leaf at any other level
		// still gets the children-and-counts model.
		boolean jobLeaf = node.isLeaf() && node.getLevel() == CustomRenderer.leafLevel[view_mode];
		if (jobLeaf) {
			// A job leaf without a parent passes an empty parent name.
			String parent = node.getParent() == null ? "" : node.getParent().toString();
			model = new TopPanelModel(view_mode, parent, node.toString(), this);
		} else {
			model = new TopPanelModel(view_mode, node, this);
		}
		table.setModel(model);
		// The renderer gets true only for the children-and-counts table and false for a job's own
		// rows.
		table.setDefaultRenderer(Object.class, new topPanelTableCellRenderer(!jobLeaf));
		// Selecting a row needs at least one row, because setRowSelectionInterval rejects an index
		// outside an empty model.
		if (jobLeaf && model.getRowCount() > 0) {
			table.setRowSelectionInterval(model.getSelectedRow(), model.getSelectedRow());
		}
	}

	public void setViewMode(int view_mode) {
		viewMode = view_mode;
	}

	public int getViewMode() {
		return viewMode;
	}

	/**
	 * Rows of one job: message id and text (result and job views), or entity type, entity name and
	 * quantity (action view).
	 */
	public String[][] getJobIdMessageList(String node_id, Integer view_mode) {
		List<String[]> rows = new ArrayList<>();
		// In the action view node_id is matched against each action's job id. The other views look
		// it up in the job grouping, where an unknown job gives no rows.
		if (view_mode == VIEW_MODE_BY_ACTION) {
			for (ActionMessage action : actionTable.getMessagesByJobId().values()) {
				if (node_id.equals(action.getActionJobId())) {
					rows.add(new String[] { action.getActionEntityTypeDesc(), action.getActionEntityName(), action.getActionQty() });
				}
			}
		} else {
			for (JobMessage message : getMessagesByJob().getOrDefault(node_id, new ArrayList<>())) {
				rows.add(new String[] { message.getMessageID(), message.getMessageText() });
			}
		}
		return rows.toArray(new String[0][]);
	}

	/**
	 * The number of messages of a job.
	 */
	public Integer getChildNodeCount(Integer view_mode, String jobId) {
		// The count is the size of the job's list in getMessagesByJob, and 0 for a job with no
		// messages.
		return getMessagesByJob().getOrDefault(jobId, new ArrayList<>()).size();
	}

	/**
	 * The number of messages with the given id that a job has.
	 */
	public Integer getChildNodeCount(Integer view_mode, String jobId, String msgId) {
		// Counts within one job's messages only; e.g. messages of J1 with ids A, B, A give 2 for A
		// and 0 for C.
		int count = 0;
		for (JobMessage message : getMessagesByJob().getOrDefault(jobId, new ArrayList<>())) {
			if (msgId.equals(message.getMessageID())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * {actions, max quantity, total quantity} of one entity of the given type; a missing or
	 * non-numeric quantity counts 1.
	 */
	public Integer[] getActionStats(String entityType, String entityName) {
		// With matching quantities "3", " 5 " and "x", trimming lets " 5 " parse and "x" counts 1,
		// giving count 3, max 5 and total 9; no match gives {0, 0, 0}.
		int count = 0, max = 0, total = 0;
		for (ActionMessage action : actionTable.getMessages().values()) {
			if (entityType.equalsIgnoreCase(action.getActionEntityType()) && entityName.equals(action.getActionEntityName())) {
				int qty;
				try {
					qty = Integer.parseInt(action.getActionQty().trim());
				} catch (NumberFormatException e) {
					qty = 1;
				}
				count++;
				max = Math.max(max, qty);
				total += qty;
			}
		}
		return new Integer[] { count, max, total };
	}

	/**
	 * The parameters of the first action of that type and name, or "".
	 */
	public String getActionPARAMS(String entityType, String entityName) {
		for (ActionMessage action : actionTable.getMessages().values()) {
			if (entityType.equalsIgnoreCase(action.getActionEntityType()) && entityName.equals(action.getActionEntityName())) {
				// Only the first match in getMessages order is read, even if later actions of the
				// same entity hold other parameters.
				String params = action.getActionAttr("ACTPARAMETERS");
				return params == null ? "" : params;
			}
		}
		return "";
	}

	public Map<String, ActionMessage> getActionMessages() {
		return actionTable.getMessages();
	}

	/**
	 * The top-panel model of an action entity type (ActionMessage's code, e.g. "QR"), or null when
	 * the action view has no node for it.
	 */
	public DefaultTableModel getTopPanelModel(String entityType) {
		// The code is turned into its description and compared case-insensitively with the action
		// tree's type nodes, so a type with no branch there yields null.
		String typeDesc = new ActionMessage().getActionEntityTypeDesc(entityType);
		DefaultMutableTreeNode root = roots[VIEW_MODE_BY_ACTION];
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
			if (node.toString().equalsIgnoreCase(typeDesc)) {
				return new TopPanelModel(VIEW_MODE_BY_ACTION, node, this);
			}
		}
		return null;
	}

	/**
	 * Writes the current view's rows to a CSV file the user chooses.
	 */
	public void export2File() {
		JFileChooser chooser = new JFileChooser();
		// The suggested name follows the current view, e.g. JobsReport.csv after the Job tab was
		// chosen, and a cancelled dialog writes nothing.
		chooser.setSelectedFile(new File(ROOT_NAMES[viewMode] + "Report.csv"));
		if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			export2File(chooser.getSelectedFile());
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("TITLE_CONVERSION_REPORT"),
					chooser.getSelectedFile().getAbsolutePath(), BaseMessageDialog.TYPE.SUCCESS_MESSAGE);
		} catch (IOException e) {
			// A write error is logged through ExceptionHandler and shown in a dialog, and nothing
			// is rethrown to the caller.
			ExceptionHandler.writeToExceptionFile(e);
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("TITLE_CONVERSION_REPORT"), e.getMessage(),
					BaseMessageDialog.TYPE.ERROR_MESSAGE);
		}
	}

	void export2File(File file) throws IOException {
		// The file is written as UTF-8 and overwritten if it exists. close runs in finally, so the
		// writer is released after a failed record too.
		CsvWriter writer = new CsvWriter(new FileWriter(file, StandardCharsets.UTF_8), ',');
		try {
			// The action view writes every action in the table, including any whose type has no
			// tree branch. The job view writes messages in getMessagesByJobId order and the result
			// view in getMessages order, both with the same four columns.
			if (viewMode == VIEW_MODE_BY_ACTION) {
				writer.writeRecord(new String[] { COL_HEADING_ENTTYPE, COL_HEADING_ENTNAME, COL_HEADING_JOBID, COL_HEADING_QTY, COL_HEADING_DESC });
				for (ActionMessage action : actionTable.getMessages().values()) {
					writer.writeRecord(new String[] { action.getActionEntityTypeDesc(), action.getActionEntityName(),
							action.getActionJobId(), action.getActionQty(), action.getActionDescription() });
				}
			} else {
				writer.writeRecord(new String[] { COL_HEADING_JOBID, COL_HEADING_MSGID, COL_HEADING_MSGTYPE, COL_HEADING_MSGTXT });
				Map<String, JobMessage> messages = viewMode == VIEW_MODE_BY_JOB ? fullReportTable.getMessagesByJobId()
						: fullReportTable.getMessages();
				for (JobMessage message : messages.values()) {
					writer.writeRecord(new String[] { message.getMessageJobId(), message.getMessageID(),
							message.getMessageTypeDesc(), message.getMessageText() });
				}
			}
		} finally {
			writer.close();
		}
	}
}
