/*
 * Follows the app screen by screen. Each pass builds the activity the previous one started and
 * runs 5 s of looper time so timers fire. It prints the visible text of the dialog that is
 * showing, or else of the window, and saves PNGs. Then it takes nextStartedActivity as the next
 * intent. The loop stops only when a screen starts nothing.
 */
package com.cyvenix.chatsyry

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as a device would: the manifest's launcher activity, its timers, and each
 * activity that the app starts in turn, until it rests. Prints each screen and saves a PNG of it
 * in target/screens. Run with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // Only a dialog still showing and created on this activity counts, so a dialog left
            // from an earlier screen is not reported again.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && (it.context as ContextWrapper).baseContext == activity }
            val root = dialog?.window?.decorView ?: activity.window.decorView
            println("Screen ${++n}: ${type.simpleName}${if (dialog != null) " (dialog)" else ""}: " + texts(root).joinToString(" | "))
            save(activity.window.decorView, "$n-${type.simpleName}")
            if (dialog != null) save(dialog.window!!.decorView, "$n-${type.simpleName}-dialog")
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    /**
     * Walks the tree depth first. It skips hidden or invisible views together with their children,
     * and drops blank texts.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(view: View, name: String) {
        // A view not yet measured has size 0, which createBitmap rejects, so the bitmap is at
        // least 1 by 1.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs creates target/screens on first
        // use.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            // Exits with 0 only if every test passed, so a calling script can tell the result.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
