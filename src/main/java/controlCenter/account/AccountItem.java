package controlCenter.account;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One local login account: name, password, access level, total connected time and last login
 * time. AccountManager keeps it as one line of comma-separated text,
 * name,password,level,connectedTime,lastLoginTime, where a time not yet set is a single space so
 * that no field is empty.
 */
public class AccountItem {
	public static final int NOT_LOGIN = 0;
	public static final int READ_ONLY = 1;
	public static final int READ_WRITE = 2;
	public static final int ADMIN = 3;

	private static final String NOT_SET = " ";

	private String accountName;
	private String password;
	private int authLevel;
	/** total connected time of the finished sessions, "H:mm:ss", or NOT_SET */
	private String connectedTime = NOT_SET;
	private String lastLoginTime = NOT_SET;
	/** start of the current session in ms, 0 when not logged in */
	private long loginStart = 0;

	/**
	 * @param csv name,password,level,connectedTime,lastLoginTime; missing times stay unset
	 */
	public AccountItem(String csv) {
		String[] fields = csv.split(",");
		accountName = fields[0];
		password = fields[1];
		authLevel = Integer.parseInt(fields[2].trim());
		if (fields.length > 3 && fields[3].trim().length() > 0)
			connectedTime = fields[3];
		if (fields.length > 4 && fields[4].trim().length() > 0)
			lastLoginTime = fields[4];
	}

	/**
	 * name,password,level,connectedTime,lastLoginTime.
	 */
	public synchronized String exportToString() {
		return accountName + "," + exportToString(ADMIN);
	}

	/**
	 * With ADMIN: the line without the name, password,level,connectedTime,lastLoginTime, as the
	 * first line of the account file holds the admin account. Any other level gives the same as
	 * exportToString().
	 */
	public synchronized String exportToString(int level) {
		if (level != ADMIN)
			return exportToString();
		return password + "," + authLevel + "," + getConnectedTime() + "," + lastLoginTime;
	}

	public synchronized String getAccountName() {
		return accountName;
	}

	public synchronized void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The password, only for a requester with ADMIN level; null otherwise.
	 */
	public synchronized String getPassword(int requesterLevel) {
		return requesterLevel == ADMIN ? password : null;
	}

	public synchronized int getAuthLevel() {
		return authLevel;
	}

	public synchronized void setAuthLevel(int authLevel) {
		this.authLevel = authLevel;
	}

	/**
	 * Total connected time "H:mm:ss", including the current session; a single space if this
	 * account never logged in.
	 */
	public synchronized String getConnectedTime() {
		if (loginStart == 0)
			return connectedTime;
		return formatSeconds(parseSeconds(connectedTime) + (System.currentTimeMillis() - loginStart) / 1000);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss", or a single space if this account never logged in.
	 */
	public synchronized String getLastLoginTime() {
		return lastLoginTime;
	}

	/**
	 * True when the password matches; then the last login time is stamped and the connected-time
	 * clock starts.
	 */
	public synchronized boolean login(String password) {
		if (this.password == null || !this.password.equals(password))
			return false;
		if (loginStart != 0)
			logout();
		loginStart = System.currentTimeMillis();
		lastLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loginStart));
		return true;
	}

	/**
	 * Stops the connected-time clock and adds the session to the connected time.
	 */
	public synchronized void logout() {
		if (loginStart == 0)
			return;
		connectedTime = getConnectedTime();
		loginStart = 0;
	}

	private static long parseSeconds(String time) {
		String[] parts = time.trim().split(":");
		if (parts.length != 3)
			return 0;
		try {
			return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String formatSeconds(long seconds) {
		return String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}
