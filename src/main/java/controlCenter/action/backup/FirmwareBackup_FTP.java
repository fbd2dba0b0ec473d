/*
 * Fetches a device's configuration backup over FTP and saves it to a user-chosen path. A run
 * starts a local FTP server that only the device's address may use. It then asks the device, over
 * SNMP or TCP, to upload config.bin to the host's IPv4 address, shows a loading ring, and moves
 * the received file to the target path. Runs are serialized by a class-wide lock, so only one
 * server on port 21 exists at a time, and every exit stops the server and the ring.
 */
package controlCenter.action.backup;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.enumDef.FTPUpgrade;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.ipfilter.IpFilterType;
import org.apache.ftpserver.ipfilter.RemoteIpFilter;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs as its own thread, so the caller's SWT UI thread is not blocked while waiting for the
 * upload.
 */
public class FirmwareBackup_FTP extends Thread{
	/**
	 * Shared by all instances, so concurrent backups run one after another instead of competing
	 * for port 21 and the static server field.
	 */
	private static final Object backup_lock = new Object();

	private Shell parent;
	private BasicClass basicClass;
	private String filepath;
	/**
	 * Static, so it is set and stopped only while backup_lock is held.
	 */
	private static FtpServer ftpServer;
	/**
	 * Stays null if an exception happens before the UI thread creates it, and the finally block
	 * checks for that.
	 */
	private CustomLoadingRing loadingRing;
	
	public FirmwareBackup_FTP(Shell shell,BasicClass BC,String fp) {
		this.parent=shell;
		basicClass=BC;
		filepath=fp;
	}
	
	@Override
	public void run() {
		synchronized(backup_lock)
		{
			backup();
		}
	}

	private void backup()
	{	
		File file = new File(filepath);
		// The device's upload lands here as config/C/config.bin, relative to the working
		// directory.
		File buFile = new File("config/C", "config.bin");
		
		try {
			// FFP is "config/C" here, so the FTP home directory becomes "config".
			ftpServer  = createFTPServer(buFile.getParent());
			ftpServer.start();
			

			// Only the last directory level is created, so "config" itself must already exist.
			if(!buFile.getParentFile().exists())
			{
				buFile.getParentFile().mkdir();
			} 

			// syncExec blocks until the ring is shown, because SWT widgets may only be built on
			// the display thread.
			parent.getDisplay().syncExec(new Runnable() {
				public void run() {
					
					loadingRing = new CustomLoadingRing(parent,0);
					loadingRing.show();
				}
			});
			
			// The return value is ignored, and SNMP errors are only logged inside Send, so the
			// file check below is the real success test.
			Send(basicClass);
			
			if (!buFile.exists())
				throw new Exception("Not find config.bin");
			
			// A file already at the target path is overwritten.
			Files.move(buFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception ex) {
			SNMP_Main.supervisor.Log(true,String.format("%1$s%2$s", AMITTools.getCurrentTimeString(true) ,ex.getMessage()));
			SNMP_Main.supervisor.status_CLable("backup failed!", true);
		} finally {
			// After a successful move this finds nothing to delete; after a failure it removes any
			// partial upload.
			buFile.delete();

			if(ftpServer != null){
				ftpServer.stop();
			}
			
			if(parent != null){
				if(loadingRing != null){
					parent.getDisplay().syncExec(new Runnable() {
						public void run() {
							
							loadingRing.stop();
						}
					});
				}
			}
		}
	}
	
	public FtpServer createFTPServer(String FFP) throws Exception
	{
		FtpServerFactory ftpServerFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		// 21 is the standard FTP control port, so the host must allow binding it.
		listenerFactory.setPort(21);
		// only the AP being backed up may log in and write
		listenerFactory.setSessionFilter(new RemoteIpFilter(IpFilterType.ALLOW, basicClass.address));
		String porject=System.getProperty("user.dir")+File.separator+"config";
		
		// This overwrites the line above, so the home directory is the parent of FFP.
		porject=(new File(FFP)).getParent();
		ftpServerFactory.addListener("default", listenerFactory.createListener());

		PropertiesUserManagerFactory propertiesUserManagerFactory = new PropertiesUserManagerFactory();
		UserManager userManager = propertiesUserManagerFactory.createUserManager();

		// The "anonymous" user has no password set, and with WritePermission it can store files
		// under the home directory.
		BaseUser admin = new BaseUser();
		admin.setName("anonymous");
		admin.setHomeDirectory(porject);  
		List<Authority> auths = new ArrayList<Authority>();
		auths.add(new WritePermission()); 
		admin.setAuthorities(auths);
		userManager.save(admin);

		ftpServerFactory.setUserManager(userManager);
		
		return ftpServerFactory.createServer();
	}
	
	/**
	 * Returns true as soon as one address is used to trigger the upload, even if the SNMP set
	 * inside the worker thread fails.
	 */
	private synchronized boolean Send(final BasicClass basicClass) throws Exception {
		try {
			// iterate the network interface
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			while (enumeration.hasMoreElements()) {

				NetworkInterface networkInterface = enumeration.nextElement();
				List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();

				// iterate the interface address
				for (final InterfaceAddress interfaceAddress : interfaceAddresses) {
					// Only addresses whose text contains "." are treated as IPv4, which skips IPv6
					// addresses.
					if (interfaceAddress.getAddress() != null
							&& interfaceAddress.getAddress().getHostAddress().contains(".")) {
						// if it is same IP domain then Set AP Config back
						
						if (SNMP_Main.supervisor.isSameDomain(interfaceAddress,basicClass.address)) {
							
							if(SNMP_Main.ThroughUDP.get())
							{
								final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
								
								// The host's own address on the shared subnet is what the device
								// is told to upload to.
								FTPUpgrade.SysAPConfigBackup.setValue(String.format("%1$s",interfaceAddress.getAddress()
										.getHostAddress()));
								
								Thread thread = new Thread(new Runnable() {
								
									@Override
									public void run() {
										try{
											
											boolean success = false;
											
											success = snmp4j_AMIT.Set(FTPUpgrade.SysAPConfigBackup.getOID(), FTPUpgrade.SysAPConfigBackup.getValue(), 4);
											if(!success)
												throw new Exception("SNMP set fail");
						
											SNMP_Main.supervisor.status_CLable("save!", true);

										}catch(Exception ex){
											SNMP_Main.supervisor.Log(false,String.format(
													"%1$s[Backup failure - %2$s] Exception : %3$s.",
													AMITTools.getCurrentTimeString(false),basicClass.mac, ex.getMessage()));
											SNMP_Main.supervisor.status_CLable("backup failed!", true);
										}
									}		
								});
								
								thread.start();
								// join makes Send wait for the SNMP set, but any exception in the
								// worker is only logged there and is not rethrown.
								thread.join();
								return true;
							}
							else // TCP 
							{
								String url = String.format("%1$s",interfaceAddress.getAddress().getHostAddress());
								// The TCP request goes to port 12823 of the device, with 10000
								// passed to TCP_Info, and carries the host address built into the
								// OID.
								TCP_Response response = TCP_GetSet.set((new TCP_Info(basicClass.address,12823,10000)).setValue(FTPUpgrade.SysAPConfigBackup.getTcpOid(url)));
								if(response.exception != null)
									throw new Exception(String.format("[Backup failure - %1$s] Exception : %2$s.",
											basicClass.mac,response.exception));

								SNMP_Main.supervisor.status_CLable("save!", true);
								return true;
							}
						}
						else{
							
							// When no interface shares the device's subnet, isDifferentMAC decides
							// whether to fall back to the host's default address.
							if(SNMP_Main.supervisor.isDifferentMAC(basicClass.mac))
							{
								final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);

								// getLocalHost may not return the interface that can reach the
								// device, unlike the subnet-matched branch above.
								FTPUpgrade.SysAPConfigBackup.setValue(String.format("%1$s",InetAddress.getLocalHost().getHostAddress()));
								
								if(SNMP_Main.ThroughUDP.get())
								{
									Thread thread = new Thread(new Runnable() {
										
										@Override
										public void run() {
											try{
												
												boolean success = false;
												
												success = snmp4j_AMIT.Set(FTPUpgrade.SysAPConfigBackup.getOID(), FTPUpgrade.SysAPConfigBackup.getValue(), 4);
											
												if(!success)
													throw new Exception("SNMP set fail");
												
												SNMP_Main.supervisor.status_CLable("save!", true);
												
											}catch(Exception ex){
												SNMP_Main.supervisor.Log(false,String.format(
														"%1$s[Backup failure - %2$s] Exception : %3$s.",AMITTools.getCurrentTimeString(false),
														basicClass.mac, ex.getMessage()));
												SNMP_Main.supervisor.status_CLable("backup failed!", true);
											}
										}		
									});
									
									thread.start();
									thread.join();
								}
								else
								{
									String url = String.format("%1$s",InetAddress.getLocalHost().getHostAddress());
									TCP_Response response = TCP_GetSet.set((new TCP_Info(basicClass.address,12823,10000)).setValue(FTPUpgrade.SysAPConfigBackup.getTcpOid(url)));
									if(response.exception != null)
										throw new Exception(String.format("[Backup failure - %1$s] Exception : %2$s.",
												basicClass.mac,response.exception));

									SNMP_Main.supervisor.status_CLable("save!", true);
								}
								// Returning here stops the interface scan after the first fallback
								// attempt.
								return true;
							}
						}
						
					}
				}
			}

		} catch (SocketException ex) {

			ex.printStackTrace();
			// The "Upgrade failure" tag in this message is also used for backups.
			SNMP_Main.supervisor.Log(false,String.format("%1$s[Upgrade failure - %2$s] Exception : %3$s.",AMITTools.getCurrentTimeString(false), basicClass.mac, ex.getMessage()));
		}
		// Reached after a SocketException or when no interface matched, so the socket case logs
		// twice.
		SNMP_Main.supervisor.Log(false,String.format("%1$s[Upgrade failure - %2$s] Exception : %3$s.",AMITTools.getCurrentTimeString(false), basicClass.mac, "Not find network interface"));
		return false;
	}
	
}
