/*
 * Turns sub-table jobs that have mainframe children into mainframe smart folders and keeps them
 * for later lookup. handle swaps in the mainframe children and retypes the job. It tags the job
 * with the dataset and platform attributes, renames it through a unique-value generator and stores
 * it under a fresh Uc4MfAttr key. Callers then list those keys with getMFSmartFoldersAttrHolder
 * and fetch each folder with getSmartFolder. isMfAttr tells such keys apart from other attribute
 * holders.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import java.util.HashMap;
import java.util.List;

public class MFJobsHandler {

	public class MfFolderNameHandler {
		private UniqueValueGenerator generator = new UniqueValueGenerator(); 
		
		public String getFolderName(String folderName) {
			String MfFolderName = generator.getUniqueValue("JOBNAME", folderName, 8);
			return MfFolderName;
		}
	}
	
	public class Uc4MfAttr extends EmptyAttrHolder {
	
		private int id;

		public Uc4MfAttr() {
			super(new HashMap<>());
		}

		public Uc4MfAttr(int id) {
			this.id = id;
		}

		/**
		 * Mixes the inherited hash, the owning handler and the id, matching equals, so keys with
		 * different ids remain separate map entries.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = super.hashCode();
			result = prime * result + getOuterType().hashCode();
			result = prime * result + id;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (!super.equals(obj))
				return false;
			if (getClass() != obj.getClass())
				return false;
			Uc4MfAttr other = (Uc4MfAttr) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (id != other.id)
				return false;
			return true;
		}

		private MFJobsHandler getOuterType() {
			return MFJobsHandler.this;
		}
	}
	
	private HashMap<IAttrHolder, UC4Job> jobsMap = new HashMap<> ();
	private MfFolderNameHandler mfFolderNameHandler = new MfFolderNameHandler();
	
	public MFJobsHandler () {
		super();
	}
	
	public static final String CTM_DSN = "CTM_DSN";
	
	public void handle(SchedEntity schedEntity) {
		UC4Job uc4Entity = (UC4Job)schedEntity;
		// Only sub-tables with at least one mainframe child are converted; anything else is left
		// as it is. The cast throws ClassCastException for an entity that is not a UC4Job.
		if (uc4Entity.type() != SchedEntity.TYPE.SUB_TABLE) {
			return;
		}
		List<SchedEntity> mfChildren = uc4Entity.getMFChildren();
		if (mfChildren.isEmpty()) {
			return;
		}
		uc4Entity.setChildren(mfChildren);
		uc4Entity.setType(SchedEntity.TYPE.SMART_TABLE);
		uc4Entity.addAttribute("TABLE_DSN", CTM_DSN);
		uc4Entity.addAttribute("PLATFORM", "MVS");
		String folderName = uc4Entity.getOriginalJobName();
		String mfFolderName = mfFolderNameHandler.getFolderName(folderName);
		
		// INF8005 records the rename only when the generated name differs from the original job
		// name.
		if (!folderName.equals(mfFolderName)) { 
			uc4Entity.addMessage("INF8005", folderName, mfFolderName);
		}
		uc4Entity.setName(mfFolderName);
		saveMFFolder(uc4Entity);
	}
	
	private void saveMFFolder (UC4Job uc4Entity) {
		// The id is the map size before insertion, so folders get ids 0, 1, 2 in the order
		// handled, and each new key differs from every earlier one.
		Uc4MfAttr attr = new Uc4MfAttr(jobsMap.size());
		jobsMap.put(attr, uc4Entity);
	}
	
	public AttrHolderList getMFSmartFoldersAttrHolder() {
		AttrHolderList mfFolderAtttributeList = new AttrHolderList();
		mfFolderAtttributeList.addAll(jobsMap.keySet());
		return mfFolderAtttributeList;
	}
	
	public UC4Job getSmartFolder (Uc4MfAttr key) {
		return jobsMap.get(key);
	}
	
	public boolean isMfAttr(IAttrHolder attributes) {
		if (attributes instanceof Uc4MfAttr) {
			return true;
		}
		return false;
	}
}
