/*
 * Keeps a local mirror of the groups and user accounts held by one device, reached over SNMP at
 * ipAddress, and pushes edits back to that device. Reads lock on groupList itself. syncData first
 * pulls the group table slot by slot, then the accounts in packed batches, attaching each account
 * to a group from the freshly read list. Only then does it merge those groups into groupList and
 * notify ACManager. Each write sets a batch of OID values and, only after that succeeds, sets a
 * matching alter OID before running the caller's success Runnable; any failure runs the fail
 * Runnable instead. Multi-step writes chain by recursion from success callbacks, so a step starts
 * only after the previous one succeeded.
 */
package controlCenter.ac_management;

import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphSNMPListener;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.swt.widgets.Shell;
import org.jfree.data.time.Millisecond;
import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

/**
 * Identifies one device by its MAC address and the fixed series name "SDE"; checkAndUpdate matches
 * on exactly these two values.
 */
public class SDE_System implements APController {

	public static final boolean DEBUG_LOG = false;
	public static final boolean SYNC_GROUP_USERS = false;
	/**
	 * When true, each group read from the device is given its zero-based table slot as its DB
	 * index, and sendSNMP_DeleteGroup turns that index into a bit flag.
	 */
	public static final boolean USER_FAST_FUNCTION = true;
	/**
	 * The per-slot loop in updateAccountList stops at this value times 16, that is after 512
	 * indexes.
	 */
	public static final int MAC_ACCOUNT_FOR_GROUP = 32;
	
	//member
	private String macAddress = "";
	/**
	 * Every SNMP request built here is aimed at this address; checkAndUpdate replaces it when the
	 * same device is seen again at a new IP.
	 */
	private String ipAddress = "";
	
	//data
	private ArrayList<STAGroup> groupList = new ArrayList<STAGroup>();
	/**
	 * Replaced as a whole at the end of each account refresh with the accounts whose reported
	 * group name matched none of the groups just read.
	 */
	private ArrayList<STAAccount> lostAccountList = new ArrayList<STAAccount>();
	
	/**
	 * Routing interface names in device order; during a refresh a group's interface string is
	 * turned into its position in this array, and an unknown string falls back to position 0.
	 */
	private String[] ifAbility = new String[]{
		"WAN1","WAN2"};
	
	/**
	 * Set by focus and focusAndSyncData, cleared only by idle; while it is set, focusAndSyncData
	 * does nothing at all.
	 */
	private boolean isFocus = false;
	/**
	 * Millisecond time of the last refresh; focusAndSyncData sets it when it starts a refresh and
	 * syncData sets it again when one finishes.
	 */
	private long lastUpdateTime = 0L;
	/**
	 * With 120000 ms, focusAndSyncData refreshes only if at least two minutes have passed since
	 * lastUpdateTime.
	 */
	private final long MAX_IDLETIME = 120000L; //2 mins, use to control update data frequency
	
	//------------------------------CONSTRUCTOR-----------------------------------
	public SDE_System(String mac, String ip)
	{
		// A null argument leaves the field as an empty string, so the getters and the equals call
		// in checkAndUpdate never see null from this object.
		if(mac != null) macAddress = mac;
		if(ip != null) ipAddress = ip;
	}
	
	//------------------------------CONTROL METHOD-----------------------------------
	@SuppressWarnings("unchecked")
	public ArrayList<STAGroup> getCopyOfGroupList()
	{
		// The clone is a shallow ArrayList copy made under the lock, so callers can iterate it
		// freely while the STAGroup objects inside stay shared with this mirror.
		synchronized (groupList) {
			return(ArrayList<STAGroup>) groupList.clone();
		}
	}
	
	/**
	 * Builds and appends a new group only when no existing group has the same name; a duplicate
	 * leaves the list unchanged and just prints a warning.
	 */
	public void addGroup(String name,int level,
			int service,int bwmType,
			int inputMINR,int inputMAXR,
			int ifSelection)
	{
		synchronized (groupList) {
			boolean isFound = false;
			for(int i = 0; i < groupList.size(); i++){
				if(name.equals(groupList.get(i).getName())){
					isFound = true;
					break;
				}
			}
			if(!isFound){
				STAGroup group = new STAGroup(this, name, level, 
						service, bwmType, inputMINR, inputMAXR, ifSelection);
				groupList.add(group);
			}else{
				System.out.println(AMITTools.getCurrentTimeString(false)+"SDE_System.addGroup() Warning: same name in list!");
			}
		}
	}
	
	/**
	 * Same uniqueness rule as the other overload, applied to a group object built by the caller; a
	 * null group is ignored without any message.
	 */
	public void addGroup(STAGroup group)
	{
		synchronized (groupList) {
			if(group != null){
				boolean isFound = false;
				for(int i = 0; i < groupList.size(); i++){
					if(group.getName().equals(groupList.get(i).getName())){
						isFound = true;
						break;
					}
				}
				if(!isFound){
					groupList.add(group);
				}else{
					System.out.println(AMITTools.getCurrentTimeString(false)+"SDE_System.addGroup() Warning: same name in list!");
				}
			}
		}
	}
	
	/**
	 * Removes the given group object if present; a null argument does nothing.
	 */
	public void removeGroup(STAGroup group)
	{
		synchronized (groupList) {
			if(group != null) groupList.remove(group);
		}
	}
	
	/**
	 * An index outside 0..size-1 removes nothing and prints a warning with the bad index.
	 */
	public void removeGroup(int index)
	{
		synchronized (groupList) {
			if(index >= 0 && index < groupList.size()){
				groupList.remove(index);
			}else{
				System.out.println(AMITTools.getCurrentTimeString(false)+"SDE_System.removeGroup() Warning: invalid index : "+index);
			}
		}
	}
	
	/**
	 * Returns null for an out-of-range index instead of throwing.
	 */
	public STAGroup getGroup(int index)
	{
		synchronized (groupList) {
			if(index >= 0 && index < groupList.size())
				return groupList.get(index);
			return null;
		}
	}
	
	/**
	 * Returns the first group whose name equals groupName, or null when groupName is null or no
	 * name matches; the refresh uses this to find an existing group object to update in place.
	 */
	public STAGroup getGroup(String groupName)
	{
		synchronized (groupList) {
			if(groupName != null){
				for(int i = 0; i < groupList.size(); i++){
					if(groupName.equals(groupList.get(i).getName()))
						return groupList.get(i);
				}
				return null;
			}
			return null;
		}
	}
	
	/**
	 * Checks every group so that account names stay unique across the whole device, not just
	 * within one group. Returns null when either argument is null or the name is already taken.
	 * Otherwise returns a new account that is neither attached to a group nor added to any list.
	 */
	public STAAccount createAccount(String name,String password)
	{
		synchronized (groupList) {
			if(name != null && password != null){
				for(int i = 0; i < groupList.size(); i++){
					STAGroup checkingGroup = groupList.get(i);
					if((checkingGroup.getAccount(name)) != null)
						return null;
				}
				STAAccount output = new STAAccount(name,password);
				return output;
			}
			return null;
		}
	}
	
	//Accounts in all groups
	public STAAccount getAccount(int index)
	{
		synchronized (groupList) {
			// Treats the accounts of all groups as one sequence in group order. With groups of 3
			// and 5 accounts and index 4, the first group gives counter 3 since 0+3 is not above
			// 4, then 3+5 > 4 picks element 4-3 = 1 of the second group. Index 8 or more, or a
			// negative index, gives null.
			if(index >= 0){
				int counter = 0;
				for(int i = 0; i < groupList.size(); i++){
					ArrayList<STAAccount> inputList = groupList.get(i).getCopyOfAccountList();
					int size = inputList.size();
					if( counter+size > index ){
						return inputList.get(index-counter);
					}else{
						counter += size;
					}
				}
				return null;
			}
			return null;
		}
	}
	
	//Search all groups
	public STAAccount getAccount(String accountName)
	{
		// Stops at the first group that holds the name, so if two groups both hold it the earlier
		// group's account is returned.
		synchronized (groupList) {
			if(accountName != null){
				STAAccount output = null;
				for(int i = 0; i < groupList.size(); i++){
					output = groupList.get(i).getAccount(accountName);
					if(output != null) break;
				}
				return output;
			}
			return null;
		}
	}
	
	public ArrayList<STAAccount> getTotalAccountList()
	{
		// Builds a new list from each group's account copy in group order; the list is fresh but
		// the accounts are the live objects, which lets the update methods strike entries from it
		// without touching any group.
		synchronized (groupList) {
			ArrayList<STAAccount> output = new ArrayList<STAAccount>();
			for(int i = 0; i < groupList.size(); i++){
				ArrayList<STAAccount> inputList = groupList.get(i).getCopyOfAccountList();
				for(int j = 0; j < inputList.size(); j++)
					output.add(inputList.get(j));
			}
			return output;
		}
	}
	
	public String[][] getLeftGroupTableData()
	{
		// One single-column row per group holding just the group name, in list order.
		synchronized (groupList) {
			String[][] output = new String[groupList.size()][1];
			for(int i = 0; i < groupList.size(); i++){
				output[i] = new String[]{groupList.get(i).getName()};
			}
			return output;
		}
	}
	
	public String[][] getRightGroupTableData()
	{
		// Each group builds its own row and gets its 1-based position, so row numbers follow list
		// order.
		synchronized (groupList) {
			String[][] output = new String[groupList.size()][];
			for(int i = 0; i < groupList.size(); i++){
				output[i] = groupList.get(i).getRightGroupTableData(i+1);
			}
			return output;
		}
	}
	
	public String[][] getRightUserTableData()
	{
		// Copies each group's account list once and totals their sizes so the array can be sized,
		// then fills it from those same copies, keeping size and content consistent. Row numbers
		// run on across groups, so groups with 2 and 3 users give rows numbered 1 to 5.
		synchronized (groupList) {
			int totalUserCount = 0;
			int currentCount = 0;
			ArrayList<ArrayList<STAAccount>> accountLists = new ArrayList<ArrayList<STAAccount>>();
			for(int i = 0; i < groupList.size(); i++){
				ArrayList<STAAccount> list = groupList.get(i).getCopyOfAccountList();
				totalUserCount += list.size();
				accountLists.add(list);
			}
			
			String[][] output = new String[totalUserCount][];
			for(int i = 0; i < accountLists.size(); i++){
				for(int j = 0; j < accountLists.get(i).size(); j++){
					output[currentCount] = accountLists.get(i).get(j).
							getRightUserTableData(currentCount+1);
					currentCount++;
				}
			}
			return output;
		}
	}
	
	//------------------------------DATA RELATED-----------------------------------
	public synchronized void syncData()
	{
		// Runs the whole blocking SNMP refresh on the calling thread while holding this object's
		// monitor, so it cannot overlap another refresh or any synchronized sendSNMP_ method.
		updateGroupList();
		// Taking the time after the refresh makes the two-minute window in focusAndSyncData count
		// from when the data actually arrived.
		lastUpdateTime = (new Millisecond()).getFirstMillisecond();
	}
	
	public boolean isFocus()
	{
		return isFocus;
	}
	
	/**
	 * Marks the view as focused without refreshing, so a later focusAndSyncData does nothing until
	 * idle is called.
	 */
	public void focus()
	{
		isFocus = true;
	}
	
	/**
	 * Acts only while not focused. A refresh starts only when at least MAX_IDLETIME has passed:
	 * with a last update at 0, a call at 119999 ms just sets focus, while a call at 120000 ms also
	 * starts a refresh.
	 */
	public void focusAndSyncData(Shell parent)
	{
		if(!isFocus){
			long currentTime = (new Millisecond()).getFirstMillisecond();
			if(currentTime-lastUpdateTime>=MAX_IDLETIME){
				// Stamping the time before the thread starts means another call during the refresh
				// sees a fresh timestamp and does not launch a second refresh.
				lastUpdateTime = currentTime;
				final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(parent);
				loadingRing.show();
				(new Thread(new Runnable() {
					
					// The worker runs the blocking syncData and then stops the loading ring, so
					// the caller's thread is not held up by the SNMP requests.
					public void run(){
						SDE_System.this.syncData();
						loadingRing.stop();
					}
					
				})).start();
			}
			// Focus is set whether or not a refresh was started.
			isFocus = true;
		}
	}
	
	public void idle()
	{
		isFocus = false;
	}
	
	//----------------------------SNMP DATA UPDATE--------------------------------
	private synchronized void updateGroupList()
	{
		// A new SNMP helper is made for each refresh and aimed at the current ipAddress.
		GraphBasicClass ac = new GraphBasicClass();
		ac.address = ipAddress;
		ArrayList<STAGroup> updateList = new ArrayList<STAGroup>();
		// 1-based slot number in the device's group table, appended to every group OID below.
		int index = 1;
		String nextGName = null;
		do{
			// One synchronous get for all eleven fields of the slot; the bindings are read back by
			// position, so their order must match this OID list.
			Vector<? extends VariableBinding> response = ac.syncSNMP_Get(new String[]{
					STA_OIDs.Group_Get_Name+index,
					STA_OIDs.Group_Get_XAuth+index,
					STA_OIDs.Group_Get_NAS+index,
					STA_OIDs.Group_Get_Radius+index,
					STA_OIDs.Group_Get_VPN+index,
					STA_OIDs.Group_Get_Accounting+index,
					STA_OIDs.Group_Get_Billing+index,
					STA_OIDs.Group_Get_QoSType+index,
					STA_OIDs.Group_Get_QoSValue+index,
					STA_OIDs.Group_Get_RoutingIF+index,
					STA_OIDs.Group_Get_Enable+index});
			// A failed request ends the scan, but the groups read so far still go on to the
			// account refresh and merge; if the first request fails, the list is empty and the
			// merge removes every local group.
			if(response == null){
				System.out.println("Get group failed!!");//response error
				break;
			}
			// The name comes from the first binding; an empty name marks the end of the group
			// table.
			nextGName = response.get(0).getVariable().toString();
			// The six service values are packed into bits 0 to 5 in the order XAuth, NAS, Radius,
			// VPN, Accounting, Billing. For example, XAuth=1 and VPN=1 give 1 | 8 = 9. The
			// sendSNMP_ group methods unpack the same bit order.
			if(nextGName.length()>0){
				//service
				int serviceFalg = response.get(1).getVariable().toInt() |
						response.get(2).getVariable().toInt()<<1 |
						response.get(3).getVariable().toInt()<<2 |
						response.get(4).getVariable().toInt()<<3 |
						response.get(5).getVariable().toInt()<<4 |
						response.get(6).getVariable().toInt()<<5;
				//qos type
				int qosType = response.get(7).getVariable().toInt();
				//qos value
				String qosValueString = response.get(8).getVariable().toString();
				//routing interface
				String ifString = response.get(9).getVariable().toString();
				//enable
				boolean isEnable = response.get(10).getVariable().toInt()!=0;
				
				// The QoS value is read as "min-max": "5-20" gives minR 5 and maxR 20. Any other
				// shape leaves both at 0, and a non-numeric part makes Integer.parseInt throw
				// NumberFormatException out of the refresh.
				int minR = 0, maxR = 0;
				int ifSelection = 0;
				String[] splitStrings = qosValueString.split("-");
				if(splitStrings.length == 2){
					minR = Integer.parseInt(splitStrings[0]);
					maxR = Integer.parseInt(splitStrings[1]);
				}
				
				// Matches the routing interface name against ifAbility; with the default names,
				// "WAN2" gives 1, and no match keeps 0.
				for(int i = 0; i < ifAbility.length; i++){
					if(ifAbility[i].equals(ifString)){
						ifSelection = i;
						break;
					}
				}
				
				// An existing group is looked up by name in groupList, so its object, with its
				// accounts, is updated and reused rather than replaced.
				STAGroup foundGroup = this.getGroup(nextGName);
				
				if(foundGroup == null){
					// A new group is built with level 2 and fixed bandwidth values; the setters
					// below replace the bandwidth type, range, interface and enabled flag with the
					// device values, while the level stays 2.
					STAGroup group = new STAGroup(this,
							nextGName,
							2,
							serviceFalg,
							0,
							0,10,
							0);
					group.setBWMType(qosType);
					group.setMINR(minR);
					group.setMAXR(maxR);
					group.setRoutingIFSelection(ifSelection);
					group.setEnabled(isEnable);
					//for account fast update
					if(USER_FAST_FUNCTION) group.setDBIndex(index-1);
					updateList.add(group);
				}else{
					// The existing object is changed in place and also put into updateList, so the
					// merge later finds the same instance by name.
					foundGroup.setServiceFlag(serviceFalg);
					foundGroup.setBWMType(qosType);
					foundGroup.setMINR(minR);
					foundGroup.setMAXR(maxR);
					foundGroup.setRoutingIFSelection(ifSelection);
					foundGroup.setEnabled(isEnable);
					//for account fast update
					if(USER_FAST_FUNCTION) foundGroup.setDBIndex(index-1);
					updateList.add(foundGroup);
				}
			}
			// The loop continues while the last name was non-empty and index is at most 32, so it
			// makes at most 32 requests; an empty name at slot k ends it after k requests.
			index++;
		}while(nextGName!=null&&nextGName.length()>0&&index<=32);
		
		//account first, then group
		updateAccountList_Fast(updateList);
		// Accounts are attached to the groups in updateList before the merge, so new groups enter
		// groupList already holding their accounts, and the ACManager notification comes after
		// both accounts and groups are in place.
		updateGroupList(updateList);
	}
	
	/**
	 * Merges by name. The delete list starts as a clone of groupList. Each incoming group that
	 * matches updates the existing object and is struck from the delete list, and each unmatched
	 * one is appended. Whatever remains in the delete list is then removed. With local A, B and
	 * incoming B, C, the list becomes A, B, C and then B, C.
	 */
	@SuppressWarnings("unchecked")
	public void updateGroupList(ArrayList<STAGroup> groups)
	{
		synchronized (groupList) {
			ArrayList<STAGroup> deleteList = (ArrayList<STAGroup>) groupList.clone();
			for(int i = 0; i < groups.size(); i++){
				boolean isFound = false;
				STAGroup updateGroup = groups.get(i);
				for(int j = 0; j < groupList.size(); j++){
					STAGroup sourceGroup = groupList.get(j);
					if(sourceGroup.getName().equals(updateGroup.getName())){
						isFound = true;
						// During a refresh the incoming object is often this same instance, found
						// earlier through getGroup.
						sourceGroup.updateData(updateGroup);
						deleteList.remove(sourceGroup);
						break;
					}
				}
				if(!isFound){
					groupList.add(updateGroup);
				}
			}
			//remove groups that are no longer reported
			for(int i = 0; i < deleteList.size(); i++){
				// Removal goes by object, so only the original group instances that no incoming
				// name matched are dropped.
				groupList.remove(deleteList.get(i));
			}
		}
		
		//inform that the groups of this system were updated
		ACManager.getDefault().informSTAGroupUpdated(this);
	}
	
	/**
	 * Reads accounts one slot per request, twelve OIDs each, and applies the same matching and
	 * group attachment rules as updateAccountList_Fast, but without setting DB indexes.
	 */
	private void updateAccountList(ArrayList<STAGroup> groups)
	{
		GraphBasicClass ac = new GraphBasicClass();
		ac.address = ipAddress;
		
		//remove companions until only those that should be deleted remain in it 
		ArrayList<STAAccount> sourceAccountList = getTotalAccountList();
		// Gathers accounts whose group name matches none of the freshly read groups; it becomes
		// lostAccountList at the end.
		ArrayList<STAAccount> lostAccounts = new ArrayList<STAAccount>();
		
		int index = 1;
		String nextAName = null;
		do{
			Vector<? extends VariableBinding> response = ac.syncSNMP_Get(new String[]{
					STA_OIDs.User_Get_Name+index,
					STA_OIDs.User_Get_Password+index,
					STA_OIDs.User_Get_Level+index,
					STA_OIDs.User_Get_LeaseTime+index,
					STA_OIDs.User_Get_IdleTimeout+index,
					STA_OIDs.User_Get_GroupTo+index,
					STA_OIDs.User_Get_Enable+index,
					STA_OIDs.User_Get_IP+index,
					STA_OIDs.User_Get_Status+index,
					STA_OIDs.User_Get_ExpireTime+index,
					STA_OIDs.User_Get_IdleTime+index,
					STA_OIDs.User_Get_LastLogin+index});
			if(response == null){
				System.out.println("Get account failed!!");//response error or get oid incorrectly 
				break;
			}
			// An empty account name marks the end of the account table.
			nextAName = response.get(0).getVariable().toString();
			if(nextAName.length()>0){
				//get variables
				String password = response.get(1).getVariable().toString();
				int level = response.get(2).getVariable().toInt();
				String leaseTime = response.get(3).getVariable().toString();
				String idleTimeout = response.get(4).getVariable().toString();
				String groupName = response.get(5).getVariable().toString();
				// Only a value of exactly 1 counts as enabled; any other number reads as disabled.
				boolean enabled = response.get(6).getVariable().toInt()==1;
				// This local shadows the ipAddress field for the rest of the loop body; the device
				// address was already copied into ac.
				String ipAddress = response.get(7).getVariable().toString();
				boolean online = response.get(8).getVariable().toInt()==1;
				String expireTime = response.get(9).getVariable().toString();
				String idleTime = response.get(10).getVariable().toString();
				String lastTime = response.get(11).getVariable().toString();
				//verify groups
				STAGroup foundGroup = null;
				// The group is looked up in the freshly read list, not in groupList, so an account
				// whose group vanished on the device finds nothing here.
				for(int i = 0; i < groups.size(); i++){
					if(groups.get(i).getName().equals(groupName)){
						foundGroup = groups.get(i);
						break;
					}
				}
				//verify user in source account list
				STAAccount foundAccount = null;
				// Matches against accounts currently held by local groups, so an existing account
				// object keeps its identity across refreshes.
				for(int i = 0; i < sourceAccountList.size(); i++){
					if(sourceAccountList.get(i).getName().equals(nextAName)){
						foundAccount = sourceAccountList.get(i);
						break;
					}
				}
				//verify user list
				if(foundAccount == null){
					// A new account takes every field from the response; it joins its group, or
					// the lost list if no reported group has that name.
					STAAccount account = new STAAccount(nextAName,password);
					account.setPassword(password);
					account.setAccountLevel(level);
					account.setLeaseTime(leaseTime);
					account.setIdleTimeout(idleTimeout);
					account.setEnabled(enabled);
					account.setIP(ipAddress);
					account.setOnlineStatus(online);
					account.setExpireTime(expireTime);
					account.setIdleTime(idleTime);
					account.setLastLoginTime(lastTime);
					if(foundGroup == null)
						lostAccounts.add(account);
					else
						foundGroup.addAccount(account);
				}else{
					foundAccount.setPassword(password);
					foundAccount.setAccountLevel(level);
					foundAccount.setLeaseTime(leaseTime);
					foundAccount.setIdleTimeout(idleTimeout);
					foundAccount.setEnabled(enabled);
					foundAccount.setIP(ipAddress);
					foundAccount.setOnlineStatus(online);
					foundAccount.setExpireTime(expireTime);
					foundAccount.setIdleTime(idleTime);
					foundAccount.setLastLoginTime(lastTime);
					// A known account whose group was not reported is detached from its group and
					// kept in the lost list.
					if(foundGroup == null){
						lostAccounts.add(foundAccount);
						foundAccount.setGroup(null);
					}else
						foundGroup.addAccount(foundAccount);
					// Striking each matched account leaves in sourceAccountList only the accounts
					// the device no longer reported.
					sourceAccountList.remove(foundAccount);
				}
			}
			// The bound is MAC_ACCOUNT_FOR_GROUP*16 = 512 slots, unless an empty name ends the
			// scan sooner.
			index++;
		}while(nextAName!=null&&nextAName.length()>0&&index<=SDE_System.MAC_ACCOUNT_FOR_GROUP*16);// max*16
		//anything left in sourceAccountList is detached from its group
		for(int i = 0; i < sourceAccountList.size(); i++){
			// Accounts the device no longer reported lose their group link.
			sourceAccountList.get(i).setGroup(null);
		}
		lostAccountList = lostAccounts;
	}
	
	/**
	 * Fetches accounts in batches: each request for batch index returns one string that must split
	 * by ';' into exactly 8 records, each with 12 comma-separated fields. The scan stops at the
	 * first empty name, at the first format error or after batch 64, that is 512 accounts.
	 * Accounts applied before a stop are kept.
	 */
	private void updateAccountList_Fast(ArrayList<STAGroup> groups)
	{
		//remove companions until only those that should be deleted remain in it 
		GraphBasicClass ac = new GraphBasicClass();
		// Accounts are matched against what the local groups held before this refresh, via
		// getTotalAccountList below.
		ac.address = ipAddress;
		
		ArrayList<STAAccount> sourceAccountList = getTotalAccountList();
		ArrayList<STAAccount> lostAccounts = new ArrayList<STAAccount>();
		String totalString, name, password, leaseTime, idleTimeout, 
		groupName, ipAddress, expireTime, idleTime, lastTime;	
		int level, dbIndex;
		boolean enabled, online;
		int index = 1;
		boolean isDone = false;
		do{
			//each response holds 8 accounts separated by ';', fields separated by ','
			Vector<? extends VariableBinding> response = ac.syncSNMP_Get( 
					STA_OIDs.User_Get_All + index );
			if(response == null){
				System.out.println("Get account failed!!");//response error or get oid incorrectly 
				break;
			}
			totalString = response.get(0).getVariable().toString();
			String[] accountStrings = totalString.split(";");
			if( accountStrings.length == 8 ){
				
				for( int i = 0; i < accountStrings.length; i++ ){
					
					// The limit of 12 keeps trailing empty fields, so a record ending in blank
					// fields still gives 12 parts, and any extra comma stays inside the last
					// field.
					String[] accountDatas = accountStrings[i].split(",",12);
					if( accountDatas.length != 12 ){
						System.err.println(AMITTools.getCurrentTimeString(true)+
								"SDE_System : Get account error...(format 2)");
						// The break leaves only the inner loop; index is still incremented, and
						// then isDone ends the outer loop.
						isDone = true;
						break;
					}
					
					name = accountDatas[0];
					if(name.length()>0){
						
						//get variables
						dbIndex = (((index-1)*8) + i);
						password = accountDatas[1];
						// An unparseable level becomes 0 instead of ending the refresh.
						try{
							level = Integer.parseInt(accountDatas[2]);
						}catch(Exception e){
							level = 0;
						}
						leaseTime = accountDatas[3];
						idleTimeout = accountDatas[4];
						groupName = accountDatas[5];
						// Only the exact string "1" counts as enabled; the same rule is used for
						// online below.
						enabled = accountDatas[6].equals("1")?true:false;
						// This local shadows the ipAddress field; the device address was already
						// copied into ac.
						ipAddress = accountDatas[7];
						online = accountDatas[8].equals("1")?true:false;
						expireTime = accountDatas[9];
						idleTime = accountDatas[10];
						lastTime = accountDatas[11];
						//verify groups
						STAGroup foundGroup = null;
						// The group is looked up among the groups just read, so a group missing
						// from the device leaves the account lost.
						for(int j = 0; j < groups.size(); j++){
							if(groups.get(j).getName().equals(groupName)){
								foundGroup = groups.get(j);
								break;
							}
						}
						//verify user in source account list
						STAAccount foundAccount = null;
						for(int j = 0; j < sourceAccountList.size(); j++){
							if(sourceAccountList.get(j).getName().equals(name)){
								foundAccount = sourceAccountList.get(j);
								break;
							}
						}
						//verify user list
						if(foundAccount == null){
							STAAccount account = new STAAccount(name,password);
							// The DB index is what sendSNMP_DeleteAccountsList uses to build its
							// delete bit flags.
							account.setDBIndex(dbIndex);
							account.setPassword(password);
							account.setAccountLevel(level);
							account.setLeaseTime(leaseTime);
							account.setIdleTimeout(idleTimeout);
							account.setEnabled(enabled);
							account.setIP(ipAddress);
							account.setOnlineStatus(online);
							account.setExpireTime(expireTime);
							account.setIdleTime(idleTime);
							account.setLastLoginTime(lastTime);
							if(foundGroup == null)
								lostAccounts.add(account);
							else
								foundGroup.addAccount(account);
						}else{
							foundAccount.setDBIndex(dbIndex);
							foundAccount.setPassword(password);
							foundAccount.setAccountLevel(level);
							foundAccount.setLeaseTime(leaseTime);
							foundAccount.setIdleTimeout(idleTimeout);
							foundAccount.setEnabled(enabled);
							foundAccount.setIP(ipAddress);
							foundAccount.setOnlineStatus(online);
							foundAccount.setExpireTime(expireTime);
							foundAccount.setIdleTime(idleTime);
							foundAccount.setLastLoginTime(lastTime);
							// A known account whose group was not reported is detached and kept in
							// the lost list.
							if(foundGroup == null){
								lostAccounts.add(foundAccount);
								foundAccount.setGroup(null);
							}else
								foundGroup.addAccount(foundAccount);
							// Striking matched accounts leaves only those the device did not
							// report in this refresh.
							sourceAccountList.remove(foundAccount);
						}
						
					}else{
						// An empty name marks the end of the account table, so the rest of this
						// batch and any later batches are skipped.
						isDone = true;
						break;
					}
					
				}
				
			}else{
				System.err.println(AMITTools.getCurrentTimeString(true)+
						"SDE_System : Get account error...(format 1)");
				// A batch that does not split into exactly 8 records ends the scan; earlier
				// batches stay applied.
				isDone = true;
				break;
			}
			
			// At most 64 batches of 8, so DB indexes run from 0 to 511.
			index++;
		}while(!isDone&&index<=64);
		//anything left in sourceAccountList is detached from its group
		for(int i = 0; i < sourceAccountList.size(); i++){
			// Any account the device no longer reports loses its group link.
			sourceAccountList.get(i).setGroup(null);
		}
		// Replaced as a whole, so accounts that were lost in an earlier refresh but not in this
		// one drop out.
		lostAccountList = lostAccounts;
	}
	
	//----------------------------SNMP DATA ADD--------------------------------
	public synchronized void sendSNMP_AddGroup(
			final STAGroup targetGroup,
			final Runnable successBlock,
			final Runnable failBlock)
	{
		// A null group sends nothing, and neither callback runs.
		if(targetGroup!=null){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			
			// Unpacks the service bits in the order the refresh packs them: a flag of 9 gives
			// xAuth 1 and vpn 1, with the rest 0.
			int serviceFlag = targetGroup.getServiceFlag();
			int xAuth = (serviceFlag & (1<<0)) > 0 ? 1:0;
			int nas = (serviceFlag & (1<<1)) > 0 ? 1:0;
			int radius = (serviceFlag & (1<<2)) > 0 ? 1:0;
			int vpn = (serviceFlag & (1<<3)) > 0 ? 1:0;
			int accounting = (serviceFlag & (1<<4)) > 0 ? 1:0;
			int billing = (serviceFlag & (1<<5)) > 0 ? 1:0;
			
			// The values are sent in the same order as the OIDs; the QoS value is joined as
			// "min-max", the form the refresh parses back, and enabled is sent as 1 or 0.
			ac.asyncSNMP_Set(new String[]{
					STA_OIDs.Group_Add_Name,
					STA_OIDs.Group_Add_XAuth,
					STA_OIDs.Group_Add_NAS,
					STA_OIDs.Group_Add_Radius,
					STA_OIDs.Group_Add_VPN,
					STA_OIDs.Group_Add_Accounting,
					STA_OIDs.Group_Add_Billing,
					STA_OIDs.Group_Add_QoSType,
					STA_OIDs.Group_Add_QoSValue,
					STA_OIDs.Group_Add_RoutingIF,
					STA_OIDs.Group_Add_Enable},
					new Object[]{
					targetGroup.getName(),
					xAuth,nas,radius,vpn,accounting,billing,
					targetGroup.getBWMType(),
					targetGroup.getMINR()+"-"+targetGroup.getMAXR(),
					targetGroup.getRoutingIFString(),
					targetGroup.getEnabled()?1:0},
					new GraphSNMPListener(){
						
						public void requestSuccess(Vector<? extends VariableBinding> varbindList){
							// The new group is committed by setting the alter OID to 1 only after
							// all field values were accepted; a failure at either step runs
							// failBlock.
							ac.asyncSNMP_Set(STA_OIDs.Group_Add_Alter, 1, new GraphSNMPListener(){
								
								public void requestSuccess(Vector<? extends VariableBinding> varbindList){
									successBlock.run();
								}
								
								public void requestFailed(String description, PDU responsePDU) {
									failBlock.run();
								}
							});
						}
						
						public void requestFailed(String description, PDU responsePDU){
							failBlock.run();}
					});
		}
	}
	
	//----------------------------SNMP DATA EDIT--------------------------------
	public synchronized void sendSNMP_EditGroup(
			final STAGroup targetGroup,
			final String originName,
			final Runnable successBlock,
			final Runnable failBlock)
	{
		// The old name goes into Group_Mod_Original and the new one into Group_Mod_Name, which
		// lets the same request both find and rename the group; either argument being null sends
		// nothing.
		if(targetGroup!=null&&originName!=null){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			
			int serviceFlag = targetGroup.getServiceFlag();
			int xAuth = (serviceFlag & (1<<0)) > 0 ? 1:0;
			int nas = (serviceFlag & (1<<1)) > 0 ? 1:0;
			int radius = (serviceFlag & (1<<2)) > 0 ? 1:0;
			int vpn = (serviceFlag & (1<<3)) > 0 ? 1:0;
			int accounting = (serviceFlag & (1<<4)) > 0 ? 1:0;
			int billing = (serviceFlag & (1<<5)) > 0 ? 1:0;
			
			ac.asyncSNMP_Set(new String[]{
					STA_OIDs.Group_Mod_Original,
					STA_OIDs.Group_Mod_Name,
					STA_OIDs.Group_Mod_XAuth,
					STA_OIDs.Group_Mod_NAS,
					STA_OIDs.Group_Mod_Radius,
					STA_OIDs.Group_Mod_VPN,
					STA_OIDs.Group_Mod_Accounting,
					STA_OIDs.Group_Mod_Billing,
					STA_OIDs.Group_Mod_QoSType,
					STA_OIDs.Group_Mod_QoSValue,
					STA_OIDs.Group_Mod_RoutingIF,
					STA_OIDs.Group_Mod_Enable},
					new Object[]{
					originName,
					targetGroup.getName(),
					xAuth,nas,radius,vpn,accounting,billing,
					targetGroup.getBWMType(),
					targetGroup.getMINR()+"-"+targetGroup.getMAXR(),
					targetGroup.getRoutingIFString(),
					targetGroup.getEnabled()?1:0},
					new GraphSNMPListener(){
						
						public void requestSuccess(Vector<? extends VariableBinding> varbindList){
							// The commit step is wrapped in a Runnable and run at once, so it is
							// set only after the field values succeed.
							Runnable alterBlock = new Runnable() {
								
								public void run() {
									ac.asyncSNMP_Set(STA_OIDs.Group_Mod_Alter, 1, new GraphSNMPListener(){
										
										public void requestSuccess(Vector<? extends VariableBinding> varbindList){
											successBlock.run();
										}
										
										public void requestFailed(String description, PDU responsePDU) {
											failBlock.run();
										}
									});
								}
							};
							alterBlock.run();
						}
						
						public void requestFailed(String description, PDU responsePDU){
							failBlock.run();
						}
					});
		}
	}
	
	/**
	 * Sends one account edit per account, in list order. Each edit changes only the group name and
	 * copies every other field from the original account. The next edit starts from the success
	 * callback of the previous one, with a 1500 ms pause before each edit but the first; three
	 * accounts add two pauses, 3 s. An empty list runs successBlock at once, and the first failure
	 * runs failBlock and stops the chain.
	 */
	private void sendSNMP_RecursiveSyncUsersGroup(final int currentID, 
			final ArrayList<STAAccount> accounts,
			final String targetGroupName,
			final Runnable successBlock,
			final Runnable failBlock)
	{
		if(currentID>=accounts.size()){
			successBlock.run();
		}else{
			//Delay while syncing users in group
			if(currentID!=0){
				// The pause blocks whichever thread delivered the previous success; an
				// interruption is swallowed and the edit goes ahead.
				try {Thread.sleep(1500);} catch (Exception e) {}
			}
			
			STAAccount originAccount = accounts.get(currentID);
			// The new group gives the copied account the target group's name; its other fields are
			// zero and it has no owning system.
			STAGroup fakeGroup = new STAGroup(null, targetGroupName, 0, 0, 0, 0, 0, 0);
			// Working on a copy leaves the original account's group link and fields untouched
			// while the edit is sent.
			STAAccount fakeAccount = new STAAccount(originAccount.getName(),
					originAccount.getPassword());
			//other variables
			fakeAccount.setIP( originAccount.getIP() );
			fakeAccount.setMAC( originAccount.getMAC() );
			fakeAccount.setAccountLevel( originAccount.getAccountLevel() );
			fakeAccount.setOnlineStatus( originAccount.getOnlineStatus() );
			fakeAccount.setLastLoginTime( originAccount.getLastLoginTime() );
			fakeAccount.setLeaseTime( originAccount.getLeaseTime() );
			fakeAccount.setExpireTime( originAccount.getExpireTime() );
			fakeAccount.setIdleTimeout( originAccount.getIdleTimeout() );
			fakeAccount.setIdleTime( originAccount.getIdleTime() );
			fakeAccount.setEnabled( originAccount.getEnabled() );
			//group
			fakeAccount.setGroup(fakeGroup);
			//send
			sendSNMP_EditAccount(fakeAccount, 
					fakeAccount.getName(), 
					new Runnable() {
				
				public void run() {
					sendSNMP_RecursiveSyncUsersGroup(currentID+1,
							accounts, 
							targetGroupName, 
							successBlock, 
							failBlock);					
				}
			},failBlock);
		}
	}
	
	/*
	 * Writes the group's 32 user slots in 4 batches of 8, then runs successBlock
	 */
	private void sendSNMP_RecursiveEditGroupUsers(final GraphBasicClass ac,
			final int currentID, ArrayList<STAAccount> accounts,
			final Runnable successBlock,
			final Runnable failBlock)
	{
		// currentID 0 to 3 picks which block of eight slots to write, and any value above 3 ends
		// the chain. Slot k gets the name of account k-1, or an empty string when there are fewer
		// accounts: 10 accounts fill slots 1 to 10 and clear slots 11 to 32. Accounts beyond the
		// 32nd are not sent.
		if(currentID>3){
			successBlock.run();
		}else{
			String[] oids = new String[8];
			String[] values = new String[8];
			int size = accounts.size();
			
			switch (currentID) {
				case 0:
					oids[0] = STA_OIDs.Group_Mod_User1;
					oids[1] = STA_OIDs.Group_Mod_User2;
					oids[2] = STA_OIDs.Group_Mod_User3;
					oids[3] = STA_OIDs.Group_Mod_User4;
					oids[4] = STA_OIDs.Group_Mod_User5;
					oids[5] = STA_OIDs.Group_Mod_User6;
					oids[6] = STA_OIDs.Group_Mod_User7;
					oids[7] = STA_OIDs.Group_Mod_User8;
					values[0] = size>0?accounts.get(0).getName():"";
					values[1] = size>1?accounts.get(1).getName():"";
					values[2] = size>2?accounts.get(2).getName():"";
					values[3] = size>3?accounts.get(3).getName():"";
					values[4] = size>4?accounts.get(4).getName():"";
					values[5] = size>5?accounts.get(5).getName():"";
					values[6] = size>6?accounts.get(6).getName():"";
					values[7] = size>7?accounts.get(7).getName():"";
					break;
				case 1:
					oids[0] = STA_OIDs.Group_Mod_User9;
					oids[1] = STA_OIDs.Group_Mod_User10;
					oids[2] = STA_OIDs.Group_Mod_User11;
					oids[3] = STA_OIDs.Group_Mod_User12;
					oids[4] = STA_OIDs.Group_Mod_User13;
					oids[5] = STA_OIDs.Group_Mod_User14;
					oids[6] = STA_OIDs.Group_Mod_User15;
					oids[7] = STA_OIDs.Group_Mod_User16;
					values[0] = size>8?accounts.get(8).getName():"";
					values[1] = size>9?accounts.get(9).getName():"";
					values[2] = size>10?accounts.get(10).getName():"";
					values[3] = size>11?accounts.get(11).getName():"";
					values[4] = size>12?accounts.get(12).getName():"";
					values[5] = size>13?accounts.get(13).getName():"";
					values[6] = size>14?accounts.get(14).getName():"";
					values[7] = size>15?accounts.get(15).getName():"";
					break;
				case 2:
					oids[0] = STA_OIDs.Group_Mod_User17;
					oids[1] = STA_OIDs.Group_Mod_User18;
					oids[2] = STA_OIDs.Group_Mod_User19;
					oids[3] = STA_OIDs.Group_Mod_User20;
					oids[4] = STA_OIDs.Group_Mod_User21;
					oids[5] = STA_OIDs.Group_Mod_User22;
					oids[6] = STA_OIDs.Group_Mod_User23;
					oids[7] = STA_OIDs.Group_Mod_User24;
					values[0] = size>16?accounts.get(16).getName():"";
					values[1] = size>17?accounts.get(17).getName():"";
					values[2] = size>18?accounts.get(18).getName():"";
					values[3] = size>19?accounts.get(19).getName():"";
					values[4] = size>20?accounts.get(20).getName():"";
					values[5] = size>21?accounts.get(21).getName():"";
					values[6] = size>22?accounts.get(22).getName():"";
					values[7] = size>23?accounts.get(23).getName():"";
					break;
				default:
					oids[0] = STA_OIDs.Group_Mod_User25;
					oids[1] = STA_OIDs.Group_Mod_User26;
					oids[2] = STA_OIDs.Group_Mod_User27;
					oids[3] = STA_OIDs.Group_Mod_User28;
					oids[4] = STA_OIDs.Group_Mod_User29;
					oids[5] = STA_OIDs.Group_Mod_User30;
					oids[6] = STA_OIDs.Group_Mod_User31;
					oids[7] = STA_OIDs.Group_Mod_User32;
					values[0] = size>24?accounts.get(24).getName():"";
					values[1] = size>25?accounts.get(25).getName():"";
					values[2] = size>26?accounts.get(26).getName():"";
					values[3] = size>27?accounts.get(27).getName():"";
					values[4] = size>28?accounts.get(28).getName():"";
					values[5] = size>29?accounts.get(29).getName():"";
					values[6] = size>30?accounts.get(30).getName():"";
					values[7] = size>31?accounts.get(31).getName():"";
					break;
			}
			
			// The next block is written only after this one succeeds, so the slots are filled
			// strictly in order.
			ac.asyncSNMP_Set(oids, 
				values, 
				new GraphSNMPListener(){
				
				public void requestSuccess(Vector<? extends VariableBinding> varbindList){
					//recursive call
					sendSNMP_RecursiveEditGroupUsers(ac, 
						currentID+1,
						accounts, 
						successBlock, 
						failBlock);
				}
				
				public void requestFailed(String description, PDU responsePDU){
					failBlock.run();
				}
			});
		}
	}
	
	//------------------------------SNMP DATA DELETE-------------------------------
	public synchronized void sendSNMP_DeleteGroup(
			final String groupName,
			final Runnable sBlock,
			final Runnable fBlock){
		// A null name sends nothing, and neither callback runs.
		if(groupName != null){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			// With this flag set, the group is deleted through a bit flag built from DB indexes
			// rather than through its name.
			boolean deleteGroupWithIndex = true;
			//If deleting group by index...
			if(deleteGroupWithIndex){
				// Each local group with the name sets bit DBIndex: DB index 2 gives 4. A refresh
				// gives DB indexes 0 to 31, which fit in the int. If no group matches, a flag of 0
				// is sent.
				int deleteFlag = 0;
				for(int i = 0; i < this.groupList.size(); i++){
					if(groupName.equals(this.groupList.get(i).getName()))
						deleteFlag |= (1 << this.groupList.get(i).getDBIndex());
				}
				ac.asyncSNMP_Set(STA_OIDs.Group_Del_Alter, deleteFlag, new GraphSNMPListener() {

					public void requestSuccess(
							Vector<? extends VariableBinding> varbindList) {
						sBlock.run();
					}
					
					public void requestFailed(String description, PDU responsePDU){
						fBlock.run();
					}
				});
			//If deleting group by name
			}else{
			// By-name deletion sets the name first and then sets the alter OID to 1, running
			// fBlock if either step fails.
			ac.asyncSNMP_Set(STA_OIDs.Group_Del_Name, groupName, new GraphSNMPListener() {
				
				public void requestSuccess(Vector<? extends VariableBinding> varbindList){
					final Runnable alterBlock = new Runnable() {
						
						public void run() {
							//alter send
							ac.asyncSNMP_Set(STA_OIDs.Group_Del_Alter, 1, new GraphSNMPListener(){
								
								public void requestSuccess(Vector<? extends VariableBinding> varbindList){
									sBlock.run();
								}
								
								public void requestFailed(String description, PDU responsePDU){fBlock.run();}
							});
						}
					};
					alterBlock.run();
				}
				
				public void requestFailed(String description, PDU responsePDU){
					fBlock.run();
				}
			});
			}
			
		}
	}
	
	public synchronized void sendSNMP_AddAccount(
			final STAAccount targetAccount,
			final Runnable successBlock,
			final Runnable failBlock){
		// Sends the seven account fields with the parent group's name as its group, then commits
		// with the alter OID set to 1; a null account sends nothing.
		if(targetAccount != null){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			ac.asyncSNMP_Set(new String[]{
					STA_OIDs.User_Add_Name,
					STA_OIDs.User_Add_Password,
					STA_OIDs.User_Add_Level,
					STA_OIDs.User_Add_LeaseTime,
					STA_OIDs.User_Add_IdleTimeout,
					STA_OIDs.User_Add_GroupTo,
					STA_OIDs.User_Add_Enable},
				new Object[]{
					targetAccount.getName(),
					targetAccount.getPassword(),
					targetAccount.getAccountLevel(),
					targetAccount.getLeaseTime(),
					targetAccount.getIdleTimeout(),
					targetAccount.getParentGroupName(),
					targetAccount.getEnabled()?1:0},
				new GraphSNMPListener(){
					
					public void requestSuccess(Vector<? extends VariableBinding> varbindList){
						Runnable alterBlock = new Runnable() {
							
							public void run() {
								ac.asyncSNMP_Set(STA_OIDs.User_Add_Alter, 1, new GraphSNMPListener(){
									
									public void requestSuccess(Vector<? extends VariableBinding> varbindList){
										successBlock.run();
									}
									
									public void requestFailed(String description, PDU responsePDU){
										failBlock.run();}
								});
							}
						};
						alterBlock.run();
					}
					
					public void requestFailed(String description, PDU responsePDU){
						failBlock.run();}
				});
		}
	}
	
	public synchronized void sendSNMP_AddAccounts(
			final ArrayList<STAAccount> targetAccounts,
			final Runnable successBlock,
			final Runnable failBlock){
		// A null or empty list sends nothing, and neither callback runs.
		if(targetAccounts != null && targetAccounts.size() > 0){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			addAccounts_Recursive(ac, targetAccounts, 0, successBlock, failBlock);
		}
	}
	
	/**
	 * Writes account k into per-position OIDs from the Combine_User_Add_ builders, one request per
	 * account, starting the next only from the previous success. After the last account it sets
	 * one alter bit per position, so 3 accounts give binary 111 = 7. An empty list would go
	 * straight to the alter step with a flag of 0.
	 */
	private void addAccounts_Recursive(final GraphBasicClass ac, 
			final ArrayList<STAAccount> targetAccounts, 
			final int currentID, 
			final Runnable successBlock,
			final Runnable failBlock)
	{
		if(targetAccounts.size() <= currentID){
			//send alter flag
			int alterFlag = 0;
			for(int i = 0; i < targetAccounts.size(); i++)
				alterFlag |= (1<<i);
			ac.asyncSNMP_Set(STA_OIDs.User_Add_Alter, alterFlag, new GraphSNMPListener() {
				
				public void requestSuccess(
						Vector<? extends VariableBinding> varbindList) {
					successBlock.run();
				}
				
				public void requestFailed(String description, PDU responsePDU) {
					failBlock.run();
				}
			});
		}else{
			STAAccount target = targetAccounts.get(currentID);
			ac.asyncSNMP_Set(new String[]{
					STA_OIDs.Combine_User_Add_Name(currentID),
					STA_OIDs.Combine_User_Add_Password(currentID),
					STA_OIDs.Combine_User_Add_Level(currentID),
					STA_OIDs.Combine_User_Add_LeaseTime(currentID),
					STA_OIDs.Combine_User_Add_IdleTimeout(currentID),
					STA_OIDs.Combine_User_Add_GroupTo(currentID),
					STA_OIDs.Combine_User_Add_Enable(currentID)
					},
				new Object[]{
					target.getName(),
					target.getPassword(),
					target.getAccountLevel(),
					target.getLeaseTime(),
					target.getIdleTimeout(),
					target.getParentGroupName(),
					target.getEnabled()?1:0
					},
				new GraphSNMPListener() {
					
					public void requestSuccess(
							Vector<? extends VariableBinding> varbindList) {
						addAccounts_Recursive(ac, 
								targetAccounts, 
								currentID+1, 
								successBlock, 
								failBlock);
					}
					
					public void requestFailed(String description, PDU responsePDU) {
						failBlock.run();
					}
				});
		}
	}
	
	/**
	 * The original name identifies the record on the device, so the account may be renamed and
	 * moved to another group in one edit, then committed with the alter OID set to 1.
	 */
	public synchronized void sendSNMP_EditAccount(
			final STAAccount targetAccount,
			final String originName,
			final Runnable successBlock,
			final Runnable failBlock){
		if(targetAccount != null && originName != null){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			ac.asyncSNMP_Set(new String[]{
					STA_OIDs.User_Mod_Original,
					STA_OIDs.User_Mod_Name,
					STA_OIDs.User_Mod_Password,
					STA_OIDs.User_Mod_Level,
					STA_OIDs.User_Mod_LeaseTime,
					STA_OIDs.User_Mod_IdleTimeout,
					STA_OIDs.User_Mod_GroupTo,
					STA_OIDs.User_Mod_Enable},
				new Object[]{
					originName,
					targetAccount.getName(),
					targetAccount.getPassword(),
					targetAccount.getAccountLevel(),
					targetAccount.getLeaseTime(),
					targetAccount.getIdleTimeout(),
					targetAccount.getParentGroupName(),
					targetAccount.getEnabled()?1:0},
				new GraphSNMPListener(){
					
					public void requestSuccess(Vector<? extends VariableBinding> varbindList){
						ac.asyncSNMP_Set(STA_OIDs.User_Mod_Alter, 1, new GraphSNMPListener(){
							
							public void requestSuccess(Vector<? extends VariableBinding> varbindList){
								successBlock.run();
							}
							
							public void requestFailed(String description, PDU responsePDU){
								failBlock.run();}
						});
					}
					
					public void requestFailed(String description, PDU responsePDU){
						failBlock.run();}
				});
		}
	}
	
	/**
	 * Deletes by name in two steps: first the name, then the alter OID set to 1; either failure
	 * runs fBlock.
	 */
	public synchronized void sendSNMP_DeleteAccount(
			final String accountName,
			final Runnable sBlock,
			final Runnable fBlock){
			if(accountName != null){
				final GraphBasicClass ac = new GraphBasicClass();
				ac.address = ipAddress;
				ac.asyncSNMP_Set(STA_OIDs.User_Del_Name, accountName, new GraphSNMPListener() {
					
					public void requestSuccess(Vector<? extends VariableBinding> varbindList){
						//alter send
						ac.asyncSNMP_Set(STA_OIDs.User_Del_Alter, 1, new GraphSNMPListener(){
							
							public void requestSuccess(Vector<? extends VariableBinding> varbindList){
								sBlock.run();
							}
							
							public void requestFailed(String description, PDU responsePDU){fBlock.run();}
						});
					}
					
					public void requestFailed(String description, PDU responsePDU){
						fBlock.run();
					}
				});
			}
	}
	
	/**
	 * A null or empty list sends nothing, and neither callback runs.
	 */
	public synchronized void sendSNMP_DeleteAccountsList(final ArrayList<STAAccount> inputAccountsList,
			final Runnable sBlock,
			final Runnable fBlock
			){
		if(inputAccountsList != null && inputAccountsList.size() > 0 ){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			//one bit per account, 32 accounts per flag, indexed by dbIndex
			int[] deleteFlags = new int[8];
			Arrays.fill(deleteFlags, 0);
			
			// Each account sets bit dbIndex%32 of word dbIndex/32, so DB index 37 sets bit 5
			// (value 32) of word 1. Accounts with a negative DB index, or one past the 256 bits of
			// the 8 words, are left out.
			for(int i = 0; i < inputAccountsList.size(); i++){
				int dbIndex = inputAccountsList.get(i).getDBIndex();
				if(dbIndex>=0 && dbIndex<deleteFlags.length*32){
					int index = dbIndex / 32;
					deleteFlags[index] |= (1<<(dbIndex%32));
				}
			}
			
			// All eight flag words go in one request, zeros included, and the deletion is
			// committed with the alter OID set to 1 only after that succeeds.
			ac.asyncSNMP_Set(new String[]{
				STA_OIDs.User_Del_List_Flag1,
				STA_OIDs.User_Del_List_Flag2,
				STA_OIDs.User_Del_List_Flag3,
				STA_OIDs.User_Del_List_Flag4,
				STA_OIDs.User_Del_List_Flag5,
				STA_OIDs.User_Del_List_Flag6,
				STA_OIDs.User_Del_List_Flag7,
				STA_OIDs.User_Del_List_Flag8},
				new Object[]{
					deleteFlags[0],
					deleteFlags[1],
					deleteFlags[2],
					deleteFlags[3],
					deleteFlags[4],
					deleteFlags[5],
					deleteFlags[6],
					deleteFlags[7]
					}, new GraphSNMPListener() {
				
						public void requestSuccess(
								Vector<? extends VariableBinding> varbindList) {
							//alter send
							ac.asyncSNMP_Set(STA_OIDs.User_Del_List_Alter, 1, new GraphSNMPListener(){
								
								public void requestSuccess(Vector<? extends VariableBinding> varbindList){
									sBlock.run();
								}
								
								public void requestFailed(String description, PDU responsePDU){fBlock.run();}
							});
						}
						
						public void requestFailed(String description, PDU responsePDU) {
							fBlock.run();
						}
					});
		}
	}
	
	//----------------------------SYNC USERS GROUPTO FUNCTION--------------------------------
	/*
	 * Edit the group, rewrite its user slots, then move each user to the
	 * new group name if the group was renamed, and finally send the alter flag.
	 */
	private synchronized void sendSNMP_SyncUsersGroup_EditGroup(
			final STAGroup targetGroup,
			final STAGroup originGroup,
			final Runnable successBlock,
			final Runnable failBlock){
		// Both groups are required; the origin group supplies the old name and the account list.
		// The order is: edit the group, rewrite its 32 user slots, move each user to the new name
		// if the group was renamed, then commit.
		if(targetGroup!=null&&originGroup!=null){
			final GraphBasicClass ac = new GraphBasicClass();
			ac.address = ipAddress;
			
			int serviceFlag = targetGroup.getServiceFlag();
			int xAuth = (serviceFlag & (1<<0)) > 0 ? 1:0;
			int nas = (serviceFlag & (1<<1)) > 0 ? 1:0;
			int radius = (serviceFlag & (1<<2)) > 0 ? 1:0;
			int vpn = (serviceFlag & (1<<3)) > 0 ? 1:0;
			int accounting = (serviceFlag & (1<<4)) > 0 ? 1:0;
			int billing = (serviceFlag & (1<<5)) > 0 ? 1:0;
			
			ac.asyncSNMP_Set(new String[]{
					STA_OIDs.Group_Mod_Original,
					STA_OIDs.Group_Mod_Name,
					STA_OIDs.Group_Mod_XAuth,
					STA_OIDs.Group_Mod_NAS,
					STA_OIDs.Group_Mod_Radius,
					STA_OIDs.Group_Mod_VPN,
					STA_OIDs.Group_Mod_Accounting,
					STA_OIDs.Group_Mod_Billing,
					STA_OIDs.Group_Mod_QoSType,
					STA_OIDs.Group_Mod_QoSValue,
					STA_OIDs.Group_Mod_RoutingIF,
					STA_OIDs.Group_Mod_Enable},
					new Object[]{
					originGroup.getName(),
					targetGroup.getName(),
					xAuth,nas,radius,vpn,accounting,billing,
					targetGroup.getBWMType(),
					targetGroup.getMINR()+"-"+targetGroup.getMAXR(),
					targetGroup.getRoutingIFString(),
					targetGroup.getEnabled()?1:0},
					new GraphSNMPListener(){
						
						public void requestSuccess(Vector<? extends VariableBinding> varbindList){
							// Defined here but run last, after the slot rewrite and any group
							// moves have all succeeded.
							final Runnable alterBlock = new Runnable() {
								
								public void run() {
									ac.asyncSNMP_Set(STA_OIDs.Group_Mod_Alter, 1, new GraphSNMPListener(){
										
										public void requestSuccess(Vector<? extends VariableBinding> varbindList){
											successBlock.run();
										}
										
										public void requestFailed(String description, PDU responsePDU) {
											failBlock.run();
										}
									});
								}
							};
							// A rename is detected by comparing names; with the same name the user
							// group moves are skipped and the commit runs straight after the slot
							// rewrite.
							final boolean needSyncUserGroupTo = 
									!originGroup.getName().equals(targetGroup.getName());
							// The accounts come from the origin group's local copy, as held before
							// this edit was sent.
							final ArrayList<STAAccount> accounts = originGroup.getCopyOfAccountList();
							sendSNMP_RecursiveEditGroupUsers(ac,0,accounts,new Runnable() {
								public void run() {
									if(needSyncUserGroupTo){
										sendSNMP_RecursiveSyncUsersGroup(0, 
												accounts, 
												targetGroup.getName(), 
												alterBlock, 
												failBlock);
									}else{
										alterBlock.run();
									}
								}
							},failBlock);
						}
						
						public void requestFailed(String description, PDU responsePDU){
							failBlock.run();
						}
					});
		}
	}
	
	/**
	 * Returns the array itself, not a copy, so changes to it change the interface matching used by
	 * the next refresh.
	 */
	public String[] getIFAbility(){
		return ifAbility;
	}
	
	/**
	 * A null argument keeps the current names; otherwise the given array is stored as is.
	 */
	public void setIFAbility(String[] ability){
		if(ability != null)
		ifAbility = ability;
	}

	//------------------------------IMPLEMENTS APController-----------------------------------
	public String getMACAddress() {
		return macAddress;
	}

	public String getIPAddress() {
		return ipAddress;
	}

	/**
	 * Fixed series name, compared in checkAndUpdate together with the MAC address.
	 */
	public String getSeriesName() {
		return "SDE";
	}

	/**
	 * The other controller counts as this device when both its MAC and its series name match; this
	 * object then adopts its IP and returns true. Otherwise nothing changes and the result is
	 * false.
	 */
	public boolean checkAndUpdate(APController apController) {
		if(apController.getMACAddress().equals(macAddress) &&
			apController.getSeriesName().equals(getSeriesName())){
			//it's the same device. may need update
			this.ipAddress = apController.getIPAddress();
			return true;
		}else{
			return false;
		}
	}

}
