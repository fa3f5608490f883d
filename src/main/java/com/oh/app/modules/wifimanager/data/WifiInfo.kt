/*
 * Holds the IP, MAC, manufacture and device name strings for one device.
 */
package com.oh.app.modules.wifimanager.data

data class WifiInfo(
        val ip:String,
        val mac:String,
        val manufacture:String,
        val deviceName:String
)
