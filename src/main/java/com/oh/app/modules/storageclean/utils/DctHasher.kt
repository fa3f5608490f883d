/*
 * Builds a 64×64 orthonormal DCT-II matrix and its transpose once, on first access, and counts the
 * differing bits between two 64-bit hashes.
 */
package com.oh.app.modules.storageclean.utils

import kotlin.math.cos
import kotlin.math.sqrt

object DctHasher {
    private var dctMatrix: Array<DoubleArray> = Array(64) { DoubleArray(64) }
    private var dctMatrixTranspose: Array<DoubleArray> = Array(64) { DoubleArray(64) }

    init {
        for (i in 0 until 64) {
            dctMatrix[0][i] = 1 / sqrt(64.0)
        }
        for (i in 1..63) {
            for (j in 0..63) {
                dctMatrix[i][j] = sqrt(2 / 64.0) * cos(i * Math.PI * (j + 0.5) / 64)
            }
        }
        for (i in 0..63) { for (j in 0..63) { dctMatrixTranspose[i][j] = dctMatrix[j][i] } }
    }

    fun hammingDistance(hash1: Long, hash2: Long): Int {
        var i = 0
        var temp = hash1 xor hash2
        while (temp != 0L) {
            // -temp and temp isolates the lowest set bit and xor clears it, so the loop runs once
            // per differing bit; e.g. 0b1011 vs 0b0001 xor to 0b1010 and return 2.
            temp = temp xor (-temp and temp)
            ++i
        }
        return i
    }
}
