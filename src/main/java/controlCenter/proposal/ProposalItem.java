/*
 * Splits one space-separated line into an OID, a type and a value, and can rebuild it with commas.
 */
package controlCenter.proposal;

public class ProposalItem {

	private String source, oid, type, value;
	
	public ProposalItem(String source) {
		this.source = source;
		// The line needs at least one space, or values[1] throws; tokens after the second are
		// rejoined with single spaces, so runs of spaces survive: "x int a  b" gives the value "a
		// b".
		String[] values = source.split(" ");
		oid = values[0];
		type = values[1];
		value = values.length > 2 ? values[2] : "";
		for (int i = 3; i < values.length; i++) {
			value += " " + values[i];
		}
	}
	
	public String getSource() {
		return source;
	}
	
	public String getOID() {
		return oid;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String transform() {
		// "1.2 int 5" gives "1.2,int,5"; a value of "null" in any letter case gives null.
		if (value != null&&!value.equalsIgnoreCase("null")) {
			return oid + "," + type + "," + value;
		} else {
			return null;
		}
	}
}
