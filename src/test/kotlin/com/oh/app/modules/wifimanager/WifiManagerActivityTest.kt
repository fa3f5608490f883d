package com.oh.app.modules.wifimanager

import android.app.Activity
import android.content.Intent
import android.net.DhcpInfo
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oh.app.main.handleJumpIntent
import com.oh.app.modules.wifimanager.item.WifiDetailSubItem
import com.oh.app.modules.wifimanager.item.WifiDeviceSubItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiManagerActivityTest {

    private val responders = mutableListOf<DatagramSocket>()

    /** A NetBIOS node answering a name query on loopback with one name. */
    private fun answerNetBios(ip: String, name: String) {
        val socket = DatagramSocket(InetSocketAddress(ip, 137))
        responders += socket
        Thread {
            val buffer = ByteArray(128)
            while (!socket.isClosed) {
                val query = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(query)
                } catch (e: Exception) {
                    break
                }
                // 56 bytes of header and question, the name count, then a 15-byte name and its suffix.
                val reply = ByteArray(90)
                reply[56] = 1
                name.padEnd(16, ' ').toByteArray(Charsets.ISO_8859_1).copyInto(reply, 57)
                socket.send(DatagramPacket(reply, reply.size, query.socketAddress))
            }
        }.apply { isDaemon = true }.start()
    }

    @After
    fun closeResponders() = responders.forEach { it.close() }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun showsTheReportedNetworkAndTheDevicesThatAnswerOnIt() {
        answerNetBios("127.0.0.2", "NAS-BOX")
        answerNetBios("127.0.0.3", "PRINTER")
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).apply {
            setSSID("HomeNet")
            setBSSID("b8:27:eb:12:34:56")
            setInetAddress(InetAddress.getByName("127.0.0.1"))
            setLinkSpeed(72)
            setRssi(-50)
        }
        shadowOf(WifiUtils.wifiManager).setConnectionInfo(info)
        // Little-endian, as Android keeps them: 255.255.255.0.
        shadowOf(WifiUtils.wifiManager).setDhcpInfo(DhcpInfo().apply { netmask = 0x00FFFFFF })

        // Opened as the "WifiSecurity" route opens it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        handleJumpIntent(from, Intent().putExtra("EXTRA_KEY_JUMP_TO_MODULE", "WifiSecurity"))
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(WifiManagerActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 60_000
        while (activity.binding.recyclerView.visibility != View.VISIBLE) {
            assertTrue("scan did not finish", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val items = (activity.binding.recyclerView.adapter as FlexibleAdapter<*>).currentItems
        val devices = items.filterIsInstance<WifiDeviceSubItem>().map { it.deviceIp to it.deviceName }
        val expected = listOf("127.0.0.1" to Build.MODEL, "127.0.0.2" to "NAS-BOX", "127.0.0.3" to "PRINTER")
        assertEquals(expected, devices)
        val details = items.filterIsInstance<WifiDetailSubItem>().associate { it.key to it.value }
        assertEquals("HomeNet", details["Network name"])
        assertEquals("127.0.0.1", details["IP address"])
        assertEquals("Raspberry Pi Foundation", details["Router vendor"])
        assertEquals("72 Mbps", details["Link speed"])
        assertTrue(texts(activity.binding.recyclerView).contains("3 connected devices"))

        // The header counts its own rows: emptied shared samples and a rebind leave it as it was.
        WifiUtils.speedSamples.clear()
        activity.binding.recyclerView.adapter!!.notifyItemChanged(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(activity.binding.recyclerView).contains("3 connected devices"))
    }

    @Test
    fun vendorIsLookedUpByTheFirstThreeBytesOfTheMac() {
        assertEquals("Espressif Inc.", WifiUtils.getManufacture("5c:cf:7f:00:00:01"))
        assertEquals("Espressif Inc.", WifiUtils.getManufacture("5C-CF-7F-00-00-01"))
        assertEquals("", WifiUtils.getManufacture("12:34:56:78:9a:bc"))
        assertEquals("", WifiUtils.getManufacture("5c:cf:7"))
        assertEquals("", WifiUtils.getManufacture(null))
    }
}
