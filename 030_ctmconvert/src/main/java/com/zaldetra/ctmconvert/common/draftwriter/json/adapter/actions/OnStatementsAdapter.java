/*
 * Turns a scheduling entity's On/Do statements into If objects and stores them as numbered extra
 * properties on the job properties. When the entity has paired On/Do statements, consecutive pairs
 * are merged while the last On of a group carries an AND_OR value, so a chain of linked conditions
 * shares one combined Do list; otherwise each plain On statement is converted on its own. Each
 * group becomes either a single If with actions for DS jobs, or an IfCollection whose ifs list
 * interleaves conditions with AND/OR operators and whose actions are added as numbered extra
 * properties. A new IfFactory is created for each group.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.If;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class OnStatementsAdapter {

	/**
	 * Source of the On/Do and plain On statements, and of the job-type flags that choose the
	 * output shape.
	 */
	private final SchedEntity schedEntity;

	public OnStatementsAdapter(SchedEntity schedEntity) { this.schedEntity = schedEntity; }

	/**
	 * Combines consecutive On statements that are connected by an AND/OR relation.
	 * If the last accumulated On statement carries an AND_OR value, the next On statement
	 * and its Do statements are appended to it; otherwise a new entry is started.
	 */
	private static LinkedHashMap<List<Properties>, List<Properties>> combineConsecutiveOnDoStatementsWithAndOrRelation(
			LinkedHashMap<List<Properties>, List<Properties>> accumulator,
			Map.Entry<Properties, List<Properties>> nextOnDoStatement) {
		// Example: entries A(AND_OR=O)->[d1], B->[d2], C->[d3] fold into [A,B]->[d1,d2] and
		// [C]->[d3], because B has no AND_OR and so closes its group.
		Properties nextOnStatement = nextOnDoStatement.getKey();
		Optional<Map.Entry<List<Properties>, List<Properties>>>
				lastOnDoStatement = GlobalFunctions.getLastItemFrom(accumulator.entrySet());
		if (shouldBeCombined(lastOnDoStatement)) {
			lastOnDoStatement.ifPresent(onDoStatement -> {
				List<Properties> combinedDoStatements = Stream.concat(onDoStatement.getValue().stream(),
						nextOnDoStatement.getValue().stream())
						.collect(Collectors.toList());
				List<Properties> onStatements = onDoStatement.getKey();
				// The last group's On list is changed in place, and the merged Do list replaces
				// the old value, so Do order follows On order.
				onStatements.add(nextOnStatement);
				onDoStatement.setValue(combinedDoStatements);
			});
		} else {
			// Wrapped in an ArrayList because later merges append to this list, which the
			// immutable List.of result would reject.
			ArrayList<Properties> onStatements = new ArrayList<>(List.of(nextOnStatement));
			List<Properties> doStatements = nextOnDoStatement.getValue();
			accumulator.put(onStatements, doStatements);
		}
		return accumulator;
	}

	/**
	 * Yields the If for the statement followed by its operator, if any, so A with AND_OR O gives
	 * [ifA, "OR"]; O maps to OR, A and every other non-null value map to AND, and a missing AND_OR
	 * adds no operator.
	 */
	private Stream<Object> splitOnStatementWithAndOrOperator(IfFactory ifFactory, Properties onStatement) {
		Optional<String> optionalAndOrOperator = Optional
				.ofNullable(onStatement)
				.map(on -> on.getProperty("AND_OR"))
				.map(andOr -> {
					String s;
					switch (andOr) {
						case "O" -> s = "OR";
						case "A" -> s = "AND";
						default -> {
							s = "AND";
						}
					}
					return s;
				});

		return Stream.concat(Stream.of(ifFactory.createAnIf(onStatement)), optionalAndOrOperator.stream());
	}

	public void addEntityOnStatements(JobProperties jobProperties) {
		// Keys follow list order, so three groups become If_0, If_1 and If_2.
		List<Object> ifs = convertIfs();
		for (int i = 0; i < ifs.size(); i++) {
			jobProperties.setAdditionalProperty("If_" + i, ifs.get(i));
		}
	}

	private LinkedHashMap<List<Properties>, List<Properties>>
		combineOnStatements(LinkedHashMap<Properties, List<Properties>> onDos) {

		// A sequential fold into one LinkedHashMap keeps the original entry order, which the
		// consecutive-merge rule depends on.
		return onDos
				.entrySet()
				.stream()
				.reduce(new LinkedHashMap<>(),
						OnStatementsAdapter::combineConsecutiveOnDoStatementsWithAndOrRelation,
						(l, r) -> null);
	}

	@NotNull
	private static Boolean shouldBeCombined(Optional<Map.Entry<List<Properties>, List<Properties>>> lastOnDoStatement) {
		// True only when there is a previous group and its last On statement has any AND_OR value;
		// with an empty accumulator the first entry always starts a new group.
		return lastOnDoStatement
			.map(onDo -> {
				List<Properties> onStatements = onDo.getKey();
				return GlobalFunctions.getLastItemOf(onStatements).getProperty("AND_OR") != null;
			})
			.orElse(false);
	}

	private List<Object> convertIfs() {
		List<Object> ifStatementList;
		// Paired On/Do statements take priority; the plain On list is used only when that map is
		// null or empty.
		if (schedEntity.getOnDoStmt() != null && !schedEntity.getOnDoStmt().isEmpty()) {
			LinkedHashMap<List<Properties>, List<Properties>> combinedOnDoStatements =
					combineOnStatements(schedEntity.getOnDoStmt());
			ifStatementList =
					combinedOnDoStatements
					.entrySet()
					.stream()
					.map(onDoStatement -> {
						List<Properties> onStatements = onDoStatement.getKey();
						List<Properties> doList = onDoStatement.getValue();
						return convertToIfAction(onStatements, doList);
					})
					.collect(Collectors.toList());
		} else {
			// Each On statement becomes its own group, with the statement itself passed as the
			// single action.
			ifStatementList =
					getOnStatements()
					.stream()
					.map(on -> convertToIfAction(List.of(on),
							Collections.singletonList(on)))
					.collect(Collectors.toList());
		}
		return ifStatementList;
	}

	public Object convertToIfAction(List<Properties> onStatements, List<Properties> actionList) {
		IfFactory ifFactory = createIfFactory(schedEntity);
		// Numbers the actions 0, 1, 2 within this group; it restarts on every call.
		AtomicInteger ifsCounter = new AtomicInteger();
		// DS jobs get one If built from the first On statement only, with every action attached to
		// it.
		if (schedEntity.isDSJob()) {
			If anIf = ifFactory.createAnIf(onStatements.get(0));
			actionList.forEach(action -> ifFactory.addAction(anIf, ifsCounter.getAndIncrement(), action));
			return anIf;
		}
		IfCollection ifCollection = new IfCollection()
				.withType(getZosIfCollectionType(schedEntity))
				.withIfs(createIfs(onStatements, ifFactory));
		// Each action is stored under the key the factory returns for its index, next to the ifs
		// list.
		actionList.forEach(action -> {
			Map.Entry<String, ?> actionEntry = ifFactory.createActionEntry(ifsCounter.getAndIncrement(), action);
			ifCollection.setAdditionalProperty(actionEntry.getKey(), actionEntry.getValue());
		});
		return ifCollection;
	}

	@NotNull
	private static IfCollection.Type getZosIfCollectionType(SchedEntity entity) {
		// Jobs get the job collection type; any other entity gets the folder type.
		return entity.isJob()
			? IfCollection.Type.IF_COLLECTION_Z_OS
			: IfCollection.Type.IF_COLLECTION_Z_OS_FOLDER;
	}

	@NotNull
	private List<Object> createIfs(List<Properties> onStatements, IfFactory ifFactory) {
		return onStatements
				.stream()
				.flatMap(onStatement -> splitOnStatementWithAndOrOperator(ifFactory, onStatement))
				.collect(Collectors.toList());
	}

	public IfFactory createIfFactory(SchedEntity schedEntity) {
		return new IfFactory(schedEntity);
	}

	private List<Properties> getOnStatements() {
		// A null On list is treated as empty, so no Ifs are produced.
		return Optional
				.ofNullable(schedEntity.getOnStmt())
				.orElse(Collections.emptyList());
	}
}
