/*
 * Models a station group belonging to an SDE_System: name, level, a 6-bit service mask, bandwidth
 * type, min/max values, an index into the parent's interface list, and its member accounts.
 * Members are kept in accountsList, which every list operation locks except getAccountSize.
 * addAccount appends and then calls account.setGroup(this), so each member points back to the
 * group weakly, just as the group points weakly to its parent SDE. The *String getters and the two
 * row builders turn this state into table text. updateData copies settings only, not members or
 * parent.
 */
package controlCenter.ac_management;

import controlCenter.tools.AMITTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class STAGroup
{
	/**
	 * Stays -1 until setDBIndex assigns a value.
	 */
	private int dbIndex = -1;
	private boolean enabled = true;
	private String groupName = "";
	
	private ArrayList<STAAccount> accountsList = new ArrayList<STAAccount>();
	
	//----------------------------------------------------------------------------------
	public STAGroup(SDE_System parent, String name, int level, int service, int bwmType, int inputMINR, int inputMAXR, int ifSelection)
	{
		// Every value goes through its setter: a null parent leaves parentSDE null, an invalid
		// level keeps LEVEL_GUEST with a warning, and a service flag with bits above 0x20 keeps 0.
		setParentSDE(parent);
		setName(name);
		setLevel(level);
		setServiceFlag(service);
		setBWMType(bwmType);
		setMINR(inputMINR);
		setMAXR(inputMAXR);
		setRoutingIFSelection(ifSelection);
	}
	
	
	//----------------------------------------------------------------------------------
	public void updateData(STAGroup group)
	{
		// Copying from itself is skipped; the member list and parent SDE are left unchanged.
		if( (group != null) && (group != this) )
		{
			setName(group.getName());
			setLevel(group.getLevel());
			setServiceFlag(group.getServiceFlag());
			setBWMType(group.getBWMType());
			setMINR(group.getMINR());
			setMAXR(group.getMAXR());
			setRoutingIFSelection(group.getRoutingIFSelection());
			setEnabled(group.getEnabled());
			setDBIndex(group.getDBIndex());
		}
	}
	
	
	//----------------------------------------------------------------------------------
	public int getAccountSize()
	{
		return accountsList.size();
	}
	
	//----------------------------------------------------------------------------------
	public ArrayList<STAAccount> getCopyOfAccountList()
	{
		synchronized (accountsList)
		{
			// Shallow snapshot, so callers can iterate it while the group is being changed.
			return new ArrayList<STAAccount>(accountsList);
		}
	}
	
	//----------------------------------------------------------------------------------
	public void addAccount( STAAccount account)
	{
		synchronized (accountsList)
		{
			if( account != null)
			{
				// An account already present (by equals) is skipped silently. setGroup runs while
				// this list's lock is held, and it may lock the old group's list to remove the
				// account there.
				if( accountsList.indexOf(account) == -1 )
				{
					accountsList.add(account);
					account.setGroup(this);
				}
			}
			else
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"STAGroup.addAccount() Warning: null input");
			}
		}
	}
	
	//----------------------------------------------------------------------------------
	public STAAccount getAccount( int index)
	{
		synchronized (accountsList)
		{
			// An out-of-range index returns null rather than throwing.
			if( (index >= 0) && (index < accountsList.size()) )
			{
				return accountsList.get(index);
			}
			
			return null;
		}
	}
	
	//----------------------------------------------------------------------------------
	public STAAccount getAccount( String accountName)
	{
		synchronized (accountsList)
		{
			if( accountName != null)
			{
				for(int i=0;i<accountsList.size();i++)
				{
					// Exact, case-sensitive match; the first account with that name wins, and a
					// null name finds nothing.
					if( accountName.equals(accountsList.get(i).getName()) )
					{
						return accountsList.get(i);
					}
				}
			}
			
			return null;
		}
	}
	
	//----------------------------------------------------------------------------------
	public void removeAccount(STAAccount account)
	{
		synchronized (accountsList)
		{
			if( account != null )
			{
				// Only the list entry is removed; the account's own group reference is left
				// pointing here.
				accountsList.remove(account);
			}
		}
	}
	
	//----------------------------------------------------------------------------------
	public void removeAccount(int index)
	{
		synchronized (accountsList)
		{
			if( (index >= 0) && (index < accountsList.size()) )
			{
				accountsList.remove(index);
			}
			else
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"STAGroup.removeAccount() Warning: invalid index : "+index);
			}
		}
	}
	
	//----------------------------------------------------------------------------------
	public void cleanAccountList()
	{
		synchronized (accountsList)
		{
			// Empties the list, but each account still keeps its weak reference to this group.
			accountsList.clear();
		}
	}
	
	//----------------------------------------------------------------------------------
	public String getNameString()
	{
		// A null or empty name is shown as "--".
		if(groupName == null)
			return "--";
		else if(groupName.length() == 0)
			return "--";
		else
			return groupName;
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
	public static final int Service_X_AUTH 		= 0x01;
	/**
	 * Each service is one bit, so they combine by OR; setServiceFlag accepts only masks made of
	 * these six bits.
	 */
	public static final int Service_NAS 		= 0x02;
	public static final int Service_RADIUS 		= 0x04;
	public static final int Service_VPN 		= 0x08;
	public static final int Service_ACCOUNTING 	= 0x10;
	public static final int Service_BILLING 	= 0x20;
	public static final int Service_DEFAULT = 0;
	/**
	 * 0 means no service, which getServiceAbilitiesString shows as "--".
	 */
	private int boundService = Service_DEFAULT;
	public String getServiceAbilitiesString()
	{
		// Labels are added in fixed bit order and joined by ", ". For example, boundService 0x05
		// gives "X-Auth, RADIUS", and 0x30 gives "Accounting, Billing".
		String output = "";
		if( (boundService & Service_X_AUTH) != 0)
		{
			if(output.length() != 0)
				output = output + ", ";
			output = output + "X-Auth";
		}
		
		if( (boundService & Service_NAS) != 0)
		{
			if(output.length() != 0)
				output = output + ", ";
			output = output + "NAS";
		}
		
		if( (boundService & Service_RADIUS) != 0)
		{
			if(output.length() != 0)
				output = output + ", ";
			output = output + "RADIUS";
		}
		
		if( (boundService & Service_VPN) != 0)
		{
			if(output.length() != 0)
				output = output + ", ";
			output = output + "VPN";
		}
		
		if( (boundService & Service_ACCOUNTING) != 0)
		{
			if(output.length() != 0)
				output = output + ", ";
			output = output + "Accounting";
		}
		
		if( (boundService & Service_BILLING) != 0)
		{
			if(output.length() != 0)
				output = output + ", ";
			output = output + "Billing";
		}
		
		if(output.length() == 0)
			output = "--";
		
		return output;
	}
	
	//----------------------------------------------------------------------------------
	public final static int LEVEL_ADMIN = 0;
	public final static int LEVEL_STAFF = 1;
	public final static int LEVEL_GUEST = 2;
	public static final int LEVEL_DEFAULT = LEVEL_GUEST;
	/**
	 * setLevel only ever stores one of the three level constants.
	 */
	private int groupLevel = LEVEL_DEFAULT;
	//----------------------------------------------------------------------------------
	public final static String[] BWM_TYPE_STRINGS = {"Group Control", "Individual Control"};
	/**
	 * Index into BWM_TYPE_STRINGS; the setter does no range check, so getBWMTypeString shows "--"
	 * for values outside 0..1.
	 */
	private int bwmPropertyType = 0;
	private int minR = 0;
	private int maxR = 0;
	/**
	 * Index into the parent SDE's getIFAbility array, resolved only when shown.
	 */
	private int routingIFSelection = 0;
	
	
	/**
	 * Weak, so the group does not keep its SDE alive; getParentSDE returns null once it is
	 * collected.
	 */
	private WeakReference<SDE_System> parentSDE = null;
	
	//----------------------------------------------------------------------------------
	public String getBWMTypeString()
	{
		String output = "--";
		if( (bwmPropertyType >= 0) && (bwmPropertyType < BWM_TYPE_STRINGS.length) )
			output = BWM_TYPE_STRINGS[bwmPropertyType];
		return output;
	}
	
	//----------------------------------------------------------------------------------
	public String getMINRString()
	{
		return new Integer(minR).toString();
	}
	
	//----------------------------------------------------------------------------------
	public String getMAXRString()
	{
		return new Integer(maxR).toString();
	}
	
	//----------------------------------------------------------------------------------
	public String getRoutingIFString()
	{
		String output = "--";
		SDE_System sde = null;
		if(parentSDE != null)
			sde = parentSDE.get();
		// Gives "--" when there is no parent, the parent was collected, or the index falls outside
		// the interface array.
		if(sde != null)
		{
			if( (routingIFSelection >= 0) && (routingIFSelection < sde.getIFAbility().length) )
				output = sde.getIFAbility()[routingIFSelection];
		}
		return output;
	}
	
	//----------------------------------------------------------------------------------
	public String[] getRightGroupTableData(int index)
	{
		// Five cells: a fixed "--", the given index, name, service labels and enabled label.
		String[] output = new String[5];
		output[0] = "--";
		output[1] = new Integer(index).toString();
		output[2] = getName();
		output[3] = getServiceAbilitiesString();
		output[4] = getEnabledString();
		return output;
	}

	//----------------------------------------------------------------------------------
	public String[][] getRightUserTableData()
	{
		synchronized (accountsList)
		{
			// Built under the list lock so the array size and rows match; rows are numbered from 1
			// through i+1.
			String[][] output = new String[accountsList.size()][];
			for(int i=0;i<accountsList.size();i++)
			{
				output[i] = accountsList.get(i).getRightUserTableData(i+1);
			}
			return output;
		}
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
		return groupName;
	}

	public void setName(String inputName) {
		if(inputName != null)
			this.groupName = inputName;
	}
	
	//----------------------------------------------------------------------------------
	public SDE_System getParentSDE() {
		if(parentSDE != null)
			return parentSDE.get();
		else
			return null;
	}
	
	public void setParentSDE(SDE_System parent) {
		// A null parent is ignored, so an earlier parent stays in place.
		if(parent != null)
			parentSDE = new WeakReference<SDE_System>(parent);
	}

	//----------------------------------------------------------------------------------
	public int getLevel() {
		return groupLevel;
	}

	public void setLevel(int inputLevel) {
		// An unchanged value returns early; anything other than the three constants is logged and
		// leaves the level as it was.
		if(inputLevel != groupLevel)
		{
			switch(inputLevel)
			{
			case LEVEL_ADMIN:
				this.groupLevel = LEVEL_ADMIN;
				break;
			case LEVEL_STAFF:
				this.groupLevel = LEVEL_STAFF;
				break;
			case LEVEL_GUEST:
				this.groupLevel = LEVEL_GUEST;
				break;
			default:
				System.out.println(AMITTools.getCurrentTimeString(false)+"STAGroup.setLevel Warning : invalid input - "+inputLevel);
				break;
			}
		}
	}
	
	//----------------------------------------------------------------------------------
	public int getServiceFlag() {
		return boundService;
	}

	public void setServiceFlag(int flag) {
		// Shifting right by 6 accepts only 0..0x3F. For example, 0x3F gives 0 and is stored, 0x40
		// gives 1 and is rejected, and -1 stays -1 and is rejected.
		if( (flag >> 6) == 0)
			this.boundService = flag;
		else
			System.out.println(AMITTools.getCurrentTimeString(false)+"STAGroup.setServiceFlag() Warning : invalid service flag.");
	}
	
	//----------------------------------------------------------------------------------
	public int getBWMType()
	{
		return bwmPropertyType;
	}
	
	public void setBWMType(int bwmType)
	{
		// Stored without a range check; getBWMTypeString handles out-of-range values.
		this.bwmPropertyType = bwmType;
	}

	public int getMINR()
	{
		return minR;
	}
	
	public void setMINR(int input)
	{
		// Stored as given; minR and maxR are not checked against each other.
		this.minR = input;
	}

	public int getMAXR()
	{
		return maxR;
	}
	
	public void setMAXR(int input)
	{
		this.maxR = input;
	}

	public int getRoutingIFSelection()
	{
		return routingIFSelection;
	}
	
	public void setRoutingIFSelection(int selectionIndex)
	{
		// Stored without checking the parent's interface count; getRoutingIFString does the bounds
		// check when shown.
		this.routingIFSelection = selectionIndex;
	}

}
