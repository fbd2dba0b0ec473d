package zalvoVel.XML;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * An XML file of groups under one root element, each group holding name/value leaves. Subclasses
 * set Structure, whose first entry names the root element, and map their data to the groups.
 */
public class XMLBasic {
	/** {root}, then {"child,parent"} entries, parents before their children */
	protected String[][] Structure;
	/** the root element of the loaded or created document, null before either */
	protected Element RootElement;
	private Document document;
	private File file;

	public XMLBasic() {
	}

	public XMLBasic(File file) throws ParserConfigurationException, SAXException, IOException {
		LoadFile(file);
	}

	/**
	 * Reads the file and makes it the file saved to.
	 */
	public void LoadFile(File file) throws ParserConfigurationException, SAXException, IOException {
		setFile(file);
		Document parsed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		removeLayoutText(parsed.getDocumentElement());
		document = parsed;
		RootElement = parsed.getDocumentElement();
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFile(String path) {
		setFile(new File(path));
	}

	/**
	 * Starts a new document holding only the root element named by Structure[0][0].
	 */
	public void Create() throws ParserConfigurationException {
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		RootElement = document.createElement(Structure[0][0]);
		document.appendChild(RootElement);
	}

	/**
	 * Every element in document order, the root first, as [tag, text], or [tag] when the element
	 * has no text of its own. Empty when there is no document or the root has no child elements.
	 */
	public ArrayList<ArrayList<String>> loadXML() {
		ArrayList<ArrayList<String>> tags = new ArrayList<ArrayList<String>>();
		if (RootElement == null || firstChildElement(RootElement, null) == null) {
			return tags;
		}
		collect(RootElement, tags);
		return tags;
	}

	/**
	 * Writes the document to the file, creating missing parent folders; false when the write fails.
	 * A missing document throws NullPointerException.
	 */
	public boolean save() {
		if (document == null) {
			throw new NullPointerException("no XML document to save");
		}
		try {
			File parent = file.getAbsoluteFile().getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			// written beside the file first, so a reader never sees half a file
			File temp = new File(file.getAbsolutePath() + ".tmp");
			transformer.transform(new DOMSource(document), new StreamResult(temp));
			Files.move(temp.toPath(), file.getAbsoluteFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (TransformerException | IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Appends nodes under the root and saves: {group} opens a new group, {name, value} adds a leaf
	 * to the group opened last (to the root before any group). A null value is written empty.
	 */
	public boolean add(String[]... nodes) {
		Element group = RootElement;
		for (String[] node : nodes) {
			Element element = document.createElement(node[0]);
			if (node.length == 1) {
				RootElement.appendChild(element);
				group = element;
			} else {
				element.setTextContent(node[1] == null ? "" : node[1]);
				group.appendChild(element);
			}
		}
		return save();
	}

	/**
	 * Writes nodes into the children of parent and saves: {group} selects parent's first child of
	 * that name, {name, value} sets the text of the selected group's first leaf of that name.
	 * Missing groups and leaves are created. False when parent is null.
	 */
	public boolean edit(Element parent, String[]... nodes) {
		if (parent == null) {
			return false;
		}
		Element group = parent;
		for (String[] node : nodes) {
			if (node.length == 1) {
				group = childElement(parent, node[0]);
			} else {
				childElement(group, node[0]).setTextContent(node[1] == null ? "" : node[1]);
			}
		}
		return save();
	}

	private Element childElement(Element parent, String name) {
		Element child = firstChildElement(parent, name);
		if (child == null) {
			child = parent.getOwnerDocument().createElement(name);
			parent.appendChild(child);
		}
		return child;
	}

	/**
	 * The first child element with that tag name, or with any name when name is null.
	 */
	protected static Element firstChildElement(Element parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && (name == null || child.getNodeName().equals(name))) {
				return (Element) child;
			}
		}
		return null;
	}

	/**
	 * The element's own text, without the text of its child elements.
	 */
	protected static String ownText(Element element) {
		StringBuilder text = new StringBuilder();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		return text.toString();
	}

	private static void collect(Element element, ArrayList<ArrayList<String>> tags) {
		ArrayList<String> tag = new ArrayList<String>();
		tag.add(element.getTagName());
		String text = ownText(element);
		if (text.length() > 0) {
			tag.add(text);
		}
		tags.add(tag);
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				collect((Element) child, tags);
			}
		}
	}

	/**
	 * Drops the indentation between elements, so that it is neither read as text nor doubled on
	 * the next save. Text of leaves is kept as it is.
	 */
	private static void removeLayoutText(Element element) {
		if (firstChildElement(element, null) == null) {
			return;
		}
		Node child = element.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0) {
				element.removeChild(child);
			} else if (child.getNodeType() == Node.ELEMENT_NODE) {
				removeLayoutText((Element) child);
			}
			child = next;
		}
	}
}
