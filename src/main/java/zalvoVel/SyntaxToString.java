package zalvoVel;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * Turns SNMP values into the texts the pages show and compare.
 */
public class SyntaxToString {

	/**
	 * noSuchObject gives "No Such Object!", noSuchInstance "No Such Instance!", endOfMibView
	 * "End Of MIB View!", null and Null "". An OctetString gives its text when it is printable
	 * (ASCII or UTF-8 without control characters other than whitespace), else snmp4j's hex form
	 * "aa:bb:...". An OID gives its dotted form without a leading dot; numbers, IpAddress and
	 * TimeTicks give snmp4j's toString().
	 */
	public static String VariableTransform(Variable variable) {
		if (variable == null) {
			return "";
		}
		switch (variable.getSyntax()) {
		case SMIConstants.EXCEPTION_NO_SUCH_OBJECT:
			return "No Such Object!";
		case SMIConstants.EXCEPTION_NO_SUCH_INSTANCE:
			return "No Such Instance!";
		case SMIConstants.EXCEPTION_END_OF_MIB_VIEW:
			return "End Of MIB View!";
		case SMIConstants.SYNTAX_NULL:
			return "";
		default:
			break;
		}
		if (variable instanceof OctetString) {
			return octetStringToText((OctetString) variable);
		}
		if (variable instanceof OID) {
			return ((OID) variable).toDottedString();
		}
		return variable.toString();
	}

	private static String octetStringToText(OctetString octetString) {
		byte[] bytes = octetString.getValue();
		try {
			String text = StandardCharsets.UTF_8.newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(bytes)).toString();
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (Character.isISOControl(c) && !Character.isWhitespace(c)) {
					return octetString.toHexString();
				}
			}
			return text;
		} catch (CharacterCodingException e) {
			return octetString.toHexString();
		}
	}
}
