/*
 * Splits one Zena definitions export into one XML file per definition type, even when the file
 * holds several exports appended together. performImport takes the export's path from the
 * DEFINITIONS import entry. parse then reads the whole text under a single root, and
 * collectDefinitions walks that tree. It fills one new document per type tag with deep copies of
 * that type's DEFINITION elements, with blank text removed. Each document is then written,
 * indented, beside the export. Progress counts the type files written, and the run fails when an
 * exception is thrown or no type element was found.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.AbstractImportEntity;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Splits the imported Zena definitions export into the files that {@link EntitiesDefinitionsManager} reads, one
 * a type (ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME). In the export, each type is an element of that name (e.g.
 * TASK, or the root itself) holding DEFINITION elements; several exports appended into one file (the import of
 * several files) are read as one. The files are written next to the imported export, indented, so that every
 * DEFINITION starts with a text node before its entity.
 */
public class ZenaImporter extends Importer {

  /**
   * The import entries of the current import; only the first one with ID DEFINITIONS is read.
   */
  private final ImportEntryList entries;

  public ZenaImporter(ImportEntryList entries) {
    this.entries = entries;
  }

  @Override
  public Progressable.ProgressStatus performImport() {
    Path export = getDefinitionsPath();
    try {
      Document source = parse(export);
      // Keyed by type tag, in the order each type first appears in the export, so files are
      // written and logged in that order.
      Map<String, Document> typeDocuments = new LinkedHashMap<>();
      collectDefinitions(source.getDocumentElement(), typeDocuments);
      // One progress step per type file, advanced as each file is written.
      setProgressMax(typeDocuments.size());
      int done = 0;
      // One indenting transformer, two spaces per level, is reused for every type file.
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      for (Map.Entry<String, Document> type : typeDocuments.entrySet()) {
        // Only tags that are keys of this same map were collected, so the lookup always finds a
        // file name; the file goes into the export's folder and overwrites any file of that name.
        Path target = export.resolveSibling(ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME.get(type.getKey()));
        transformer.transform(new DOMSource(type.getValue()), new StreamResult(target.toFile()));
        setCurrentProgress(++done);
      }
      ConversionLogger.getLogger().info("Zena definitions split into " + typeDocuments.keySet());
      // An export with no known type element writes nothing and ends in failure, even though no
      // exception was thrown.
      setStatus(typeDocuments.isEmpty() ? Progressable.ProgressStatus.ENDED_FAILURE : Progressable.ProgressStatus.ENDED_SUCCESS);
    } catch (Exception e) {
      // A failure in reading, parsing or writing is recorded in the exception file and ends the
      // import as failed; type files already written stay on disk.
      ExceptionHandler.writeToExceptionFile(e);
      setStatus(Progressable.ProgressStatus.ENDED_FAILURE);
    }
    return getStatus();
  }

  /**
   * Uses the first entry with ID DEFINITIONS: its copied file path when it is an
   * AbstractImportEntity that has one, else its destination file name in the project data folder;
   * with no such entry, ZenaDefinitions.xml in that folder.
   */
  private Path getDefinitionsPath() {
    for (ImportEntry entry : entries) {
      if (entry.getID().equals("DEFINITIONS")) {
        // set by the file importer that copied it
        if (entry instanceof AbstractImportEntity && ((AbstractImportEntity) entry).getDestinationFilePath() != null) {
          return Paths.get(((AbstractImportEntity) entry).getDestinationFilePath());
        }
        return Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory(), entry.getDestinationFileName());
      }
    }
    return Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory(), "ZenaDefinitions.xml");
  }

  /**
   * The export's XML declarations are dropped and its documents read under one root.
   */
  private static Document parse(Path export) throws Exception {
    // The file is decoded as UTF-8, every BOM character is removed, and so is every XML
    // declaration, since a declaration after the start, as in appended exports, would not parse.
    // Wrapping the text in EXPORTS then lets several top-level elements stand side by side.
    String content = new String(Files.readAllBytes(export), StandardCharsets.UTF_8)
        .replace("\uFEFF", "")
        .replaceAll("<\\?xml[^>]*\\?>", "");
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // With this feature set, an export that holds a DOCTYPE fails to parse and the import ends as
    // failed.
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    return builder.parse(new InputSource(new StringReader("<EXPORTS>" + content + "</EXPORTS>")));
  }

  /**
   * Recurses through elements that are not type tags, such as the EXPORTS wrapper or an EXPORT
   * root, until it reaches a type element. Below a type element only the direct DEFINITION
   * children are copied, and nothing deeper is searched. For example, EXPORTS holding EXPORT/TASK
   * and a bare PROCESS yields a TASK and a PROCESS document.
   */
  private static void collectDefinitions(Element parent, Map<String, Document> typeDocuments) throws Exception {
    NodeList children = parent.getChildNodes();
    for (int index = 0; index < children.getLength(); index++) {
      if (children.item(index) instanceof Element) {
        Element child = (Element) children.item(index);
        String type = child.getTagName();
        if (ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME.containsKey(type)) {
          Document document = typeDocuments.get(type);
          // The first element of a type creates its document with a DEFINITIONS root, and later
          // elements of the same type append to it, so appended exports merge. A type element
          // without DEFINITION children still gets a document, with an empty root.
          if (document == null) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            document.appendChild(document.createElement("DEFINITIONS"));
            typeDocuments.put(type, document);
          }
          NodeList definitions = child.getChildNodes();
          for (int definitionIndex = 0; definitionIndex < definitions.getLength(); definitionIndex++) {
            Node definition = definitions.item(definitionIndex);
            if (definition instanceof Element && ((Element) definition).getTagName().equals("DEFINITION")) {
              // importNode makes a deep copy owned by the target document and leaves the source
              // tree as it was. Blank text is dropped so the written layout comes from the
              // indenting transformer alone, whatever whitespace the export had.
              Node copy = document.importNode(definition, true);
              removeBlankText(copy);
              document.getDocumentElement().appendChild(copy);
            }
          }
        } else {
          // an export root that holds the typed elements
          collectDefinitions(child, typeDocuments);
        }
      }
    }
  }

  /**
   * Walks backwards because the child list is live: removing a node shifts the later ones down, so
   * a forward walk would skip the node after each removal. Text nodes that are kept have no
   * children, so the recursion only goes deeper through elements.
   */
  private static void removeBlankText(Node node) {
    NodeList children = node.getChildNodes();
    for (int index = children.getLength() - 1; index >= 0; index--) {
      Node child = children.item(index);
      if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().isBlank()) {
        node.removeChild(child);
      } else {
        removeBlankText(child);
      }
    }
  }

  @Override
  public String getTitle() {
    return "Split the Zena definitions...";
  }
}
