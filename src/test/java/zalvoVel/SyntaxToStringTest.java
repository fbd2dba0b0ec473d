package zalvoVel;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

public class SyntaxToStringTest {

	@Test
	public void givesTheTextsTheCallersCompareAndParse() {
		// compared literally by the query pages; null and Null read as no value
		assertEquals("No Such Object!", SyntaxToString.VariableTransform(Null.noSuchObject));
		assertEquals("", SyntaxToString.VariableTransform(null));
		assertEquals("", SyntaxToString.VariableTransform(new Null()));

		// strings verbatim (markers and separators intact), UTF-8 names too, binary as hex
		assertEquals("EndOfGetSubTree", SyntaxToString.VariableTransform(new OctetString("EndOfGetSubTree")));
		assertEquals("190400,s,Staff@AMIT@a_b", SyntaxToString.VariableTransform(new OctetString("190400,s,Staff@AMIT@a_b")));
		assertEquals("大廳 AP", SyntaxToString.VariableTransform(new OctetString("大廳 AP".getBytes(StandardCharsets.UTF_8))));
		assertEquals("00:11:22:ff", SyntaxToString.VariableTransform(new OctetString(new byte[] { 0, 0x11, 0x22, (byte) 0xff })));

		// numbers in decimal, addresses dotted (read back with new IpAddress(text)), OID without a leading dot
		assertEquals("-7", SyntaxToString.VariableTransform(new Integer32(-7)));
		assertEquals("4294967295", SyntaxToString.VariableTransform(new Counter32(4294967295L)));
		assertEquals("12", SyntaxToString.VariableTransform(new Gauge32(12)));
		assertEquals("8589934592", SyntaxToString.VariableTransform(new Counter64(8589934592L)));
		assertEquals("10.77.0.2", SyntaxToString.VariableTransform(new IpAddress("10.77.0.2")));
		assertEquals("1.3.6.1.4.1.12823.3.3.9", SyntaxToString.VariableTransform(new OID(".1.3.6.1.4.1.12823.3.3.9")));
	}
}
