/*
 * Copies a replaced job's ON blocks onto the injected subfolder, keeping only what a subfolder
 * supports and warning about the rest. act walks each ON of the original job: codes other than OK,
 * NOTOK or FAILCOUNT=... are dropped with WRN19004. For accepted codes, generateValidDo rebuilds
 * the DO children that ValidDoPredicate accepts, issueMessgeForUnSupportedDo raises WRN19002 for
 * each rejected child, and addOnToSubFolder attaches the rebuilt ON. All new DOM nodes come from
 * one ElementCreator document held for the copier's lifetime, and all messages go to the
 * subfolder.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FlowUpdaterOnCopier implements XmlAction
{
	/**
	 * Holds one empty DOM Document so that every ON and DO element the copier builds has the same
	 * owner document, which appendChild in addOnToSubFolder requires; the elements are never
	 * attached to the document itself.
	 */
	public class ElementCreator {

		private Document doc;

		public ElementCreator(){
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder;
			try
			{
				builder = dbf.newDocumentBuilder();
			}
			catch (ParserConfigurationException e)
			{
				throw new RuntimeException(e);
			}
			doc = builder.newDocument();
		}

		public Element createElement(String tagName){
			return doc.createElement(tagName);
		}
	}

	/**
	 * Accepts DOCOND, DOSHOUT, DOVARIABLE, DOFORCEJOB, DOMAIL and DOREMEDY by tag alone, and
	 * DOACTION only through isValidDoAction; any other tag is rejected. Copying and warning use
	 * this same test, one with filter and one with its negation, so each DO child is either copied
	 * or reported, never both.
	 */
	public class ValidDoPredicate implements Predicate<XmlElement>
	{

		@Override
		public boolean test(XmlElement doElement)
		{
			boolean ret = doElement.getTagName().equals("DOCOND") || //
					doElement.getTagName().equals("DOSHOUT") || //
					doElement.getTagName().equals("DOVARIABLE") || //
					isValidDoAction(doElement) || //
					doElement.getTagName().equals("DOFORCEJOB") || //
					doElement.getTagName().equals("DOMAIL") || //
					doElement.getTagName().equals("DOREMEDY");
			return ret;
		}
	}

	private ElementCreator elementCreator = new ElementCreator();

	@Override
	public void act(BaseXmlEntity originalJob, BaseXmlEntity injectedSubFolder)
	{
		List<XmlElement> jobOnElements = originalJob.getSubElements("ON");
		for (XmlElement onElement : jobOnElements)
		{
			String onCode = onElement.getAttribute("CODE");
			// Example: CODE "FAILCOUNT=3" passes on the prefix, while "OK2" is rejected because OK
			// and NOTOK must match exactly.
			if (isValidOnForSubFolder(onCode))
			{
				Element modifiedOnElement = elementCreator.createElement("ON");
				copyAttributes(onElement, modifiedOnElement);
				List<XmlElement> doElements = onElement.getAllDirectchildsElement();
				List<Element> doToAdd = generateValidDo(doElements);
				// Warnings are issued before the empty check, so an ON whose children are all
				// unsupported yields one WRN19002 per child plus WRN19003, and no ON is added.
				issueMessgeForUnSupportedDo(doElements, injectedSubFolder);
				if (doToAdd.isEmpty())
				{
					String onTag = onElement.getAttribute("CODE");
					injectedSubFolder.addMessage(new NewMessage("WRN19003",
							new String[]{onTag, injectedSubFolder.getName()}));
					continue;
				}
				addOnToSubFolder(modifiedOnElement, doToAdd, injectedSubFolder);
			}
			else
			{
				String onTagCode = onElement.getAttribute("CODE");
				injectedSubFolder.addMessage(
						new NewMessage("WRN19004", new String[]{injectedSubFolder.getName(),
								onTagCode}));
			}
		}
	}

	private void addOnToSubFolder(Element modifiedOnElement, List<Element> doToAdd,
			BaseXmlEntity injectedSubFolder)
	{
		for (Element newDoElement : doToAdd)
		{
			modifiedOnElement.appendChild(newDoElement);
		}
		injectedSubFolder.addElement(new XmlElement(modifiedOnElement));
	}

	private void issueMessgeForUnSupportedDo(List<XmlElement> doElements,
			BaseXmlEntity injectedSubFolder)
	{
		Predicate<? super XmlElement> validDoPredicate = new ValidDoPredicate();
		List<XmlElement> nonValidDoes = doElements.stream()
				.filter(element -> !validDoPredicate.test(element)).collect(Collectors.toList());
		for (XmlElement doElement : nonValidDoes)
		{
			String doTagName = doElement.getTagName();
			String action = doElement.getAttribute("ACTION");
			String doName = doTagName;
			// When ACTION is non-empty it is appended to the reported name, e.g. "DOACTION with
			// ACTION:RERUN"; otherwise only the tag name is reported.
			if (!action.isEmpty())
			{
				doName = doName + " with ACTION:" + action;
			}
			injectedSubFolder.addMessage(new NewMessage("WRN19002",
					new String[]{injectedSubFolder.getName(), doName}));
		}
	}

	/**
	 * Copies attributes only; child elements and text of the source are not carried over, which is
	 * why DO children are rebuilt one by one.
	 */
	private void copyAttributes(XmlElement onElement, Element modifiedOnElement)
	{
		Set<Map.Entry<String, String>> attrSet = onElement.getAttributes().entrySet();
		for (Map.Entry<String, String> attr : attrSet)
		{
			String attrValue = attr.getValue();
			String attrName = attr.getKey();
			modifiedOnElement.setAttribute(attrName, attrValue);
		}
	}

	private boolean isValidOnForSubFolder(String onCode)
	{
		// return true if code is OK, NOTOK, or starts with FAILCOUNT=
		return (onCode.equals("OK") || onCode.equals("NOTOK")
				|| onCode.startsWith("FAILCOUNT="));
	}

	/**
	 * Returns fresh copies, each with the same tag and attributes, of the accepted DO children in
	 * their original order; an empty result makes act skip the ON.
	 */
	private List<Element> generateValidDo(List<XmlElement> doElements)
	{
		List<Element> retDo = new ArrayList<Element>();
		Predicate<? super XmlElement> validDoPredicate = new ValidDoPredicate();
		List<XmlElement> validDoes = doElements.stream().filter(validDoPredicate)
				.collect(Collectors.toList());
		for (XmlElement doElement : validDoes)
		{
			String doTagName = doElement.getTagName();
			Element newDoElement = elementCreator.createElement(doTagName);
			copyAttributes(doElement, newDoElement);
			retDo.add(newDoElement);
		}
		return retDo;
	}

	private boolean isValidDoAction(XmlElement doElement)
	{
		// a DOACTION is supported unless its ACTION is RERUN or SPCYC
		boolean isRerunAction = doElement.getAttribute("ACTION").equals("RERUN");
		boolean isSpsysAction = doElement.getAttribute("ACTION").equals("SPCYC");
		boolean isDoAction = doElement.getTagName().equals("DOACTION");
		return isDoAction && !isRerunAction && !isSpsysAction;
	}

}
