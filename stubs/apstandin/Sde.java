/*
 * Stand-in for the access-point devices (see README, "stubs/"): not part of the program. The SDE
 * controller side of a stand-in unit with the flag sde: it keeps the station groups (services,
 * QoS, routing WAN) and hotspot accounts in the tables of controlCenter.ac_management.STA_OIDs and
 * changes them when the program writes the staging scalars and then an alert scalar by SNMP SET.
 *
 * Tables (read-only, rows without gaps, an unused row has an empty OctetString name):
 *   groups   E5.9.2.<92..134>.1.2.<row 1..32>  name, member 1..32, XAuth, NAS, Radius, VPN,
 *            Accounting, Billing, QoS type (Integer32), QoS value "min-max", routing IF, enable
 *   users    E5.9.1.20.1.<2..13>.<row 1..512>  name, password, level, lease time, idle timeout,
 *            group, enable, IP, status, expire time, idle time, last login (level/enable/status
 *            Integer32)
 *   listing  E5.11.1.1.1.2.<page 1..64>         8 accounts joined by ';', each the 12 user
 *            fields joined by ','; entries past the last account are 12 empty fields
 * Alerts (the value of the alert SET): group add E5.9.2.1.0 (fields E5.9.2.2-44.0); group delete
 * E5.9.2.45.0 = bit mask of group rows (bit 0 = row 1), or any value with a name in E5.9.2.46.0;
 * group modify E5.9.2.47.0 (original name .48.0, fields .49-91.0, accounts follow a rename);
 * account add E5.11.2.1.1.0 = bit mask of the staging slots E5.11.2.<slot+2>.<1..7>.0; account
 * delete E5.9.1.9.0 (name .10.0); account modify E5.9.1.11.0 (original .12.0, fields .13-19.0);
 * batch delete E5.11.3.1.0 with the masks E5.11.3.2-9.0 (bit b of mask w = listing position
 * 32*w+b). An alert that cannot be carried out as a whole is refused (wrongValue) and changes
 * nothing. Deleting a group deletes its accounts. The SDE starts with the group "Default" holding
 * the account guest1 / welcome1.
 */
package apstandin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

import controlCenter.ac_management.STA_OIDs;

final class Sde {

	static final int GROUP_ROWS = 32, MEMBERS = 32, USER_ROWS = 512, PAGE = 8, PAGES = USER_ROWS / PAGE, ADD_SLOTS = 8;
	private static final String[] WAN = { "WAN1", "WAN2" };

	private static final class Group {
		String name;
		int[] services = new int[6]; // XAuth, NAS, Radius, VPN, Accounting, Billing
		int qosType, enable = 1;
		String qosValue = "0-0", routingIf = WAN[0];
	}

	private static final class Account {
		String name, password, leaseTime = "0", idleTimeout = "0", group;
		int level = 2, enable = 1;

		String[] fields() {
			return new String[] { name, password, String.valueOf(level), leaseTime, idleTimeout, group, String.valueOf(enable), "", "0",
					leaseTime, "0", "00:00:00" };
		}
	}

	private final String tag;
	private final List<Group> groups = new ArrayList<>();
	private final List<Account> accounts = new ArrayList<>();

	Sde(String tag) {
		this.tag = tag;
		Group g = new Group();
		g.name = "Default";
		groups.add(g);
		Account a = new Account();
		a.name = "guest1";
		a.password = "welcome1";
		a.group = g.name;
		accounts.add(a);
	}

	// ------------------------------------------------------------------ OIDs

	private static OID o(String staOid) {
		return Mib.oid(staOid);
	}

	private static OID groupAdd(int arc) {
		return Mib.e("5.9.2." + arc + ".0");
	}

	private static OID groupCell(int table, int row) {
		return Mib.e("5.9.2." + table + ".1.2." + row);
	}

	private static OID userCell(int column, int row) {
		return Mib.e("5.9.1.20.1." + column + "." + row);
	}

	private static OID addSlot(int slot, int field) {
		return Mib.e("5.11.2." + (slot + 2) + "." + field + ".0");
	}

	// ------------------------------------------------------------------ seeding

	/** Puts the staging scalars (writable) and the tables (read-only) into the AP's objects. */
	void seed(Map<OID, Variable> mib, Set<OID> readOnly) {
		// group add 1-44, delete 45-46, modify 47-91: alerts and flags Integer32, names and text
		for (int arc = 1; arc <= 91; arc++) {
			boolean integer = arc == 1 || arc >= 35 && arc <= 41 || arc == 44 || arc == 45 || arc == 47 || arc >= 82 && arc <= 88 || arc == 91;
			mib.put(groupAdd(arc), integer ? new Integer32(0) : new OctetString(""));
		}
		String[] userText = { STA_OIDs.User_Del_Name, STA_OIDs.User_Mod_Original, STA_OIDs.User_Mod_Name, STA_OIDs.User_Mod_Password,
				STA_OIDs.User_Mod_LeaseTime, STA_OIDs.User_Mod_IdleTimeout, STA_OIDs.User_Mod_GroupTo };
		String[] userInt = { STA_OIDs.User_Del_Alter, STA_OIDs.User_Mod_Alter, STA_OIDs.User_Mod_Level, STA_OIDs.User_Mod_Enable,
				STA_OIDs.User_Add_Alter, STA_OIDs.User_Del_List_Alter, STA_OIDs.User_Del_List_Flag1, STA_OIDs.User_Del_List_Flag2,
				STA_OIDs.User_Del_List_Flag3, STA_OIDs.User_Del_List_Flag4, STA_OIDs.User_Del_List_Flag5, STA_OIDs.User_Del_List_Flag6,
				STA_OIDs.User_Del_List_Flag7, STA_OIDs.User_Del_List_Flag8 };
		for (String s : userText)
			mib.put(o(s), new OctetString(""));
		for (String s : userInt)
			mib.put(o(s), new Integer32(0));
		for (int slot = 0; slot < ADD_SLOTS; slot++)
			for (int field = 1; field <= 7; field++)
				mib.put(addSlot(slot, field), field == 3 || field == 7 ? new Integer32(0) : new OctetString(""));
		render(mib);
		for (int row = 1; row <= GROUP_ROWS; row++)
			for (int table = 92; table <= 134; table++)
				readOnly.add(groupCell(table, row));
		for (int row = 1; row <= USER_ROWS; row++)
			for (int column = 2; column <= 13; column++)
				readOnly.add(userCell(column, row));
		for (int page = 1; page <= PAGES; page++)
			readOnly.add(o(STA_OIDs.User_Get_All + page));
	}

	/** Writes the tables from the groups and accounts. */
	private void render(Map<OID, Variable> mib) {
		for (int row = 1; row <= GROUP_ROWS; row++) {
			Group g = row <= groups.size() ? groups.get(row - 1) : null;
			mib.put(groupCell(92, row), new OctetString(g == null ? "" : g.name));
			List<String> members = new ArrayList<>();
			if (g != null)
				for (Account a : accounts)
					if (a.group.equals(g.name))
						members.add(a.name);
			for (int m = 1; m <= MEMBERS; m++)
				mib.put(groupCell(92 + m, row), new OctetString(m <= members.size() ? members.get(m - 1) : ""));
			for (int s = 0; s < 6; s++)
				mib.put(groupCell(125 + s, row), new Integer32(g == null ? 0 : g.services[s]));
			mib.put(groupCell(131, row), new Integer32(g == null ? 0 : g.qosType));
			mib.put(groupCell(132, row), new OctetString(g == null ? "" : g.qosValue));
			mib.put(groupCell(133, row), new OctetString(g == null ? "" : g.routingIf));
			mib.put(groupCell(134, row), new Integer32(g == null ? 0 : g.enable));
		}
		for (int row = 1; row <= USER_ROWS; row++) {
			Account a = row <= accounts.size() ? accounts.get(row - 1) : null;
			String[] f = a == null ? new String[12] : a.fields();
			for (int column = 2; column <= 13; column++) {
				boolean integer = column == 4 || column == 8 || column == 10;
				String v = f[column - 2];
				mib.put(userCell(column, row), integer ? new Integer32(v == null ? 0 : Integer.parseInt(v)) : new OctetString(v == null ? "" : v));
			}
		}
		String empty = String.join(",", new String[12]).replace("null", "");
		for (int page = 1; page <= PAGES; page++) {
			String[] entries = new String[PAGE];
			for (int i = 0; i < PAGE; i++) {
				int n = (page - 1) * PAGE + i;
				entries[i] = n < accounts.size() ? String.join(",", accounts.get(n).fields()) : empty;
			}
			mib.put(o(STA_OIDs.User_Get_All + page), new OctetString(String.join(";", entries)));
		}
	}

	// ------------------------------------------------------------------ alerts

	/** True for the alert scalars. */
	private static boolean isAlert(OID oid) {
		for (String s : new String[] { STA_OIDs.Group_Add_Alter, STA_OIDs.Group_Del_Alter, STA_OIDs.Group_Mod_Alter, STA_OIDs.User_Add_Alter,
				STA_OIDs.User_Del_Alter, STA_OIDs.User_Mod_Alter, STA_OIDs.User_Del_List_Alter })
			if (oid.equals(o(s)))
				return true;
		return false;
	}

	/**
	 * Checks an alert SET against the staged values: true when it can be carried out (or oid is no
	 * alert). Called with the AP's lock held, before the SET is applied.
	 */
	boolean accepts(OID oid, Variable value, Map<OID, Variable> mib) {
		if (!isAlert(oid))
			return true;
		String why = run(oid, value, mib, true);
		if (why != null)
			ApStandIn.log(tag + " SDE refused " + oid + "=" + value + ": " + why);
		return why == null;
	}

	/** Carries out an alert SET that accepts let through; called with the AP's lock held. */
	void apply(OID oid, Variable value, Map<OID, Variable> mib) {
		if (!isAlert(oid))
			return;
		run(oid, value, mib, false);
		mib.put(oid, new Integer32(0));
		render(mib);
	}

	/** Checks (dryRun) or carries out one alert; returns the reason it cannot be done, or null. */
	private String run(OID oid, Variable value, Map<OID, Variable> mib, boolean dryRun) {
		int flag = value instanceof Integer32 ? ((Integer32) value).getValue() : 0;
		List<Group> newGroups = new ArrayList<>();
		for (Group g : groups)
			newGroups.add(copy(g));
		List<Account> newAccounts = new ArrayList<>();
		for (Account a : accounts)
			newAccounts.add(copy(a));
		String done;
		if (oid.equals(o(STA_OIDs.Group_Add_Alter))) {
			Group g = new Group();
			String why = readGroup(g, mib, 2, 35);
			if (why != null)
				return why;
			if (find(newGroups, g.name) != null)
				return "group " + g.name + " exists";
			if (newGroups.size() >= GROUP_ROWS)
				return "group table full";
			newGroups.add(g);
			done = "group " + g.name + " added";
		} else if (oid.equals(o(STA_OIDs.Group_Mod_Alter))) {
			Group g = find(newGroups, text(mib, groupAdd(48)));
			if (g == null)
				return "no group " + text(mib, groupAdd(48));
			String old = g.name;
			String why = readGroup(g, mib, 49, 82);
			if (why != null)
				return why;
			Group other = find(newGroups, g.name);
			if (other != g)
				return "group " + g.name + " exists";
			for (Account a : newAccounts)
				if (a.group.equals(old))
					a.group = g.name;
			done = "group " + old + " changed" + (old.equals(g.name) ? "" : " to " + g.name);
		} else if (oid.equals(o(STA_OIDs.Group_Del_Alter))) {
			String name = text(mib, groupAdd(46));
			List<Group> gone = new ArrayList<>();
			if (!name.isEmpty()) {
				if (find(newGroups, name) != null)
					gone.add(find(newGroups, name));
			} else {
				for (int bit = 0; bit < 32; bit++)
					if ((flag & (1 << bit)) != 0 && bit < newGroups.size())
						gone.add(newGroups.get(bit));
			}
			if (gone.isEmpty())
				return "no group for " + (name.isEmpty() ? "mask " + Integer.toBinaryString(flag) : name);
			for (Group g : gone)
				newAccounts.removeIf(a -> a.group.equals(g.name));
			newGroups.removeAll(gone);
			if (!dryRun)
				mib.put(groupAdd(46), new OctetString(""));
			done = "deleted groups " + names(gone, null);
		} else if (oid.equals(o(STA_OIDs.User_Add_Alter))) {
			List<Account> added = new ArrayList<>();
			for (int slot = 0; slot < ADD_SLOTS; slot++) {
				if ((flag & (1 << slot)) == 0)
					continue;
				Account a = new Account();
				String why = readAccount(a, mib, new OID[] { addSlot(slot, 1), addSlot(slot, 2), addSlot(slot, 3), addSlot(slot, 4),
						addSlot(slot, 5), addSlot(slot, 6), addSlot(slot, 7) }, newGroups);
				if (why != null)
					return why;
				if (findAccount(newAccounts, a.name) != null)
					return "account " + a.name + " exists";
				newAccounts.add(a);
				added.add(a);
			}
			if (added.isEmpty() || (flag >>> ADD_SLOTS) != 0)
				return "bad slot mask " + Integer.toBinaryString(flag);
			if (newAccounts.size() > USER_ROWS)
				return "account table full";
			done = "added accounts " + names(null, added);
		} else if (oid.equals(o(STA_OIDs.User_Mod_Alter))) {
			Account a = findAccount(newAccounts, text(mib, o(STA_OIDs.User_Mod_Original)));
			if (a == null)
				return "no account " + text(mib, o(STA_OIDs.User_Mod_Original));
			String old = a.name;
			String why = readAccount(a, mib, new OID[] { o(STA_OIDs.User_Mod_Name), o(STA_OIDs.User_Mod_Password), o(STA_OIDs.User_Mod_Level),
					o(STA_OIDs.User_Mod_LeaseTime), o(STA_OIDs.User_Mod_IdleTimeout), o(STA_OIDs.User_Mod_GroupTo),
					o(STA_OIDs.User_Mod_Enable) }, newGroups);
			if (why != null)
				return why;
			if (findAccount(newAccounts, a.name) != a)
				return "account " + a.name + " exists";
			done = "account " + old + " changed" + (old.equals(a.name) ? "" : " to " + a.name);
		} else if (oid.equals(o(STA_OIDs.User_Del_Alter))) {
			Account a = findAccount(newAccounts, text(mib, o(STA_OIDs.User_Del_Name)));
			if (a == null)
				return "no account " + text(mib, o(STA_OIDs.User_Del_Name));
			newAccounts.remove(a);
			done = "deleted account " + a.name;
		} else {
			String[] masks = { STA_OIDs.User_Del_List_Flag1, STA_OIDs.User_Del_List_Flag2, STA_OIDs.User_Del_List_Flag3,
					STA_OIDs.User_Del_List_Flag4, STA_OIDs.User_Del_List_Flag5, STA_OIDs.User_Del_List_Flag6, STA_OIDs.User_Del_List_Flag7,
					STA_OIDs.User_Del_List_Flag8 };
			List<Account> gone = new ArrayList<>();
			for (int w = 0; w < masks.length; w++) {
				Variable m = mib.get(o(masks[w]));
				int mask = m instanceof Integer32 ? ((Integer32) m).getValue() : 0;
				for (int bit = 0; bit < 32; bit++)
					if ((mask & (1 << bit)) != 0 && w * 32 + bit < newAccounts.size())
						gone.add(newAccounts.get(w * 32 + bit));
			}
			if (gone.isEmpty())
				return "no account in the delete masks";
			newAccounts.removeAll(gone);
			done = "deleted accounts " + names(null, gone);
		}
		if (!dryRun) {
			groups.clear();
			groups.addAll(newGroups);
			accounts.clear();
			accounts.addAll(newAccounts);
			ApStandIn.log(tag + " SDE " + done + " (" + groups.size() + " groups, " + accounts.size() + " accounts)");
		}
		return null;
	}

	/** Name and settings of a group from the scalars at nameArc and servicesArc (XAuth) on. */
	private static String readGroup(Group g, Map<OID, Variable> mib, int nameArc, int servicesArc) {
		g.name = text(mib, groupAdd(nameArc));
		if (!plain(g.name))
			return "bad group name '" + g.name + "'";
		for (int s = 0; s < 6; s++) {
			g.services[s] = integer(mib, groupAdd(servicesArc + s));
			if (g.services[s] != 0 && g.services[s] != 1)
				return "bad service flag " + g.services[s];
		}
		g.qosType = integer(mib, groupAdd(servicesArc + 6));
		g.qosValue = text(mib, groupAdd(servicesArc + 7));
		g.routingIf = text(mib, groupAdd(servicesArc + 8));
		g.enable = integer(mib, groupAdd(servicesArc + 9));
		if (g.qosType != 0 && g.qosType != 1)
			return "bad QoS type " + g.qosType;
		if (!g.qosValue.matches("\\d+-\\d+"))
			return "bad QoS value '" + g.qosValue + "'";
		if (!Arrays.asList(WAN).contains(g.routingIf))
			return "bad routing interface '" + g.routingIf + "'";
		return null;
	}

	/** Account fields from name, password, level, lease, idle timeout, group, enable. */
	private static String readAccount(Account a, Map<OID, Variable> mib, OID[] f, List<Group> groups) {
		a.name = text(mib, f[0]);
		a.password = text(mib, f[1]);
		a.level = integer(mib, f[2]);
		a.leaseTime = text(mib, f[3]);
		a.idleTimeout = text(mib, f[4]);
		a.group = text(mib, f[5]);
		a.enable = integer(mib, f[6]);
		if (!plain(a.name) || !plain(a.password))
			return "bad name or password '" + a.name + "'";
		if (a.level < 0 || a.level > 2)
			return "bad level " + a.level;
		if (a.leaseTime.matches(".*[,;].*") || a.idleTimeout.matches(".*[,;].*"))
			return "bad time value";
		if (find(groups, a.group) == null)
			return "no group " + a.group;
		return null;
	}

	/** Non-empty and free of the listing separators. */
	private static boolean plain(String s) {
		return !s.isEmpty() && !s.matches(".*[,;].*");
	}

	private static String text(Map<OID, Variable> mib, OID oid) {
		return Mib.text(mib.get(oid));
	}

	private static int integer(Map<OID, Variable> mib, OID oid) {
		Variable v = mib.get(oid);
		return v instanceof Integer32 ? ((Integer32) v).getValue() : 0;
	}

	private static Group find(List<Group> list, String name) {
		for (Group g : list)
			if (g.name.equals(name))
				return g;
		return null;
	}

	private static Account findAccount(List<Account> list, String name) {
		for (Account a : list)
			if (a.name.equals(name))
				return a;
		return null;
	}

	private static String names(List<Group> groups, List<Account> accounts) {
		List<String> out = new ArrayList<>();
		if (groups != null)
			groups.forEach(g -> out.add(g.name));
		if (accounts != null)
			accounts.forEach(a -> out.add(a.name));
		return String.join(" ", out);
	}

	private static Group copy(Group g) {
		Group c = new Group();
		c.name = g.name;
		c.services = g.services.clone();
		c.qosType = g.qosType;
		c.enable = g.enable;
		c.qosValue = g.qosValue;
		c.routingIf = g.routingIf;
		return c;
	}

	private static Account copy(Account a) {
		Account c = new Account();
		c.name = a.name;
		c.password = a.password;
		c.leaseTime = a.leaseTime;
		c.idleTimeout = a.idleTimeout;
		c.group = a.group;
		c.level = a.level;
		c.enable = a.enable;
		return c;
	}
}
