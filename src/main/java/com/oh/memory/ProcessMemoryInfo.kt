package com.oh.memory

/**
 * One running app: its package, the pids of its processes and the memory they use together, in
 * bytes, as ActivityManager reports it.
 */
class ProcessMemoryInfo(val packageName: String, val pids: List<Int>, val memorySize: Long)
