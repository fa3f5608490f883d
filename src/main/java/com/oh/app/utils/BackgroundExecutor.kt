/*
 * Runs Kotlin lambdas off the calling thread on one shared pool; execute wraps each lambda in a
 * pool task and returns at once.
 */
package com.oh.app.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

//把耗时操作放到其他线程执行的工具类
object BackgroundExecutor {
    /**
     * Core and maximum sizes are both 10, so extra tasks wait in the unbounded queue instead of
     * starting more threads.
     */
    val threadPool = ThreadPoolExecutor(
        10, 10, 10, TimeUnit.SECONDS, LinkedBlockingQueue()
    )

    fun execute(runnable: () -> Unit) {
        threadPool.execute {
            invokeRunnable(runnable)
        } // 这里返回值是void
    }

    private fun invokeRunnable(runnable: () -> Unit) {
        runnable.invoke()
    }
}
