/**
 * Puts every JAXB element of this package in the task namespace, qualified.
 */
@XmlSchema(namespace = "http://schemas.microsoft.com/windows/2004/02/mit/task", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zaldetra.ctmconvert.ms;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
