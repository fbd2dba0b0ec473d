package controlCenter.provider;

/**
 * One client row of the user tables, with every display value held as text except the index.
 * Setters return this so calls can be chained. Rate, upload and download are not reported by
 * the client query and show "--".
 */
public class ClientElement
{
	private int index = -1;
	private String mac = "";
	private String ssid = "";
	private String connectingAPName = "";
	private String wirelessMode = "";
	private String signalStrength = "";
	private String connectingTime = "";
	private String rate = "--";
	private String upload = "--";
	private String download = "--";

	public ClientElement()
	{
	}

	/**
	 * Set by ClientTableProvider when the row is added; -1 until then.
	 */
	public int getIndex()
	{
		return index;
	}

	public String getMAC()
	{
		return mac;
	}

	public String getSSID()
	{
		return ssid;
	}

	public String getConnectingAPName()
	{
		return connectingAPName;
	}

	public String getWirelessMode()
	{
		return wirelessMode;
	}

	public String getSignalStrength()
	{
		return signalStrength;
	}

	public String getConnectingTime()
	{
		return connectingTime;
	}

	public String getRate()
	{
		return rate;
	}

	public String getUploadTraffic()
	{
		return upload;
	}

	public String getDownloadTraffic()
	{
		return download;
	}

	public ClientElement setIndex( int inIndex )
	{
		index = inIndex;
		return this;
	}

	public ClientElement setMAC( String inMAC )
	{
		mac = inMAC;
		return this;
	}

	public ClientElement setSSID( String inSSID )
	{
		ssid = inSSID;
		return this;
	}

	public ClientElement setConnectingAPName( String inName )
	{
		connectingAPName = inName;
		return this;
	}

	public ClientElement setWirelessMode( String inMode )
	{
		wirelessMode = inMode;
		return this;
	}

	public ClientElement setSignalStrength( String inSignal )
	{
		signalStrength = inSignal;
		return this;
	}

	public ClientElement setConnectingTime( String inTime )
	{
		connectingTime = inTime;
		return this;
	}
}
