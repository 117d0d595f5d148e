/*
 * Serves configuration requests against the settings XML, which is loaded once into a DOM document
 * when this state is built and then edited in memory. handleQuery returns the element a path
 * names, and handleLoad sets a child element's text under a path, creating the path if needed.
 * handleStore replaces an existing child and handleReset removes one. Paths are split on "//" and
 * need "PPF" as their second part. Replies go to the event's issuer as a ConfigSessionEvent code
 * or a ConfigResultEvent, and each successful change saves the whole document through
 * SettingsXmlStore.
 */
package com.telvotra.ppf.config;

import com.telvotra.ppf.config2.ConfigNodeEvent;
import com.telvotra.ppf.config.events.ConfigRemoveEvent;
import com.telvotra.ppf.config2.ConfigRequestEvent;
import com.telvotra.ppf.config2.ConfigResultEvent;
import com.telvotra.ppf.config2.ConfigSessionEvent;
import com.telvotra.ppf.config2.ConfigUpdateEvent;
import com.telvotra.ppf.error.PpfException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlNodeHandler extends SettingsEventHandler {
	/**
	 * Shared by all four handlers and changed in place, so an edit whose save failed still shows
	 * in later queries.
	 */
	private Document document;
	
	public XmlNodeHandler(Service2 handler) {
		super(handler);
		try {
			// If loading throws, document stays null: no path is then found, and each event is
			// answered with its path error.
			document = SettingsXmlStore.loadDocument();
		} catch (PpfException e) {
			AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Error at load XML file.");
		}
	}
	
	/**
	 * Follows only existing elements and never changes the document; returns null for a malformed
	 * path, a missing step, or any exception, including a document that failed to load.
	 */
	private Node findNode(String name) {
		Element element = null;
		
		// A leading separator gives an empty first part, e.g. "//PPF//Audio//Volume" splits into
		// ["", "PPF", "Audio", "Volume"], putting "PPF" at index 1; a path starting "PPF//" fails
		// the check.
		String[] nodeNames = name.split("//");
		
		if (nodeNames.length >= 2 && nodeNames[1].equals("PPF")) {
			try {
				Element node = document.getDocumentElement();
				String nodeName = node.getNodeName();

				for (int i = 0; i < nodeNames.length; i++) {
					// Empty parts and parts equal to the root's name are skipped, so when the root
					// is named PPF that part resolves to the root itself; nodeName is read from
					// the root once and not updated.
					if (nodeNames[i].length() == 0 || nodeNames[i].equals(nodeName)) {
						continue;
					}
					
					// getElementsByTagName searches all descendants, not just children, so each
					// step takes the first element of that name at any depth in document order. In
					// the example, "Volume" is looked up anywhere under the first "Audio".
					NodeList nodeList = node.getElementsByTagName(nodeNames[i]);
					if (nodeList == null || nodeList.getLength() == 0) {
						return null;
					}
					node = (Element)nodeList.item(0);
				}
				
				element = node;
			}
			catch (Exception e) {
				element = null;
			}
		}
		else {
			element = null;
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Bad node path: " + name);
		}
	
		return element;		
	}
	
	/**
	 * Resolves a path like findNode but appends an empty element for each missing step, so it
	 * returns null only for a malformed path or an exception such as an unloaded document.
	 */
	private Node getOrCreateNode(String name) {
		Element element = null;
		
		String[] nodeNames = name.split("//");
		
		if (nodeNames.length >= 2 && nodeNames[1].equals("PPF")) {
			try {
				Element node = document.getDocumentElement();

				// Starting at 1 skips the empty leading part; every later part, "PPF" included, is
				// searched among the current element's descendants, so the first step looks below
				// the root rather than at it.
				for (int i = 1; i < nodeNames.length; i++) {
					NodeList nodeList = node.getElementsByTagName(nodeNames[i]);
					if (nodeList == null || nodeList.getLength() == 0) {
						Element newNode = document.createElement(nodeNames[i]);
						node.appendChild(newNode);
						// The created element becomes the parent for the next part, so any further
						// missing parts are nested inside it.
						node = newNode;
						AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Create element node: \"" + nodeNames[i] + "\"");
					}
					else {
						node = (Element)nodeList.item(0);
					}
				}
				
				element = node;
			}
			catch (Exception e) {
				AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Get or create node exception: " + e);
				element = null;
			}
		}
		else {
			element = null;
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Bad node path: " + name);
		}
	
		return element;		
	}	

	@Override
	public final boolean handleLoad(Event event) {
		AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Add node event received.");
		
		// Events of the wrong class get no reply, only a log entry and false; the other three
		// handlers do the same.
		if (!(event instanceof ConfigNodeEvent)) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Bad event type in onAddNode: " + event.toString());
			return false;
		}
		
		final ConfigNodeEvent nodeEvent = (ConfigNodeEvent)event;
				
		if (nodeEvent.getName() == null || nodeEvent.getNodeName() == null ||
				nodeEvent.getNodeValue() == null) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Error in ConfAddNodeEvent parameters.");
			// Code 1 is sent only here, for a load request missing any of the three strings.
			handler.send(new ConfigSessionEvent(1,
				event.getSessionId(), event.getIssuer()));
			return false;
		}

		Node node = getOrCreateNode(nodeEvent.getName());
		
		if (node == null) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Error in getOrCreateXPathNode().");
			handler.send(new ConfigSessionEvent(3,
				event.getSessionId(), event.getIssuer()));
			return false;
		}
		else
		try {
			if (node.getNodeType() == Node.ELEMENT_NODE) {					
				NodeList nodeList = 
					((Element)node).getElementsByTagName(nodeEvent.getNodeName());

				// Clear all nodes with specified name (backwards, the list is live).
				for (int i = nodeList.getLength() - 1; i >= 0; i--) {
					// Each match is removed from its own parent, which may lie deeper than node,
					// so the name is cleared anywhere below the path.
					nodeList.item(i).getParentNode().removeChild(nodeList.item(i));
				}
				
				Element element = document.createElement(nodeEvent.getNodeName());
				element.appendChild(document.createTextNode(nodeEvent.getNodeValue()));
				
				// Appended as a direct child of the path node, so after a load exactly one element
				// of that name remains below it.
				node.appendChild(element);
				
				// Sending answer event...
				handler.send(new ConfigSessionEvent(0,
					event.getSessionId(), event.getIssuer()));
				
				// The success reply goes out before saving, so if the save throws PpfException the
				// issuer gets a second reply with code 4 while the in-memory change stays.
				SettingsXmlStore.saveDocument(document);
				
				return true;
			}
			else {
				AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, 
					"Node \"" + node.getNodeName() + "\" is not Element.");
				return false;
			}		
		}
		catch (DOMException e) {
			// createElement throws DOMException for a name that is not a valid XML name; that is
			// answered with code 3.
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Error in addition node: " + e);
			handler.send(new ConfigSessionEvent(3,
				event.getSessionId(), event.getIssuer()));
			return false;
		}
		catch (PpfException e) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Error in saving settings file: " + e);
			handler.send(new ConfigSessionEvent(4,
				event.getSessionId(), event.getIssuer()));
			return false;
		}
	}

	@Override
	public final boolean handleStore(Event event) {
		AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Modify node event received.");
		
		if (!(event instanceof ConfigUpdateEvent)) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Bad event type in onModifyNode: " + event.toString());
			return false;
		}
					
		final ConfigUpdateEvent nodeEvent = (ConfigUpdateEvent)event;					
		
		if (nodeEvent.getName() == null || nodeEvent.getNodeName() == null ||
				nodeEvent.getNodeValue() == null) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Error in ConfModifyNodeEvent parameters.");
			handler.send(new ConfigSessionEvent(2,
				event.getSessionId(), event.getIssuer()));
			return false;
		}

		// Store never creates the path: a bad or missing path, or an unloaded document, ends in
		// the code 3 reply below.
		Node node = findNode(nodeEvent.getName());						
		if (node != null) {
			try {
				// Trying to search such subsubnode
				NodeList nodeList = 
					((Element)node).getElementsByTagName(nodeEvent.getNodeName());
				if (nodeList == null) {
					AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Node not exist. Nodelist is NULL.");
					handler.send(new ConfigSessionEvent(2,
						event.getSessionId(), event.getIssuer()));
					return false;
				}
				else if (nodeList.getLength() == 0) {
					AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Node not exist. Size of nodelist is zero.");
					handler.send(new ConfigSessionEvent(2,
						event.getSessionId(), event.getIssuer()));
					return false;
				}
				else {
					// Replaces the first node in the list.
					nodeList.item(0).getParentNode().removeChild(nodeList.item(0));
					// Only the first match in document order is removed. The replacement is
					// appended last under node itself, so a match that was deeper or earlier among
					// siblings moves to the end of the path node.
					Element element = document.createElement(nodeEvent.getNodeName());
					element.appendChild(document.createTextNode(nodeEvent.getNodeValue()));
					// The tab and newline text nodes around the new element are written into the
					// saved file; whitespace around the removed element stays in place.
					node.appendChild(document.createTextNode("\t"));
					node.appendChild(element);
					node.appendChild(document.createTextNode("\n"));
					
					// Sending answer event...
					handler.send(new ConfigSessionEvent(0,
						event.getSessionId(), event.getIssuer()));					
				}
				
				// The 0 reply has already been sent; a PpfException from saving falls to the
				// generic catch and adds a code 3 reply.
				SettingsXmlStore.saveDocument(document);
				
				return true;
			}
			catch (DOMException e) {
				AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Error at modifying node. " + e);
				handler.send(new ConfigSessionEvent(3,
					event.getSessionId(), event.getIssuer()));
				return false;
			}
			catch (Exception e) {
				AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Unknown exception on modifying node. " + e);
				handler.send(new ConfigSessionEvent(3,
					event.getSessionId(), event.getIssuer()));
				return false;
			}
		}
		else {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Path not exist.");
			handler.send(new ConfigSessionEvent(3, 
					event.getSessionId(), event.getIssuer()));
			return false;
		}
	}

	@Override
	public final boolean handleReset(Event event) {
		AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Modify node event received.");
		
		if (!(event instanceof ConfigRemoveEvent)) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Bad event type in onRemoveNode: " + event.toString());
			return false;
		}
					
		final ConfigRemoveEvent nodeEvent = (ConfigRemoveEvent)event;					
		
		// A null path skips findNode and is answered with code 3, the same as a path that does not
		// resolve.
		Node node = nodeEvent.getName() == null ? null : findNode(nodeEvent.getName());
		if (node != null) {
			try {
				// Trying to search such subsubnode
				NodeList nodeList = 
					((Element)node).getElementsByTagName(nodeEvent.getNodeName());
				if (nodeList == null) {
					AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Node not exist. Nodelist is NULL.");
					handler.send(new ConfigSessionEvent(2,
						event.getSessionId(), event.getIssuer()));
					return false;
				}
				else if (nodeList.getLength() == 0) {
					AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Node not exist. Size of nodelist is zero.");
					handler.send(new ConfigSessionEvent(2,
						event.getSessionId(), event.getIssuer()));
					return false;
				}
				else {
					// Removes the first node in the list.
					nodeList.item(0).getParentNode().removeChild(nodeList.item(0));
					
					// Sending answer event...
					handler.send(new ConfigSessionEvent(0,
						event.getSessionId(), event.getIssuer()));					
				}
				
				// Only the first match is removed, so other elements of that name below the path
				// remain and each later reset removes the next one.
				SettingsXmlStore.saveDocument(document);
				
				return true;
			}
			catch (DOMException e) {
				AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Error at deletion node. " + e);
				handler.send(new ConfigSessionEvent(3,
					event.getSessionId(), event.getIssuer()));
				return false;
			}
			catch (Exception e) {
				AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Unknown exception on deletion node. " + e);
				handler.send(new ConfigSessionEvent(3,
					event.getSessionId(), event.getIssuer()));
				return false;
			}
		}
		else {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Path not exist.");
			handler.send(new ConfigSessionEvent(3, 
					event.getSessionId(), event.getIssuer()));
			return false;
		}
	}
	
	@Override
	public final boolean handleQuery(Event event) {
		AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Query node event received.");
		
		if (!(event instanceof ConfigRequestEvent)) {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, "Bad event type in onQueryNode: " + event.toString());
			return false;
		}
					
		final ConfigRequestEvent nodeEvent = (ConfigRequestEvent)event;
		
		AndroidLogger.getInstance().trace(ServiceType.CONFIGURATION, "Query path: " + nodeEvent.getName());
		
		// A null or unresolved path is answered with code 2 here, not 3, and no result event is
		// sent.
		Node node = nodeEvent.getName() == null ? null : findNode(nodeEvent.getName());						
		if (node != null) {
			// The reply carries the requested path and the node found in this handler's document,
			// with the request's session id and issuer.
			handler.send(new ConfigResultEvent(nodeEvent.getName(), node, nodeEvent.getSessionId(), nodeEvent.getIssuer()));
		}
		else {
			AndroidLogger.getInstance().error(ServiceType.CONFIGURATION, 
					"Error in onQueryNode. Node not exists: " + nodeEvent.getName());
			handler.send(new ConfigSessionEvent(2, 
					event.getSessionId(), event.getIssuer()));
			return false;
		}
		
        return true;
	}

}
