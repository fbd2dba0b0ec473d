/*
 * Drives one device's firmware upgrade or configuration restore from the desktop tool. The device
 * is told to fetch a file from an embedded FTP server, and the tool then tracks progress in an SWT
 * group until the device reports completion, fails or goes silent. run() executes on a worker
 * thread: it reads widgets through syncExec, checks ROMIDs, starts the shared static FTP server,
 * calls Send, and then blocks on its own Thread object. setProcess(100) notifies that wait, while
 * fail() or the watchdog timer interrupts it. Status text is always changed on the UI thread
 * through UpgradeStatus. The last instance to finish re-enables the shell and stops the server.
 */
package controlCenter.action.upgrade;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.FTPUpgrade;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.composite.CompositeSystemTools;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

 public class FirmwareUpgrade_FTP {
	
	private final String upgradingStr = "Upgrading" ;
	private final String rebootStr = "Rebooting" ;
	private final String sucessStr = "Success" ;
	private final String failStr = "Upgrade failure" ;
	private final String anomalyStr = "Network anomaly" ;
	
	/**
	 * Set when the file's ROMID is not a known device ROMID; Send then targets the
	 * configuration-restore OID instead of the firmware-upgrade OID.
	 */
	private boolean isBackup = false ;
	private Thread thread ;
	private String FFP ;
	private BasicClass basicClass ;
	private Display display ;
	private Group group ;
	
	private int MAX_length = 110 ; // 約 110秒 (每秒1次 Ping)
	
	/**
	 * Counts Progress updates; the watchdog compares successive readings to detect that progress
	 * reports have stopped arriving.
	 */
	private AtomicInteger nowLoseTime = new AtomicInteger() ;
	
	/**
	 * Applies one progress value on the UI thread; a value of 100 also releases the worker blocked
	 * in run().
	 */
	private class Progress implements Runnable{
		
		private int currentRate ;
		
		public Progress(int currentRate ){
			this.currentRate = currentRate ;
		}

		public void run() {
			
			nowLoseTime.getAndAdd(1) ;
			
			if(!display.isDisposed()){
				// A selection of 0 means this is the first update, so the device is dropped from
				// cling_Manager once, when progress starts.
				if( progressBar.getSelection() == 0 )
					SNMP_Main.cling_Manager.removeDevice( basicClass ) ;
				
				percentage_Label.setText( String.format("%1$d%%", currentRate ) ) ;
				progressBar.setSelection( currentRate );
			}
			// At 100, a "Network anomaly" title is replaced with success, because UpgradeStatus
			// lets only a success text overwrite an anomaly. notifyAll needs the monitor of
			// thread, which run() waits on.
			if( currentRate == 100 ){
				if( group.getText().contains( anomalyStr ) )
					display.asyncExec( new UpgradeStatus( sucessStr + title ) ) ; 
				synchronized (thread) {
					thread.notifyAll() ;
				}
			}
		}
	}
	
	/**
	 * Sets the group title on the UI thread, and halts tracking when the status is a failure or
	 * the widgets are gone.
	 */
	private class UpgradeStatus implements Runnable{

		private String status ;
		
		public UpgradeStatus( String status ) {
			this.status = status ;
		}

		public void run() {
			
			if(!progressBar.isDisposed()){
				
				// Any text containing "failure" sets stop, which ends the Progress_Ping loop and
				// skips Reboot, and stops the elapsed timer.
				if( status.contains( "failure" ) ){
					stop = true ;
					upgradeTimer.Stop();
				}
					
				// Once the title shows an anomaly it sticks; for example, a later "Upgrade
				// failure" still sets stop but leaves the anomaly text, and only a success text
				// replaces it.
				if( !group.getText().contains( anomalyStr ) || status.contains(sucessStr) )
					group.setText(status) ;
			}else{
				stop = true ;
				upgradeTimer.Stop();
			}
		}
		
	}
	
	/**
	 * Shared by Stop(), UpgradeStatus, Progress_Ping and Reboot; once true, the reboot countdown
	 * is not started.
	 */
	private boolean stop = false ;
	
	/**
	 * Read by other instances in the final UI task to decide whether every upgrade in
	 * CompositeSystemTools.firmwareUpgrades is done.
	 */
	public boolean finish = false ;
	
	private String title ;
	
	private ProgressBar progressBar ;
	private Label percentage_Label ;
	private UpgradeTimer upgradeTimer ;
	
	/**
	 * One FTP server for all instances; it is created by the first upgrade to get past the checks
	 * and stopped by the last to finish, both under ftpServer_lock.
	 */
	private static FtpServer ftpServer ;
	
	private static Object ftpServer_lock = new Object();
	
	public FirmwareUpgrade_FTP( String FFP, BasicClass basicClass, Display display, Group group ) {
		
		this.FFP = FFP ;
		this.basicClass = basicClass ;
		this.display = display ;
		this.group = group ;
	}
	
	/**
	 * The display is required throughout, so the method returns at once without it. Widgets must
	 * be located first, because every status text is built from title and needs progressBar.
	 */
	public void run(){ 
		
		if( display == null ) 
			return ;
		
		display.syncExec(new Runnable() {
			
			public void run() {
				
				title = group.getText();
				
				// Keeps the suffix starting at " - "; for example, "Device - 00:11" gives " -
				// 00:11", which is appended to every status.
				title = title.substring( title.indexOf( " - " ) );
				
				for( Control control : group.getChildren() ){
					
					if( control instanceof ProgressBar ){
						
						progressBar = (ProgressBar)control ;
					}else if( control instanceof Label ){
						
						Label label = (Label)control ;
						
						// Labels are told apart by their current text: one with "%" is the
						// percentage display, and one with ":" gets an elapsed-time UpgradeTimer
						// started at once.
						if( label.getText().contains( "%" ))
							percentage_Label = (Label)control ;
						else if( label.getText().contains( ":" ) ){
							
							upgradeTimer = new UpgradeTimer( label ) ;
							upgradeTimer.start();
						}
					}
				}
			}
		});
		
		if( FFP == null || basicClass == null || group == null ){
			
			finish = true ;
			if( display != null )
				display.asyncExec( new UpgradeStatus(failStr + title));
			SNMP_Main.supervisor.Log( false, String.format( "%1$s[Upgrade failure] Date is null.", AMITTools.getCurrentTimeString( false ) ) ) ;
		}
		String fileROMID = SNMP_Main.supervisor.getBinROMID( FFP ) ;
		
		if( fileROMID == null ){
			
			finish = true ;	
			if( display != null )
				display.asyncExec( new UpgradeStatus(failStr + title));
			SNMP_Main.supervisor.Log( false, String.format( "%1$s[Upgrade failure] File ROMID is null.", AMITTools.getCurrentTimeString( false ) ) ) ;
		}else {
			
			AMITDeviceInfo deviceInfo = AMITDeviceInfo.getAMITDeviceInfo( basicClass.model ) ;
			
			if( deviceInfo != null ){
				
				String deviceROMID = deviceInfo.getNeutral_ROMID() ;
				
				// programType selects which ROMID family the device is expected to have: 1 gives
				// DDC, 2 gives SmartLink, and anything else gives neutral.
				switch (AMITTools.programType) {
				
				case 1:
					
					deviceROMID = deviceInfo.getDDC_ROMID() ;
					break;
				case 2:
					
					deviceROMID = deviceInfo.getSmartLink_ROMID() ;
					break;	
					
				default:
					
					deviceROMID = deviceInfo.getNeutral_ROMID() ;
					break;
				}
				
				// A file ROMID that maps to a known device must equal the device's ROMID. One that
				// maps to nothing is treated as a configuration backup rather than firmware.
				AMITDeviceInfo fileInfo =  AMITDeviceInfo.getAMITDeviceInfo( fileROMID ) ;
				
				if( fileInfo != null ){
					
					if( !fileROMID.equals( deviceROMID )){
						
						finish = true ;
						if( display != null ){
							display.asyncExec( new UpgradeStatus( failStr + title));
						}
						SNMP_Main.supervisor.Log( false,
								String.format(
										"%1$s[Upgrade failure - %2$s] Device's ROMID(%3$s) does not natch with file's ROMID(%4$s).",
										AMITTools.getCurrentTimeString( false ),
										basicClass.mac,
										deviceROMID, 
										fileROMID
								)
						);
					}
				}else{
					
					isBackup = true ;
				}
				
			}else {
				
				// An unknown model ends the attempt, with the failure logged against the file's
				// ROMID.
				finish = true ;
				if( display != null )
					display.asyncExec( new UpgradeStatus( failStr + title));
				SNMP_Main.supervisor.Log( false,
						String.format(
								"%1$s[Upgrade failure - %2$s] Device's Model(%3$s) does not natch with file's ROMID(%4$s).",
								AMITTools.getCurrentTimeString( false ), 
								basicClass.mac,
								basicClass.model, 
								fileROMID
						)
				);
			}
		}
		
		if( !finish ){
			
			try {
				
				// The lock stops two upgrades from starting the server at once. Later instances
				// reuse the running server, which serves the directory of the FFP given when it
				// was created.
				synchronized (ftpServer_lock) {
					
					if( ftpServer == null ){
						
						ftpServer = createFTPServer( FFP ) ;
						
						ftpServer.start() ;
					}
				}
				
				// Pauses one second after the server starts, before the device is told to fetch.
				Thread.sleep(1000);
				
				// Stored before Send so that Progress, fail() and the watchdog can reach the
				// worker through this field.
				thread = Thread.currentThread();
				
				display.asyncExec( new UpgradeStatus( upgradingStr + title ) ) ;
				
				Send( basicClass,FFP ) ;
		
				// wait() and notifyAll() both require holding the monitor of thread, and Progress
				// and the watchdog act on this same object.
				synchronized (thread) {
					
					Timer timer = new Timer();
					
					try {
						
						// Watchdog that first runs 30 s after the send and then every 10 s. Its
						// first run always records the counter, since -1 never matches. If the
						// counter has not changed 10 s later, or isAlive_address returns true,
						// fail is set and stays set, so it logs, shows an anomaly and interrupts
						// the worker on every later run.
						timer.schedule(new TimerTask() {
							boolean fail = false ;
							int oldLoseTime = -1 ;
							@Override
							public void run() {
								if( oldLoseTime != nowLoseTime.get() ) // Trap
									oldLoseTime = nowLoseTime.get() ;
								else
									fail = true ;
								if( !fail )
									fail = SNMP_Main.cling_Manager.isAlive_address( basicClass ) ;
								if( fail ){
									SNMP_Main.supervisor.Log( false, String.format("%1$s[Upgrade lose - %2$s] Trap possible lose.", AMITTools.getCurrentTimeString( false ), basicClass.mac ));
									if( display != null )
										display.asyncExec( new UpgradeStatus( anomalyStr + title ) );
									thread.interrupt() ;
								}
							}
						}, 30000, 10000 ) ;
						
						// Returns normally only when Progress(100) notifies; an interrupt from the
						// watchdog or fail() lands in the catch and marks the upgrade failed.
						thread.wait();
					} catch (InterruptedException e) {
						
						finish = true ;
						if( display != null )
							display.asyncExec( new UpgradeStatus( failStr + title));
					}
					timer.cancel();
					timer.purge();
					timer = null ;
				}
			} catch (Exception e) {
				
				e.printStackTrace();
				upgradeTimer.Stop();
				finish = true ;
				display.asyncExec( new UpgradeStatus( failStr + title ) ) ;
				SNMP_Main.supervisor.Log( false, String.format("%1$s[Upgrade failure - %2$s] Exception : %3$s.", AMITTools.getCurrentTimeString( false ), basicClass.mac, e.getMessage()));
			}
		}	
		
		// Reached with finish still false only after a normal notify, so the countdown runs only
		// after completion.
		if (!finish) {
			finish = true ;
			Reboot() ;
		}
		
		upgradeTimer.Stop();
		
		// Runs on the UI thread. If any registered upgrade is still unfinished it returns;
		// otherwise it walks up to the top-level Shell, re-enables it and stops the shared FTP
		// server.
		display.asyncExec( new Runnable() {
			
			public void run() {
				
				try {
					Thread.sleep( 1000 );
				} catch (InterruptedException e) {}
				
				synchronized( CompositeSystemTools.firmwareUpgrades ){
					for( FirmwareUpgrade_FTP upgrade : CompositeSystemTools.firmwareUpgrades ){
						
						if( !upgrade.finish )
							return ;
					}
				}
				
				Composite composite = group.getParent() ;
				
				while( composite.getParent() != null )
					composite = composite.getParent() ;
				
				((Shell)composite).setEnabled(true) ;
				
				synchronized (ftpServer_lock) {
					
					if( ftpServer != null ){
						
						ftpServer.stop() ;
						ftpServer = null ;
					}
				}
			}
		});
	}

	/**
	 * Builds an FTP server on port 21 with a single "anonymous" user. That user's home is the
	 * folder that holds FFP, so the device can request the file by its bare name.
	 */
	public FtpServer createFTPServer( String FFP ) throws Exception{

		FtpServerFactory ftpServerFactory = new FtpServerFactory();
		
		ListenerFactory listenerFactory = new ListenerFactory();
		
		listenerFactory.setPort(21);
		
		String porject = System.getProperty("user.dir")+File.separator+"config" ;
		
		// Only the parent folder of FFP is used as the home directory.
		porject = new File( FFP ).getParent() ;
		
		ftpServerFactory.addListener("default", listenerFactory.createListener());
		
		PropertiesUserManagerFactory propertiesUserManagerFactory = new PropertiesUserManagerFactory();
		
		UserManager userManager = propertiesUserManagerFactory.createUserManager();
		
		BaseUser admin = new BaseUser();
		
		admin.setName("anonymous");
		admin.setHomeDirectory( porject );
		
		List<Authority> auths = new ArrayList<Authority>();
		// The user is given an empty authority list.
		admin.setAuthorities(auths);
		
		userManager.save(admin);
		
		ftpServerFactory.setUserManager(userManager);
		
		return ftpServerFactory.createServer();
	}
	
    private synchronized boolean Send(BasicClass basicClass,String FFP) throws Exception { 
		
		try {
			
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			
			while ( enumeration.hasMoreElements() ){
				
				NetworkInterface networkInterface = enumeration.nextElement(); 
				List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
				
				for( InterfaceAddress interfaceAddress : interfaceAddresses ){
					
					if( interfaceAddress.getAddress() != null && interfaceAddress.getAddress().getHostAddress().contains(".") ){
						
						// An interface in the device's domain gives its own address in the URL.
						// Otherwise, if isDifferentMAC holds, the URL uses
						// InetAddress.getLocalHost().
						if( SNMP_Main.supervisor.isSameDomain( interfaceAddress, basicClass.address ) ){
							
							// With ThroughUDP the SNMP Set runs on its own thread, so Send returns
							// true before the device answers, and a failure in that thread is
							// reported through finish and a status. Over TCP the set is issued
							// directly.
							if( SNMP_Main.ThroughUDP.get() ){
								
								final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT( basicClass ) ;
								final String url = String.format("ftp://%1$s/%2$s", interfaceAddress.getAddress().getHostAddress(), new File( FFP ).getName() ) ;
								
								new Thread(new Runnable() {
									
									public void run() {
										try {
											if( isBackup )
												snmp4j_AMIT.Set( FTPUpgrade.SysAPConfigRestore.getOID(), url, 4 ) ;
											else
												snmp4j_AMIT.Set( FTPUpgrade.SYSAPFTPFWUPG.getOID(), url, 4 ) ;
										} catch (Exception e) {
											
											finish = true ;
											if( display != null )
												display.asyncExec( new UpgradeStatus( failStr + title ) );
											SNMP_Main.supervisor.Log( false, String.format("%1$s[Upgrade failure - %2$s] Exception : %3$s.", AMITTools.getCurrentTimeString( false ), basicClass.mac, e.getMessage()));
										}
									}
								}).start();
								
								return true ;
							}else{
								
								String url = String.format("ftp://%1$s/%2$s", interfaceAddress.getAddress().getHostAddress(), new File( FFP ).getName() ) ;
								
								if( isBackup ){
									
									TCP_GetSet.set( new TCP_Info( basicClass.address ).setValue( FTPUpgrade.SysAPConfigRestore.getTcpOid( url ) ), new TCP_Response() ) ;
								}else{
									
									TCP_GetSet.set( new TCP_Info( basicClass.address ).setValue( FTPUpgrade.SYSAPFTPFWUPG.getTcpOid( url ) ), new TCP_Response() ) ;
								}
								
								return true ;
							}
						}else if( SNMP_Main.supervisor.isDifferentMAC( basicClass.mac )){

							if( SNMP_Main.ThroughUDP.get() ){
								
								final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT( basicClass ) ;
								final String url = String.format("ftp://%1$s/%2$s", InetAddress.getLocalHost().getHostAddress(), new File( FFP ).getName() ) ;
								
								new Thread(new Runnable() {
									
									public void run() {
										try {
											if( isBackup )
												snmp4j_AMIT.Set( FTPUpgrade.SysAPConfigRestore.getOID(), url, 4 ) ;
											else
												snmp4j_AMIT.Set( FTPUpgrade.SYSAPFTPFWUPG.getOID(), url, 4 ) ;
										} catch (Exception e) {
											
											finish = true ;
											if( display != null )
												display.asyncExec( new UpgradeStatus( failStr + title ) );
											SNMP_Main.supervisor.Log( false, String.format("%1$s[Upgrade failure - %2$s] Exception : %3$s.", AMITTools.getCurrentTimeString( false ), basicClass.mac, e.getMessage()));
										}
									}
								}).start();
								
								return true ;
							}else{
								
								String url = String.format("ftp://%1$s/%2$s", InetAddress.getLocalHost().getHostAddress(), new File( FFP ).getName() ) ;
								
								if( isBackup ){
									
									TCP_GetSet.set( new TCP_Info( basicClass.address ).setValue( FTPUpgrade.SysAPConfigRestore.getTcpOid( url ) ), new TCP_Response() ) ;
								}else{
									
									TCP_GetSet.set( new TCP_Info( basicClass.address ).setValue( FTPUpgrade.SYSAPFTPFWUPG.getTcpOid( url ) ), new TCP_Response() ) ;
								}
								
								return true ;
							}
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
			SNMP_Main.supervisor.Log( false, String.format("%1$s[Upgrade failure - %2$s] Exception : %3$s.", AMITTools.getCurrentTimeString( false ), basicClass.mac, e.getMessage()));
		}
		// Reached when no address matched, or after a SocketException. The failure is logged and
		// shown, but finish is left unchanged.
		SNMP_Main.supervisor.Log( false, String.format("%1$s[Upgrade failure - %2$s] Exception : %3$s.", AMITTools.getCurrentTimeString( false ), basicClass.mac, "Not find network interface"));
		display.asyncExec( new UpgradeStatus( failStr + title ) );
		return false ;
	}
    
    
    /**
     * Drives progress from ping output: each line read advances progress by one, for up to
     * MAX_length pings, until stop is set.
     */
    private void Progress_Ping( BasicClass basicClass ) throws IOException{
    	
    	Runtime runtime = Runtime.getRuntime();
    	
    	Process process = runtime.exec(String.format("ping %1$s -n %2$d", basicClass.address, MAX_length ) ) ;
    	
    	InputStreamReader inputStreamReader = new InputStreamReader( process.getInputStream() ) ;
    	
    	BufferedReader bufferedReader = new BufferedReader( inputStreamReader ) ;
    	
    	int progress = 0 ;
    	
    	String str ;
    	
		while( !stop && ( str = bufferedReader.readLine() ) != null ){
			
			int progress2 = progress == 100 ? 101 : progress ;
			
			display.syncExec( new Progress( progress2 ) ) ;
				
			progress ++ ;
		}
		// Output that ended without stop counts as success, so progress is completed and the
		// reboot countdown starts; otherwise a failure is shown.
		if( !stop ){
			
			display.syncExec( new Progress( 100 ) ) ;
			
			upgradeTimer.Stop();
			
			Reboot() ;
		}else{
			
			display.asyncExec( new UpgradeStatus( failStr + title ) );
		}
    }
    
    /**
     * Entry point for outside progress reports; passing 100 releases the worker waiting in run().
     */
    public void setProcess( final int process ){
    	display.syncExec( new Progress( process ) ) ;
    }
    
    /**
     * Outside failure report; interrupting the worker makes its wait end in the failure branch.
     */
    public void fail(){
    	SNMP_Main.supervisor.Log( false, String.format("%1$s[Upgrade failure - %2$s] FW notify.", AMITTools.getCurrentTimeString( false ), basicClass.mac ));
    	thread.interrupt() ;
    }
    
    /**
     * Shows a 90-second reboot countdown, ticking once per second on the UI thread; at 0 it shows
     * success and cancels its timer.
     */
    private void Reboot(){
    	
    	if( !stop ){
    		
    		display.asyncExec( new UpgradeStatus( rebootStr + title ) );
    		
    		Timer timer = new Timer();
    		
    		timer.schedule(new TimerTask() {
    			
    			// Counts down from 90: the first tick shows 89 and the ninety-first shows success.
    			int time = 90 ;
    			@Override
    			public void run() {
    				
    				Display.getDefault().asyncExec( new Runnable() {
    					
    					public void run() {
    						
    						if( time == 0 ){
    							
    							display.asyncExec( new UpgradeStatus( sucessStr + title ) );
    							timer.cancel();
    						}else{
    							
    							time -- ;
    							display.asyncExec( new UpgradeStatus( String.format("%1$s(%3$d)%2$s",rebootStr, title, time) ) );
    						}
    					}
    				} ) ;
    			}
    		}, 0, 1000 );
    	}
    }
    
    
    /**
     * Elapsed-time counter running on its own thread; each second it advances second, minute and
     * hour and posts the minutes and seconds to the label.
     */
    private class UpgradeTimer extends Thread{
    	
    	private boolean stop = false ;
    	
    	private int hour = 0 ;
    	private int minute = 0 ;
    	private int second = 0 ;
    	
    	private Label times_Label ;
    	
    	public UpgradeTimer( Label label ){
    		times_Label = label ;
    	}
    	
		@Override
		public void run() {
			
			// The loop ends after Stop() or once the label is found disposed; the sleep ignores
			// interrupts.
			while ( !stop ) {
				try {
					Thread.sleep( 1000 );
				} catch (InterruptedException e) {}
				second ++ ;
				if( second >= 60 ){
					second = 0 ;
					minute ++ ;
					
					if( minute >= 60 ){
						
						minute = 0 ;
						hour ++ ;
					}
				}
				display.asyncExec( new Runnable() {
					@Override
					public void run() {
						
						if( !times_Label.isDisposed() )
						times_Label.setText( String.format("%2$02d:%3$02d", hour, minute, second) );
						else
							Stop();
					}
				});
			}
		}
		
		public void Stop(){
			stop = true ;
		}
    }
    
    public String getAddress(){
    	return basicClass.address ;
    }
    
    public String getMAC(){
    	return basicClass.mac ;
    }
    
    /**
     * Sets the stop flag, which ends Progress_Ping and keeps Reboot from starting; status text is
     * not changed.
     */
    public void Stop(){
    	stop = true ;
    }
}
