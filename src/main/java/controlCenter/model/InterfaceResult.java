package controlCenter.model;

/**
 * One row of an AP's interface table (IF-MIB ifTable), columns 1 to 22; column 1 is the ifIndex.
 */
public class InterfaceResult {
	private static final int COLUMNS = 22;

	private final String[] values = new String[COLUMNS + 1];

	public InterfaceResult(String ifIndex) {
		values[1] = ifIndex;
	}

	public String getIfIndex() {
		return values[1];
	}

	/**
	 * @param column the ifTable column, 2 to 22
	 */
	public void setInterfaceResult(int column, String value) {
		if (column >= 1 && column <= COLUMNS) {
			values[column] = value;
		}
	}

	/**
	 * The value of the ifTable column, or "" when it is not set.
	 */
	public String getInterfaceResult(int column) {
		if (column >= 1 && column <= COLUMNS && values[column] != null) {
			return values[column];
		}
		return "";
	}
}
