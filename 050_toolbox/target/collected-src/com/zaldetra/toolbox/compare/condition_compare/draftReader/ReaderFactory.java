package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;

import java.util.ArrayList;
import java.util.List;

public class ReaderFactory {

	/**
	 * Creates a fresh set of readers for each entity, all writing into it. List order is the order
	 * in which each event is offered: conditions, then ON/DO, then calendars.
	 */
	public List<DraftEntitiesReader> getReaders(DraftEntityImp draftEntity) {
		List<DraftEntitiesReader> readers = new ArrayList<DraftEntitiesReader>();

		ConditionReader.ConditionHandler conditionAdder = new ConditionAdder(draftEntity);
		OnDoReader.OnDoHandler ondoAdder = new OnDoAdder(draftEntity);

		ConditionReader conditionReader = new ConditionReader(conditionAdder);
		
		
		RbcHandler rbcAdder    = new RbcAdder(draftEntity);
		RbcReader  rbcReader   = new RbcReader(rbcAdder);
		
		OnDoReader onDoReader = new OnDoReader(ondoAdder);

		readers.add(conditionReader);
		readers.add(onDoReader);
		readers.add(rbcReader);
		
		return readers;

	}
}
