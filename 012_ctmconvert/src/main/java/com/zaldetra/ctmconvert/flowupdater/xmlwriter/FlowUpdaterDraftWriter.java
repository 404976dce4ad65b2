/*
 * Writes a draft by walking the workspace once and passing each entity, with its optional parent
 * folder, to three handlers in turn. The parent handler sets the folder-path attribute, the XML
 * aggregator collects the entity, and the data accumulator handler records it. writeDraft creates
 * the aggregator, walker and parent handler afresh before the walk, and HandleEntity depends on
 * them, so HandleEntity can only run inside writeDraft. Once the walk ends, the aggregated XML is
 * written to the given writer.
 */
package com.zaldetra.ctmconvert.flowupdater.xmlwriter;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;
import com.zaldetra.ctmconvert.workspace.IWorkspaceData;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceWalker;
import com.zaldetra.ctmconvert.workspace.XmlDomAggregator;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.io.Writer;
import java.util.Optional;

public class FlowUpdaterDraftWriter implements DraftWriter {

    public BaseProgressBar progressBar;
    public Workspace workspace;
    public DataAccumulator instance;
    private WorkspaceWalker walker;
    private XmlDomAggregator xmlAggregator;
    private DataAccumulatorHandler dataAccumulatorHandler;
    private ParentAttributeHandler parentAttributeHandler;
    
    
    public FlowUpdaterDraftWriter(Workspace workspace,DataAccumulator dataAccumulator) {
        this.workspace = workspace;
        this.instance = dataAccumulator;
        // This handler is created once per writer, so its serial numbers continue across repeated
        // writeDraft calls.
        this.dataAccumulatorHandler = new DataAccumulatorHandler(dataAccumulator);
    }
    
    public void writeDraft(Writer writer) {

        IWorkspaceData workspaceData = this.workspace.getWorkspaceData();
        this.xmlAggregator = new XmlDomAggregator(workspaceData);
        this.walker = new WorkspaceWalker(this.workspace,this::HandleEntity);
        this.parentAttributeHandler = new ParentAttributeHandler();
        
        this.walker.walk();
        
        this.xmlAggregator.writeXml(writer);
    }
    
    public void HandleEntity(IWorkspaceEntity entity, Optional<Folder> parent) {
    	if(parent.isPresent()) {
        	// An entity that has a parent must be a BaseXmlEntity for this cast to succeed. The
        	// attribute is set before the aggregator call, so it is already on the entity when the
        	// aggregator receives it.
        	this.parentAttributeHandler.setParent((BaseXmlEntity) entity, parent.get());
    	}
        this.xmlAggregator.handleEntity(entity,parent);
        this.dataAccumulatorHandler.handleEntity(entity);
    }
}
