/*
 * Passes each incoming IRecord through the mapper and keeps the resulting IScriptRecord in arrival
 * order. forEachRecored later hands the records that pass a predicate to a consumer.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ScriptRecordCollector implements RecordHandler {

	private List<IScriptRecord> records;
	private Function<IRecord, IScriptRecord> mapper;

	public ScriptRecordCollector(Function<IRecord, IScriptRecord> mapper) {
		this.records = new ArrayList<>();
		this.mapper = mapper;
	}

	@Override
	public void handleRecord(IRecord record) {
		IScriptRecord iRecord = mapper.apply(record);
		// The mapper's result is stored as returned, null included.
		records.add(iRecord);
	}

	public void forEachRecored(Consumer<IScriptRecord> consumer, Predicate<IScriptRecord> filter) {
		// The filtered records are collected into a list before any consumer call, so the consumer
		// can add records through handleRecord without disturbing this iteration.
		List<IScriptRecord> filteredList = records.stream().filter(filter).collect(Collectors.toList());

		for (IScriptRecord record : filteredList) {
			consumer.accept(record);
		}
	}

	/**
	 * Returns the live list, so callers see and share later additions.
	 */
	public List<IScriptRecord> getRecords() {
		return records;
	}
}
