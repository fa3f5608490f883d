package com.oh.app.modules.wifimanager

import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oh.app.R
import com.oh.app.databinding.WifiScanBinding
import com.oh.app.modules.wifimanager.data.NetBiosNameResolver
import com.oh.app.modules.wifimanager.data.WifiInfo
import com.oh.app.modules.wifimanager.item.WifiDetailHeaderItem
import com.oh.app.modules.wifimanager.item.WifiDetailSubItem
import com.oh.app.modules.wifimanager.item.WifiDeviceSubItem
import com.oh.app.modules.wifimanager.item.WifiDevicesHeaderItem
import com.oh.app.modules.wifimanager.item.WifiFooterSubItem
import com.oh.app.modules.wifimanager.view.NetworkStabilityView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.InetAddress
import java.nio.ByteBuffer

/**
 * Wi-Fi security: a scan animation, then three checks (network details, stability, devices) and
 * a list of the current network's details and the devices that answered on it.
 */
class WifiManagerActivity : AppCompatActivity() {

    lateinit var binding: WifiScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WifiScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.typefaceText.text = WifiUtils.getSsid()
        binding.textFive.text = Formatter.formatIpAddress(WifiUtils.wifiManager.connectionInfo.ipAddress)
        binding.textOne.setText(R.string.wifi_manager_scanning)
        binding.scanView.listener = WifiScanCallback(this)
        binding.rippleView.start()
        binding.scanView.firstAngleAnimator.start()
        // The sweep running when this fires is the last one; ScanEndListener then fills the circle.
        binding.scanView.postDelayed({ binding.scanView.expanded = true }, 1500L)
    }

    /** The checks, one section after the other; the list replaces them when all are done. */
    fun startWifiScan() {
        binding.rippleView.stop()
        val details = readDetails()
        binding.progressOne.animateToProgress(100, false, null)
        binding.sectionTwo.visibility = View.VISIBLE
        findViewById<NetworkStabilityView>(R.id.network_stability_view).start {
            runOnUiThread { if (!isFinishing) scanDevices(details) }
        }
    }

    private fun scanDevices(details: WifiDetailHeaderItem) {
        binding.progressTwo.animateToProgress(100, false, null)
        binding.sectionThree.visibility = View.VISIBLE
        binding.progressThree.animateToProgress(-1, false, null)
        lifecycleScope.launch {
            val devices = withContext(Dispatchers.IO) { findDevices() }
            binding.progressThree.animateToProgress(100, false, null)
            showResults(details, devices)
        }
    }

    private fun readDetails(): WifiDetailHeaderItem {
        val info = WifiUtils.wifiManager.connectionInfo
        val bssid = info.bssid ?: ""
        val gateway = WifiUtils.wifiManager.dhcpInfo?.gateway ?: 0
        val header = WifiDetailHeaderItem(this)
        val rows = listOf(
            R.string.wifi_manager_detail_ssid to WifiUtils.getSsid(),
            R.string.wifi_manager_detail_ip to Formatter.formatIpAddress(info.ipAddress),
            R.string.wifi_manager_detail_gateway to Formatter.formatIpAddress(gateway),
            R.string.wifi_manager_detail_bssid to bssid,
            R.string.wifi_manager_detail_vendor to (WifiUtils.getManufacture(bssid) ?: ""),
            R.string.wifi_manager_detail_link_speed to
                getString(R.string.wifi_manager_detail_link_speed_value, info.linkSpeed),
            R.string.wifi_manager_detail_signal to
                getString(R.string.wifi_manager_detail_signal_value, info.rssi)
        )
        for ((key, value) in rows) {
            val shown = value.ifEmpty { getString(R.string.wifi_manager_detail_unknown) }
            header.addSubItem(WifiDetailSubItem(getString(key), shown))
        }
        return header
    }

    /**
     * Sends a NetBIOS name query to every other host of the network that the device reports (at
     * most its /24); the hosts that answer are the devices, with their MAC from the ARP table.
     */
    private suspend fun findDevices(): List<WifiInfo> {
        val wifiManager = WifiUtils.wifiManager
        val ip = Integer.reverseBytes(wifiManager.connectionInfo.ipAddress)
        if (ip == 0) {
            return emptyList()
        }
        // Android keeps addresses in little-endian ints; a missing or wider mask becomes /24.
        val mask = Integer.reverseBytes(wifiManager.dhcpInfo?.netmask ?: 0) or 0xFFFFFF00.toInt()
        val hosts = (1 until mask.inv()).map { (ip and mask) or it }.filter { it != ip }
        val answers = coroutineScope {
            hosts.map { host ->
                async {
                    val bytes = ByteBuffer.allocate(4).putInt(host).array()
                    val address = InetAddress.getByAddress(bytes).hostAddress!!
                    try {
                        address to NetBiosNameResolver(address).queryNetBiosName()
                    } catch (e: Exception) {
                        null
                    }
                }
            }.awaitAll().filterNotNull()
        }
        val macs = try {
            File("/proc/net/arp").readLines().drop(1).map { it.split(Regex("\\s+")) }
                .filter { it.size > 3 }.associate { it[0] to it[3] }
        } catch (e: Exception) {
            emptyMap()
        }
        return answers.map { (address, name) ->
            val mac = macs[address] ?: ""
            WifiInfo(address, mac, WifiUtils.getManufacture(mac) ?: "", name.ifEmpty { address })
        }
    }

    private fun showResults(details: WifiDetailHeaderItem, devices: List<WifiInfo>) {
        binding.sectionOne.visibility = View.GONE
        binding.sectionTwo.visibility = View.GONE
        binding.sectionThree.visibility = View.GONE
        binding.textOne.setText(R.string.wifi_manager_scan_done)
        val devicesHeader = WifiDevicesHeaderItem(this)
        // The header is at 0, this device at 1 and the found devices after it; the last row is
        // rounded.
        val lastRow = devices.size + 1
        devicesHeader.subItems.add(
            WifiDeviceSubItem(Build.MODEL, binding.textFive.text.toString(), true, lastRow)
        )
        for (device in devices) {
            val name = if (device.manufacture.isEmpty()) device.deviceName
            else "${device.deviceName} (${device.manufacture})"
            devicesHeader.subItems.add(WifiDeviceSubItem(name, device.ip, false, lastRow))
        }
        val items = listOf<IFlexible<*>>(devicesHeader, details, WifiFooterSubItem())
        val adapter = FlexibleAdapter(items)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.expandItemsAtStartUp()
        binding.recyclerView.visibility = View.VISIBLE
    }
}
