package zalvoVel.enumDef.SNMPSetting;

/**
 * Wireless operation modes. The declaration order is the order of the settings page's combo,
 * whose index is used as the ordinal. The value is what the device stores; 2 (AP only) is the
 * default of the shipped proposal data.
 */
public enum APWifi_OperationMode {
	APOnly("AP Only", 2),
	WDSHybrid("WDS Hybrid", 3),
	WDSOnly("WDS Only", 1),
	UniversalRepeater("Universal Repeater", 4),
	;

	private String title;
	private int value;

	private APWifi_OperationMode(String title, int value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for a value no constant has.
	 */
	public static APWifi_OperationMode getOperationMode(int value) {
		for (APWifi_OperationMode operationMode : APWifi_OperationMode.values()) {
			if (operationMode.getValue() == value) {
				return operationMode;
			}
		}
		return null;
	}

	public static APWifi_OperationMode getOperationMode(String title) {
		for (APWifi_OperationMode operationMode : APWifi_OperationMode.values()) {
			if (operationMode.getTitle().equals(title)) {
				return operationMode;
			}
		}
		return null;
	}
}
