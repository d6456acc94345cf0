/*
 * Boots the app under Robolectric and prints what a freshly launched main screen shows. The
 * provider is set up before anything else. Then the package's launcher intent drives MainActivity
 * through setup, and the main looper is idled so that work posted during start-up runs before the
 * visible texts and the bottom bar's items are printed.
 */
package fenrano.blogspot.com.speakingalarm

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gun0912.tedpermission.provider.TedPermissionProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start (README: `mvn -B test -Pstart`), not a test: Robolectric is the host. It does the
 * device's part only, creating TedPermission's provider, then sends the launcher intent and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        // The `!!` throws at once if the manifest declares no launcher activity for this package.
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Without this idle, tasks posted while the activity was being created would not yet have
        // run, and the printed view tree could miss their changes.
        shadowOf(Looper.getMainLooper()).idle()

        println("application: ${app.javaClass.name}, activity: ${activity.javaClass.name}")
        printTexts(activity.window.decorView)
        val navi = activity.findViewById<BottomNavigationView>(R.id.navi)
        // The titles are printed in menu order and joined with " | ", and the selected item is
        // looked up by the bar's selected id.
        println("bottom bar: ${(0 until navi.menu.size()).joinToString(" | ") { navi.menu.getItem(it).title.toString() }}, " +
            "selected: ${navi.menu.findItem(navi.selectedItemId).title}")
    }

    /**
     * Walks the view tree depth first. Because the visibility check comes before the recursion, an
     * INVISIBLE or GONE group hides every child beneath it, even visible ones.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
