/*
 * Picks and runs a database job convertor for one job's task definition XML. `init` stores the job
 * and XML, so it must come before `convert`, which reads both. When exactly one statements element
 * with a child exists, that child's node name selects a convertor from the map, falling back to
 * the unsupported one. Otherwise a storedProcedure_D element routes to the stored procedure
 * convertor, and anything else to the unsupported one.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwsDatabaseConvertorFactory implements TwsBaseConvertor {

  private TwsJob twsJob;
  private XmlElement taskDefinitionXml;
  /**
   * Keyed by element node name; instances are built once per factory and reused by every `convert`
   * call.
   */
  private Map<String, TwsDBConvertorBase> mapDbTypeConvertor;

  public TwsDatabaseConvertorFactory() {
    mapDbTypeConvertor = new HashMap<>();
    mapDbTypeConvertor.put("jsdldatabase:storedProcedure", new TwsDBStoredProcedureConvertor());
    mapDbTypeConvertor.put("jsdldatabase:dbStatement", new TwsDBEmbeddedQueryConvertor());
    mapDbTypeConvertor.put("NotSupported", new TwsNotSupportedDbConvertor());
  }


  @Override
  public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
    this.twsJob = twsJob;
    this.taskDefinitionXml = taskDefintionXml;
  }

  @Override
  public void convert() {
    // The <jsdldatabase:statements> tag is used in Embedded Script Query or Stored Procedure Type.
    List<XmlElement> databaseStatementsElementList = taskDefinitionXml.getAllDecnedElementByName("jsdldatabase:statements");
    // Only a single statements element is dispatched by its first child element's type.
    if (databaseStatementsElementList.size() == 1) {
      List<XmlElement> databaseElementList = databaseStatementsElementList.getFirst().getAllDirectchildsElement();
      // An empty statements element falls through to the storedProcedure_D check below.
      if (!databaseElementList.isEmpty()) {

        XmlElement databaseElement = databaseElementList.getFirst();
        String elementType = databaseElement.getElement().getNodeName();
        TwsDBConvertorBase dbConvertor;
        // For example, a "jsdldatabase:dbStatement" child selects the embedded query convertor,
        // while any other name selects "NotSupported".
        if (mapDbTypeConvertor.containsKey(elementType)) {
          dbConvertor = mapDbTypeConvertor.get(elementType);
        } else {
          dbConvertor = mapDbTypeConvertor.get("NotSupported");
        }
        // The chosen convertor receives the whole task definition, not just the child element.
        dbConvertor.init(twsJob, taskDefinitionXml);
        dbConvertor.convertJob();
        // Returning here skips the fallback checks below.
        return;
      }
    }

    // The <jsdldatabase:storedProcedure_D> tag is used in Stored Procedure Type.
    if (!taskDefinitionXml.getAllDecnedElementByName("jsdldatabase:storedProcedure_D").isEmpty()) {
      mapDbTypeConvertor.get("jsdldatabase:storedProcedure").init(twsJob, taskDefinitionXml);
      mapDbTypeConvertor.get("jsdldatabase:storedProcedure").convertJob();
    } else {
      mapDbTypeConvertor.get("NotSupported").init(twsJob, taskDefinitionXml);
      mapDbTypeConvertor.get("NotSupported").convertJob();
    }

  }
}
