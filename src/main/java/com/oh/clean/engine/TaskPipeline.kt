/*
 * Runs a three-stage pipeline. readInput pulls parameters from readNextParam into a bounded input
 * queue, several processWorker loops turn each one into a result through process, and one
 * consumeOutput loop hands results to consume. The shared lock object marks end of stream, and
 * consume finally receives null. Each stage decrements activeThreads as it exits.
 */
package com.oh.clean.engine

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

abstract class TaskPipeline<Param, Result> protected constructor(threadCount: Int) {

    /**
     * Clamps the requested thread count: 0 or less gives 8 and above 50 gives 50, so 12 stays 12
     * and 80 becomes 50.
     */
    internal val poolSize: Int = if (threadCount <= 0) 8 else if (threadCount > 50) 50 else threadCount
    // End-of-stream marker passed through both queues
    private val lock: Any = Any()
    /**
     * Holds at most two items per worker, so put blocks the reader when workers fall behind; the
     * output queue holds one result, so workers wait on the consumer.
     */
    internal val inputQueue: BlockingQueue<Any> = LinkedBlockingQueue(poolSize * 2)
    internal val outputQueue: BlockingQueue<Any?> = LinkedBlockingQueue(1)
    internal val activeThreads = AtomicInteger(0)

    protected abstract fun process(param: Param): Result
    protected abstract fun consume(result: Result)

    internal fun readInput() {
        while (true) {
            try {
                var next = readNextParam()
                while (next != null) {
                    inputQueue.put(next)
                    next = readNextParam()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                continue
            }
            // Sends one marker per worker, so each of the poolSize workers takes one and stops.
            for (i in 0 until poolSize) {
                try {
                    inputQueue.put(lock)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            activeThreads.decrementAndGet()
            return
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun processWorker(finishedCount: AtomicInteger) {
        var running = true
        while (running) {
            try {
                val item = inputQueue.take()
                if (item === lock) {
                    // finishedCount is shared by the workers and must start at their number; only
                    // the last worker to finish forwards the marker, after every other worker has
                    // put its last result.
                    if (finishedCount.decrementAndGet() == 0) {
                        outputQueue.put(lock)
                    }
                    running = false
                } else {
                    outputQueue.put(process(item as Param))
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        activeThreads.decrementAndGet()
    }

    @Suppress("UNCHECKED_CAST")
    internal fun consumeOutput() {
        var running = true
        while (running) {
            try {
                val item = outputQueue.take()
                if (item === lock) {
                    running = false
                    // Turns the marker into a final consume(null) call, the subclass's
                    // end-of-stream signal.
                    consume(null as Result)
                } else {
                    consume(item as Result)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        activeThreads.decrementAndGet()
    }

    protected abstract fun readNextParam(): Any?
}
