/*
 * Holds a fixed sphere mesh: 42 unit-length vertices and 80 triangles that refer to them by
 * 1-based numbers. At construction the triangles are expanded into a flat list of 240 corner
 * points. That list is copied into a direct float buffer, which the renderer passes to
 * glVertexPointer. The rotation and alpha fields are shared state: the view's animators write them
 * and the renderer reads them on every frame.
 */
package com.oh.app.main.home.view

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class IcosphereMesh {
    /**
     * Angles are in degrees and go straight to glRotatef; the renderer applies rotationY to the
     * vertices first, then rotationX.
     */
    var rotationX = 0f
    var rotationY = 0f
    var scanFinished = false
    /**
     * Scales the renderer's fixed opacities: at the default of 1, points are drawn at 0.6 and
     * triangle outlines at 0.3.
     */
    var alpha = 1f
    /**
     * Every entry has length 1, so the mesh is a unit sphere; the first twelve entries are the
     * corners of a regular icosahedron.
     */
    private val vertices: Array<FloatArray> = arrayOf(
        floatArrayOf(0f, 0.52573115f, 0.8506508f), floatArrayOf(0f, -0.52573115f, 0.8506508f),
        floatArrayOf(0.8506508f, 0f, 0.52573115f), floatArrayOf(0.8506508f, 0f, -0.52573115f),
        floatArrayOf(0f, 0.52573115f, -0.8506508f), floatArrayOf(0f, -0.52573115f, -0.8506508f),
        floatArrayOf(-0.8506508f, 0f, -0.52573115f),
        floatArrayOf(-0.8506508f, 0f, 0.52573115f), floatArrayOf(0.52573115f, 0.8506508f, 0f),
        floatArrayOf(-0.52573115f, 0.8506508f, 0f),
        floatArrayOf(-0.52573115f, -0.8506508f, 0f), floatArrayOf(0.52573115f, -0.8506508f, 0f),
        floatArrayOf(0f, 1f, 0f),
        floatArrayOf(0.309017f, 0.809017f, 0.5f), floatArrayOf(-0.309017f, 0.809017f, 0.5f),
        floatArrayOf(0.809017f, 0.5f, 0.309017f), floatArrayOf(0.5f, 0.309017f, 0.809017f),
        floatArrayOf(0.809017f, 0.5f, -0.309017f),
        floatArrayOf(1f, 0f, 0f), floatArrayOf(0.309017f, 0.809017f, -0.5f),
        floatArrayOf(0.5f, 0.309017f, -0.809017f),
        floatArrayOf(-0.309017f, 0.809017f, -0.5f), floatArrayOf(-0.809017f, 0.5f, -0.309017f),
        floatArrayOf(-0.5f, 0.309017f, -0.809017f), floatArrayOf(-0.809017f, 0.5f, 0.309017f),
        floatArrayOf(-1f, 0f, 0f),
        floatArrayOf(-0.5f, 0.309017f, 0.809017f), floatArrayOf(0f, -1f, 0f),
        floatArrayOf(-0.309017f, -0.809017f, 0.5f), floatArrayOf(0.309017f, -0.809017f, 0.5f),
        floatArrayOf(0.809017f, -0.5f, 0.309017f), floatArrayOf(0.5f, -0.309017f, 0.809017f),
        floatArrayOf(0.809017f, -0.5f, -0.309017f), floatArrayOf(0.5f, -0.309017f, -0.809017f),
        floatArrayOf(0.309017f, -0.809017f, -0.5f), floatArrayOf(-0.309017f, -0.809017f, -0.5f),
        floatArrayOf(-0.5f, -0.309017f, -0.809017f),
        floatArrayOf(-0.809017f, -0.5f, -0.309017f), floatArrayOf(-0.809017f, -0.5f, 0.309017f),
        floatArrayOf(-0.5f, -0.309017f, 0.809017f),
        floatArrayOf(0f, 0f, 1f), floatArrayOf(0f, 0f, -1f)
    )
    /**
     * Each triple is one triangle, given as 1-based positions in vertices, so values run from 1 to
     * 42; a 0 or anything above 42 would throw in collectFacePoints.
     */
    private val faces: Array<IntArray> = arrayOf(
        intArrayOf(15, 13, 10), intArrayOf(14, 9, 13), intArrayOf(13, 15, 14), intArrayOf(1, 14, 15),
        intArrayOf(14, 16, 9), intArrayOf(17, 3, 16),
        intArrayOf(16, 14, 17), intArrayOf(1, 17, 14), intArrayOf(16, 18, 9), intArrayOf(19, 4, 18),
        intArrayOf(18, 16, 19), intArrayOf(3, 19, 16),
        intArrayOf(18, 20, 9), intArrayOf(21, 5, 20), intArrayOf(20, 18, 21), intArrayOf(4, 21, 18),
        intArrayOf(20, 13, 9), intArrayOf(22, 10, 13),
        intArrayOf(13, 20, 22), intArrayOf(5, 22, 20), intArrayOf(24, 22, 5), intArrayOf(23, 10, 22),
        intArrayOf(22, 24, 23), intArrayOf(7, 23, 24),
        intArrayOf(26, 23, 7), intArrayOf(25, 10, 23), intArrayOf(23, 26, 25), intArrayOf(8, 25, 26),
        intArrayOf(25, 15, 10), intArrayOf(27, 1, 15),
        intArrayOf(15, 25, 27), intArrayOf(8, 27, 25), intArrayOf(30, 28, 12), intArrayOf(29, 11, 28),
        intArrayOf(28, 30, 29), intArrayOf(2, 29, 30),
        intArrayOf(32, 31, 3), intArrayOf(30, 12, 31), intArrayOf(31, 32, 30), intArrayOf(2, 30, 32),
        intArrayOf(31, 19, 3), intArrayOf(33, 4, 19),
        intArrayOf(19, 31, 33), intArrayOf(12, 33, 31), intArrayOf(33, 34, 4), intArrayOf(35, 6, 34),
        intArrayOf(34, 33, 35), intArrayOf(12, 35, 33),
        intArrayOf(35, 36, 6), intArrayOf(28, 11, 36), intArrayOf(36, 35, 28), intArrayOf(12, 28, 35),
        intArrayOf(36, 37, 6), intArrayOf(38, 7, 37),
        intArrayOf(37, 36, 38), intArrayOf(11, 38, 36), intArrayOf(38, 26, 7), intArrayOf(39, 8, 26),
        intArrayOf(26, 38, 39), intArrayOf(11, 39, 38),
        intArrayOf(39, 40, 8), intArrayOf(29, 2, 40), intArrayOf(40, 39, 29), intArrayOf(11, 29, 39),
        intArrayOf(41, 40, 2), intArrayOf(27, 8, 40),
        intArrayOf(40, 41, 27), intArrayOf(1, 27, 41), intArrayOf(17, 32, 3), intArrayOf(41, 2, 32),
        intArrayOf(32, 17, 41), intArrayOf(1, 41, 17),
        intArrayOf(21, 42, 5), intArrayOf(34, 6, 42), intArrayOf(42, 21, 34), intArrayOf(4, 34, 21),
        intArrayOf(42, 24, 5), intArrayOf(37, 7, 24),
        intArrayOf(24, 42, 37), intArrayOf(6, 37, 42)
    )

    val vertexBuffer: FloatBuffer
    /**
     * Holds one entry per triangle corner in face order, so shared vertices appear several times;
     * the entries are the same FloatArray objects held in vertices.
     */
    var points = ArrayList<FloatArray>()

    init {
        points = collectFacePoints();
        // The list must be built first because its size fixes the length: 240 points × 3 floats ×
        // 4 bytes = 2880 bytes.
        val vbb = ByteBuffer.allocateDirect(points.size  * 3* 4)
        // The order is set before asFloatBuffer because the float view takes whatever order the
        // byte buffer has at that moment.
        vbb.order(ByteOrder.nativeOrder())
        vertexBuffer = vbb.asFloatBuffer()
        points.forEach { vertexBuffer.put(it)}
        // The puts leave the position at 720; rewinding to 0 makes GL read from the first point.
        vertexBuffer.position(0)
    }

    /**
     * Walks the faces in order and appends each corner's vertex; for example, the first face (15,
     * 13, 10) adds vertices[14], vertices[12] and vertices[9] as points 0 to 2.
     */
    private fun collectFacePoints(): ArrayList<FloatArray> {
        val result = ArrayList<FloatArray>()
        return result.apply {
            faces.forEach { face ->
                add(vertices[face[0] - 1])
                add(vertices[face[1] - 1])
                add(vertices[face[2] - 1])
            }
        }
    }
}
