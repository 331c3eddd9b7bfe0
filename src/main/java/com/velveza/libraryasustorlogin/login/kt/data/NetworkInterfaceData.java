package com.velveza.libraryasustorlogin.login.kt.data;

/**
 * One network interface of the NAS, parsed by Gson from the interface list (NetworkInterfaceLoader).
 * No field is read by the present code.
 */
public class NetworkInterfaceData {
}
