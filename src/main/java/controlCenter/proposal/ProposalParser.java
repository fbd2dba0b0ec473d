package controlCenter.proposal;

import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One proposal file: a set of AP settings. Line 1 is the ROM-ID; then each block starts with a
 * header line ("LAN", "Wireless_24" or "Wireless_50") followed by "key type value" lines, where the
 * key is the OID without "1.3.6.1.4.1.", table columns carry the row (1..8) as last arc, the type is
 * i, s, a or m, and the value may be empty or hold spaces. Lines end with CRLF.
 * Nothing is read until parseWithoutCache() or parser() is called.
 */
public class ProposalParser {

	public static final String Wireless_24 = "Wireless_24";
	public static final String Wireless_50 = "Wireless_50";
	public static final String LAN = "LAN";

	/**
	 * Upper size in bytes of one buffer chunk sent to the AP.
	 */
	public static final int BUFFER_LIMIT = 1024;
	public static final String BUFFER_SEPARATOR = "@AMIT@";
	/**
	 * The csid that carries the ROM-ID, the same as in the AP's export stream.
	 */
	public static final String ROMID_KEY = "000000";

	private final String filePath;
	private String romID = null;
	/**
	 * Block name to (key to whole line), both in file order.
	 */
	private final LinkedHashMap<String, LinkedHashMap<String, String>> blocks = new LinkedHashMap<String, LinkedHashMap<String, String>>();
	private boolean parsed = false;

	public ProposalParser(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Reads the file again, replacing what the parser held. False when the file is missing or
	 * unreadable, has no ROM-ID line, or has a settings line outside any block.
	 */
	public synchronized boolean parseWithoutCache() {
		if (filePath == null) {
			return false;
		}
		File file = new File(filePath);
		if (!file.isFile()) {
			return false;
		}
		String readROMID = null;
		LinkedHashMap<String, LinkedHashMap<String, String>> readBlocks = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
			readROMID = reader.readLine();
			if (readROMID == null || readROMID.trim().length() == 0) {
				return false;
			}
			readROMID = readROMID.trim();
			LinkedHashMap<String, String> current = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				if (line.indexOf(' ') < 0) {
					// a block header
					current = readBlocks.get(line);
					if (current == null) {
						current = new LinkedHashMap<String, String>();
						readBlocks.put(line, current);
					}
				} else {
					if (current == null) {
						return false;
					}
					current.put(keyOf(line), line);
				}
			}
		} catch (IOException e) {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Proposal read failure(" + filePath + "): " + e.getMessage());
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		romID = readROMID;
		blocks.clear();
		blocks.putAll(readBlocks);
		parsed = true;
		return true;
	}

	/**
	 * Reads the file unless this parser has read it already.
	 */
	public synchronized boolean parser() {
		if (parsed) {
			return true;
		}
		return parseWithoutCache();
	}

	public synchronized String getROMID() {
		return romID;
	}

	public synchronized void setROMID(String romID) {
		this.romID = romID;
	}

	public File getFile() {
		return filePath == null ? null : new File(filePath);
	}

	/**
	 * The block's settings for one AP number (1..8): every APSetting whose key, or key + "." +
	 * apNumber for table columns, is in the block, in declaration order, with its value set from
	 * the file (a value "null" gives null). Never null.
	 */
	public synchronized ArrayList<APSetting> get(String block, int apNumber) {
		ArrayList<APSetting> settings = new ArrayList<APSetting>();
		LinkedHashMap<String, String> lines = blocks.get(block);
		if (lines == null) {
			return settings;
		}
		for (APSetting setting : APSetting.values()) {
			String key = setting.getKey();
			String line = lines.get(key + "." + apNumber);
			if (line == null) {
				line = lines.get(key);
			}
			if (line != null) {
				String value = valueOf(line);
				settings.add(setting.setValue(value.equalsIgnoreCase("null") ? null : value));
			}
		}
		return settings;
	}

	/**
	 * One line of the block by key (an APSetting key, plus "." + row for table columns); null when
	 * the block or the key is absent, or the line has neither type nor value.
	 */
	public synchronized ProposalItem get(String block, String key) {
		LinkedHashMap<String, String> lines = blocks.get(block);
		if (lines == null) {
			return null;
		}
		String line = lines.get(key);
		if (line == null) {
			return null;
		}
		if (line.split(" ").length < 2) {
			// "key  " (no type, no value) cannot be a ProposalItem
			return null;
		}
		return new ProposalItem(line);
	}

	/**
	 * A copy of the block, key to whole line "key type value"; null when there is no such block.
	 */
	public synchronized HashMap<String, String> get(String block) {
		LinkedHashMap<String, String> lines = blocks.get(block);
		if (lines == null) {
			return null;
		}
		return new HashMap<String, String>(lines);
	}

	/**
	 * Puts every line of the map into the block (made when missing); keys not in the map stay.
	 */
	public synchronized void updateData(String block, HashMap<String, String> lines) {
		if (block == null || lines == null) {
			return;
		}
		LinkedHashMap<String, String> target = blockOf(block);
		for (Map.Entry<String, String> entry : lines.entrySet()) {
			if (entry.getValue() != null) {
				target.put(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Puts one line "key type value" into the block (made when missing).
	 */
	public synchronized void updateData(String block, String key, String line) {
		if (block == null || key == null || line == null) {
			return;
		}
		blockOf(block).put(key, line);
	}

	/**
	 * "LAN" for the LAN settings (E2.2.*), "Wireless_24" for E2.3.1.* and E2.3.3.*, "Wireless_50"
	 * for E2.3.2.* and E2.3.4.*, else null.
	 */
	public String getBlock(APSetting setting) {
		String oid = setting.getOID();
		if (oid.startsWith(".")) {
			oid = oid.substring(1);
		}
		String header = AMITTools.SNMP_OID_HEADER();
		if (header.length() == 0 || !oid.startsWith(header)) {
			return null;
		}
		String rest = oid.substring(header.length());
		if (rest.startsWith("2.2.")) {
			return LAN;
		} else if (rest.startsWith("2.3.1.") || rest.startsWith("2.3.3.")) {
			return Wireless_24;
		} else if (rest.startsWith("2.3.2.") || rest.startsWith("2.3.4.")) {
			return Wireless_50;
		}
		return null;
	}

	/**
	 * The settings as SET buffers for ProposalEnum.Buffer (SNMP) or APMgnt_Set_BlockProposal_
	 * (TCP): records "key,type,value" (ProposalItem.transform(); lines with the value "null" are
	 * left out), the first one "000000,s,ROM-ID", each followed by "@AMIT@". Records are never
	 * split; a chunk holds at most BUFFER_LIMIT bytes unless a single record is longer.
	 */
	public synchronized String[] createBuffer() {
		ArrayList<String> records = new ArrayList<String>();
		records.add(ROMID_KEY + ",s," + (romID == null ? "" : romID));
		for (LinkedHashMap<String, String> lines : blocks.values()) {
			for (Map.Entry<String, String> entry : lines.entrySet()) {
				String line = entry.getValue();
				String record;
				if (line.split(" ").length < 2) {
					record = entry.getKey() + "," + typeOf(line) + ",";
				} else {
					record = new ProposalItem(line).transform();
				}
				if (record != null) {
					records.add(record);
				}
			}
		}

		ArrayList<String> buffers = new ArrayList<String>();
		StringBuilder chunk = new StringBuilder();
		int chunkBytes = 0;
		for (String record : records) {
			String piece = record + BUFFER_SEPARATOR;
			int pieceBytes = piece.getBytes(StandardCharsets.UTF_8).length;
			if (chunkBytes > 0 && chunkBytes + pieceBytes > BUFFER_LIMIT) {
				buffers.add(chunk.toString());
				chunk.setLength(0);
				chunkBytes = 0;
			}
			chunk.append(piece);
			chunkBytes += pieceBytes;
		}
		if (chunkBytes > 0) {
			buffers.add(chunk.toString());
		}
		return buffers.toArray(new String[buffers.size()]);
	}

	/**
	 * Writes the proposal to its own file.
	 */
	public void exportFile() {
		exportFile(filePath);
	}

	/**
	 * Writes the proposal to another file; this parser keeps its own path.
	 */
	public synchronized void exportFile(String path) {
		StringBuilder text = new StringBuilder();
		text.append(romID == null ? "" : romID).append("\r\n");
		for (Map.Entry<String, LinkedHashMap<String, String>> block : blocks.entrySet()) {
			text.append(block.getKey()).append("\r\n");
			for (String line : block.getValue().values()) {
				text.append(line).append("\r\n");
			}
		}
		write(path, text.toString());
	}

	/**
	 * Writes only the ROM-ID line to the parser's own file.
	 */
	public synchronized void exportEmptyFile() {
		write(filePath, (romID == null ? "" : romID) + "\r\n");
	}

	private LinkedHashMap<String, String> blockOf(String block) {
		LinkedHashMap<String, String> lines = blocks.get(block);
		if (lines == null) {
			lines = new LinkedHashMap<String, String>();
			blocks.put(block, lines);
		}
		return lines;
	}

	private static void write(String path, String text) {
		if (path == null) {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Proposal write failure: no file path.");
			return;
		}
		File file = new File(path);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
			writer.write(text);
		} catch (IOException e) {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Proposal write failure(" + path + "): " + e.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					System.err.println(AMITTools.getCurrentTimeString(true) + "Proposal write failure(" + path + "): " + e.getMessage());
				}
			}
		}
	}

	private static String keyOf(String line) {
		int space = line.indexOf(' ');
		return space < 0 ? line : line.substring(0, space);
	}

	private static String typeOf(String line) {
		int first = line.indexOf(' ');
		if (first < 0) {
			return "";
		}
		int second = line.indexOf(' ', first + 1);
		return second < 0 ? line.substring(first + 1) : line.substring(first + 1, second);
	}

	/**
	 * The value as ProposalItem reads it (tokens from the third on, joined by single spaces).
	 */
	private static String valueOf(String line) {
		if (line.split(" ").length < 2) {
			return "";
		}
		return new ProposalItem(line).getValue();
	}
}
