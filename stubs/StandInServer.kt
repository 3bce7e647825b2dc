/*
 * Stand-in for the web services the app reads, which can't be reached here: the IPTV API
 * (setting.php, iptv.php), the Planet API (api.php, token.php), the Planet channel feed
 * (livetv/planet/{cid}.json), the channels' HLS streams and their images. It serves whatever the
 * catalogue file it is given holds, the signs and tokens it issues itself, live streams of silent
 * AAC audio and, for every image, the placeholder stubs/channel.png. A small
 * JDK HttpServer on loopback.
 */
package com.bravoro.mytv.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.UUID

class StandInServer(catalogueFile: File, port: Int = 0) {
    private val gson = Gson()
    var catalogue: JsonObject = gson.fromJson(catalogueFile.readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val image = File("../stubs/channel.png").readBytes()
    val base: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The sign last issued to each device id, and the video tokens issued so far. */
    private val signs = Collections.synchronizedMap(HashMap<String, String>())
    private val videoTokens = Collections.synchronizedSet(HashSet<String>())

    /** Each request answered, as "STATUS path?query User-Agent", in order. */
    val log: MutableList<String> = Collections.synchronizedList(ArrayList())

    init {
        server.createContext("/") { ex -> ex.use { answer(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Points the app's three API settings at this server. */
    fun pointAppHere() {
        System.setProperty("mytv.iptv.url", base)
        System.setProperty("mytv.planet.url", base)
        System.setProperty("mytv.planet.feed.url", base + "livetv/planet/")
    }

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val (status, body: Any) = try { when {
            path.endsWith("/setting.php") -> 200 to json(mapOf("status" to "success", "content" to
                    catalogue.getAsJsonArray("settings").mapIndexed { i, s ->
                        mapOf("id" to "${i + 1}", "settingId" to "${i + 1}", "name" to s.asJsonObject["name"].asString,
                            "flag" to s.asJsonObject["flag"].asString) }))
            path.endsWith("/iptv.php") -> 200 to json(mapOf("status" to "success", "content" to
                    catalogue.getAsJsonArray("iptv").map { g -> mapOf("group" to g.asJsonObject["group"].asString,
                        "channels" to g.asJsonObject.getAsJsonArray("channels").map { withBase(it.asJsonObject) }) }))
            path.endsWith("/beta/api.php") && query["device_id"] != null -> {
                val sign = issueSign(query.getValue("device_id"))
                200 to json(mapOf("LIVETV" to mapOf("token" to mapOf("wmsAuthSign" to sign), "category" to
                        planet().map { c -> c.keySet().filter { it != "channels" }.associateWith { c[it].asString } })))
            }
            path.endsWith("/beta/token.php") -> {
                val device = query["device_id"] ?: ""
                if (device.isEmpty() || signs[device] != query["wmsAuthSign"]) 403 to "unknown sign"
                else {
                    val token = UUID.randomUUID().toString()
                    videoTokens.add(token)
                    200 to json(mapOf("videoToken" to "?token=$token",
                        "authToken" to mapOf("wmsAuthSign" to issueSign(device))))
                }
            }
            path.startsWith("/livetv/planet/") && path.endsWith(".json") -> {
                val cid = path.removePrefix("/livetv/planet/").removeSuffix(".json")
                val category = planet().firstOrNull { it["cid"].asString == cid }
                if (category == null) 404 to "no category $cid"
                else 200 to json(category.getAsJsonArray("channels").map { withBase(it.asJsonObject) })
            }
            path.endsWith(".m3u8") -> stream(path, query["token"])
            path.endsWith(".aac") -> 200 to segment
            path.endsWith(".png") -> 200 to image
            else -> 404 to "not found"
        } } catch (e: RuntimeException) { 500 to "catalogue has no answer: $e" }
        log.add("$status ${ex.requestURI} ${ex.requestHeaders.getFirst("User-Agent")}")
        println("stand-in: $status ${ex.requestMethod} ${ex.requestURI}")
        val bytes = body as? ByteArray ?: body.toString().toByteArray()
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** A channel URL or image in the catalogue that starts with "/" is on this server. */
    private fun withBase(channel: JsonObject): Map<String, String> =
        channel.keySet().associateWith { k -> channel[k].asString.let { if (it.startsWith("/")) base + it.substring(1) else it } }

    private fun planet() = catalogue.getAsJsonArray("planet").map { it.asJsonObject }

    private fun issueSign(device: String) = UUID.randomUUID().toString().also { signs[device] = it }

    /**
     * A live playlist of the segments of the last two minutes, moving on with the clock; a Planet
     * stream needs a video token this server issued.
     */
    private fun stream(path: String, token: String?): Pair<Int, String> {
        val all = catalogue.getAsJsonArray("iptv").flatMap { it.asJsonObject.getAsJsonArray("channels") }
            .map { it.asJsonObject["url"].asString to false } +
            planet().flatMap { it.getAsJsonArray("channels") }.map { it.asJsonObject["url"].asString to true }
        val planetStream = all.firstOrNull { it.first == path }?.second ?: return 404 to "no stream $path"
        if (planetStream && token !in videoTokens) return 403 to "token refused"
        val name = path.substringAfterLast("/").removeSuffix(".m3u8")
        val first = System.currentTimeMillis() / 4000 - 30
        return 200 to "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:$first\n" +
                (first until first + 30).joinToString("") { "#EXTINF:4.0,\n$name-$it.aac\n" }
    }

    /**
     * Every segment: 4 s of HLS packed audio, ADTS frames of AAC-LC, 44.1 kHz mono. Each frame is
     * a 7-byte header that gives its length, then a raw data block of one silent channel element
     * (no scale factor bands) and the end element.
     */
    private val segment: ByteArray by lazy {
        val frame = intArrayOf(0xFF, 0xF1, 0x50, 0x40, 0x01, 0x7F, 0xFC, 0x00, 0x00, 0x00, 0x07)
        ByteArray(frame.size * (44100 * 4 / 1024 + 1)) { frame[it % frame.size].toByte() }
    }

    private fun json(value: Any) = gson.toJson(value)
}

/** Runs the stand-in alone: StandInServer <catalogue.json> [port]. */
fun main(args: Array<String>) {
    val server = StandInServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 0)
    println("stand-in serving ${args[0]} at ${server.base}")
}
