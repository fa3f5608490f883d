package com.oh.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.oh.framework.app.base.BaseApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * README's start command: launches the manifest's launcher activity as the system would, prints
 * the texts of the visible screen and saves a picture of it to target/start-screen.png.
 * Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is looked up by the manifest's name, so the command follows whatever activity
        // is the launcher.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().visible().get()
        // Runs the work posted during start so the printed texts and the picture include it.
        ShadowLooper.idleMainLooper()

        val root = activity.window.decorView
        println("== ${activityClass.name} ==")
        printTexts(root)

        // The size comes from the laid-out decor view, set by the qualifiers: 411dp × 891dp at
        // xxhdpi (3x) gives 1233 × 2673 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory of the test JVM.
        val out = File("target/start-screen.png")
        // PNG is lossless, so the quality of 100 is ignored.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${out.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Pages kept beside the current one are laid out off screen: only what is on it counts.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
