/*
 * Supplies the AppWorx source to the conversion. Top-level entities are the direct children of the
 * AppWorx hierarchy tree that pass the rule set's filter, and spawning wraps one as an AppWorxJob
 * of type SMART_TABLE. Child lookups, dependencies, conditions and tags return null or do nothing
 * here. init generates conditions before conversion, and finalize_ clears the shared node,
 * notification and convertor singletons.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.tree.TreeNode;

public class AppWorxDefs implements SourceDefinitions
{
  private RulesDataSet rules = null;

  /**
   * Filtered top-level list, built on the first getTopLevelEntities call and reused afterwards, so
   * later rule changes do not affect it.
   */
  private AttrHolderList top_level_parents;

  /**
   * General messages for the report; getGeneralMessages hands out this same list object.
   */
  private ArrayList<String> messages = new ArrayList<String>();

  /**
   * Constructor
   */
  public AppWorxDefs()
  {
    // The rule set is taken once here and used for filtering in getTopLevelEntities.
    this.rules = RuleManager.instance().getCurrentRules();
  }

  /**
   * Add actions to the report and those actions which belong to global auto actions
   * to the global auto edit action report.
   * @param messages ArrayList - The general messages.
   * @param actions ArrayList <HashMap> - A list of actions to added to the report.
   * @param jobID String - The job key to identify the job.
   */
  public static void addActionsToReporter(ArrayList<String> messages, ArrayList<HashMap<String, String>> actions, String jobID)
  {
    for (HashMap<String, String> properties : actions)
    {
      // Global-variable actions go to the global auto-edit report with an empty value; every other
      // action gets the job ID put into the passed map and is added as a normal action.
      if (properties.get("ACTENTTYPE").equals("GLOBALVAR"))
      {
        Reporter.addGlobalAutoEditAction(messages, properties.get("ACTENTNAME"), "", jobID);
      } else
      {
        properties.put("JOBID", jobID);
        Reporter.addAction(properties);
      }
    }
  }

  public AttrHolderList getTopLevelEntities()
  {
    if (top_level_parents == null)
    {
      top_level_parents = new AttrHolderList();
      Enumeration<TreeNode> enumeration = AppWorxHierarchyTree.instance()
          .getHierarchyTree().children();

      while (enumeration.hasMoreElements())
      {
        AppWorxEntity entity = (AppWorxEntity) enumeration.nextElement();
        
        //filter chains.
        HashMap<String,String> filterDetails = new HashMap<String,String>();

         // Chain module and task name take priority over the job's own values.
         if(entity.getChainDetails() != null)
         {
          filterDetails.put("Module", entity.getChainDetails().getAttr("so_module_1"));
          filterDetails.put("Task_name", entity.getChainDetails().getAttr("so_task_name"));
         }
        //filter jobs outside chains. 
        if(entity.getJobDetails() != null)
        {
          IAttrHolder jobDetails =  entity.getJobDetails();
          
          // Without chain details, both Module and Task_name take the job's so_module value.
          if (!filterDetails.containsKey("Module"))
          {
            filterDetails.put("Module",jobDetails.getAttr("so_module"));
            filterDetails.put("Task_name",jobDetails.getAttr("so_module"));
          }
          
          filterDetails.put("Application",jobDetails.getAttr("so_application"));
          filterDetails.put("Queue",jobDetails.getAttr("so_queue"));
          filterDetails.put("Command_type",jobDetails.getAttr("so_command_type"));
          filterDetails.put("Login",jobDetails.getAttr("so_login"));
        }

        if (rules.getFilterHandler().isFilter(filterDetails))
        {
          // A passing entity contributes its job details, which are null when the entity has none.
          top_level_parents.add(entity.getJobDetails());
        }
      }
    }

    return (top_level_parents);
  }

  public AttrHolderList getChildren(String parentEntityId)
  {
    return null;
  }

  public void finalize_()
  {
    // Clears the shared singletons used during conversion so that a later run starts empty.
    NodesTable.destroy();
    NotificationsTable.destroy();
    AppWorxSchedConvertor.destroy();
  }

  public void init() throws ConvertorCancelClickException
  {
	  // Conditions are generated before any job is converted; cancelling surfaces as
	  // ConvertorCancelClickException.
	  ConditionsGenerator.generateConditions();
  }

  /**
   * Scans the top-level entities for the one whose job details equal the given attributes and
   * wraps it under the rule set fetched at call time. The table argument is not used.
   */
  @Override
  public SchedEntity spawnJob(String table, IAttrHolder attributes)
  {
    AppWorxEntity entity = null;
    Enumeration<TreeNode> enumeration = AppWorxHierarchyTree.instance()
        .getHierarchyTree().children();

    while (enumeration.hasMoreElements()) {
      entity = (AppWorxEntity) enumeration.nextElement();
      if (entity.getJobDetails() != null && entity.getJobDetails().equals(attributes)) {
        break;
      }
    }

    return new AppWorxJob(SchedEntity.TYPE.SMART_TABLE, entity, RuleManager.instance()
        .getCurrentRules(), null);
  }

  public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes)
  {
    return null;
  }

  public String getIdFieldName()
  {
    // Both the entity ID and the entity name come from the so_module attribute.
    return "so_module";
  }

  public String getEntNameFieldName()
  {
    return "so_module";
  }

  public String getParentEntFieldName()
  {
    return null;
  }

  public boolean hasChildren(String entId)
  {
    return false;
  }

  public void createDependencies(String root)
  {
  }

  public void applyFilter(String root)
  {
  }

  public List<Properties> getJobInconds(SchedEntity job)
  {
    return null;
  }

  public List<Properties> getJobOutconds(SchedEntity job)
  {
    return null;
  }

  public List<Properties> getJobOnstmts(SchedEntity job)
  {
    return null;
  }

  public List<Properties> getJobControlRes(SchedEntity job)
  {
    return null;
  }

  public Set<Properties> createTags(String root)
  {
    return null;
  }

  /**
   * Because the entities are always be grouped, we return false.
   */
  public boolean isStandAloneGrouped()
  {
    return false;
  }

  /**
   * Every AppWorx entity is treated as a container.
   * 
   * @return Always true
   */
  public boolean isContainerEntity(IAttrHolder entAttr)
  {
    return true;
  }

  public ArrayList<String> getGeneralMessages()
  {
    return this.messages;
  }

}
