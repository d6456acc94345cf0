package fenrano.blogspot.com.speakingalarm

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.text.format.DateFormat
import android.widget.NumberPicker
import background.isService
import background.isTime_Service
import background.isTimer_Excution
import com.google.gson.Gson
import com.gun0912.tedpermission.provider.TedPermissionProvider
import org.junit.Before
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** What every test shares: the device's part (TedPermission's provider) and a fresh process state. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() {
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        // package-level state lives as long as the process; a new test is a new process start
        alarmList.clear(); isEDIT = false; tts_text = ""; audiouri = null; audiofile = null; PLAYING_TYPE = 0
        isService = false; isTime_Service = false; isTimer_Excution = false; SettingTime = 0; continueTime = 0
        REQUSET_CODE_CORRECTION = 0; mediaPlayer = android.media.MediaPlayer()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the screen draw its next frames, so lists lay out their rows. */
    fun draw() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    fun str(id: Int): String = app.getString(id)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The launcher intent, as the device's home screen sends it. */
    fun launch(extras: Intent.() -> Unit = {}): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras))

    fun defaultPrefs() = PreferenceManager.getDefaultSharedPreferences(app)

    fun storeAlarms(vararg alarms: AlarmData) =
        defaultPrefs().edit().putString("Key", Gson().toJson(alarms.toList())).commit()

    /** Formats a moment with a skeleton the way the app's screens do. */
    fun format(skeleton: String, cal: Calendar): String {
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton)
        return SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getDefault() }.format(cal.time)
    }

    /** An alarm as Alarm_Main saves it: weekly when [week] has a day, else one-time on [at]'s date. */
    fun alarm(num: Int, name: String, at: Calendar, week: BooleanArray = BooleanArray(7), on: Boolean = true,
              type: Int = R.string.TalkingAlarm, tts: String = "Wake up", repeat: Int = R.string.inactive) =
        AlarmData(num, name, at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], format("a", at), format("hh:mm", at),
            when { week.all { it } -> str(R.string.EveryDay); week.any { it } -> str(R.string.Every); else -> format("MMMM d(E)", at) }, on, !week.any { it }, week,
            str(type), 7, false, str(repeat), "1" + str(R.string.min), false, 0, tts, "null")

    fun minutesFromNow(minutes: Int): Calendar =
        Calendar.getInstance().apply { add(Calendar.MINUTE, minutes); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }

    fun scheduled(): List<ShadowAlarmManager.ScheduledAlarm> =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    /** The engine binding finishes: what the device's TTS service does for the newest TextToSpeech. */
    fun ttsReady(): ShadowTextToSpeech {
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        return tts
    }

    /** The + button on the alarm tab opens the editor for a new alarm; returns the tab and the request. */
    fun addFromMainScreen(): Pair<MainActivity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        val main = launch().setup().get()
        draw()
        main.findViewById<android.view.View>(R.id.alarm_add).performClick()
        return main to shadowOf(main).nextStartedActivityForResult
    }

    fun editor(request: Intent): Alarm_Main = Robolectric.buildActivity(Alarm_Main::class.java, request).setup().get()

    /** Whether a scheduled alarm clock's show intent (the system's upcoming-alarm entry) opens the app. */
    fun opensTheApp(alarm: ShadowAlarmManager.ScheduledAlarm): Boolean =
        shadowOf(alarm.showIntent).isActivityIntent && shadowOf(alarm.showIntent).savedIntent.component!!.className == MainActivity::class.java.name

    /** The newest engine, as [QueuedEngine] (in tests that name it in their shadows), once bound. */
    fun queuedEngineReady(): QueuedEngine {
        ttsReady()
        return Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance())
    }

    /** Sets the speech text through TTS_fragment's dialog. */
    fun say(screen: android.app.Activity, text: String) {
        screen.findViewById<android.view.View>(R.id.btn_tts).performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<android.widget.EditText>(R.id.tts_et).setText(text)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Types a value into a picker's field and leaves it, as a user does. */
    fun NumberPicker.type(value: Int) {
        val field = (0 until childCount).map { getChildAt(it) }.first { it is android.widget.EditText } as android.widget.EditText
        field.requestFocus()
        field.setText(value.toString())
        field.clearFocus()
    }
}

/**
 * The device's speech engine as a queue: it plays what was queued one item after another, a text
 * taking a second and a silent utterance its length, and reports each end to the listener.
 */
@Implements(TextToSpeech::class)
class QueuedEngine : ShadowTextToSpeech() {
    /** Each item played, with the main clock's time at its start: the text, or "pause". */
    val played = mutableListOf<Pair<Long, String>>()
    /** How many queued items have not ended yet. */
    var waiting = 0
    private var endsAt = 0L

    private fun queue(item: String, utteranceId: String?, length: Long): Int {
        val start = maxOf(android.os.SystemClock.uptimeMillis(), endsAt)
        endsAt = start + length
        waiting++
        android.os.Handler(Looper.getMainLooper()).postAtTime({
            played.add(start to item)
            waiting--
            if (!isShutdown) utteranceProgressListener?.onDone(utteranceId)
        }, endsAt)
        return TextToSpeech.SUCCESS
    }

    @Implementation
    override fun speak(text: CharSequence, queueMode: Int, params: android.os.Bundle?, utteranceId: String?): Int =
        queue(text.toString(), utteranceId, 1000)

    @Implementation
    protected fun playSilentUtterance(durationInMs: Long, queueMode: Int, utteranceId: String?): Int =
        queue("pause", utteranceId, durationInMs)
}
