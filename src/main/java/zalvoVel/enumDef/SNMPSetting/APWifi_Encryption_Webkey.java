package zalvoVel.enumDef.SNMPSetting;

/**
 * WEP key formats. The device stores the ordinal, and the settings combo lists them in this order.
 */
public enum APWifi_Encryption_Webkey {
	HEX, ASCII;
}
