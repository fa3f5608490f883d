/*
 * Asks targetHost for a name by sending one fixed 50-byte UDP request to port 137 and decoding 15
 * bytes from the reply. queryNetBiosName builds the request, sends it on the socket created with
 * the object, waits for one reply and reads the name out of it. The socket is closed after a reply
 * is decoded or when send or receive throws, so each instance serves one query.
 */
package com.oh.app.modules.wifimanager.data

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class NetBiosNameResolver(var targetHost: String) {

    /**
     * With a 500 ms timeout, receive throws SocketTimeoutException when no reply arrives in time,
     * and the catch below handles it.
     */
    private val socket = DatagramSocket().apply {
        soTimeout = 500
    }
    private var port = 137
    private val receiveBuffer = ByteArray(1024)

    /**
     * Blocks for at most about 500 ms waiting for the reply, and throws if the host cannot be
     * resolved, the send fails or the receive fails or times out.
     */
    fun queryNetBiosName(): String {

        // NetBIOS 节点状态查询请求（查询名称为 "*"）
        val byteArray = ByteArray(50).apply {
            this[0] = 0
            this[1] = 0
            this[2] = 0
            this[3] = 16
            this[4] = 0
            this[5] = 1
            this[6] = 0
            this[7] = 0
            this[8] = 0
            this[9] = 0
            this[10] = 0
            this[11] = 0
            this[12] = 32
            this[13] = 67
            this[14] = 75
            for (i in 15..44) {
                this[i] = 65
            }
            this[45] = 0
            this[46] = 0
            this[47] = 33
            this[48] = 0
            this[49] = 1
        }
        // 用于向指定的IP地址和端口号发送UDP数据包
        val sendingPacket = DatagramPacket(
            byteArray, byteArray.size,
            InetAddress.getByName(targetHost), port
        )

        // 用于存储从服务器接收到的UDP数据包
        val receivingPacket = DatagramPacket(receiveBuffer, receiveBuffer.size)
        //这三行代码是使用socket发送一个UDP数据包到指定的IP地址和端口号，并接收服务器的响应数据包
        try {
            // 发送长度为50字节的UDP数据包
            socket.send(sendingPacket)
            // 接收服务器发送的UDP数据包
            socket.receive(receivingPacket)
        } catch (e: Exception) {
            // The socket is closed before rethrowing so it is released on timeouts and send
            // failures, and the caller still gets the original exception.
            socket.close()
            throw e
        }
        // 验证是否正常响应
        val receivedData = receivingPacket.data
        if (receivedData.size>56){
            val stringBuilder = StringBuilder(15)
            // Copies 15 bytes at offsets 57 to 71 (8 * 7 + i for i from 1 to 15), masks each to
            // 0..255 and turns it into a char. The trim then strips padding from both ends,
            // because it drops every char up to and including ' ', NUL among them.
            var i = 1
            while (i < 15 + 1) {
                stringBuilder.append((receivedData[8 * 7 + i].toInt() and 0xff).toChar())
                i++
            }
            socket.close()
            return stringBuilder.toString().trim { it <= ' ' }
        }
        return ""

    }
}
