/*
 * Robolectric tests of how MainActivity starts from the launcher intent. They check the defaults
 * written on the first run and that later runs keep the saved settings. They also check the
 * permission dialog and the boot and shutdown receivers, which tab is chosen from an extra or a
 * running timer, and the redirect to a running alarm or timer screen. Each test sets its flags or
 * preferences before launch(), because the activity reads them during setup.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import background.Alarm_Execution
import background.DeviceBootReceiver
import background.Timer_Execution
import background.isService
import background.isTimer_Excution
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import setting.Setting_data

/** The launcher starts the app on its alarm tab. */
class LaunchTest : AppTest() {

    @Test
    fun firstLaunchStoresDefaultsAndShowsTheAlarmTab() {
        // Shared preferences start empty here, so this is the app's first run.
        val main = launch().setup().get()

        // The defaults are stored as Gson JSON under "setting_data" and compared field by field
        // through Setting_data's equality.
        val saved = Gson().fromJson(DATA_SAVE.prefs.getString("setting_data", ""), Setting_data::class.java)
        assertEquals(Setting_data(false, true, "null", "", 7, true, str(R.string.every1second), true,
            "5" + str(R.string.min), 0), saved)
        assertEquals(str(R.string.NoAlarm), main.findViewById<TextView>(R.id.tv_preview).text.toString())
        val navi = main.findViewById<BottomNavigationView>(R.id.navi)
        assertEquals(R.id.alarm, navi.selectedItemId)
        assertEquals(str(R.string.permission3), shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).title)
        // The boot receiver is enabled in the package manager, and a receiver for ACTION_SHUTDOWN
        // is registered at run time.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(
            ComponentName(app, DeviceBootReceiver::class.java)))
        assertTrue(shadowOf(app).registeredReceivers.any {
            it.broadcastReceiver is DeviceBootReceiver && it.intentFilter.hasAction(Intent.ACTION_SHUTDOWN) })

        // Picking the Timer item swaps Timer_Fragment into the frame once the looper runs.
        navi.selectedItemId = R.id.Timer
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.framelayout) is Timer_Fragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btn_start).visibility)
    }

    @Test
    fun laterLaunchesKeepTheSavedSettings() {
        launch().setup()
        // The value is deliberately not valid JSON; a later launch must leave it untouched rather
        // than rewrite the defaults.
        DATA_SAVE.prefs.setString("setting_data", "mine")
        launch().setup()
        assertEquals("mine", DATA_SAVE.prefs.getString("setting_data", ""))
    }

    @Test
    fun theTimerTabOpensWhenAskedOrWhileTheTimerRuns() {
        // The isTimer extra opens the timer tab directly.
        val asked = launch { putExtra("isTimer", true) }.setup().get()
        assertTrue(asked.supportFragmentManager.findFragmentById(R.id.framelayout) is Timer_Fragment)

        // With the timer service flagged as running, a plain launch selects the Timer tab.
        DATA_SAVE.prefs.setboolean("isTimerService", true)
        val running = launch().setup().get()
        assertEquals(R.id.Timer, running.findViewById<BottomNavigationView>(R.id.navi).selectedItemId)
    }

    @Test
    fun aRunningAlarmOrTimerOpensItsScreen() {
        // While an alarm service runs, launching forwards to the alarm screen instead.
        isService = true
        val alarm = launch().setup().get()
        assertEquals(Alarm_Execution::class.java.name, shadowOf(alarm).nextStartedActivity.component!!.className)

        // isService is cleared first, so only the timer flag decides the second launch.
        isService = false
        isTimer_Excution = true
        val timer = launch().setup().get()
        assertEquals(Timer_Execution::class.java.name, shadowOf(timer).nextStartedActivity.component!!.className)
    }
}
