/*
 * Pairs a class name with a DataObject so the pair can key cached query results in JobsQueryCache.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;

/**
 * There is no equals or hashCode override, so two keys match in a map only when they are the same
 * instance.
 */
public class DataFilterKey {
	private String className;
	private DataObject db;
	
	public DataFilterKey(String className, DataObject db) {
		setClassName(className);
		setDb(db);
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public DataObject getDb() {
		return db;
	}

	public void setDb(DataObject db) {
		this.db = db;
	}
	
	@Override
	public String toString() {
		return className + "-" + db.hashCode();
	}
}
