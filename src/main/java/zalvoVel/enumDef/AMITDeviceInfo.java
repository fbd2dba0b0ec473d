/*
 * Catalogue of device models: each constant holds three ROM IDs, two model names and two
 * band-support flags, all fixed at construction and read through getters. getAMITDeviceInfo
 * resolves any of those identifiers, or the constant name with its underscores turned into
 * hyphens, to a constant. getMedol builds on that lookup to turn a ROM ID into the display name of
 * the matching family.
 */
package zalvoVel.enumDef;

public enum AMITDeviceInfo {

	/**
	 * neutral, DDC, SmartLink, DDC model name, SmartLink model name
	 */
	APW77BAM_P01("AAA6E3705001", "DDC6E3705001", "***", "***", "***", true, true),
	APC77BBAM_P01("AAA6E3706001", "DDC6E3706001", "***", "***", "***", true, true),

	APW771AM_P01("AAA6E3710001", "DDC6E3710001", "***", "WAP-6150", "***", true, false),
	APC772AM_P01("AAA6E3711001", "DDC6E3711001", "SML6E3711001", "WAP-6101", "DG-WM2005SI", true, false),
	APC761AM_P03("AAA6E3719001", "DDC6E3719001", "***", "WAP-6103", "***", true, false),

	APP761AM_P03("AAA6E3721001", "***", "***", "***", "***", true, false);

	private String neutral_romid,ddc_romid,smartLink_romid,DDCDeviceInfo,SmartLinkDeviceInfo;
	private boolean support24=false,support50=false;

	AMITDeviceInfo(	String neutral_romid,String ddc_romid,String smartLink_romid,String DDCDeviceInfo,String SmartLinkDeviceInfo,boolean support24,boolean support50){
		this.neutral_romid=neutral_romid;
		this.ddc_romid    =ddc_romid;
		this.smartLink_romid=smartLink_romid;

		this.DDCDeviceInfo=DDCDeviceInfo;
		this.SmartLinkDeviceInfo=SmartLinkDeviceInfo;

		this.support24=support24;
		this.support50=support50;
	}

	public String getNeutral_ROMID() {
		return neutral_romid;
	}

	public String getDDC_ROMID() {
		return ddc_romid;
	}

	public String getSmartLink_ROMID() {
		return smartLink_romid;
	}

	public String getDDCDeviceInfo() {
		return DDCDeviceInfo;
	}

	public String getSmartLinkDeviceInfo() {
		return SmartLinkDeviceInfo;
	}

	public boolean isSupport24G() {
		return support24;
	}

	public boolean isSupport50G() {
		return support50;
	}

	/**
	 * 查詢模式是否存在
	 * @param key ROMID or model name
	 * @return matching device info, or null
	 */
	public final static AMITDeviceInfo getAMITDeviceInfo(String key) {
		// Scans in declaration order, and the first constant with any identifier equal to key
		// wins. A null key matches nothing, because String.equals(null) is false, so null is
		// returned.
		for (AMITDeviceInfo amitDeviceInfo : AMITDeviceInfo.values()) {
			if (amitDeviceInfo.getNeutral_ROMID().equals(key) || amitDeviceInfo.getDDC_ROMID().equals(key) || amitDeviceInfo.getSmartLink_ROMID().equals(key) || //
					amitDeviceInfo.toString().replaceAll("_", "-").equals(key) || amitDeviceInfo.getDDCDeviceInfo().equals(key) || amitDeviceInfo.getSmartLinkDeviceInfo().equals(key)) {
				return amitDeviceInfo;
			}
		}
		return null;
	}

	public final static String getMedol(String romid) {
		AMITDeviceInfo deviceInfo=getAMITDeviceInfo(romid);
		if(deviceInfo!=null) {
			// The prefix test picks which name to return. For example, "SML6E3711001" finds
			// APC772AM_P01 and yields "DG-WM2005SI", while "DDC6E3711001" yields "WAP-6101". A key
			// found by model name contains none of the prefixes, so it falls through to null.
			if(romid.contains("AAA")) {
				return deviceInfo.toString().replaceAll("_", "-");
			}else if(romid.contains("DDC")) {
				return deviceInfo.getDDCDeviceInfo();
			}else if(romid.contains("SML")) {
				return deviceInfo.getSmartLinkDeviceInfo();
			}
		}
		return null;
	}

}
