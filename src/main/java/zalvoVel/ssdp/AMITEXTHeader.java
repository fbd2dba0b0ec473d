/*
 * Builds the value of a custom SSDP header that advertises this host's IPv4 address, netmask, DHCP
 * state and a usable address range on one interface. The interface constructor calls init to probe
 * the interface and the operating system, derives the range from address and mask, formats it all
 * into one string, logs it and stores it as the header value. The no-argument constructor stores a
 * fixed label instead, and getString returns whichever value was stored.
 */
package zalvoVel.ssdp;

import zalvoVel.DebugLog;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.List;

import thirdParty.upnpLib.org.teleal.cling.model.message.header.InvalidHeaderException;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;

public class AMITEXTHeader extends UpnpHeader<String> {

	private String DEFAULT_VALUE = "";
	private final String AC_IP = "AC_IP";
	/**
	 * IP, NM and DHCP keep these defaults when init finds no IPv4 address on the interface.
	 */
	public String IP = "192.168.100.254";
	private final String AC_NM = "AC_NM";
	public String NM = "255.255.255.0";
	private final String AC_DHCP = "AC_DHCP";
	public boolean DHCP = true;
	private final String AC_AVAIL_IP = "AC_AVAIL_IP";

	public AMITEXTHeader(){
		DEFAULT_VALUE = "Utility";
		setValue(DEFAULT_VALUE);
	}

	public AMITEXTHeader(NetworkInterface networkInterface){

		init(networkInterface);

		/*Calculate Free IPs*/
		String[] ips = IP.split("\\.");
		String[] nms = NM.split("\\.");
		StringBuilder AC_AVAIL_IP_start = new StringBuilder();
		StringBuilder AC_AVAIL_IP_end = new StringBuilder();
		for(int i = 0 ; i < 4 ; ++i){
			/*Full*/
			if(nms[i].equals("255")) {
				AC_AVAIL_IP_start.append(ips[i]);
				AC_AVAIL_IP_end.append(ips[i]);
			}
			/*Empty*/
			else if(nms[i].equals("0")) {
				if(i < 3){
					AC_AVAIL_IP_start.append("0");
					AC_AVAIL_IP_end.append("255");
				}
				else{
					AC_AVAIL_IP_start.append("1");
					AC_AVAIL_IP_end.append("254");
				}
			}else{
				int ipPart = Integer.parseInt(ips[i])&(Integer.parseInt(nms[i]));
				AC_AVAIL_IP_start.append(Integer.toString(ipPart+(i < 3 ? 0 : 1)));
				int invertedMask = ~Integer.parseInt(nms[i]) & 0xFF;
				String end = Integer.toString((ipPart | invertedMask)-(i < 3 ? 0 : 1));
				AC_AVAIL_IP_end.append(end);
			}
			AC_AVAIL_IP_start.append(".");
			AC_AVAIL_IP_end.append(".");
		}
		AC_AVAIL_IP_start.delete(AC_AVAIL_IP_start.length()-1, AC_AVAIL_IP_start.length());
		AC_AVAIL_IP_end.delete(AC_AVAIL_IP_end.length()-1, AC_AVAIL_IP_end.length());
		DEFAULT_VALUE = String.format( 
				"%1$s: %5$s, %2$s: %6$s, %3$s: %7$s, %4$s: %8$s - %9$s"
				,AC_IP			//1
				,AC_NM			//2
				,AC_DHCP		//3
				,AC_AVAIL_IP	//4
				,IP 			//5
				,NM 			//6
				,(DHCP)? "ON":"OFF" 			//7
				,AC_AVAIL_IP_start.toString()	//8
				,AC_AVAIL_IP_end.toString());	//9
		
		SNMP_Main.supervisor.Log(false, DebugLog.getCurrentTimeString(false) + "M-Search : " + DEFAULT_VALUE);
		setValue(DEFAULT_VALUE);
	}

	private void init(NetworkInterface networkInterface){

		try {
			List<InterfaceAddress> aList = networkInterface.getInterfaceAddresses();

			// Each IPv4 address overwrites IP and NM, so the last one in the list is kept; IPv6
			// entries fail the four-byte check and are skipped.
			for(InterfaceAddress iaf : aList) {
				InetAddress ia = iaf.getAddress();
				if(ia.getAddress().length == 4){
					IP = ia.getHostAddress();
					NM = createSubMask(iaf.getNetworkPrefixLength());

					Runtime runtime = Runtime.getRuntime();
					int os = AMITTools.getCurrentOSType();
					if(os == 0){
						Process p = runtime.exec("ipconfig /all");
						InputStreamReader isr = new InputStreamReader(p.getInputStream());
						BufferedReader in = new BufferedReader(isr);
						String strLine = null;

						// DHCP takes the value of the last DHCP line seen before an address line
						// containing IP; matching covers English and localized labels.
						while ((strLine = in.readLine()) != null) {

							if(strLine.contains("Dhcp Enabled") || strLine.contains("DHCP Enabled") || strLine.contains("DHCP 已啟用")){
								DHCP = (strLine.contains("Yes") || strLine.contains("是"))? true:false;
							}

							if(strLine.contains("IP Address") || strLine.contains("IPv4 Address") || strLine.contains("IPv4 位址")){
								if(strLine.contains(IP)){
									break;
								}
							}
						}
						in.close();
						p.destroy();

						/*IP not listed*/
						if(strLine == null)
						{
							continue;
						}

						/*Link-local address*/
						if(IP.indexOf("169.254.") == 0)
						{
							DHCP = false;
						}
						
					}else if(os == 1){
						
						/*
						 * DHCP if this interface returns a DHCP packet
						 */
						
						Process p = runtime.exec("ipconfig getpacket " + networkInterface.getName());
						InputStreamReader isr = new InputStreamReader(p.getInputStream());
						BufferedReader in = new BufferedReader(isr);
						String strLine = null;
						
						// Any output at all from getpacket counts as DHCP; for other OS type
						// values DHCP keeps its current value.
						if((strLine = in.readLine()) != null)
						{
							DHCP = true;
						}else{
							DHCP = false;
						}
						in.close();
						p.destroy();
					}
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException ex){
			ex.printStackTrace();
		}
	}

	private String createSubMask(short num){
		StringBuilder subMask = new StringBuilder();

		//in case of 0.0.0.0/0
		if(num == 0) return "0.0.0.0";

		if(num >= 32) return "255.255.255.255";

		StringBuilder binary_address = new StringBuilder();
		for(int i = 1 ; i <= 32 ; ++i){
			if(i <= num){
				binary_address.append("1");
			}else{
				binary_address.append("0");
			}
			if(i%8 == 0)	binary_address.append(".");
		}
		String[] binary = binary_address.toString().split("\\.");
		for(int i = 0 ; i < binary.length ; ++i){
			subMask.append(Integer.valueOf(binary[i],2));	
			if(i < binary.length -1) subMask.append(".");
		}
		return subMask.toString();
	}

	@Override
	public void setString(String s) throws InvalidHeaderException {

		if(s!=null && s.length() > 0){
			throw new InvalidHeaderException("Invalid EXT header, it has no value: " + s);
		}		
	}

	@Override
	public String getString() {		
		return getValue();
	}
}
