// Stand-in for the maker's HTTP API server (device-api), which can't be had here: the JDK's own HTTP server
// on loopback, serving the endpoints the app calls from the data file it holds (api-data.json beside this
// file) and answering from each request: sign key, resource config list (banners), media list, tutorial list,
// check upgrade, download url and device register, and the images its data names. The app reaches it through its own URL setting (the
// debug HTTP screen's Custom URL, or the env switch's specific URL), never through an address the code names.
package com.syralix.http.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID

class StandInApiServer(dataFile: File = File("stubs/com/syralix/http/standin/api-data.json")) {
    val baseUrl get() = "http://127.0.0.1:${server.address.port}"

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /** The data's "https://cdn.example" files are served from here: each is a 1x1 placeholder PNG. */
    private val data = JsonParser.parseString(dataFile.readText().replace("https://cdn.example", "$baseUrl/cdn")).asJsonObject
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
    private val registered = mutableMapOf<String, Long>()

    /** The key requests are signed with; a new one each start. */
    val signKey = UUID.randomUUID().toString().replace("-", "")

    /** Requests served so far, as "METHOD path". */
    val requests = mutableListOf<String>()

    fun start() = apply {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange): Unit = ex.use {
        val path = ex.requestURI.path.replace(Regex("/+"), "/")
        synchronized(requests) { requests += "${ex.requestMethod} $path" }
        if (path == "/api/v1/sign/getSignKey") {
            return reply(ex, 200, ok(JsonParser.parseString("\"$signKey\"")))
        }
        if (path.startsWith("/cdn/")) {
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, png.size.toLong())
            return ex.responseBody.write(png)
        }
        val routes = mapOf<String, (JsonObject, HttpExchange) -> JsonObject?>(
            "/api/v1/app/res/cfg/list" to { b, _ -> found(data["banners"].asJsonObject[str(b, "position")]) },
            "/api/v1/app/res/media/list" to { b, _ ->
                found(data["media"].asJsonObject["${str(b, "position")}/${str(b, "terminalType")}"])
            },
            "/api/v1/app/res/tutorial/list/url" to { b, _ -> ok(tutorials(b)) },
            "/api/v1/upgrade/checkUpgrade" to { b, _ -> checkUpgrade(b) },
            "/api/v1/upgrade/getDownloadUrl" to { b, _ -> downloadUrl(b) },
            "/api/v1/device/register" to { _, e -> register(e.requestHeaders.getFirst("DEVICE-SN")) },
        )
        val route = routes[path] ?: return reply(ex, 404, error(404, "no such api: $path"))
        if (ex.requestMethod != "POST") return reply(ex, 405, error(405, "POST only"))
        val request = runCatching { JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject }.getOrNull()
        val body = request?.get("body")
        when {
            request == null || body == null || !body.isJsonObject -> reply(ex, 400, error(400, "bad request"))
            str(request, "sign").isNullOrEmpty() || request["timestamp"] == null -> reply(ex, 401, error(401, "unsigned request"))
            else -> route(body.asJsonObject, ex)?.let { reply(ex, 200, it) } ?: reply(ex, 400, error(400, "DEVICE-SN missing"))
        }
    }

    private fun tutorials(body: JsonObject) = JsonArray().apply {
        data["tutorials"].asJsonArray.map { it.asJsonObject }.filter { t ->
            listOf("tutorialTag", "type", "language").all { t[it]?.asInt == body[it]?.asInt }
        }.forEach { add(it) }
    }

    private fun pkg(body: JsonObject) =
        data["packages"].asJsonArray.map { it.asJsonObject }.firstOrNull { str(it, "packageCode") == str(body, "packageCode") }

    private fun checkUpgrade(body: JsonObject): JsonObject {
        val p = pkg(body) ?: return error(404, "unknown package")
        if (p["versionValue"].asInt <= (body["versionValue"]?.asInt ?: 0)) return ok(JsonNull.INSTANCE).apply { addProperty("msg", "latest") }
        return ok(JsonObject().apply {
            for (k in listOf("packageCode", "packageDescription", "packageSize", "versionName", "versionValue", "upgradeType", "packageType")) add(k, p[k])
        })
    }

    private fun downloadUrl(body: JsonObject): JsonObject {
        val p = pkg(body) ?: return error(404, "unknown package")
        return ok(JsonObject().apply {
            for (k in listOf("packageCode", "versionName", "packageDescription", "versionValue", "fileUrl", "packageSize", "fileMd5")) addProperty(k, p[k].asString)
        })
    }

    /** state 1: registered now, 2: registered before, 3: a serial that is none of ours; null without a serial. */
    private fun register(sn: String?): JsonObject? {
        if (sn.isNullOrBlank()) return null
        val devices = data["devices"].asJsonObject
        val ours = devices["snPrefixes"].asJsonArray.any { sn.startsWith(it.asString) }
        val before = synchronized(registered) { registered[sn].also { if (ours && it == null) registered[sn] = System.currentTimeMillis() } }
        val time = before ?: registered[sn]
        return ok(JsonObject().apply {
            addProperty("state", if (!ours) 3 else if (before == null) 1 else 2)
            if (ours) addProperty("registerTime", time)
            if (ours) add("registerArea", devices["registerArea"])
        })
    }

    private fun str(o: JsonObject, key: String) = o[key]?.takeIf { it.isJsonPrimitive }?.asString

    private fun found(d: JsonElement?) = if (d == null) error(404, "nothing at this position") else ok(d)

    private fun ok(d: JsonElement) = error(200, "success").apply { add("data", d) }

    private fun error(code: Int, msg: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        addProperty("sign", "")
        addProperty("timestamp", System.currentTimeMillis())
    }

    private fun reply(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
