package zalvoVel.tcp;

/**
 * One TCP get/set request to one AP: address, port, read timeout and the command text.
 */
public class TCP_Info {
	/** the AP's get/set port */
	private static final int DEFAULT_PORT = 12823;
	/** read timeout in ms when none is given */
	private static final int DEFAULT_READ_TIMEOUT = 3000;

	String address;
	int port;
	int readTimeout;
	String value;

	public TCP_Info(String address) {
		this(address, DEFAULT_PORT, DEFAULT_READ_TIMEOUT);
	}

	/**
	 * @param timeoutMs read timeout in ms
	 */
	public TCP_Info(String address, int port, int timeoutMs) {
		this.address = address;
		this.port = port;
		this.readTimeout = timeoutMs;
	}

	/**
	 * Sets the command sent, for example "APMgnt_Get_APInfo".
	 */
	public TCP_Info setValue(String command) {
		this.value = command;
		return this;
	}

	/**
	 * Sets the read timeout in ms.
	 */
	public TCP_Info setReadTimeout(int ms) {
		this.readTimeout = ms;
		return this;
	}
}
