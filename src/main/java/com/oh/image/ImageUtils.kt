/*
 * Multiplies square matrices by flattening them row-major for nativeMatrixMultiply and then
 * unpacking the n·n product back into rows.
 */
package com.oh.image

object ImageUtils {

    /**
     * Reads only the first n rows and n columns of A and B, so each must have at least that many;
     * row i starts at offset i*n in the flat arrays.
     */
    fun multiply(A: Array<DoubleArray>, B: Array<DoubleArray>, n: Int): Array<DoubleArray> {
        val size = n * n
        val shallowCopyA = DoubleArray(size)
        val shallowCopyB = DoubleArray(size)
        for (i in 0 until n) {
            System.arraycopy(A[i], 0, shallowCopyA, i * n, n)
            System.arraycopy(B[i], 0, shallowCopyB, i * n, n)
        }
        val product = nativeMatrixMultiply(shallowCopyA, shallowCopyB, n)
        val result = Array(n) { DoubleArray(n) }
        for (i in 0 until n) {
            System.arraycopy(product, i * n, result[i], 0, n)
        }
        return result
    }

    /**
     * Backed by the "image" native library, which DctImageHash loads in its init block.
     */
    external fun nativeMatrixMultiply(a: DoubleArray, b: DoubleArray, n: Int): DoubleArray

}
