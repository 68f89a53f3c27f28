package dk

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Stand-in for the digital-key server: an HTTP server on 127.0.0.1 that answers each POST path
 * found in the data file with that path's JSON, 404 otherwise, and keeps every request it got.
 * The paths are those of DigitalServiceApi; the tests' data file is src/test/resources/dk-server-data.json.
 */
class DigitalKeyServerStandIn(dataFile: File) : AutoCloseable {
    class Received(val path: String, val contentType: String, val body: ByteArray)

    private val routes = Json.parseToJsonElement(dataFile.readText()).jsonObject
    val received = CopyOnWriteArrayList<Received>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            received += Received(path, exchange.requestHeaders.getFirst("Content-Type") ?: "", exchange.requestBody.readBytes())
            val answer = routes[path]?.toString()?.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1)
            answer?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
