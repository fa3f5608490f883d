/*
 * Gathers stateless helpers that append numbers, strings and characters to builders, join strings
 * with +, evaluate small int and float formulas, and pass built text on to loggers, SDK objects or
 * collections. Helpers that take a caller's StringBuilder change it in place, and those that
 * return a String return its whole contents, so earlier text is part of the result. The
 * copy-and-transfer helpers flush the caller's builder into an outer StringBuffer or StringBuilder
 * and hand back a fresh builder seeded with a tag, so the caller can start a new segment. The
 * object keeps no fields, so calls share only what their arguments carry.
 */
package com.android.tools.r8

import android.net.Uri
import android.util.DisplayMetrics
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.applovin.impl.sdk.v
import com.applovin.mediation.adapters.ByteDanceMediationAdapter
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.p1
import com.ironsource.mediationsdk.adunit.b.b
import com.ironsource.mediationsdk.adunit.b.d
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.sdk.utils.Logger
import com.mbridge.msdk.c.b_2
import com.mbridge.msdk.foundation.tools.u
import com.oh.ad.core.OhAdsManager
import com.oh.app.modules.donepage.CardListItem
import com.oh.app.modules.donepage.DonePageActivity

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

/** 公共字符串拼接与格式化辅助函数。 */
object StringHelper {

    // ========================= StringBuilder 封装 =========================

    /** 追加整数和字符后返回结果字符串 */
    fun appendIntAndChar(sb: StringBuilder, value: Int, suffix: Char): String {
        // The caller's builder keeps the appended text, and the returned string includes what it
        // held before. A builder holding "id=", given 7 and ';', returns "id=7;" and still holds
        // that text afterwards.
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /** 追加整数和字符串后返回结果字符串 */
    fun appendIntAndString(sb: StringBuilder, value: Int, suffix: String): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /** 追加长整数和字符串后返回结果字符串 */
    fun appendLongAndString(sb: StringBuilder, value: Long, suffix: String): String {
        // Taking a Long keeps values beyond Int range whole, so 5000000000 with "ms" appends
        // "5000000000ms".
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /** 追加两个字符串后返回结果字符串 */
    fun appendTwoStrings(sb: StringBuilder, first: String, second: String): String {
        sb.append(first)
        sb.append(second)
        return sb.toString()
    }

    /** 追加两个字符串和一个整数后返回结果字符串 */
    fun appendStringsAndInt(
        sb: StringBuilder,
        first: String,
        second: String,
        value: Int
    ): String {
        // Parts go on in argument order with the number last, so "a", "b" and 3 on a fresh builder
        // give "ab3".
        sb.append(first)
        sb.append(second)
        sb.append(value)
        return sb.toString()
    }

    /** 追加三个字符串后返回结果字符串 */
    fun appendThreeStrings(
        sb: StringBuilder,
        first: String,
        second: String,
        third: String
    ): String {
        sb.append(first)
        sb.append(second)
        sb.append(third)
        return sb.toString()
    }

    /** 追加四个字符串后返回结果字符串 */
    fun appendFourStrings(
        sb: StringBuilder,
        first: String,
        second: String,
        third: String,
        fourth: String
    ): String {
        sb.append(first)
        sb.append(second)
        sb.append(third)
        sb.append(fourth)
        return sb.toString()
    }

    /** 追加异常消息后返回结果字符串 */
    fun appendErrorMessage(t: Throwable, sb: StringBuilder): String {
        // A Throwable with no message has a null localizedMessage, which StringBuilder appends as
        // the four letters "null".
        sb.append(t.localizedMessage)
        return sb.toString()
    }

    /** 计算字符串长度加上偏移量 */
    fun stringLengthPlus(str: String?, offset: Int): Int {
        // A null str becomes the text "null" through toString, so it counts as length 4. Null with
        // offset 2 returns 6, while "abc" with offset 2 returns 5.
        return str.toString().length + offset
    }

    // ========================= StringBuilder 构造器 =========================

    /** 创建带初始字符的 StringBuilder */
    fun newBuilderWithChar(c: Char): StringBuilder {
        // Each call makes a new builder, so results are never shared between callers.
        return StringBuilder().append(c)
    }

    /** 创建带初始字符串的 StringBuilder */
    fun newBuilderWithString(s: String): StringBuilder {
        return StringBuilder().append(s)
    }

    /** 创建添加了字符串、整数和字符串的 StringBuilder */
    fun buildMixedThree(first: String, value: Int, suffix: String): StringBuilder {
        // Appends in the order string, number, string: "w=", 4 and "px" give a builder holding
        // "w=4px".
        return StringBuilder().append(first).append(value).append(suffix)
    }

    /** 创建添加了五个值的 StringBuilder */
    fun buildMixedFive(
        first: String,
        value: Int,
        second: String,
        extra: Int,
        suffix: String
    ): StringBuilder {
        return StringBuilder().append(first).append(value).append(second)
            .append(extra).append(suffix)
    }

    /** 通过两个字符串拼接创建新 StringBuilder */
    fun concatToNewBuilder(first: String, second: String): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    /** 通过三个字符串拼接创建新 StringBuilder */
    fun concatThreeToNewBuilder(
        first: String,
        second: String,
        third: String
    ): StringBuilder {
        return StringBuilder().append(first).append(second).append(third)
    }

    /** 通过五个字符串拼接创建新 StringBuilder */
    fun concatFiveToNewBuilder(
        first: String,
        second: String,
        third: String,
        fourth: String,
        fifth: String
    ): StringBuilder {
        return StringBuilder().append(first).append(second).append(third)
            .append(fourth).append(fifth)
    }

    /** 追加值并复制到外部缓冲区，然后返回新 StringBuilder */
    fun appendAndCopyToBuffer(
        sb: StringBuilder,
        value: Int,
        suffix: String,
        buffer: StringBuffer,
        tag: String
    ): StringBuilder {
        // Order matters here. The value and suffix go onto sb first, and then sb's full text,
        // including anything it held before, is copied into buffer. The sb passed in keeps that
        // text, while the returned builder starts with only tag, so the caller continues on the
        // return value.
        sb.append(value)
        sb.append(suffix)
        buffer.append(sb.toString())
        return StringBuilder().append(tag)
    }

    /** 追加值并传递给外部构建器，然后返回新 StringBuilder */
    fun appendAndTransfer(
        sb: StringBuilder,
        value: Int,
        outer: StringBuilder,
        tag: String
    ): StringBuilder {
        // Same flush pattern without a suffix. An sb holding "n=" given 5 puts "n=5" onto outer
        // and returns a builder holding just tag.
        sb.append(value)
        outer.append(sb.toString())
        return StringBuilder().append(tag)
    }

    /** 追加字符串后复制到外部 StringBuffer，然后返回新 StringBuilder */
    fun appendStringsAndCopyToBuffer(
        sb: StringBuilder,
        first: String,
        second: String,
        buffer: StringBuffer,
        tag: String
    ): StringBuilder {
        // Both strings are appended before the flush, so buffer receives sb's old text followed by
        // first and second.
        sb.append(first)
        sb.append(second)
        buffer.append(sb.toString())
        return StringBuilder().append(tag)
    }

    // ========================= 哈希码与公式 =========================

    /** 计算 (hashCode + offset) * multiplier */
    fun hashCodeScaled(key: String, offset: Int, multiplier: Int): Int {
        // Int arithmetic wraps on overflow instead of failing. For "a", whose hashCode is 97,
        // offset 3 and multiplier 2 give (97 + 3) * 2 = 200.
        return (key.hashCode() + offset) * multiplier
    }

    /** 追加字符串后复制到外部构建器，然后返回新 StringBuilder */
    fun appendAndCopyBuilderString(
        sb: StringBuilder,
        prefix: String,
        output: StringBuilder,
        tag: String
    ): StringBuilder {
        // Unlike the other flush helpers, the copy target here is a StringBuilder; output receives
        // sb's whole text after prefix is added.
        sb.append(prefix)
        output.append(sb.toString())
        return StringBuilder().append(tag)
    }

    // ========================= 集合操作 =========================

    /** 创建包含一个键值对的新 HashMap */
    fun newHashMapWithEntry(key: String, value: String): HashMap<String, String> {
        // Returns a new mutable map on each call, so the caller owns it and may add more entries.
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }

    /** 向域map中放入一个新的 d.a_2 */
    fun putNewEntryInMap(
        domain: d,
        offset: Int,
        count: Int,
        target: MutableMap<b, d.a_2>,
        key: b
    ) {
        // Assignment replaces any value already stored under key, so the map keeps one entry per
        // key.
        target[key] = domain.a_2(offset, count)
    }

    /** 实例化 CardListItem 并添加到活动列表中 */
    fun addDonePageItem(
        activity: DonePageActivity,
        index: Int,
        list: ArrayList<CardListItem>
    ) {
        // The item goes to the end of list; adding the same index twice yields two separate items.
        list.add(CardListItem(activity, index))
    }

    // ========================= 转发与日志 =========================

    /** 拼接前缀和中间值，然后转发给 v 进行处理 */
    fun forwardConcatenated(
        prefix: String,
        value: String,
        processor: v,
        tag: String
    ) {
        // Note the argument order: tag goes first and the joined prefix and value second in the
        // call to b.
        processor.b(tag, prefix + value)
    }

    /** 拼接前缀和中间值，然后记录到 u 日志 */
    fun logConcatenated(prefix: String, value: String, tag: String) {
        // Arguments reach a with tag first and the joined text second.
        u.a(tag, prefix + value)
    }

    // ========================= 数学助手 =========================

    /** 计算 (v1 - v2) * scale + offset */
    fun lerpScaled(v1: Float, v2: Float, scale: Float, offset: Float): Float {
        // Example: v1 5, v2 2, scale 0.5 and offset 1 give (5 - 2) * 0.5 + 1 = 2.5.
        return (v1 - v2) * scale + offset
    }

    /** 记录包含两个部分的信息字符串 */
    fun logInfoConcatenated(
        prefix: String,
        a: String,
        b: String,
        tag: String
    ) {
        // A new builder is started from prefix, so no caller-owned builder is touched; Logger.i
        // receives prefix, a and b in that order.
        Logger.i(tag, StringBuilder(prefix).append(a).append(b).toString())
    }

    /** 计算 (a * b + c) * d */
    fun mulAddMul(a: Int, b: Int, c: Int, d: Int): Int {
        // Evaluated in Int with silent wraparound: a 2, b 3, c 4 and d 5 give (6 + 4) * 5 = 50.
        return ((a * b + c) * d)
    }

    /** 变换一个字符串并追加，再追加一个字符 */
    fun appendTransformedAndChar(
        value: String,
        sb: StringBuilder,
        suffix: Char
    ) {
        // The transformed value comes first and suffix after it, so the builder ends with suffix.
        sb.append(com.cyroza.engine.g.a.b.a(value))
        sb.append(suffix)
    }

    /** 创建定时值构建器 */
    fun buildTimedValue(
        unit: TimeUnit,
        duration: Long,
        tag: String
    ): com.applovin.impl.sdk.c.b {
        // TimeUnit.toMillis converts duration before the call, so SECONDS with 5 passes 5000. A
        // result too large for Long saturates at Long.MAX_VALUE instead of wrapping.
        return com.applovin.impl.sdk.c.b.a(tag, unit.toMillis(duration))
    }

    /** 记录错误信息 */
    fun logErrorConcatenated(prefix: String, error: Throwable, tag: String) {
        // Adding a Throwable to a String uses its toString, which carries the class name and, when
        // present, the message.
        u.d(tag, prefix + error)
    }

    /** 创建新的格式构建器 */
    fun createFormatBuilder(sampleRate: Int): Format.b {
        val builder = Format.b()
        builder.b(sampleRate)
        return builder
    }

    /** 追加两个字符串和一个字符 */
    fun appendStringCharString(
        sb: StringBuilder,
        first: String,
        second: Char,
        third: String
    ) {
        sb.append(first)
        sb.append(second)
        sb.append(third)
    }

    /** 创建异常，通过构建带有整数和字符串的消息 */
    fun newExceptionWithMessage(
        prefixInt: Int,
        prefix: String,
        suffixInt: Int,
        cause: Throwable
    ): p1 {
        return p1.a(StringBuilder(prefixInt).append(prefix).append(suffixInt).toString(), cause)
    }

    /** 获取当前时间（毫秒） */
    fun getNowMillis(): Long {
        // Reads wall-clock time, so two readings can go backwards if the device clock is changed
        // between them.
        return Date().time
    }

    /** 从 b_2 解析实例 */
    fun resolveAdInstance(profile: b_2): com.mbridge.msdk.c.a_2 {
        return profile.b(com.mbridge.msdk.foundation.controller.a_2.e().h())
    }

    /** 追加字符串到构建器并通过适配器记录 */
    fun logThroughAdapter(sb: StringBuilder, suffix: String, adapter: ByteDanceMediationAdapter) {
        // The adapter logs the builder's whole contents, including text added before this call,
        // and sb keeps suffix afterwards.
        sb.append(suffix)
        adapter.log(sb.toString())
    }

    /** 创建指定大小的 StringBuilder 并返回拼接字符串 */
    fun buildSizedString(
        initialSize: Int,
        first: String,
        second: Int
    ): String {
        // initialSize only sets the builder's starting capacity and adds no text. A negative value
        // makes the StringBuilder constructor throw NegativeArraySizeException.
        return StringBuilder(initialSize).append(first).append(second).toString()
    }

    /** 将字符串追加到构建器并使用传递的日志器记录 */
    fun logVerboseConcatenated(
        sb: StringBuilder,
        first: String,
        second: String,
        logger: IronLog
    ) {
        // first and second stay in sb after logging, so a later call with the same builder logs
        // this text again.
        sb.append(first)
        sb.append(second)
        logger.verbose(sb.toString())
    }

    /** 创建指定大小的 StringBuilder 并返回拼接字符串（五个部分） */
    fun buildSizedFive(
        initialSize: Int,
        first: String,
        second: Int,
        third: String,
        fourth: Int
    ): String {
        // Example: any capacity with "x=", 1, ",y=" and 2 returns "x=1,y=2"; the capacity affects
        // only allocation.
        return StringBuilder(initialSize)
            .append(first)
            .append(second)
            .append(third)
            .append(fourth)
            .toString()
    }

    /** 追加四个字符串到构建器 */
    fun appendFourStringsVoid(
        sb: StringBuilder,
        first: String,
        second: String,
        third: String,
        fourth: String
    ) {
        // Returns nothing, so the caller reads the result from sb, which now holds the four
        // strings in order.
        sb.append(first)
        sb.append(second)
        sb.append(third)
        sb.append(fourth)
    }

    /** 创建指定大小的 StringBuilder 并返回拼接字符串，使用 long */
    fun buildSizedWithLong(
        initialSize: Int,
        prefix: String,
        value: Long,
        suffix: String
    ): String {
        return StringBuilder(initialSize)
            .append(prefix)
            .append(value)
            .append(suffix)
            .toString()
    }

    /** 从 Throwable message 构建字符串并记录 */
    fun logThrowableMessage(t: Throwable, sb: StringBuilder, tag: String) {
        // Uses message, not localizedMessage. A null message is appended as "null", and then the
        // builder's whole contents are logged.
        sb.append(t.message)
        u.a(tag, sb.toString())
    }

    /** 追加十六进制 int 值到构建器并返回字符串 */
    fun appendHexInt(value: Int, sb: StringBuilder): String {
        // Integer.toHexString treats the value as unsigned and adds no prefix or padding: 255
        // gives "ff" and -1 gives "ffffffff".
        sb.append(Integer.toHexString(value))
        return sb.toString()
    }

    /** 通过 OhAdsManager 获取 DisplayMetrics */
    fun getDisplayMetricsFromContext(manager: OhAdsManager): DisplayMetrics {
        return manager.getContext().resources.displayMetrics
    }

    /** 将 RecyclerView label 追加到构建器并返回字符串 */
    fun appendExceptionLabel(view: RecyclerView, sb: StringBuilder): String {
        sb.append(view.exceptionLabel())
        return sb.toString()
    }

    /** 通过 OhAdsManager 获取 DisplayMetrics（带非空检查） */
    fun getDisplayMetricsChecked(manager: OhAdsManager, key: String): DisplayMetrics {
        return manager.getContext().resources.displayMetrics
    }

    /** 追加类的简单名称并返回拼接字符串 */
    fun appendSimpleName(cls: Class<*>, sb: StringBuilder, suffix: String): String {
        // simpleName is empty for an anonymous class, so in that case only suffix is added.
        sb.append(cls.simpleName)
        sb.append(suffix)
        return sb.toString()
    }

    /** 使用插值器动画 ViewProperty alpha 并进行链式调用 */
    fun animateFadeIn(
        animator: ViewPropertyAnimatorCompat,
        targetAlpha: Float,
        duration: Long
    ): ViewPropertyAnimatorCompat {
        // Each setter returns the same animator, so the return value is the one passed in; a new
        // DecelerateInterpolator is created on each call.
        return animator.setInterpolator(DecelerateInterpolator())
            .alpha(targetAlpha)
            .setDuration(duration)
    }

    /** 计算 (a * b / c + d) */
    fun scaleAndOffset(a: Int, b: Int, c: Int, d: Int): Int {
        // Multiplication comes before the truncating division: a 7, b 3, c 2 and d 1 give 21 / 2 =
        // 10, plus 1 is 11. A c of 0 throws ArithmeticException.
        return (a * b / c) + d
    }

    /** 连接字符串 + 整数 */
    fun concatStringInt(prefix: String, number: Int): String {
        // Example: "n=" with 5 gives "n=5", and negative numbers keep their minus sign.
        return prefix + number
    }

    /** 连接字符串 + 整数 + 字符串 */
    fun concatStringIntString(
        prefix: String,
        number: Int,
        suffix: String
    ): String {
        return prefix + number + suffix
    }

    /** 连接字符串 + 整数 + 字符串 + 整数 */
    fun concatStringIntStringInt(
        prefix: String,
        number: Int,
        suffix: String,
        extra: Int
    ): String {
        return prefix + number + suffix + extra
    }

    /** 连接字符串 + 整数 + 字符串 + 整数 + 字符串 */
    fun concatMixedFive(
        prefix: String,
        number: Int,
        middle: String,
        extra: Int,
        suffix: String
    ): String {
        return prefix + number + middle + extra + suffix
    }

    /** 连接字符串 + 长整数 */
    fun concatStringLong(prefix: String, number: Long): String {
        return prefix + number
    }

    /** 连接字符串 + 长整数 + 字符串 */
    fun concatStringLongString(
        prefix: String,
        number: Long,
        suffix: String
    ): String {
        return prefix + number + suffix
    }

    /** 连接字符串 + Uri */
    fun concatUri(prefix: String, uri: Uri): String {
        // The Uri is added through its toString, which yields its string form.
        return prefix + uri
    }

    /** 连接字符串 + Fragment */
    fun concatFragment(
        prefix: String,
        fragment: Fragment,
        suffix: String
    ): String {
        // The Fragment is added through its toString, so the text depends on that class's output.
        return prefix + fragment + suffix
    }

    /** 连接字符串 + 任意对象 */
    fun concatObject(prefix: String, obj: Any?): String {
        // A null obj adds "null", so "x=" with null returns "x=null".
        return prefix + obj
    }

    /** 通过 StringBuilder 拼接字符串 */
    fun concatViaBuilder(prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(suffix).toString()
    }

    /** 计算 (a / b * c + d) */
    fun divideScaleOffset(a: Int, b: Int, c: Int, d: Int): Int {
        // Division truncates before scaling, unlike scaleAndOffset: a 7, b 2, c 3 and d 1 give 3 *
        // 3 + 1 = 10. A b of 0 throws ArithmeticException.
        return (a / b * c) + d
    }

    /** 两个字符串直接拼接 */
    fun concatStrings(a: String, b: String): String {
        return a + b
    }

    /** 三个字符串直接拼接 */
    fun concatThreeStrings(a: String, b: String, c: String): String {
        return a + b + c
    }
}
