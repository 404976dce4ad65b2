/*
 * Answers lookups over a workflow's multi-attribute tables. The "<type>_task" table lists each
 * task's task_Object, task_OType, task_Idnr and task_Lnr. The "<type>_pre" table links tasks
 * through pre, parent_Lnr and pre_PreLnr. Every lookup scans its table in order and uses the first
 * match. A missing table or no match gives null, except in getJobByPrePreLnr, which returns an
 * empty list.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

public class UC4ObjectProcessFlow extends UC4Object {
	/**
	 * These fixed table names are used only by getJobByPrePreLnr; the other methods build their
	 * table names from the object's type.
	 */
	private static final String PROCESS_FLOW_TASK = "WorkFlow_task";
	private static final String PRE_PRE_LNR = "pre_PreLnr";
	private static final String PROCESS_FLOW_PRE = "WorkFlow_pre";
	private static final String PARENT_LNR = "parent_Lnr";
	private static final String TASK_LNR = "task_Lnr";

	public UC4ObjectProcessFlow(IAttrHolder objectAttr, UC4_TYPES type) {
		super(objectAttr, type);
	}

	/**
	 * For TASK_JOB objects, casts to UC4ObjectDummyTask and returns its stored original type
	 * instead of the tag name. The result is then compared with task_OType.
	 */
	private String getOriginalObjetType( UC4Object obj ) {
		String objectType = obj.getType().getTagName();
		if (obj.getType().equals(UC4_TYPES.TASK_JOB)){
			UC4ObjectDummyTask startEnd = (UC4ObjectDummyTask) obj;
			objectType = startEnd.getOriginalType();
		}
		
		return objectType;
	}

	/**
	 * Matches task_Object against the object's name and task_OType against its resolved type, both
	 * case-sensitive, and returns that record's task_Idnr. Records lacking either field are
	 * skipped.
	 */
	public String getTaskIdnr(UC4Object obj) {
		// Get the Idnr of an Object from the WorkFlow_Task record

		String multiAttrName = this.getType().toString() + "_task";

		AttrHolderList taskAttr = getMultiAttributes( multiAttrName );

		if( taskAttr == null ) {
			return null;
		}
		
		String objName = obj.getName();
		String objType = getOriginalObjetType(obj);
		// A "<START>" object never receives an Idnr; the check ignores case and runs before any
		// scan. getTaskLnr has no such check.
		if( objType.equalsIgnoreCase("<START>")) {
			return null;
		}
		
		for( IAttrHolder taskRec : taskAttr ) {
			String task_Object = taskRec.getAttr("task_Object");

			if( task_Object == null ) {
				continue;
			}

			String task_OType = taskRec.getAttr("task_OType");

			if( task_OType == null ) {
				continue;
			}

			if( task_Object.equals(objName) && (task_OType.equals(objType.toString()))) {
				String task_Idnr = taskRec.getAttr("task_Idnr");
				return task_Idnr;
			}
		}

		return null;
	}

	/**
	 * Uses the same name-and-type match as getTaskIdnr but returns task_Lnr. Because "<START>" is
	 * not excluded here, it can still resolve to an Lnr.
	 */
	public String getTaskLnr(UC4Object obj) {
		// Get the Lnr of an Object from the WorkFlow_Task record

		String multiAttrName = this.getType().toString() + "_task";
		AttrHolderList taskAttr = getMultiAttributes( multiAttrName );
		if( taskAttr == null ) {
			return null;
		}
		
		String objName = obj.getName();
		String objType = getOriginalObjetType(obj);
		for( IAttrHolder taskRec : taskAttr ) {
			String task_Object = taskRec.getAttr( "task_Object" );
			if( task_Object == null ) {
				continue;
			}

			String task_OType = taskRec.getAttr( "task_OType" );

			if( task_OType == null ) {
				continue;
			}

			if( task_Object.equals(objName) && (task_OType.equals(objType.toString())) ) {
				String task_Lnr = taskRec.getAttr( "task_Lnr" );
				return task_Lnr;
			}
		}

		return null;
	}

	/**
	 * Lnr values are compared as strings, so "3" and "03" do not match.
	 */
	public String getTaskObjectByLnr(String aLnr) {

		String multiAttrName = this.getType().toString() + "_task";
		AttrHolderList taskAttr = getMultiAttributes( multiAttrName );
		if( taskAttr == null ) {
			return null;
		}
		
		for( IAttrHolder taskRec : taskAttr ) {
			String task_Lnr = taskRec.getAttr(TASK_LNR);
			if( task_Lnr == null ) {
				continue;
			}

			if( task_Lnr.equals(aLnr) ) {
				String task_Object = taskRec.getAttr("task_Object");
				return task_Object;
			}
		}

		return null;
	}

	/**
	 * Returns the whole task record with that task_Lnr, not a record from the _pre table.
	 */
	public IAttrHolder getPreRecByLnr(String aLnr) {

		String multiAttrName = this.getType().toString() + "_task";
		AttrHolderList taskAttr = getMultiAttributes( multiAttrName );
		if( taskAttr == null ) {
			return null;
		}
		
		for( IAttrHolder taskRec : taskAttr ) {
			String task_Lnr = taskRec.getAttr(TASK_LNR);
			if( task_Lnr == null ) {
				continue;
			}

			if( task_Lnr.equals(aLnr) ) {
				return taskRec;
			}
		}

		return null;
	}
	
	/**
	 * Same Lnr scan as getTaskObjectByLnr, but returns task_OType.
	 */
	public String getTaskObjectTypeByLnr(String aLnr) {

		String multiAttrName = this.getType().toString() + "_task";
		AttrHolderList taskAttr = getMultiAttributes( multiAttrName );
		if( taskAttr == null ) {
			return null;
		}
		
		for( IAttrHolder taskRec : taskAttr ) {
			String task_Lnr = taskRec.getAttr(TASK_LNR);
			if( task_Lnr == null ) {
				continue;
			}

			if( task_Lnr.equals(aLnr) ) {
				String task_Object_type = taskRec.getAttr("task_OType");
				return task_Object_type;
			}
		}

		return null;
	}

	/**
	 * When several tasks share an Idnr, only the first one's task_Object is returned.
	 * getPreRecByIdnrAndLnr adds the Lnr to tell such tasks apart.
	 */
	public String getTaskObjectByIdnr(String aIdnr) {

		String multiAttrName = this.getType().toString() + "_task";
		AttrHolderList taskAttr = getMultiAttributes( multiAttrName );
		if( taskAttr == null ) {
			return null;
		}
		
		for( IAttrHolder taskRec : taskAttr ) {
			String task_Idnr = taskRec.getAttr("task_Idnr");
			if( task_Idnr == null ) {
				continue;
			}

			if( task_Idnr.equals(aIdnr) ) {
				String task_Object = taskRec.getAttr("task_Object");
				return task_Object;
			}
		}

		return null;
	}
	
	/**
	 * A record matches only when both its task_Idnr and its task_Lnr equal the arguments.
	 */
	public IAttrHolder getPreRecByIdnrAndLnr(String aIdnr, String aLnr) {

		String multiAttrName = this.getType().toString() + "_task";
		AttrHolderList taskAttr = getMultiAttributes( multiAttrName );
		if( taskAttr == null ) {
			return null;
		}
		
		for( IAttrHolder taskRec : taskAttr ) {
			String task_Idnr = taskRec.getAttr("task_Idnr");
			String task_Lnr = taskRec.getAttr(TASK_LNR);
			if( task_Idnr == null ) {
				continue;
			}
			
			if( task_Idnr.equals(aIdnr) && task_Lnr.equals(aLnr) ) {
				return taskRec;
			}
		}

		return null;
	}

	/**
	 * Collects every _pre record whose pre equals aJobId and whose parent_Lnr equals aJobLnr.
	 * Returns null rather than an empty list when none match.
	 */
	public AttrHolderList getJobPredAttributesByJob(String aJobId, String aJobLnr) {
		// Return a list of IAttrHolder including all WorkFlow_pre record which
		// corresponds to job id

		String multiAttrName = this.getType().toString() + "_pre";
		AttrHolderList ret = new AttrHolderList();
		AttrHolderList preAttr = getMultiAttributes( multiAttrName );
		if( preAttr == null ) {
			return null;
		}
		
		for( IAttrHolder preRec : preAttr ) {
			String pre = preRec.getAttr("pre");
			String lnr = preRec.getAttr(PARENT_LNR);
			if( pre.equals(aJobId) && lnr.equals(aJobLnr) ) {
				ret.add(preRec);
			}
		}

		if ( ret.isEmpty() ) {
			return null;
		} else {
			return ret;
		}
	}
	
	/**
	 * Collects the _pre records whose pre_PreLnr equals aPreLnr; returns null when there are none.
	 */
	public AttrHolderList getJobPredAttributesByPreLnr(String aPreLnr) {
		
		String multiAttrName = this.getType().toString() + "_pre";
		AttrHolderList ret = new AttrHolderList();
		AttrHolderList preAttr = getMultiAttributes( multiAttrName );
		if( preAttr == null ) {
			return null;
		}
		
		for( IAttrHolder preRec : preAttr ) {
			String pre_PreLnr = preRec.getAttr(PRE_PRE_LNR);
			if( pre_PreLnr.equals(aPreLnr) ) { //check the prelnr of the object
				ret.add(preRec); //save the row (lnr, prelnr...etc)
			}
		}

		if ( ret.isEmpty() ) {
			return null;
		} else {
			return ret;
		}
	}

	/**
	 * Joins the two tables. Each pre row whose pre_PreLnr equals the argument supplies its
	 * parent_Lnr, which selects the task rows with that task_Lnr. Example: with argument "5", the
	 * pre row (pre_PreLnr 5, parent_Lnr 7) adds the task with task_Lnr "7". A task can be added
	 * twice if two pre rows point to it.
	 */
	public AttrHolderList getJobByPrePreLnr(String aPrePreLnr) {
		AttrHolderList ret = new AttrHolderList();
		AttrHolderList processFlow_pre = getMultiAttributes(PROCESS_FLOW_PRE);
		if( processFlow_pre == null ) {
			return ret;
		}
		String preLnrOfXtrnl = aPrePreLnr;
		AttrHolderList processFlow_task;
		for( IAttrHolder taskPre : processFlow_pre ) { 
			String preLnr = taskPre.getAttr(PRE_PRE_LNR);
			if( preLnr.equals(preLnrOfXtrnl) ) {
				// The task table is fetched again for each matching pre row.
				processFlow_task = getMultiAttributes(PROCESS_FLOW_TASK);
				String taskPreLnr = taskPre.getAttr(PARENT_LNR);
				for (IAttrHolder iAttrHolder : processFlow_task) {
					String taskLnr = iAttrHolder.getAttr(TASK_LNR);
					if (taskLnr.equals(taskPreLnr)) {
						ret.add(iAttrHolder);
					}
				}
			}
		}			
		
		return ret;
	}
	
}
