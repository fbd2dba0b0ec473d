package zalvoVel.enumDef.SNMPSetting;

/**
 * Transmit power levels in percent, in the order of the settings combo (index = ordinal).
 * Unlimited is last, at index 9.
 */
public enum APAdvWifi_TransmitPower {
	P10("10%", 10),
	P20("20%", 20),
	P30("30%", 30),
	P40("40%", 40),
	P50("50%", 50),
	P60("60%", 60),
	P70("70%", 70),
	P80("80%", 80),
	P90("90%", 90),
	Unlimited("Unlimited", 100),
	;

	private String title;
	private int value;

	private APAdvWifi_TransmitPower(String title, int value) {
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
	public static APAdvWifi_TransmitPower getTransmitPower(int value) {
		for (APAdvWifi_TransmitPower transmitPower : APAdvWifi_TransmitPower.values()) {
			if (transmitPower.getValue() == value) {
				return transmitPower;
			}
		}
		return null;
	}

	public static String[] getTitleList() {
		String[] titleList = new String[values().length];
		for (int i = 0; i < titleList.length; i++) {
			titleList[i] = values()[i].getTitle();
		}
		return titleList;
	}
}
