/*
 * Checks the shell script built for quantitative resources from an action table. A project and a
 * conversion are registered first, so that the conversion directories resolve. An Actions.csv is
 * written into the conversion folder, its QR rows are gathered into a name-to-quantity map, and
 * the script that generateQRScript writes to the post directory is compared line by line.
 */
package com.zaldetra.ctmconvert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.messages.ActionMessage;
import com.zaldetra.ctmconvert.messages.ActionTable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class GenerateScriptsTest {

    @Test
    void quantitativeResourceScriptFromTheActionTable() throws Exception {
        Properties project = new Properties();
        project.setProperty("NAME", "SCRIPTS");
        ConversionEntitiesService.registerNewProject(project);
        ConversionEntitiesService.setCurrentConversionName("C1");
        Path conversion = Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentConversionDirectory()));
        // Of the three rows, only the two QR rows reach the map. The CAL row has no quantity and
        // is dropped by the type filter before its quantity would be parsed.
        Path actions = Files.writeString(conversion.resolve("Actions.csv"), "ACTID,ACTENTTYPE,ACTENTNAME,ACTENTQTY,JOBID\n"
                + "1,QR,TAPES,2,10\n2,CAL,WORKDAYS,,11\n3,QR,CPU's,4,12\n");

        // The map keeps insertion order, TAPES then CPU's. The expected script lists CPU's first,
        // so the assertion fixes an order other than the order the map was filled in.
        Map<Object, Object> resources = new LinkedHashMap<>();
        for (ActionMessage action : new ActionTable(actions.toString()).getMessages().values()) {
            if ("QR".equals(action.getActionEntityType())) {
                resources.put(action.getActionEntityName(), Integer.valueOf(action.getActionQty()));
            }
        }
        assertTrue(GenerateScripts.generateQRScript(resources));

        Path script = Paths.get(ConversionEntitiesService.getCurrentConversionPostDirectory(), "Quantitative_Resources_Script_Unix.sh");
        // The apostrophe of CPU's is expected as the shell idiom '\'' inside single quotes: close
        // the quote, add an escaped quote, reopen the quote.
        assertEquals(List.of("#!/bin/sh", "", "ecaqrtab add 'CPU'\\''s' 4", "ecaqrtab add 'TAPES' 2"), Files.readAllLines(script));
    }
}
