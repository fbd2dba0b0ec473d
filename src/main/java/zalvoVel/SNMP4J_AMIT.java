/*
 * Wraps SNMP4J to read and write values on one agent over UDP. Version 3 uses a USM user target
 * with a ScopedPDU, and every other version uses a community target with a plain PDU. Each request
 * method calls Create, which opens a new Snmp session bound to a local address picked for the
 * agent, builds the target and resets the request PDU. The method then fills a PDU, sends it and
 * closes the session, throwing IOException with a text for each failure, including the version 3
 * USM report counters. The listener-based GetBulk, GetWalk and GetSubTree chain GETNEXT requests
 * and pass each reply on until the end of the MIB view, the end of their range or a Stop call. The
 * session, targets, PDUs and oid are instance fields that every call overwrites, and only the two
 * Get methods are synchronized.
 */
package zalvoVel;

import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import controlCenter.SNMP_Main;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * One instance holds the connection settings for one agent, while the session and PDUs it builds
 * last only for a single request.
 */
public class SNMP4J_AMIT {
    /**
     * Upper bound on the summed character lengths of the OID strings in one version 1 Get, e.g.
     * nine 17-character OIDs total 153 and pass, while a tenth brings the total to 170 and makes
     * Get throw before anything is sent.
     */
    public static final int V1AllMaxLan = 160;
    public static final int V1MaxLan = 30;
    /**
     * GET and SET are passed to Create to choose the community: only the exact string GET picks
     * the read community, and SET or any other string picks the write community.
     */
    public final String GET = "GET";
    public final String SET = "SET";
    /**
     * Compared case-insensitively with the string form of a returned value to detect that the
     * agent has no object after the requested one, which ends walks and recursion.
     */
    private final String ENDOFMIBVIEW = "EndOfMibView";
    /**
     * Put in place of the first value of the last event GetSubTree delivers, once the returned OID
     * has left the subtree.
     */
    public final String ENDOFGETSUBTREE = "EndOfGetSubTree";
    /**
     * Put in place of the first value of the extra event the listener-based GetBulk delivers after
     * its last step.
     */
    public final String ENDOFGETBULK = "EndOfGetBulk";
    /**
     * AgentIP and Port are joined as "ip/port" into the target address, and AgentIP also decides
     * which local address the session binds to.
     */
    public String AgentIP;
    public String Port;
    public String GetCommunityName;
    public String SetCommunityName;
    /**
     * The value 3 selects the USM user target and ScopedPDU path in every request method; any
     * other value goes through the community target and is passed unchanged to setVersion.
     */
    public int Version;

    /**
     * Held as a SecurityLevel ordinal: 0 makes Create throw for version 3, and the request methods
     * map 1, 2 and 3 to the context names noAuth, auth and priv and reject any other value.
     */
    public int securityLevel;
    public String userName;
    public String authPassword;
    public String privPassword;
    /**
     * Protocol OIDs handed as they are to UsmUser; privacyAlgorithm and privPassword are used only
     * at the authPriv level.
     */
    public OID authMode;
    public OID privacyAlgorithm;

    /**
     * Replaced by every Create and closed by the request method that opened it, on failing paths
     * before the exception leaves.
     */
    public Snmp snmp;

    /**
     * Milliseconds per attempt; with retries 0 a request is tried once, so the default allows 10
     * seconds. Create copies both values into the target, so setTimeout and setRetries take effect
     * from the next request.
     */
    private int timeout = 10 * 1000;
    private int retries = 0;
    /**
     * Create builds only the target that matches Version, so the other one keeps whatever an
     * earlier call left in it.
     */
    public CommunityTarget communityTarget;
    public UserTarget userTarget;
    /**
     * Create replaces it with an empty PDU for every request, and the community branches fill it;
     * version 3 requests use scopedPDU instead.
     */
    public PDU requestPDU;
    /**
     * Assigned only by the returning Get, GetNext and GetBulk, and reset to null by Create.
     */
    public PDU responsePDU;
    public ScopedPDU scopedPDU;

    /**
     * Per-call working state that each request method overwrites; the Set methods shadow
     * responseEvent with a local variable, so there the field stays null.
     */
    private OID oid;
    private ResponseEvent responseEvent;

    /**
     * Null when the object was built from separate values rather than from a BasicClass.
     */
    public final BasicClass basicClass;

    /**
     * Community-only setup: securityLevel stays 0 and userName stays null, so a Version of 3 makes
     * Create throw IllegalAccessError.
     */
    public SNMP4J_AMIT(String AgentIP, String Port, String GetCommunityName, String SetCommunityName, int Version) {
        basicClass = null;
        this.AgentIP = AgentIP;
        this.Port = Port;
        this.GetCommunityName = GetCommunityName;
        this.SetCommunityName = SetCommunityName;
        this.Version = Version;
    }

    /**
     * Full setup including the USM user; the level is a SecurityLevel ordinal and the two OIDs are
     * the SNMP4J protocol IDs used to build the UsmUser.
     */
    public SNMP4J_AMIT(String AgentIP, String Port, String GetCommunityName, String SetCommunityName, int Version,
                       int securityLevel, String userName, OID authMode, OID privacyAlgorithm, String authPassword, String privPassword) {
        basicClass = null;
        this.AgentIP = AgentIP;
        this.Port = Port;
        this.GetCommunityName = GetCommunityName;
        this.SetCommunityName = SetCommunityName;
        this.Version = Version;

        this.securityLevel = securityLevel;
        this.userName = userName;
        this.authMode = authMode;
        this.privacyAlgorithm = privacyAlgorithm;
        this.authPassword = authPassword;
        this.privPassword = privPassword;
    }

    /**
     * SecurityLevel.valueOf needs the exact name of a SecurityLevel constant, or Enum.valueOf
     * throws IllegalArgumentException and no object is built; the stored value is that constant's
     * ordinal.
     */
    public SNMP4J_AMIT(BasicClass basicClass) {
        this.basicClass = basicClass;
        AgentIP = basicClass.address;
        Port = basicClass.port;
        GetCommunityName = basicClass.readCommunity;
        SetCommunityName = basicClass.writeCommunity;
        Version = SNMPVersion.getVersion(basicClass.snmpVersion);

        this.securityLevel = SecurityLevel.valueOf(basicClass.securityLevel).ordinal();
        this.userName = basicClass.usmUser;
        this.authMode = SNMPAuthAlgorithm.transOid(basicClass.authAlgorithm);
        this.privacyAlgorithm = SNMPPrivacyAlgorithm.transOid(basicClass.privacyAlgorithm);
        this.authPassword = basicClass.authPassword;
        this.privPassword = basicClass.privacyPassword;
    }

    /**
     * A timeout or retries string that is not a base-10 int is ignored and the default stays, e.g.
     * ("5000", "x") gives 5000 ms with 0 retries.
     */
    public SNMP4J_AMIT(BasicClass basicClasses, String timeout, String retries) {
        this(basicClasses);
        try {
            setTimeout(Integer.parseInt(timeout));
        } catch (NumberFormatException num) {}
        try {
            setRetries(Integer.parseInt(retries));
        } catch (NumberFormatException num) {}
    }

    /**
     * The numbers go to the fields without a range check, so a negative value reaches the target
     * unchanged.
     */
    public SNMP4J_AMIT(BasicClass basicClasses, int timeout, int retries) {
        this(basicClasses);
        setTimeout(timeout);
        setRetries(retries);
    }

    /**
     * Opens a new session for a single request and prepares the matching target. Version 3 builds
     * a user target and registers a USM user, and any other version builds a community target
     * whose community is chosen by Comunity. Comunity is read only on that branch, where null
     * throws NullPointerException.
     */
    public void Create(String Comunity) throws Exception {
        InetAddress inetAddress = SNMP_Main.supervisor.getLocalInetAddress(AgentIP);
        // Port 0 lets the system pick a free local port on the address the supervisor returns for
        // the agent, and false turns off address reuse; listen must run before any send so replies
        // can be received.
        snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(inetAddress, 0), false));
        snmp.listen();
        switch (Version) {
            case 3:
                userTarget = new UserTarget();
                userTarget.setAddress(GenericAddress.parse(String.format("udp:%1$s/%2$s", AgentIP, Port)));
                userTarget.setTimeout(timeout);
                userTarget.setRetries(retries);
                userTarget.setVersion(Version);

                //setSecurityLevel
                if (securityLevel == 0) {
                    // The session is already listening, so it is closed before each of these
                    // throws to release its socket.
                    snmp.close();
                    throw new IllegalAccessError("securityLevel未設定");
                }
                if (userName == null) {
                    snmp.close();
                    throw new IllegalAccessError("userName未設定");
                }
                userTarget.setSecurityLevel(securityLevel);
                userTarget.setSecurityName(new OctetString(userName));
                // On every version 3 Create, a USM with a newly generated local engine ID and
                // engine boots 0 is registered in the process-wide SecurityModels, and the user is
                // then added to the session's USM.
                USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
                SecurityModels.getInstance().addSecurityModel(usm);
                UsmUser usmUser;
                // Above noAuthNoPriv, the user gets the auth protocol with its password, and only
                // authPriv adds the privacy protocol with its password. At noAuthNoPriv the user has
                // no keys.
                boolean authPriv = securityLevel == SecurityLevel.authPriv.ordinal();
                if (securityLevel > SecurityLevel.noAuthNoPriv.ordinal())
                    usmUser = new UsmUser(new OctetString(userName), authMode, new OctetString(authPassword), authPriv ? privacyAlgorithm : null, authPriv ? new OctetString(privPassword) : null);
                else
                    usmUser = new UsmUser(new OctetString(userName), null, null, null, null);

                snmp.getUSM().addUser(new OctetString(userName), usmUser);

                break;
            default:
                communityTarget = new CommunityTarget();
                communityTarget.setAddress(new UdpAddress(String.format("%1$s/%2$s", AgentIP, Port)));
                communityTarget.setTimeout(timeout);
                communityTarget.setRetries(retries);
                if (Comunity.equals(GET)) {
                    communityTarget.setCommunity(new OctetString(GetCommunityName));
                } else {
                    communityTarget.setCommunity(new OctetString(SetCommunityName));
                }
                communityTarget.setVersion(Version);
                break;
        }
        // Each request starts from an empty PDU and cleared result fields, so bindings from the
        // previous call are not sent again.
        requestPDU = new PDU();
        responsePDU = null;
        oid = null;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    /**
     * Sends one GET carrying every OID given and returns the bindings from the reply. A send
     * failure, a missing reply, a status other than Success or a version 3 USM report sets Error;
     * the session is then closed and an IOException with that text is thrown.
     */
    public synchronized Vector<? extends VariableBinding> Get(String... OID) throws Exception, IllegalAccessError {
        String Error = null;
        Create(this.GET);
        int PacketLength = 0;
        Vector<? extends VariableBinding> Response = new Vector<>();
        responseEvent = null;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GET);
                // The context name follows the level: 1 gives noAuth, 2 gives auth and 3 gives
                // priv; any other value closes the session and throws before anything is sent.
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                for (String oid : OID) {
                    scopedPDU.add(new VariableBinding(new OID(oid)));
                    if (Version == SNMPVersion.v1.getValue()) {
                        PacketLength += oid.length();
                        if (PacketLength >= V1AllMaxLan) {
                            snmp.close();
                            throw new IOException(String.format("SNMP%1$s request packet length is too long!", SNMPVersion.v1.toString()));
                        }
                    }
                }

                try {
                    responseEvent = snmp.send(scopedPDU, userTarget);
                } catch (MessageException e) {
                    Error = e.getMessage();
                }
                break;
            default:
                requestPDU.setType(PDU.GET);
                for (String oid : OID) {
                    requestPDU.add(new VariableBinding(new OID(oid)));
                    // For version 1 the running character count is checked after each add, and the
                    // first OID that pushes it above V1AllMaxLan closes the session and throws, so
                    // a total of exactly 160 still passes.
                    if (Version == SNMPVersion.v1.getValue()) {
                        PacketLength += oid.length();
                        if (PacketLength > V1AllMaxLan) {
                            snmp.close();
                            throw new IOException(String.format("SNMP%1$s request packet length is too long!", SNMPVersion.v1.toString()));
                        }
                    }
                }
                try {
                    // A MessageException leaves responseEvent null, so the text thrown in the end
                    // is "ResponseEvent is null", and the message kept here is replaced.
                    responseEvent = snmp.send(requestPDU, communityTarget);
                } catch (MessageException e) {
                    Error = e.getMessage();
                }
                break;
        }

        if (responseEvent != null) {
            responsePDU = responseEvent.getResponse();
            if (responsePDU != null) {
                // SNMP4J reports error status 0 as the text "Success", so any other text becomes
                // the error.
                if (responsePDU.getErrorStatusText().equals("Success")) {

                    //處理snmpv3錯誤
                    if (Version == 3) {
                        // A version 3 agent that rejects a request can answer with status 0 and a
                        // usmStats counter as the first binding; the counter OID picks the
                        // message, and a first binding with any other OID counts as data.
                        OID ErrorOID = responsePDU.getVariableBindings().get(0).getOid();
                        if (ErrorOID.equals(SnmpConstants.usmStatsUnsupportedSecLevels))
                            Error = "Unsupported SecLevels";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsNotInTimeWindows))
                            Error = "Not In Time Windows";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownUserNames))
                            Error = "Unknown UserNames : " + userName;
                        else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownEngineIDs))
                            Error = "Unknown EngineIDs";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsWrongDigests))
                            Error = "Wrong Digests";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsDecryptionErrors))
                            Error = "Decryption Errors";
                    }

                    Response = responsePDU.getVariableBindings();
                } else {
                    Error = responsePDU.getErrorStatusText();
                }
            } else {
                Error = "Response is null";
            }
        } else {
            Error = "ResponseEvent is null";
        }
        // Reached on every path after the send, so the session is closed whether or not an error
        // was found.
        snmp.close();
        if (Error != null)
            throw new IOException(Error);
        return Response;
    }

    /**
     * Sends the GET asynchronously, and the reply goes to responseListener with userHandle
     * attached. The call then blocks for the whole retry window before it closes the session, and
     * a MessageException closes the session and is rethrown unchanged.
     */
    public synchronized void Get(Object userHandle, ResponseListener responseListener, String... OID) throws Exception, IllegalAccessError {
        Create(GET);
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GET);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                for (String oid : OID)
                    scopedPDU.add(new VariableBinding(new OID(oid)));
                try {
                    snmp.send(scopedPDU, userTarget, userHandle, responseListener);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                break;
            default:
                requestPDU.setType(PDU.GET);
                for (String oid : OID)
                    requestPDU.add(new VariableBinding(new OID(oid)));
                try {
                    snmp.send(requestPDU, communityTarget, userHandle, responseListener);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                break;
        }


        // The session is closed once the timeout of every attempt has passed, so the listener
        // gets any reply that arrives within that window.
        Thread.sleep((long) timeout * (retries + 1));
        // With the defaults the call blocks 10000 * (0 + 1) = 10000 ms, and the long cast keeps
        // timeout * (retries + 1) from overflowing int.
        snmp.close();

    }

    /**
     * Asks for the single object that follows OID and returns the reply's bindings, handling
     * errors in the same way as the returning Get: every failure closes the session and becomes an
     * IOException.
     */
    public Vector<? extends VariableBinding> GetNext(String OID) throws Exception, IllegalAccessError {
        String Error = null;
        Create(GET);
        Vector<? extends VariableBinding> Response = new Vector<>();

        oid = new OID(OID);
        responseEvent = null;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GETNEXT);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(new VariableBinding(new OID(oid)));
                try {
                    responseEvent = snmp.send(scopedPDU, userTarget);
                } catch (MessageException e) {
                    Error = e.getMessage();
                }
                break;
            default:
                requestPDU.setType(PDU.GETNEXT);
                requestPDU.add(new VariableBinding(oid));
                try {
                    responseEvent = snmp.send(requestPDU, communityTarget);
                } catch (MessageException e) {
                    Error = e.getMessage();
                }
                break;
        }
        if (responseEvent != null) {
            responsePDU = responseEvent.getResponse();
            if (responsePDU != null) {
                if (responsePDU.getErrorStatusText().equals("Success")) {

                    //處理snmpv3錯誤
                    if (Version == 3) {
                        OID ErrorOID = responsePDU.getVariableBindings().get(0).getOid();
                        if (ErrorOID.equals(SnmpConstants.usmStatsUnsupportedSecLevels))
                            Error = "Unsupported SecLevels";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsNotInTimeWindows))
                            Error = "Not In Time Windows";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownUserNames))
                            Error = "Unknown UserNames : " + userName;
                        else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownEngineIDs))
                            Error = "Unknown EngineIDs";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsWrongDigests))
                            Error = "Wrong Digests";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsDecryptionErrors))
                            Error = "Decryption Errors";
                    }

                    Response = responsePDU.getVariableBindings();
                } else {
                    Error = responsePDU.getErrorStatusText();
                }
            } else {
                Error = "Response is null";
            }
        } else {
            Error = "ResponseEvent is null";
        }
        snmp.close();
        if (Error != null)
            throw new IOException(Error);
        return Response;
    }

    /**
     * Sends one GETNEXT, through transportMapping when one is given, and the reply goes to
     * listener. A successful send returns without closing snmp, so the session stays open for the
     * reply; only a MessageException closes it before being rethrown.
     */
    public void GetNext(String OID, Object userHandle, TransportMapping transportMapping, ResponseListener listener) throws Exception, IllegalAccessError {
        Create(GET);
        // A supplied transport is started and attached to the session's message dispatcher, so
        // messages received on it are processed by this session.
        if (transportMapping != null) {
            transportMapping.listen();
            transportMapping.addTransportListener(snmp.getMessageDispatcher());
        }

        oid = new OID(OID);
        responseEvent = null;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GETNEXT);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(new VariableBinding(new OID(oid)));
                try {
                    snmp.send(scopedPDU, userTarget, transportMapping, userHandle, listener);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                break;
            default:
                requestPDU.setType(PDU.GETNEXT);
                requestPDU.add(new VariableBinding(oid));
                try {
                    snmp.send(requestPDU, communityTarget, transportMapping, userHandle, listener);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                break;
        }


    }

    /**
     * Sends one GETBULK for up to MaxRepetitions successors of OID and returns every binding the
     * agent puts in the reply, which can be fewer than asked for.
     */
    public Vector<? extends VariableBinding> GetBulk(String OID, int MaxRepetitions) throws Exception, IllegalAccessError {
        String Error = null;
        Create(GET);
        Vector<? extends VariableBinding> Response = new Vector<>();

        oid = new OID(OID);
        responseEvent = null;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GETBULK);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                // Non-repeaters stay at the PDU default, so the single binding is the one repeated
                // up to MaxRepetitions times.
                scopedPDU.setMaxRepetitions(MaxRepetitions);
                scopedPDU.add(new VariableBinding(new OID(oid)));
                try {
                    responseEvent = snmp.send(scopedPDU, userTarget);
                } catch (MessageException e) {
                    Error = e.getMessage();
                }
                break;
            default:
                requestPDU.setType(PDU.GETBULK);
                requestPDU.setMaxRepetitions(MaxRepetitions);
                requestPDU.add(new VariableBinding(oid));
                try {
                    responseEvent = snmp.send(requestPDU, communityTarget);
                } catch (MessageException e) {
                    Error = e.getMessage();
                }
                break;
        }
        if (responseEvent != null) {
            responsePDU = responseEvent.getResponse();
            if (responsePDU != null) {
                if (responsePDU.getErrorStatusText().equals("Success")) {

                    //處理snmpv3錯誤
                    if (Version == 3) {
                        OID ErrorOID = responsePDU.getVariableBindings().get(0).getOid();
                        if (ErrorOID.equals(SnmpConstants.usmStatsUnsupportedSecLevels))
                            Error = "Unsupported SecLevels";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsNotInTimeWindows))
                            Error = "Not In Time Windows";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownUserNames))
                            Error = "Unknown UserNames";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownEngineIDs))
                            Error = "Unknown EngineIDs";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsWrongDigests))
                            Error = "Wrong Digests";
                        else if (ErrorOID.equals(SnmpConstants.usmStatsDecryptionErrors))
                            Error = "Decryption Errors";
                    }

                    Response = responsePDU.getVariableBindings();
                } else {
                    Error = responsePDU.getErrorStatusText();
                }
            } else {
                Error = "Response";
            }
        } else {
            Error = "ResponseEvent";
        }
        snmp.close();
        // The text is wrapped as "<text> is null", so the two missing-reply cases read "Response
        // is null" and "ResponseEvent is null".
        if (Error != null)
            throw new IOException(String.format("%1$s is null", Error));
        return Response;
    }

    /**
     * 以GetNext逐筆取得，每次取得後改用回傳的OID遞迴繼續，最多MaxRepetitions次
     */
    public void GetBulk(String OID, int MaxRepetitions, Object userHandle, ResponseListener responseListener) throws Exception, IllegalAccessError {
        // Each step is a separate call with a session of its own: the current session is closed
        // before the recursive call, and that call opens a new one in Create. The stack grows by
        // one frame per step, e.g. MaxRepetitions 3 gives three data events, and on the third step
        // one more event whose first value is ENDOFGETBULK.
        Create(GET);
        oid = new OID(OID);
        responseEvent = null;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();

                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(new VariableBinding(new OID(oid)));

                // Snmp.getNext sets the request type itself, which is why no type is set on the
                // ScopedPDU above.
                responseEvent = snmp.getNext(scopedPDU, userTarget);
                if (responseEvent != null) {
                    // Stop is checked once a reply is in hand but before the listener sees it, so
                    // a stopped step drops that reply; the break skips to clearing Stop and
                    // closing the session.
                    if (Stop)
                        break;
                    if (responseEvent.getResponse() != null) {
                        if (responseEvent.getResponse().getErrorStatusText().equals("Success")) {

                            //處理snmpv3錯誤
                            if (Version == 3) {
                                OID ErrorOID = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                                if (ErrorOID.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                                    snmp.close();
                                    throw new IOException("Unsupported SecLevels");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                                    snmp.close();
                                    throw new IOException("Not In Time Windows");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                                    snmp.close();
                                    throw new IOException("Unknown UserNames");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                                    snmp.close();
                                    throw new IOException("Unknown EngineIDs");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsWrongDigests)) {
                                    snmp.close();
                                    throw new IOException("Wrong Digests");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                                    snmp.close();
                                    throw new IOException("Decryption Errors");
                                }
                            }

                        } else {
                            snmp.close();
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());
                        }
                    }
                    // The listener gets the reply, wrapped so that the event carries this call's
                    // userHandle, before the null check below, so a missing reply is first
                    // delivered as an event with a null response and then raised as an
                    // IOException.
                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));

                    if (responseEvent.getResponse() == null) {
                        snmp.close();
                        throw new IOException("Response is null!");
                    }
                    // The next step starts from the OID the agent returned, with one repetition
                    // fewer. An endOfMibView value stops the recursion with no ENDOFGETBULK event,
                    // while a count of 1 or less sends the marker event instead of recursing.
                    if (MaxRepetitions > 1 && !responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                        snmp.close();
                        GetBulk(responseEvent.getResponse().getVariableBindings().get(0).getOid().toString(), MaxRepetitions - 1, userHandle, responseListener);
                    } else {
                        if (MaxRepetitions <= 1) {
                            // The marker is written into a copy of the response, so the event
                            // already delivered keeps its real value.
                            PDU response = new PDU(responseEvent.getResponse());
                            response.getVariableBindings().get(0).setVariable(new OctetString(ENDOFGETBULK));
                            responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), response, userHandle, responseEvent.getError()));
                        }
                    }
                } else {
                    snmp.close();
                    throw new IOException("ResponseEvent is null!");
                }
                break;
            default:
                // The community branch differs only in its error checks: any status other than
                // Success throws, and a null response is still delivered to the listener before
                // the throw.
                requestPDU.add(new VariableBinding(oid));

                responseEvent = snmp.getNext(requestPDU, communityTarget);
                if (responseEvent != null) {
                    if (Stop)
                        break;
                    if (responseEvent.getResponse() != null && !responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                        snmp.close();
                        throw new IOException(responseEvent.getResponse().getErrorStatusText());
                    }
                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                    if (responseEvent.getResponse() == null) {
                        snmp.close();
                        throw new IOException("Response is null!");
                    }
                    if (MaxRepetitions > 1 && !responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                        snmp.close();
                        GetBulk(responseEvent.getResponse().getVariableBindings().get(0).getOid().toString(), MaxRepetitions - 1, userHandle, responseListener);
                    } else {
                        if (MaxRepetitions <= 1) {
                            PDU response = new PDU(responseEvent.getResponse());
                            response.getVariableBindings().get(0).setVariable(new OctetString(ENDOFGETBULK));
                            responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), response, userHandle, responseEvent.getError()));
                        }
                    }
                } else {
                    snmp.close();
                    throw new IOException("ResponseEvent is null!");
                }
                break;
        }
        // Each step calls GetBulk again, so the flag is cleared as the walk ends, not as it starts.
        Stop = false;
        snmp.close();
    }

    /**
     * Walks the agent's MIB view from OID 0 with GETNEXT requests on one session and hands every
     * reply to the listener with userHandle attached. Stop is cleared at the start, so a Stop call
     * made before the walk has no effect, and a Stop during the walk ends it after the current
     * reply has been delivered.
     */
    public void GetWalk(Object userHandle, ResponseListener responseListener) throws IllegalAccessError, Exception {
        Stop = false;
        Create(GET);
        // Starting at 0 makes the first GETNEXT return the first object after 0, so the walk
        // covers the 1 and 2 trees in full.
        oid = new OID("0");
        responseEvent = null;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();

                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(new VariableBinding(new OID(oid)));

                responseEvent = snmp.getNext(scopedPDU, userTarget);
                while (responseEvent != null) {
                    if (responseEvent.getResponse() != null) {
                        if (responseEvent.getResponse().getErrorStatusText().equals("Success")) {

                            //處理snmpv3錯誤
                            if (Version == 3) {
                                OID ErrorOID = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                                if (ErrorOID.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                                    snmp.close();
                                    throw new IOException("Unsupported SecLevels");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                                    snmp.close();
                                    throw new IOException("Not In Time Windows");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                                    snmp.close();
                                    throw new IOException("Unknown UserNames");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                                    snmp.close();
                                    throw new IOException("Unknown EngineIDs");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsWrongDigests)) {
                                    snmp.close();
                                    throw new IOException("Wrong Digests");
                                } else if (ErrorOID.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                                    snmp.close();
                                    throw new IOException("Decryption Errors");
                                }
                            }


                        } else {
                            snmp.close();
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());
                        }
                    }
                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                    // The walk ends after delivering a reply that is missing, holds endOfMibView,
                    // or arrives after Stop was set; each of these closes the session and returns
                    // without an error.
                    if (responseEvent.getResponse() == null || responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW) || Stop) {
                        snmp.close();
                        return;
                    }

                    // The next request carries only the OID just returned, so each step advances
                    // by exactly one object.
                    oid = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                    scopedPDU.clear();
                    scopedPDU.add(new VariableBinding(oid));
                    responseEvent = snmp.getNext(scopedPDU, userTarget);
                }
                // Reached only when getNext returned null, and the listener then receives that
                // null event itself rather than a wrapped one.
                responseListener.onResponse(responseEvent);
                break;
            default:
                requestPDU.add(new VariableBinding(oid));
                responseEvent = snmp.getNext(requestPDU, communityTarget);
                while (responseEvent != null) {
                    // A status other than Success stops the walk with an IOException, and the
                    // listener is not told about that reply.
                    if (responseEvent.getResponse() != null && !responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                        snmp.close();
                        throw new IOException(responseEvent.getResponse().getErrorStatusText());
                    }
                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                    if (responseEvent.getResponse() == null || responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW) || Stop) {
                        snmp.close();
                        return;
                    }

                    oid = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                    requestPDU.clear();
                    requestPDU.add(new VariableBinding(oid));
                    responseEvent = snmp.getNext(requestPDU, communityTarget);
                }
                responseListener.onResponse(responseEvent);
                break;
        }
        snmp.close();
    }

    /**
     * Walks with GETNEXT from OID and keeps going while the returned OIDs lie under TreetopOID,
     * delivering each one to the listener. The walk ends on leaving the subtree, on endOfMibView
     * or once Stop is set, while a missing reply or a status other than Success throws. The start
     * and the boundary are separate, so a walk can begin partway through the subtree.
     */
    public void GetSubTree(String TreetopOID, String OID, Object userHandle, ResponseListener responseListener) throws Exception {
        Stop = false;
        Create(GET);

        oid = new OID(OID);
        responseEvent = null;

        // OID.toString() has no leading dot, so a leading "." is removed before the
        // comparison below. An empty TreetopOID makes substring(0, 1) throw.
        String TreeOID = TreetopOID.substring(0, 1).equals(".") ? TreetopOID.substring(1) : TreetopOID;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();

                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(new VariableBinding(new OID(oid)));
                while (true) {
                    responseEvent = snmp.getNext(scopedPDU, userTarget);
                    if (responseEvent != null) {
                        if (responseEvent.getResponse() != null) {
                            // Stop is checked once a reply is in hand, and breaking here drops
                            // that reply without notifying the listener.
                            if (Stop)
                                break;
                            if (responseEvent.getResponse().getErrorStatusText().equals("Success")) {

                                //處理snmpv3錯誤
                                if (Version == 3) {
                                    OID ErrorOID = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                                    if (ErrorOID.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                                        snmp.close();
                                        throw new IOException("Unsupported SecLevels");
                                    } else if (ErrorOID.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                                        snmp.close();
                                        throw new IOException("Not In Time Windows");
                                    } else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                                        snmp.close();
                                        throw new IOException("Unknown UserNames");
                                    } else if (ErrorOID.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                                        snmp.close();
                                        throw new IOException("Unknown EngineIDs");
                                    } else if (ErrorOID.equals(SnmpConstants.usmStatsWrongDigests)) {
                                        snmp.close();
                                        throw new IOException("Wrong Digests");
                                    } else if (ErrorOID.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                                        snmp.close();
                                        throw new IOException("Decryption Errors");
                                    }
                                }

                                // OID.startsWith compares whole sub-identifiers: with TreetopOID
                                // .1.3.6.1.2.1.1, a reply of 1.3.6.1.2.1.1.5.0 stays in the
                                // subtree, while 1.3.6.1.2.1.10.1 ends the walk even though its
                                // text begins with the same characters.
                                String NextOID = responseEvent.getResponse().getVariableBindings().get(0).getOid().toString();
                                if (!responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                                    // The walk stays in the subtree while the returned OID starts
                                    // with TreeOID. The first OID that does not is delivered
                                    // once, with its value replaced by ENDOFGETSUBTREE, and the
                                    // loop ends.
                                    if (new OID(NextOID).startsWith(new OID(TreeOID))) {
                                        responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                                        scopedPDU.clear();
                                        scopedPDU.add(new VariableBinding(new OID(NextOID)));
                                    } else {
                                        // On this branch the marker is written into the received
                                        // PDU itself, while the community branch below writes it
                                        // into a copy.
                                        PDU response = responseEvent.getResponse();
                                        response.getVariableBindings().get(0).setVariable(new OctetString(ENDOFGETSUBTREE));
                                        responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), response, userHandle, responseEvent.getError()));
                                        break;
                                    }
                                } else {
                                    // An endOfMibView reply is delivered unchanged, without the
                                    // ENDOFGETSUBTREE marker, and ends the walk.
                                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                                    break;
                                }
                            } else {
                                snmp.close();
                                throw new IOException(responseEvent.getResponse().getErrorStatusText());
                            }
                        } else {
                            snmp.close();
                            throw new IOException("Response is null!");
                        }
                    } else {
                        snmp.close();
                        throw new IOException("ResponseEvent is null!");
                    }
                }
                break;
            default:
                requestPDU.add(new VariableBinding(oid));
                while (true) {
                    responseEvent = snmp.getNext(requestPDU, communityTarget);
                    if (responseEvent != null) {
                        if (responseEvent.getResponse() != null) {
                            if (Stop)
                                break;
                            if (responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                                String NextOID = responseEvent.getResponse().getVariableBindings().get(0).getOid().toString();
                                if (!responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                                    if (new OID(NextOID).startsWith(new OID(TreeOID))) {
                                        responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                                        requestPDU.clear();
                                        requestPDU.add(new VariableBinding(new OID(NextOID)));
                                    } else {
                                        // The marker is written into a copy here, so the received
                                        // PDU keeps its value.
                                        PDU response = new PDU(responseEvent.getResponse());
                                        response.getVariableBindings().get(0).setVariable(new OctetString(ENDOFGETSUBTREE));
                                        responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), response, userHandle, responseEvent.getError()));
                                        break;
                                    }
                                } else {
                                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                                    break;
                                }
                            } else {
                                snmp.close();
                                throw new IOException(responseEvent.getResponse().getErrorStatusText());
                            }
                        } else {
                            snmp.close();
                            throw new IOException("Response is null!");
                        }
                    } else {
                        snmp.close();
                        throw new IOException("ResponseEvent is null!");
                    }
                }
                break;
        }
        snmp.close();
    }

    /**
     * Sets one object to newValue encoded in the given SMI syntax and returns whether the agent
     * accepted the change. The value is parsed before any session is opened, so a
     * NumberFormatException leaves no socket open, while a syntax outside the eight listed opens a
     * session in Create, closes it and throws.
     */
    public boolean Set(String OID, String newValue, int syntax) throws Exception {
        oid = new OID(OID);

        VariableBinding variableBinding = null;
        // Example: SYNTAX_GAUGE32 with "1500" sends Gauge32 1500, while SYNTAX_INTEGER32 with
        // "1500.0" throws from Integer.parseInt.
        switch (syntax) {
            case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
                variableBinding = new VariableBinding(oid, new OID(newValue));
                break;
            case SMIConstants.SYNTAX_INTEGER32:
                variableBinding = new VariableBinding(oid, new Integer32(Integer.parseInt(newValue)));
                break;
            case SMIConstants.SYNTAX_OCTET_STRING:
                variableBinding = new VariableBinding(oid, new OctetString(newValue));
                break;
            case SMIConstants.SYNTAX_IPADDRESS:
                variableBinding = new VariableBinding(oid, new IpAddress(newValue));
                break;
            case SMIConstants.SYNTAX_COUNTER32:
                variableBinding = new VariableBinding(oid, new Counter32(Long.parseLong(newValue)));
                break;
            case SMIConstants.SYNTAX_GAUGE32:
                variableBinding = new VariableBinding(oid, new Gauge32(Long.parseLong(newValue)));
                break;
            case SMIConstants.SYNTAX_TIMETICKS:
                variableBinding = new VariableBinding(oid, new TimeTicks(Long.parseLong(newValue)));
                break;
            case SMIConstants.SYNTAX_COUNTER64:
                variableBinding = new VariableBinding(oid, new Counter64(Long.parseLong(newValue)));
                break;
        }
        // For versions other than 3, SET makes Create use the write community.
        Create(this.SET);
        if (variableBinding == null) {
            snmp.close();
            throw new IOException("variableBinding is null!");
        }

        responseEvent = null;
        // This local variable shadows the field, so isSetAccepted reads the local value and the
        // field stays null after a set.
        ResponseEvent responseEvent = null;
        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.SET);

                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(variableBinding);

                try {
                    responseEvent = snmp.send(scopedPDU, userTarget);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                // The session is closed before the result is computed, since isSetAccepted only
                // reads the event that was already returned.
                snmp.close();
                return isSetAccepted(responseEvent);
            default:
                requestPDU.setType(PDU.SET);
                requestPDU.add(variableBinding);
                try {
                    responseEvent = snmp.send(requestPDU, communityTarget);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                snmp.close();
                return isSetAccepted(responseEvent);
        }
    }

    /**
     * Reads the current value with Get, which uses the read community and a session of its own,
     * and reuses that value's syntax to encode newValue for the SET. Example: a current Counter32
     * value makes "7" go out as Counter32 7, while an unlisted syntax leaves the binding null and
     * throws.
     */
    public boolean Set(String OID, String newValue) throws Exception {
        Vector<? extends VariableBinding> vector = Get(OID);
        // Only one binding is expected because Get was given one OID; an empty vector would make
        // get(0) below throw.
        if (vector.size() > 1) {
            throw new IOException("OID error!");
        }

        oid = new OID(OID);

        VariableBinding variableBinding = null;
        switch (vector.get(0).getSyntax()) {
            case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
                variableBinding = new VariableBinding(oid, new OID(newValue));
                break;
            case SMIConstants.SYNTAX_INTEGER32:
                variableBinding = new VariableBinding(oid, new Integer32(Integer.parseInt(newValue)));
                break;
            case SMIConstants.SYNTAX_OCTET_STRING:
                variableBinding = new VariableBinding(oid, new OctetString(newValue));
                break;
            case SMIConstants.SYNTAX_IPADDRESS:
                variableBinding = new VariableBinding(oid, new IpAddress(newValue));
                break;
            case SMIConstants.SYNTAX_COUNTER32:
                variableBinding = new VariableBinding(oid, new Counter32(Long.parseLong(newValue)));
                break;
            case SMIConstants.SYNTAX_GAUGE32:
                variableBinding = new VariableBinding(oid, new Gauge32(Long.parseLong(newValue)));
                break;
            case SMIConstants.SYNTAX_TIMETICKS:
                variableBinding = new VariableBinding(oid, new TimeTicks(Long.parseLong(newValue)));
                break;
            case SMIConstants.SYNTAX_COUNTER64:
                variableBinding = new VariableBinding(oid, new Counter64(Long.parseLong(newValue)));
                break;
        }
        Create(this.SET);
        if (variableBinding == null) {
            snmp.close();
            throw new IOException("variableBinding is null!");
        }

        responseEvent = null;
        ResponseEvent responseEvent = null;

        switch (Version) {
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.SET);

                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        snmp.close();
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(variableBinding);

                try {
                    responseEvent = snmp.send(scopedPDU, userTarget);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                snmp.close();
                return isSetAccepted(responseEvent);
            default:
                requestPDU.setType(PDU.SET);
                requestPDU.add(variableBinding);
                try {
                    responseEvent = snmp.send(requestPDU, communityTarget);
                } catch (MessageException e) {
                    snmp.close();
                    throw e;
                }
                snmp.close();
                return isSetAccepted(responseEvent);
        }
    }

    /**
     * A set took effect only when a response arrived that is not a report and has error status
     * and error index 0.
     */
    private static boolean isSetAccepted(ResponseEvent responseEvent) {
        // A REPORT PDU can carry status 0, which is why a zero status alone does not count as
        // accepted.
        PDU response = responseEvent.getResponse();
        return !(response == null || response.getType() == PDU.REPORT || response.getErrorStatus() != 0 || response.getErrorIndex() != 0);
    }

    public static String intToIp(int IP) {
        return String.format("%1$s.%2$s.%3$s.%4$s", (IP & 0xff), (IP >> 8) & 0xff, (IP >> 16) & 0xff, (IP >> 24) & 0xff);
    }

    /**
     * Checked between steps of the listener-based GetBulk, GetWalk and GetSubTree, and cleared for
     * the next walk.
     */
    private boolean Stop = false;

    /**
     * GetWalk and GetSubTree clear the flag when they start, so calling this before either of them
     * has no effect; GetBulk does not clear it first, so an earlier call ends GetBulk at its first
     * step without any event.
     */
    public void Stop() {
        Stop = true;
    }

}
