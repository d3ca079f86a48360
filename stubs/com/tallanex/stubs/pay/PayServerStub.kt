// Stands in for the pay server at basic.pay_server_path: a small HTTP server on this machine
// (loopback, a free port) holding unconsumed orders. POST /v2/purchase/miniorder/query
// {"thirdUid"} answers {"unConsumeOrders": [...]} with that user's orders; POST
// /v2/purchase/miniorder/consume {"mini_order_id"} removes the order with that id, and an unknown
// order answers HTTP 404. Orders are added with addOrder.
package com.tallanex.stubs.pay

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tallanex.minigamepay.pay.UnConsumeOrder
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class PayServerStub : Closeable {
    private val gson = Gson()
    private val orders = mutableListOf<UnConsumeOrder>()

    /** "path body" of every request received, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/v2/purchase/miniorder/query") { exchange ->
            handle(exchange) { body ->
                val userId = body.get("thirdUid")?.asString
                val userOrders = synchronized(orders) { orders.filter { it.userId == userId } }
                200 to JsonObject().apply { add("unConsumeOrders", gson.toJsonTree(userOrders)) }.toString()
            }
        }
        createContext("/v2/purchase/miniorder/consume") { exchange ->
            handle(exchange) { body ->
                val orderId = body.get("mini_order_id")?.asString
                val consumed = synchronized(orders) { orders.removeIf { it.cpOrderId == orderId } }
                if (consumed) 200 to "{}" else 404 to "unknown order $orderId"
            }
        }
        start()
    }

    /** The value for pay_server_path. */
    val url: String = "http://${server.address.address.hostAddress}:${server.address.port}"

    fun addOrder(order: UnConsumeOrder) {
        synchronized(orders) { orders.add(order) }
    }

    private fun handle(exchange: HttpExchange, answer: (JsonObject) -> Pair<Int, String>) {
        exchange.use {
            val text = it.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add("${it.requestURI.path} $text")
            val (code, response) = if (it.requestMethod != "POST") {
                405 to "POST only"
            } else {
                try {
                    answer(gson.fromJson(text, JsonObject::class.java) ?: JsonObject())
                } catch (e: RuntimeException) {
                    400 to "bad request: ${e.message}"
                }
            }
            val bytes = response.toByteArray(Charsets.UTF_8)
            it.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
            it.sendResponseHeaders(code, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    override fun close() {
        server.stop(0)
    }
}
