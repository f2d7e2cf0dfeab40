/*
 * Launches the movie app, the card example and the payment example under Robolectric with native
 * graphics, starting a local server where a screen loads data, and checks one expected text on
 * each screen. firstScreen idles the main looper and draws the window's decor view into a bitmap
 * written as a PNG. It then collects visible TextView texts and hints, plus Compose semantics
 * texts for the payment example.
 */
package starts

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dratatix.movie.MainActivity
import com.dratatix.stub.WatchListServer
import com.dratatix.util.Constant
import com.norbedor.android.ui.PaymentApiTestServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.norbedor.android.ui.example.ExampleActivity as PaymentExample
import com.payu.ui.example.ExampleActivity as CardExample

/**
 * Each part's start, as the README runs it: its first screen is saved as target/<start>.png and
 * the texts on it are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartsTest {
    /**
     * Created empty so it attaches to whichever activity a test launches itself.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun movieApp() {
        val server = WatchListServer(0)
        // The server URL is set before launch, so the activity talks to this server on its free
        // port.
        Constant.setServerUrl("http://127.0.0.1:${server.port}/")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Confirms that the manifest's launcher intent targets MainActivity, and then launches it
        // with that same intent.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val texts = firstScreen(Robolectric.buildActivity(MainActivity::class.java, launch).setup().get(), "movie-app")
        // The server is stopped before the assertion, so a failing assertion does not skip the
        // stop.
        server.stop()
        assertTrue("Add to watch list" in texts)
    }

    @Test
    fun cardExample() {
        val texts = firstScreen(Robolectric.buildActivity(CardExample::class.java).setup().get(), "card-example")
        assertTrue("Card number" in texts)
    }

    @Test
    fun paymentExample() {
        val api = PaymentApiTestServer()
        val intent = Intent(context, PaymentExample::class.java)
            .putExtra(PaymentExample.EXTRA_API_URL, api.baseUrl)
            .putExtra(PaymentExample.EXTRA_ACCESS_CODE, api.newTransaction().accessCode)
        val activity = Robolectric.buildActivity(PaymentExample::class.java, intent).setup().get()
        // Waits until the pay button text has rendered, so the capture shows the loaded payment
        // screen rather than an empty one.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("Pay KES 1,500.00")).fetchSemanticsNodes().isNotEmpty() }
        val texts = firstScreen(activity, "payment-example")
        api.server.stop()
        assertTrue("Pay KES 1,500.00" in texts)
    }

    /** Saves the activity's screen and prints its texts, from its views and from Compose. */
    private fun firstScreen(activity: Activity, name: String): List<String> {
        // Idling runs pending layout before drawing. createBitmap throws if the decor view's width
        // or height is zero.
        shadowOf(getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // Only shown TextViews count. Hints are included because empty input fields show only
            // their hint, and null or empty values are skipped.
            if (view is TextView && view.isShown) listOf(view.text, view.hint).filter { !it.isNullOrEmpty() }.forEach { texts += it.toString() }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        if (activity is PaymentExample) {
            // Uses the unmerged tree so that texts merged into parent nodes, such as a button's
            // label, are each listed.
            composeRule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            }
        }
        texts.forEach(::println)
        return texts
    }
}
