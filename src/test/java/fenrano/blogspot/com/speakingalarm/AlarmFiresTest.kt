/*
 * Robolectric tests that follow a ringing alarm from the broadcast the app schedules, through
 * AlarmReceiver, AlarmService and MediaService, to the Alarm_Execution screen. They also cover
 * what DeviceBootReceiver does on boot and on shutdown. scheduleFromList gets a real scheduled
 * intent by storing an alarm and replaying a boot, so the receiver is fed exactly what the app
 * scheduled. ring writes the "NowAlarm" preferences directly, and it must run before MediaService
 * or Alarm_Execution is built, since the assertions only hold once those values are set.
 */
package fenrano.blogspot.com.speakingalarm

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.TextView
import background.AlarmReceiver
import background.AlarmService
import background.Alarm_Execution
import background.DeviceBootReceiver
import background.MediaService
import background.TimeService
import background.isTime_Service
import com.ncorti.slidetoact.SlideToActView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** An alarm goes off, sounds, shows its screen, and survives a reboot. */
class AlarmFiresTest : AppTest() {

    /** The broadcast AlarmManager would deliver: the intent the app itself scheduled. */
    private fun scheduleFromList(alarm: AlarmData): Intent {
        // Boot is the path that turns the stored list into AlarmManager entries, so replaying it
        // schedules this one alarm without going through the list screen.
        storeAlarms(alarm)
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // single() fails the test unless boot scheduled exactly one entry.
        return shadowOf(scheduled().single().operation).savedIntent
    }

    /**
     * Holds the settings of the alarm that is ringing now: ring fills it for the service tests,
     * and the first test reads Alarm_Tts from it after AlarmService starts.
     */
    private fun nowAlarm() = app.getSharedPreferences("NowAlarm", Context.MODE_PRIVATE)

    @Test
    fun theBroadcastStartsTheServiceWhichRingsAndReschedulesUnderItsNumber() {
        // Alarm 12 repeats every day and is 60 minutes ahead, so firing it should schedule the
        // next occurrence.
        val fired = scheduleFromList(alarm(12, "Morning", minutesFromNow(60), BooleanArray(7) { true }, tts = "Get up"))
        AlarmReceiver().onReceive(app, fired)
        // nextStartedService removes the service from the shadow's queue, so later calls see only
        // services started after it.
        val start = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, start.component!!.className)
        // Exactly one entry is expected after firing: the daily alarm put back under its own
        // number, 12, as both the request code and the Alarm_Num extra.
        val again = scheduled().single()
        assertEquals(12, shadowOf(again.operation).requestCode)
        assertEquals(12, shadowOf(again.operation).savedIntent.getIntExtra("Alarm_Num", -1))
        assertTrue(opensTheApp(again))

        // The service is started with the intent the receiver built, so onStartCommand sees the
        // same extras as it would on a device.
        val service = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1).get()
        assertEquals(str(R.string.Touch_to), shadowOf(shadowOf(service).lastForegroundNotification).contentText)
        assertEquals("Get up", nowAlarm().getString("Alarm_Tts", ""))
        // Starting AlarmService in turn starts MediaService for the sound and opens the alarm
        // screen.
        assertEquals(MediaService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(Alarm_Execution::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aOneTimeAlarmIsNotRescheduled() {
        // A one-time alarm, because no weekday is set.
        val fired = scheduleFromList(alarm(4, "Once", minutesFromNow(60)))
        // The boot entry is cancelled first, so the empty check below shows only whether the
        // receiver scheduled anything new.
        app.getSystemService(android.app.AlarmManager::class.java).cancel(scheduled().single().operation)
        AlarmReceiver().onReceive(app, fired)
        assertTrue(scheduled().isEmpty())
    }

    @Test
    fun bootSchedulesEnabledAlarmsAndShutdownResetsTheTimer() {
        // a date saved under another device language cannot be read, and the other alarms still are
        val moved = alarm(3, "Moved", minutesFromNow(90)).apply { alarm_Week = "5 mars (mar.)" }
        // Three cases: alarm 1 is on every day, alarm 2 is switched off, and alarm 3 is on but
        // carries an unreadable date.
        storeAlarms(moved, alarm(1, "On", minutesFromNow(60), BooleanArray(7) { true }), alarm(2, "Off", minutesFromNow(30), on = false))
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Only alarm 1 is scheduled: the off alarm and the unreadable one are both left out.
        assertEquals(listOf(1), scheduled().map { shadowOf(it.operation).requestCode })
        assertTrue(opensTheApp(scheduled().single()))

        // A running timer is faked through the two flags that shutdown is expected to clear.
        DATA_SAVE.prefs.setInt("Timer_status", 1)
        DATA_SAVE.prefs.setboolean("isTimerService", true)
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_SHUTDOWN))
        assertEquals(0, DATA_SAVE.prefs.getInt("Timer_status", -1))
        assertEquals(false, DATA_SAVE.prefs.getboolean("isTimerService", true))
    }

    /**
     * commit() writes synchronously, so a service or screen built right after reads these values.
     * The snooze interval "1" plus the minute string is what appears later as 1:00 on the screen.
     */
    private fun ring(type: Int, repeat: Int, speakTime: Boolean = false, sound: Int = 15, path: String = "null") {
        nowAlarm().edit().putString("Alarm_Type", str(type)).putString("Alarm_Tts", "Get up").putString("Alarm_Repeat", str(repeat))
            .putBoolean("Alarm_isTimeSpeaking", speakTime).putInt("Alarm_Sound", sound).putInt("Alarm_Playing_Type", PLAYING_2)
            .putString("Alarm_Record_path", path).putString("Alarm_Name", "Morning").putBoolean("Alarm_isAgain", true)
            .putString("Alarm_Again_interval", "1" + str(R.string.min)).commit()
    }

    @Test
    fun aSpeechAlarmSpeaksItsTextAtTheAlarmVolumeThenRestoresIt() {
        val audio = app.getSystemService(AudioManager::class.java)
        // Volume 3 is the user's level, which the alarm must put back when it stops.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        ring(R.string.TalkingAlarm, R.string.inactive, speakTime = true)
        val controller = Robolectric.buildService(MediaService::class.java).create().startCommand(0, 1)
        // While ringing, the music stream is raised to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        val tts = ttsReady()
        // With speakTime set, the spoken text is the current time in the tts_content pattern
        // followed by the alarm text.
        val time = java.text.SimpleDateFormat(str(R.string.tts_content)).format(java.util.Date())
        assertEquals("$time Get up", tts.lastSpokenText)
        // Repeat is inactive, so the text is spoken only once.
        assertEquals(1, tts.spokenTextList.size)
        controller.destroy()
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    @Config(shadows = [QueuedEngine::class])
    fun aRepeatingSpeechAlarmSpeaksAgainAfterEachPause() {
        // With every5second as the repeat, the text should come back after each pause.
        ring(R.string.TalkingAlarm, R.string.every5second)
        Robolectric.buildService(MediaService::class.java).create().startCommand(0, 1)
        // Binds the engine; only then does MediaService start queueing speech.
        val engine = queuedEngineReady()
        // Thirty seconds on the main clock leaves room for several text-and-pause cycles.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // Keeps only the start times of the alarm text. With a one-second text and a five-second
        // pause, they run t, t+6000, t+12000, and so on.
        val texts = engine.played.filter { it.second == "Get up" }.map { it.first }
        // a second of speech, then the five-second pause, again and again
        assertTrue(texts.size >= 4 && texts.zipWithNext().all { (a, b) -> b - a == 6000L })
        // the engine's queue holds no more than the next text and its pause
        assertTrue(engine.waiting <= 2)
    }

    @Test
    fun aRecordingAlarmPlaysItsFile() {
        // The file is empty; addMediaInfo gives the shadow player a 1000 ms duration and no
        // preparation delay, so it can prepare and play.
        val file = java.io.File(app.filesDir, "bell.mp4").apply { writeText("") }
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
            org.robolectric.shadows.util.DataSource.toDataSource(file.absolutePath),
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0))
        ring(R.string.recordingalarm, R.string.inactive, path = file.absolutePath)
        val service = Robolectric.buildService(MediaService::class.java).create().startCommand(0, 1).get()
        // The engine is bound before idling, as in the speech tests.
        ttsReady()
        idle()
        // Reflection reads the service's private player to check that it is really playing.
        val player = MediaService::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(service) as android.media.MediaPlayer
        assertTrue(player.isPlaying)
    }

    @Test
    fun theAlarmScreenShowsTheAlarmAndSnoozes() {
        ring(R.string.TalkingAlarm, R.string.inactive)
        val screen = Robolectric.buildActivity(Alarm_Execution::class.java).setup().get()
        assertEquals("Morning", screen.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Get up", screen.findViewById<TextView>(R.id.tv_tts).text.toString())
        // The date line uses the same "MMMM d(E)" skeleton as the one-time alarm dates in AppTest.
        assertEquals(format("MMMM d(E)", Calendar.getInstance()), screen.findViewById<TextView>(R.id.tv_calendar).text.toString())

        // Snoozing stops the sound, shows the full one-minute countdown, and starts TimeService to
        // count it down.
        screen.findViewById<View>(R.id.btn_repeat).performClick()
        assertEquals(MediaService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals("${str(R.string.Playagain)} 1:00", screen.findViewById<TextView>(R.id.repeat_time).text.toString())
        val snooze = shadowOf(app).nextStartedService
        assertEquals(TimeService::class.java.name, snooze.component!!.className)
        // TimeService is started with the screen's own intent; it sets isTime_Service while it
        // runs.
        Robolectric.buildService(TimeService::class.java, snooze).create().startCommand(0, 1)
        assertTrue(isTime_Service)
        // After two seconds the countdown reads 58 or 59, depending on where the one-second ticks
        // fall.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the screen reads the service's countdown on its own once-a-second tick
        assertTrue(screen.findViewById<TextView>(R.id.repeat_time).text.toString() in listOf(58, 59).map { "${str(R.string.Playagain)} $it" })

        // Another 58 seconds makes 60 in all, the end of the one-minute snooze: the sound and the
        // screen start again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(58))
        assertEquals(MediaService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(Alarm_Execution::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun slidingStopsTheAlarm() {
        ring(R.string.TalkingAlarm, R.string.inactive)
        val screen = Robolectric.buildActivity(Alarm_Execution::class.java).setup().get()
        val slider = screen.findViewById<SlideToActView>(R.id.btn_cancel)
        slider.onSlideCompleteListener!!.onSlideComplete(slider)  // the app then exits; that step is not run here
        // generateSequence drains stopped services until none is left; the order checked is
        // AlarmService, MediaService, then TimeService.
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toList()
        assertEquals(listOf(AlarmService::class.java.name, MediaService::class.java.name, TimeService::class.java.name), stopped)
    }
}
