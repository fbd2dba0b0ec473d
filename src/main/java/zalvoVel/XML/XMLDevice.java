package zalvoVel.XML;

import zalvoVel.BasicClass;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The stored device list, ./config/DeviceList.xml: one Device group per device under the root
 * DeviceList, holding the BasicClass fields except timestamp and status_lock. Instances are made
 * per use on many threads; every operation holds one lock shared by all instances and reads the
 * file afresh, and every change is saved at once.
 */
public class XMLDevice extends XMLBasic {
	private static final Object LOCK = new Object();

	private static final String ROOT = "DeviceList";
	private static final String DEVICE = "Device";

	/** leaf tags of a Device, in the order they are written */
	private static final String[] TAGS = { "DeviceName", "Address", "Port", "ReadCommunity", "WriteCommunity", "SNMPVersion",
			"AvailableVersion", "USMUser", "SecurityLevel", "AuthAlgorithm", "AuthPassword", "PrivacyAlgorithm", "PrivacyPassword",
			"ContextName", "Group", "Status", "MAC", "Model", "Black", "ACLock" };

	private final File file;

	public XMLDevice() {
		this(new File("./config/DeviceList.xml"));
	}

	/**
	 * Uses the given file; an empty list is written if it does not exist.
	 */
	XMLDevice(File file) {
		this.file = file;
		String[][] structure = { { ROOT }, { DEVICE + "," + ROOT } };
		this.Structure = structure;
		setFile(file);
		synchronized (LOCK) {
			if (!file.exists()) {
				reload();
				save();
			}
		}
	}

	/**
	 * Every stored device, in file order.
	 */
	public ArrayList<BasicClass> load() {
		synchronized (LOCK) {
			reload();
			ArrayList<BasicClass> devices = new ArrayList<BasicClass>();
			for (Element element : deviceElements()) {
				devices.add(toBasicClass(element));
			}
			return devices;
		}
	}

	/**
	 * The stored devices that are not denied (black == false).
	 */
	public ArrayList<BasicClass> loadWhite() {
		return findDevice("Black", "false");
	}

	/**
	 * The stored devices whose field of that tag ("MAC", "Address", "Black" with "true" or "false",
	 * or any other tag of the file) has exactly that text.
	 */
	public ArrayList<BasicClass> findDevice(String tag, String value) {
		ArrayList<BasicClass> found = new ArrayList<BasicClass>();
		for (BasicClass device : load()) {
			if (getField(device, tag).equals(value)) {
				found.add(device);
			}
		}
		return found;
	}

	/**
	 * The first device findDevice gives, or null.
	 */
	public BasicClass findFirstDevice(String tag, String value) {
		ArrayList<BasicClass> found = findDevice(tag, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Stores a new device. False, storing nothing, when a device with its MAC is stored already (a
	 * device without a MAC: one without a MAC at the same address), and false when the save fails.
	 */
	public boolean add(BasicClass device) {
		synchronized (LOCK) {
			reload();
			if (findElement(device, (String[]) null) != null) {
				return false;
			}
			String[][] nodes = new String[TAGS.length + 1][];
			nodes[0] = new String[] { DEVICE };
			for (int i = 0; i < TAGS.length; i++) {
				nodes[i + 1] = new String[] { TAGS[i], getField(device, TAGS[i]) };
			}
			return super.add(nodes);
		}
	}

	/**
	 * Overwrites the stored device that matches oldDevice with newDevice. A device is matched by its
	 * MAC, or, without a MAC, as a device without a MAC at the same address. False when none
	 * matches or the save fails.
	 */
	public boolean edit(BasicClass oldDevice, BasicClass newDevice) {
		return edit(oldDevice, newDevice, (String[]) null);
	}

	/**
	 * Overwrites the first stored device whose fields of all the tags given equal those of
	 * oldDevice with newDevice. False when none matches.
	 */
	public boolean edit(BasicClass oldDevice, BasicClass newDevice, String... keyTags) {
		synchronized (LOCK) {
			reload();
			Element element = findElement(oldDevice, keyTags);
			if (element == null) {
				return false;
			}
			String[][] nodes = new String[TAGS.length][];
			for (int i = 0; i < TAGS.length; i++) {
				nodes[i] = new String[] { TAGS[i], getField(newDevice, TAGS[i]) };
			}
			return super.edit(element, nodes);
		}
	}

	/**
	 * Removes the stored device that matches as in edit(old, new). False when none matches or the
	 * save fails.
	 */
	public boolean remove(BasicClass device) {
		synchronized (LOCK) {
			reload();
			Element element = findElement(device, (String[]) null);
			if (element == null) {
				return false;
			}
			RootElement.removeChild(element);
			return save();
		}
	}

	/**
	 * keyTags null: match by MAC, or by an empty MAC and the address.
	 */
	private Element findElement(BasicClass device, String[] keyTags) {
		if (keyTags == null) {
			keyTags = device.mac == null || device.mac.length() == 0 ? new String[] { "MAC", "Address" } : new String[] { "MAC" };
		}
		for (Element element : deviceElements()) {
			BasicClass stored = toBasicClass(element);
			boolean match = true;
			for (String tag : keyTags) {
				if (!getField(stored, tag).equals(getField(device, tag))) {
					match = false;
					break;
				}
			}
			if (match) {
				return element;
			}
		}
		return null;
	}

	private void reload() {
		if (file.exists()) {
			try {
				LoadFile(file);
				return;
			} catch (Exception e) {
				// The unreadable file is kept aside, so the next save cannot overwrite it.
				File kept = new File(file.getPath() + ".unreadable");
				System.err.println("XMLDevice: " + file + " unreadable, kept as " + kept + ", starting an empty list: " + e);
				file.renameTo(kept);
			}
		}
		try {
			Create();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	private ArrayList<Element> deviceElements() {
		ArrayList<Element> elements = new ArrayList<Element>();
		for (Node child = RootElement.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(DEVICE)) {
				elements.add((Element) child);
			}
		}
		return elements;
	}

	private static BasicClass toBasicClass(Element element) {
		BasicClass device = new BasicClass();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				setField(device, child.getNodeName(), ownText((Element) child));
			}
		}
		return device;
	}

	private static String getField(BasicClass device, String tag) {
		String value;
		switch (tag) {
		case "DeviceName": value = device.deviceName; break;
		case "Address": value = device.address; break;
		case "Port": value = device.port; break;
		case "ReadCommunity": value = device.readCommunity; break;
		case "WriteCommunity": value = device.writeCommunity; break;
		case "SNMPVersion": value = device.snmpVersion; break;
		case "AvailableVersion": value = device.availableVersion; break;
		case "USMUser": value = device.usmUser; break;
		case "SecurityLevel": value = device.securityLevel; break;
		case "AuthAlgorithm": value = device.authAlgorithm; break;
		case "AuthPassword": value = device.authPassword; break;
		case "PrivacyAlgorithm": value = device.privacyAlgorithm; break;
		case "PrivacyPassword": value = device.privacyPassword; break;
		case "ContextName": value = device.contextName; break;
		case "Group": value = device.group; break;
		case "Status": value = device.status; break;
		case "MAC": value = device.mac; break;
		case "Model": value = device.model; break;
		case "Black": value = String.valueOf(device.black); break;
		case "ACLock": value = String.valueOf(device.ac_lock); break;
		default: value = null; break;
		}
		return value == null ? "" : value;
	}

	private static void setField(BasicClass device, String tag, String value) {
		switch (tag) {
		case "DeviceName": device.deviceName = value; break;
		case "Address": device.address = value; break;
		case "Port": device.port = value; break;
		case "ReadCommunity": device.readCommunity = value; break;
		case "WriteCommunity": device.writeCommunity = value; break;
		case "SNMPVersion": device.snmpVersion = value; break;
		case "AvailableVersion": device.availableVersion = value; break;
		case "USMUser": device.usmUser = value; break;
		case "SecurityLevel": device.securityLevel = value; break;
		case "AuthAlgorithm": device.authAlgorithm = value; break;
		case "AuthPassword": device.authPassword = value; break;
		case "PrivacyAlgorithm": device.privacyAlgorithm = value; break;
		case "PrivacyPassword": device.privacyPassword = value; break;
		case "ContextName": device.contextName = value; break;
		case "Group": device.group = value; break;
		case "Status": device.status = value; break;
		case "MAC": device.mac = value; break;
		case "Model": device.model = value; break;
		case "Black": device.black = Boolean.parseBoolean(value); break;
		case "ACLock": device.ac_lock = Boolean.parseBoolean(value); break;
		default: break;
		}
	}
}
