/*
 * Starts the game server once and records its address in system properties, so every test class in
 * the JVM shares it.
 */
package com.syvavel.tnwz.http

import standin.server.GameServer

/**
 * Starts the stand-in game server once per test JVM on a free loopback port and points
 * Config.NETWORK and the ad stand-in's reward call at it. Its config check answers showad 1 and
 * showProduct 0, so a start runs the splash ad chain. Call it before anything reads Config.NETWORK or RetrofitManager.
 */
object StandInServer {
    @Synchronized
    fun start() {
        // The property doubles as the started flag, and @Synchronized keeps two callers from both
        // starting a server. Port 0 lets the OS choose a free port, which is then read back from
        // server.address.
        if (System.getProperty("tnwz.server") == null) {
            val server = GameServer.start(0, true, false)
            System.setProperty("tnwz.server", "http://127.0.0.1:${server.address.port}/")
            System.setProperty("standin.ad.rewardUrl", "http://127.0.0.1:${server.address.port}/tnwz/ad/reward")
        }
    }
}
