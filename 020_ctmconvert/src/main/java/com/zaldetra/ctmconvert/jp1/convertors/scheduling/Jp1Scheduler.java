/*
 * Converts the JP1 scheduling data held in an OnMemoryStorer into Control-M scheduling on the
 * workspace entities that the resolver returns for each entity id. addSchedulingToJobs runs four
 * steps in a fixed order. First it builds and writes calendars. Then it schedules jobs and empty
 * jobnets and applies "jc" calendar rules. Next it gives a none-RBC to any job or jobnet left
 * without scheduling. Last it applies "st" start times. The calendar convertor is shared state:
 * the first step fills it, and JobScheduler and addRbcToCtmJob read from it later.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;
import com.zaldetra.ctmconvert.common.dataObject.query.HasAttributeQuery;
import com.zaldetra.ctmconvert.common.dataObject.query.KeyValueQuery;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.rbc.NoneRbc;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.Queries.EmptyJobsnetsQuery;
import com.zaldetra.ctmconvert.jp1.Queries.JobNetsQuery;
import com.zaldetra.ctmconvert.jp1.Queries.JobsQuery;
import com.zaldetra.ctmconvert.jp1.actions.StartTimeStAction;
import com.zaldetra.ctmconvert.jp1.convertors.JP1Calendar;
import com.zaldetra.ctmconvert.jp1.convertors.JP1CalendarsConvertor;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.Jobnet;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Consumer;

public class Jp1Scheduler {

	/**
	 * Filled by createCalendars, then read through getCalendarByGroupId by JobScheduler and
	 * through getRbcOfRegular by addRbcToCtmJob, so it must be populated before either of them
	 * runs.
	 */
	private final JP1CalendarsConvertor calendarsConvertor = new JP1CalendarsConvertor();

	private final OnMemoryStorer dataObject;
	private final DataObjectEntityToCtmJobResolver dataObjectEntityToCtmJobResolver;
	
	public Jp1Scheduler(OnMemoryStorer dataobject, DataObjectEntityToCtmJobResolver dataObjectEntityToCtmJobResolver){
		this.dataObject = dataobject;
		this.dataObjectEntityToCtmJobResolver = dataObjectEntityToCtmJobResolver;
	}

	//Calendar section

	private void createCalendars() {
		// Selects the group entities (attribute "ty" equal to "g"); each group's attributes are
		// passed to addCalendar.
		DataObjectQuery allGroupsQuery = db -> {
			KeyValueQuery groupsQuery = new KeyValueQuery("ty", "g");
			return groupsQuery.filter(db);
		};

		dataObject.stream().filterEntites(allGroupsQuery)
				.forEachAttributes(calendarsConvertor::addCalendar);

		dataObject.getCalendars().forEach(calendarsConvertor::addRegularCalendar);

		// Written only after both the group calendars and the storer's regular calendars have been
		// added.
		calendarsConvertor.writeCalendars();
	}

	/**
	 * Calendars must exist before jobs are scheduled, and the default step only fills entities
	 * whose scheduling list is still empty, so it must come after both conversion passes.
	 */
	public void addSchedulingToJobs() {
		createCalendars();
		convertJobsScheduling();
		createDefaultScheduling();
		handleStartTime();
	}

	private void convertJobsScheduling() {
		
		// A single JobScheduler instance handles both passes and resolves group calendars through
		// the convertor filled in createCalendars.
		Consumer<Integer> jobScheduler = new JobScheduler(dataObject, dataObjectEntityToCtmJobResolver,  calendarsConvertor::getCalendarByGroupId);
		
		// jobnets with no jobs in them: 
		dataObject.stream().filterEntites(new EmptyJobsnetsQuery())
		.forEachEntityId(jobScheduler);		
		
		// all Jobs
		dataObject.stream().filterEntites(new JobsQuery()).forEachEntityId(jobScheduler);

		// Runs for every stored entity, so any entity that carries a "jc" attribute gets a
		// calendar rule, whatever its type.
		dataObject.getEntitiesAttributes().forEach(this::convertRbc);
	}

	private void createDefaultScheduling() {
			dataObject.stream()
			.filterEntites(new JobsQuery())
			.forEachEntityId(this::addDefaultSchedulingToEquivalentCtmEntity);

		dataObject.stream()
		.filterEntites(new JobNetsQuery())
		.forEachEntityId(this::addDefaultSchedulingToEquivalentCtmEntity);

	}

	/**
	 * Entities that the resolver does not map to a workspace entity (null) are skipped, and those
	 * that already have scheduling are left as they are.
	 */
	private void addDefaultSchedulingToEquivalentCtmEntity(Integer id) {
		WorkspaceEntity job = dataObjectEntityToCtmJobResolver.getWorkspaceEntityFromDataObjectEntityId(id);

		//If there is no scheduling - Make the job not run
		if (job != null && job.getScheduling().isEmpty()){
			// The "OR" tag relationship is set together with the NoneRbc properties.
			job.addAttribute("TAG_RELATIONSHIP", "OR");
			job.addScheduling(new NoneRbc().getProperties());
		}
	}
	
	/**
	 * Takes only the first "jc" attribute and keeps the text after its last '/'. For example,
	 * "/cals/Holidays" becomes "Holidays", and a value without a slash is used unchanged.
	 */
	private void convertRbc(Integer jobId, List<Pair<String, String>> attribs) {
		
		Optional<String> retrievedCalendar = attribs.stream()
		.filter(a -> "jc".equals(a.getKey()))
		.map(Pair::getValue)
		.findFirst();
		
		retrievedCalendar.map(jcAttr -> {
			if (jcAttr.contains("/")){
				return jcAttr.substring(jcAttr.lastIndexOf('/') + 1);
			}
			return jcAttr;
		}).ifPresent(calendarName -> {
			WorkspaceEntity ctmEntity = dataObjectEntityToCtmJobResolver.getWorkspaceEntityFromDataObjectEntityId(jobId);
			if (ctmEntity != null){
				addRbcToCtmJob(ctmEntity, jobId, calendarName);
			}
			});
	}

	/**
	 * The RBC starts as a copy of the regular calendar's properties when that name is known, and
	 * LEVEL and NAME then override any copied values. The same calendar name is then applied
	 * recursively to each child entity.
	 */
	private void addRbcToCtmJob(WorkspaceEntity job, Integer jobId, String calendarName){
		Properties rbc = new Properties();
		calendarsConvertor.getRbcOfRegular(calendarName).ifPresent(rbc::putAll);
		rbc.put("LEVEL", "Y");
		rbc.put("NAME", calendarName);
		job.addScheduling(rbc);
		
		//Remove the default "Everyday" from the Rbc, keeping its ACTIVE_FROM on the job.
		job.getScheduling().stream().filter(p -> 
				p.get("NAME").equals("Everyday") 
				|| p.get("NAME").toString().startsWith("Everyday#"))
		.findFirst().ifPresent(everydayCalendar -> {
			job.getScheduling().remove(everydayCalendar);
			Object from = everydayCalendar.get("ACTIVE_FROM");
			if (from != null){
				job.addAttribute("ACTIVE_FROM", from.toString());
			}
		});
		
		dataObject.getChildrenIds(jobId).forEach(childId -> {
			WorkspaceEntity childJob = dataObjectEntityToCtmJobResolver.getWorkspaceEntityFromDataObjectEntityId(childId);
			addRbcToCtmJob(childJob, childId, calendarName);
		});
	}

	@FunctionalInterface
	public interface RulesGetter{
		List<JobnetRule> getRules(Integer jobnetId);
	}

	@FunctionalInterface
	public interface DataObjectEntityToCtmJobResolver{
		WorkspaceEntity getWorkspaceEntityFromDataObjectEntityId(Integer id);
	}

	@FunctionalInterface
	public interface GroupIdToCalendarResolver{
		Optional<JP1Calendar> getGroupCalendar(Integer groupId); 
	}


	/**
	 * The message handler looks up the Control-M entity only when a message is raised, not when
	 * the Jobnet is built.
	 */
	Jobnet getJobnet(Integer jobnetId) {
		List<Pair<String, String>> attributesPairs = dataObject.getAttributes(jobnetId);
		Attributes jobnetAttributes = new Attributes(attributesPairs);
		MessageHandler handler = (messageID, params) ->{ 
			WorkspaceEntity ctmEntity = dataObjectEntityToCtmJobResolver.getWorkspaceEntityFromDataObjectEntityId(jobnetId);
			ctmEntity.addMessage(messageID, params);
		};
		return new Jobnet(jobnetAttributes,  handler);
	}



	/**
	 * For each entity that has an "st" attribute, the "stt" value obtained through
	 * getAttributeValueFromParent is used as the base time. When there is none, an empty string is
	 * passed to StartTimeStAction.
	 */
	private void handleStartTime() {
		dataObject.stream()
	    .filterEntites(new HasAttributeQuery("st"))
	    .forEachEntityId(jobnetId -> {String baseTime = dataObject.getAttributeValueFromParent(jobnetId, "stt").orElse("");
	        	List<String> fromTime = dataObject.getAttribute("st", jobnetId);
	        	WorkspaceEntity folder = dataObjectEntityToCtmJobResolver.getWorkspaceEntityFromDataObjectEntityId(jobnetId);
	        	new StartTimeStAction().act(folder, fromTime, baseTime);
	        });
		
	}
}
