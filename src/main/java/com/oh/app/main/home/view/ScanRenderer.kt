/*
 * Draws the shared IcosphereMesh with fixed-function OpenGL ES 1.x onto a transparent surface.
 * onSurfaceCreated and onSurfaceChanged set the clear color, the depth rule and the perspective
 * projection. onDrawFrame then reads the mesh's rotation and alpha and draws its 240 points,
 * followed by one white line loop per triangle.
 */
package com.oh.app.main.home.view

import android.opengl.GLSurfaceView
import android.opengl.GLU
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * fieldOfView is the vertical angle, in degrees, given to gluPerspective.
 */
class ScanRenderer(private val fieldOfView: Float = 20F) : GLSurfaceView.Renderer {
    var sphere = IcosphereMesh()
    private var clearColor = floatArrayOf(0.0f, 0.0f, 0.0f)
    private val colorGray = floatArrayOf(0.9f, 0.9f, 0.9f, 1f)
    private val colorShadow = floatArrayOf(0.5f, 0.5f, 0.5f, .0f)
    private val colorWhite = floatArrayOf(1f, 1f, 1f, 1f)
    private val colorGrayTransparent = floatArrayOf(0.5f, 0.5f, 0.5f, .0f)
    private val colorLightBlue = floatArrayOf(0.4f, 0.4f, 1f, 1f)
    private val colorBlue = floatArrayOf(0f, 0f, 1f, 1f)
    private val colorOrange = floatArrayOf(1f, 0.5f, 0f, 1f)

    init {
        toFloatBuffer(colorGray)
        toFloatBuffer(colorShadow)
        toFloatBuffer(colorWhite)
        toFloatBuffer(colorGrayTransparent)
        toFloatBuffer(colorLightBlue)
        toFloatBuffer(colorBlue)
        toFloatBuffer(colorOrange)
    }

    // Copies the array into a direct, native-order buffer as GL expects
    fun toFloatBuffer(data: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(data); position(0) }

    /**
     * Each frame rebuilds the model-view matrix from identity and puts the camera at the origin
     * looking down -z. It then pushes the unit sphere 10 units away, inside the 1 to 100 depth
     * range set in onSurfaceChanged.
     */
    override fun onDrawFrame(gl: GL10) {
        gl.apply {
            glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
            glLoadIdentity()
            GLU.gluLookAt(gl, 0f, 0f, 0f, 0f, 0f, -1f, 0f, 1f, 0f)
            glTranslatef(0f, 0f, -10f)

            val sph = sphere

            glFrontFace(GL10.GL_CW)

                glEnable(GL10.GL_CULL_FACE)

                glCullFace(GL10.GL_BACK)

            // 使能深度测试
            glEnable(GL10.GL_DEPTH_TEST)

            // 使能混合（透明）
            glEnable(GL10.GL_BLEND)
            glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA)
            glEnableClientState(GL10.GL_VERTEX_ARRAY)
            // 硬件抗锯齿和点的平滑处理
            glEnable(GL10.GL_POINT_SMOOTH)
            glHint(GL10.GL_POINT_SMOOTH, GL10.GL_NICEST)

            // 绘制点
            glPointSize(10f)
            glVertexPointer(3, GL10.GL_FLOAT, 0, sph.vertexBuffer)

            // 旋转并绘制
            glPushMatrix()
            glRotatef(sph.rotationX, 1f, 0f, 0f)
            glRotatef(sph.rotationY, 0f, 1f, 0f)
            glColor4f(1f, 1f, 1f, sph.alpha * 0.6f)
            // Points shared by several triangles are drawn once per triangle, 240 draws in all.
            glDrawArrays(GL10.GL_POINTS, 0, sph.points.size)

            glColor4f(1f, 1f, 1f, sph.alpha * 0.3f)
            glLineWidth(0.1f)

            // i runs 0, 3, …, 237, giving 80 separate loops; a single loop over all 240 points
            // would also join each triangle to the next.
            for (i in 0 until sph.points.size step 3) {
                glDrawArrays(GL10.GL_LINE_LOOP, i, 3)
            }
            glPopMatrix()

            glDisable(GL10.GL_DEPTH_TEST)
            glDisable(GL10.GL_BLEND)
            glDisable(GL10.GL_POINT_SMOOTH)
            glDisableClientState(GL10.GL_VERTEX_ARRAY)

            glDisable(GL10.GL_CULL_FACE)
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        gl.apply {
            glViewport(0, 0, width, height)
            glMatrixMode(GL10.GL_PROJECTION)
            glLoadIdentity()
            // The aspect is width over height, so 1080 by 540 gives 2.0; a zero height gives a
            // non-finite float rather than an exception.
            GLU.gluPerspective(gl, fieldOfView, width.toFloat() / height.toFloat(), 1f, 100f)
            glMatrixMode(GL10.GL_MODELVIEW)
            glLoadIdentity()
        }
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        gl.apply {
            glEnable(GL10.GL_DEPTH_TEST)
            // A clear alpha of 0 leaves the background transparent, and the view's translucent
            // surface format lets that show through.
            glClearColor(clearColor[0], clearColor[1], clearColor[2], 0f)
            glDepthFunc(GL10.GL_LEQUAL)
            glShadeModel(GL10.GL_SMOOTH)
        }
    }
}
