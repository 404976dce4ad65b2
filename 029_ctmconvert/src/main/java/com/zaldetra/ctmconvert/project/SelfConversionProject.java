/*
 * Converts the context's input documents into the context's workspace. convert fetches the
 * workspace first and builds a GenericCreator from the rules provider. It wraps each input
 * document in a DocumentWalker and joins them in one MultiElementWalker. The creator then makes a
 * convertor over that walker, convert runs it, and the method returns the workspace object it
 * fetched at the start.
 */
package com.zaldetra.ctmconvert.project;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.GenericConvertor;
import com.zaldetra.ctmconvert.GenericCreator;
import com.zaldetra.ctmconvert.rule.RulesProvider;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.xml.DocumentWalker;
import com.zaldetra.ctmconvert.xml.MultiElementWalker;
import com.zaldetra.ctmconvert.xml.XmlWalker;

import java.util.List;
import java.util.stream.Collectors;

public class SelfConversionProject {

    private final RulesProvider rulesProvider;

    public SelfConversionProject(RulesProvider rulesProvider) {
        this.rulesProvider = rulesProvider;
    }

    public Workspace convert() {
        // Workspace taken from the current context
        Workspace outputWorkspace = Context.getWorkspace().getWorkspace();

        // Creator with input rules data
        GenericCreator creator = new GenericCreator(rulesProvider);

        // MultiElementWalker with input xml data (=xml files)
        List<XmlWalker> walkers = getWalkers();
        // Joining the walkers lets a single convertor cover every input document in one run.
        XmlWalker walker = new MultiElementWalker(walkers);

        // Convertor
        GenericConvertor convertor = creator.createConvertor(walker);

        // Run conversion
        convertor.convert();

        return outputWorkspace;
    }

    /**
     * Makes one DocumentWalker per document from Context.getInputDataAsDocument(), in the order of
     * that list.
     */
    private List<XmlWalker> getWalkers() {
        return Context.getInputDataAsDocument().stream()
                .map(DocumentWalker::new)
                .collect(Collectors.toList());
    }
}
