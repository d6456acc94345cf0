/*
 * Plays an alarm from the settings stored in the "NowAlarm" shared preferences: either a recording
 * announced by speech, or a spoken text, which can be preceded by the current time. onStartCommand
 * saves the music-stream volume and creates a MediaPlayer. PLAYING then raises the volume to the
 * stored level and chains TextToSpeech and MediaPlayer callbacks. With a repeat option other than
 * inactive, each finished round schedules the next one after REPEAT_INTERVAL milliseconds;
 * otherwise the alarm sounds once. onDestroy shuts the speech engines down, releases the player
 * and restores the saved volume, so it relies on onStartCommand having run first.
 */
package background

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import com.gun0912.tedpermission.provider.TedPermissionProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import fenrano.blogspot.com.speakingalarm.PLAYING_1
import fenrano.blogspot.com.speakingalarm.PLAYING_2
import fenrano.blogspot.com.speakingalarm.R
import fenrano.blogspot.com.speakingalarm.audiofile
import fenrano.blogspot.com.speakingalarm.audiouri

/**
 * A started service only: onBind returns null, so all work begins in onStartCommand.
 */
class MediaService : Service() {


    /**
     * Compared against R.string.recordingalarm and R.string.TalkingAlarm; any other value sets up
     * neither speech nor playback.
     */
    private lateinit var alarmtype: String

    private lateinit var mediaPlayer: MediaPlayer

    /**
     * Parsed as a URI when playingtype is PLAYING_1 and used as a file path when it is PLAYING_2.
     */
    private lateinit var recordpath: String
    private lateinit var tts_text: String
    /**
     * When true, the current time formatted with R.string.tts_content is spoken, either alone
     * before a recording or in front of the talking text.
     */
    private var isTime = false
    private var volume : Double = 0.0
    private var sound = 0
    private var playingtype = 0

    private lateinit var audioManager : AudioManager
    /**
     * Music-stream level from before the alarm changed it, written back in onDestroy.
     */
    private var current_volume : Int = 0
    /**
     * Created only for recording alarms; its finished utterance starts the recording.
     */
    private var tts1 : TextToSpeech? = null
    /**
     * Created only for talking alarms.
     */
    private var tts2 : TextToSpeech? = null
    /**
     * Delay in milliseconds between rounds as returned by REPEAT_INTERVAL, or -1 when repeating is
     * inactive.
     */
    private var repeat_interval = 0
    override fun onCreate() {
        super.onCreate()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Read before PLAYING changes the volume, so the level onDestroy restores is the one from
        // before the alarm.
        current_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        mediaPlayer = MediaPlayer()

        PLAYING()

        // START_NOT_STICKY keeps the system from restarting the service by itself after it has
        // been killed.
        return START_NOT_STICKY
    }

    private fun PLAYING() {

        // All settings are copied into fields here because the callbacks set up below read those
        // fields later, when the engines call back.
        val sharedPreferences = getSharedPreferences("NowAlarm", MODE_PRIVATE)

        alarmtype = sharedPreferences.getString("Alarm_Type", "").toString()
        playingtype = sharedPreferences.getInt("Alarm_Playing_Type",0)
        recordpath = sharedPreferences.getString("Alarm_Record_path", "").toString()
        tts_text = sharedPreferences.getString("Alarm_Tts", "").toString()
        isTime = sharedPreferences.getBoolean("Alarm_isTimeSpeaking",false)
        repeat_interval = REPEAT_INTERVAL(sharedPreferences.getString("Alarm_Repeat",""))

        // Alarm_Sound is treated as a 0..15 level. For example, 10 gives 0.667; with a music-stream
        // maximum of 15 the music stream is set to (int)(15 * 0.667) = 10.
        volume = (sharedPreferences.getInt("Alarm_Sound", 0).toDouble()) / 15

        // FLAG_REMOVE_SOUND_AND_VIBRATE keeps the volume change from playing its own feedback
        // sound.
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume).toInt(),
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )

        if (repeat_interval != -1 ) {
            if (alarmtype == getString(R.string.recordingalarm)) {
                // PLAYING_1 resolves the stored path as a URI through TedPermissionProvider's
                // context; PLAYING_2 opens it as a plain file path.
                if (playingtype == PLAYING_1) {
                    audiouri = Uri.parse(recordpath)
                    mediaPlayer.setDataSource(TedPermissionProvider.context, audiouri!!)
                }
                else if (playingtype == PLAYING_2) {
                    audiofile = File(recordpath)
                    mediaPlayer.setDataSource(audiofile!!.absolutePath)
                }

                // The engine starts asynchronously, and this lambda runs once it is ready. It
                // queues the announcement with id "id1", and the listener below turns its
                // completion into playback. With isTime false only an empty utterance is queued,
                // so the onDone callback is the step that starts the recording.
                tts1 = TextToSpeech(this) {
                    if (isTime == true) {
                        val currentTime = System.currentTimeMillis()
                        val dateFormat =
                            SimpleDateFormat(getString(R.string.tts_content)) // 출력형태를 정합니다.
                        val date = Date(currentTime)
                        val timestr = dateFormat.format(date).toString()
                        tts1?.speak(timestr, TextToSpeech.QUEUE_ADD, null, "id1")
                    }
                    else {
                        tts1?.speak("", TextToSpeech.QUEUE_ADD, null, "id1")
                    }
                }
            }
            // tts1 stays null unless the recording branch above ran, so for other alarm types the
            // ?. call skips this.
            tts1?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(p0: String?) {
                }

                override fun onDone(p0: String?) {
                    // prepare is needed on every round. The first time it follows setDataSource;
                    // later rounds follow the stop in the completion listener, and a stopped
                    // MediaPlayer must be prepared again before start.
                    mediaPlayer.prepare()
                    mediaPlayer.start()
                }

                override fun onError(p0: String?) {
                }
            })
            // Closes the loop of speech, then recording, then a wait of repeat_interval, then
            // speech again. With every5second, for example, the next announcement is queued 5000
            // ms after the clip ends; with Immediately it is queued at 0 ms.
            mediaPlayer.setOnCompletionListener {
                mediaPlayer.stop()
                if (isTime == true) {
                    // The time is read when the delay runs out, so each round announces its own
                    // current time rather than the time of the first round.
                    Handler().postDelayed({
                        val currentTime = System.currentTimeMillis()
                        val dateFormat =
                            SimpleDateFormat(getString(R.string.tts_content)) // 출력형태를 정합니다.
                        val date = Date(currentTime)
                        val timestr = dateFormat.format(date).toString()
                        tts1?.speak(timestr, TextToSpeech.QUEUE_ADD, null, "id1")
                    }, repeat_interval.toLong())
                }
                else {
                    Handler().postDelayed({
                        tts1?.speak("", TextToSpeech.QUEUE_ADD, null, "id1")
                    }, repeat_interval.toLong())
                }
            }

            // The init lambda only queues an empty "id1" utterance. Its onDone below speaks the
            // text, so the first round goes through the same path as the later ones.
            if (alarmtype == getString(R.string.TalkingAlarm)) {
                tts2 = TextToSpeech(this) {
                    tts2?.speak("", TextToSpeech.QUEUE_ADD, null, "id1")
                }
            }
            tts2?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(p0: String?) {
                }

                override fun onDone(p0: String?) {
                    // Only the empty utterance and the pause cue the next round, not the text.
                    if (p0 == "text") return
                    if (isTime == true) {
                        val currentTime = System.currentTimeMillis()
                        val dateFormat =
                            SimpleDateFormat(getString(R.string.tts_content)) // 출력형태를 정합니다.
                        val date = Date(currentTime)
                        val timestr = dateFormat.format(date).toString()
                        tts2!!.speak(
                            timestr + " " + tts_text,
                            TextToSpeech.QUEUE_ADD,
                            null,
                            "text"
                        )
                    }
                    else {
                        tts2!!.speak(tts_text, TextToSpeech.QUEUE_ADD, null, "text")
                    }
                    // The silence is also tagged "id1", so when it ends onDone runs again and
                    // speaks the next round. Text and pause alternate until onDestroy shuts tts2
                    // down; every1minute, for example, gives the text, then 60000 ms of silence,
                    // then the text again.
                    tts2!!.playSilentUtterance(repeat_interval.toLong(),TextToSpeech.QUEUE_ADD,"id1")
                }

                override fun onError(p0: String?) {
                }
            })
        }
        else{

            // Same setup as the repeat branch, but no completion listener is set, so the recording
            // plays only once after the announcement.
            if (alarmtype == getString(R.string.recordingalarm)) {
                if (playingtype == PLAYING_1) {
                    audiouri = Uri.parse(recordpath)
                    mediaPlayer.setDataSource(TedPermissionProvider.context, audiouri!!)
                }
                else if (playingtype == PLAYING_2) {
                    audiofile = File(recordpath)
                    mediaPlayer.setDataSource(audiofile!!.absolutePath)
                }

                tts1 = TextToSpeech(this) {
                    if (isTime == true) {
                        val currentTime = System.currentTimeMillis()
                        val dateFormat =
                            SimpleDateFormat(getString(R.string.tts_content)) // 출력형태를 정합니다.
                        val date = Date(currentTime)
                        val timestr = dateFormat.format(date).toString()
                        tts1?.speak(timestr, TextToSpeech.QUEUE_ADD, null, "id1")
                    }
                    else {
                        tts1?.speak("", TextToSpeech.QUEUE_ADD, null, "id1")
                    }
                }
            }
            tts1?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(p0: String?) {
                }

                override fun onDone(p0: String?) {
                    mediaPlayer.prepare()
                    mediaPlayer.start()
                }

                override fun onError(p0: String?) {
                }
            })
            // The talking text is spoken once, straight from the init lambda. No progress listener
            // is set on tts2 in this branch, so nothing follows it.
            if (alarmtype == getString(R.string.TalkingAlarm)) {
                tts2 = TextToSpeech(this) {
                    if (isTime == true) {
                        val currentTime = System.currentTimeMillis()
                        val dateFormat =
                            SimpleDateFormat(getString(R.string.tts_content)) // 출력형태를 정합니다.
                        val date = Date(currentTime)
                        val timestr = dateFormat.format(date).toString()
                        tts2!!.speak(timestr + " " + tts_text, TextToSpeech.QUEUE_ADD, null, "id1")
                    }
                    else {
                        tts2!!.speak(tts_text, TextToSpeech.QUEUE_ADD, null, "id1")
                    }
                }
            }
        }
    }

    // Maps the repeat option label to a delay in milliseconds; -1 means repeating is inactive.
    fun REPEAT_INTERVAL(repeat: String?) : Int {

        // Each label is compared with resource text resolved through
        // TedPermissionProvider.context, so it matches only text in the current locale. A null,
        // empty or unknown label keeps 0, which behaves the same as Immediately.
        var result = 0

        if ( repeat == TedPermissionProvider.context.getString(R.string.inactive) )  result = -1
        else if ( repeat == TedPermissionProvider.context.getString(R.string.Immediately) ) result = 0
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every1second) ) result = 1000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every5second) ) result = 5000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every10second) ) result = 10000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every15second) ) result = 15000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every30second) ) result = 30000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every45second) ) result = 45000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every1minute) ) result = 60000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every2minute) ) result = 120000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every3minute) ) result = 180000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every4minute) ) result = 240000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every5minute) ) result = 300000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every6minute) ) result = 360000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every7minute) ) result = 420000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every8minute) ) result = 480000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every9minute) ) result = 540000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every10minute) ) result = 600000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every15minute) ) result = 900000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every20minute) ) result = 1200000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every25minute) ) result = 1500000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every30minute) ) result = 1800000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every45minute) ) result = 2700000
        else if ( repeat == TedPermissionProvider.context.getString(R.string.every60minute) ) result = 3600000

        return result
    }
    /**
     * stop drops queued utterances, including a pending silence, and shutdown frees the engine.
     * Without them a repeating talking alarm would keep queueing rounds from onDone.
     */
    override fun onDestroy() {
        if (tts1 != null ) {
            if ( tts1 != null ) {
                tts1!!.stop()
            }
            if ( tts1 != null ) {
                tts1!!.shutdown()
            }
        }
        if (tts2 != null ) {
            if ( tts2 != null ) {
                tts2!!.stop()
            }
            if ( tts2 != null ) {
                tts2!!.shutdown()
            }
        }

        // reset clears the player's state and release frees its resources; the player cannot be
        // used afterwards.
        mediaPlayer.reset()
        mediaPlayer.release()
        // Puts the music stream back to the level saved in onStartCommand, again without a
        // feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,current_volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)

        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
