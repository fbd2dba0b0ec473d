/*
 * Maps a DefaultSettings object to and from an XML file with one root element holding two groups,
 * General and SNMPDefault, whose leaf elements each keep one setting as text. Reading goes through
 * the inherited loadXML, which yields rows of tag name and value, and load turns those rows into a
 * DefaultSettings. The no-argument constructor opens the file under ./config if it exists. If the
 * file is missing, or it yields no rows, the constructor declares the element tree, creates the
 * document and adds a fresh DefaultSettings. edit rewrites the values beneath RootElement.
 */
package zalvoVel.XML;

import zalvoVel.DefaultSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public class XMLDefaultSettings extends XMLBasic {


	/** Tag names */
	public final String DefaultSettings = "DefaultSettings";
	/**
	 * In Structure, General is the parent of the four tags that follow it, and SNMPDefault is the
	 * parent of the nine tags after it.
	 */
	public final String General = "General";
	public final String AutoTrapListener = "AutoTrapListener";
	public final String SNMPTimeout = "SNMPTimeout";
	public final String SNMPRetries = "SNMPRetries";
	public final String GetBulkNonRepeaters = "GetBulkNonRepeaters";
	public final String GetBulkMaxRepetitions = "GetBulkMaxRepetitions";
	public final String SNMPDefault = "SNMPDefault";
	public final String Port = "Port";
	public final String ReadCommunity = "ReadCommunity";
	public final String WriteCommunity = "WriteCommunity";
	public final String SNMPVersion = "SNMPVersion";
	public final String USMUser = "USMUser";
	public final String SecurityLevel = "SecurityLevel";
	public final String AuthAlgorithm = "AuthAlgorithm";
	public final String AuthPassword = "AuthPassword";
	public final String PrivacyAlgorithm = "PrivacyAlgorithm";
	public final String PrivacyPassword = "PrivacyPassword";

	/**
	 * Refuses a file with no data: if load finds no tag rows, a FileNotFoundException is thrown
	 * even when the file exists.
	 */
	public XMLDefaultSettings(File ConfigFile) throws ParserConfigurationException, SAXException, IOException {
		super(ConfigFile);
		if(load()==null){
			throw new FileNotFoundException("無資料無法建立XML結構");
		}
	}

	public XMLDefaultSettings(){
		File ConfigFile = new File("./config/DefaultSettings.xml");
		// On Windows the absolute path keeps the dot segment, so
		// "C:\app\.\config\DefaultSettings.xml" becomes "C:\app\config\DefaultSettings.xml". With
		// "/" separators nothing matches and the path is unchanged.
		ConfigFile = new File(ConfigFile.getAbsolutePath().replace(".\\", ""));
		if(ConfigFile.exists()){
			try {
				// Parse failures are only printed, so load below runs on whatever state XMLBasic
				// holds.
				super.LoadFile(ConfigFile);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A file that yields at least one row is kept as it is. Otherwise control falls
			// through and a new document is built.
			if(load()!=null)return;
		}
		else{
			// With no file on disk, only the target path is recorded, so the document built below
			// has somewhere to go.
			super.setFile(ConfigFile);
		}

		// Each row reads "child,parent". The single entry in the first row has no parent and is
		// the root.
		final String[][] Structure = {
			     {DefaultSettings},
			     {	General+","+DefaultSettings},
			     {		AutoTrapListener+","+General},
			     {		SNMPTimeout+","+General},
			     {		SNMPRetries+","+General},
			     {		GetBulkNonRepeaters+","+General},
			     {		GetBulkMaxRepetitions+","+General},
			     {	SNMPDefault+","+DefaultSettings},
			     {		Port+","+SNMPDefault},
			     {		ReadCommunity+","+SNMPDefault},
			     {		WriteCommunity+","+SNMPDefault},
			     {		SNMPVersion+","+SNMPDefault},
			     {		USMUser+","+SNMPDefault},
			     {		SecurityLevel+","+SNMPDefault},
			     {		AuthAlgorithm+","+SNMPDefault},
			     {		AuthPassword+","+SNMPDefault},
			     {		PrivacyAlgorithm+","+SNMPDefault},
			     {		PrivacyPassword+","+SNMPDefault}
			 };
			
		this.Structure = Structure;
		 
		try {
			super.Create();
			// The new tree is filled from a freshly constructed DefaultSettings, so its values
			// come from that class's field defaults.
			add(new DefaultSettings());
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		 
	}
	
	@Override
	public void setFile(File f) {
		super.setFile(f);
	}
	@Override
	public void setFile(String path) {
		super.setFile(path);
	}
	
	/**
	 * Each row holds the tag name at index 0 and the text at index 1. Rows whose tag matches no
	 * leaf, such as a group tag, are skipped. An empty row list returns null, which both
	 * constructors treat as no data.
	 */
	public DefaultSettings load(){
		ArrayList<ArrayList<String>> Tags=super.loadXML();
		if(Tags.size()==0){
			return null;
		}else{
			DefaultSettings settings = new DefaultSettings();
			for(ArrayList<String> InfoListfromXML : Tags){
				if(InfoListfromXML.get(0).equals(AutoTrapListener)){
					settings.autoTrapListener = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(SNMPTimeout)){
					settings.snmpTimeout = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(SNMPRetries)){
					settings.snmpRetries = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(GetBulkNonRepeaters)){
					settings.getBulkNonRepeaters = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(GetBulkMaxRepetitions)){
					settings.getBulkMaxRepetitions = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(Port)){
					settings.port = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(ReadCommunity)){
					settings.readCommunity = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(WriteCommunity)){
					settings.writeCommunity = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(SNMPVersion)){
					settings.snmpVersion = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(USMUser)){
					// USMUser, AuthPassword and PrivacyPassword may come back without a value, so
					// they are read only when a second element exists. The other leaf tags require
					// a value at index 1.
					if(InfoListfromXML.size()>1) settings.usmUser = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(SecurityLevel)){
					settings.securityLevel = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(AuthAlgorithm)){
					settings.authAlgorithm = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(AuthPassword)){
					if(InfoListfromXML.size()>1) settings.authPassword = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(PrivacyAlgorithm)){
					settings.privacyAlgorithm = InfoListfromXML.get(1);
				}else if(InfoListfromXML.get(0).equals(PrivacyPassword)){
					if(InfoListfromXML.size()>1) settings.privacyPassword = InfoListfromXML.get(1);
				}
			}
			return settings;
		}
	}
	
	/**
	 * Builds nodes only when the document has no data. If load finds rows, the existing content is
	 * saved and false is returned.
	 */
	public boolean add(DefaultSettings Info){
		if(this.load()!=null){
			try {
				super.save();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			return false;//無法新增,根目錄已存在
		}else{
			// A one-element array names a group tag, and a two-element array gives a leaf tag and
			// its text. The order is General and its four leaves, then SNMPDefault and its nine
			// leaves, following Structure.
			String[] Node0 = {General};
			String[] Node1 = {AutoTrapListener, Info.autoTrapListener};
			String[] Node2 = {SNMPTimeout, Info.snmpTimeout};
			String[] Node3 = {SNMPRetries, Info.snmpRetries};
			String[] Node4 = {GetBulkNonRepeaters, Info.getBulkNonRepeaters};
			String[] Node5 = {GetBulkMaxRepetitions, Info.getBulkMaxRepetitions};
			String[] Node6 = {SNMPDefault};
			String[] Node7 = {Port, Info.port};
			String[] Node8 = {ReadCommunity, Info.readCommunity};
			String[] Node9 = {WriteCommunity, Info.writeCommunity};
			String[] Node10 = {SNMPVersion, Info.snmpVersion};
			String[] Node11 = {USMUser, Info.usmUser};
			String[] Node12 = {SecurityLevel, Info.securityLevel};
			String[] Node13 = {AuthAlgorithm, Info.authAlgorithm};
			String[] Node14 = {AuthPassword, Info.authPassword};
			String[] Node15 = {PrivacyAlgorithm, Info.privacyAlgorithm};
			String[] Node16 = {PrivacyPassword, Info.privacyPassword};
			try {
				return super.add(Node0, Node1, Node2, Node3, Node4, Node5, Node6, Node7,
										Node8, Node9, Node10, Node11, Node12,
										Node13, Node14, Node15, Node16);
			} catch (IllegalStateException e) {
				// Errors from the inherited add are only printed, and the method then returns
				// false.
				e.printStackTrace();
			} catch (DOMException e) {
				e.printStackTrace();
			}
			return false;
		}
	}
	/**
	 * Writes the given settings into the nodes under the root element.
	 */
	public boolean edit(DefaultSettings Info){
		String[] Node0 = {General};
		String[] Node1 = {AutoTrapListener, Info.autoTrapListener};
		String[] Node2 = {SNMPTimeout, Info.snmpTimeout};
		String[] Node3 = {SNMPRetries, Info.snmpRetries};
		String[] Node4 = {GetBulkNonRepeaters, Info.getBulkNonRepeaters};
		String[] Node5 = {GetBulkMaxRepetitions, Info.getBulkMaxRepetitions};
		String[] Node6 = {SNMPDefault};
		String[] Node7 = {Port, Info.port};
		String[] Node8 = {ReadCommunity, Info.readCommunity};
		String[] Node9 = {WriteCommunity, Info.writeCommunity};
		String[] Node10 = {SNMPVersion, Info.snmpVersion};
		String[] Node11 = {USMUser, Info.usmUser};
		String[] Node12 = {SecurityLevel, Info.securityLevel};
		String[] Node13 = {AuthAlgorithm, Info.authAlgorithm};
		String[] Node14 = {AuthPassword, Info.authPassword};
		String[] Node15 = {PrivacyAlgorithm, Info.privacyAlgorithm};
		String[] Node16 = {PrivacyPassword, Info.privacyPassword};
		// Passes the same node sequence as add, rooted at RootElement, and returns the inherited
		// result. Unlike add, it does not call load first.
		return super.edit(RootElement, Node0, Node1, Node2, Node3, Node4, Node5, Node6, Node7,
										Node8, Node9, Node10, Node11, Node12,
										Node13, Node14, Node15, Node16);
	}

}
