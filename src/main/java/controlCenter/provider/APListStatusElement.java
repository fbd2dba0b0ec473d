/*
 * Holds one access point's status row: index, MAC address, channel, traffic, online-user count,
 * CPU, memory, work time and a black flag, all kept as plain values, mostly strings. All three
 * constructors lead to the nine-argument one; the no-argument and two-argument forms fill the
 * display fields with the same fixed literal defaults. init() and the setters return the same
 * object, so calls can be chained.
 */
package controlCenter.provider;

public class APListStatusElement
{	
	private int index = -1;
	private String channel = "";
	private String upload = "";
	private String download = "";
	private int onlineUsers = 0;
	private String CPU = "";
	private String Memory = "";
	private String workTime = "";
	private String mac = null;
	/**
	 * Public, and set by no constructor or method here, so it stays false unless assigned
	 * directly.
	 */
	public boolean black = false;

	public APListStatusElement()
	{
		// Index -1 and a null MAC mean the element is tied to no device; the other values are the
		// shared literal defaults.
		this( -1 , null , "1 / 1" , "120Mbps" , "512Mbps" , 0 , "20%" , "68%" , "2:31" );
	}

	public APListStatusElement( int inIndex , String inMAC )
	{
		this( inIndex , inMAC , "1 / 1" , "120Mbps" , "512Mbps" , 0 , "20%" , "68%" , "2:31" );
	}

	public APListStatusElement( int inIndex , String inMAC , String inChannel ,
			String inUploadUsage , String inDownloadUsage , int inOnlineUsers ,
			String inCPU , String inMemory , String inWorkTime)
	{
		index = inIndex;
		mac = inMAC;
		channel = inChannel;
		upload = inUploadUsage;
		download = inDownloadUsage;
		onlineUsers = inOnlineUsers;
		CPU = inCPU;
		Memory = inMemory;
		workTime = inWorkTime;
	}
	
	/**
	 * Blanks every display statistic (empty strings, zero users) but keeps index, mac and black,
	 * e.g. new APListStatusElement(3, mac).init().setChannel("6") leaves only index, mac and
	 * channel filled.
	 */
	public APListStatusElement init()
	{
		channel = "";
		upload = "";
		download = "";
		onlineUsers = 0;
		CPU = "";
		Memory = "";
		workTime = "";
		
		return this;
	}
	
	public int getIndex()
	{
		return index;
	}

	public String getMAC()
	{
		return mac;
	}
	
	public String getChannel()
	{
		return channel;
	}
	
	public String getUploadTraffic()
	{
		return upload;
	}
	
	public String getDownloadTraffic()
	{
		return download;
	}
	
	public int getOnlineUsers()
	{
		return onlineUsers;
	}
	
	public String getCPU()
	{
		return CPU;
	}
	
	public String getMemory()
	{
		return Memory;
	}
	
	public String getWorkTime()
	{
		return workTime;
	}
	
	/**
	 * Setters assign the raw argument without checks and return this, so several can be chained on
	 * one element.
	 */
	public APListStatusElement setIndex( int inIndex )
	{
		index = inIndex;
		return this;
	}
	
	public APListStatusElement setChannel( String inChannel )
	{
		channel = inChannel;
		return this;
	}
	
	public APListStatusElement setUploadTraffic( String inUpload )
	{
		upload = inUpload;
		return this;
	}
	
	public APListStatusElement setDownloadTraffic( String inDownload )
	{
		download = inDownload;
		return this;
	}
	
	public APListStatusElement setOnlineUsers( int inUsers )
	{
		onlineUsers = inUsers;
		return this;
	}
	
	public APListStatusElement setCPU( String inCPU )
	{
		CPU = inCPU;
		return this;
	}
	
	public APListStatusElement setMemory( String inMemory )
	{
		Memory = inMemory;
		return this;
	}
	
	public APListStatusElement setWorkTime( String inTime )
	{
		workTime = inTime;
		return this;
	}

}
