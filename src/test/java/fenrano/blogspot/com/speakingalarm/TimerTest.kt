/*
 * Drives the timer tab, TimerService, the Timer_Execution finish screen and TimerSetting under
 * Robolectric. It checks views, values saved in DATA_SAVE.prefs, and the services and activities
 * started. Time moves only through ShadowSystemClock, and posted work runs only when the main
 * looper is stepped or idled. The global SettingTime and the saved preferences carry state from
 * one step to the next. Timer_status reads 2 after a pause, 1 after a repeat and 0 after a cancel
 * or an end.
 */
package fenrano.blogspot.com.speakingalarm

import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import background.TimerService
import background.Timer_Execution
import com.google.android.material.slider.Slider
import com.ncorti.slidetoact.SlideToActView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock
import setting.TimerSetting
import java.time.Duration

/** The timer tab, its service, its finish screen and its settings. */
class TimerTest : AppTest() {

    private fun MainActivity.view(id: Int): View = findViewById(id)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The countdown re-posts itself at once, so it is stepped, never idled. */
    private fun tick() = repeat(5) { shadowOf(Looper.getMainLooper()).runOneTask() }

    @Test
    fun theTimerCountsDownPausesContinuesAndCancels() {
        val main = launch { putExtra("isTimer", true) }.setup().get()
        // With every picker still at zero, start refuses with a toast and its button stays shown.
        main.view(R.id.btn_start).performClick()
        assertEquals(str(R.string.please_set_the_time), lastToast())
        assertEquals(View.VISIBLE, main.view(R.id.btn_start).visibility)

        main.findViewById<CustomNumberpicker>(R.id.picker_sec).type(3)
        main.findViewById<TextView>(R.id.et_tts).text = "Tea is ready"
        // The picker value and the speech text are saved as they change, before start is pressed.
        assertEquals(3, DATA_SAVE.prefs.getInt("Picker_sec_value", 0))
        assertEquals("Tea is ready", DATA_SAVE.prefs.getString("TimerSetting_tts", ""))

        main.view(R.id.btn_start).performClick()
        assertEquals("3", main.text(R.id.tv_time))
        assertEquals(View.VISIBLE, main.view(R.id.progress).visibility)
        // SettingTime is in milliseconds, so the 3 seconds picked gives 3000.
        assertEquals(3000, SettingTime)
        val service = shadowOf(app).nextStartedService
        assertEquals(TimerService::class.java.name, service.component!!.className)
        // Under Robolectric the clock has not moved since the click, so the base time handed to
        // the service equals the current elapsed time.
        assertEquals(SystemClock.elapsedRealtime(), service.getLongExtra("baseTime", 0))

        // Half of the 3 seconds elapses, and stepping the looper lets the countdown redraw
        // tv_time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        tick()
        assertEquals("2", main.text(R.id.tv_time))

        main.view(R.id.btn_pause).performClick()
        assertEquals(View.VISIBLE, main.view(R.id.btn_continue).visibility)
        assertEquals(2, DATA_SAVE.prefs.getInt("Timer_status", 0))
        // The time run before the pause is 1500 ms, since the clock moved only once while the
        // timer ran.
        val ran = DATA_SAVE.prefs.getLong("Timer_pauseTime", 0) - DATA_SAVE.prefs.getLong("Timer_baseTime", 0)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        main.view(R.id.btn_continue).performClick()
        val base = shadowOf(app).nextStartedService.getLongExtra("baseTime", 0)
        // On continue the service gets a base of now minus the run time. Here that is 1500 ms
        // before now, not 11500 ms as it would be if the 10 paused seconds counted.
        assertEquals(ran, SystemClock.elapsedRealtime() - base)  // the paused span does not count
        tick()
        // Still "2" because the paused span was not added to the elapsed time.
        assertEquals("2", main.text(R.id.tv_time))

        main.view(R.id.btn_cancel).performClick()
        // Cancel brings the picker back, hides the countdown and resets the status to 0.
        assertEquals(View.VISIBLE, main.view(R.id.picker_sec).visibility)
        assertEquals(View.INVISIBLE, main.view(R.id.tv_time).visibility)
        assertEquals(0, DATA_SAVE.prefs.getInt("Timer_status", -1))
    }

    @Test
    fun aPausedTimerComesBackOnReturn() {
        val main = launch { putExtra("isTimer", true) }.setup().get()
        main.findViewById<CustomNumberpicker>(R.id.picker_min).type(2)
        main.view(R.id.btn_start).performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        tick()
        main.view(R.id.btn_pause).performClick()

        // A second MainActivity stands in for the user coming back. It has only the saved
        // preferences to rebuild the paused state from.
        val back = launch { putExtra("isTimer", true) }.create().start().resume().get()
        // Two minutes less the 5 seconds run leaves 1:55, so the label starts with "1 : 5".
        assertTrue(back.text(R.id.tv_time).startsWith("1 : 5"))
        assertEquals(View.VISIBLE, back.view(R.id.btn_continue).visibility)
        assertEquals(DATA_SAVE.prefs.getInt("Timer_progress", 0), back.findViewById<com.google.android.material.progressindicator.CircularProgressIndicator>(R.id.progress).progress)
        // 120000 ms less 5000 ms is 115000, which this range brackets.
        assertTrue(DATA_SAVE.prefs.getInt("Timer_progress", 0) in 110000..116000)
    }

    /**
     * Polls every 50 ms for up to 10 seconds of real time. It is used where a condition can change
     * while the test thread sleeps, so another thread must change it. On timeout it returns
     * quietly and leaves the next assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.nanoTime() + 10_000_000_000
        while (!condition() && System.nanoTime() < until) Thread.sleep(50)
    }

    @Test
    @Config(shadows = [QueuedEngine::class])
    fun theServiceCountsDownThenSpeaksVibratesAndOpensTheFinishScreen() {
        DATA_SAVE.prefs.setString("TimerSetting_tts", "Tea")
        DATA_SAVE.prefs.setString("TimerSetting_repeat", str(R.string.every5second))
        DATA_SAVE.prefs.setboolean("TimerSetting_vibration", true)
        val audio = app.getSystemService(AudioManager::class.java)
        // The music stream starts silent so that the end of the test can check it is restored to
        // exactly 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // This is the global duration of 5 seconds that the service reads.
        SettingTime = 5000
        val intent = Intent(app, TimerService::class.java).putExtra("baseTime", SystemClock.elapsedRealtime())
        val controller = Robolectric.buildService(TimerService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        waitFor { shadowOf(service).lastForegroundNotification != null }
        // the label counts from one second above the time left, as the timer tab does
        assertEquals("타이머 - 6", shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)

        // Moving 7 seconds takes the clock 2 seconds past the 5-second timer, so the service
        // should finish.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7))
        var finished: Intent? = null
        // nextStartedActivity consumes the intent it returns, so it is kept in finished as soon as
        // it is not null.
        waitFor { finished = shadowOf(app).nextStartedActivity; finished != null }
        assertEquals(Timer_Execution::class.java.name, finished!!.component!!.className)
        assertEquals("Tea", shadowOf(shadowOf(service).lastForegroundNotification).contentText)
        // the saved level (7 of 15 by default) is taken of the music stream's own range
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 7 / 15, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        val engine = queuedEngineReady()
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // Each played entry pairs a time in milliseconds with its text. Only the times of "Tea"
        // are kept, to measure the spacing between repeats.
        val texts = engine.played.filter { it.second == "Tea" }.map { it.first }
        // a second of speech, then the five-second pause, again and again
        assertTrue(texts.size >= 4 && texts.zipWithNext().all { (a, b) -> b - a == 6000L })
        // the engine's queue holds no more than the next pause and text
        assertTrue(engine.waiting <= 2)

        controller.destroy()
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))  // put back as it was, even silent
    }

    @Test
    fun theFinishScreenEndsOrRepeatsTheTimer() {
        DATA_SAVE.prefs.setString("TimerSetting_tts", "Tea")
        val finished = Robolectric.buildActivity(Timer_Execution::class.java).setup()
        val screen = finished.get()
        // Keep-screen-on stays off until TimerSetting_window is true, as the second screen shows.
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertEquals("Tea", screen.findViewById<TextView>(R.id.tv_tts).text.toString())
        assertNotNull(screen.findViewById<TextView>(R.id.tv_time).text)
        val slider = screen.findViewById<SlideToActView>(R.id.btn_end)
        // The slide listener is called directly rather than through a gesture.
        slider.onSlideCompleteListener!!.onSlideComplete(slider)
        // Ending stops TimerService, returns to MainActivity on the timer tab and resets the
        // status to 0.
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        val back = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertTrue(back.getBooleanExtra("isTimer", false))
        assertEquals(0, DATA_SAVE.prefs.getInt("Timer_status", -1))
        finished.pause().stop().destroy()
        // After destruction the label is overwritten and 2 seconds are idled. If the clock loop
        // were still posting, it would replace "ended".
        val clock = screen.findViewById<TextView>(R.id.tv_time).apply { text = "ended" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("ended", clock.text.toString())  // the clock's loop ended with the screen

        DATA_SAVE.prefs.setboolean("TimerSetting_window", true)
        val again = Robolectric.buildActivity(Timer_Execution::class.java).setup().get()
        assertNotEquals(0, again.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Repeat restarts the run at once, with status 1 and the current elapsed time saved as the
        // new base.
        again.findViewById<View>(R.id.btn_repeat).performClick()
        assertEquals(1, DATA_SAVE.prefs.getInt("Timer_status", -1))
        assertEquals(SystemClock.elapsedRealtime(), DATA_SAVE.prefs.getLong("Timer_baseTime", 0))
        assertTrue(shadowOf(again).nextStartedActivity.getBooleanExtra("isTimer", false))
    }

    @Test
    fun timerSettingsAreSavedAndRestored() {
        val controller = Robolectric.buildActivity(TimerSetting::class.java).setup()
        val engine = ttsReady()  // no engine is installed
        assertEquals(str(R.string.doesnotexist), controller.get().findViewById<TextView>(R.id.tv_engine).text.toString())
        controller.get().apply {
            findViewById<Slider>(R.id.soundBar).value = 10f
            // One click on each row turns its switch on, as the reopened screen confirms.
            listOf(R.id.btn_time, R.id.btn_window, R.id.btn_vibration).forEach { findViewById<View>(it).performClick() }
            findViewById<View>(R.id.btn_repeat).performClick()
            ShadowAlertDialog.getLatestAlertDialog().let {
                // The first item of the repeat dialog is picked and confirmed with the positive
                // button. It is saved as the inactive string.
                shadowOf(it).clickOnItem(0)
                it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            idle()
        }
        controller.pause().stop()
        controller.restart().resume()  // back from the system's speech settings: the label is looked up again
        assertTrue(ttsReady().isShutdown)
        controller.pause().stop().destroy()
        // The engine taken first has been shut down by the time the activity is destroyed.
        assertTrue(engine.isShutdown)
        assertEquals(10, DATA_SAVE.prefs.getInt("TimerSetting_sound", 0))
        assertEquals(str(R.string.inactive), DATA_SAVE.prefs.getString("TimerSetting_repeat", ""))

        // A new TimerSetting instance reads everything back from the preferences, not from the
        // first screen.
        val again = Robolectric.buildActivity(TimerSetting::class.java).setup().get()
        assertEquals(10f, again.findViewById<Slider>(R.id.soundBar).value)
        assertTrue(listOf(R.id.time_switch, R.id.window_switch, R.id.vibration_switch).all { again.findViewById<SwitchCompat>(it).isChecked })
        assertEquals(str(R.string.inactive), again.findViewById<TextView>(R.id.tv_repeat).text.toString())
        // The vibration label turns black once vibration is switched on.
        assertEquals(app.getColor(R.color.black), again.findViewById<TextView>(R.id.tv_vibration).currentTextColor)
    }
}
