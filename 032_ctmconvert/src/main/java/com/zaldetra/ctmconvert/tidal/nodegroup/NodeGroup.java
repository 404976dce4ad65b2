/*
 * Resolves the member nodes of one node group record taken from the node-list master table.
 * getMembers gathers the member ids from detail-table rows that point at this group. It adds the
 * ids of each child group whose parent id equals this group's id by building a child NodeGroup
 * over the same three tables and recursing. It then turns the id set into names through the node
 * master table. getMissingMembers walks the same id set and keeps only the ids that have no node
 * master record.
 */
package com.zaldetra.ctmconvert.tidal.nodegroup;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class NodeGroup {
	private IAttrHolder m_nodlstms = null;
	private RecordsHolder nodlstmstTable;
	private RecordsHolder nodlstdtTable;
	private RecordsHolder nodmstTable;
	
	public NodeGroup(IAttrHolder nodlstms_record, RecordsHolder nodlstmstTable) {
		// Creates holders for NODLSTDT.csv and NODMST.csv under the configured datasource path,
		// passing NODLSTDTL_ID and NODMST_ID as their id columns. Child groups built during
		// recursion reuse the parent's holders instead of going through this constructor.
		this(nodlstms_record, nodlstmstTable, Params.instance().getDatasourcePath() + "NODLSTDT.csv" ,
			 Params.instance().getDatasourcePath() + "NODMST.csv");
	}
	
	public NodeGroup(IAttrHolder nodlstms_record, RecordsHolder nodlstmstTable,
	                 String nodlstdtPath, String nodmstPath)  {
		this(nodlstms_record, nodlstmstTable, new RecordsHolder(nodlstdtPath, "NODLSTDTL_ID"),
			 new RecordsHolder(nodmstPath, "NODMST_ID"));
	}
	
	public NodeGroup(IAttrHolder nodlstms_record, RecordsHolder nodlstmstTable,
	                 RecordsHolder nodlstdtTable, RecordsHolder nodmstTable) {
		m_nodlstms = nodlstms_record;
		this.nodlstmstTable = nodlstmstTable;
		this.nodlstdtTable = nodlstdtTable;
		this.nodmstTable = nodmstTable;
	}

	public String name() {
		String origName = m_nodlstms.getAttr("NODLSTMST_NAME");
		// A missing name and an empty name both come back as an empty string, so callers never
		// receive null.
		if ((origName != null) && (!origName.isEmpty()))
			return origName;
		else
			return "";
	}

	public boolean isWindows() {
		// Only an OS type of exactly 1 counts as Windows; every other value gives false.
		return m_nodlstms.getAttrAsInt("NODLSTMST_OSTYPE") == 1;
	}

	public Set<String> getMembers() {
		Set<Integer> membersIds = getMembersIds();

		return convertToNames(membersIds);
	}

	private Set<Integer> getMembersIds() {
		String nodeGroupID = getNodeGroupID();
		
		// A set, so a node listed directly and again in a child group is kept once; direct ids
		// {10, 11} plus child ids {11, 12} give {10, 11, 12}.
		Set<Integer> members = new HashSet<Integer>();
		members.addAll(getDirectMembers(nodeGroupID));

		members.addAll(getNestedMembers(nodeGroupID));

		return members;
	}

	private String getNodeGroupID() {
		return m_nodlstms.getAttr("NODLSTMST_ID");
	}

	private Set<Integer> getDirectMembers(String nodeGroupID) {
		// NODLSTDTL_ID, NODLSTMST_ID, NODMST_ID, NODMST_MACHSVR, NODMST_NAME
		return nodlstdtTable.getAllRecords().stream().
		filter(nodeGroup -> nodeGroup.getAttr("NODLSTMST_ID").equals(nodeGroupID)).
		map(nodeGroup -> nodeGroup.getAttrAsInt("NODMST_ID")).
		collect(Collectors.toSet());
	}

	private Set<Integer> getNestedMembers(String nodeGroupID) {
		Set<Integer> members = new HashSet<Integer>();


		// NODLSTMST_ID, NODLSTMST_ISLEMLST, NODLSTMST_NAME, NODLSTMST_PRNTID, NODLSTMST_ORDER, NODLSTMST_OSTYPE
		this.nodlstmstTable.getAllRecords().stream().
			filter(nodeGroup -> nodeGroup.getAttr("NODLSTMST_PRNTID").equals(nodeGroupID)).
			forEach(nodeGroup -> members.addAll(new NodeGroup(nodeGroup, this.nodlstmstTable, 
															  this.nodlstdtTable, this.nodmstTable).getMembersIds()));

		return members;
	}
	
	/**
	 * Ids without a node master record are dropped here and surface through getMissingMembers
	 * instead. Names are collected into a set after FieldValidation adjusts them, so two ids whose
	 * adjusted names coincide yield one entry.
	 */
	private Set<String> convertToNames(Set<Integer> membersIds) {
		// NODMST_ID, NODMST_MACHSVR, NODMST_NAME
		return
		membersIds.stream().
		map(memberId -> this.nodmstTable.get(memberId)).
		filter(memberId -> memberId != null).									// filter-out members that do not appear in the nodmst table
		map(member -> member.getAttr("NODMST_NAME")).
		map(memberName -> FieldValidation.instance().validateAndReturnFixedValue("NODEID", memberName)).
		collect(Collectors.toSet());
	}

	public Set<Integer> getMissingMembers() {
		Set<Integer> membersIds = getMembersIds();

		return
		membersIds.stream().
		filter(memberId -> nodmstTable.get(memberId) == null).        // filter-out members id that is not in the table
		collect(Collectors.toSet());
	}
}
