package zalvoVel.enumDef.IF;

/**
 * IF-MIB interface states (ifAdminStatus 1-3, ifOperStatus 1-7). toString() gives the MIB text.
 */
public enum AdminStatus {
	Up("up", 1),
	Down("down", 2),
	Testing("testing", 3),
	Unknown("unknown", 4),
	Dormant("dormant", 5),
	NotPresent("notPresent", 6),
	LowerLayerDown("lowerLayerDown", 7),
	;

	private String title;
	private int value;

	private AdminStatus(String title, int value) {
		this.title = title;
		this.value = value;
	}

	/**
	 * Never null: a value outside 1..7 gives Unknown.
	 */
	public static AdminStatus getAdminStatus(int value) {
		for (AdminStatus status : AdminStatus.values()) {
			if (status.value == value) {
				return status;
			}
		}
		return Unknown;
	}

	@Override
	public String toString() {
		return title;
	}
}
