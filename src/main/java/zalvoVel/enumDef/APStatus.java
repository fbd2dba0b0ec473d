package zalvoVel.enumDef;

/**
 * Constant order fixes ordinal(), so inserting a state in the middle renumbers every later one.
 */
public enum APStatus {
	Online,         //連接正常
	NoSNMP,         //AP能、但無SNMP        
	Offline,        //不可連接
	Changing,       //轉換中
	AMITRetry,      //AMITRetry Login
	PROPOSAL_Receive,//表示收到Proposal
	PROPOSAL_Set,    //  表示Proposal Success。
	PROPOSAL_Wait,  //表示Proposal継続中且未到達設定条件(更新中爛)。
	PROPOSAL_Success, //代表Proposal transmit success
	PROPOSAL_Fail,	//Proposal監視異常
	Cannot_config,  //No config
	Can_config      //可配置状態

}
