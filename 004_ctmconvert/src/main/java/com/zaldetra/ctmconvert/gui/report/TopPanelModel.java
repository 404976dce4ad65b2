/*
 * Builds the read-only table model behind the report's top panel, with two ways to fill it. The
 * string constructor sets headings for the view mode, then copies rows from the report panel's
 * job/message list and remembers which row matches the parent id for selection. The tree-node
 * constructor picks headings from the view mode, the node level and the node description. It then
 * walks the node's children into one row each, plus a closing total row. Flags decide whether
 * message text, quantity stats, variable values or parameters are added.
 */
package com.zaldetra.ctmconvert.gui.report;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.draftwriter.JobMessage;

import java.util.Map;
import java.util.NoSuchElementException;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Headings and row cells are kept as plain string arrays that the constructors replace wholesale;
 * the overridden getters read only these arrays.
 */
class TopPanelModel extends DefaultTableModel  {
	private FullReportPanel fullReportPanelReference;
	protected String [] columnNames;
	protected String [][] TopPanelRow;
	private static final long serialVersionUID = 1L;
	/**
	 * Index found by populateTable, or -1 when no row matched; getSelectedRow turns -1 into 0.
	 */
	private Integer selectedRow = -1;
	protected static final int COLUMN_ID = 0 ;							// col position of Sequence number
	protected static final int COLUMN_MSG = 1 ;							// col position of Message Number
	protected static final int COLUMN_QTY = 2 ;							// col position of Qty number
	protected static final int COLUMN_COUNT = 3 ;						// col position of qty count

	public TopPanelModel(Integer view_mode,String parent_id,String 	   node_id ,FullReportPanel report){
		fullReportPanelReference=report;
		if (view_mode == FullReportPanel.VIEW_MODE_BY_RESULT) {
			columnNames = new String[3];		                        //By Result
			columnNames[0]=FullReportPanel.COL_HEADING_SEQ;
			columnNames[1]=FullReportPanel.COL_HEADING_MSGID;
			columnNames[2]=FullReportPanel.COL_HEADING_DESC;
		}
		if (view_mode == FullReportPanel.VIEW_MODE_BY_JOB) {
			columnNames = new String[3];		                       //By Job
			columnNames[0]=FullReportPanel.COL_HEADING_SEQ;
			columnNames[1]=FullReportPanel.COL_HEADING_MSGID;
			columnNames[2]=FullReportPanel.COL_HEADING_DESC;

		}
		if (view_mode == FullReportPanel.VIEW_MODE_BY_ACTION) {
			columnNames = new String[4];		                       //By Action
			columnNames[0]=FullReportPanel.COL_HEADING_SEQ;
			columnNames[1]=FullReportPanel.COL_HEADING_ENTTYPE;
			// The action heading joins the entity name heading, a localized text and the
			// description heading into one column title.
			columnNames[2]=FullReportPanel.COL_HEADING_ENTNAME + " " + TextManager.instance().get("CONVERSION_REPORT_COLUMN_OR_ACTION")+" "+FullReportPanel.COL_HEADING_DESC;
			columnNames[3]=FullReportPanel.COL_HEADING_QTY;
		}

		// populateTable must run after columnNames is set, because getColumnCount sizes every row
		// from it.
		selectedRow = populateTable(view_mode,parent_id,node_id);
	}

	public TopPanelModel(Integer view_mode, DefaultMutableTreeNode node, FullReportPanel report){
		fullReportPanelReference=report;
		Integer node_level=node.getLevel();

		String nodeDes=node.toString();
		// Each flag later tells populateStats which extra column to fill for every child row.
		boolean fill_message_text=false,fill_qty_stats=false,fillVariableValue=false,fillAFTData=false,fillDBData=false,fillSVData=false;

		String count_col_hdg=FullReportPanel.COL_HEADING_COUNT;
		if (view_mode == FullReportPanel.VIEW_MODE_BY_RESULT){
			columnNames = new String[4];		                       //By Result
			if (node_level == 0)  columnNames[1]=FullReportPanel.COL_HEADING_MSGTYPE;
			if (node_level == 1)  columnNames[1]=FullReportPanel.COL_HEADING_MSGID;
			if (node_level > 1)   columnNames[1]=FullReportPanel.COL_HEADING_JOBID;
			// At the two top levels, the count column holds affected jobs instead of a plain
			// count.
			if (node_level <= 1)  count_col_hdg=FullReportPanel.COL_HEADING_AFFECT_JOBS;
		}

		else if (view_mode == FullReportPanel.VIEW_MODE_BY_JOB) {
			columnNames = new String[4];		                       //By Job
			if (node_level == 0)  columnNames[1]=FullReportPanel.COL_HEADING_JOBID;
			if (node_level == 1)  columnNames[1]=FullReportPanel.COL_HEADING_MSGID;

		}
		else if (view_mode == FullReportPanel.VIEW_MODE_BY_ACTION) {
			// Only the quantity entity type gets five columns, holding the max and total quantity
			// stats in columns 3 and 4.
			if (nodeDes.equalsIgnoreCase(Globs.ACTENTTYPE_QR_DESC)) {
				columnNames = new String[5];
				columnNames[3] = FullReportPanel.COL_HEADING_MAX_QTY;
				columnNames[4] = FullReportPanel.COL_HEADING_TOTAL_QTY;
				fill_qty_stats = true;
			}
			else columnNames = new String[4];
			if (nodeDes.equalsIgnoreCase("MFT Account")) {
				columnNames[3] = "Parameters";
				fillAFTData = true;
			}
			if (nodeDes.equalsIgnoreCase("Database Connection Profile")) {
				columnNames[3] = "Parameters";
				fillDBData = true;
			}
			if (nodeDes.equalsIgnoreCase(Globs.ACTENTTYPE_GLOBAL_AUTOEDIT_DESC)) {
				columnNames[3] = "Value";
				fillVariableValue = true;
			}
			// Server settings replace the array with three columns, so the value sits in column 2
			// where the count would be; the check below keeps the count heading from overwriting
			// it.
			if (nodeDes.equalsIgnoreCase("Control-M Server Settings")) {
				columnNames = new String[3];
				columnNames[2] = "Value";
				fillSVData = true;
			}
			if (node_level == 0)    columnNames[1]=FullReportPanel.COL_HEADING_ENTTYPE;
			if (node_level == 1){   columnNames[1]=nodeDes +" "+ TextManager.instance().get("CONVERSION_REPORT_COLUMN_NAME");
									count_col_hdg=FullReportPanel.COL_HEADING_AFFECT_JOBS;
			}
			if (node_level > 1){columnNames[1]=FullReportPanel.COL_HEADING_JOBID;
			}
		}
		columnNames[0]=FullReportPanel.COL_HEADING_SEQ;
		if (!nodeDes.equalsIgnoreCase("Control-M Server Settings")) {
			columnNames[2]=count_col_hdg;
		}

		// Whenever column 1 shows message ids, column 3 becomes message text, whatever heading it
		// had.
		if (columnNames[1].toString().equals(FullReportPanel.COL_HEADING_MSGID)) {
			columnNames[3]=FullReportPanel.COL_HEADING_MSGTXT;
			fill_message_text=true;
		}

		populateStats(view_mode, node,fill_message_text,fill_qty_stats,fillVariableValue,fillAFTData,fillDBData,fillSVData);
	}


	public Integer getSelectedRow(){
		if (selectedRow < 0) return 0;
		return selectedRow;
	}

	@Override
	public int getRowCount() {
		if (TopPanelRow == null) return 0;
		return TopPanelRow.length;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return TopPanelRow[row][column];
	}



	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}
	@Override
	public boolean isCellEditable(int rowIndex, int vColIndex) {
		return false;
	}

	private Integer populateTable(Integer	view_mode,String parent_id,String node_id) {
		Integer selectedParentRow=-1;
		// Column of the result set compared with parent_id: 0 normally, 1 in action view.
		Integer selectedParentRow_CheckColumn = 0;
		if (view_mode == FullReportPanel.VIEW_MODE_BY_ACTION)
			selectedParentRow_CheckColumn = 1;

		String[][] msgResultSet = fullReportPanelReference.getJobIdMessageList(node_id,view_mode);
		// Each row gets a leading sequence column, so result-set column j-1 lands in table column
		// j; e.g. a result row {A,B} becomes {"1",A,B} in a three-column model.
		TopPanelRow = new String[msgResultSet.length][getColumnCount()];
		for (Integer i = 0; i < msgResultSet.length; i++) {
			TopPanelRow[i][COLUMN_ID] = Integer.toString(i + 1);
			for (Integer j=1;j< getColumnCount();j++){
				TopPanelRow[i][j] = msgResultSet[i][j - 1].toString();
			}
			// Only the first matching row is kept.
			if (selectedParentRow < 0) {
				if (msgResultSet[i][selectedParentRow_CheckColumn].toString().equals(parent_id.toString())) selectedParentRow = i;
			}
		}
		return selectedParentRow;
	}

	private void populateStats(Integer	view_mode,DefaultMutableTreeNode node, boolean fill_message_text, boolean fill_qty_stats, boolean fillVariableValue, boolean fillAFT_Data, boolean fillDB_Data, boolean fillSystemVariableValue){
		TreeNode childNode   = null;
		Integer  count    = 0;
		Integer  i        = 0;
		Integer  total    = 0;
		String[] messageVars = new String[JobMessage.MAX_REPORT_RESNUMVAR];
		Map<String,String> globalVariablesMap = getGlobalVariableMap();
		Map<String,String> systemVariablesMap = fillSystemVariableValue ? getSystemVariableMap() : null;
		JobMessage job_message;

		// Every message variable is shown as the literal placeholder, so message text renders
		// without real values.
		for (Integer messageVarsIndex=0;messageVarsIndex < messageVars.length;messageVarsIndex++) {
			messageVars[messageVarsIndex] = "<value>";
		}
		/*
		 * this table will have all child node plus 1 extra for total
		 */
		TopPanelRow = new String[node.getChildCount()+1][getColumnCount()];
		// getFirstChild throws NoSuchElementException for a node without children; the table then
		// holds only the total row.
		try{

			childNode=node.getFirstChild();
		}
		catch(java.util.NoSuchElementException e){
			childNode=null;
		}
		while (childNode != null) {


			// A leaf directly above the view's leaf level gets its count from the report panel, or
			// 1 in action view; any other leaf counts 0, and a branch counts its leaves. E.g.
			// branches with 3 and 2 leaves give quantities 3 and 2 and a total of 5.
			if (childNode.isLeaf()) {
				if (node.getLevel() == CustomRenderer.leafLevel[view_mode]-1){
					if (view_mode == FullReportPanel.VIEW_MODE_BY_JOB){
						count=fullReportPanelReference.getChildNodeCount(view_mode,childNode.toString());
					}
					else if (view_mode == FullReportPanel.VIEW_MODE_BY_RESULT){
						count=fullReportPanelReference.getChildNodeCount(view_mode,childNode.toString(),node.toString());
					}
					else{
						count=1;
					}
				}
				else count=0;
			}
			else{
				count=((DefaultMutableTreeNode)childNode).getLeafCount();
			}
			total+=count;
			TopPanelRow[i][COLUMN_ID] = Integer.toString(i + 1);
			TopPanelRow[i][COLUMN_MSG] = childNode.toString();

			TopPanelRow[i][COLUMN_QTY] = count.toString();

			if (fill_message_text){

				job_message = new JobMessage(childNode.toString());				    // text default
				TopPanelRow[i][COLUMN_COUNT]=job_message.getMessageText(childNode.toString(),messageVars);
			}
			if (fill_qty_stats){
				Integer[] actionStats = fullReportPanelReference.getActionStats("QR", childNode.toString());
				// Index 1 is shown as max and index 2 as total, matching the headings set for the
				// quantity type.
				TopPanelRow[i][COLUMN_COUNT]   = actionStats [1].toString();
				TopPanelRow[i][COLUMN_COUNT+1] = actionStats [2].toString();
			}
			if (fillVariableValue){
				String varValue = globalVariablesMap.get(childNode.toString());
				TopPanelRow[i][COLUMN_COUNT] = varValue != null ? varValue.trim() : "";
			}
			if (fillSystemVariableValue){
				String varValue = systemVariablesMap.get(childNode.toString());
				// For server settings, the value takes the quantity column, since that model has
				// only three columns.
				TopPanelRow[i][COLUMN_QTY] = varValue != null ? varValue.trim() : "";
			}
			if (fillAFT_Data) {
				String params = fullReportPanelReference.getActionPARAMS("AFTACC",childNode.toString());
				TopPanelRow[i][COLUMN_COUNT] = params;
			}
			if (fillDB_Data) {
				String params = fullReportPanelReference.getActionPARAMS("DATABASEACC", childNode.toString());
				TopPanelRow[i][COLUMN_COUNT] = params;
			}
			i = i +1;
			childNode=node.getChildAfter(childNode);

		}
		// The extra row, at index equal to the child count, holds the total label and the summed
		// count; for server settings the sum lands under the Value heading.
		TopPanelRow[i][COLUMN_ID] = FullReportPanel.ROW_HEADING_TOTAL;
		TopPanelRow[i][COLUMN_MSG] = "";
		TopPanelRow[i][COLUMN_QTY] = total.toString();
	}

	/**
	 * Both maps come from all action messages the report panel holds, and each call builds a new
	 * one.
	 */
	private Map<String, String> getGlobalVariableMap() {
		return new VariablesReportGenerator()
			.generateGlobalVariable(fullReportPanelReference.getActionMessages().values());
	}

	private Map<String, String> getSystemVariableMap() {
		return new VariablesReportGenerator()
		.generateSystemVariable(fullReportPanelReference.getActionMessages().values());
	}
}
