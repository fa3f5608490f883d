/*
 * Computes a 64-bit perceptual hash of one colour channel of a bitmap at most 64×64 pixels in
 * size. The init block loads the native "image" library and builds an orthonormal 64-point DCT-II
 * matrix D and its transpose. computeHash applies D·V·Dᵀ through ImageUtils.multiply, then sets
 * one bit for each low-frequency coefficient. Because the native library is loaded here,
 * ImageUtils.multiply works only after DctImageHash has been initialized.
 */
package com.oh.image

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.cos
import kotlin.math.sqrt

object DctImageHash {
    val dctMatrix = Array(64) { DoubleArray(64) }

    // Transpose of dctMatrix
    val dctMatrixTranspose = Array(64) { DoubleArray(64) }

    init {
        System.loadLibrary("image")
        for (j in 0 until 64) {
            // Row 0 is the constant 1/sqrt(64) = 0.125 so that it has unit length; the other rows
            // use sqrt(2/64) times the cosine.
            dctMatrix[0][j] = 1.0 / sqrt(64.0)
        }
        for (i in 1 until 64) {
            for (j in 0 until 64) {
                dctMatrix[i][j] = sqrt(2.0 / 64) * cos(
                    i * Math.PI * (j + 0.5) / 64
                )
            }
        }
        for (i in 0 until 64) {
            for (j in 0 until 64) {
                dctMatrixTranspose[i][j] = dctMatrix[j][i]
            }
        }
    }

    fun computeHash(bitmap: Bitmap?, channel: Int): Long {
        if (bitmap == null) {
            // A null bitmap gives -1, which is also the hash with all 64 bits set.
            return -1.toLong()
        }
        val values = Array(64) { DoubleArray(64) }
        for (x in 0 until 64) {
            for (y in 0 until values[x].size) {
                values[x][y] = 0.0
            }
        }

        // read the selected RGB channel of each pixel
        for (x in 0 until bitmap.width) {
            // Pixel (x, y) goes to values[x][y]; a bitmap wider or taller than 64 throws, and a
            // smaller one leaves zeros in the rest. channel selects 0 for red, 1 for green and 2
            // for blue.
            for (y in 0 until bitmap.height) {
                val color = bitmap.getPixel(x, y)
                val rgb = intArrayOf(
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
                values[x][y] = rgb[channel].toDouble()
            }
        }
        val result = ImageUtils.multiply(
            ImageUtils.multiply(dctMatrix, values, 64),
            dctMatrixTranspose, 64
        )
        var avg = 0.0
        for (x in 0..7) {
            for (y in 0..7) {
                if (x == 0 && y == 0) { // ignore DC
                    continue
                }
                avg += result[x][y]
            }
        }
        // Divided by 63 because the DC term [0][0] is left out of the average, though it still
        // gets a bit below.
        avg /= 63.0
        var hash: Long = 0
        for (x in 0..7) {
            for (y in 0..7) {
                // Bits fill from the most significant end in row order, so result[0][0] ends in
                // bit 63 and result[7][7] in bit 0.
                hash = hash shl 1
                if (result[x][y] > avg) {
                    hash += 1
                }
            }
        }
        return hash
    }
}
