// Stand-in for the tracking ("ArkEngine") server: a plain HTTP server on loopback that records
// every request it receives. Registration answers with a new uuid in the server's Response JSON;
// other requests get an empty 200.
package com.oh.ad.arkengineadapter

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class TrackingServerStub {

    /** One received request: method, path with query, headers (first values) and body. */
    class Received(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    val received = CopyOnWriteArrayList<Received>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val headers = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }
                .mapKeys { it.key.uppercase() }
            received.add(Received(exchange.requestMethod, exchange.requestURI.toString(), headers, body))
            val answer = if (exchange.requestURI.path.endsWith("/register")) {
                """{"code": 0, "msg": "ok", "data": {"uuid": "${UUID.randomUUID().toString().replace("-", "")}"}}"""
            } else {
                ""
            }
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) {
                exchange.responseBody.use { it.write(bytes) }
            }
            exchange.close()
        }
        start()
    }

    /** Base url for the config's hostUrl, e.g. http://127.0.0.1:41234 */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun stop() {
        server.stop(0)
    }
}
