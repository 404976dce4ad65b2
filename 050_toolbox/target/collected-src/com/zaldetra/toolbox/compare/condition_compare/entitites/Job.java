package com.zaldetra.toolbox.compare.condition_compare.entitites;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.Pathable;

import java.util.List;

/**
 * Job entity of a draft. It adds the Pathable declaration on top of DraftEntityImp.
 */
public class Job extends DraftEntityImp implements Pathable{
	
	public Job(List<MyAttribute> attributes, DraftPath jobPath, String jobName) {
		super(attributes, jobPath, jobName);
	}
	
}
