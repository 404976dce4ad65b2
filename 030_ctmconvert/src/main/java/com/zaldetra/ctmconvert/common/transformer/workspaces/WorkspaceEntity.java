/*
 * Base state for a folder or job being converted: an id, an ordered attribute map holding the name
 * under JOBNAME, auto-edit variables and a list of scheduling Properties. Hierarchy, path, stored
 * messages and dependencies are not held here but read from the owning Workspace on each call, so
 * they reflect links made after construction. getSchedEntity turns the entity into its scheduling
 * form, choosing by type and by whether it has a parent.
 */
package com.zaldetra.ctmconvert.common.transformer.workspaces;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message.IMessage;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message.NullMessageHandler;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DummyJob;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.SmartFolder;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.SubFolder;

import dependencies.DependencyAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

public abstract class WorkspaceEntity {
    private final int id;

    /**
     * Insertion-ordered so toString and callers see attributes in the order they were added.
     */
    private final Map<String, String> attributes = new LinkedHashMap<>();

    private final Map<String, String> autoEdits = new LinkedHashMap<>();
	protected final Workspace workSpace;
	
	
	/**
	 * Receives addMessage(id, params) calls and is replaceable via setMessageHandler; the IMessage
	 * overload bypasses it by storing text in the workspace.
	 */
	private MessageHandler messageHandler = new NullMessageHandler();
	
	

	public WorkspaceEntity(Workspace workSpace,String name, int controlMEntityCounter) {
		this.workSpace = workSpace;
		// The name is just the JOBNAME attribute, so addAttribute("JOBNAME", ...) renames the
		// entity.
		attributes.put("JOBNAME", name);
		this.id = controlMEntityCounter;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ControlMEntity [name=" + getName() + "]\n");
		for (String key : attributes.keySet()) {
			b.append(key + " - " + attributes.get(key) + "\n");
		}

		if (!autoEdits.isEmpty()) {
			b.append("Variables:\n");
			for (String key : autoEdits.keySet()) {
				b.append(key + " - " + autoEdits.get(key) + "\n");
			}
		}
		return b.toString();
	}

	public SchedEntity getSchedEntity() {
		// A folder without parent becomes SmartFolder, a nested one SubFolder, and a job DummyJob;
		// any other subclass throws. The guarded Folder case must come before the unguarded one,
		// which would otherwise catch top-level folders too.
		return switch (this) {
		    case Folder folder when !hasParent() -> new SmartFolder(folder);
		    case Folder folder  -> new SubFolder(folder);
		    case Job job -> new DummyJob(job);
		    case null, default -> throw new RuntimeException("Unrecognized Control-M Entity type: " + this);
		};
	}

    public Integer getId (){
        return id;
    }

	
	public boolean hasParent() {
		return (getParent()!=null);
	}

    public String getName() {
        return this.attributes.get("JOBNAME");
    }

    public LinkedHashMap<String, String> getAutoEditsList() {
        // Returns a copy, while getAttributes and getScheduling return the live collections.
        return new LinkedHashMap<>(this.autoEdits);
    }

    public String getAutoEdit(String varName) {
        return this.autoEdits.getOrDefault(varName, "");
    }

    public void addAutoEdit(String name , String value) {
        this.autoEdits.put(name , value);
    }

    // the scheduling is propagated up to every ancestor folder
    public void addScheduling(Properties rbc) {
		// Properties compare by content, so an equal rule is stored once per entity, but the call
		// still goes up when it was already present; for a job in B in A, it ends up once on each
		// of the three.
		if (!containsRbc(rbc))
			this.rbcs.add(rbc);
        Folder parent = getParent();
		if (parent!= null) {
            parent.addScheduling(rbc);
        }
    }

    private boolean containsRbc(Properties rbc) {
        return this.rbcs.contains(rbc);
    }

    public List<Properties> getScheduling() {
        return this.rbcs;
    }
    
    public void addAttribute(String key, String value) {
        this.attributes.put(key, value);
    }
   
    public void addAttributes(Map<String,String> attrMap) {
    	attrMap.forEach(this::addAttribute);
    }
    
    public Map<String,String> getAttributes() {
        return this.attributes;
    }

    public Optional<String> getAttribute(String attributeKey) {
        return Optional.ofNullable(this.attributes.get(attributeKey));
    }

    /**
     * Declared after its uses but initialized before the constructor body, like all field
     * initializers.
     */
    private final List<Properties> rbcs = new ArrayList<>();
	
    public static final String TYPE_JOB = "Job";
	public static final String TYPE_FOLDER = "Folder";
    

	public List<DependencyAdapter> getAllDependencyList() {
		return workSpace.getAllDependenciesOf(this);
	}
	
	public abstract String type();
	
	public Folder getParent() {
		return workSpace.getParentOf(this);
	}
	
	public WorkspacePath getPath() {
		return workSpace.getParentsPathOf(this);
	}
	
	public List<String> getMessages(){
		return workSpace.getJobMesages(this);
	}
	
	public void addMessage(String messageId, String... params) {
		messageHandler.handleMessage(messageId,params);
	}
	
	public void addMessage(IMessage message) {
		workSpace.addMessage(this,message.getMessage());
	}
	
	public MessageHandler getMessageHandler() {
		return messageHandler;
	}
	
	public void setMessageHandler(MessageHandler messageHandler) {
		 this.messageHandler = messageHandler;
	}
	
}
