/*
 * Sends two kinds of signed JSON POST to a host read from the arkengine_adapter ad config: a
 * registration whose reply carries a uuid, and a fire-and-forget ad-show tracking event. Both
 * build their URL from a path template, sign the exact body with signPayload and go out on a fresh
 * OkHttp client. RegisterCallback parses the register reply and stores its uuid before telling the
 * caller whether registration succeeded.
 */
package com.oh.ad.arkengineadapter.request

import com.googlecode.protobuf.format.JsonFormat
import com.oh.ad.arkengineadapter.utils.ArkEngineIdentity
import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.utils.NestedMapUtils
import com.oh.bb.mmkv.KvStore
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal object ArkEngineRequester {

    /**
     * Each call builds a new client, so requests share no connection pool; a connect, read or
     * write step that stalls past five seconds fails the call.
     */
    fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
        }
        return builder.build()
    }

    /**
     * Appends the configured sign_key to the payload, hashes the result with SHA-256 and returns
     * the 32 digest bytes as 64 upper-case hex characters.
     */
    fun signPayload(plain: String): String {
        val config = AdConfig.getMap(null, "data", "adapter_config", "arkengine_adapter")
        val key = NestedMapUtils.getStringByPath(config, "", "sign_key") ?: ""
        val toSign = "$plain$key"
        val md5 = MessageDigest.getInstance("SHA-256")
        val bytes = md5.digest(toSign.toByteArray())
        return StringBuilder().apply {
            for (b in bytes) {
                // Masking with 0xFF maps a signed byte into 0..255, so byte -1 gives ff rather
                // than a sign-extended value, and byte 10 gives a, which is padded below and
                // upper-cased to 0A.
                val hex = Integer.toHexString(0xFF and b.toInt())
                when {
                    // pad single hex digits to two characters
                    hex.length == 1 -> append("0$hex")
                    else -> append(hex)
                }
            }
        }.toString().uppercase()
    }

    fun requestRegister(appCode: String, json: String, onRegisterFinished: (success: Boolean) -> Unit) {
        val config = AdConfig.getMap(null, "data", "adapter_config", "arkengine_adapter")
        val host = NestedMapUtils.getStringByPath(config, "", "hostUrl") ?: ""
        // Without a configured host nothing is sent and onRegisterFinished is never called.
        if (host.isEmpty()) {
            return
        }

        // Only the template's scheme-and-host prefix is swapped for the configured host, so
        // appCode abc yields a path ending in /ab/app/abc/register under that host.
        val httpUrl = "https://api.tracking-host.example/ab/app/__APP_CODE__/register"
            .replace("https://api.tracking-host.example", host)
            .replace("__APP_CODE__", appCode)
        val mediaTypeJson = "application/json".toMediaType()
        val requestBody = json.toRequestBody(mediaTypeJson)
        val request = Request.Builder().apply {
            // The signature covers exactly the JSON string that is posted as the body.
            header("X-ARKENGINE-SIGN", signPayload(json))
            header("X-ARKENGINE-APPCODE", appCode)
            header("X-ARKENGINE-APPVERSION", "102")
            header("Connection", "close")
        }.url(httpUrl)
            .post(requestBody)
            .build()
        val cbk = RegisterCallback(onRegisterFinished)
        createClient().newCall(request).enqueue(cbk)
    }

    fun requestAdShow(appCode: String, uuid: String, json: String) {
        val config = AdConfig.getMap(null, "data", "adapter_config", "arkengine_adapter")
        val host = NestedMapUtils.getStringByPath(config, "", "hostUrl") ?: ""
        if (host.isEmpty()) {
            return
        }

        // Uses the same templating as registration, with the uuid also placed in the query string
        // after event_id=1.
        val httpUrl = "https://api.tracking-host.example/ab/app/__APP_CODE__/tracking?event_id=1&uuid=__UUID__"
            .replace("https://api.tracking-host.example", host)
            .replace("__APP_CODE__", appCode)
            .replace("__UUID__", uuid)
        val mediaTypeJson = "application/json".toMediaType()
        val requestBody = json.toRequestBody(mediaTypeJson)
        val request = Request.Builder().apply {
            header("X-ARKENGINE-SIGN", signPayload(json))
            header("X-ARKENGINE-APPCODE", appCode)
            header("X-ARKENGINE-APPVERSION", "102")
            header("Connection", "close")
        }.url(httpUrl)
            .post(requestBody)
            .build()
        val cbk = AdShowCallback()
        createClient().newCall(request).enqueue(cbk)
    }

    class AdShowCallback : Callback {

        override fun onFailure(call: Call, e: IOException) {
            // a failed show report is not retried
        }

        override fun onResponse(call: Call, response: Response) {
            // the response body is read and dropped
            response.body?.string()
        }
    }

    class RegisterCallback(
        val onRegisterFinished: (success: Boolean) -> Unit,
    ) : Callback {
        /**
         * Ensures that onRegisterFinished runs at most once for this callback, whichever of
         * failure or response arrives first.
         */
        var finished = false

        override fun onFailure(call: Call, e: IOException) {
            if (!finished) {
                finished = true
                onRegisterFinished(false)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            if (!finished) {
                finished = true
                onRegisterFinished(handleRegisterResponse(response))
            }
        }

        /**
         * Returns true only when the body parses into EngineProtos.Response with a non-empty
         * data.uuid, in which case the uuid is first persisted under RESPONSE_UUID and cached in
         * ArkEngineIdentity.
         */
        private fun handleRegisterResponse(response: Response): Boolean {
            var uuid = ""
            try {
                val body = response.body?.string()
                if (body == null) {
                    return false
                }
                val res = EngineProtos.Response.newBuilder()
                // A malformed body throws here and falls through the catch block to false.
                JsonFormat().merge(body.byteInputStream(), res)
                uuid = res.build().data.uuid
                if (uuid.isEmpty()) {
                    return false
                }
                KvStore.openMultiProcess("ohads_arkengine_data")
                    .putString("RESPONSE_UUID", uuid)
                ArkEngineIdentity.responseUuid = uuid
                return true
            } catch (e: Throwable) {
                // an unreadable response counts as a failed registration
            }
            return false
        }
    }
}
