/*
 * Holds one station account: credentials, IP and MAC, a level from 0 to 2, online and enabled
 * flags, time values kept as strings, and a weak link to its STAGroup. updateAccount copies every
 * field from another account through the setters, so their null and range checks apply to copies
 * too. The *String getters turn empty or null values into "--" and flags into labels, and
 * getRightUserTableData puts them together as one 13-cell table row. setGroup first detaches the
 * account from its previous live group; STAGroup.addAccount calls it after adding, which keeps the
 * two sides pointing at each other.
 */
package controlCenter.ac_management;

import controlCenter.tools.AMITTools;

import java.lang.ref.WeakReference;

public class STAAccount
{

	/**
	 * Stays -1 until setDBIndex assigns a value.
	 */
	private int dbIndex = -1;
	private boolean enabled = true;
	private String userName = "";
	private String password = "";
	private String ipAddress = "";
	private String macAddress = "";
	
	/**
	 * Level constants; setAccountLevel accepts only values from LEVEL_ADMIN to LEVEL_GUEST, so
	 * accountLevel stays within 0..2.
	 */
	public final static int LEVEL_ADMIN 	= 0;
	public final static int LEVEL_STAFF 	= 1;
	public final static int LEVEL_GUEST 	= 2;
	public static final int LEVEL_DEFAULT 	= LEVEL_GUEST;
	
	private int accountLevel = LEVEL_DEFAULT;

	private boolean onlineStatus = false;
	/**
	 * Time values are stored and copied as strings and never parsed here.
	 */
	private String lastLoginTime = "00:00:00";
	
	private String leaseTime = "0";
	private String expiredTime = "0";
	private String idleTimeout = "0";
	private String idleTime = "0";
	
	/**
	 * Weak, so the account does not keep its group alive; once the group is collected, getGroup
	 * returns null and getParentGroupName returns "".
	 */
	private WeakReference<STAGroup> group = null;
	
	//----------------------------------------------------------------------------------
	public STAAccount(String inputName, String inputPassword)
	{
		// If either input is null, the error is printed and both fields keep their "" defaults,
		// but the object is still built.
		if( (inputName != null) && (inputPassword != null) )
		{
			userName = inputName;
			password = inputPassword;
		}
		else
		{
			System.err.println( AMITTools.getCurrentTimeString(true) + "STAAccount Error: invalid input!");
		}
	}
	
	//----------------------------------------------------------------------------------
	public void updateAccount(STAAccount account)
	{
		// Copying from itself is skipped. Setters with null checks keep the current value when the
		// source field is null, and setAccountLevel ignores out-of-range levels.
		if( (account != null) && (this != account) )
		{
			setName(account.getName());
			setPassword(account.getPassword());
			setIP(account.getIP());
			setMAC(account.getMAC());
			setAccountLevel(account.getAccountLevel());
			setOnlineStatus(account.getOnlineStatus());
			setLastLoginTime(account.getLastLoginTime());
			setLeaseTime(account.getLeaseTime());
			setExpireTime(account.getExpireTime());
			setIdleTimeout(account.getIdleTimeout());
			setIdleTime(account.getIdleTime());
			setEnabled(account.getEnabled());
			setDBIndex(account.getDBIndex());
			// Runs last: if the source's group differs from this account's live group, this
			// account is removed from its old group's list, but it is not added to the new group's
			// list.
			setGroup(account.getGroup());
		}
	}
	
	//----------------------------------------------------------------------------------
	public String getAccountLevelString()
	{
		String output = "--";
		// Maps each level constant to its label; any other value gives "--".
		switch(accountLevel)
		{
		case LEVEL_ADMIN:
			output = "Admin";
			break;
		case LEVEL_STAFF:
			output = "Staff";
			break;
		case LEVEL_GUEST:
			output = "Guest";
			break;
		}
		return output;
	}
	
	//----------------------------------------------------------------------------------
	public String getParentGroupName()
	{
		if(group != null)
		{
			if(group.get() != null)
			{
				return group.get().getName();
			}
		}
		return "";
	}
	
	//----------------------------------------------------------------------------------
	public String getIPAddressString()
	{
		// A null or empty IP is shown as "--"; the other time getters below follow the same rule.
		if( (ipAddress != null) && (ipAddress.length() != 0) )
			return ipAddress;
		return "--";
	}
	
	//----------------------------------------------------------------------------------
	public String getOnlineStatusString()
	{
		if(onlineStatus)
			return "On-line";
		else
			return "Off-line";
	}
	
	//----------------------------------------------------------------------------------
	public String getEnabledString()
	{
		if(enabled)
			return "Enable";
		else
			return "Disable";
	}
	
	//----------------------------------------------------------------------------------
	public String getLastLoginTimeString()
	{
		if( (lastLoginTime != null) && (lastLoginTime.length() != 0) )
			return lastLoginTime;
		return "--";
	}
	
	//----------------------------------------------------------------------------------
	public String getLeaseTimeString()
	{
		if( (leaseTime != null) && (leaseTime.length() != 0) )
			return leaseTime;
		return "--";
	}
	
	//----------------------------------------------------------------------------------
	public String getExpireTimeString()
	{
		if( (expiredTime != null) && (expiredTime.length() != 0) )
			return expiredTime;
		return "--";
	}
	
	//----------------------------------------------------------------------------------
	public String getIdleTimeoutString()
	{
		if( (idleTimeout != null) && (idleTimeout.length() != 0) )
			return idleTimeout;
		return "--";
	}
	
	//----------------------------------------------------------------------------------
	public String getIdleTimeString()
	{
		if( (idleTime != null) && (idleTime.length() != 0) )
			return idleTime;
		return "--";
	}
	
	//----------------------------------------------------------------------------------
	public String[] getRightUserTableData(int index)
	{
		// Cell 0 is empty and cell 1 is the index given (STAGroup passes the 1-based position);
		// cells 2 to 12 come from the display getters in a fixed order, so reordering them shifts
		// the table columns.
		String[] output = new String[13];
		output[0] = "";
		output[1] = new Integer(index).toString();
		output[2] = getName();
		output[3] = getAccountLevelString();
		output[4] = getParentGroupName();
		output[5] = getIPAddressString();
		output[6] = getOnlineStatusString();
		output[7] = getEnabledString();
		output[8] = getLastLoginTimeString();
		output[9] = getLeaseTimeString();
		output[10] = getExpireTimeString();
		output[11] = getIdleTimeoutString();
		output[12] = getIdleTimeString();
		return output;
	}
	
	//----------------------------------------------------------------------------------
	public int getDBIndex() {
		return dbIndex;
	}

	public void setDBIndex(int input) {
		this.dbIndex = input;
	}
	
	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean inputEnabled) {
		this.enabled = inputEnabled;
	}

	//----------------------------------------------------------------------------------
	public String getName() {
		return userName;
	}

	public void setName(String inputName) {
		if(inputName != null)
			this.userName = inputName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String inputPassword) {
		if(inputPassword != null)
			this.password = inputPassword;
	}

	public String getIP() {
		return ipAddress;
	}

	public void setIP(String inputIP) {
		if(inputIP != null)
			this.ipAddress = inputIP;
	}

	public String getMAC() {
		return macAddress;
	}

	public void setMAC(String inputMAC) {
		if(inputMAC != null)
			this.macAddress = inputMAC;
	}
	
	//----------------------------------------------------------------------------------
	public int getAccountLevel() {
		return accountLevel;
	}

	public void setAccountLevel(int level) {
		// Values outside 0..2 are silently ignored, and the previous level is kept.
		if( (level >= LEVEL_ADMIN) && (level <= LEVEL_GUEST) )
			this.accountLevel = level;
	}
	
	//----------------------------------------------------------------------------------
	public boolean getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(boolean isOnline) {
		this.onlineStatus = isOnline;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String time) {
		// Unlike the name and address setters, the time setters accept null; the matching display
		// getter then shows "--".
		this.lastLoginTime = time;
	}
	
	//----------------------------------------------------------------------------------
	public String getLeaseTime() {
		return leaseTime;
	}

	public void setLeaseTime(String time) {
		this.leaseTime = time;
	}

	public String getExpireTime() {
		return expiredTime;
	}

	public void setExpireTime(String time) {
		this.expiredTime = time;
	}
	
	//----------------------------------------------------------------------------------
	public String getIdleTimeout() {
		return idleTimeout;
	}

	public void setIdleTimeout(String time) {
		this.idleTimeout = time;
	}

	public String getIdleTime() {
		return idleTime;
	}

	public void setIdleTime(String time) {
		this.idleTime = time;
	}
	
	//----------------------------------------------------------------------------------
	public STAGroup getGroup()
	{
		if(group != null)
			return group.get();
		else
			return null;
	}
	
	public void setGroup(STAGroup inputGroup)
	{
		// Passing the group already held returns at once. Otherwise the account is taken out of
		// the old live group's list before the reference is replaced. For example, an account in
		// group A with setGroup(B) is removed from A and then points at B. Passing null detaches
		// it.
		if(group != null)
		{
			if(group.get() != null)
			{
				if(group.get() == inputGroup)
				{
					return;
				}
				else
				{
					// removeAccount locks the old group's accountsList, so this call waits if
					// another thread holds that lock.
					group.get().removeAccount(this);
				}
			}
		}
		
		if(inputGroup != null)
		{
			group = new WeakReference<STAGroup>(inputGroup);
		}
		else
		{
			group = null;
		}
	}

}
