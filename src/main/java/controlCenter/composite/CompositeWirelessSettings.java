package controlCenter.composite;

import zalvoVel.enumDef.SNMPSetting.APSetting;
import controlCenter.proposal.ProposalParser;
import controlCenter.ui_interface.UISettings;

import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Scrollable page that holds the wireless settings widgets and implements UISettings. The widget
 * fields are public, so any class can read or replace them directly.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings
{

	/**
	 * Both flags start with fixed defaults (false and true) until code changes them.
	 */
	private boolean isProposal = false;
	private boolean isSetCurrent = true;
	public Composite compositeWirelessPage;
	public Combo comboOperationBand;
	private int oldOperationBandIndex = 0;
	public Button buttonWirelessModule;
	public Combo comboOperationMode;
	public Button buttonAP1LazyMode;
	public Button buttonAP1GreenAP;
	public Combo comboAPNumber;
	private int oldAPNumberIndex = 0;
	public Button buttonAPNumber;
	public Text textAP1SSID;
	public Text textDestinationAPMAC;
	public Text textDestinationAPMAC2;
	public Button buttonDestinationAPMAC2;
	public Button buttonAP1Broadcast;
	public Button buttonAP1VLANID;
	public Text textAP1VLANID;
	public Button buttonAP1MaxSupportedStations;
	public Text textAP1MaxSupportedStations;
	public Button buttonWlanPartition;
	public Combo comboAP1Channel;
	public Combo comboWirelessMode;
	public Combo comboAP1Bandwidth;
	public Combo comboAP1Authentication;
	public Button button8021X;
	public Combo comboAP1Encryption;
	public Combo comboAP1WEPKey1Mode;
	public Text textAP1WEPKey1;
	public Button buttonWEPKey1Select;
	public Combo comboAP1WEPKey2Mode;
	public Text textAP1WEPKey2;
	public Button buttonWEPKey2Select;
	public Combo comboAP1WEPKey3Mode;
	public Text textAP1WEPKey3;
	public Button buttonWEPKey3Select;
	public Combo comboAP1WEPKey4Mode;
	public Text textAP1WEPKey4;
	public Button buttonWEPKey4Select;

	public Text textAP1PreshareKey;
	public Text textAP1RadiusServerIP;
	public Text textAP1RadiusPort;
	public Text textAP1RadiusSharedKey;

	public Text textRemoteAPMAC1;
	public Text textRemoteAPMAC2;
	public Text textRemoteAPMAC3;
	public Text textRemoteAPMAC4;

	public Button btnWiFiSend;
	public Button btnWiFiExport;
	public Button btnWiFiRefresh;

	private Label	lblOperationBand;			
	private Label 	lblWirelessModule;		
	private Label	lblOperationMode;			
	
	private Label	lblAP1LazyMode ;
	private Label	lblAP1GreenAP ;	
	private Label	lblAPNumber ;	
	private Label	lblAP1SSID ;	
	private Label	lblDestinationAPMAC ;	
	private Label	lblDestinationAPMAC2 ;	
	private Label	lblAP1Broadcast ;	
	private Label	lblAP1VLANID ;	
	private Label	lblbtnAP1VLANID ;	
	private Label	lblAP1MaxSupportedStations ;	
	private Label	lblbtnAP1MaxSupportedStations ;	
	private Label	lblWlanPartition ;	
	
	private Label	lblAP1Channel ;	
	private Label	lblWirelessMode ;	
	private Label	lblAP1Authentication ;	
	private Label	lbl8021X ;	
	private Label	lblAP1Encryption ;	
	private Label	lblAP1WEPKey1Mode ;	
	private Label	lblAP1WEPKey2Mode ;	
	private Label	lblAP1WEPKey3Mode ;	
	private Label	lblAP1WEPKey4Mode ;	
	private Label	lblAP1Bandwidth ;	
	private Label	lblAP1PreshareKey ;	
	private Label	lblAP1RadiusServerIP ;
	
	private Label	lblAP1RadiusPort ;	
	private Label	lblAP1RadiusSharedKey ;
	private Label	lblRemoteAPMAC1 ;
	private Label	lblRemoteAPMAC2 ;
	private Label	lblRemoteAPMAC3 ;
	private Label	lblRemoteAPMAC4 ;
	
	/**
	 * This composite is passed as the source, so every event fired through this support reports
	 * this page as its source.
	 */
	public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	/**
	 * Keyed by APSetting, so it holds at most one pending String per setting; a second put for the
	 * same setting replaces the earlier value.
	 */
	private HashMap<APSetting, String> bufferSET = new HashMap<APSetting, String>();
	private ProposalParser proposalParse;

}
