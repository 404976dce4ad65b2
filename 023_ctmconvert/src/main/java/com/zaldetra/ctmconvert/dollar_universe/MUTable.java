package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

/**
 * Loads mu.csv into a map keyed "<mu>#<node name>". A later row with the same key replaces the
 * earlier one.
 */
public class MUTable extends CsvFile
{
  private HashMap<String, DollarUniverseMUAttributes> m_MU;

  private static Integer m_headerSize = 0;

  private static HashMap<String, Integer> m_header = new HashMap<>();

  public MUTable()
  {
    m_MU = new HashMap<>();
  }

  /**
   * Loaded MU from file located in path and filename from params.
   */
  public void load()
  {
    String csvFile = Params.instance().getDatasourcePath() + "mu.csv";
    load(csvFile);
    // Header size and map are static, so the header of the most recently loaded table is shared by
    // all instances.
    m_headerSize = super.m_header2Index.size();
    m_header = super.m_header2Index;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void handleRecord(IAttrHolder muToAdd, int record_number)
  {
    String muId = buildMuId(muToAdd.getAttr("mu"), muToAdd.getAttr("node name"));
    if (m_MU != null && !muId.isEmpty())
    {
      m_MU.put(muId, new DollarUniverseMUAttributes(muToAdd));
    }
  }

  /**
   * Get the map of MU referenced by <mu name>#<node name>.
   *
   * @return map of MU
   */
  public HashMap<String, DollarUniverseMUAttributes> getMU()
  {
    return m_MU;
  }
  /**
   * "MU1" and "SRV1" give "MU1#SRV1". A null part appears as "null".
   */
  public static String buildMuId(String muName, String commandNode){
    return muName + "#" + commandNode;
  }
}
