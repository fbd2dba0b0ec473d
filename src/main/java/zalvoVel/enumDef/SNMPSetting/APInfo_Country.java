package zalvoVel.enumDef.SNMPSetting;

/**
 * 2.4G country regions; the device reports the ordinal. toString() gives the title.
 */
public enum APInfo_Country {
	US_ch1_11("US(1-11)"),
	Europe_ch1_13("Europe(1-13)"),
	Spain_ch10_11("Spain(10-11)"),
	France_ch10_13("France(10-13)"),
	Japan_ch14("Japan(14)"),
	Japan_ch1_14("Japan(1-14)"),
	Israel_ch3_9("Israel(3-9)"),
	Israel_ch5_13("Israel(5-13)"),
	;

	private String title;

	private APInfo_Country(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
