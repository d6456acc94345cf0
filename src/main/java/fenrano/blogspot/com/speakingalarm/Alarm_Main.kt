/*
 * Edits one alarm. The screen loads either a saved alarm's fields or new-alarm defaults from its
 * launch intent, and lets the user pick the time, weekdays or a calendar date, the sound source,
 * the volume and the repeat options. On save it returns the fields to MainActivity and schedules a
 * broadcast to AlarmReceiver through AlarmManager. Setting_Cal is the shared target moment: the
 * time picker, the day buttons and the date dialog each rewrite it, and AlarmSave reads it to
 * format the time and set the trigger. Previews play through the file-level mediaPlayer or a fresh
 * TextToSpeech, with the music volume restored in onStop.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import background.AlarmReceiver

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import fenrano.blogspot.com.speakingalarm.databinding.AlarmMainBinding

/**
 * onCreate must bind the layout, fill week_button and call ADDALARM_VALUE before any listener can
 * run, because Setting_Cal is lateinit and first assigned there. The screen closes either through
 * Cancel, which sets no result, or through AlarmSave, which sets RESULT_OK with the alarm data.
 */
class Alarm_Main : AppCompatActivity() {
    lateinit var binding: AlarmMainBinding
    private lateinit var audioManager: AudioManager
    /**
     * Music stream volume read once in onCreate, before any preview changes it; onStop writes this
     * value back.
     */
    private var current_volume = 0
    private var adView: AdView? = null
    /**
     * Selected repeat days in week_button order, so index 0 is Monday and 6 is Sunday. All seven
     * false means a one-time alarm, and that all-false test guards every piece of date logic
     * below.
     */
    private var isweek = BooleanArray(7)
    /**
     * Target moment of the alarm. Several handlers replace it with a new Calendar object, so code
     * must read the field again rather than keep an older reference.
     */
    private lateinit var Setting_Cal: Calendar
    /**
     * Label piece for each day: a space plus the short day name when selected, empty when not. The
     * pieces are joined after the Every string to build the repeat label.
     */
    private var tv_week_text = arrayOf<String>("", "", "", "", "", "", "", "")
    private lateinit var week_button:Array<Button>
    /**
     * Preview speech engine; a new one is built for each TTS preview and shut down by the stop
     * button or onStop.
     */
    var tts: TextToSpeech? = null
    /**
     * Alarm number from the launch intent. It is sent as Alarm_Num and used as the broadcast
     * request code, so each number keeps its own pending intent.
     */
    private var AlarmNum=0
    /**
     * Fraction of the music stream maximum used during previews, computed as slider value over 15.
     */
    private var volume=0.0

    //광고배너
    private fun loadBanner() {
        // Requests a banner at the adaptive size. adView must already exist and sit in its
        // container, which onCreate arranges before calling this.
        val adRequest = AdRequest.Builder().build()
        adView?.setAdSize(adSize)
        adView?.loadAd(adRequest)
    }

    private val adSize: AdSize
        //광고배너
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidthPixels = outMetrics.widthPixels.toFloat()
            // Converts the screen width from pixels to density-independent units, which the
            // adaptive banner call takes; for example 1080 px at density 3.0 gives 360.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlarmMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //광고배너
        MobileAds.initialize(this) {}
        // The banner view is built in code, takes its unit id from resources and is added to
        // adViewContainer before any ad is loaded.
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.adview_util_id)
        binding.adViewContainer.addView(adView)
        loadBanner()

        // Must be filled before ADDALARM_VALUE, whose edit path sets these buttons' backgrounds
        // from the stored day flags.
        week_button= arrayOf<Button>(binding.btnMon,binding.btnTue,binding.btnWed,binding.btnThu,binding.btnFri,binding.btnSat,binding.btnSun)

        // Sets Setting_Cal and every control from the intent; the listeners attached below rely on
        // that state being in place.
        ADDALARM_VALUE()

        audioManager=getSystemService(AUDIO_SERVICE) as AudioManager
        // Captured before any preview raises the volume, so onStop can put the user's own level
        // back.
        current_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // Finishing without setResult leaves the caller with the default cancelled result and no
        // alarm data.
        binding.btnCancel.setOnClickListener() {
            finish()
        }

        // Save checks that the chosen source has content, moves a one-time Setting_Cal into the
        // future if needed, and then hands off to AlarmSave.
        binding.btnSave.setOnClickListener() {
            //Init Content
            val tv_engine = findViewById<TextView>(R.id.tv_engine)

            // Continues only when the record source is chosen with a recording present
            // (PLAYING_TYPE not 0), or the TTS source is chosen with text other than the
            // doesnotexist placeholder. Every other case shows the matching toast and stops.
            if (!(binding.recordRadio.isChecked && PLAYING_TYPE != 0)
                && !(binding.ttsRadio.isChecked && tv_engine.text != getString(R.string.doesnotexist))) {
                if (binding.recordRadio.isChecked && PLAYING_TYPE == 0) {
                    Toast.ShowToast(
                        getString(R.string.There_is_no_recording),
                        applicationContext
                    )
                }
                if (binding.ttsRadio.isChecked && tv_engine.text == getString(R.string.doesnotexist)) {
                    Toast.ShowToast(
                        getString(R.string.No_content),
                        applicationContext
                    )
                }
                // Returns from the click lambda only, so the screen stays open for the user to add
                // content.
                return@setOnClickListener
            }

            //set content
            //hour,minute,week get
            var hour = 0
            var minute = 0

            // TimePicker's hour and minute getters exist from API 23; earlier versions read the
            // deprecated currentHour and currentMinute, which hold the same values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = binding.timePicker!!.hour
                minute = binding.timePicker!!.minute
            } else {
                hour = binding.timePicker!!.currentHour
                minute = binding.timePicker!!.currentMinute
            }

            val now_cal = Calendar.getInstance()
            // Seconds and milliseconds are cleared so that both the comparison with now_cal and
            // the later trigger fall exactly on the picked minute.
            Setting_Cal.set(Calendar.HOUR_OF_DAY, hour)
            Setting_Cal.set(Calendar.MINUTE, minute)
            Setting_Cal.set(Calendar.SECOND, 0)
            Setting_Cal.set(Calendar.MILLISECOND, 0)

            //한번만 설정하고 시간이 지났을시 내일로 날짜 설정
            if (!isweek[0] && !isweek[1] && !isweek[2] && !isweek[3] && !isweek[4] && !isweek[5] && !isweek[6]) {
                // A one-time alarm whose moment is now or already past gets a new date. Less than
                // a day late, it rolls forward one day; more than a day late, it is rebuilt from
                // today. Example: at 10:00 with 09:30 picked today, the difference is 30 minutes,
                // so the alarm becomes tomorrow 09:30 and the date label is rewritten.
                if (Setting_Cal.time <= now_cal.time) {
                    val changemillis =
                        now_cal.time.time - Setting_Cal.time.time
                    if (changemillis < DateUtils.DAY_IN_MILLIS) {
                        Setting_Cal.add(Calendar.DATE, 1)
                        val pattern =
                            DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "MMMM d(E)"
                            )
                        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                        sdf.timeZone = TimeZone.getDefault()
                        sdf.applyLocalizedPattern(pattern)
                        binding.tvWeek.text = sdf.format(Setting_Cal.time)
                    } else {
                        // Setting_Cal lies more than a day in the past, as with an old restored
                        // date, so adding a single day would not reach the future. The date is
                        // rebuilt from today at the picked time and moved to tomorrow only if that
                        // time has already passed.
                        val now_cal2 = Calendar.getInstance()
                        now_cal2[Calendar.HOUR_OF_DAY] = hour
                        now_cal2[Calendar.MINUTE] = minute
                        now_cal2[Calendar.SECOND] = 0
                        now_cal2[Calendar.MILLISECOND] = 0
                        if (now_cal2.time <= now_cal.time) {
                            now_cal2.add(Calendar.DATE, 1)
                        }
                        val pattern =
                            DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "MMMM d(E)"
                            )
                        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                        sdf.timeZone = TimeZone.getDefault()
                        sdf.applyLocalizedPattern(pattern)
                        binding.tvWeek.text = sdf.format(now_cal2.time)
                        Setting_Cal = now_cal2
                    }
                }
            }
            // By here a one-time Setting_Cal lies after now. Weekly alarms are passed on unchanged
            // because AlarmSave computes their date with Add_Day.
            AlarmSave()
        }

        binding.btnCalendar.setOnClickListener() {
            CALENDAR()
        }

        // Keeps the shown date of a one-time alarm in step with the picker. It acts only while
        // Setting_Cal is less than a day ahead of now, that is today, tomorrow or past. A farther
        // date chosen in CALENDAR keeps its day, and the new time is applied to it at save.
        binding.timePicker!!.setOnTimeChangedListener { _, mHour, mMinute ->
            if (!isweek[0] && !isweek[1] && !isweek[2] && !isweek[3] && !isweek[4] && !isweek[5] && !isweek[6]) {
                val cur = Calendar.getInstance()
                val setting = Calendar.getInstance()
                setting[Calendar.HOUR_OF_DAY] = mHour
                setting[Calendar.MINUTE] = mMinute
                val changemillis =
                    Setting_Cal.time.time - cur.time.time
                if (changemillis < DateUtils.DAY_IN_MILLIS) {
                    // A time earlier than now today belongs to tomorrow, so the date moves one day
                    // ahead. Example: at 22:00, picking 06:00 shows tomorrow's date.
                    if (cur.after(setting)) {
                        setting.add(Calendar.DATE, 1)
                        val pattern =
                            DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "MMMM d(E)"
                            )
                        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                        sdf.timeZone = TimeZone.getDefault()
                        sdf.applyLocalizedPattern(pattern)
                        binding.tvWeek.text = sdf.format(setting.time)
                        Setting_Cal = setting
                    } else {
                        // The picked time is still ahead today, so the alarm stays on today's
                        // date.
                        val pattern =
                            DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "MMMM d(E)"
                            )
                        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                        sdf.timeZone = TimeZone.getDefault()
                        sdf.applyLocalizedPattern(pattern)
                        binding.tvWeek.text = sdf.format(setting.time)
                        Setting_Cal = setting
                    }
                }
            }
        }

        // Wires the seven day buttons. Each click rebuilds the repeat label, and when no day
        // remains selected it resets Setting_Cal to a one-time date.
        WEEK_BUTTON()

        // Enter in the name field ends editing: focus leaves the field and the soft keyboard is
        // hidden.
        binding.editAlarmName.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.editAlarmName!!.clearFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.editAlarmName!!.windowToken, 0)
            }
            // Returning false leaves the key event unconsumed, so the field still gets its default
            // handling of the key.
            false
        })

        // Shows the fragment that matches the restored radio state and swaps it whenever the radio
        // group changes.
        ALARM_TYPE()

        //record sound play/pause
        binding.ivPlay.setOnClickListener {
            if(binding.recordRadio.isChecked) {
                // setDataSource needs an idle player, so the stop button, the completion listener
                // and onStop all call reset. PLAYING_1 plays from audiouri, PLAYING_2 from
                // audiofile's path, and any other value means there is nothing to play.
                if (PLAYING_TYPE== PLAYING_1){
                    mediaPlayer.setDataSource(this@Alarm_Main, audiouri!!)
                } else if (PLAYING_TYPE== PLAYING_2) {
                    mediaPlayer.setDataSource(audiofile?.absolutePath)
                } else {
                    Toast.ShowToast(
                        getString(R.string.There_is_no),
                        applicationContext
                    )
                }
                // Only a valid source prepares and starts playback; prepare runs synchronously, so
                // start can follow at once. The stop icon replaces the play icon until playback
                // completes or is stopped.
                if(PLAYING_TYPE== PLAYING_1 || PLAYING_TYPE== PLAYING_2){
                    mediaPlayer.prepare()
                    mediaPlayer.start()
                    binding.ivPlay.visibility = View.INVISIBLE
                    binding.ivStop.visibility = View.VISIBLE
                    // The slider value over 15 scales the music stream's maximum, as the alarm
                    // itself does. For example, value 10 with a maximum of 7 gives 10/15×7 = 4.67,
                    // which truncates to 4. FLAG_REMOVE_SOUND_AND_VIBRATE keeps the change silent.
                    volume=(binding.soundbar!!.value.toDouble()/15)
                    var false_music_volume=(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume).toInt()
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        false_music_volume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                    )
                }
            }
            if(binding.ttsRadio.isChecked) {
                val tv_engine = findViewById<TextView>(R.id.tv_engine)
                if (tv_engine.text!=getString(R.string.doesnotexist)) {
                    // Speaking and the icon swap wait for the engine's init callback, because
                    // speak cannot run before initialization ends. An earlier preview's engine is
                    // let go first.
                    tts?.shutdown()
                    tts = TextToSpeech(
                        this
                    ) { status -> // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR
                        tts!!.speak(
                            tv_engine.text.toString(),
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            ""
                        )
                        binding.ivPlay.visibility = View.INVISIBLE
                        binding.ivStop.visibility = View.VISIBLE
                    }
                    // onDone is not guaranteed to arrive on the main thread, so the icon swap back
                    // to play is posted with runOnUiThread.
                    tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {}

                        //tts play complete
                        override fun onDone(utteranceId: String?) {
                            runOnUiThread {
                                binding.ivPlay.visibility = View.VISIBLE
                                binding.ivStop.visibility = View.INVISIBLE
                            }
                        }

                        override fun onError(utteranceId: String?) {}
                    })
                    // The stream is raised right away, while the engine is still starting, so the
                    // first spoken words already use the slider level.
                    volume=(binding.soundbar!!.value.toDouble()/15)
                    var false_music_volume=(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume).toInt()
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        false_music_volume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                    )
                }
                else{Toast.ShowToast(
                    getString(R.string.no_content),
                    applicationContext
                )}
            }
        }
        // Stops whichever preview is running. A playing mediaPlayer is stopped and reset to idle,
        // ready for the next setDataSource; otherwise the speech engine, if one exists, is stopped
        // and shut down. Either way the icons return to play.
        binding.ivStop.setOnClickListener() {
            val t=tts
            if(mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                mediaPlayer.reset()
            }
            else{
                if(t!=null){
                    t!!.stop()
                    t!!.shutdown()
                }
            }
            binding.ivPlay.visibility = View.VISIBLE
            binding.ivStop.visibility = View.INVISIBLE
        }

        //record play complete
        mediaPlayer.setOnCompletionListener {
            // When a recording ends on its own, the shared player goes back to idle and the play
            // icon returns, just as if stop had been pressed.
            mediaPlayer.stop()
            mediaPlayer.reset()
            binding.ivPlay.visibility = View.VISIBLE
            binding.ivStop.visibility = View.INVISIBLE
        }

        // Slider moves change the music stream only while a preview exists or is playing, so the
        // user can tune the level by ear; otherwise the value is just read at save. Value 15 gives
        // the full stream maximum and 0 mutes it.
        binding.soundbar!!.addOnChangeListener { slider, value, fromUser ->
            //미디어 플레이어 or tts 실행 중일시 음량 변경가능 하게 하기 위해 진행
            if (tts != null || mediaPlayer.isPlaying) {
                volume=(binding.soundbar!!.value.toDouble()/15)
                var false_music_volume=(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume).toInt()
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    false_music_volume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                )
            }
        }

        TIME_SWTICH()

        // Repeat interval chooser. The dialog opens on the entry whose text equals tvRepeat, and
        // falls back to the first entry, inactive, when none matches.
        binding.repeatContainer.setOnClickListener() {
            val items_times = arrayOf<String>(getString(R.string.inactive),
                getString(R.string.Immediately),getString(R.string.every1second),
                getString(R.string.every5second),getString(R.string.every10second),
                getString(R.string.every15second),getString(R.string.every30second),
                getString(R.string.every45second),getString(R.string.every1minute),
                getString(R.string.every2minute),getString(R.string.every3minute),
                getString(R.string.every4minute),getString(R.string.every5minute),
                getString(R.string.every6minute),getString(R.string.every7minute),
                getString(R.string.every8minute),getString(R.string.every9minute),
                getString(R.string.every10minute),getString(R.string.every15minute),
                getString(R.string.every20minute),getString(R.string.every25minute),
                getString(R.string.every30minute),getString(R.string.every45minute),
                getString(R.string.every60minute))
            
            var selected = 0
            for(i in items_times!!.indices){
                if(binding.tvRepeat.text==items_times[i]){
                    selected=i
                }
            }
            // The highlighted choice is held here and written to tvRepeat only on Done; dismissing
            // the dialog leaves the label untouched.
            var setup_check: String = binding.tvRepeat.text as String
            val listener = DialogInterface.OnClickListener { dialog, item ->
                setup_check = items_times[item]
            }
            val ad =
                AlertDialog.Builder(this)
            ad.setTitle(getString(R.string.repeatinterval))
            ad.setSingleChoiceItems(items_times,selected, listener)
            ad.setPositiveButton(getString(R.string.Done)) { dialog, which ->
                binding.tvRepeat.setText(
                    setup_check
                )
            }
            ad.show()
        }
        AGAIN_SWTICH()
    }

    /**
     * The isadd extra picks one of two paths. Editing (isadd false) restores every field from the
     * Alarm_* extras that AlarmSave wrote earlier, including the day flags and the date label.
     * Adding (isadd true) proposes a time ten minutes from now and fills the other controls from
     * the *_AlarmSetting extras.
     */
    private fun ADDALARM_VALUE(){
        Setting_Cal = Calendar.getInstance()

        if(!intent.getBooleanExtra("isadd",false)){
            AlarmNum = intent.getIntExtra("Alarm_Num", 0)

            //alarm name
            binding.editAlarmName!!.setText(getIntent().getStringExtra("Alarm_Name"))

            //alarm hour&minute
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.timePicker!!.hour = getIntent().getIntExtra("Alarm_Hour",0)
                binding.timePicker!!.minute = getIntent().getIntExtra("Alarm_Min",0)
            } else {
                binding.timePicker!!.currentHour = getIntent().getIntExtra("Alarm_Hour",0)
                binding.timePicker!!.currentMinute = getIntent().getIntExtra("Alarm_Min",0)
            }

            //week setting
            isweek = getIntent().getBooleanArrayExtra("Alarm_isWeekend")!!
            // Rebuilds button backgrounds and tv_week_text from the stored flags, so that a later
            // day toggle builds its label from the same pieces as before.
            for (i in 0..6) {
                if (isweek[i]) {
                    week_button[i].setBackgroundResource(R.drawable.week_btn_press)
                } else {
                    week_button[i].setBackgroundResource(R.drawable.week_btn_normal)
                }
                if (isweek[i]) {
                    when (i) {
                        0 -> tv_week_text[0] = " " + getString(R.string.Code_Mon)
                        1 -> tv_week_text[1] = " " + getString(R.string.Code_Tue)
                        2 -> tv_week_text[2] = " " + getString(R.string.Code_Web)
                        3 -> tv_week_text[3] = " " + getString(R.string.Code_Thu)
                        4 -> tv_week_text[4] = " " + getString(R.string.Code_Fri)
                        5 -> tv_week_text[5] = " " + getString(R.string.Code_Sat)
                        6 -> tv_week_text[6] = " " + getString(R.string.Code_Sun)
                        else -> {}
                    }
                }
            }
            // The saved label is shown as it was stored. It may be a date, a day list, or one of
            // the weekday, weekend and every-day strings.
            binding.tvWeek!!.text = getIntent().getStringExtra("Alarm_Week")

            //1회성 알람이면 표시된 날짜로 설정
            Setting_Cal= Calendar.getInstance()
            val Year = Setting_Cal[Calendar.YEAR]
            val week = binding.tvWeek.text.toString()

            // For a one-time alarm the date label is parsed back into Setting_Cal; the hour and
            // minute come later from the picker at save.
            if(!isweek[0] && !isweek[1] && !isweek[2] && !isweek[3] && !isweek[4] && !isweek[5] && !isweek[6]) {
                try {
                    val pattern= DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d(E)")
                    val sdf = SimpleDateFormat(pattern)
                    val d = sdf.parse(week)
                    Setting_Cal.time = d!!
                    // A month-and-day parse carries no real year, so the current year is set.
                    // Example: a label for March 5 becomes March 5 of this year at midnight.
                    Setting_Cal[Calendar.YEAR] = Year
                } catch (e: ParseException) {
                    // CALENDAR writes the year into labels for other years, so this second pattern
                    // keeps the parsed year. A label that matches neither pattern throws out of
                    // this catch.
                    val pattern= DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy MMMM d(E)")
                    val sdf = SimpleDateFormat(pattern)
                    val d = sdf.parse(week)
                    Setting_Cal.time = d!!
                }
            }

            //alarm type
            if (binding.recordRadio!!.text == getIntent().getStringExtra("Alarm_Type")) {
                // The stored type is the text of the radio that was checked at save. A match with
                // the record radio's text selects it, and anything else selects TTS.
                binding.recordRadio.isChecked=true
                binding.ttsRadio.isChecked=false
            } else {
                binding.recordRadio.isChecked=false
                binding.ttsRadio.isChecked=true
            }

            //soundbar
            binding.soundbar.value= getIntent().getIntExtra("Alarm_Sound",0).toFloat()

            //timeSwitch
            binding.timeSwitch!!.isChecked=getIntent().getBooleanExtra("Alarm_isTimeSpeaking",false)

            //repeat
            binding.tvRepeat!!.text = getIntent().getStringExtra("Alarm_Repeat")

            //again
            binding.againSwitch!!.isChecked=getIntent().getBooleanExtra("Alarm_isAgain",false)
            binding.tvAgainTime!!.text = getIntent().getStringExtra("Alarm_Again_interval")

            //play type
            PLAYING_TYPE=getIntent().getIntExtra("Alarm_Playing_Type",0)

        }
        else {
            // A new alarm defaults to now plus ten minutes with seconds cleared, shown on the
            // picker and in the date label. Example: opening at 14:55:40 gives 15:05 today; at
            // 23:55 the same add crosses into tomorrow's date.
            Setting_Cal[Calendar.SECOND] = 0
            Setting_Cal.add(Calendar.MINUTE,10)
            val time_hour: Int = Setting_Cal.get(Calendar.HOUR_OF_DAY)
            val time_minute: Int = Setting_Cal.get(Calendar.MINUTE)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.timePicker!!.minute = time_minute
                binding.timePicker.hour = time_hour
            } else {
                //noinspection deprecation
                binding.timePicker!!.currentMinute = time_minute
                //noinspection deprecation
                binding.timePicker.currentHour = time_hour
            }
            val pattern=
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d(E)")
            val sdf=SimpleDateFormat(pattern,Locale.getDefault())
            sdf.timeZone = TimeZone.getDefault()
            sdf.applyLocalizedPattern(pattern)
            binding.tvWeek.text = sdf.format(Setting_Cal.time)

            // A new alarm's number is read from the AlarmNum key here, while the edit path reads
            // Alarm_Num.
            AlarmNum = intent.getIntExtra("AlarmNum", 0)
            // Defaults used when the extras are missing: record radio on, TTS radio off, slider at
            // 7, and both switches off.
            binding.recordRadio.isChecked=intent.getBooleanExtra("isrecord_radio_AlarmSetting",true)
            binding.ttsRadio.isChecked=intent.getBooleanExtra("istts_radio_AlarmSetting",false)
            binding.soundbar.value=intent.getIntExtra("soundbar_progress_AlarmSetting",7).toFloat()
            binding.timeSwitch.isChecked=intent.getBooleanExtra("isTimeSwitch_AlarmSetting",false)
            binding.tvRepeat.text=intent.getStringExtra("tv_repeat_AlarmSetting")
            binding.againSwitch.isChecked=intent.getBooleanExtra("isAgainSwitch_AlarmSetting",false)
            binding.tvAgainTime.text=intent.getStringExtra("tv_again_AlarmSetting")
        }
    }

    //Keyboard dispatch
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any finger lift anywhere in the window drops focus from the name field and hides the
        // keyboard. The event is then dispatched as usual, so taps on other controls still work.
        if (ev.action == MotionEvent.ACTION_UP) {
            binding.editAlarmName!!.clearFocus()
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.editAlarmName!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sets the initial look of the snooze row from the restored switch, then lets the whole
     * container act as the toggle. The text color and the interval row's visibility follow the
     * switch in both directions.
     */
    private fun AGAIN_SWTICH(){
        if (binding.againSwitch!!.isChecked) {
            binding.tvAgain!!.setTextColor(resources.getColor(R.color.black))
            binding.againInterval!!.visibility = View.VISIBLE
        } else {
            binding.tvAgain!!.setTextColor(resources.getColor(R.color.text_off))
            binding.againInterval!!.visibility = View.GONE
        }
        binding.againContainer!!.setOnClickListener() {
            if (binding.againSwitch!!.isChecked) {
                binding.againSwitch!!.isChecked = false
                binding.tvAgain!!.setTextColor(resources.getColor(R.color.text_off))
                binding.againInterval!!.visibility = View.GONE
            } else {
                binding.againSwitch!!.isChecked = true
                binding.tvAgain!!.setTextColor(resources.getColor(R.color.black))
                binding.againInterval!!.visibility = View.VISIBLE
                // Posted so the scroll runs after the newly visible interval row has been laid
                // out; scrolling at once would use the old content height.
                binding.scrollView!!.post {
                    binding.scrollView!!.fullScroll(
                        ScrollView.FOCUS_DOWN
                    )
                }
            }
        }
        binding.againInterval!!.setOnClickListener() {
            // Each label is the number plus the min string, and that label is what gets stored.
            // The check below therefore needs an exact text match.
            val items_times = arrayOf<String>(
                "1"+getString(R.string.min),
                "2"+getString(R.string.min),
                "3"+getString(R.string.min),
                "4"+getString(R.string.min),
                "5"+getString(R.string.min),
                "6"+getString(R.string.min),
                "7"+getString(R.string.min),
                "8"+getString(R.string.min),
                "9"+getString(R.string.min),
                "10"+getString(R.string.min),
                "15"+getString(R.string.min),
                "20"+getString(R.string.min),
                "25"+getString(R.string.min),
                "30"+getString(R.string.min),
                "45"+getString(R.string.min),
                "60"+getString(R.string.min),
                "75"+getString(R.string.min),
                "90"+getString(R.string.min),
                "120"+getString(R.string.min))

            // Defaults to the first entry when the current label matches none of the items.
            var check = 0
            for (i in items_times!!.indices) {
                if (binding.tvAgainTime!!.text == items_times!![i]) {
                    check = i
                }
            }
            // The chosen entry is kept locally and written back only on Done.
            var reset_check = binding.tvAgainTime!!.text as String
            val ad = AlertDialog.Builder(this)
            ad.setTitle(getString(R.string.replaytime))
            ad.setSingleChoiceItems(items_times, check, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, whichButton: Int) {
                    reset_check = items_times!![whichButton]
                }
            })
            ad.setPositiveButton(
                getString(R.string.Done)
            ) { dialog, which -> binding!!.tvAgainTime!!.text = reset_check }
            ad.show()
        }
    }

    /**
     * Same pattern as AGAIN_SWTICH for the time-speaking switch: the initial color comes from the
     * restored state, then the container toggles the switch and the color together.
     */
    private fun TIME_SWTICH(){
        if(binding.timeSwitch!!.isChecked){
            binding.tvTime!!.setTextColor(resources.getColor(R.color.black))
        }
        else{
            binding.tvTime!!.setTextColor(resources.getColor(R.color.text_off))
        }
        binding.timeContainer!!.setOnClickListener() {
            if (binding.timeSwitch!!.isChecked) {
                binding.timeSwitch!!.isChecked=false
                binding.tvTime!!.setTextColor(resources.getColor(R.color.text_off))
            }
            else{
                binding.timeSwitch!!.isChecked=true
                binding.tvTime!!.setTextColor(resources.getColor(R.color.black))
            }
        }

    }

    /**
     * The fragment for the restored radio state replaces whatever sits in frameLayout, also one
     * restored after a recreation, and so do later radio changes.
     */
    private fun ALARM_TYPE(){
        if (binding.recordRadio!!.isChecked) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            val record = RECORD_fragment()
            fragmentTransaction.replace(binding.frameLayout!!.id, record)
                .commit()
        } else {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val record = TTS_fragment()
            fragmentTransaction.replace(binding.frameLayout!!.id, record)
                .commit()
        }
        // Any checked id other than the two radios falls back to the recording fragment.
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            when (checkId) {
                R.id.record_radio -> {
                    val manager = supportFragmentManager
                    val transaction = manager.beginTransaction()
                    val fragment = RECORD_fragment()
                    transaction.replace(binding.frameLayout!!.id, fragment).commit()
                }
                R.id.tts_radio -> {
                    val manager = supportFragmentManager
                    val transaction = manager.beginTransaction()
                    val fragment = TTS_fragment()
                    transaction.replace(binding.frameLayout!!.id, fragment).commit()
                }
                else -> {
                    val manager = supportFragmentManager
                    val transaction = manager.beginTransaction()
                    val fragment = RECORD_fragment()
                    transaction.replace(binding.frameLayout!!.id, fragment).commit()
                }
            }
        }
    }

    //요일 설정 버튼부분
    private fun WEEK_BUTTON(){
        // Each listener captures its own i, so only the matching branch below toggles that day's
        // flag, background and label piece.
        for(i in 0..6){
            week_button[i].setOnClickListener{
                if(i==0){
                    if(!isweek[0]) {
                        week_button[0].setBackgroundResource(R.drawable.week_btn_press)
                        tv_week_text[0] = " " + getString(R.string.Code_Mon)
                        isweek[0] = true
                    }
                    else {
                        week_button[0].setBackgroundResource(R.drawable.week_btn_normal)
                        tv_week_text[0] = ""
                        isweek[0] = false
                    }
                }
                if(i==1){
                    if(!isweek[1]) {
                        week_button[1].setBackgroundResource(R.drawable.week_btn_press)
                        tv_week_text[1] = " " + getString(R.string.Code_Tue)
                        isweek[1] = true
                    }
                    else {
                        week_button[1].setBackgroundResource(R.drawable.week_btn_normal)
                        tv_week_text[1] = ""
                        isweek[1] = false
                    }
                }
                if(i==2){
                    if(!isweek[2]) {
                        week_button[2].setBackgroundResource(R.drawable.week_btn_press)
                        tv_week_text[2] = " " + getString(R.string.Code_Web)
                        isweek[2] = true
                    }
                    else {
                        week_button[2].setBackgroundResource(R.drawable.week_btn_normal)
                        tv_week_text[2] = ""
                        isweek[2] = false
                    }
                }
                if(i==3){
                    if(!isweek[3]) {
                        week_button[3].setBackgroundResource(R.drawable.week_btn_press)
                        tv_week_text[3] = " " + getString(R.string.Code_Thu)
                        isweek[3] = true
                    }
                    else {
                        week_button[3].setBackgroundResource(R.drawable.week_btn_normal)
                        tv_week_text[3] = ""
                        isweek[3] = false
                    }
                }
                if(i==4){
                    if(!isweek[4]) {
                        week_button[4].setBackgroundResource(R.drawable.week_btn_press)
                        tv_week_text[4] = " " + getString(R.string.Code_Fri)
                        isweek[4] = true
                    }
                    else {
                        week_button[4].setBackgroundResource(R.drawable.week_btn_normal)
                        tv_week_text[4] = ""
                        isweek[4] = false
                    }
                }
                if(i==5){
                    if(!isweek[5]) {
                        week_button[5].setBackgroundResource(R.drawable.week_btn_press)
                        tv_week_text[5] = " " + getString(R.string.Code_Sat)
                        isweek[5] = true
                    }
                    else {
                        week_button[5].setBackgroundResource(R.drawable.week_btn_normal)
                        tv_week_text[5] = ""
                        isweek[5] = false
                    }
                }
                if(i==6){
                    if(!isweek[6]) {
                        week_button[6].setBackgroundResource(R.drawable.week_btn_press)
                        tv_week_text[6] = " " + getString(R.string.Code_Sun)
                        isweek[6] = true
                    }
                    else {
                        week_button[6].setBackgroundResource(R.drawable.week_btn_normal)
                        tv_week_text[6] = ""
                        isweek[6] = false
                    }
                }

                // The label is rebuilt from scratch after every toggle: the Every string followed
                // by the pieces in Monday-to-Sunday order. Example: with Monday and Wednesday
                // selected, the label is Every plus the two short names, each after a space.
                var weeksetting = getString(R.string.Every)
                for (i in 0..6) {
                    weeksetting += tv_week_text[i]
                }
                binding.tvWeek.text=weeksetting

                //평일
                if(isweek[0] && isweek[1] && isweek[2] && isweek[3] && isweek[4] && !isweek[5] && !isweek[6]){
                    // The three whole-set checks run after the list is built. They replace it when
                    // the selection is exactly Monday to Friday, exactly Saturday and Sunday, or
                    // all seven days.
                    binding.tvWeek.text=getString(R.string.weekday)
                }
                //주말
                if(!isweek[0] && !isweek[1] && !isweek[2] && !isweek[3] && !isweek[4] && isweek[5] && isweek[6]){
                    binding.tvWeek.text=getString(R.string.Weekend)
                }
                //매일
                if(isweek[0] && isweek[1] && isweek[2] && isweek[3] && isweek[4] && isweek[5] && isweek[6]){
                    binding.tvWeek.text=getString(R.string.EveryDay)
                }
                //요일 선택이 없으면 오늘 날짜와 설정된 시간으로 설정
                if (!isweek[0] && !isweek[1] && !isweek[2] && !isweek[3] && !isweek[4] && !isweek[5] && !isweek[6]) {
                    // With no day left, the alarm turns one-time. Today's date is shown and
                    // Setting_Cal becomes today at the picked time, even if that time has passed;
                    // the save handler then rolls such a time to tomorrow.
                    val now_cal = Calendar.getInstance()
                    val pattern=DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d(E)")
                    val sdf=SimpleDateFormat(pattern,Locale.getDefault())
                    sdf.timeZone= TimeZone.getDefault()
                    sdf.applyLocalizedPattern(pattern)
                    binding.tvWeek.text=sdf.format(now_cal.time)
                    Setting_Cal = now_cal
                    val Year = now_cal[Calendar.YEAR]
                    Setting_Cal[Calendar.YEAR] = Year
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Setting_Cal[Calendar.HOUR_OF_DAY] = binding.timePicker!!.hour
                        Setting_Cal[Calendar.MINUTE] = binding.timePicker!!.minute
                    } else {
                        Setting_Cal[Calendar.HOUR_OF_DAY] = binding.timePicker!!.currentHour
                        Setting_Cal[Calendar.MINUTE] = binding.timePicker!!.currentMinute
                    }
                }
                //string to spannablestring
                val textview_string = binding.tvWeek!!.text.toString()
                // Coloring applies only when the label contains the Every string, as the built day
                // lists do.
                val tvtext: CharSequence = textview_string
                val ss = SpannableString(tvtext)
                val every_string = getString(R.string.Every)
                //일요일이 포함되어 있을 시 일요일을 붉은색을 보여준다.
                if (tvtext.contains(every_string)) {
                    // Positions are taken before the contains checks. indexOf gives -1 when a name
                    // is absent, and the checks below keep such positions away from setSpan.
                    val Sunday_start = tvtext.indexOf(getString(R.string.Code_Sun))
                    val Sunday_end =
                        Sunday_start + getString(R.string.Code_Sun).length
                    val Saturday_start = tvtext.indexOf(getString(R.string.Code_Sat))
                    val Saturday_end =
                        Saturday_start + getString(R.string.Code_Sat).length
                    if (tvtext.contains(getString(R.string.Code_Sun))) {
                        ss.setSpan(
                            ForegroundColorSpan(Color.parseColor("#F60A0A")),
                            Sunday_start,
                            Sunday_end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (tvtext.contains(getString(R.string.Code_Sat))) {
                        ss.setSpan(
                            ForegroundColorSpan(Color.parseColor("#0EAFFD")),
                            Saturday_start,
                            Saturday_end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Assigning the SpannableString keeps the colored spans that the plain string
                    // would not have.
                    binding.tvWeek.text=ss
                }
            }
        }
    }

    /**
     * Date chooser for a one-time alarm, opened on today's date. The picked day is combined with
     * the picker's time. A result not after now is replaced by the current moment with a toast,
     * and a valid date shows its year only when that year differs from the current one. Picking
     * any date clears all day selections.
     */
    private fun CALENDAR(){
        val cal = Calendar.getInstance()
        val d =
            DatePickerDialog.OnDateSetListener { view, year, month, day ->
                val now = Calendar.getInstance()
                Setting_Cal.set(Calendar.YEAR, year)
                Setting_Cal.set(Calendar.MONTH, month)
                Setting_Cal.set(Calendar.DAY_OF_MONTH, day)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Setting_Cal.set(Calendar.HOUR_OF_DAY, binding.timePicker!!.hour)
                    Setting_Cal.set(Calendar.MINUTE, binding.timePicker!!.minute)
                } else {
                    Setting_Cal.set(Calendar.HOUR_OF_DAY, binding.timePicker!!.currentHour)
                    Setting_Cal.set(Calendar.MINUTE, binding.timePicker!!.currentMinute)
                }
                // Example: at 15:00, choosing today with the picker at 14:00 lands in the past, so
                // Setting_Cal falls back to the current moment and today's label is shown.
                if (Setting_Cal.after(now) == false && Setting_Cal != now) {
                    Setting_Cal = Calendar.getInstance()
                    val pattern=DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d(E)")
                    val sdf=SimpleDateFormat(pattern,Locale.getDefault())
                    sdf.timeZone= TimeZone.getDefault()
                    sdf.applyLocalizedPattern(pattern)
                    binding.tvWeek.text=sdf.format(Setting_Cal.time)
                    Toast.ShowToast(
                        getString(R.string.isthelastdate), applicationContext
                    )
                } else {
                    // Dates in the current year are shown as month and day; other years include
                    // the year, the form that the edit path's fallback parse reads.
                    val nowYear = now[Calendar.YEAR]
                    val setYear = Setting_Cal[Calendar.YEAR]
                    if (nowYear == setYear) {
                        val pattern=DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d(E)")
                        val sdf=SimpleDateFormat(pattern,Locale.getDefault())
                        sdf.timeZone= TimeZone.getDefault()
                        sdf.applyLocalizedPattern(pattern)
                        binding.tvWeek.text=sdf.format(Setting_Cal.time)
                    } else {
                        val pattern=DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy MMMM d(E)")
                        val sdf=SimpleDateFormat(pattern,Locale.getDefault())
                        sdf.timeZone= TimeZone.getDefault()
                        sdf.applyLocalizedPattern(pattern)
                        binding.tvWeek.text=sdf.format(Setting_Cal.time)
                    }
                }
                // A calendar date means a one-time alarm, so every day flag, label piece and
                // button background is reset.
                for (i in 0..6) {
                    isweek[i] = false
                    tv_week_text[i] = ""
                    week_button[i].setBackgroundResource(R.drawable.week_btn_normal)
                }
            }
        val dialog = DatePickerDialog(
            this, d, cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        dialog.show()
    }

    /**
     * Builds the result for MainActivity and the broadcast for AlarmReceiver from the same control
     * values. It then schedules the broadcast at Setting_Cal, shows how long until it rings, and
     * closes with RESULT_OK. Setting_Cal must already hold the picked hour and minute, which the
     * save handler sets before calling this.
     */
    private fun AlarmSave(){
        var hour = 0
        var minute = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = binding.timePicker!!.hour
            minute = binding.timePicker!!.minute
        } else {
            hour = binding.timePicker!!.currentHour
            minute = binding.timePicker!!.currentMinute
        }

        //save data to strings
        val pattern1=DateFormat.getBestDateTimePattern(Locale.getDefault(), "a")
        // The "a" skeleton yields only the locale's AM/PM marker, and hh:mm below gives the
        // 12-hour clock time. Both read Setting_Cal.
        val sdf1=SimpleDateFormat(pattern1,Locale.getDefault())
        sdf1.timeZone= TimeZone.getDefault()
        sdf1.applyLocalizedPattern(pattern1)
        val Alarm_AMPM = sdf1.format(Setting_Cal.time)

        val pattern2=DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm")
        val sdf2=SimpleDateFormat(pattern2,Locale.getDefault())
        sdf2.timeZone= TimeZone.getDefault()
        sdf2.applyLocalizedPattern(pattern2)
        val Alarm_Time = sdf2.format(Setting_Cal.time)

        //1회성 반복인지
        var isOnce = true
        // Any selected day makes the alarm weekly; only all seven flags false counts as one-time.
        if (isweek[0] || isweek[1] || isweek[2] || isweek[3] || isweek[4] || isweek[5] || isweek[6]
        ) {
            isOnce = false
        }

        //알림유형 저장
        var alarm_type = ""
        // The stored type is the checked radio's visible text, the same text ADDALARM_VALUE
        // compares against when editing.
        if (binding.ttsRadio!!.isChecked) {
            alarm_type = binding.ttsRadio!!.text.toString()
        }
        if (binding.recordRadio!!.isChecked) {
            alarm_type = binding.recordRadio!!.text.toString()
        }

        //선택된 정보 전달하기
        val data = Intent(
            applicationContext,
            MainActivity::class.java
        )
        //선택된 정보 입력 intent
        data.putExtra("Alarm_Num",AlarmNum)
        // These are the Alarm_* keys that ADDALARM_VALUE reads back when this alarm is edited.
        // Alarm_AMPM and Alarm_Time are display strings for MainActivity only.
        data.putExtra("Alarm_Name", binding.editAlarmName!!.text.toString())
        data.putExtra("Alarm_Hour", hour)
        data.putExtra("Alarm_Min", minute)
        data.putExtra("Alarm_AMPM", Alarm_AMPM)
        data.putExtra("Alarm_Time", Alarm_Time)
        data.putExtra("Alarm_Week", binding.tvWeek!!.text.toString())
        data.putExtra("Alarm_One_Time", isOnce)
        data.putExtra("Alarm_isWeekend", isweek)
        data.putExtra("Alarm_Type", alarm_type)
        data.putExtra("Alarm_Sound", binding.soundbar!!.value.toInt())
        data.putExtra("Alarm_isTimeSpeaking", binding.timeSwitch!!.isChecked)
        data.putExtra("Alarm_Repeat", binding.tvRepeat!!.text)
        data.putExtra("Alarm_Again_interval", binding.tvAgainTime!!.text)
        data.putExtra("Alarm_isAgain", binding.againSwitch!!.isChecked)
        data.putExtra("Alarm_Playing_Type", PLAYING_TYPE)
        data.putExtra("Alarm_Tts", tts_text)
        data.putExtra("Alarm_Record_path", audiouri.toString())

        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        // The receiver gets the same fields except the formatted time and the date label.
        val alarmintent = Intent(
            applicationContext,
            AlarmReceiver::class.java
        )
        alarmintent.putExtra(
            "Alarm_Num",
            AlarmNum
        )
        alarmintent.putExtra("Alarm_Name", binding.editAlarmName!!.text.toString())
        alarmintent.putExtra("Alarm_Hour", hour)
        alarmintent.putExtra("Alarm_Min", minute)
        alarmintent.putExtra("Alarm_One_Time", isOnce)
        alarmintent.putExtra("Alarm_isWeekend", isweek)
        alarmintent.putExtra("Alarm_Type", alarm_type)
        alarmintent.putExtra("Alarm_Sound", binding.soundbar!!.value.toInt())
        alarmintent.putExtra("Alarm_isTimeSpeaking", binding.timeSwitch!!.isChecked)
        alarmintent.putExtra("Alarm_Repeat", binding.tvRepeat!!.text)
        alarmintent.putExtra("Alarm_Again_interval", binding.tvAgainTime!!.text)
        alarmintent.putExtra("Alarm_isAgain", binding.againSwitch!!.isChecked)
        alarmintent.putExtra("Alarm_Playing_Type", PLAYING_TYPE)
        alarmintent.putExtra("Alarm_Tts", tts_text)
        alarmintent.putExtra("Alarm_Record_path", audiouri.toString())

        val pending_am: PendingIntent
        // With request code AlarmNum and FLAG_UPDATE_CURRENT, saving the same alarm again reuses
        // its pending intent with fresh extras. AlarmManager matches alarms by that intent, so the
        // new schedule replaces the old one.
        pending_am =
            PendingIntent.getBroadcast(
                applicationContext,
                AlarmNum, //인텐트를 구별하기 위해서 id값 넣기
                alarmintent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        //현제 시간 get
        val cal_now = Calendar.getInstance()
        // Now is cut to the whole minute, so the remaining time is counted from the current
        // minute.
        cal_now[Calendar.SECOND] = 0
        cal_now[Calendar.MILLISECOND] = 0

        //1회성일때 알림매니저 객체
        if (isOnce) {
            Setting_Cal[Calendar.SECOND] = 0
            Setting_Cal[Calendar.MILLISECOND] = 0
            val changemillis =
                Setting_Cal.time.time - cal_now.time.time
            // The message depends on distance. A day or more shows the date and time; otherwise it
            // shows hours and minutes, or minutes alone under an hour. Example: 2 h 35 min ahead
            // is 9,300,000 ms, so 9,300,000 / 3,600,000 gives 2 hours and the 2,100,000 ms
            // remainder / 60,000 gives 35 minutes.
            if (changemillis >= AlarmManager.INTERVAL_DAY) {
                Toast.ShowToast(
                    binding!!.tvWeek!!
                        .text.toString() + " " + Alarm_AMPM + " " + Alarm_Time + getString(R.string.TheAlarmsound),
                    applicationContext
                )
            } else {
                if (changemillis >= AlarmManager.INTERVAL_HOUR) {
                    Toast.ShowToast(
                        getString(R.string.FromNowOn) + " " + changemillis / AlarmManager.INTERVAL_HOUR + getString(
                            R.string.hour
                        ) + " " + changemillis % AlarmManager.INTERVAL_HOUR / DateUtils.MINUTE_IN_MILLIS + getString(
                            R.string.min
                        ) + " " + getString(R.string.Afteranalarmsounds), applicationContext
                    )
                } else {
                    // Both moments sit on whole minutes, so this division is exact. Example: 25
                    // minutes ahead is 1,500,000 ms / 60,000 = 25.
                    Toast.ShowToast(
                        getString(R.string.FromNowOn) + " " + changemillis / DateUtils.MINUTE_IN_MILLIS + getString(
                            R.string.min
                        ) + " " + getString(R.string.Afteranalarmsounds), applicationContext
                    )
                }
            }

            // From API 23 the alarm goes through setAlarmClock, which fires exactly and marks it
            // as the upcoming alarm clock, whose show intent opens the app. Older versions use
            // setExact with RTC_WAKEUP.
            val clockInfo = AlarmManager.AlarmClockInfo(Setting_Cal.timeInMillis, Alarm_ShowIntent(this))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setAlarmClock(clockInfo, pending_am)
            } else {
                am.setExact(
                    AlarmManager.RTC_WAKEUP,
                    Setting_Cal.timeInMillis,
                    pending_am
                )
            }
        }

        //반복 설정이 되어 있을경우 매니저 알림객체 설정
        if (!isOnce) {
            // Add_Day counts from Setting_Cal's weekday, so a weekly alarm starts from today's
            // date at the picked time; its result is added as whole days.
            val today = Calendar.getInstance()
            Setting_Cal.set(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
            // Example: saving on a Wednesday at 10:00 for a Friday-only 07:00 alarm gives 2, so
            // the trigger lands on Friday 07:00.
            val nearday = Add_Day(isweek, Setting_Cal)
            Setting_Cal.add(Calendar.DATE, nearday)
            Setting_Cal[Calendar.SECOND] = 0
            Setting_Cal[Calendar.MILLISECOND] = 0
            val changemillis =
                Setting_Cal.time.time - cal_now.time.time
            if (changemillis >= AlarmManager.INTERVAL_DAY) {
                // The day count is always shown; the hour part appears only when what remains
                // after whole days is at least an hour. Example: 274,200,000 ms gives 3 days, then
                // 14,400,000 ms left is 4 hours, and 600,000 ms left is 10 minutes.
                if (changemillis % AlarmManager.INTERVAL_DAY / AlarmManager.INTERVAL_HOUR >= 1) {
                    Toast.ShowToast(
                        getString(R.string.FromNowOn) + " " + changemillis / AlarmManager.INTERVAL_DAY + getString(
                            R.string.day
                        ) + " " + changemillis % AlarmManager.INTERVAL_DAY / AlarmManager.INTERVAL_HOUR + getString(
                            R.string.hour
                        ) + " " + changemillis % AlarmManager.INTERVAL_HOUR / DateUtils.MINUTE_IN_MILLIS + getString(
                            R.string.min
                        ) + " " + getString(R.string.Afteranalarmsounds), applicationContext
                    )
                } else {
                    // Less than an hour remains past the whole days, so only days and minutes are
                    // shown. Example: 2 days 20 minutes shows 2 and 20.
                    Toast.ShowToast(
                        getString(R.string.FromNowOn) + " " + changemillis / AlarmManager.INTERVAL_DAY + getString(
                            R.string.day
                        ) + " " + changemillis % AlarmManager.INTERVAL_HOUR / DateUtils.MINUTE_IN_MILLIS + getString(
                            R.string.min
                        ) + " " + getString(R.string.Afteranalarmsounds), applicationContext
                    )
                }
            } else {
                if (changemillis >= AlarmManager.INTERVAL_HOUR) {
                    Toast.ShowToast(
                        getString(R.string.FromNowOn) + " " + changemillis / AlarmManager.INTERVAL_HOUR + getString(
                            R.string.hour
                        ) + " " + changemillis % AlarmManager.INTERVAL_HOUR / DateUtils.MINUTE_IN_MILLIS + getString(
                            R.string.min
                        ) + " " + getString(R.string.Afteranalarmsounds), applicationContext
                    )
                } else {
                    Toast.ShowToast(
                        getString(R.string.FromNowOn) + " " + changemillis / DateUtils.MINUTE_IN_MILLIS + getString(
                            R.string.min
                        ) + " " + getString(R.string.Afteranalarmsounds), applicationContext
                    )
                }
            }

            //알림객체 실질적으로 작동되는부분
            val clockInfo = AlarmManager.AlarmClockInfo(Setting_Cal.timeInMillis, Alarm_ShowIntent(this))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setAlarmClock(clockInfo, pending_am)
            } else {
                am.setExact(
                    AlarmManager.RTC_WAKEUP,
                    Setting_Cal.timeInMillis,
                    pending_am
                )
            }
        }
        // The result carries the alarm to MainActivity, and finish returns control to the
        // launching screen.
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Leaving the screen ends any preview. The shared player returns to idle, the speech engine is
     * stopped and shut down, the icons reset, and the music stream goes back to the level read in
     * onCreate.
     */
    override fun onStop() {
        mediaPlayer.reset()
        val t=tts
        if(t!=null) {
            t!!.stop()
            t!!.shutdown()
        }
        binding.ivStop.visibility = View.INVISIBLE
        binding.ivPlay.visibility = View.VISIBLE
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            current_volume,
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )
        super.onStop()
    }
}

/**
 * The show intent of a scheduled alarm clock: tapping the system's upcoming-alarm entry opens the
 * app, while the alarm's own broadcast still fires at its time.
 */
fun Alarm_ShowIntent(context: Context): PendingIntent =
    PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)

/**
 * Returns the number of days, 0 to 7, from cal's date to the next selected weekday. Days are
 * checked in order starting tomorrow, and the first selected one gives its distance of 1 to 6. If
 * no other day is selected, cal's own weekday gives 7 when its time is not after now. When cal's
 * weekday is selected and its time is still ahead, the result is 0 whatever else is selected. No
 * selection gives 0.
 */
fun Add_Day(isweek: BooleanArray, cal: Calendar): Int {
    var dayMinus = 0
    // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so subtracting 2 maps Monday to 0 through
    // Saturday to 5, and Sunday to -1. Sunday is fixed to 6 below, which matches isweek's
    // Monday-first order.
    val day = cal.get(Calendar.DAY_OF_WEEK) - 2
    var daywook = day

    if(daywook == -1) daywook = 6

    // Example for Monday (0): with Thursday (3) and Saturday (5) selected, Thursday is found first
    // and the result is 3.
    if(daywook == 0) {
        if(isweek[1]) dayMinus=1
        else if(isweek[2]) dayMinus=2
        else if(isweek[3]) dayMinus=3
        else if(isweek[4]) dayMinus=4
        else if(isweek[5]) dayMinus=5
        else if(isweek[6]) dayMinus=6
        else if(isweek[0] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        // Runs after the chain, so a selected today whose time is still ahead wins over every
        // other day and gives 0.
        if(isweek[0] && cal.timeInMillis > System.currentTimeMillis()) dayMinus=0
    }
    if(daywook == 1) {
        if(isweek[2]) dayMinus=1
        else if(isweek[3]) dayMinus=2
        else if(isweek[4]) dayMinus=3
        else if(isweek[5]) dayMinus=4
        else if(isweek[6]) dayMinus=5
        else if(isweek[0]) dayMinus=6
        else if(isweek[1] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        if(isweek[1] && cal.timeInMillis > System.currentTimeMillis()) dayMinus=0
    }
    if(daywook == 2) {
        if(isweek[3]) dayMinus=1
        else if(isweek[4]) dayMinus=2
        else if(isweek[5]) dayMinus=3
        else if(isweek[6]) dayMinus=4
        else if(isweek[0]) dayMinus=5
        else if(isweek[1]) dayMinus=6
        else if(isweek[2] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        if(isweek[2] && cal.timeInMillis > System.currentTimeMillis()) dayMinus=0
    }
    if(daywook == 3) {
        if(isweek[4]) dayMinus=1
        else if(isweek[5]) dayMinus=2
        else if(isweek[6]) dayMinus=3
        else if(isweek[0]) dayMinus=4
        else if(isweek[1]) dayMinus=5
        else if(isweek[2]) dayMinus=6
        else if(isweek[3] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        if(isweek[3] && cal.timeInMillis > System.currentTimeMillis()) dayMinus=0
    }
    if(daywook == 4) {
        if(isweek[5]) dayMinus=1
        else if(isweek[6]) dayMinus=2
        else if(isweek[0]) dayMinus=3
        else if(isweek[1]) dayMinus=4
        else if(isweek[2]) dayMinus=5
        else if(isweek[3]) dayMinus=6
        else if(isweek[4] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        if(isweek[4] && cal.timeInMillis > System.currentTimeMillis()) dayMinus=0
    }
    if(daywook == 5) {
        if(isweek[6]) dayMinus=1
        else if(isweek[0]) dayMinus=2
        else if(isweek[1]) dayMinus=3
        else if(isweek[2]) dayMinus=4
        else if(isweek[3]) dayMinus=5
        else if(isweek[4]) dayMinus=6
        else if(isweek[5] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        if(isweek[5] && cal.timeInMillis > System.currentTimeMillis()) dayMinus=0
    }
    if(daywook == 6) {
        if(isweek[0]) dayMinus=1
        else if(isweek[1]) dayMinus=2
        else if(isweek[2]) dayMinus=3
        else if(isweek[3]) dayMinus=4
        else if(isweek[4]) dayMinus=5
        else if(isweek[5]) dayMinus=6
        else if(isweek[6] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        if(isweek[6] && cal.timeInMillis > System.currentTimeMillis()) dayMinus=0
    }
    // Example: on a Sunday (6) with only Monday selected, the result is 1.
    return dayMinus
}
/**
 * One player at file level, shared by every preview; its state outlives this screen, and onStop
 * resets it.
 */
var mediaPlayer: MediaPlayer = MediaPlayer()
/**
 * Source kinds for PLAYING_TYPE: PLAYING_1 plays audiouri and PLAYING_2 plays audiofile. The value
 * 0 means no recording, which the save check rejects for the record source.
 */
val PLAYING_1 = 1
val PLAYING_2 = 2
/**
 * Held at file level, so it survives beyond one screen. ADDALARM_VALUE sets it from a saved alarm,
 * the play button reads it to pick the source, and AlarmSave writes it to both intents.
 */
var PLAYING_TYPE= 0
