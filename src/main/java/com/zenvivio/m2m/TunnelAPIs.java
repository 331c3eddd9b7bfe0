/*
 * Wraps a native tunnel library loaded when the class is first initialized, with native calls to
 * start and stop host and client connections, LAN mode and port mappings. Three public callback
 * methods, for messages, host connections and client disconnections, pass each event to the
 * internal listener, then the per-instance listener, then the static listeners, in that order. On
 * a client disconnection the internal listener finds the matching connection in the shared
 * TunnelManager, disconnects it and calls that connection's own listener. Connection types are bit
 * flags that can be combined.
 */
package com.zenvivio.m2m;

import android.util.Log;

import org.json.JSONObject;

import unnamed.ClientSession;
import unnamed.TunnelManager;

public class TunnelAPIs {
	private static final boolean DEBUG = false;
	/**
	 * Flags are LAN 1, TCP 2, UDP 4 and relay 8, so P2P is 6, all P2P is 7 and relay with LAN is
	 * 9.
	 */
	public static final int TYPE_LAN = 0x01;	
	public static final int TYPE_TCP = 0x02;
	public static final int TYPE_UDP = 0x04;
	public static final int TYPE_P2P = TYPE_TCP|TYPE_UDP;
	public static final int TYPE_ALL_P2P = TYPE_TCP|TYPE_UDP|TYPE_LAN;
	public static final int TYPE_RELAY = 0x08;
	public static final int TYPE_RELAY_LAN = TYPE_RELAY|TYPE_LAN;
	
	private static final String TAG = "M2M_TunnelAPIs";

	static {
		// If the library cannot be loaded, UnsatisfiedLinkError is thrown when the class
		// initializes, and none of the native methods below can run.
		System.loadLibrary("orbwebm2m"); 
	}

	public interface ConnectCBListener {
		void hostConnectionCB(String m_strSessionID, String strP2PServerID, String strPeerWANAddress, int TunnelConnType);
		void notifyMsgCB(String strMsg);
		void clientDisConnectionCB(String strSessionID, String m_strP2PServerID, String m_strPeerWANAddress,
								   int TunnelType);
	}
	
	public interface HostConnectListener {
		public void	notifyMsgCB(String strMsg);
		public void	hostConnectionCB(String m_strSessionID, String strP2PServerID, String strPeerWANAddress, int TunnelConnType);
	}
	
	public interface ClientConnectListener {
		public void	clientDisConnectionCB(String strSessionID, String m_strP2PServerID, String m_strPeerWANAddress,
										  int TunnelType);
	}
	
	public native static int setConfigPath(String configPath);
	public native static String getM2MVersion();
	public native String getHostVersion(String m_strSessionID, String strP2PServerID);

	public native int setConfigType(int nConfigType);
	public native int init(String szLicenseKey);
	
	
	/**
	 * Starts at -1 and is set to 0 by hostConnectionCB.
	 */
	public int m_ntunnelStatus = -1;
	public String m_strP2PServerID = null;
	public String m_strPeerAddress = null;
	
	public static ConnectCBListener mAllLostListener = null;
	public static ClientConnectListener mClientConnectListener = null;
	public static HostConnectListener mHostConnectListener = null;
	/**
	 * Always runs first in each dispatch method; it keys sessions by the part of an ID before the
	 * first underscore.
	 */
	private static final ConnectCBListener mConnectCBListener = new ConnectCBListener() {

		@Override
		public void hostConnectionCB(String m_strSessionID, String strP2PServerID, String strPeerWANAddress, int TunnelConnType) 
		{
			// For example, "abc_2" gives "abc", and an ID with no underscore is kept whole.
			String[] sess_list = m_strSessionID.split("_");
			String id = "N/A";
			if (sess_list != null) {
				id = sess_list[0];
			}
			ClientSession client =  TunnelManager.getInstance().sessions.get(id);
		}

		@Override
		public void notifyMsgCB(String strMsg) 
		{
			try
			{
				// Expects string fields SID and Msg, as in {"SID":"abc","Msg":"hi"}; bad JSON or a
				// missing field throws and is only logged at verbose level.
				JSONObject joResult = new JSONObject(strMsg);
				String id = joResult.getString("SID");
				String msg = joResult.getString("Msg");
				
				if(id!=null)
				{
					ClientSession client =  TunnelManager.getInstance().sessions.get(id);
				}
				
			}
			catch(Exception e)
			{
				Log.v(TAG, "notifyMsgCB Exception: " +  e.toString());
			}
		}

		@Override
		public void clientDisConnectionCB(String strSessionID, String p2pid, String strPeerWANAddress, int TunnelType) {
			// Here the session key comes from the P2P server ID, not the session ID.
			String[] sess_list = p2pid.split("_");
			String id = "N/A";
			if (sess_list != null) {
				id = sess_list[0];
			}
			int type = 0;
			TunnelConnection connection = null;
			// A relay connection is looked up first, then any P2P/LAN connection
			if((TunnelType & TYPE_RELAY) > 0)
			{
				type = TYPE_RELAY;
				connection = TunnelManager.getInstance().getConnection(id, TYPE_RELAY);
			}
			// For example, TunnelType 9 (relay and LAN) first looks for a relay connection; if
			// none is found, 9 & 7 = 1 is non-zero, so the lookup falls back to type 7. The
			// category found, not the raw TunnelType, is passed on.
			if(null == connection && (TunnelType & TYPE_ALL_P2P) > 0)
			{
				type = TYPE_ALL_P2P;
				connection = TunnelManager.getInstance().getConnection(id, TYPE_ALL_P2P);
			}
			
			if (null != connection) 
			{
				TunnelManager.getInstance().disconnect(id, type);
				
				// The listener belongs to the connection found before the disconnect call, so it
				// is still notified after that call.
				TunnelConnection.DisconnectListener listener =  connection.listener;
				if (listener != null) {
					listener.onDisconnected(id, type);
				}
			}
		}

	};


	/**
	 * Optional per-instance listener that gets every event right after the internal listener.
	 */
	public ConnectCBListener mConnectCBListener2 = null;
	/**
	 * An exception thrown by one listener stops the listeners after it.
	 */
	public void notifyMsgCB(String strMsg)
	{
		if(mConnectCBListener!= null)
			mConnectCBListener.notifyMsgCB(strMsg);
		if(mConnectCBListener2 != null)
			mConnectCBListener2.notifyMsgCB(strMsg);
		if(mAllLostListener != null)
			mAllLostListener.notifyMsgCB(strMsg);
		if(mHostConnectListener != null)
			mHostConnectListener.notifyMsgCB(strMsg);
	}

	/**
	 * Same order as notifyMsgCB, but the last listener is the client listener instead of the host
	 * listener.
	 */
	public void clientDisConnectionCB(String strSessionID, String p2pid, String strPeerWANAddress, int TunnelType) {
		if(mConnectCBListener!= null)
			mConnectCBListener.clientDisConnectionCB(strSessionID, p2pid, strPeerWANAddress, TunnelType);
		if(mConnectCBListener2 != null)
			mConnectCBListener2.clientDisConnectionCB(strSessionID, p2pid, strPeerWANAddress, TunnelType);
		if(mAllLostListener != null)
			mAllLostListener.clientDisConnectionCB(strSessionID, p2pid, strPeerWANAddress, TunnelType);
		if(mClientConnectListener != null)
			mClientConnectListener.clientDisConnectionCB(strSessionID, p2pid, strPeerWANAddress, TunnelType);
	}

	public void hostConnectionCB(String m_strSessionID, String strP2PServerID, String strPeerWANAddress, int TunnelConnType)
	{

		// These fields are set before any listener runs, so listeners can read them on this
		// instance.
		m_ntunnelStatus = 0;
		m_strP2PServerID = strP2PServerID;
		m_strPeerAddress = strPeerWANAddress;
		
		if(mConnectCBListener!= null)
			mConnectCBListener.hostConnectionCB(m_strSessionID, strP2PServerID, strPeerWANAddress, TunnelConnType);
		if(mConnectCBListener2 != null)
			mConnectCBListener2.hostConnectionCB(m_strSessionID, strP2PServerID, strPeerWANAddress, TunnelConnType);
		if(mAllLostListener != null)
			mAllLostListener.hostConnectionCB(m_strSessionID, strP2PServerID, strPeerWANAddress, TunnelConnType);
		if(mHostConnectListener != null)
			mHostConnectListener.hostConnectionCB(m_strSessionID, strP2PServerID, strPeerWANAddress, TunnelConnType);
	}
	
	public native int startConnHost(int Type, String id, String loginKey); 
	public native int startConnHost2(int Type, String id, String loginKey, int nGID); 
	
	public native int stopConnHost(String m_strSessionID);

	public native int startHostLan(String m_strSessionID);
	public native int stopLan();
	
	public native String startConnClient(int Type, String id, String loginKey);
	public native String startConnClient2(int Type, String id, String loginKey, int nGID);
	
	public native int ConnHostOnline(String strP2PServerID, String extra);
	public native int stopConnClient(String m_strSessionID);
	
	public native int addClientPortMapping(String m_strSessionID, int LocalPort, int RemotePort);
	
	public native int GetClientTunnelConnType(String m_strSessionID);
	public native String GetClientTunnelPeerAddress(String m_strSessionID);
	public native int delClientPortMapping(String m_strSessionID, int LocalPort);
	public native int StopClinetConnection(String m_strSessionID, String Type);
	
	public native int addHostPortMapping(String m_strSessionID, String protocol, int LocalPort, int RemotePort);
	public native int delHostPortMapping(String m_strSessionID, String protocol, int RemotePort);
	
	
	public native String startClientLan(String...id);
}
