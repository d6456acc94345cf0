/*
 * Shows and edits the timer's stored settings: a sound slider, three on/off rows (speak time,
 * window, vibration) and a repeat-interval label. onCreate first puts an adaptive banner ad in its
 * container, then getDTAA copies the stored values into the widgets, and only after that do the
 * switch helpers read the switches to set their text colours. onStop writes the same five
 * "TimerSetting_" keys back, so a change is kept whenever the screen stops, not only when the back
 * arrow is pressed. A TextToSpeech instance shows the default engine's label and voice locale;
 * onRestart repeats this with a short-lived instance so the label is current after a visit to the
 * system TTS settings.
 */
package setting

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import fenrano.blogspot.com.speakingalarm.DATA_SAVE.Companion.prefs
import fenrano.blogspot.com.speakingalarm.R
import fenrano.blogspot.com.speakingalarm.databinding.ActivityTimerSettingBinding

class TimerSetting : AppCompatActivity() {

    /**
     * Assigned in onCreate; every other method reads widgets through it, so none of them may run
     * before onCreate.
     */
    private lateinit var binding: ActivityTimerSettingBinding

    // 광고를 불러오는 광역변수
    private var adView: AdView? = null

    /**
     * Created in onCreate and released in onDestroy; the engine label is filled only from its init
     * callback.
     */
    private var tts: TextToSpeech? = null
    private var tv_engine = ""

    /**
     * Needs adView to be set already; the size is worked out again from the current display on
     * each call.
     */
    private fun loadBanner() {
        // 광고 요청
        val adRequest = AdRequest.Builder().build()
        adView?.adSize = adSize
        adView?.loadAd(adRequest)
    }

    /**
     * Converts the screen width from pixels to dp, for example 1080 px at density 2.75 gives
     * 392.7, cut to 392 by toInt, and asks for an anchored adaptive banner for that width in the
     * current orientation.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidthPixels = outMetrics.widthPixels.toFloat()

            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimerSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /** 광고 */
        //AdMob
        MobileAds.initialize(this@TimerSetting) {}
        //Adaptive Banner
        adView = AdView(this)
        // The unit id comes from a string resource and is set before the view is added and loaded.
        adView!!.adUnitId = getString(R.string.adview_util_id)
        binding.adViewContainer.addView(adView)
        loadBanner()

        /** 데이터 불러오기 */
        getDTAA()

        /** 화살표 */ //--------------------------------------------------------------------------
        binding.back.setOnClickListener {
            // Closing the screen still goes through onStop, so the current values are saved.
            finish()
        }

        /** TTS 엔진명 */
        tts = TextToSpeech(this@TimerSetting) {
            // Runs when engine setup finishes; the status argument is not checked, so a failed
            // setup is recognised only by a missing engine match or voice.
            val engine_name_list = ArrayList<String>()
            val engine_package_name_list = ArrayList<String>()
            // With no engines the lists stay empty, indexOf returns -1, getOrNull gives null and
            // the "does not exist" text is shown.
            val engine_count = tts!!.engines.size
            if (engine_count > 0) {
                for (i in 0 until engine_count) {
                    engine_name_list.add(i, tts!!.engines[i].label)
                    engine_package_name_list.add(i, tts!!.engines[i].name)
                }
            }
            // Both lists are filled in the same order, so the position of the default engine's
            // package name also picks out its label. With no such engine or voice (a failed init),
            // the label says it does not exist.
            val tv_engine = engine_name_list.getOrNull(engine_package_name_list.indexOf(tts!!.defaultEngine))
            val voice = tts!!.voice
            // A found engine and voice produce text such as the engine label, " - ", and the
            // locale's display name.
            binding.tvEngine.setText(if (tv_engine == null || voice == null) getString(R.string.doesnotexist) else tv_engine + " - " + voice.locale.displayName)
        }

        /** 설정 버튼 */
        binding.btnSetting.setOnClickListener {
            // Opens the system TTS settings by action name; coming back calls onRestart, which
            // refreshes the engine label.
            val intent = Intent()
            intent.action = "com.android.settings.TTS_SETTINGS"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        /** 시간 스위치 */ //--------------------------------------------------------------------
        TIME_SWITCH()

        /** 반복 버튼 설정 */
        binding.btnRepeat.setOnClickListener {
            // The repeat setting is stored and compared as this display text, not as an index, so
            // a saved label that matches no entry leaves item 0 preselected.
            val repeatitem = arrayOf(
                getString(R.string.inactive),             //비활성화
                getString(R.string.Immediately),          //즉시
                getString(R.string.every1second),         //1초마다
                getString(R.string.every5second),         //5초마다
                getString(R.string.every10second),        //10초마다
                getString(R.string.every15second),        //15초마다
                getString(R.string.every30second),        //30초마다
                getString(R.string.every45second),        //45초마다
                getString(R.string.every1minute),         //1분마다
                getString(R.string.every2minute),         //2분마다
                getString(R.string.every3minute),         //3분마다
                getString(R.string.every4minute),         //4분마다
                getString(R.string.every5minute),         //5분마다
                getString(R.string.every6minute),         //6분마다
                getString(R.string.every7minute),         //7분마다
                getString(R.string.every8minute),         //8분마다
                getString(R.string.every9minute),         //9분마다
                getString(R.string.every10minute),        //10분마다
                getString(R.string.every15minute),        //15분마다
                getString(R.string.every20minute),        //20분마다
                getString(R.string.every25minute),        //25분마다
                getString(R.string.every30minute),        //30분마다
                getString(R.string.every45minute),        //45분마다
                getString(R.string.every60minute)         //60분마다
            )
            // Finds the position of the label now shown; if it is the fifth entry, checkedItem
            // ends as 4 and that entry is preselected.
            var checkedItem = 0
            for (i in repeatitem.indices) {
                if (binding.tvRepeat.text == repeatitem[i]) {
                    checkedItem = i
                }
                // Builds the dialog only on the last pass, after every entry has been compared, so
                // exactly one dialog opens per click.
                if (i == repeatitem.lastIndex) {
                    // Starts from the current label, so pressing Done without picking keeps it;
                    // the label changes only on Done, not when an item is tapped.
                    var selectedItem = binding.tvRepeat.text as String
                    AlertDialog.Builder(this@TimerSetting)
                        .setTitle(getString(R.string.repeatinterval))
                        .setSingleChoiceItems(repeatitem, checkedItem) { dialog, which ->
                            selectedItem = repeatitem[which]
                        }
                        .setPositiveButton(getString(R.string.Done)) { dialog, which ->
                            binding.tvRepeat.text = selectedItem
                        }
                        .show()
                }
            }
        }

        /** 창표시 스위치 */ //-------------------------------------------
        WINDOW_SWITCH()

        /** 진동 스위치 */ //---------------------------------------------
        VIBRATION_SWITCH()
    }

    /** 데이터 불러오기 */
    private fun getDTAA() {
        // Defaults when nothing is stored: sound 7, all three switches off, repeat every 1 second;
        // the stored Int becomes a Float for the slider.
        binding.soundBar.value = prefs.getInt("TimerSetting_sound", 7).toFloat()
        binding.timeSwitch.isChecked = prefs.getboolean("TimerSetting_speakTime", false)
        binding.tvRepeat.text = prefs.getString("TimerSetting_repeat", getString(R.string.every1second))
        binding.windowSwitch.isChecked = prefs.getboolean("TimerSetting_window", false)
        binding.vibrationSwitch.isChecked = prefs.getboolean("TimerSetting_vibration", false)
    }

    /** 시간 스위치 */
    private fun TIME_SWITCH() {
        //시작 시 색상 변경
        if (binding.timeSwitch.isChecked) {
            // Reads the switch state that getDTAA has just loaded, so this helper must be called
            // after it.
            binding.tvTime.setTextColor(resources.getColor(R.color.black))
        } else {
            binding.tvTime.setTextColor(resources.getColor(R.color.text_off))
        }
        //버튼 클릭 시 색상 변경
        binding.btnTime.setOnClickListener {
            // A click on the row flips the switch and its text colour together, keeping the colour
            // in step with the state onStop will save.
            if (binding.timeSwitch.isChecked) { //true -> false
                binding.timeSwitch.isChecked = false
                binding.tvTime.setTextColor(resources.getColor(R.color.text_off))
            } else { //false -> true
                binding.timeSwitch.isChecked = true
                binding.tvTime.setTextColor(resources.getColor(R.color.black))
            }
        }
    }

    /** 창표시 스위치 */
    private fun WINDOW_SWITCH() {
        //시작 시 색상 변경
        if (binding.windowSwitch.isChecked) {
            binding.tvWindow.setTextColor(resources.getColor(R.color.black))
        } else {
            binding.tvWindow.setTextColor(resources.getColor(R.color.text_off))
        }
        //버튼 클릭 시 색상 변경
        binding.btnWindow.setOnClickListener {
            // Same toggle as the time row: the switch state and the black or dimmed colour change
            // as one step.
            if (binding.windowSwitch.isChecked) { //true -> false
                binding.windowSwitch.isChecked = false
                binding.tvWindow.setTextColor(resources.getColor(R.color.text_off))
            } else { //false -> true
                binding.windowSwitch.isChecked = true
                binding.tvWindow.setTextColor(resources.getColor(R.color.black))
            }
        }
    }

    /** 진동 스위치 */
    private fun VIBRATION_SWITCH() {
        //시작 시 색상 변경
        if (binding.vibrationSwitch.isChecked) {
            binding.tvVibration.setTextColor(resources.getColor(R.color.black))
        } else {
            binding.tvVibration.setTextColor(resources.getColor(R.color.text_off))
        }
        //버튼 클릭 시 색상 변경
        binding.btnVibration.setOnClickListener {
            // Same toggle as the other rows, for the vibration switch and its label.
            if (binding.vibrationSwitch.isChecked) { //true -> false
                binding.vibrationSwitch.isChecked = false
                binding.tvVibration.setTextColor(resources.getColor(R.color.text_off))
            } else { //false -> true
                binding.vibrationSwitch.isChecked = true
                binding.tvVibration.setTextColor(resources.getColor(R.color.black))
            }
        }
    }

    /** 타이머 설정 화면 꺼질때 */
    override fun onStop() {
        /** 데이터 저장하기 */
        prefs.setInt("TimerSetting_sound", binding.soundBar.value.toInt())
        // Saves under the same keys getDTAA reads; the slider value is cut to an Int, so a value
        // of 7.6 is stored as 7.
        prefs.setboolean("TimerSetting_speakTime", binding.timeSwitch.isChecked)
        prefs.setString("TimerSetting_repeat", binding.tvRepeat.text.toString())
        prefs.setboolean("TimerSetting_window", binding.windowSwitch.isChecked)
        prefs.setboolean("TimerSetting_vibration", binding.vibrationSwitch.isChecked)
        // The values are written before the superclass stop runs.
        super.onStop()
    }

    /**
     * Runs when the screen comes back from being stopped, for example after returning from the TTS
     * settings screen.
     */
    override fun onRestart() {
        /** TTS 엔진명 */
        var tts1: TextToSpeech? = null
        // Each restart creates a new TextToSpeech instance, separate from tts, and shuts it down
        // once the label is shown.
        tts1 = TextToSpeech(this@TimerSetting) {
            // Same label lookup as in onCreate, using the temporary instance.
            val engine_name_list = ArrayList<String>()
            val engine_package_name_list = ArrayList<String>()
            val engine_count = tts1!!.engines.size
            if (engine_count > 0) {
                for (i in 0 until engine_count) {
                    engine_name_list.add(i, tts1!!.engines[i].label)
                    engine_package_name_list.add(i, tts1!!.engines[i].name)
                }
            }
            val tv_engine = engine_name_list.getOrNull(engine_package_name_list.indexOf(tts1!!.defaultEngine))
            val voice = tts1!!.voice
            binding.tvEngine.setText(if (tv_engine == null || voice == null) getString(R.string.doesnotexist) else tv_engine + " - " + voice.locale.displayName)
            // Released right after the label is set, so only the instance from onCreate stays open
            // until onDestroy.
            tts1!!.shutdown()
        }
        super.onRestart()
    }

    override fun onDestroy() {
        // Releases the engine created in onCreate.
        tts?.shutdown()
        super.onDestroy()
    }
}
