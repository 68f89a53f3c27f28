package com.evberex.lion

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.Properties

/** A free port on 127.0.0.1: a test class picks its stand-ins' addresses before the app's start reads them. */
fun freePort(): Int = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }

/** A Moquette broker on 127.0.0.1:[port], in memory, open to anyone. */
fun startBroker(port: Int): Server = Server().apply {
    startServer(MemoryConfig(Properties().apply {
        setProperty("host", "127.0.0.1")
        setProperty("port", "$port")
        setProperty("websocket_port", "disabled")
        setProperty("persistence_enabled", "false")
        setProperty("data_path", Files.createTempDirectory("broker").toString())
        setProperty("allow_anonymous", "true")
    }))
}
