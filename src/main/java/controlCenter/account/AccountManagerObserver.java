package controlCenter.account;

/**
 * Told by AccountManager about account list changes, logins and logouts. Calls may come from any
 * thread.
 */
public interface AccountManagerObserver {
	void accountListUpdated();

	void didLogin(AccountItem account);

	void didLogout(AccountItem account);
}
