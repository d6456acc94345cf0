/*
 * Runs a countdown timer as a foreground service and sounds it when time is up. onStartCommand
 * takes the start moment as an elapsedRealtime reading and starts a worker thread that rebuilds a
 * progress notification once a second. Each rebuild calls getTime, which computes the remaining
 * milliseconds into continueTime, re-arms an alarm clock aimed at TimerReceiver and formats the
 * label. When continueTime goes negative, the thread swaps in a finished notification and calls
 * MediaStart, which sets the music volume, optional vibration and a repeating TextToSpeech
 * announcement; it then opens Timer_Execution. onDestroy sets timerReset, shuts the engine down
 * and restores the volume.
 */
package background

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import fenrano.blogspot.com.speakingalarm.DATA_SAVE
import fenrano.blogspot.com.speakingalarm.MainActivity
import fenrano.blogspot.com.speakingalarm.R
import fenrano.blogspot.com.speakingalarm.REQUSETCODE_TIMER
import fenrano.blogspot.com.speakingalarm.SettingTime

import kotlin.concurrent.thread

/**
 * Set true just before Timer_Execution is launched and cleared in onDestroy.
 */
var isTimer_Excution = false

class TimerService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        // The preference stays true until onDestroy writes false, so it mirrors whether this
        // service exists.
        DATA_SAVE.prefs.setboolean("isTimerService", true)
        super.onCreate()
    }

    /**
     * These arrays are filled only when vibration is enabled. They are read only inside vibrator?.
     * calls, and vibrator is set in that same branch, so they are never read before being filled.
     */
    private lateinit var pattern : LongArray
    private lateinit var amlitudes : IntArray
    val CHANNEL_ID = "SpeakingTimer"
    private var baseTime: Long = 0
    private var speaking_text = ""
    /**
     * Remaining milliseconds, written by getTime on the worker thread; a negative value means the
     * countdown has finished.
     */
    private var continueTime : Long = 0

    /**
     * Set by onDestroy; it ends the loop and keeps the finish steps from running after the service
     * is gone.
     */
    private var timerReset = false
    private var volume = 0.0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The caller must pass baseTime as an elapsedRealtime reading; if the extra is missing,
        // the countdown runs from 0.
        baseTime = intent!!.getLongExtra("baseTime", 0)
        speaking_text = DATA_SAVE.prefs.getString("TimerSetting_tts", "")
        if (TextUtils.isEmpty(speaking_text)) {
            speaking_text = getString(R.string.this_is_tts_voicemail)
        }
        createNotificationChannel()

        thread {


            // continueTime starts at 0, so the loop always runs at least once. Each pass refreshes
            // continueTime through getTime while building the notification.
            while (continueTime >= 0 && timerReset == false) {
                Thread.sleep(1000)

                val notificationIntent = Intent(applicationContext, MainActivity::class.java)
                val pendingIntent_bg = PendingIntent.getActivity(
                    applicationContext,
                    0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
                )

                // The builder arguments are evaluated left to right, so getTime updates
                // continueTime before setProgress reads it. The second setContentTitle replaces
                // the first.
                val notification = Notification.Builder(applicationContext, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentTitle("타이머 - ${getTime()}")
                    .setSmallIcon(R.drawable.ic_baseline_hourglass_bottom_24)
                    .setContentIntent(pendingIntent_bg)
                    .setAutoCancel(true)
                    .setProgress(SettingTime, continueTime.toInt(), false)
                    .build()
                // Reusing ID 2 replaces the previous notification instead of stacking new ones.
                startForeground(2, notification)

            }

            // Only a countdown that ran out reaches this point; a reset leaves continueTime
            // non-negative.
            if (continueTime < 0) {
                val notificationIntent = Intent(applicationContext, Timer_Execution::class.java)
                val pendingIntent_bg = PendingIntent.getActivity(
                    applicationContext,
                    0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
                )

                val notification = Notification.Builder(applicationContext, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentTitle(getString(R.string.Timer))
                    .setContentText("$speaking_text")
                    .setSmallIcon(R.drawable.ic_baseline_hourglass_bottom_24)
                    .setContentIntent(pendingIntent_bg)
                    .setAutoCancel(true)
                    .build()

                startForeground(2, notification)

                // timerReset is checked again because onDestroy may run while this thread is still
                // working; the lock keeps onDestroy from shutting down before the engine exists.
                synchronized(this@TimerService) {
                    if (timerReset == false) {
                        MediaStart()
                    }
                }

                Thread.sleep(100)
                // Checked again because onDestroy may have run during the pause.
                if (timerReset == false) {
                    val timerIntent = Intent(applicationContext, Timer_Execution::class.java)
                    isTimer_Excution = true
                    timerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(timerIntent)
                }
            }
        }
        return Service.START_NOT_STICKY
    }

    private var vibrator : Vibrator? = null
    private lateinit var audioManager: AudioManager
    private var current_volume = 0

    /**
     * Called on every start; creating a channel with an existing ID does not add a second channel.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel =
                NotificationChannel(CHANNEL_ID, "SpeakingTimer", NotificationManager.IMPORTANCE_LOW)
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager!!.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Example: SettingTime 90000 and 30500 ms elapsed give continueTime 59500. leftTime becomes
     * 60500, so the label reads "1 : 00". The added 1000 makes the display count the second still
     * in progress.
     */
    private fun getTime(): String? {

        var leftTime = SystemClock.elapsedRealtime() - baseTime

        continueTime = SettingTime - leftTime
        leftTime = continueTime + 1000

        // The same request code with FLAG_UPDATE_CURRENT yields the same PendingIntent, so each
        // pass replaces the earlier alarm rather than adding one. The alarm time is the wall clock
        // plus the remaining time.
        if (continueTime > 0) {

            val mAlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val timer = Intent(applicationContext, TimerReceiver::class.java)
            val mPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                REQUSETCODE_TIMER, timer, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val cal = Calendar.getInstance()

            cal.add(Calendar.MILLISECOND, continueTime.toInt())

            val info = AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), mPendingIntent)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setAlarmClock(info, mPendingIntent)
            } else {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.timeInMillis, mPendingIntent)
            }
        }

        var hour = "${leftTime/(1000 * 60 * 60) % 99}"
        var minute = "${leftTime/(1000 * 60) % 60}"
        var second = "${leftTime/1000 % 60}"

        if (hour == "0") {
            hour = ""
        }

        // With an hour shown, minutes and seconds are always two digits: 3725000 ms formats as "1
        // : 02 : 05". Without hours, a zero minute is dropped and the seconds stand alone,
        // unpadded.
        if (hour != "" && minute.length == 1) {
            minute = "0$minute"
        } else if (minute == "0") {
            minute = ""
        }

        if ((hour != "" || minute != "") && second.length == 1) {
            second = "0$second"
        }

        var text = ""
        if (hour != "") {
            text = "$hour : $minute : $second"
        } else if (minute != "") {
            text = "$minute : $second"
        } else {
            text = second
        }

        return text
    }

    private var tts: TextToSpeech? = null
    /**
     * Must run on the worker thread under the lock. It saves the current music volume for
     * onDestroy before changing it.
     */
    private fun MediaStart() {

        // The stored level is divided by 15 and scaled by the stream maximum, so a stored 15 gives
        // full volume and 0 gives silence.
        val volume = DATA_SAVE.prefs.getInt("TimerSetting_sound", 7).toDouble() / 15

        val speakTime = DATA_SAVE.prefs.getboolean("TimerSetting_speakTime", false)

        val Service : MediaService = MediaService()
        // The result is used as a pause in milliseconds between announcements; -1 means no repeat
        // listener is attached.
        val repeat_interval_time = Service.REPEAT_INTERVAL(DATA_SAVE.prefs.getString("TimerSetting_repeat", getString(R.string.every1second)))

        val vibration = DATA_SAVE.prefs.getboolean("TimerSetting_vibration", false)


        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        current_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max_Volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val New_volume = max_Volume * volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, New_volume.toInt(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)

        if (vibration) {
            // 진동 패턴 삽입
            vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            pattern = LongArray(4)
            pattern[0] = 500
            pattern[1] = 1000
            pattern[2] = 500
            pattern[3] = 1000

            amlitudes = IntArray(4)
            amlitudes[0] = 0 // 500 동안 0
            amlitudes[1] = 50 // 1000 동안 50
            amlitudes[2] = 0 // 500 동안 0
            amlitudes[3] = 50 // 1000 동안 50
        }

        // The callback runs once the engine is ready. When speakTime is set, the text is prefixed
        // with the current time in the resource's format. A waveform repeat index of 0 loops the
        // vibration until it is cancelled.
        tts = TextToSpeech(this) {
            if (speakTime) {

                val now = System.currentTimeMillis()
                val date = Date(now)

                val dateFormat = SimpleDateFormat(getString(R.string.tts_content))

                val time = dateFormat.format(date)

                tts!!.speak("$time $speaking_text", TextToSpeech.QUEUE_ADD, null, "id1")
            } else {
                tts!!.speak("$speaking_text", TextToSpeech.QUEUE_ADD, null, "id1")
            }

            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, amlitudes, 0))
        }

        if (repeat_interval_time != -1) {

            // Each finished "id1" utterance stops the vibration, queues a silent pause and then
            // queues the text again. This gives text, pause, text, and so on until onDestroy stops
            // the engine.
            tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                }

                override fun onDone(utteranceId: String?) { // 끝났다면
                    // The pause's own end is not a cue: only the text's end queues the next round.
                    if (utteranceId == "silence") return

                    vibrator?.cancel()
                    tts!!.playSilentUtterance(repeat_interval_time.toLong(), TextToSpeech.QUEUE_ADD , "silence")

                    if (speakTime) {

                        val now = System.currentTimeMillis()
                        val date = Date(now)

                        val dateFormat = SimpleDateFormat(getString(R.string.tts_content))

                        val time = dateFormat.format(date)

                        tts!!.speak("$time $speaking_text", TextToSpeech.QUEUE_ADD, null, "id1")
                    } else {
                        tts!!.speak("$speaking_text", TextToSpeech.QUEUE_ADD, null, "id1")
                    }

                    vibrator?.vibrate(VibrationEffect.createWaveform(pattern, amlitudes, 0))
                }

                override fun onError(utteranceId: String?) {
                }
            })
        }
    }

    /**
     * tts stays null when MediaStart never ran. Holding the lock while setting timerReset means
     * the worker either skips MediaStart or has already finished it before shutdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        DATA_SAVE.prefs.setboolean("isTimerService", false)
        isTimer_Excution = false
        synchronized(this) {
            timerReset = true

            if (tts != null) {
                tts!!.stop()
                tts!!.shutdown()
            }
        }

        // 타이머 취소시 볼륨 기존값으로 세팅
        if (::audioManager.isInitialized) {
            // audioManager is set only by MediaStart, so nothing is restored when it never ran.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current_volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
        }

        vibrator?.cancel() // 진동 종료!!

        // Passing true also removes the foreground notification.
        stopForeground(true)
    }
}
