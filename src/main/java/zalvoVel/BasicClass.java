/*
 * Holds one device's SNMP connection settings (address, port, communities, version, USM
 * credentials, context) and its listing state, such as group, status, MAC and model. All of these
 * are public strings or flags with working defaults. An instance is built empty, from an address
 * alone, as a field copy of another instance, or from a DefaultSettings whose non-null values
 * replace the defaults. print writes the connection settings to standard output with the passwords
 * masked. toArray returns the same settings in a fixed order for callers that read them by
 * position.
 */
package zalvoVel;

import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import org.snmp4j.security.SecurityLevel;

public class BasicClass {
    public String deviceName = "Default";
    public String address = "10.10.10.10";
    public String port = "161";

    public String readCommunity = "public";
    public String writeCommunity = "private";

    /**
     * Version, security level and algorithms hold the text of an enum constant rather than the
     * constant itself, so any string a caller assigns is kept without a check.
     */
    public String snmpVersion = SNMPVersion.v1.toString();
    public String availableVersion = "";

    public String usmUser = "";
    public String securityLevel = SecurityLevel.noAuthNoPriv.toString();
    public String authAlgorithm = SNMPAuthAlgorithm.MD5.toString();
    public String authPassword = "";
    public String privacyAlgorithm = SNMPPrivacyAlgorithm.DES.toString();
    public String privacyPassword = "";

    public String contextName = "";
    public String group = APListGroup.Rogue.toString();
    public String status = APStatus.Offline.toString();
    public long timestamp = 0;
    public String mac = "";
    public String model = "";


    public boolean black = false;
    public boolean status_lock = false;
    public boolean ac_lock = false;


    public BasicClass(){
    }
    public BasicClass(String ip_adx){
        address = ip_adx;
    }

    /**
     * Copies field by field, and a null source leaves every default in place instead of throwing.
     * timestamp and tag are not copied, so the copy starts with 0 and "TAG".
     */
    public BasicClass(BasicClass _sBasic){
        if(_sBasic != null){
            deviceName = _sBasic.deviceName;
            address = _sBasic.address;
            port = _sBasic.port;

            writeCommunity = _sBasic.writeCommunity;
            readCommunity = _sBasic.readCommunity;

            snmpVersion = _sBasic.snmpVersion;
            availableVersion = _sBasic.availableVersion;

            securityLevel = _sBasic.securityLevel;
            usmUser = _sBasic.usmUser;

            securityLevel = _sBasic.securityLevel;
            privacyAlgorithm = _sBasic.privacyAlgorithm;
            authAlgorithm = _sBasic.authAlgorithm;

            authPassword = _sBasic.authPassword;
            privacyPassword = _sBasic.privacyPassword;

            contextName = _sBasic.contextName;
            group = _sBasic.group;
            status = _sBasic.status;
            mac = _sBasic.mac;
            model = _sBasic.model;
            black = _sBasic.black;
            status_lock = _sBasic.status_lock;
            ac_lock = _sBasic.ac_lock;

        }
    }


    /**
     * Each connection field is taken only when it is non-null, so a null entry keeps this class's
     * default; for example, a null port stays "161". deviceName, address, contextName and the
     * listing state keep their defaults. A null defaultSettings throws NullPointerException at the
     * first field read.
     */
    public BasicClass(DefaultSettings defaultSettings) {
        if(defaultSettings.port != null)    port = defaultSettings.port;

        if(defaultSettings.writeCommunity != null)  writeCommunity = defaultSettings.writeCommunity;
        if(defaultSettings.readCommunity != null)   readCommunity = defaultSettings.readCommunity;

        if(defaultSettings.snmpVersion != null)     snmpVersion = defaultSettings.snmpVersion;

        if(defaultSettings.usmUser != null)         usmUser = defaultSettings.usmUser;
        if(defaultSettings.privacyAlgorithm != null)    privacyAlgorithm = defaultSettings.privacyAlgorithm;
        if(defaultSettings.securityLevel != null)   securityLevel = defaultSettings.securityLevel;
        if(defaultSettings.authAlgorithm != null)   authAlgorithm = defaultSettings.authAlgorithm;
        if(defaultSettings.authPassword != null)    authPassword = defaultSettings.authPassword;
        if(defaultSettings.privacyPassword != null)  privacyPassword = defaultSettings.privacyPassword;
    }

    public void print(){
        // Every line gets its own prefix, taken from a new call to
        // DebugLog.getCurrentTimeString(false).
        System.out.println(DebugLog.getCurrentTimeString(false)+"deviceName = "+deviceName);
        System.out.println(DebugLog.getCurrentTimeString(false)+"address = "+address);
        System.out.println(DebugLog.getCurrentTimeString(false)+"port = "+port);

        System.out.println(DebugLog.getCurrentTimeString(false)+"readCommunity = "+readCommunity);
        System.out.println(DebugLog.getCurrentTimeString(false)+"writeCommunity = "+writeCommunity);

        System.out.println(DebugLog.getCurrentTimeString(false)+"snmpVersion = "+snmpVersion);

        System.out.println(DebugLog.getCurrentTimeString(false)+"usmUser = "+usmUser);
        System.out.println(DebugLog.getCurrentTimeString(false)+"securityLevel = "+securityLevel);
        System.out.println(DebugLog.getCurrentTimeString(false)+"authAlgorithm = "+authAlgorithm);
        // passwords are masked so they do not end up in the output
        System.out.println(DebugLog.getCurrentTimeString(false)+"authPassword = ****");
        System.out.println(DebugLog.getCurrentTimeString(false)+"privacyAlgorithm = "+privacyAlgorithm);
        System.out.println(DebugLog.getCurrentTimeString(false)+"privacyPassword = ****");

        System.out.println(DebugLog.getCurrentTimeString(false)+"contextName = "+contextName);
    }

    /**
     * Returns 13 values in the field order written below. Unlike print, it includes both passwords
     * as plain values. Callers index by position, so inserting a value shifts every later index.
     */
    public String[] toArray(){
        String[] strArray = {deviceName, address, port, readCommunity, writeCommunity, snmpVersion,
                usmUser, securityLevel, authAlgorithm, authPassword, privacyAlgorithm, privacyPassword, contextName};
        return strArray;
    }

    /**
     * Holds any object a caller attaches; it starts as the string "TAG" and nothing else in this
     * class reads it.
     */
    private Object tag = "TAG";
    public void setTag(Object obj){
        tag = obj;
    }
    public Object getTag(){
        return tag;
    }
}
