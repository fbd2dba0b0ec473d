/*
 * Holds program-wide SNMP defaults as strings. These are tuning values (trap-listener switch,
 * timeout, retries, GETBULK non-repeaters and max repetitions) plus per-device connection
 * credentials. TAGList names each setting, putValue sets one by name, and toArray returns all
 * values by the same positions, so all three must stay aligned when a setting is added.
 * getBasicClass hands the credential values to a new BasicClass.
 */
package zalvoVel;

import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import org.snmp4j.security.SecurityLevel;

public class DefaultSettings {

    /**
     * Index i names the value at toArray()[i] and the i-th branch of putValue; for example,
     * "SNMPRetries" is index 2.
     */
    public static final String TAGList[] = {"AutoTrapListener", "SNMPTimeout",
            "SNMPRetries", "GetBulkNonRepeaters", "GetBulkMaxRepetitions",
            "Port", "ReadCommunity", "WriteCommunity", "SNMPVersion",
            "USMUser", "SecurityLevel", "AuthAlgorithm",
            "AuthPassword", "PrivacyAlgorithm", "PrivacyPassword"};

    public String autoTrapListener = "false";
    public String snmpTimeout = "10000";
    public String snmpRetries = "0";
    public String getBulkNonRepeaters = "0";
    public String getBulkMaxRepetitions = "5";

    public String port = "161";
    public String readCommunity = "public";
    public String writeCommunity = "private";
    public String snmpVersion = SNMPVersion.v1.toString();
    public String usmUser = "exampleuser";
    public String securityLevel = SecurityLevel.authPriv.toString();
    public String authAlgorithm = SNMPAuthAlgorithm.MD5.toString();
    public String authPassword = "AUTH_PASSWORD_PLACEHOLDER";
    public String privacyAlgorithm = SNMPPrivacyAlgorithm.DES.toString();
    public String privacyPassword = "PRIVACY_PASSWORD_PLACEHOLDER";

    public DefaultSettings(){
    }

    /**
     * Unlike the BasicClass(DefaultSettings) constructor, this copies each credential field as it
     * is, so a null stored through putValue reaches the new BasicClass. deviceName and address
     * keep BasicClass's own defaults.
     */
    public BasicClass getBasicClass(){
        BasicClass _sBasic = new BasicClass();
        _sBasic.port = port;
        _sBasic.readCommunity = readCommunity;
        _sBasic.writeCommunity = writeCommunity;
        _sBasic.snmpVersion = snmpVersion;
        _sBasic.usmUser = usmUser;
        _sBasic.securityLevel = securityLevel;
        _sBasic.authAlgorithm = authAlgorithm;
        _sBasic.authPassword = authPassword;
        _sBasic.privacyAlgorithm = privacyAlgorithm;
        _sBasic.privacyPassword = privacyPassword;
        return _sBasic;
    }

    public String[] toArray(){
        String ret[] = new String[TAGList.length];
        ret[0] = autoTrapListener;
        ret[1] = snmpTimeout;
        ret[2] = snmpRetries;
        ret[3] = getBulkNonRepeaters;
        ret[4] = getBulkMaxRepetitions;
        ret[5] = port;
        ret[6] = readCommunity;
        ret[7] = writeCommunity;
        ret[8] = snmpVersion;
        ret[9] = usmUser;
        ret[10] = securityLevel;
        ret[11] = authAlgorithm;
        ret[12] = authPassword;
        ret[13] = privacyAlgorithm;
        ret[14] = privacyPassword;
        return ret;
    }

    /**
     * Keys must match exactly, including case. An unknown key changes nothing, and a null Key
     * throws NullPointerException. Values are stored without any check, null included. For
     * example, putValue("SNMPRetries", "3") sets snmpRetries, so toArray()[2] then returns "3".
     */
    public void putValue(String Key, String Value) {
        if(Key.equals(TAGList[0])){
            autoTrapListener = Value;
        }else if(Key.equals(TAGList[1])){
            snmpTimeout = Value;
        }else if(Key.equals(TAGList[2])){
            snmpRetries = Value;
        }else if(Key.equals(TAGList[3])){
            getBulkNonRepeaters = Value;
        }else if(Key.equals(TAGList[4])){
            getBulkMaxRepetitions = Value;
        }else if(Key.equals(TAGList[5])){
            port = Value;
        }else if(Key.equals(TAGList[6])){
            readCommunity = Value;
        }else if(Key.equals(TAGList[7])){
            writeCommunity = Value;
        }else if(Key.equals(TAGList[8])){
            snmpVersion = Value;
        }else if(Key.equals(TAGList[9])){
            usmUser = Value;
        }else if(Key.equals(TAGList[10])){
            securityLevel = Value;
        }else if(Key.equals(TAGList[11])){
            authAlgorithm = Value;
        }else if(Key.equals(TAGList[12])){
            authPassword = Value;
        }else if(Key.equals(TAGList[13])){
            privacyAlgorithm = Value;
        }else if(Key.equals(TAGList[14])){
            privacyPassword = Value;
        }
    }
}
