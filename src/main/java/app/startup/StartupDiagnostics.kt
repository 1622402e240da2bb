/*
 * Keeps a JSON record of the app's startup in memory and on disk, including stage, version and
 * failure flags, and turns a startup failure into one error event file that can later be posted to
 * a crash-report endpoint. recordFailure and recordProcessExit build events with buildEvent and
 * store them under startup_reports through writeJsonAtomically, which also trims that folder.
 * setStage and recordResourceRead change the shared state and save it after each change.
 * appContext must be assigned before any method runs. uploadPendingReports reads the stored files
 * back, posts each one as an envelope, and deletes a file only after the server confirms it.
 */
package app.startup

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

internal object StartupDiagnostics {
    lateinit var appContext: Context
    /**
     * The record saved to startup_state.json. Keys read here are active, failed, confirmedFailure,
     * eventId, stage, dsn, version, build, startedAt, resourceRead, exitReason and
     * uploadConfirmed.
     */
    @JvmField var state = JSONObject()
    /**
     * When true, isActive returns false, so setStage and recordResourceRead stop changing the
     * record.
     */
    @JvmField var disabled = false
    var flushed = false
    @JvmField var captured = false
    /**
     * Holds the message of the latest save failure; buildSummary and uploadPendingReports append
     * it when it is non-empty.
     */
    @JvmField var lastError = ""
    // Set at application start when the saved record was still active or failed.
    @JvmField var previousStartupFailed = false

    @Synchronized
    @JvmOverloads
    fun recordFailure(
        type: String,
        message: String,
        stack: String,
        confirmed: Boolean = false,
        sdk: String = "dart",
    ) {
        // Only the first failure per record is kept. Once failed is set, later calls return
        // without writing another report, so an exit confirmed later cannot replace an earlier
        // unconfirmed failure.
        if (state.optBoolean("failed")) return
        state.put("failed", true)
        state.put("confirmedFailure", confirmed)
        // A UUID with its hyphens removed gives a 32-character hex id, used both as event_id and
        // as the report file name.
        val eventId = UUID.randomUUID().toString().replace("-", "")
        state.put("eventId", eventId)
        val event = buildEvent(eventId, type, message, stack)
        event.put("sdk", JSONObject().put("name", "topnote.startup.$sdk").put("version", "1"))
        // Unconfirmed failures are lowered from the error level that buildEvent sets.
        if (!confirmed) event.put("level", "warning")
        // The report is written before the state is saved, so by the time the saved eventId
        // appears on disk, its report file has already been written.
        writeJsonAtomically(File(appContext.filesDir, "startup_reports/$eventId.json"), event)
        saveState()
    }

    private fun buildEvent(eventId: String, type: String, message: String, stack: String): JSONObject {
        val frames = JSONArray()
        // The stack is redacted and cut to 12,000 characters, then split into lines and reversed,
        // so the first line of the stack text becomes the last frame.
        sanitize(12_000, stack).lines().reversed().forEach { frames.put(JSONObject().put("function", it)) }
        val preferences = appContext.getSharedPreferences("startup_diagnostics", android.content.Context.MODE_PRIVATE)
        // A random device id is created once and stored in private preferences with commit, so
        // later reports from this install carry the same id.
        val deviceId =
            preferences.getString("device_id", null)
                ?: java.util.UUID.randomUUID().toString().also { preferences.edit().putString("device_id", it).commit() }
        val device =
            JSONObject()
                .put("deviceId", deviceId)
                .put("platform", "android")
                .put("appVersion", state.optString("version"))
                .put("buildNumber", state.optString("build"))
                .put("brand", android.os.Build.BRAND)
                .put("manufacturer", android.os.Build.MANUFACTURER)
                .put("model", android.os.Build.MODEL)
                .put("osVersion", "Android ${android.os.Build.VERSION.RELEASE} (SDK ${android.os.Build.VERSION.SDK_INT})")
        // Version, build, stage and startedAt come from state, so an empty string or 0 appears
        // when they were never set.
        return JSONObject()
            .put("event_id", eventId)
            .put("timestamp", System.currentTimeMillis() / 1000.0)
            .put("platform", "java")
            .put("level", "error")
            .put("release", "${appContext.packageName}@${state.optString("version")}")
            .put("dist", state.optString("build"))
            .put("transaction", "startup")
            .put("exception", JSONObject().put("values", JSONArray().put(JSONObject().put("type", sanitize(160, type)).put("value", sanitize(2000, message)).put("stacktrace", JSONObject().put("frames", frames)).put("mechanism", JSONObject().put("type", "startup_diagnostics").put("handled", true)))))
            .put(
                "tags",
                JSONObject()
                    .put("startup_stage", state.optString("stage"))
                    .put("device_id", deviceId)
                    .also { tags ->
                        state.optJSONObject("resourceRead")?.let {
                            tags.put("resource_read_table", it.optString("table"))
                                .put("resource_read_operation", it.optString("operation"))
                                .put("resource_read_status", it.optString("status"))
                        }
                    },
            )
            .put("contexts", JSONObject().put("top_note_device", device).also { contexts -> state.optJSONObject("resourceRead")?.let { contexts.put("resource_read", it) } }.put("startup", JSONObject().put("stage", state.optString("stage")).put("startedAt", state.optLong("startedAt"))))
            .put("diagnostic_dsn", state.optString("dsn", "https://PUBLIC_KEY@reports.example/sentry/1"))
    }

    private fun writeJsonAtomically(
        file: File,
        json: JSONObject,
    ) {
        // Any failure while writing or trimming is caught and stored in lastError instead of being
        // thrown, so callers such as recordFailure carry on.
        try {
            file.parentFile?.mkdirs()
            // AtomicFile keeps a backup of the old file until finishWrite, so a crash during the
            // write does not leave a truncated file.
            val atomicFile = android.util.AtomicFile(file)
            val out = atomicFile.startWrite()
            try {
                out.write(json.toString().toByteArray(Charsets.UTF_8))
                atomicFile.finishWrite(out)
            } catch (error: Exception) {
                // failWrite discards the partial write, and rethrowing hands the error to the
                // outer catch.
                atomicFile.failWrite(out)
                throw error
            }
            // Only report files are trimmed. Sorting by modification time, then by name, and
            // deleting the first size minus five keeps the five newest: with seven files, take(2)
            // removes the two oldest.
            if (file.parentFile?.name == "startup_reports") {
                // Keep only the newest reports; older ones are removed.
                file.parentFile
                    ?.listFiles()
                    ?.filter { it.extension == "json" }
                    ?.sortedWith(compareBy({ it.lastModified() }, { it.name }))
                    ?.let { reports -> reports.take(maxOf(0, reports.size - 5)) }
                    ?.forEach { obsolete ->
                        if (!obsolete.delete()) android.util.Log.w("TopNoteStartup", "无法清理过期诊断报告")
                    }
            }
        } catch (error: Exception) {
            lastError = "保存启动诊断失败：${error.javaClass.simpleName}"
            android.util.Log.e("TopNoteStartup", lastError, error)
        }
    }

    /**
     * Saves the whole in-memory record; callers change state first and then call this.
     */
    @JvmStatic
    fun saveState() = writeJsonAtomically(File(appContext.filesDir, "startup_state.json"), state)

    @Synchronized
    @JvmName("checkPreviousExit")
    fun recordProcessExit() {
        // getHistoricalProcessExitReasons exists only on API 30 (R) and newer. A record already
        // marked failed is left alone, since recordFailure would ignore it anyway.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R || state.optBoolean("failed")) return
        try {
            val activityManager = appContext.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
            // With pid 0 and maxNum 0, the system returns all recorded exits for the package,
            // newest first, so firstOrNull picks the latest match.
            val exit =
                activityManager.getHistoricalProcessExitReasons(appContext.packageName, 0, 0)
                    .firstOrNull {
                        // An exit counts only if it happened at or after the saved startedAt and
                        // came from another process of this package. When startedAt is missing,
                        // MAX_VALUE makes no exit match.
                        it.timestamp >= state.optLong("startedAt", Long.MAX_VALUE) &&
                            it.processName == appContext.packageName &&
                            it.pid != android.os.Process.myPid()
                    } ?: return
            // Reason and status are saved even for non-crash exits, so buildSummary can show them.
            state.put("exitReason", exit.reason).put("exitStatus", exit.status)
            saveState()
            // Only crash, native crash and ANR exits are recorded as confirmed failures; other
            // reasons stop here.
            if (exit.reason !in setOf(
                    android.app.ApplicationExitInfo.REASON_CRASH,
                    android.app.ApplicationExitInfo.REASON_CRASH_NATIVE,
                    android.app.ApplicationExitInfo.REASON_ANR,
                )
            ) {
                return
            }
            val stack =
                exit.traceInputStream?.use { input ->
                    val buffer = CharArray(12_000)
                    // A single read fills at most 12,000 characters; an empty or missing trace
                    // gives an empty stack.
                    input.bufferedReader(Charsets.UTF_8).read(buffer).takeIf { it > 0 }?.let { String(buffer, 0, it) }.orEmpty()
                }.orEmpty()
            // Passed as confirmed, so the event keeps level error and its sdk name ends in
            // android.
            recordFailure("AndroidStartupExit", "Android reason=${exit.reason}, status=${exit.status}", stack, true, "android")
        } catch (error: Exception) {
            android.util.Log.e("TopNoteStartup", "读取系统历史退出记录失败", error)
        }
    }

    @Synchronized
    fun recordResourceRead(values: Map<String, Any?>) {
        // Reads are recorded only while the record is active and during the resource migration
        // stage; in other stages the call does nothing.
        if (!isActive() || state.optString("stage") != "study_sets.resource_migration") return
        val runtime = Runtime.getRuntime()
        val sanitized = JSONObject()
        // Only the listed keys are copied. Strings are cut to 100 characters and numbers are
        // stored as Long, so other keys and wrong types are dropped.
        setOf("table", "operation", "status", "studySetHash", "errorType").forEach {
            (values[it] as? String)?.let { value -> sanitized.put(it, value.take(100)) }
        }
        setOf("rowCount", "elapsedMs").forEach { (values[it] as? Number)?.let { value -> sanitized.put(it, value.toLong()) } }
        // Heap use is measured at the time of the call, as total memory minus free memory.
        sanitized
            .put("recordedAt", System.currentTimeMillis())
            .put("javaHeapUsedBytes", runtime.totalMemory() - runtime.freeMemory())
            .put("javaHeapMaxBytes", runtime.maxMemory())
        // Each call replaces the previous entry, so only the latest read is kept; buildEvent
        // copies it into tags and contexts.
        state.put("resourceRead", sanitized)
        saveState()
        android.util.Log.i("TopNoteStartup", "资源迁移读取：$sanitized")
    }

    @Synchronized
    fun setStage(
        stage: String,
        dsn: String?,
    ) {
        if (!isActive()) return
        // A stage change drops the last resource read, so that read is not reported under the new
        // stage.
        if (stage != state.optString("stage")) state.remove("resourceRead")
        state.put("stage", stage.take(100))
        // A null dsn keeps the value stored earlier; buildEvent falls back to a default when none
        // was ever set.
        if (dsn != null) state.put("dsn", dsn)
        saveState()
    }

    @Synchronized
    fun buildSummary(): String =
        buildString {
            appendLine("版本：${state.optString("version")}+${state.optString("build")}")
            appendLine("启动阶段：${state.optString("stage", "unknown")}")
            if (state.has("eventId")) appendLine("报告编号：${state.optString("eventId")}")
            if (state.has("exitReason")) appendLine("系统退出原因：${state.optInt("exitReason")}")
            // Shown whenever confirmedFailure is false or absent, including when no failure was
            // recorded at all.
            if (!state.optBoolean("confirmedFailure")) appendLine("上次启动未完成，尚无足够证据确定退出原因。")
            if (state.optBoolean("uploadConfirmed")) appendLine("服务器已确认接收该报告。")
            if (lastError.isNotEmpty()) append(lastError)
        }

    /**
     * Runs outside the object lock, which is taken only around the state update, so network waits
     * do not block the synchronized methods. Any exception from reading a file, the DSN check or a
     * response check stops the loop and reaches the caller, and files not yet sent stay on disk.
     */
    fun uploadPendingReports(): String {
        val files =
            File(appContext.filesDir, "startup_reports").listFiles()
                ?.filter { it.extension == "json" }
                ?.sortedWith(compareBy({ it.lastModified() }, { it.name })) ?: emptyList()
        if (files.isEmpty()) {
            // With no files left, a set uploadConfirmed means the current report was already
            // accepted.
            return if (state.optBoolean("uploadConfirmed")) {
                "服务器已确认接收该报告，请将报告编号发给客服。"
            } else {
                buildString { append("没有可上传的异常报告。"); append(if (lastError.isNotEmpty()) lastError else "请保留上方启动阶段供客服排查。") }
            }
        }
        var uploaded = 0
        files.forEach { file ->
            val event = file.inputStream().bufferedReader(Charsets.UTF_8).use { JSONObject(it.readText()) }
            // The stored DSN must use HTTPS and have a host; otherwise require throws
            // IllegalArgumentException.
            val dsn = URI(event.getString("diagnostic_dsn"))
            require(dsn.scheme == "https" && !dsn.host.isNullOrBlank()) { "诊断接收地址必须使用 HTTPS" }
            // The key is the user-info part before any colon; a DSN without user-info gives an
            // empty key.
            val publicKey = dsn.userInfo?.substringBefore(':') ?: ""
            val projectId = dsn.path.trimEnd('/').substringAfterLast('/')
            // Keeps the scheme, host and port, drops the last path segment, and appends
            // api/{project}/envelope/. For example, the path /base/42 becomes
            // /base/api/42/envelope/.
            val endpoint = URI(dsn.scheme, null, dsn.host, dsn.port, dsn.path.trimEnd('/').substringBeforeLast('/') + "/api/$projectId/envelope/", null, null).toURL()
            // The DSN is removed so the address carrying the key is not part of the sent event.
            event.remove("diagnostic_dsn")
            val payload = event.toString().toByteArray(Charsets.UTF_8)
            val header = JSONObject().put("event_id", event.getString("event_id"))
            // The item header carries the payload length in bytes, measured after the DSN was
            // removed.
            val item = JSONObject().put("type", "event").put("length", payload.size)
            val connection = endpoint.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.connectTimeout = 10_000
                connection.readTimeout = 15_000
                // Redirects are not followed, so any 3xx response fails the HTTP_OK check below.
                connection.instanceFollowRedirects = false
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-sentry-envelope")
                connection.setRequestProperty("X-Sentry-Auth", "Sentry sentry_version=7,sentry_key=$publicKey,sentry_client=topnote-startup/1")
                connection.outputStream.use {
                    // Envelope layout: the envelope header line, the item header line, then the
                    // payload and a closing newline.
                    it.write("$header\n$item\n".toByteArray(Charsets.UTF_8))
                    it.write(payload)
                    it.write('\n'.code)
                }
                // Any status other than 200 throws IllegalStateException and leaves the file for a
                // later attempt.
                check(connection.responseCode == HttpURLConnection.HTTP_OK) {
                    "服务器返回 HTTP ${connection.responseCode}，报告已保留"
                }
                val response =
                    connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                        .let(::JSONObject)
                // An accepted or duplicate count above zero counts as receipt, so re-sending a
                // report the server already holds still lets the local file be removed.
                check(response.optInt("acceptedCount") + response.optInt("duplicateCount") > 0) { "服务器尚未确认接收，报告已保留" }
                synchronized(this) {
                    // Only the report whose id matches the current record's eventId sets
                    // uploadConfirmed; older reports leave it unchanged.
                    if (state.optString("eventId") == event.optString("event_id")) {
                        state.put("uploadConfirmed", true)
                        saveState()
                    }
                }
                // A failed delete throws after the server has accepted the report, which stops the
                // loop; the message notes that a second upload will be deduplicated.
                check(file.delete()) { "服务器已接收，但本地报告清理失败；再次上传会自动去重" }
            } finally {
                connection.disconnect()
            }
            uploaded++
        }
        return "服务器已确认接收 $uploaded 份报告。请将上方报告编号发给客服。"
    }

    private fun sanitize(
        maxLength: Int,
        value: String,
    ): String {
        val sanitized =
            value
                .replace(Regex("(?i)(accessToken|refreshToken|token|authorization|password|smsCode|verifyCode|verificationCode)\\s*[:=]\\s*[^,\\s}\\]]+"), "$1=<redacted>")
                .replace(Regex("(?i)bearer\\s+[a-z0-9._-]+"), "Bearer <redacted>")
                .replace(Regex("(?<!\\d)1[3-9]\\d{9}(?!\\d)"), "<phone_redacted>")
                .replace(Regex("/(?:data|storage|sdcard|Users|home|tmp|var|private)/[^\\s)]+"), "<path_redacted>")
                .replace(Regex("(?is)\\bsql\\s+.*"), "sql <redacted>")
        // Truncation comes after redaction, so cutting the text cannot split a pattern and keep it
        // from matching.
        return sanitized.take(maxLength)
    }

    @Synchronized
    fun isActive(): Boolean = state.optBoolean("active") && !disabled
}
