package zalvoVel.tcp;

/**
 * The result of a TCP get/set request. For TCP_GetSet.set(info, callback) a subclass overrides
 * response and error; a plain instance ignores the result.
 */
public class TCP_Response {
	/** the reply text without the line end; null when the request failed */
	public String response = null;
	/** the error text; null when the request succeeded */
	public String exception = null;
	/** the address of the AP asked */
	public String address = null;

	/**
	 * Called with the reply when an asynchronous request succeeded.
	 */
	public void response(String value) {
	}

	/**
	 * Called with the error text when an asynchronous request failed.
	 */
	public void error(String exception) {
	}
}
