/*
 * Keeps the program's user accounts in memory, loads them from a Base64-encoded text file at
 * startup and rewrites that file after every change, login and logout. Each account is one
 * comma-separated record, and the record at index 0 is always the administrator named by
 * ADMIN_Name. Add, edit and remove calls check their input, change the list, then call
 * informListUpdated, which saves the file first and then notifies observers. Login state is one
 * shared current account; the login and logout paths report to observers in a fixed order. The
 * static getDefault and Close pair create and discard the one shared instance.
 */
package controlCenter.account;

import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.bind.DatatypeConverter;

public class AccountManager {
	private static final boolean BASE64_ENCODE = true;
	/**
	 * Relative path, so it is resolved against the process working directory.
	 */
	private static String FILE_PATH = "config/account.dat";
	private static String ADMIN_Name = "admin";
	
	/**
	 * Lazily created by getDefault and reset to null by Close, so the next getDefault reloads the
	 * file.
	 */
	private static AccountManager defaultManager = null;
	/**
	 * Only gates the "observer not in list" message in removeFromObservers.
	 */
	private boolean WARNING_LOG = false;
	private File defaultFile = null;
	
	/**
	 * Null means nobody is logged in; getCurrentAccountLevel then reports 0.
	 */
	private  AccountItem currentLoginAccount = null;
	
	private final ArrayList<AccountItem> accountList = new ArrayList<AccountItem>();
	
	private final ArrayList<AccountManagerObserver> observerList = new ArrayList<AccountManagerObserver>();
	
	public AccountManager() {
		defaultFile = new File(FILE_PATH);
		if (defaultFile.exists()) {
			// readLine drops line breaks, so the pieces are joined with no separator before
			// decoding; the Base64 alphabet has no line breaks, so nothing is lost.
			try (BufferedReader bufferedReader = new BufferedReader(new FileReader(defaultFile))) {
				String line = null;
				String totalString = "";
				line = bufferedReader.readLine();
				while (line != null) {
					totalString += line;
					line = bufferedReader.readLine();
				}
				// After decoding, records are split on the same CRLF that saveToFile puts after
				// each record; the trailing CRLF yields no empty last element because split drops
				// trailing empty strings.
				String[] lineStrings = new String(DatatypeConverter.parseBase64Binary(totalString)).split("\r\n");

				// the first line holds the admin account without its name
				AccountItem adminItem = new AccountItem(ADMIN_Name+","+lineStrings[0]);
				accountList.add(adminItem);
				
				// Records after the first are full "name,password,level,..." strings parsed by
				// AccountItem.
				for (int i = 1; i < lineStrings.length; i++) {
					AccountItem item = new AccountItem(lineStrings[i]);
					accountList.add(item);
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
		{
			// First run with no file: builds the admin from the same five-field record that
			// addAcount uses (name, password, level and two blank fields), with password "admin",
			// then writes it out at once.
			AccountItem adminItem = new AccountItem(ADMIN_Name+",admin,"+AccountItem.ADMIN+", , ");
			accountList.add(adminItem);
			saveToFile();
		}
	}
	
	/**
	 * Synchronized so concurrent callers do not delete and rewrite the file at the same time.
	 */
	private synchronized void saveToFile() {
		if (accountList.isEmpty()) {
			// Also guards getAccount(0) below, which would return null on an empty list, for
			// example after close().
			return;
		}
		if (defaultFile.exists()) {
			defaultFile.delete();
		}
		
		// Index 0 goes through the exportToString overload that takes AccountItem.ADMIN, which
		// pairs with the constructor adding ADMIN_Name back when it loads the first line.
		String adminString = getAccount(0).exportToString(AccountItem.ADMIN);
		try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(defaultFile))) {
			
			String totalString = adminString+"\r\n";
			for (int i = 1; i < accountList.size(); i++) {
				totalString += accountList.get(i).exportToString()+"\r\n";
			}
			
			// The whole text, CRLF-terminated records included, is encoded as a single Base64
			// line.
			bufferedWriter.write(DatatypeConverter.printBase64Binary(totalString.getBytes()));
			bufferedWriter.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saving comes before the callbacks, so an observer that reads the file sees the new state.
	 */
	private void informListUpdated() {
		saveToFile();
		for (int i = 0; i < observerList.size(); i++) {
			AccountManagerObserver observer = observerList.get(i);
			observer.accountListUpdated();
		}
	}
	
	private void informLogin(AccountItem target) {
		saveToFile();
		for (int i = 0; i < observerList.size(); i++) {
			AccountManagerObserver observer = observerList.get(i);
			observer.didLogin(target);
		}
	}
	
	/**
	 * Observers get didLogout first and then accountListUpdated, so one logout saves the file
	 * twice.
	 */
	private void informLogout(AccountItem target) {
		saveToFile();
		for (int i = 0; i < observerList.size(); i++) {
			AccountManagerObserver observer = observerList.get(i);
			observer.didLogout(target);
		}
		informListUpdated();
	}
	
	public int getAccountsCount() {
		return accountList.size();
	}
		
	public int getCurrentAccountLevel() {
		if (currentLoginAccount == null) {
			return 0;
		}
		return currentLoginAccount.getAuthLevel();
	}
	
	public AccountItem getCurrentAccount() {
		if (currentLoginAccount != null) {
			return currentLoginAccount;
		}
		return null;
	}
		
	/**
	 * type 0 gives one column (name), type 1 gives three (name, connected time, last login time),
	 * type 2 gives two (a "User" or "Admin" label, then the name); any other type returns null. A
	 * level of 1 is shown as "User" and every other level as "Admin".
	 */
	public String[][] getAccountTableData(int type) {
		if (type == 0) {
			String[][] output = new String[accountList.size()][1];
			for (int i = 0; i < output.length; i++) {
				output[i][0] = accountList.get(i).getAccountName();
			}
			return output;			
		}
		else if (type == 1) {
			String[][] output = new String[accountList.size()][3];
			for (int i = 0; i < output.length; i++) {
				output[i][0] = accountList.get(i).getAccountName();
				output[i][1] = accountList.get(i).getConnectedTime();
				output[i][2] = accountList.get(i).getLastLoginTime();
			}
			return output;		
		}
		else if (type == 2) {
			String[][] output = new String[accountList.size()][2];
			for (int i = 0; i < output.length; i++) {
				output[i][0] = accountList.get(i).getAuthLevel()==1?"User":"Admin";
				output[i][1] = accountList.get(i).getAccountName();
			}
			return output;	
		}
		return null;
	}
	
	/**
	 * Logs and returns null when index is at or past the end of the list.
	 */
	public AccountItem getAccount(int index) {
		if (accountList.size() > index) {
			return accountList.get(index);
		}
		else
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"AccountManager Error: get account failed, out of bound.");
			return null;
		}
	}
	
	/**
	 * Exact, case-sensitive match; the first hit wins, and the add and edit methods reject
	 * duplicate names so there is at most one. A null name matches nothing and returns null.
	 */
	public AccountItem getAccount(String accountName) {
		AccountItem account;
		for (int i = 0; i < accountList.size(); i++) {
			account = accountList.get(i);
			if (account.getAccountName().equals(accountName)) {
				return account;
			}
		}
		return null;
	}
	
	/**
	 * Returns true only if the account was added. The rules: non-null, non-empty name and
	 * password, no '&' or ',' in the name, no ',' in the password, and a level of 1 or 2. Commas
	 * are rejected because they separate the fields of a stored record.
	 */
	public boolean addAcount(String name, String password, int level) {
		if (name != null && password != null) {
			if (name.contains("&") || name.contains(",") || password.contains(",") || level >= 3 || level <= 0 || name.length() == 0 || password.length() == 0) {
				System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!!");
				return false;
			}
			
			AccountItem input = getAccount(name);
			if (input != null) {
				System.err.println(AMITTools.getCurrentTimeString(true)+"Error: this name already exist!!");
				return false;
			}
			
			input = new AccountItem(name+","+password+","+level+", , ");
			accountList.add(input);
			
			informListUpdated();
			return true;
		}
		
		System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!!");
		return false;
	}
	
	/**
	 * Returns null on success or a message for display. The rules are stricter than addAcount's:
	 * spaces are also rejected, '&' is checked only in the password, and each string may be at
	 * most 32 characters, so a 32-character name passes and a 33-character one fails. Checks run
	 * in order (characters and length, empty, level, duplicate) and only the first failure is
	 * reported.
	 */
	public String addAcountWithErrorString(String name, String password, int level) {
		if (name != null && password != null) {
			if (name.contains(",") || password.contains(",") || name.contains(" ") || password.contains(" ") || password.contains("&") || name.length() > 32 || password.length() > 32) {
				System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (string)");
				return "Warning: Invalid input! (Length must < 32 and can not contain \" \", \",\" and \"&&\")";
			}
			
			if (name.length() == 0 || password.length() == 0) {
				System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (string)");
				return "Warning: Empty input!";
			}
			
			if (level >= 3 || level <= 0) {
				System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (level)");
				return "Warning: Invalid input!! (level)";
			}
			
			AccountItem input = getAccount(name);
			if (input != null) {
				System.err.println(AMITTools.getCurrentTimeString(true)+"Error: this name already exist!!");
				return "Warning: This name already exist!";
			}
			
			input = new AccountItem(name+","+password+","+level+", , ");
			accountList.add(input);

			informListUpdated();
			return null;
		}
		
		System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!!");
		return "Warning: Null input!";
	}
	
	/**
	 * An empty name or password is not rejected here. The duplicate check ignores the target
	 * itself, so re-saving an account under its own name succeeds.
	 */
	public boolean editeAccount(int index, String name, String password, int level) {
		AccountItem targetAccountItem = getAccount(index);
		if (targetAccountItem != null && targetAccountItem.getAuthLevel() != AccountItem.ADMIN) {
			if (name != null && password != null) {
				if (name.contains("&") || name.contains(",") || password.contains(",") || level >= 3 || level <= 0) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!!");
					return false;
				}
				
				AccountItem checkItem = getAccount(name);
				if (checkItem != null && checkItem != targetAccountItem) {
					System.out.println(AMITTools.getCurrentTimeString(false)+checkItem.getAccountName());
					System.out.println(AMITTools.getCurrentTimeString(false)+targetAccountItem.getAccountName());
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: this name already exist!!");
					return false;
				}
				
				targetAccountItem.setAccountName(name);
				targetAccountItem.setPassword(password);
				targetAccountItem.setAuthLevel(level);
				
				informListUpdated();
				return true;
			}
			
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!!");
			return false;
		}
		else if (targetAccountItem != null && targetAccountItem.getAuthLevel() == AccountItem.ADMIN) {
			if (name != null && password != null) {
				if (name.contains("&") || name.contains(",") || password.contains(",") || level >= 3 || level <= 0) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!!");
					return false;
				}
				
				AccountItem checkItem = getAccount(name);
				if (checkItem != null && checkItem != targetAccountItem) {
					System.out.println(AMITTools.getCurrentTimeString(false)+checkItem.getAccountName());
					System.out.println(AMITTools.getCurrentTimeString(false)+targetAccountItem.getAccountName());
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: this name already exist!!");
					return false;
				}
				
				targetAccountItem.setAccountName(index == 0 ? ADMIN_Name : name);
				targetAccountItem.setPassword(password);
				targetAccountItem.setAuthLevel(AccountItem.ADMIN);
				
				informListUpdated();
				return true;
			}
			
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!!");
			return false;
		}
		
		System.err.println(AMITTools.getCurrentTimeString(true)+"Error: account not exist.");
		return false;
	}
	
	/**
	 * Returns null on success or a warning string, using the same per-field rules as
	 * addAcountWithErrorString. The two branches for normal and ADMIN-level accounts follow
	 * editeAccount.
	 */
	public String editeAccountWithErrorString(int index, String name, String password, int level) {
		AccountItem targetAccountItem = getAccount(index);
		if (targetAccountItem != null && targetAccountItem.getAuthLevel() != AccountItem.ADMIN) {
			if (name != null && password != null) {
				if (name.contains(",") || password.contains(",") || name.contains(" ") || password.contains(" ") || password.contains("&") || name.length() > 32 || password.length() > 32) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (string)");
					return "Warning: Invalid input! (Length must < 32 and can not contain \" \", \",\" and \"&&\")";
				}
				
				if (name.length() == 0 || password.length() == 0) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (string)");
					return "Warning: Empty input!";
				}
				
				if (level >= 3 || level <= 0) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (level)");
					return "Warning: Invalid input!! (level)";
				}
				
				AccountItem checkItem = getAccount(name);
				if (checkItem != null && checkItem != targetAccountItem) {
					System.out.println(AMITTools.getCurrentTimeString(false)+checkItem.getAccountName());
					System.out.println(AMITTools.getCurrentTimeString(false)+targetAccountItem.getAccountName());
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: this name already exist!!");
					return "Warning: This name already exist!";
				}
				
				targetAccountItem.setAccountName(name);
				targetAccountItem.setPassword(password);
				targetAccountItem.setAuthLevel(level);
				
				informListUpdated();
				return null;
			}
			
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!!");
			return "Warning: Null input!";
		}
		else if (targetAccountItem != null && targetAccountItem.getAuthLevel() == AccountItem.ADMIN) {
			if (name != null && password != null) {
				if (name.contains(",") || password.contains(",") || name.contains(" ") || password.contains(" ") || password.contains("&") || name.length() > 32 || password.length() > 32) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (string)");
					return "Warning: Invalid input! (Length must < 32 and can not contain \" \", \",\" and \"&&\")";
				}
				
				if (name.length() == 0 || password.length() == 0) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (string)");
					return "Warning: Empty input!";
				}
				
				if (level >= 3 || level <= 0) {
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid input!! (level)");
					return "Warning: Invalid input!! (level)";
				}
				
				AccountItem checkItem = getAccount(name);
				if (checkItem != null && checkItem != targetAccountItem) {
					System.out.println(AMITTools.getCurrentTimeString(false)+checkItem.getAccountName());
					System.out.println(AMITTools.getCurrentTimeString(false)+targetAccountItem.getAccountName());
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: this name already exist!!");
					return "Warning: This name already exist!";
				}
				
				// The admin record at index 0 keeps its fixed name because the file format stores
				// that name only through ADMIN_Name.
				targetAccountItem.setAccountName(index == 0 ? ADMIN_Name : name);
				targetAccountItem.setPassword(password);
				targetAccountItem.setAuthLevel(AccountItem.ADMIN);
				
				informListUpdated();
				return null;
			}
			
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!!");
			return "Warning: Null input!";
		}
		
		System.err.println(AMITTools.getCurrentTimeString(true)+"Error: account not exist.");
		return "Warning: Account not exist?";
	}
	
	public boolean removeAccount(int index) {
		// index > 0 makes the admin at index 0 impossible to remove.
		if (accountList.size() > index && index > 0) {
			accountList.remove(index);
			
			informListUpdated();
			return true;
		}
		else
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: invalid index for delete account!");
			return false;
		}
	}
	
	/**
	 * A duplicate registration is reported and ignored, so each observer receives each event once.
	 */
	public void addObserver(AccountManagerObserver observer) {
		if (observer != null) {
			if (observerList.indexOf(observer) != -1) {
				System.out.println(AMITTools.getCurrentTimeString(false)+"Warning: observer already in list.");
			}
			else
			{
				observerList.add(observer);
			}
		}
		else
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!");
		}
	}
	
	public void removeFromObservers(AccountManagerObserver observer) {
		if (observer != null) {
			int index = observerList.indexOf(observer);
			if (index < 0) {
				if (WARNING_LOG) {
					System.out.println(AMITTools.getCurrentTimeString(false)+"Warning: observer not in list.");
				}
			}
			else
			{
				observerList.remove(observer);
			}
		}
		else
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: null input!");
		}
	}
	
	/**
	 * Fails without side effects if the name is unknown or the account is already the current one.
	 * Because of short-circuiting, accountItem.login is called only when both of those checks
	 * pass. Switching users sends the old account's didLogout (and a list update) before the new
	 * account's didLogin.
	 */
	public boolean login(String accountName, String password) {
		AccountItem accountItem = getAccount(accountName);
		if (accountItem != null && currentLoginAccount != accountItem && accountItem.login(password)) {
			if (currentLoginAccount != null) {
				AccountItem logoutItem = currentLoginAccount;
				currentLoginAccount.logout();
				informLogout(logoutItem);
			}
			currentLoginAccount = accountItem;
			informLogin(currentLoginAccount);
			return true;
		}
		return false;
	}
	
	public void logout() {
		if (currentLoginAccount != null) {
			AccountItem logoutItem = currentLoginAccount;
			currentLoginAccount.logout();
			currentLoginAccount = null;
			informLogout(logoutItem);
		}
		else
		{
			System.out.println(AMITTools.getCurrentTimeString(false)+this.getClass()+" logout Warning: not login yet!");
		}
	}
	
	/**
	 * Clears memory only and does not save; the static Close saves before calling it.
	 */
	public void close() {
		if (currentLoginAccount != null) {
			currentLoginAccount.logout();
			currentLoginAccount = null;
		}
		accountList.clear();
		observerList.clear();
	}
	
	/**
	 * Not synchronized; the first call builds the instance and so reads or creates the account
	 * file.
	 */
	public static AccountManager getDefault() {
		if (defaultManager == null) {
			defaultManager = new AccountManager();
		}
		return defaultManager;
	}
	
	/**
	 * Order matters: saving after close() would see an empty list and write nothing.
	 */
	public static void Close() {
		if (defaultManager != null) {
			defaultManager.saveToFile();
			defaultManager.close();
			defaultManager = null;
		}
	}
}
