/*
 * Parses one comma-separated client record into public fields, turning the trailing seconds count
 * into an HH:MM:SS string and the interface label into a zero-based VAP index. The owning
 * GraphBasicClass is reached through a weak reference assigned from outside, and getSSID asks that
 * parent for the SSID at the stored index. updateWithClient copies a newer parse onto an existing
 * record, and equals/hashCode key records on MAC plus band so old and new entries can be matched.
 */
package controlCenter.statistic;

import controlCenter.tools.AMITTools;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class GraphBasicClient {
	public boolean isFound = true;
	
	/**
	 * Not set by the constructor; equals and hashCode combine it with mac, so the same MAC on both
	 * bands counts as two clients.
	 */
	public boolean is5G = false;
	/**
	 * Stays 0 when the interface label is not one of VAP1 to VAP8.
	 */
	public int vapIndex = 0;
	
	public String ipAddress = "0.0.0.0";
	public String hostName = "";
	public String mac = "00:00:00:00:00:00";
	public String mode = "";
	public String rate = "0";
	public String signal = "0";
	public String clinetInterface = "";
	public String connectionTime = "0";
	
	/**
	 * Held weakly so a client does not keep its parent alive; it is null until assigned, and
	 * getParent then returns null.
	 */
	public WeakReference<GraphBasicClass> ap = null;
	
	public GraphBasicClient(String info, boolean isTCP) {
		super();
		
		if (info != null) {
			// The TCP form has six fields: mac, mode, rate, signal, interface and seconds, with no
			// IP or host name, so those two are blanked.
			if (isTCP) {
				String[] splitData = info.split(",");
				if (splitData.length == 6) {
					this.ipAddress = "";
					this.hostName = "";
					this.mac = splitData[0];
					this.mode = splitData[1];
					this.rate = splitData[2];
					this.signal = splitData[3];
					this.clinetInterface = splitData[4];
					
					// Spaces are stripped before parsing; a non-numeric value throws
					// NumberFormatException out of the constructor. Example: 3725 gives
					// 3725/3600=1, 3725/60%60=2 and 3725%60=5, so "01:02:05".
					int second = Integer.parseInt(splitData[5].replaceAll(" ", ""));
					connectionTime = String.format("%1$02d:%2$02d:%3$02d",
							second / 3600, second / 60 % 60, second % 60);
					
					switch (this.clinetInterface) {
						case "VAP1":
							this.vapIndex = 0;
							break;
						case "VAP2":
							this.vapIndex = 1;
							break;
						case "VAP3":
							this.vapIndex = 2;
							break;
						case "VAP4":
							this.vapIndex = 3;
							break;
						case "VAP5":
							this.vapIndex = 4;
							break;
						case "VAP6":
							this.vapIndex = 5;
							break;
						case "VAP7":
							this.vapIndex = 6;
							break;
						case "VAP8":
							this.vapIndex = 7;
							break;
					}
				} else {
					// A wrong field count only logs; the object is still built with its default
					// values.
					System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " Initialize Error: invalid input... " + info);
				}
			} else {
				// The other form has eight fields, with IP address and host name first, then the
				// same six as the TCP form.
				String[] splitData = info.split(",");
				if (splitData.length == 8) {
					this.ipAddress = splitData[0];
					this.hostName = splitData[1];
					this.mac = splitData[2];
					this.mode = splitData[3];
					this.rate = splitData[4];
					this.signal = splitData[5];
					this.clinetInterface = splitData[6];
					
					int second = Integer.parseInt(splitData[7].replaceAll(" ", ""));
					connectionTime = String.format("%1$02d:%2$02d:%3$02d",
							second / 3600, second / 60 % 60, second % 60);
					
					switch (this.clinetInterface) {
						case "VAP1":
							this.vapIndex = 0;
							break;
						case "VAP2":
							this.vapIndex = 1;
							break;
						case "VAP3":
							this.vapIndex = 2;
							break;
						case "VAP4":
							this.vapIndex = 3;
							break;
						case "VAP5":
							this.vapIndex = 4;
							break;
						case "VAP6":
							this.vapIndex = 5;
							break;
						case "VAP7":
							this.vapIndex = 6;
							break;
						case "VAP8":
							this.vapIndex = 7;
							break;
					}
				} else {
					System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " Initialize Error: invalid input... " + info);
				}
			}
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " Initialize Error: null input...");
		}
	}
	
	public GraphBasicClass getParent() {
		if (ap != null) return ap.get();
		else return null;
	}
	
	public String getSSID() {
		GraphBasicClass parent = getParent();
		if (parent != null) {
			return parent.getSSID(this.vapIndex);
		} else {
			// Returned when no parent was assigned or it has been garbage collected.
			return "Lost?!";
		}
	}
	
	/**
	 * mac and is5G are not copied because they form the identity used by equals; the parent
	 * reference is kept too.
	 */
	public void updateWithClient(GraphBasicClient client) {
		if (client != null) {
			this.isFound = client.isFound;
			this.vapIndex = client.vapIndex;
			this.ipAddress = client.ipAddress;
			this.hostName = client.hostName;
			this.mode = client.mode;
			this.rate = client.rate;
			this.signal = client.signal;
			this.clinetInterface = client.clinetInterface;
			this.connectionTime = client.connectionTime;
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "updateWithClient Error: null input!");			
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GraphBasicClient) {
			GraphBasicClient target = (GraphBasicClient)obj;
			if (target.mac.equals(this.mac) && target.is5G == this.is5G) return true;
			else return false;
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.mac, this.is5G);
	}
}
