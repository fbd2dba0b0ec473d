/*
 * Queries managed devices over SNMP, or over TCP for the AP status list when UDP is off, and
 * writes the answers into SWT views and table models. Every constructor except the no-argument one
 * checks its two arguments and passes them to one page-filling method. Most of those methods open
 * an SNMP4J_AMIT session, send one-OID GETs through getAsyncSnmp, and rely on ResponseListeners
 * that convert the values and set them on the UI thread through Display.asyncExec. The interface
 * and AP-list pages run on an IfPageThread, which holds a shared static lock and keeps asking the
 * UI thread whether to stop. snmpGetRequest and snmpGetNext are blocking single-request helpers
 * that need no page.
 */
package controlCenter.action.query;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.IF.AdminStatus;
import zalvoVel.enumDef.IF.ClientTable;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPSetting.APInfo_Country;
import zalvoVel.enumDef.SNMPSetting.APInfo_OpsMode;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import zalvoVel.enumDef.Trap.TrafficType;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.composite.CompositeDeviceClient;
import controlCenter.composite.CompositeDeviceInfo;
import controlCenter.composite.CompositeDeviceWiFi;
import controlCenter.composite.CompositeSNMPIfQuery;
import controlCenter.composite.CompositeSNMPInfoQuery;
import controlCenter.composite.CompositeUsersInfo;
import controlCenter.composite.CopyOfCompositeInformation;
import controlCenter.model.ClientResult;
import controlCenter.model.ClientResultModel;
import controlCenter.model.InterfaceResult;
import controlCenter.model.InterfaceResultModel;
import controlCenter.provider.APListStatusElement;
import controlCenter.provider.APListStatusTableProvider;
import controlCenter.provider.ClientElement;
import controlCenter.provider.ClientTableProvider;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * Each instance gets its own pair of shared listener fields, so the response bookkeeping in
 * responseListener and responseListener_close is kept per query object rather than program-wide.
 */
public class CopyOfSNMPQuery {

	/**
	 * Replaced by a fresh model on each showIfPage call, then filled from the listener callbacks
	 * inside IfPageThread.
	 */
	private InterfaceResultModel interfaceResultModel = null;	
	/**
	 * Created by the first client-count reply in the composite client page and cleared on later
	 * replies; the per-client listeners append their rows to it.
	 */
	private ClientResultModel clientResultModel = null;
	
	/**
	 * Lets callers use snmpGetRequest and snmpGetNext without starting any page query.
	 */
	public CopyOfSNMPQuery(){}
	
	/**
	 * When either argument is null, the error is only logged to stderr and no request is sent; the
	 * same pattern repeats in the constructors below.
	 */
	public CopyOfSNMPQuery(CompositeSNMPInfoQuery composite, BasicClass device) {
		if (composite != null && device != null)
		{
	    	showInfoPage(composite, device);
		}else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	public CopyOfSNMPQuery(CompositeDeviceInfo composite, BasicClass device) {
		if (composite != null && device != null)
		{
	    	showDeviceInfoPage(composite, device);
		}else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}
	
	public CopyOfSNMPQuery(CompositeDeviceWiFi composite, BasicClass device) {
		if (composite != null && device != null)
		{
	    	showDeviceWiFiPage(composite, device);
		}else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	public CopyOfSNMPQuery(CompositeDeviceClient composite, BasicClass device) {
		if (composite != null && device != null)
		{
	    	showDeviceClientPage(composite, device);
		}else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}
	
	public CopyOfSNMPQuery(ClientTableProvider tableProvider, BasicClass device) {
		if (tableProvider != null && device != null)
		{
	    	showDeviceClientPage(tableProvider, device);
		}else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	public CopyOfSNMPQuery(CompositeSNMPIfQuery composite, BasicClass device) {
		if (composite != null && device != null)
		{
	    	showIfPage(composite, device);
		}else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}
	
	/**
	 * The index goes through Math.abs before reaching IfPageThread, so a negative value picks the
	 * same device as its positive counterpart.
	 */
	public CopyOfSNMPQuery(APListStatusTableProvider tableProvider, ArrayList<BasicClass> devices, int index) {
		if (tableProvider != null && devices != null)
		{
	    	showIfPage(tableProvider, devices, index);
		}else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	/**
	 * A single session and a single request PDU serve every field on the page; the loop value only
	 * chooses which OID and Text pair to send, and the loop stops issuing requests once the
	 * composite is disposed.
	 */
	private void showInfoPage(final CompositeSNMPInfoQuery composite, final BasicClass device){
		
		final String address = device.address;
        composite.setTextIPAddress(address);		
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		try{
			// getAsyncSnmp clears and refills requestPDU before each send, so the PDU type set
			// here is the only state that carries over between requests.
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);
			
			for (int i = 0; i < 8 && !composite.isDisposed(); i++) {
				switch (i) {
					//System info
					case 0:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textSysContact, Information.SysContact.getOID(), responseListener);
			        	break;
					case 1:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textSysLocation, Information.SysLocation.getOID(), responseListener);
			        	break;
					case 3:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textSysUpTime, Information.SysUpTime.getOID(), responseListener);
			        	break;						        
					case 4:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textSysDescr, Information.SysDescr.getOID(), responseListener);
			        	break;
					//Interface Info
					case 5:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textIFNumber, Information.IfNumber.getOID(), responseListener);
			        	break;
					case 6:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textSysServices, Information.SysServices.getOID(), responseListener_close);
			        	break;
					case 7:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textSysContact, Information.SysContact.getOID(), responseListener);
			        	break;
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Alias and address come straight from the device object rather than from SNMP. They are set
	 * through asyncExec so that they land on the UI thread, whichever thread calls this method.
	 */
	private void showDeviceInfoPage(final CompositeDeviceInfo composite, final BasicClass device){
		
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		try{
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);
	        
	        Display.getDefault().asyncExec(new Runnable() {
		        public void run() {
		        	composite.setTextAliasName(device.deviceName);
		        	composite.setTextIPAddress(device.address);
		        }
	        });
			
			for (int i = 0; i < 9 && !composite.isDisposed(); i++) {
				switch (i) {
					case 0:
			        	// The device name, model and customer model fields all ask for the same
			        	// SysModelName OID, so they show the same value.
			        	getAsyncSnmp(snmp4j_AMIT, composite.textDeviceName, Information.SysModelName.getOID(), responseListener);
			        	break;
					case 1:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textAMITModel, Information.SysModelName.getOID(), responseListener);
			        	break;
					case 2:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textCustomerModel, Information.SysModelName.getOID(), responseListener);
			        	break;
					case 3:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textFWVersion, Information.SysFWVersion.getOID(), responseListener);
			        	break;
					case 4:
			        	// The raw replies for country and network type are plain numbers;
			        	// responseListener turns them into names by using them as ordinals of
			        	// APInfo_Country and APInfo_OpsMode.
			        	getAsyncSnmp(snmp4j_AMIT, composite.textCountry, Information.SysCountryRegionAP1.getOID(), responseListener);
			        	break;	
					case 5:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textNetworkType, Information.OperationModeWan1.getOID(), responseListener);
			        	break;			        						        	
					case 6:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textGateway, Information.Stat4Gateway.getOID(), responseListener);
			        	break;
					case 7:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textMACAddress, Information.SysWANMAC.getOID(), responseListener);
			        	break;
					case 8:
			        	// The last request uses the closing listener, which writes the raw value.
			        	// On a missing reply after an earlier success, or once the Text is
			        	// disposed, it closes the session.
			        	getAsyncSnmp(snmp4j_AMIT, composite.textSysUpTime, Information.SysUpTime.getOID(), responseListener_close);
			        	break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The AP number shown is fixed at 1, and several setting OIDs get ".1" appended, which selects
	 * instance 1 of each indexed column.
	 */
	private void showDeviceWiFiPage(final CompositeDeviceWiFi composite, final BasicClass device){
		
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		try{
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);
			
	        Display.getDefault().asyncExec(new Runnable() {
		        public void run() {
		        	composite.textAPNumber.setText("1");
		        }
	        });

			for (int i = 0; i < 11 && !composite.isDisposed(); i++) {
				switch (i) {
					case 0:
			        	// responseListener shows a reply of "1" for the enable and broadcast
			        	// fields as "Enable" and any other value as "Disable".
			        	getAsyncSnmp(snmp4j_AMIT, composite.textWirelessEnable, APSetting.BasicAP1WirelessModuleEnable.getOID(), responseListener);
			        	break;
					case 1:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textOperationMode, APSetting.BasicAP1WirelessOpMode.getOID(), responseListener);
			        	break;
					case 2:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textChannel, APSetting.BasicAP1Channel.getOID()+".1", responseListener);
			        	break;
					case 3:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textWirelessMode, APSetting.BasicAP1WirelessMode.getOID()+".1", responseListener);
			        	break;
					case 4:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textAP1SSID, APSetting.BasicAP1NetworkIdSsid.getOID()+".1", responseListener);
			        	break;
					case 5:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textAP1Authentication, APSetting.BasicAP1Authentication.getOID()+".1", responseListener);
			        	break;
					case 6:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textAP1Encryption, APSetting.BasicAP1Encryption.getOID()+".1", responseListener);
			        	break;
					case 7:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textAP1ClientNumber, ClientTable.APAssociatedStationAP1.getOID(), responseListener);
			        	break;
					case 8:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textAP1Broadcast, APSetting.BasicAP1SsidBroadcast.getOID()+".1", responseListener);
			        	break;
					case 9:
			        	// The transmit power reply is shown with "dbm" appended, for example "20"
			        	// becomes "20dbm".
			        	getAsyncSnmp(snmp4j_AMIT, composite.textTransmitPower, Information.SysRSSIAP1.getOID(), responseListener);
			        	break;
					case 10:
			        	getAsyncSnmp(snmp4j_AMIT, composite.textAP1MacAddress, Information.SysWLANMAC.getOID(), responseListener_close);
			        	break;
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Uses three listeners. The count listener reads how many stations are associated and sends
	 * one GET for each client row. The last row goes to the closing listener, which binds the
	 * collected model to the composite and closes the session. For example, a count of 3 requests
	 * AP1AllCli.1, .2 and .3, and the one for .3 (user object 2) goes to the closing listener.
	 */
	private void showDeviceClientPage(final CompositeDeviceClient composite, final BasicClass device){
		
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		ResponseListener responseListener = new ResponseListener() {
	        public void onResponse(ResponseEvent event) 
	        {
	      	  if(event.getResponse() != null)
	      	  {
				// Only the first binding is read, since getAsyncSnmp puts exactly one OID in each
				// request.
				VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
				String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
				
				// The client value is a comma-separated record. Its fields, together with the
				// zero-based row index carried as the user object, make up one ClientResult.
				String resultArray[] = result.split(",");
				ClientResult clientResult = new ClientResult(String.valueOf((Integer)event.getUserObject()));
				clientResult.setClientResult((Integer)event.getUserObject(), resultArray);
				clientResultModel.addClientResult(clientResult);
	      	  }
	        }
		};
		final ResponseListener responseListener_close = new ResponseListener() {
	        public void onResponse(ResponseEvent event) 
	        {
	      	  if(event.getResponse() != null)
	      	  {
				VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
				String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
				
				String resultArray[] = result.split(",");
				ClientResult clientResult = new ClientResult(String.valueOf((Integer)event.getUserObject()));
				clientResult.setClientResult((Integer)event.getUserObject(), resultArray);
				clientResultModel.addClientResult(clientResult);
				
	            // The model is bound only if it holds at least one result. Replies for other rows
	            // that arrive later are still appended to the same model object.
	            Display.getDefault().asyncExec(new Runnable() {
		            public void run() {
		            	if(clientResultModel.getClientResults().size() > 0)
		            		composite.InitDataBinding(clientResultModel);
		            }
	            });
	            try {
	            	((Snmp)event.getSource()).close();
	            } catch (IOException e) {
	            	e.printStackTrace();
	            }
	      	  }else{
	      		  // With no reply, the pending request is cancelled for both per-client listeners
	      		  // and the session is closed, so no further rows are collected.
	      		  try {
	      			((Snmp)event.getSource()).cancel(event.getRequest(), responseListener);
	      			((Snmp)event.getSource()).cancel(event.getRequest(), this);
	      			((Snmp)event.getSource()).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	      	  }
	        }
		};

		try{
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);

			// The composite and session array is carried as the user object, but the count
			// listener below does not read it.
			getAsyncSnmp(snmp4j_AMIT, new Object[]{composite, snmp4j_AMIT}, ClientTable.APAssociatedStationAP1.getOID(), new ResponseListener() {
		        public void onResponse(ResponseEvent event) 
		        {
		      	  if(event.getResponse() != null)
		      	  {
		      		VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
					String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
		      		  
		      	  	// A result equal to that marker text skips the client fetch entirely and
		      	  	// leaves clientResultModel unchanged.
		      	  	if(!result.equals("No Such Object!"))
		      	  	{
		      	  		int clientNumber = Integer.parseInt(result);
		      	  		if(clientResultModel == null) 
		      	  			clientResultModel = new ClientResultModel();
		      	  		else
		      	  			clientResultModel.clearClientResult();

						try 
						{
							// A count of 0 sends no row requests, so the closing listener never
							// runs and the composite is not rebound.
							for (int i = 0; i < clientNumber; i++)
							{
								String oid = ClientTable.AP1AllCli.getOID() +"."+ (i+1);
			      	  			if(i == clientNumber-1)
			      	  				getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener_close);
			      	  			else
			      	  				getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
		      	  	}
		      	  }

		      	  ((Snmp)event.getSource()).cancel(event.getRequest(), this);
		        }
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like the composite variant but adds one ClientElement per client to the users table
	 * and adds this device's client count to the supervisor's user total. The work stops as soon
	 * as the users table is found disposed.
	 */
	private synchronized void showDeviceClientPage(final ClientTableProvider tableProvider, final BasicClass device){
		
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		ResponseListener responseListener = new ResponseListener()		{
	        public void onResponse(ResponseEvent event) 
	        {
		    	  if(event.getResponse() != null)
		    	  {
						VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
						// The per-client record is split on commas; the trailing comment gives the
						// order of the fields as used below, so indices 2, 3, 5, 6 and 7 must
						// exist.
						final String resultArray[] = result.split(",");//ClientMAC[0];TimeTag(UpTime)[1];Client_MAC_Address[2];WirelessMode[3];Last_Seen[4];Signal_Strength[5];SNRInfo[6];ConnectedTime[7]
						TableViewer tableViewer = tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName());
						// Once the users table is closed, this request is cancelled for both
						// listeners and the session is closed, so no more rows are added.
						if(tableViewer.getTable().isDisposed() )
						{
							try {
				      			((Snmp)event.getSource()).cancel(event.getRequest(), this);
				      			((Snmp)event.getSource()).cancel(event.getRequest(), responseListener_close);
				      			((Snmp)event.getSource()).close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return;
						}else
						{
							try 
							{
								// The SSID is fetched with a blocking Get on the same session. The
								// instance number is the last character of field 6, so a field
								// ending in "2" reads BasicAP1NetworkIdSsid.2; only single-digit
								// instances can be addressed this way.
								variableBinding = (VariableBinding) snmp4j_AMIT.Get(APSetting.BasicAP1NetworkIdSsid.getOID()+"."+resultArray[6].substring(resultArray[6].length()-1)).get(0);
								String ssid = SyntaxToString.VariableTransform(variableBinding.getVariable());
				  	            
	  	            			Display.getDefault().asyncExec(new Runnable() {
	  	    		             public void run() {
	  	    		            	// The element takes its MAC from field 2, wireless mode from
	  	    		            	// field 3, signal from field 5 and connecting time from field
	  	    		            	// 7, and uses the device name as the AP name.
	  	    		            	tableProvider.addElement(new ClientElement().setMAC(resultArray[2]).setSSID(ssid).setConnectingAPName(device.deviceName).setWirelessMode(resultArray[3]).setSignalStrength(resultArray[5]).setConnectingTime(resultArray[7]));
	  	    		            }
	  	            			});
							} catch (IllegalAccessError e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
		    	  }
	        }
		};

		// Handles the last client row the same way as responseListener, then closes the session. A
		// missing reply cancels the request for both listeners and closes the session instead.
		final ResponseListener responseListener_close = new ResponseListener() {
	        public void onResponse(ResponseEvent event) 
	        {
	      	  if(event.getResponse() != null)
	      	  {
					VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
					String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
					final String resultArray[] = result.split(",");//ClientMAC[0];TimeTag(UpTime)[1];Client_MAC_Address[2];WirelessMode[3];Last_Seen[4];Signal_Strength[5];SNRInfo[6];ConnectedTime[7]
				try {
					variableBinding = (VariableBinding) snmp4j_AMIT.Get(APSetting.BasicAP1NetworkIdSsid.getOID()+"."+resultArray[6].substring(resultArray[6].length()-1)).get(0);
					String ssid = SyntaxToString.VariableTransform(variableBinding.getVariable());
	  	            Display.getDefault().asyncExec(new Runnable() {
	  		             public void run() {
	  		            	tableProvider.addElement(new ClientElement().setMAC(resultArray[2]).setSSID(ssid).setConnectingAPName(device.deviceName).setWirelessMode(resultArray[3]).setSignalStrength(resultArray[5]).setConnectingTime(resultArray[7]));
	  		            }
	  		        });
				} catch (IllegalAccessError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					((Snmp)event.getSource()).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	      	  }else{
	      		  try {
	      			((Snmp)event.getSource()).cancel(event.getRequest(), responseListener);
	      			((Snmp)event.getSource()).cancel(event.getRequest(), this);
	      			((Snmp)event.getSource()).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	      	  }
	        }
		};
		
		try{
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);

			// The count request carries no user object; the row requests below carry their
			// zero-based index.
			getAsyncSnmp(snmp4j_AMIT, null, ClientTable.APAssociatedStationAP1.getOID(), new ResponseListener() {
		        public void onResponse(ResponseEvent event) 
		        {
		      	  if(event.getResponse() != null)
		      	  {
						// A disposed users table ends the handling before the count is read, so no
						// row requests are sent.
						TableViewer tableViewer = tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName());
						if(tableViewer.getTable().isDisposed() )
						{
							return;
						}
						  
						VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
		      		  
		      	  	if(!result.equals("No Such Object!"))
		      	  	{
		      	  		final int clientNumber = Integer.parseInt(result);
						try 
						{
	  		            	Display.getDefault().asyncExec(new Runnable() {
	  		    		             public void run() {
	  		            	            // The count is added to the supervisor on the UI thread
	  		            	            // before the row requests go out.
	  		            	            SNMP_Main.supervisor.addUserCount(clientNumber);
	  		    		            }
	  		            	});
							for (int i = 0; i < clientNumber; i++)
							{
								String oid = ClientTable.AP1AllCli.getOID() +"."+ (i+1);
			      	  			if(i == clientNumber-1)
			      	  				getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener_close);
			      	  			else
			      	  				getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
		      	  	}
		      	  }
		        }
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Resets the shared interface model and leaves all querying to an IfPageThread, so the caller
	 * is not blocked.
	 */
	private void showIfPage(final CompositeSNMPIfQuery composite, final BasicClass device){
		
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		interfaceResultModel = new InterfaceResultModel();
		interfaceResultModel.clearInterfaceResult();
		IfPageThread ifPageThread = new IfPageThread(snmp4j_AMIT, composite);
		ifPageThread.start();
	}

	/**
	 * This variant refreshes AP list rows; index 0 means every device, and any other value means
	 * the single device at that one-based position.
	 */
	private void showIfPage(final APListStatusTableProvider tableProvider, ArrayList<BasicClass> devices, int index){
		IfPageThread ifPageThread = new IfPageThread(devices, tableProvider, Math.abs(index));
		ifPageThread.start();
	}
	
	/**
	 * Shared by the info, device and WiFi pages, and runs all of its handling on the UI thread.
	 * The user object is the target Text, and the type of its parent decides how the raw value is
	 * converted. For example, a channel reply of "6" is shown as APWifi_Channel.values()[6].
	 */
	private ResponseListener responseListener = new ResponseListener() {
		final HashMap<Object, String> hashMap = new HashMap<Object, String>();
	  public void onResponse(ResponseEvent event) {
		  Display.getDefault().asyncExec(new Runnable(){
	      public void run(){
	    	  if(event.getResponse() != null)
	    	  {
					VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
					String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
					
					// A user object that is not a Text gets no display, but its result is still
					// recorded in hashMap below.
					Text text = event.getUserObject() instanceof Text ? (Text)event.getUserObject() : null;
					if (text != null && !text.isDisposed()){
						if(text.getParent() instanceof CompositeSNMPInfoQuery){
							text.setText(result);
							
						}else if(text.getParent() instanceof CompositeDeviceInfo){
							if (text == ((CompositeDeviceInfo)text.getParent()).textCountry)
								result = APInfo_Country.values()[Integer.parseInt(result)].toString();
							else if (text == ((CompositeDeviceInfo)text.getParent()).textNetworkType)
								result = APInfo_OpsMode.values()[Integer.parseInt(result)].toString();
							text.setText(result);
							
						}else if(text.getParent() instanceof CompositeDeviceWiFi){
							if (text == ((CompositeDeviceWiFi)text.getParent()).textWirelessEnable || 
									text == ((CompositeDeviceWiFi)text.getParent()).textAP1Broadcast)
								result = result.equals("1") ? "Enable" : "Disable";
							else if (text == ((CompositeDeviceWiFi)text.getParent()).textOperationMode)
								result = APWifi_OperationMode.getOperationMode(Integer.parseInt(result)).toString();
							else if (text == ((CompositeDeviceWiFi)text.getParent()).textChannel)
								result = APWifi_Channel.values()[Integer.parseInt(result)].toString();
							else if (text == ((CompositeDeviceWiFi)text.getParent()).textWirelessMode)
								result = APWifi_Mode.getMode(Integer.parseInt(result)).getTitle();
							else if (text == ((CompositeDeviceWiFi)text.getParent()).textAP1Authentication)
								result = APWifi_Authentication.getAuthentication(Integer.parseInt(result)).getTitle();
							else if (text == ((CompositeDeviceWiFi)text.getParent()).textAP1Encryption)
								result = APWifi_Encryption.values()[Integer.parseInt(result)].toString();
							else if (text == ((CompositeDeviceWiFi)text.getParent()).textTransmitPower)
								result = result + "dbm";
							text.setText(result);
						}
					}
					// hashMap remembers which user objects have answered. A later null reply for
					// one of them removes the entry instead of overwriting the shown value with a
					// timeout message.
					hashMap.put(event.getUserObject(), result);
					
	    	  }else if(!hashMap.containsKey(event.getUserObject())){
	    		  if(event.getUserObject() instanceof Text && !((Text)event.getUserObject()).isDisposed())
	    			  ((Text)event.getUserObject()).setText("Response timeout!");
	    	  }else{
	    		  hashMap.remove(event.getUserObject());
	    	  }
	      }
		  });
	  }
	};
	
	/**
	 * The response flag belongs to the instance's single closing listener, so one successful reply
	 * changes how later null replies are handled on any page of the same query object.
	 */
	private ResponseListener responseListener_close = new ResponseListener()
	{
		boolean response = false;
		public void onResponse(ResponseEvent event) 
		{
			Display.getDefault().asyncExec(new Runnable() {
	      public void run() {
		    	  // The user object is cast to Text without a check; every caller shown here
		    	  // passes a Text with this listener.
		    	  if(event.getResponse() != null && !((Text)event.getUserObject()).isDisposed())
		    	  {
						VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
						((Text)event.getUserObject()).setText(result);
						response = true;
		    	  }else if(!response && !((Text) event.getUserObject()).isDisposed())
		    		  ((Text)event.getUserObject()).setText("Response timeout!");
		    	  else{
		      		  // Reached on a null reply after an earlier success, or when the Text is
		      		  // disposed. It cancels the request for both shared listeners and closes the
		      		  // session.
		      		  try {
		      				((Snmp)event.getSource()).cancel(event.getRequest(), responseListener);
			      			((Snmp)event.getSource()).cancel(event.getRequest(), responseListener_close);
			      			((Snmp)event.getSource()).close();
						} catch (IOException e) {
							e.printStackTrace();
						}
		    	  }
	      }
			});
		}
	};	

	/**
	 * Clears the shared request PDU, adds the single OID and sends a clone, so the next call's
	 * clear does not touch a request that is still in flight. The user object comes back on the
	 * ResponseEvent for the listener to use.
	 */
	private void getAsyncSnmp(SNMP4J_AMIT snmp4j_AMIT, Object UserObject, String oid, ResponseListener responseListener) throws IOException{
		snmp4j_AMIT.requestPDU.clear();
		snmp4j_AMIT.requestPDU.addOID(new VariableBinding(new OID(oid)));
		snmp4j_AMIT.snmp.send((PDU) snmp4j_AMIT.requestPDU.clone(), snmp4j_AMIT.communityTarget, UserObject, responseListener);
	}
	
	/**
	 * Carries a stop flag back from the UI thread; IfPageThread runs a subclass through syncExec
	 * and then reads the flag on its own thread.
	 */
	private class MainThreadAccess implements Runnable{

		@Override
		public void run() {
		}
		public boolean stop;
	}
	
	/**
	 * Static, so IfPageThread runs from every CopyOfSNMPQuery instance take turns, and one run
	 * must finish its synchronized block before the next begins.
	 */
	private final static Object ifPageLock = new Object();

	/**
	 * Works in one of two modes set by its constructor. With a composite it fills one device's
	 * interface table; with a table provider it refreshes AP list status rows.
	 */
	private class IfPageThread extends Thread{

		/**
		 * Starts true and is replaced from mainThreadAccess at the start of run and at each
		 * subtree callback.
		 */
		private boolean stop = true;
		private MainThreadAccess mainThreadAccess = new MainThreadAccess(){
			public void run(){				
				if (composite != null){
					// The interface page stops when its composite is disposed or when the selected
					// tab is no longer titled "Interface".
					stop = composite.isDisposed() || !cTabFolder.getSelection().getText().equals("Interface");
				}else{
					// In AP-list mode the thread stops when the provider is disposed. If the row
					// count no longer matches the device list, the table is cleared so rows can be
					// added again in order.
					stop = tableProvider.isDispose();
					if (!stop && tableProvider.getElements(null).length != devices.size())
						tableProvider.clear();
				}
			}
		};
		private CompositeSNMPIfQuery composite;
		private CTabFolder cTabFolder;
		private SNMP4J_AMIT snmp4j_AMIT;
		/**
		 * Holds the interface indices gathered by the IfIndex walk; its size is the number of rows
		 * that getIfInfo cycles through.
		 */
		private final ArrayList<String> ifIndex = new ArrayList<String>();

		private ArrayList<BasicClass> devices;
		private APListStatusTableProvider tableProvider;
		/**
		 * 0 means every device; otherwise it is the one-based position of the single device to
		 * refresh.
		 */
		private int index = 0;
		
		/**
		 * Holds the per-device query threads started in AP-list mode so the timer below can check
		 * whether they have finished.
		 */
		private ArrayList<Thread> threads = new ArrayList<Thread>();
		
		public IfPageThread(SNMP4J_AMIT snmp4j_AMIT, CompositeSNMPIfQuery composite){
			this.snmp4j_AMIT = snmp4j_AMIT;
			this.composite = composite;
			// Relies on a fixed widget nesting: the third parent up must be a
			// CopyOfCompositeInformation, or the cast throws and the thread is never created.
			CopyOfCompositeInformation copyOfCompositeInformation = (CopyOfCompositeInformation)composite.getParent().getParent().getParent();
			cTabFolder = copyOfCompositeInformation.tabInformationFolder;
		}
		
		public IfPageThread(ArrayList<BasicClass> devices, APListStatusTableProvider tableProvider, int index){
			this.devices = devices;
			this.tableProvider = tableProvider;
			this.index = index;
		}
		
		public void run(){
			
			synchronized (ifPageLock)
			{
				// syncExec blocks until the UI thread has evaluated the stop conditions, so the
				// flag read on the next line is current.
				Display.getDefault().syncExec(mainThreadAccess);
				stop = mainThreadAccess.stop;
				if (stop){
					return;
				}
				
				if (tableProvider != null){

					// Index 0 starts at the first device and visits all of them; index k starts at
					// device k-1 and breaks after one pass, so index 3 refreshes only
					// devices.get(2).
					for(int i = index == 0 ? 0 : index - 1; i < devices.size(); i++){
						if (this.tableProvider.isDispose())
							return;
						
						final BasicClass basicClass = devices.get(i);
						// An existing row element is reused so its earlier values stay visible; a
						// new one is numbered i+1 and keyed by the device MAC.
						final APListStatusElement statusElement = tableProvider.getElement(i) != null ? (APListStatusElement)tableProvider.getElement(i) : new APListStatusElement(i+1, basicClass.mac).init();
						statusElement.black = basicClass.black;
						Display.getDefault().asyncExec(new Runnable(){
							public void run(){
								// A row whose one-based index lies past the current table length
								// is appended; otherwise the row at that position is replaced.
								if(statusElement.getIndex() - 1 >= tableProvider.getElements(null).length)
									tableProvider.addElement(statusElement);
								else
									tableProvider.updateItme(statusElement, statusElement.getIndex()-1);
							}
						});
						
						// Devices flagged black, or with an empty MAC, get a row but no status
						// query.
						if (!basicClass.black && basicClass.mac.length() > 0)
						{
							Thread thread = new Thread(new Runnable(){
									public void run() {

										// The ThroughUDP flag chooses between a series of SNMP
										// GETs in getIfInfo2 and a single TCP GET parsed by
										// getIfInfo3; failures are logged to the supervisor rather
										// than thrown.
										if (SNMP_Main.ThroughUDP.get()) {
											try {
												getIfInfo2(new SNMP4J_AMIT(basicClass), statusElement);
											} catch (Exception e) {
												SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false) + String.format("APList status GET(%1$s) : %2$s", basicClass.address, e.getMessage()));
												
											}
										}else{
											TCP_Response response = TCP_GetSet.get(new TCP_Info(basicClass.address).setValue(APSetting.General.getTcpOid()));
											if(response.exception == null && response.response != null)
												getIfInfo3(response, statusElement);
											else
												SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false) + String.format("APList status TCP GET(%1$s) : %2$s", basicClass.address, response.exception));
										}
											
									}
								});
							thread.start();
							threads.add(thread);
						}
						
						if (index != 0)
							break;
					}
					
					// Checks every 2 seconds and cancels itself once every query thread has
					// terminated. For example, with three threads and one still running, the task
					// returns and checks again 2 seconds later.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask(){

						@Override
						public void run() {
							for(Thread thread : threads)
								if (thread.getState() == Thread.State.TERMINATED)
									continue;
								else
									return;
							timer.cancel();
							timer.purge();
						}
						
					}, 2000, 2000);
					
					return;
				}
				
				try{
					// Walks the IfIndex column and adds one interface row for each value. At the
					// end marker it binds the model to the composite, or clears the model if stop
					// was set meanwhile.
					snmp4j_AMIT.GetSubTree(Information.IfIndex.getOID(), Information.IfIndex.getOID(), null, new ResponseListener(){
						
					        public void onResponse(ResponseEvent event) {
								Display.getDefault().syncExec(mainThreadAccess);
								stop = mainThreadAccess.stop;
				      	    	  if(event.getResponse() != null)
				      	    	  {
										VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
										String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
										if(!result.equals("EndOfGetSubTree")){
											ifIndex.add(result);
											InterfaceResult InterfaceResult = new InterfaceResult(result);
											interfaceResultModel.addInterfaceResult(InterfaceResult);
										}else if (!stop){
											Display.getDefault().asyncExec(new Runnable() {
								       	            public void run() {
											    	   composite.InitDataBinding(interfaceResultModel);
											       }
									    	});
										}else  //clear output data
											interfaceResultModel.clearInterfaceResult();
				      	    	  }     	      	    	  
					        }
						}
					);
					// getIfInfo is started only when stop is still false at this point.
					if (!stop)
						getIfInfo();
				}catch(Exception e){
					e.printStackTrace();
				}				
			}
		}
		
		final int UPTIME = 3;
		final int CPUUSAGE = 4;
		final int MEMUSAGE = 5;

		final int CH24 = 10;
		final int CH50 = 11;
		
		final int MBPS24 = 14;
		final int MBPS50 = 15;
		/**
		 * Reads six values with blocking Gets and stores each in the status element, matching each
		 * OID by its position in the list. For example, a traffic reply of "12,34@..." becomes
		 * upload "12Mbps" and download "34Mbps", and channel replies "0" and "36" become "Auto /
		 * 36".
		 */
		private void getIfInfo2(final SNMP4J_AMIT snmp4j_AMIT, final APListStatusElement statusElement) throws Exception{
			
			ArrayList<String> oids = new ArrayList<String>();
			oids.add(Information.SYSAP24TRAFFICMBPS.getOID());
			oids.add(APSetting.BasicAP1Channel.getOID()+".1");
			oids.add(APSetting.BasicAP2Channel.getOID()+".1");
			oids.add(TrafficType.CPU.getOID());
			oids.add(TrafficType.Memory.getOID()+".12.0");
			oids.add(Information.SysUpTime.getOID());
			
			GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(snmp4j_AMIT.AgentIP);
			// Online users come from the graph data kept for this agent's IP, or 0 when no graph
			// entry exists.
			statusElement.setOnlineUsers(ap != null ? ap.getClientCount() : 0);
			String channel = "";
			
			for (String oid : oids) {
				
				VariableBinding variableBinding = (VariableBinding) snmp4j_AMIT.Get(oid).get(0);
				
				String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
				switch (oids.indexOf(oid)) {
				
				case 0:
					String[] DU = result.split("@")[0].split(",");
					statusElement.setUploadTraffic(DU[0]+"Mbps");
					statusElement.setDownloadTraffic(DU[1]+"Mbps");
					break;
					
				case 1:
					channel = (result.equals("0") ? "Auto" : result)+" / ";
					break;
					
				case 2:
					statusElement.setChannel(channel + (result.equals("0") ? "Auto" : result));
					break;
					
				case 3:
					statusElement.setCPU(result);
					break;
					
				case 4:
					statusElement.setMemory(result+"%");
					break;
					
				case 5:
					statusElement.setWorkTime(result);
					break;
					
				default:
					break;
				}
				
				// An empty table, for example one just cleared by mainThreadAccess, ends the loop
				// early. An update is posted only when the element's row already exists.
				int size = tableProvider.getElements(null).length;
				if (size == 0)
					break;
				else if (size > statusElement.getIndex() - 1)
					Display.getDefault().asyncExec(new Runnable(){
					public void run(){
						tableProvider.updateItme(statusElement, statusElement.getIndex()-1);
					}
				});				
			}
		}

		/**
		 * Parses one TCP reply: the prefix is removed, the text is split on underscores, and
		 * replies with fewer than 16 fields are ignored. Fields 3, 4 and 5 give uptime, CPU and
		 * memory; 10 and 11 give the two channels; 14 and 15 give "(up,down)" traffic pairs.
		 */
		private void getIfInfo3(TCP_Response response, final APListStatusElement statusElement) {
			
			String value = response.response;
			
			String[] values = value.replace("APMgnt_Info_APInfo_", "").split("_");
			
			if(values.length < 16)
				return;
			
			GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(response.address);
			statusElement.setOnlineUsers(ap != null ? ap.getClientCount() : 0);
			
			// For example, values[14] "(5,7)" and values[15] "(1,2)" give upload "5Mbps / 1Mbps"
			// here and download "7Mbps / 2Mbps" below.
			String UT = values[14].split(",")[0].replace("(", "")+"Mbps"+" / "+values[15].split(",")[0].replace("(", "")+"Mbps";
			statusElement.setUploadTraffic(UT);

			String DT = values[14].split(",")[1].replace(")", "")+"Mbps"+" / "+values[15].split(",")[1].replace(")", "")+"Mbps";
			statusElement.setDownloadTraffic(DT);
			
			statusElement.setChannel((values[10].equals("0") ? "Auto" : values[10]) + " / " + (values[11].equals("0") ? "Auto" : values[11]));
						
			statusElement.setCPU(values[4]);
			
			statusElement.setMemory(values[5]+"%");
			
			statusElement.setWorkTime(values[3]);
			
			Display.getDefault().asyncExec(new Runnable(){
				public void run(){
					tableProvider.updateItme(statusElement, statusElement.getIndex()-1);
				}
			});
		}
		
		/**
		 * Walks the standard ifEntry table, which is returned column by column. The second-to-last
		 * OID part is the column number, i tracks the current column, and j is the row cursor,
		 * which wraps to 0 after the last ifIndex row. Column 1 is skipped because the lineNumber
		 * > 1 test leaves it out.
		 */
		private void getIfInfo() throws Exception{
			
			snmp4j_AMIT.GetSubTree("1.3.6.1.2.1.2.2.1", "1.3.6.1.2.1.2.2.1", null, new ResponseListener() {
			    int i = 1;
			    int j = 0;
			    public void onResponse(ResponseEvent event) {
					Display.getDefault().syncExec(mainThreadAccess);
					stop = mainThreadAccess.stop;
					// Stopping the session does not end this callback; the current reply is still
					// written into the model.
					if (stop)
						snmp4j_AMIT.Stop();				
			    	  if(event.getResponse() != null)
			    	  {
							VariableBinding variableBinding = (VariableBinding) event.getResponse().getVariableBindings().get(0);
							String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
							String[] oidSplits = variableBinding.getOid().toString().split("\\.");
							int lineNumber = Integer.parseInt(oidSplits[oidSplits.length-2]);
							if(lineNumber > 1){
								// Fill skipped columns with N/A for every interface
								if(lineNumber > i+1){
									i++;
									while(i < lineNumber){
										// This loop variable shadows the field j, so the gap
										// filling leaves the row cursor unchanged.
										for(int j = 0; j < ifIndex.size(); j++)
										{
											// Getting more rows than the model holds sets stop and
											// abandons this reply.
											if(interfaceResultModel.getInterfaceResults().size() <= j)
											{
												Stop();
												return;
											}
											InterfaceResult InterfaceResult = (InterfaceResult) interfaceResultModel.getInterfaceResults().get(j);
											InterfaceResult.setInterfaceResult(i, "N/A");
											interfaceResultModel.setInterfaceResult(j, InterfaceResult);
										}
										i++;
									}
								}
								i = lineNumber;
								if(interfaceResultModel.getInterfaceResults().size() <= j)
								{
									Stop();
									return;
								}
								InterfaceResult InterfaceResult = (InterfaceResult) interfaceResultModel.getInterfaceResults().get(j);
								// Columns 7 and 8 hold numeric status codes, which AdminStatus
								// turns into names before they are stored.
								if(i == 7 || i == 8)
									result = AdminStatus.getAdminStatus(Integer.parseInt(result)).toString();
								InterfaceResult.setInterfaceResult(i, result);
								interfaceResultModel.setInterfaceResult(j, InterfaceResult);
									
								// Rows are filled in turn and the cursor wraps, so with two
								// interfaces j goes 0, 1, 0, 1 as each column arrives.
								if(j < ifIndex.size()-1)
									j++;
								else
									j = 0;
							}
			    	  }
			        }
			});
		}
		
		/**
		 * Only sets the flag; the next subtree callback recomputes stop from the UI state through
		 * mainThreadAccess.
		 */
		public void Stop(){
			stop = true;
		}
	}
	
	
	/**
	 * Loads timeout and retry settings from the XML defaults on every call and does a blocking
	 * GET. It returns the text of the last binding, an empty string when there are no bindings or
	 * on most errors, and "Response timeout!" when the exception message is "Response is null".
	 */
	public String snmpGetRequest(BasicClass basicClass, String oid){
		
		String result = "";
		
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
		Vector<? extends VariableBinding> variableBinding = null;
		
		try {
			variableBinding = snmp4j_AMIT.Get(oid);
			
			if(variableBinding != null){
				for (VariableBinding vb : variableBinding) {
					result = SyntaxToString.VariableTransform(vb.getVariable());
				}
			}
		} catch (IllegalAccessError e) {
			e.printStackTrace();
		} catch (Exception e) {
			if ("Response is null".equals(e.getMessage()))
				result = "Response timeout!";
			else
				e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the GETNEXT results as alternating value and OID strings, so one binding yields a
	 * two-element list [value, oid]; any exception is printed and yields the list built so far.
	 */
	public ArrayList<String> snmpGetNext(BasicClass basicClass, String oid){
		ArrayList<String> result = new ArrayList<String>();
		
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
		Vector<? extends VariableBinding> variableBinding = null;

		try {
			variableBinding = snmp4j_AMIT.GetNext(oid);
			if(variableBinding != null){
				for (VariableBinding vb : variableBinding)
				{
					result.add(SyntaxToString.VariableTransform(vb.getVariable()));
					result.add(SyntaxToString.VariableTransform(vb.getOid()));
				}
			}
		} catch (IllegalAccessError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return result;
	}
}
