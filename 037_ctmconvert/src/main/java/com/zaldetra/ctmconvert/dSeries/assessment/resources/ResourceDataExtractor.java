/*
 * Builds one ResourceData for each XML stream among the map's values and ignores the keys. Each
 * stream is parsed, and its name, description and max_availability are read from child elements.
 * The result order follows the order in which the map iterates its values.
 */
package com.zaldetra.ctmconvert.dSeries.assessment.resources;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class ResourceDataExtractor {

  private final Map<String, InputStream> resourceData;

  public ResourceDataExtractor(Map<String, InputStream> resourceData) {
    this.resourceData = resourceData;
  }

  public Collection<ResourceData> getResources() {
    return resourceData.values().stream().map(this::extractResourceData).collect(Collectors.toList());
  }

  private ResourceData extractResourceData(InputStream inputStream) {
    XmlElement xml = XmlLoader.from(inputStream);
    String maxAvailability = getAttributeValue(xml, "max_availability");
    String name = getAttributeValue(xml, "ResourceName");
    String description = getAttributeValue(xml, "ResourceDescription");
    return new ResourceData(name, maxAvailability, description);
  }

  /**
   * Tries the plain child name first, then the res:-prefixed one, and returns an empty string when
   * neither yields an element.
   */
  private String getAttributeValue(XmlElement xml, String attribute) {
    var xmlElement = Optional.ofNullable(xml.getFirstChildElementByName(attribute))
        .orElseGet(() -> xml.getFirstChildElementByName("res:" + attribute));
    return Optional.ofNullable(xmlElement)
        .map(XmlElement::getText)
        .orElse("");
  }

}
