/*
 * Lists the access point's encryption choices and works out which of them are allowed for a given
 * authentication, wireless mode and operation mode. getEncryption(int) maps a stored index to a
 * constant, the three-argument getEncryption builds the allowed list, and getAPWifi_Encryption
 * maps a title back to a constant.
 */
package zalvoVel.enumDef.SNMPSetting;

import java.util.ArrayList;

public enum APWifi_Encryption {
	None("None"), WEP("WEP"), TKIP("TKIP"), AES("AES"), TKIPAES("TKIP/AES");

	private String title;

	private APWifi_Encryption(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Indexes 0–4 follow declaration order; any other value returns null.
	 */
	public static APWifi_Encryption getEncryption(int index) {
		switch (index) {
		case 0:
			return None;
		case 1:
			return WEP;
		case 2:
			return TKIP;
		case 3:
			return AES;
		case 4:
			return TKIPAES;
		default:
			return null;
		}
	}

	/**
	 * Example: Open with mode Nonly outside WDS or repeater operation gives [None]. Any
	 * authentication other than Open, Shared or Auto takes the default branch, where mode Nonly
	 * gives only [AES]. A null authentication throws NullPointerException at the switch.
	 */
	public static ArrayList<APWifi_Encryption> getEncryption(APWifi_Authentication authentication,
			APWifi_Mode mode, APWifi_OperationMode operationMode) {
		ArrayList<APWifi_Encryption> encryptions = new ArrayList<APWifi_Encryption>();
		switch (authentication) {
		case Open:
			encryptions.add(None);
			if (operationMode == APWifi_OperationMode.WDSOnly || operationMode == APWifi_OperationMode.WDSHybrid
					|| operationMode == APWifi_OperationMode.UniversalRepeater) {
				encryptions.add(WEP);
				// Breaking here skips the mode check below, so WEP is added only once, and it is
				// added even in Nonly mode.
				break;
			}
			if (mode != APWifi_Mode.Nonly) {
				encryptions.add(WEP);
			}
			break;
		case Shared:
			encryptions.add(WEP);
			break;
		case Auto:
			encryptions.add(None);
			encryptions.add(WEP);
			break;
		default:
			if (operationMode == APWifi_OperationMode.WDSHybrid || operationMode == APWifi_OperationMode.WDSOnly) {
				encryptions.add(TKIP);
				encryptions.add(AES);
			} else {
				if (operationMode == APWifi_OperationMode.UniversalRepeater) {
					encryptions.add(TKIP);
					encryptions.add(AES);
					encryptions.add(TKIPAES);
					// This break leaves the whole switch, so the mode-based adds below don't run.
					break;
				}
				if (mode != APWifi_Mode.Nonly) {
					encryptions.add(TKIP);
				}
				encryptions.add(AES);
				if (mode != APWifi_Mode.Nonly) {
					encryptions.add(TKIPAES);
				}
			}
			break;
		}
		return encryptions;
	}

	/**
	 * Exact, case-sensitive match, so TKIPAES needs "TKIP/AES"; a null or unknown title gives
	 * null.
	 */
	public static APWifi_Encryption getAPWifi_Encryption(String APWifi_Encr_title) {
		for (APWifi_Encryption APWifi_Encr : APWifi_Encryption.values()) {
			if (APWifi_Encr.getTitle().equals(APWifi_Encr_title)) {
				return APWifi_Encr;
			}
		}
		return null;
	}
}
