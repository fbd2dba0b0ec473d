package controlCenter.ac_management;

import controlCenter.tools.AMITTools;

/**
 * Holds the full SNMP OIDs for user and group management. Each one is the prefix from
 * AMITTools.SNMP_OID_HEADER() followed by a fixed suffix. Because the prefix comes from a method
 * call, these fields are not compile-time constants. They are built once when the class is
 * initialised, so every field keeps the header value read at that moment, and other classes read
 * the fields at run time rather than inlining them. A field ending in ".0" names a single scalar
 * instance. A field ending in a bare "." is a column prefix, and a row index must be appended
 * before use.
 */
public class STA_OIDs {
	/**
	 * The add-user scalars sit under 5.11.2. The alert is at 5.11.2.1.1.0, and the seven fields
	 * are at 5.11.2.2.1.0 to 5.11.2.2.7.0. Their next-to-last arc (1 for name through 7 for
	 * enable) is the same field number that the Combine_User_Add_* methods write, so the two
	 * numberings must stay in step.
	 */
	public static final String User_Add_Alter=AMITTools.SNMP_OID_HEADER()+"5.11.2.1.1.0"; //inetd.user.addUser.alert Inetd用户 表dot11 用户 增加用户提示信息
	public static final String User_Add_Name=AMITTools.SNMP_OID_HEADER()+"5.11.2.2.1.0";  //inetd.user.addUser.name Inetd用户 表dot11 用户 增加 inetd.usr.userName用户名
	public static final String User_Add_Password=AMITTools.SNMP_OID_HEADER()+"5.11.2.2.2.0";  //inetd.user.addUser.password Inetd用户  表dot11用户 增加 inetd.usr.password 口令
	public static final String User_Add_Level=AMITTools.SNMP_OID_HEADER()+"5.11.2.2.3.0"; //inetd.user.addUser.level Inetd用户 表dot11 用户  inetd.usr.userLevel 用户级别
	public static final String User_Add_LeaseTime=AMITTools.SNMP_OID_HEADER()+"5.11.2.2.4.0";  //inetd.user.addUser.leaseTime Inetd用户 表dot11 用户 增加  inetd.usr.leaseTime租借时间
	public static final String User_Add_IdleTimeout=AMITTools.SNMP_OID_HEADER()+"5.11.2.2.5.0"; //inetd.user.addUser.idleTimeout Inetd用户  表dot 11 用户 增加inetd.usr.idleTimeout空闲时间
	public static final String User_Add_GroupTo=AMITTools.SNMP_OID_HEADER()+"5.11.2.2.6.0";  //inetd.user.addUser.groupTo Inetd用户  表dot11 用户 增加 inetd.usr.groupId 组ID
	public static final String User_Add_Enable=AMITTools.SNMP_OID_HEADER()+"5.11.2.2.7.0";  //inetd.user.addUser.enable Inetd用户  表dot11 用户 增加inetd.usr.Enable 是否可用
	/**
	 * Delete and modify use the 5.9.1 subtree, while add uses 5.11.2. A user's add, delete and
	 * modify OIDs therefore share no common prefix beyond 5, and none can be derived from another.
	 */
	public static final String User_Del_Alter=AMITTools.SNMP_OID_HEADER()+"5.9.1.9.0";   //inetd.user.delUser.alert Inetd用户  表dot11 用户 删除 提示信息
	public static final String User_Del_Name=AMITTools.SNMP_OID_HEADER()+"5.9.1.10.0";  //inetd.user.delUser.name Inetd用户 表dot11 用户 删除  inetd.usr.Name该用户名
	/**
	 * Batch delete lives under 5.11.3, with the alert at .1.0 and eight flag scalars at .2.0 to
	 * .9.0. Per the field comments, FlagN carries bit N-1, so Flag1 at 5.11.3.2.0 is Bit0 and
	 * Flag8 at 5.11.3.9.0 is Bit7.
	 */
	public static final String User_Del_List_Alter=AMITTools.SNMP_OID_HEADER()+"5.11.3.1.0";  //inetd.user.delUser.BatchDel  Inetd用户  dot11 用户 删除列表 提示信息
	public static final String User_Del_List_Flag1=AMITTools.SNMP_OID_HEADER()+"5.11.3.2.0";  //inetd.user.delUser.flag1 Inetd用户  dot11用户 删除列表 Bit0
	public static final String User_Del_List_Flag2=AMITTools.SNMP_OID_HEADER()+"5.11.3.3.0";   //inetd.user.delUser.flag2 Inetd 用户 dot11 用户 删除列表 Bit1
	public static final String User_Del_List_Flag3=AMITTools.SNMP_OID_HEADER()+"5.11.3.4.0";   //inetd.user.delUser.flag3 Inetd 用户 dot11 用户删除列表  Bit2
	public static final String User_Del_List_Flag4=AMITTools.SNMP_OID_HEADER()+"5.11.3.5.0";  //inetd.user.delUser.flag4 Inetd用户 dot11用户 删除列表  Bit3
	public static final String User_Del_List_Flag5=AMITTools.SNMP_OID_HEADER()+"5.11.3.6.0";   //inetd.user.delUser.flag5 Inetd用户 dot11用户 删除列表Bit4
	public static final String User_Del_List_Flag6=AMITTools.SNMP_OID_HEADER()+"5.11.3.7.0";  //inetd.user.delUser.flag6 Inetd用户 dot11用户 删除列表  Bit5
	public static final String User_Del_List_Flag7=AMITTools.SNMP_OID_HEADER()+"5.11.3.8.0";   //inetd.user.delUser.flag7 Inetd用户 dot11用户 删除列表 Bit6
	public static final String User_Del_List_Flag8=AMITTools.SNMP_OID_HEADER()+"5.11.3.9.0";  //inetd.user.delUser.flag8 Inetd用户 dot11 用户 删除列表  Bit7
	public static final String User_Mod_Alter=AMITTools.SNMP_OID_HEADER()+"5.9.1.11.0"; //inetd.user.modifyUser.alert Inetd用户 表dot11 用户 修改 提示信息
	public static final String User_Mod_Original=AMITTools.SNMP_OID_HEADER()+"5.9.1.12.0";  //inetd.user.modifyUser.original Inetd 用户 dot11 用户 修改 修改的用户名
	public static final String User_Mod_Name=AMITTools.SNMP_OID_HEADER()+"5.9.1.13.0";  //inetd.user.modifyUser.name Inetd用户 表dot11用户 修改 新的用户名
	public static final String User_Mod_Password=AMITTools.SNMP_OID_HEADER()+"5.9.1.14.0"; //inetd.user.modifyUser.password Inetd用户  表dot11 用户 修改 新口令
	public static final String User_Mod_Level=AMITTools.SNMP_OID_HEADER()+"5.9.1.15.0"; //inetd.user.modifyUser.level Inetd用户  表dot11用户修改 用户等级
	public static final String User_Mod_LeaseTime=AMITTools.SNMP_OID_HEADER()+"5.9.1.16.0";    //inetd.user.modifyUser.leaseTime  Inetd用户  表dot11 用户 修改 租借时间
	public static final String User_Mod_IdleTimeout=AMITTools.SNMP_OID_HEADER()+"5.9.1.17.0";   //inetd.user.modifyUser.idleTimeout  Inetd用户 表dot11 用户 修改 空闲时间
	public static final String User_Mod_GroupTo=AMITTools.SNMP_OID_HEADER()+"5.9.1.18.0";  //inetd.user.modifyUser.groupTo Inetd用户 表dot11 用户 修改 组ID
	public static final String User_Mod_Enable=AMITTools.SNMP_OID_HEADER()+"5.9.1.19.0"; //inetd.user.modifyUser.enable Inetd用户 表dot11 用户 修改 是否可用
	/**
	 * The user read columns all share the entry 5.9.1.20.1 and differ only in the column arc, from
	 * 2 for name to 13 for last login. The trailing dot means the caller appends the row index, so
	 * row 4 with this prefix gives header+"5.9.1.20.1.2.4".
	 */
	public static final String User_Get_Name=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.2."; //inetd.user.getUser.name Inetd用户 表dot11 用户 获取 用户名
	public static final String User_Get_Password=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.3.";    //inetd.user.getUser.password Inetd用户  表dot11 用户 获取 口令
	public static final String User_Get_Level=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.4.";  //inetd.user.getUser.level Inetd用户  表dot11 用户 获取 用户级别
	public static final String User_Get_LeaseTime=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.5."; //inetd.user.getUser.leaseTime Inetd用户  表dot11用户 获取 租借时间
	public static final String User_Get_IdleTimeout=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.6.";  //inetd.user.getUser.idleTimeout Inetd用户  表dot11用户获取  空闲时间
	public static final String User_Get_GroupTo=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.7.";  //inetd.user.getUser.groupTo Inetd用户 表dot11 用户 获取 组ID
	public static final String User_Get_Enable=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.8.";   //inetd.user.getUser.enable Inetd用户 表dot11 用户 获取 是否可用
	public static final String User_Get_IP=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.9.";  //inetd.user.getUser.IP Inetd用户  表dot11 用户 获取  IP
	public static final String User_Get_Status=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.10."; //inetd.user.getUser.status Inetd用户  表dot11 用户 获取 状态
	public static final String User_Get_ExpireTime=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.11.";   //inetd.user.getUser.expireTime  Inetd用户 表dot11 用户 获取 逾期时间
	public static final String User_Get_IdleTime=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.12."; //inetd.user.getUser.getIdleTime  Inetd用户 表dot11 用户 获取  空闲时间
	public static final String User_Get_LastLogin=AMITTools.SNMP_OID_HEADER()+"5.9.1.20.1.13.";  //inetd.user.getUser.lastLogin Inetd用户 表dot11 用户 获取  最后一次登录
	public static final String User_Get_All=AMITTools.SNMP_OID_HEADER()+"5.11.1.1.1.2.";  //inetd.user.getUserInf.name Inetd用户 表dot11 用户 获取全部信息
	
	
	/**
	 * The group scalars form one consecutive run of arcs under 5.9.2. Arcs 1 to 44 are add, 45 and
	 * 46 are delete, and 47 to 91 are modify. The read tables follow from 92 to 134. The arc, not
	 * the field name, decides which setting a value reaches, so each field must stay on its own
	 * arc.
	 */
	public static final String Group_Add_Alter=AMITTools.SNMP_OID_HEADER()+"5.9.2.1.0"; //inetd.user.addGroup.alert Inetd用户 表dot11 组 增加 提示信息
	public static final String Group_Add_Name=AMITTools.SNMP_OID_HEADER()+"5.9.2.2.0";  //inetd.user.addGroup.name Inetd用户 表dot11 组 增加 组名
	/**
	 * The 32 member slots sit at arc n+2. User1 is 5.9.2.3.0 and User32 is 5.9.2.34.0.
	 */
	public static final String Group_Add_User1=AMITTools.SNMP_OID_HEADER()+"5.9.2.3.0";  //inetd.user.addGroup.user1 Inetd用户 表dot11 组 增加  用户1
	public static final String Group_Add_User2=AMITTools.SNMP_OID_HEADER()+"5.9.2.4.0"; //inetd.user.addGroup.user2 Inetd用户 表dot11 组  增加 用户2
	public static final String Group_Add_User3=AMITTools.SNMP_OID_HEADER()+"5.9.2.5.0";  //inetd.user.addGroup.user3 Inetd用户 表dot11 组  增加 用户3
	public static final String Group_Add_User4=AMITTools.SNMP_OID_HEADER()+"5.9.2.6.0";  //inetd.user.addGroup.user4 Inetd用户 表dot11 组 增加  用户4
	public static final String Group_Add_User5=AMITTools.SNMP_OID_HEADER()+"5.9.2.7.0";  //inetd.user.addGroup.user5 Inetd用户 表dot11 组 增加 用户5
	public static final String Group_Add_User6=AMITTools.SNMP_OID_HEADER()+"5.9.2.8.0";  //inetd.user.addGroup.user6 Inetd用户 表dot11组 增加  用户6
	public static final String Group_Add_User7=AMITTools.SNMP_OID_HEADER()+"5.9.2.9.0";  //inetd.user.addGroup.user7 Inetd用户 表dot11组 增加 用户7
	public static final String Group_Add_User8=AMITTools.SNMP_OID_HEADER()+"5.9.2.10.0"; //inetd.user.addGroup.user8 Inetd用户 表dot11 组 增加 用户8
	public static final String Group_Add_User9=AMITTools.SNMP_OID_HEADER()+"5.9.2.11.0"; //inetd.user.addGroup.user9 Inetd用户 表dot11 组 增加 用户9
	public static final String Group_Add_User10=AMITTools.SNMP_OID_HEADER()+"5.9.2.12.0"; //inetd.user.addGroup.user10 Inetd用户 表dot11组 增加 用户10
	public static final String Group_Add_User11=AMITTools.SNMP_OID_HEADER()+"5.9.2.13.0"; //inetd.user.addGroup.user11 Inetd用户 表dot11 组 增加 用户11
	public static final String Group_Add_User12=AMITTools.SNMP_OID_HEADER()+"5.9.2.14.0";  //inetd.user.addGroup.user12 Inetd用户 表dot11组 增加 用户12
	public static final String Group_Add_User13=AMITTools.SNMP_OID_HEADER()+"5.9.2.15.0";  //inetd.user.addGroup.user13 Inetd用户表dot11 组 增加  用户13
	public static final String Group_Add_User14=AMITTools.SNMP_OID_HEADER()+"5.9.2.16.0"; //inetd.user.addGroup.user14 Inetd用户表dot11组  增加 用户14
	public static final String Group_Add_User15=AMITTools.SNMP_OID_HEADER()+"5.9.2.17.0"; //inetd.user.addGroup.user15 Inetd用户 表dot11 组 增加 用户15
	public static final String Group_Add_User16=AMITTools.SNMP_OID_HEADER()+"5.9.2.18.0"; //inetd.user.addGroup.user16 Inetd用户表dot11 组  增加 用户16
	public static final String Group_Add_User17=AMITTools.SNMP_OID_HEADER()+"5.9.2.19.0"; //inetd.user.addGroup.user17 Inetd用户 表dot11组  增加用户17
	public static final String Group_Add_User18=AMITTools.SNMP_OID_HEADER()+"5.9.2.20.0"; //inetd.user.addGroup.user18 Inetd用户 表dot11 组  增加 用户18
	public static final String Group_Add_User19=AMITTools.SNMP_OID_HEADER()+"5.9.2.21.0"; //inetd.user.addGroup.user19 Inetd用户 表 dot11 组  增加 用户19
	public static final String Group_Add_User20=AMITTools.SNMP_OID_HEADER()+"5.9.2.22.0"; //inetd.user.addGroup.user20 Inetd用户表dot11 组 用户20
	public static final String Group_Add_User21=AMITTools.SNMP_OID_HEADER()+"5.9.2.23.0"; //inetd.user.addGroup.user21 Inetd用户 表 dot11 组 用户21
	public static final String Group_Add_User22=AMITTools.SNMP_OID_HEADER()+"5.9.2.24.0"; //inetd.user.addGroup.user22 Inetd用户 表dot11组 用户22
	public static final String Group_Add_User23=AMITTools.SNMP_OID_HEADER()+"5.9.2.25.0"; //inetd.user.addGroup.user23 Inetd用户表dot11 组用户23
	public static final String Group_Add_User24=AMITTools.SNMP_OID_HEADER()+"5.9.2.26.0"; //inetd.user.addGroup.user24 Inetd用户 表dot11 组用户24
	public static final String Group_Add_User25=AMITTools.SNMP_OID_HEADER()+"5.9.2.27.0"; //inetd.user.addGroup.user25 Inetd用户表dot11 组用户25
	public static final String Group_Add_User26=AMITTools.SNMP_OID_HEADER()+"5.9.2.28.0"; //inetd.user.addGroup.user26 Inetd用户表dot11 组用户26
	public static final String Group_Add_User27=AMITTools.SNMP_OID_HEADER()+"5.9.2.29.0"; //inetd.user.addGroup.user27  Inetd用户 表dot11 组用户27
	public static final String Group_Add_User28=AMITTools.SNMP_OID_HEADER()+"5.9.2.30.0"; //inetd.user.addGroup.user28 Inetd用户 表dot11 组用户28
	public static final String Group_Add_User29=AMITTools.SNMP_OID_HEADER()+"5.9.2.31.0"; //inetd.user.addGroup.user29 Inetd用户 表dot11 组用户29
	public static final String Group_Add_User30=AMITTools.SNMP_OID_HEADER()+"5.9.2.32.0"; //inetd.user.addGroup.user30 Inetd用户 表dot11组用户30
	public static final String Group_Add_User31=AMITTools.SNMP_OID_HEADER()+"5.9.2.33.0"; //inetd.user.addGroup.user31 Inetd用户 表dot11组用户31
	public static final String Group_Add_User32=AMITTools.SNMP_OID_HEADER()+"5.9.2.34.0"; //inetd.user.addGroup.user32 Inetd用户表dot11 组用户32
	/**
	 * The group settings follow the member slots directly at arcs 35 to 44. The modify and get
	 * blocks repeat the same order: xAuth, NAS, Radius, VPN, accounting, billing, QoS type, QoS
	 * value, routing interface, enable.
	 */
	public static final String Group_Add_XAuth=AMITTools.SNMP_OID_HEADER()+"5.9.2.35.0";  //inetd.user.addGroup.xAuth Inetd用户 表dot11 组 增加 xAuth
	public static final String Group_Add_NAS=AMITTools.SNMP_OID_HEADER()+"5.9.2.36.0"; //inetd.user.addGroup.nas Inetd用户 表dot11 组 增加 NAS
	public static final String Group_Add_Radius=AMITTools.SNMP_OID_HEADER()+"5.9.2.37.0"; //inetd.user.addGroup.radius Inetd用户 表dot11 组 增加 Radius
	public static final String Group_Add_VPN=AMITTools.SNMP_OID_HEADER()+"5.9.2.38.0";  //inetd.user.addGroup.vpn   Inetd用户 表dot11 组 增加 VPN
	public static final String Group_Add_Accounting=AMITTools.SNMP_OID_HEADER()+"5.9.2.39.0";   //inetd.user.addGroup.accounting Inetd用户 表dot11 组 增加  计费
	public static final String Group_Add_Billing=AMITTools.SNMP_OID_HEADER()+"5.9.2.40.0";   //inetd.user.addGroup.billing Inetd用户 表dot11组 增加  计费设置
	public static final String Group_Add_QoSType=AMITTools.SNMP_OID_HEADER()+"5.9.2.41.0";  //inetd.user.addGroup.QoS.Type Inetd用户 表dot11 组 增加  服务类型
	public static final String Group_Add_QoSValue=AMITTools.SNMP_OID_HEADER()+"5.9.2.42.0"; //inetd.user.addGroup.QoS.Value Inetd用户表dot11组增加  服务值
	public static final String Group_Add_RoutingIF=AMITTools.SNMP_OID_HEADER()+"5.9.2.43.0"; //inetd.user.addGroup.routingIf  Inetd用户 表dot11组增加  路由接口
	public static final String Group_Add_Enable=AMITTools.SNMP_OID_HEADER()+"5.9.2.44.0";   //inetd.user.addGroup.enable Inetd用户表dot11 组 增加  是否可用
	public static final String Group_Del_Alter=AMITTools.SNMP_OID_HEADER()+"5.9.2.45.0";  //inetd.user.delGroup.alert Inetd用户 表dot11组 删除  提示信息
	public static final String Group_Del_Name=AMITTools.SNMP_OID_HEADER()+"5.9.2.46.0";   //inetd.user.delGroup.name Inetd用户 表dot11 组 删除  inetd.grp.groupName组名
	public static final String Group_Mod_Alter=AMITTools.SNMP_OID_HEADER()+"5.9.2.47.0";  //inetd.user.modifyGroup.alert Inetd用户 表dot11 组 修改 提示信息
	public static final String Group_Mod_Original=AMITTools.SNMP_OID_HEADER()+"5.9.2.48.0";  //inetd.user.modifyGroup.original Inetd用户表dot11 组 修改 原始组名
	public static final String Group_Mod_Name=AMITTools.SNMP_OID_HEADER()+"5.9.2.49.0";  //inetd.user.modifyGroup.name Inetd用户 表dot11 组 修改 inetd.grp.groupName组名
	/**
	 * Modify member slot n sits at arc n+49. User1 is 5.9.2.50.0 and User32 is 5.9.2.81.0. The
	 * settings after the slots run from 82 to 91, in the same order as the add block.
	 */
	public static final String Group_Mod_User1=AMITTools.SNMP_OID_HEADER()+"5.9.2.50.0";  //inetd.user.modifyGroup.user1 Inetd用户  表dot11 组 修改  用户1
	public static final String Group_Mod_User2=AMITTools.SNMP_OID_HEADER()+"5.9.2.51.0";  //inetd.user.modifyGroup.user2 Inetd用户 表dot11 组修改  用户2
	public static final String Group_Mod_User3=AMITTools.SNMP_OID_HEADER()+"5.9.2.52.0";  //inetd.user.modifyGroup.user3 Inetd用户  表dot11 组修改  用户 3
	public static final String Group_Mod_User4=AMITTools.SNMP_OID_HEADER()+"5.9.2.53.0";  //inetd.user.modifyGroup.user4 Inetd用户  表dot11 组修改  用户4
	public static final String Group_Mod_User5=AMITTools.SNMP_OID_HEADER()+"5.9.2.54.0";  //inetd.user.modifyGroup.user5 Inetd用户 表dot11 组 修改  用户5
	public static final String Group_Mod_User6=AMITTools.SNMP_OID_HEADER()+"5.9.2.55.0";  //inetd.user.modifyGroup.user6 Inetd用户  表dot11 组修改 用户6
	public static final String Group_Mod_User7=AMITTools.SNMP_OID_HEADER()+"5.9.2.56.0";   //inetd.user.modifyGroup.user7  Inetd用户 表dot11 组修改  用户7
	public static final String Group_Mod_User8=AMITTools.SNMP_OID_HEADER()+"5.9.2.57.0";  //inetd.user.modifyGroup.user8 Inetd用户 表dot11 组 修改 用户8
	public static final String Group_Mod_User9=AMITTools.SNMP_OID_HEADER()+"5.9.2.58.0";  //inetd.user.modifyGroup.user9 Inetd用户 表dot11 组 修改 用户9
	public static final String Group_Mod_User10=AMITTools.SNMP_OID_HEADER()+"5.9.2.59.0";  //inetd.user.modifyGroup.user10 Inetd 用户 表dot11 组修改 用户10
	public static final String Group_Mod_User11=AMITTools.SNMP_OID_HEADER()+"5.9.2.60.0"; //inetd.user.modifyGroup.user11 Inetd用户 表dot11 组 修改 用户11
	public static final String Group_Mod_User12=AMITTools.SNMP_OID_HEADER()+"5.9.2.61.0"; //inetd.user.modifyGroup.user12 Inetd用户表dot11 组修改 用户12
	public static final String Group_Mod_User13=AMITTools.SNMP_OID_HEADER()+"5.9.2.62.0"; //inetd.user.modifyGroup.user13 Inetd用户 表dot11 组 修改 用户13
	public static final String Group_Mod_User14=AMITTools.SNMP_OID_HEADER()+"5.9.2.63.0"; //inetd.user.modifyGroup.user14 Inetd用户 表 dot11 组修改 用户14
	public static final String Group_Mod_User15=AMITTools.SNMP_OID_HEADER()+"5.9.2.64.0"; //inetd.user.modifyGroup.user15 Inetd用户 表dot11 组 修改 用户15
	public static final String Group_Mod_User16=AMITTools.SNMP_OID_HEADER()+"5.9.2.65.0"; //inetd.user.modifyGroup.user16 Inetd用户 表dot11组 修改 用户16
	public static final String Group_Mod_User17=AMITTools.SNMP_OID_HEADER()+"5.9.2.66.0"; //inetd.user.modifyGroup.user17 Inetd用户 表dot11组 修改 用户17
	public static final String Group_Mod_User18=AMITTools.SNMP_OID_HEADER()+"5.9.2.67.0"; //inetd.user.modifyGroup.user18 Inetd用户 表dot11 组修改 用户18  
	public static final String Group_Mod_User19=AMITTools.SNMP_OID_HEADER()+"5.9.2.68.0";  //inetd.user.modifyGroup.user19 Inetd用户 表dot11 组 修改  用户19
	public static final String Group_Mod_User20=AMITTools.SNMP_OID_HEADER()+"5.9.2.69.0";  //inetd.user.modifyGroup.user20 Inetd用户 表dot11 组 修改 用户20
	public static final String Group_Mod_User21=AMITTools.SNMP_OID_HEADER()+"5.9.2.70.0";  //inetd.user.modifyGroup.user21  Inetd用户 表dot11 组修改 用户21
	public static final String Group_Mod_User22=AMITTools.SNMP_OID_HEADER()+"5.9.2.71.0";  //inetd.user.modifyGroup.user22 Inetd用户 表dot11 组修改 用户22
	public static final String Group_Mod_User23=AMITTools.SNMP_OID_HEADER()+"5.9.2.72.0";  //inetd.user.modifyGroup.user23 Inetd用户 表dot11 组 修改 用户23
	public static final String Group_Mod_User24=AMITTools.SNMP_OID_HEADER()+"5.9.2.73.0";  //inetd.user.modifyGroup.user24 Inetd用户 表dot11 组修改 用户24
	public static final String Group_Mod_User25=AMITTools.SNMP_OID_HEADER()+"5.9.2.74.0";  //inetd.user.modifyGroup.user25 Inetd用户表dot11 组修改 用户25
	public static final String Group_Mod_User26=AMITTools.SNMP_OID_HEADER()+"5.9.2.75.0";   //inetd.user.modifyGroup.user26 Inetd用户 表dot11 组修改  用户26
	public static final String Group_Mod_User27=AMITTools.SNMP_OID_HEADER()+"5.9.2.76.0";  //inetd.user.modifyGroup.user27 Inetd用户 表dot11 组修改 用户27
	public static final String Group_Mod_User28=AMITTools.SNMP_OID_HEADER()+"5.9.2.77.0";  //inetd.user.modifyGroup.user28  Inetd用户 表dot11 组修改 用户28
	public static final String Group_Mod_User29=AMITTools.SNMP_OID_HEADER()+"5.9.2.78.0";  //inetd.user.modifyGroup.user29 Inetd用户 表dot11 组修改 用户29
	public static final String Group_Mod_User30=AMITTools.SNMP_OID_HEADER()+"5.9.2.79.0";  //inetd.user.modifyGroup.user30 Inetd用户 表dot11组修改 用户30
	public static final String Group_Mod_User31=AMITTools.SNMP_OID_HEADER()+"5.9.2.80.0";  //inetd.user.modifyGroup.user31 Inetd用户 表dot11 组修改 用户31
	public static final String Group_Mod_User32=AMITTools.SNMP_OID_HEADER()+"5.9.2.81.0";  //inetd.user.modifyGroup.user32 Inetd用户 表dot11 组修改 用户32
	public static final String Group_Mod_XAuth=AMITTools.SNMP_OID_HEADER()+"5.9.2.82.0";  //inetd.user.modifyGroup.xAuth Inetd用户 表dot11组 修改 xAuth
	public static final String Group_Mod_NAS=AMITTools.SNMP_OID_HEADER()+"5.9.2.83.0";  //inetd.user.modifyGroup.nas  Inetd用户 表dot11 组 修改 NAS
	public static final String Group_Mod_Radius=AMITTools.SNMP_OID_HEADER()+"5.9.2.84.0";  //inetd.user.modifyGroup.radius Inetd用户 表dot11 组 修改 radius
	public static final String Group_Mod_VPN=AMITTools.SNMP_OID_HEADER()+"5.9.2.85.0";  //inetd.user.modifyGroup.vpn Inetd用户 表dot11 组  修改 VPN	
	public static final String Group_Mod_Accounting=AMITTools.SNMP_OID_HEADER()+"5.9.2.86.0"; //inetd.user.modifyGroup.accounting Inetd用户 表dot11 组  修改  计费
	public static final String Group_Mod_Billing=AMITTools.SNMP_OID_HEADER()+"5.9.2.87.0"; //inetd.user.modifyGroup.billing Inetd用户表dot11 组 修改 计费设置
	public static final String Group_Mod_QoSType=AMITTools.SNMP_OID_HEADER()+"5.9.2.88.0"; //inetd.user.modifyGroup.QoS.Type Inetd用户 表dot11 组 修改  服务类型
    public static final String Group_Mod_QoSValue=AMITTools.SNMP_OID_HEADER()+"5.9.2.89.0";  //inetd.user.modifyGroup.QoS.Value Inetd用户 表dot11组 修改  服务值
    public static final String Group_Mod_RoutingIF=AMITTools.SNMP_OID_HEADER()+"5.9.2.90.0";  //inetd.user.modifyGroup.routingIf Inetd用户 表dot11组 修改 路由接口
    public static final String Group_Mod_Enable=AMITTools.SNMP_OID_HEADER()+"5.9.2.91.0";  //inetd.user.modifyGroup.enable Inetd用户 表dot11 组 修改 是否可用
    /**
     * Each group read field is a separate table under 5.9.2, and all of them use the same ".1.2."
     * entry and column, so only the table arc differs. Name is at 92, member slot n is at 92+n
     * (User1 at 93, User32 at 124), and the settings run from 125 to 134. The caller appends the
     * row index after the final dot.
     */
    public static final String Group_Get_Name=AMITTools.SNMP_OID_HEADER()+"5.9.2.92.1.2."; //inetd.user.getGroup.name Inetd用户 表dot11 组获取  组名
    public static final String Group_Get_User1=AMITTools.SNMP_OID_HEADER()+"5.9.2.93.1.2.";   //inetd.user.getGroup.user1  Inetd用户 表dot11 组获取 用户1
    public static final String Group_Get_User2=AMITTools.SNMP_OID_HEADER()+"5.9.2.94.1.2.";   //inetd.user.getGroup.user2  Inetd用户 表dot11 组获取  用户2
    public static final String Group_Get_User3=AMITTools.SNMP_OID_HEADER()+"5.9.2.95.1.2.";    //inetd.user.getGroup.user3 Inetd用户 表dot11 组获取 用户3
    public static final String Group_Get_User4=AMITTools.SNMP_OID_HEADER()+"5.9.2.96.1.2.";  //inetd.user.getGroup.user4 Inetd用户 表dot11 组获取  用户4
    public static final String Group_Get_User5=AMITTools.SNMP_OID_HEADER()+"5.9.2.97.1.2.";  //inetd.user.getGroup.user5 Inetd用户 表dot11 组获取 用户5
    public static final String Group_Get_User6=AMITTools.SNMP_OID_HEADER()+"5.9.2.98.1.2.";  //inetd.user.getGroup.user6 Inetd用户 表dot11 组获取 用户6
    public static final String Group_Get_User7=AMITTools.SNMP_OID_HEADER()+"5.9.2.99.1.2.";  //inetd.user.getGroup.user7 Inetd用户 表dot11 组获取 用户7
    public static final String Group_Get_User8=AMITTools.SNMP_OID_HEADER()+"5.9.2.100.1.2.";  //inetd.user.getGroup.user8 Inetd用户 表dot11 组获取 用户8
    public static final String Group_Get_User9=AMITTools.SNMP_OID_HEADER()+"5.9.2.101.1.2."; //inetd.user.getGroup.user9 Inetd用户 表dot11 组获取 用户9
    public static final String Group_Get_User10=AMITTools.SNMP_OID_HEADER()+"5.9.2.102.1.2."; //inetd.user.getGroup.user10 Inetd用户表dot11 组获取 用户10
    public static final String Group_Get_User11=AMITTools.SNMP_OID_HEADER()+"5.9.2.103.1.2."; //inetd.user.getGroup.user11 Inetd用户 表dot11 组获取 用户11
    public static final String Group_Get_User12=AMITTools.SNMP_OID_HEADER()+"5.9.2.104.1.2."; //inetd.user.getGroup.user12 Inetd用户 表dot11组获取用户12
    public static final String Group_Get_User13=AMITTools.SNMP_OID_HEADER()+"5.9.2.105.1.2."; //inetd.user.getGroup.user13 Inetd用户 表 dot11 组获取 用户13
    public static final String Group_Get_User14=AMITTools.SNMP_OID_HEADER()+"5.9.2.106.1.2."; //inetd.user.getGroup.user14 Inetd用户 表dot11 组获取  用户14
    public static final String Group_Get_User15=AMITTools.SNMP_OID_HEADER()+"5.9.2.107.1.2.";  //inetd.user.getGroup.user15 Inetd用户 表dot11组 获取 用户15
    public static final String Group_Get_User16=AMITTools.SNMP_OID_HEADER()+"5.9.2.108.1.2."; //inetd.user.getGroup.user16 Inetd用户 表dot11组 获取 用户16
    public static final String Group_Get_User17=AMITTools.SNMP_OID_HEADER()+"5.9.2.109.1.2."; //inetd.user.getGroup.user17 Inetd用户 表dot11 组获取 用户17
    public static final String Group_Get_User18=AMITTools.SNMP_OID_HEADER()+"5.9.2.110.1.2.";  //inetd.user.getGroup.user18 Inetd用户 表 dot11 组获取 用户18
    public static final String Group_Get_User19=AMITTools.SNMP_OID_HEADER()+"5.9.2.111.1.2."; //inetd.user.getGroup.user19 Inetd用户 表dot11 组 获取  用户19
    public static final String Group_Get_User20=AMITTools.SNMP_OID_HEADER()+"5.9.2.112.1.2.";  //inetd.user.getGroup.user20 Inetd用户 表dot11 组获取 用户20
    public static final String Group_Get_User21=AMITTools.SNMP_OID_HEADER()+"5.9.2.113.1.2."; //inetd.user.getGroup.user21 Inetd用户 表dot11 组获取  用户21
    public static final String Group_Get_User22=AMITTools.SNMP_OID_HEADER()+"5.9.2.114.1.2."; //inetd.user.getGroup.user22 Inetd用户 表 dot11 组 用户22
    public static final String Group_Get_User23=AMITTools.SNMP_OID_HEADER()+"5.9.2.115.1.2."; //inetd.user.getGroup.user23 Inetd用户 表dot11 组获取  用户23
    public static final String Group_Get_User24=AMITTools.SNMP_OID_HEADER()+"5.9.2.116.1.2."; //inetd.user.getGroup.user24 Inetd用户 表dot11 组获取 用户24
    public static final String Group_Get_User25=AMITTools.SNMP_OID_HEADER()+"5.9.2.117.1.2."; //inetd.user.getGroup.user25 Inetd用户 表dot11 组获取 用户25
    public static final String Group_Get_User26=AMITTools.SNMP_OID_HEADER()+"5.9.2.118.1.2."; //inetd.user.getGroup.user26 Inetd用户表dot11 组 用户26
    public static final String Group_Get_User27=AMITTools.SNMP_OID_HEADER()+"5.9.2.119.1.2."; //inetd.user.getGroup.user27 Inetd用户 表dot11组 获取 用户27
    public static final String Group_Get_User28=AMITTools.SNMP_OID_HEADER()+"5.9.2.120.1.2."; //inetd.user.getGroup.user28 Inetd用户 表 dot11 组 获取 用户28
    public static final String Group_Get_User29=AMITTools.SNMP_OID_HEADER()+"5.9.2.121.1.2."; //inetd.user.getGroup.user29 Inetd用户 表dot11 组获取 用户29
    public static final String Group_Get_User30=AMITTools.SNMP_OID_HEADER()+"5.9.2.122.1.2."; //inetd.user.getGroup.user30 Inetd用户 表dot11 组获取 用户30
    public static final String Group_Get_User31=AMITTools.SNMP_OID_HEADER()+"5.9.2.123.1.2."; //inetd.user.getGroup.user31 Inetd用户表dot11 组获取 用户31
    public static final String Group_Get_User32=AMITTools.SNMP_OID_HEADER()+"5.9.2.124.1.2."; //inetd.user.getGroup.user32 Inetd用户 表dot11 组获取 用户32
    public static final String Group_Get_XAuth=AMITTools.SNMP_OID_HEADER()+"5.9.2.125.1.2.";  //inetd.user.getGroup.xAuth Inetd用户 表dot11 组获取 xAuth
    public static final String Group_Get_NAS=AMITTools.SNMP_OID_HEADER()+"5.9.2.126.1.2.";  //inetd.user.getGroup.nas Inetd用户 表dot11组获取  NAS
    public static final String Group_Get_Radius=AMITTools.SNMP_OID_HEADER()+"5.9.2.127.1.2."; //inetd.user.getGroup.radius Inetd用户  表dot11组获取  radius
    public static final String Group_Get_VPN=AMITTools.SNMP_OID_HEADER()+"5.9.2.128.1.2.";  //inetd.user.getGroup.vpn  Inetd用户 表 dot11 组 获取 VPN
    public static final String Group_Get_Accounting=AMITTools.SNMP_OID_HEADER()+"5.9.2.129.1.2."; //inetd.user.getGroup.accounting Inetd用户 表dot11 组 获取 计费
    public static final String Group_Get_Billing=AMITTools.SNMP_OID_HEADER()+"5.9.2.130.1.2.";  //inetd.user.getGroup.billing Inetd用户表 dot11 组 获取 计费设置
    public static final String Group_Get_QoSType=AMITTools.SNMP_OID_HEADER()+"5.9.2.131.1.2."; //inetd.user.getGroup.QoS.Type Inetd用户 表dot11组  获取   服务类型
    public static final String Group_Get_QoSValue=AMITTools.SNMP_OID_HEADER()+"5.9.2.132.1.2."; //inetd.user.getGroup.QoS.Value Inetd用户 表dot11组 获取   服务值
    public static final String Group_Get_RoutingIF=AMITTools.SNMP_OID_HEADER()+"5.9.2.133.1.2.";   //inetd.user.getGroup.routingIf Inetd用户 表dot11 组获取  路由接口
    public static final String Group_Get_Enable=AMITTools.SNMP_OID_HEADER()+"5.9.2.134.1.2."; //inetd.user.getGroup.enable Inetd用户 表dot11组 获取  是否可用
	
	
    /**
     * Builds the add-user name OID for a numbered entry whose arc is index+2. Index 0 gives
     * header+"5.11.2.2.1.0", the same string as User_Add_Name, and index 3 gives
     * header+"5.11.2.5.1.0". No bounds are checked: index -1 yields 5.11.2.1.1.0, which is the
     * User_Add_Alter OID, and Integer.MAX_VALUE wraps to a negative arc. Only index 0 or more
     * lands on an entry arc above the alert's.
     */
    public static String Combine_User_Add_Name(int index){
    	// The parentheses around index+2 are required. Without them, string concatenation would
    	// append index and then "2" as text, so index 3 would give the arc "32" instead of 5.
    	String output=AMITTools.SNMP_OID_HEADER()+"5.11.2."+(index+2)+".1.0";
    	return output;
    }
    /**
     * Uses the same index+2 entry arc as Combine_User_Add_Name; only the field arc differs. This
     * pattern holds through Combine_User_Add_Enable (field arc 7), and at index 0 each method
     * returns the matching User_Add_* field.
     */
    public static String Combine_User_Add_Password(int index){
    	String output=AMITTools.SNMP_OID_HEADER()+"5.11.2."+(index+2)+".2.0";
    	return output;
    }
    public static String Combine_User_Add_Level(int index){
    	String output=AMITTools.SNMP_OID_HEADER()+"5.11.2."+(index+2)+".3.0";
    	return output;
    }
    public static String Combine_User_Add_LeaseTime(int index){
    	String output=AMITTools.SNMP_OID_HEADER()+"5.11.2."+(index+2)+".4.0";
    	return output;
    }
    public static String Combine_User_Add_IdleTimeout(int index){
    	String output=AMITTools.SNMP_OID_HEADER()+"5.11.2."+(index+2)+".5.0";
    	return output;
    }
    public static String Combine_User_Add_GroupTo(int index){
    	String output=AMITTools.SNMP_OID_HEADER()+"5.11.2."+(index+2)+".6.0";
    	return output;
    }
    public static String Combine_User_Add_Enable(int index){
    	String output=AMITTools.SNMP_OID_HEADER()+"5.11.2."+(index+2)+".7.0";
    	return output;
    }     


}
