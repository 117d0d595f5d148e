/*
 * Reads and writes the settings as a DOM Document kept in the private app file settings.xml, using
 * the Context held by LogContext. Loading parses that file, or the copy in assets when none exists
 * yet; saving walks the tree into a string and only then overwrites the file. Failures are logged
 * and turned into ConfigLoadException, with code 0 on load and code 4 on save.
 */
package com.telvotra.ppf.config;

import android.content.Context;
import android.util.Xml;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.storage.LogContext;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * XML file store loading and saving phase.
 */
public final class SettingsXmlStore {

    /**
     * Load document from xml file.
     * @return loaded document
     */
    static Document loadDocument() throws ConfigLoadException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            Document doc;
            // The Context must be set before loading; a null one stops here with a message-only
            // exception.
            Context c = LogContext.getContext();
            if(c==null) {
                throw new ConfigLoadException(
                        "Context in ContextKeeper is null when loading settings document.");
            }
            InputStream fis;
            try {
                fis = c.openFileInput("settings.xml");
            } catch(FileNotFoundException fnfe) {
                // Until the first save writes the file, the defaults shipped in assets are read.
                fis = c.getAssets().open("settings.xml");
            }
            // The finally closes the stream whether or not parsing succeeds; a failing close
            // surfaces as IOException and ends up as code 0.
            try {
                doc = db.parse(fis);
            } finally {
                fis.close();
            }
            AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION,
                    "Document loaded.");
            return doc;
        } catch(FileNotFoundException fnfe) {
              String msg = "No such file " + fnfe;
              AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, msg);
              // Reached only when the shipped defaults are missing as well.
              throw new ConfigLoadException(0,msg);
        }catch(ParserConfigurationException pce) {
              String msg = "Parse error: " + pce;
              AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, msg);
              throw new ConfigLoadException(0,msg);
        }catch(SAXException se) {
              String msg = "SAX error: " + se;
              AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, msg);
              throw new ConfigLoadException(0,msg);
        }
        catch(IOException ioe) {
              String msg = "IO error: " + ioe;
              AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, msg);
              throw new ConfigLoadException(0,msg);
        }
    }

    /**
     * Save document to xml file.
     * @param doc document to be stored
     */
    static void saveDocument(final Document doc) throws ConfigLoadException {
        try {
            final XmlSerializer serializer = Xml.newSerializer(); //android.util.Xml
            StringWriter sw = new StringWriter();
            // Serializing into memory first means the file is opened only after the whole tree has
            // been written, so a failure during the walk leaves the stored file as it was.
            serializer.setOutput(sw);
            serializer.startDocument("UTF-8",true);
            // An unsupported feature makes the serializer throw, which the general catch turns
            // into code 4.
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.comment("generator=\"PPF Configuration Service.\"");
            // walk whole document tree and recreate it
            // The whole document element is written, so the wrapper around PPF stays in the file.
            Node root = doc.getDocumentElement();
            Node node = root;
            // The tree is walked depth first without recursion: node is the current position, and
            // end becomes true once the root element has been closed.
            boolean end = false;
            while(!end) {
                boolean up = false;
                // Only element and text nodes are written; any other type is logged and skipped,
                // though the walk still descends into its children.
                switch(node.getNodeType()) {
                    case Node.ELEMENT_NODE:
                        serializer.startTag("",node.getNodeName());
                        // add attributes
                        if(node.hasAttributes()) {
                            NamedNodeMap map = node.getAttributes();
                            for(int i = 0;i<map.getLength();++i) {
                                Node at = map.item(i);
                                serializer.attribute("", at.getNodeName(),
                                        at.getNodeValue());
                            }
                        }
                        break;
                    case Node.TEXT_NODE:
                        serializer.text(node.getNodeValue());
                        break;
                    default:
                        AndroidLogger.getInstance().error(ServiceType.CONFIGURATION,
                                "Unknown NODE type.");
                        break;
                }
                // Children are visited before siblings, so an element's start tag always precedes
                // its content.
                if(node.hasChildNodes()) {
                    node = node.getFirstChild();
                } else {
                    // a childless element is closed here, parents are closed while walking up
                    if(node.getNodeType()==Node.ELEMENT_NODE) {
                        serializer.endTag("",node.getNodeName());
                        // A root without children is closed here and the walk ends at once.
                        if(root==node) {
                            end = true;
                        }
                    }
                    if(!end) {
                        // Climb while the node is the last child, closing each parent; stop at a
                        // node with a next sibling, which the outer loop then writes. For
                        // <a><b/>t</a>: b opens and closes, its sibling t is written, t is the
                        // last child so a is closed, and a is the root so the walk ends.
                        do {
                            if(node.getParentNode().getLastChild()==node) {
                                node = node.getParentNode();
                                serializer.endTag("",node.getNodeName());
                                up = true;
                                if(root==node) {
                                    end = true;
                                }
                            } else {
                                node = node.getNextSibling();
                                up = false;
                            }
                        } while(up && !end);
                    }
                }
            }
            serializer.endDocument();
            Context c = LogContext.getContext();
            // Every failure is logged and rethrown as ConfigLoadException with code 4.
            if(c==null) {
                throw new ConfigLoadException(
                        "Context in ContextKeeper is null when loading settings document.");
            }
            // MODE_PRIVATE replaces any existing file rather than appending to it.
            FileOutputStream os = c.openFileOutput("settings.xml", Context.MODE_PRIVATE);
            try {
                os.write(sw.toString().getBytes());
                os.flush();
            } finally {
                os.close();
            }
            AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION,
                    "Document saved.");
        } catch(FileNotFoundException fnfe) {
              AndroidLogger.getInstance().error(ServiceType.CONFIGURATION,
                      "No such file " + fnfe);
              throw new ConfigLoadException(4, "No such file " + fnfe);
        }
        catch(IOException ioe) {
              AndroidLogger.getInstance().error(ServiceType.CONFIGURATION,
                      "IO error: " + ioe);
              throw new ConfigLoadException(4, "IO error: " + ioe);
        } catch (Exception e) {
              AndroidLogger.getInstance().error(ServiceType.CONFIGURATION,
                      "Exception: " + e);
              throw new ConfigLoadException(4, "Exception: " + e);
        }
    }

}
