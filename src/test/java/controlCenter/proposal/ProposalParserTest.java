/*
 * Checks ProposalParser on files in a JUnit temporary folder. A proposal is created by parsing the
 * default data bundled as a resource and exporting it under a new name; it is then edited through
 * updateData, exported and parsed again. Each parser first has parseWithoutCache return true
 * before get, updateData, exportFile or createBuffer is called on it. The other tests split
 * createBuffer's output into records, and give the parser a malformed file and a missing one, both
 * of which must fail to parse.
 */
package controlCenter.proposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalvoVel.enumDef.SNMPSetting.APSetting;

/**
 * Proposal files: made from the shipped default data, edited, saved under a name, read back; the
 * buffer sent to the APs.
 */
public class ProposalParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Key of the second SSID line in the Wireless_24 block.
	 */
	private static final String SSID_2 = APSetting.BasicAP1NetworkIdSsid.getKey() + ".2";

	/**
	 * "New > Default" of series 0: the default data parsed and written under the new name.
	 */
	private ProposalParser newDefaultProposal(String name) throws IOException {
		File defaults = tmp.newFile("APW_default_data.dat");
		// The resource is copied to a real file because the parser takes a path.
		try (InputStream in = getClass().getResourceAsStream("/config/APW_default_data.dat")) {
			assertNotNull("shipped default data", in);
			Files.copy(in, defaults.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		ProposalParser parser = new ProposalParser(defaults.getPath());
		assertTrue(parser.parseWithoutCache());
		String path = new File(tmp.getRoot(), "ProposalFile/" + name + ".proposal").getPath();
		parser.exportFile(path);
		ProposalParser created = new ProposalParser(path);
		assertTrue(created.parseWithoutCache());
		return created;
	}

	@Test
	public void editedProposalLoadsBackWithTheSameValues() throws IOException {
		ProposalParser proposal = newDefaultProposal("Lobby");
		HashMap<String, String> before = proposal.get(ProposalParser.Wireless_24);
		// as the pages do: the block's lines, changed, merged back; a LAN block from the General page
		HashMap<String, String> lines = proposal.get(ProposalParser.Wireless_24);
		// A line is the key, a type letter and a value. "Lobby Guest" contains a space, and the
		// test expects it to be read back whole.
		lines.put(SSID_2, SSID_2 + " s Lobby Guest");
		proposal.updateData(ProposalParser.Wireless_24, lines);
		String ip = APSetting.BasicLanIpAddress.getKey();
		// Changes a single line by its key, unlike the whole-map merge above.
		proposal.updateData("LAN", ip, ip + " a 10.77.0.9");
		proposal.exportFile();

		ProposalParser loaded = new ProposalParser(proposal.getFile().getPath());
		assertTrue(loaded.parseWithoutCache());
		assertEquals("DDC6E3710001", loaded.getROMID());
		assertTrue(loaded.get(ProposalParser.Wireless_24, 2).contains(APSetting.BasicAP1NetworkIdSsid));
		// The value is read from the shared enum constant, which the get call before it filled.
		assertEquals("Lobby Guest", APSetting.BasicAP1NetworkIdSsid.getValue());
		assertTrue(loaded.get("LAN", 1).contains(APSetting.BasicLanIpAddress));
		assertEquals("10.77.0.9", APSetting.BasicLanIpAddress.getValue());
		// Only the SSID_2 line differs from the loaded block; every other line must come back
		// unchanged.
		before.put(SSID_2, SSID_2 + " s Lobby Guest");
		assertEquals(before, loaded.get(ProposalParser.Wireless_24));
		assertNull(loaded.get(ProposalParser.Wireless_50));
		String text = new String(Files.readAllBytes(proposal.getFile().toPath()), StandardCharsets.UTF_8);
		// Lines end in CRLF: ROM ID first, then the block name, then the block's lines.
		assertTrue(text.startsWith("DDC6E3710001\r\nWireless_24\r\n12823.3.3.9.2.3.1.1.0 i 1\r\n"));
	}

	@Test
	public void bufferHoldsRomIdThenEveryLineInWholeChunks() throws IOException {
		ProposalParser proposal = newDefaultProposal("Buffer");
		String lazy = APSetting.BasicAP1LazyModeEnable.getKey();
		// a value the pages never set is written as the text null and not sent
		proposal.updateData(ProposalParser.Wireless_24, lazy, lazy + " i null");
		StringBuilder all = new StringBuilder();
		String[] buffers = proposal.createBuffer();
		assertTrue(buffers.length > 1);
		for (String buffer : buffers) {
			// Each chunk stays within BUFFER_LIMIT bytes and ends on the separator, so no record
			// is split across chunks.
			assertTrue(buffer.getBytes(StandardCharsets.UTF_8).length <= ProposalParser.BUFFER_LIMIT);
			assertTrue(buffer.endsWith("@AMIT@"));
			all.append(buffer);
		}
		// split drops the trailing empty piece after the last separator.
		List<String> records = Arrays.asList(all.toString().split("@AMIT@"));
		assertEquals("000000,s,DDC6E3710001", records.get(0));
		// One ROM ID record, plus every Wireless_24 line except the one with value null. For a
		// block of 40 lines, 1 + 40 - 1 = 40 records are expected.
		assertEquals(1 + proposal.get(ProposalParser.Wireless_24).size() - 1, records.size());
		assertTrue(records.contains("12823.3.3.9.2.3.1.4.1.4.1,s,VendorNet"));
		// An empty value is still sent, with nothing after its last comma.
		assertTrue(records.contains("12823.3.3.9.2.3.1.18.0,s,"));
		for (String record : records)
			assertFalse(record, record.startsWith(lazy + ","));
	}

	@Test
	public void settingsOutsideABlockAreNoProposal() throws IOException {
		File file = tmp.newFile("broken.proposal");
		// A setting line before any block name makes the file fail to parse.
		Files.write(file.toPath(), "DDC6E3711001\r\n12823.3.3.9.2.3.1.1.0 i 1\r\n".getBytes(StandardCharsets.UTF_8));
		assertFalse(new ProposalParser(file.getPath()).parseWithoutCache());
		// A file that does not exist also fails to parse.
		assertFalse(new ProposalParser(new File(tmp.getRoot(), "missing.proposal").getPath()).parseWithoutCache());
	}
}
