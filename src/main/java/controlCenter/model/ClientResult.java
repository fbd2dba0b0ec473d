package controlCenter.model;

/**
 * One associated client of an AP, as read from the AP's client table. The fields are the
 * comma-separated parts of the table entry.
 */
public class ClientResult {
	private final String index;
	private String[] fields = new String[0];

	/**
	 * @param index the name of the result row
	 */
	public ClientResult(String index) {
		this.index = index;
	}

	/**
	 * @param row the 0-based client number, the same as the index this result was made with
	 * @param fields the parts of the client entry
	 */
	public void setClientResult(int row, String[] fields) {
		this.fields = fields.clone();
	}

	public String getIndex() {
		return index;
	}

	/**
	 * The field at the position given, or "" when the entry has fewer fields.
	 */
	public String getClientResult(int field) {
		return field >= 0 && field < fields.length ? fields[field] : "";
	}
}
