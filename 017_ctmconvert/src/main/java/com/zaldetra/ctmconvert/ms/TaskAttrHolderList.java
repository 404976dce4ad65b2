/*
 * Adds no members to AttrHolderList beyond fixing its serialization version.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.AttrHolderList;

public class TaskAttrHolderList extends AttrHolderList{

	private static final long serialVersionUID = 1L;

}
