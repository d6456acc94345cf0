package setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.util.ArrayList

import fenrano.blogspot.com.speakingalarm.R
import fenrano.blogspot.com.speakingalarm.databinding.ActivityVoiceSettingBinding

class VoiceSetting : AppCompatActivity() {
    private lateinit var binding: ActivityVoiceSettingBinding
    private var adView: AdView? = null
    private var tv_engine= ""
    private var tts: TextToSpeech? = null
    private fun loadBanner() { // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Set the adaptive ad size on the ad view.
        adView?.adSize = adSize

        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
    }

    // Determine the screen width to use for the ad width.
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density

            // Pixels divided by density gives the width in dp, which the adaptive size expects;
            // 1080 px at density 2.75 gives 392 dp, truncated by toInt.
            val adWidth = (outMetrics.widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    @SuppressLint("QueryPermissionsNeeded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.adview_util_id)
        // The view joins the container before the banner is sized and loaded.
        binding.adViewContainer.addView(adView)
        loadBanner()

        binding.back.setOnClickListener{finish()}

        // Engines, the default engine and the voice are read inside the init callback, once the
        // engine has bound.
        tts = TextToSpeech(this) { status: Int ->
            val engineLabels=ArrayList<String>()
            val engineNames=ArrayList<String>()
            for(i in 0 until tts!!.engines.size){
                engineLabels.add(i, tts!!.engines[i].label)
                engineNames.add(i, tts!!.engines[i].name)
            }
            // Both lists are filled at the same positions, so the index of the default engine's
            // name also picks out its label. With no such engine or voice (a failed init), the
            // label says it does not exist.
            val engineLabel=engineLabels.getOrNull(engineNames.indexOf(tts!!.defaultEngine))
            val voice=tts!!.voice
            binding.tvEngine.text = if (engineLabel == null || voice == null) getString(R.string.doesnotexist) else engineLabel+" - "+voice.locale.displayName
        }

        binding.btnSetting.setOnClickListener {
            val intent = Intent()
            intent.action = "com.android.settings.TTS_SETTINGS"
            // The settings screen is started in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

    }
    /**
     * A separate engine is created on restart; its callback repeats the same name-to-label lookup,
     * shows the result and then shuts that engine down.
     */
    override fun onRestart() { var tts1: TextToSpeech? = null
        tts1 = TextToSpeech(this) { status: Int ->
            val engineLabels=ArrayList<String>()
            val engineNames=ArrayList<String>()
            for(i in 0 until tts1!!.engines.size){
                engineLabels.add(i, tts1!!.engines[i].label)
                engineNames.add(i, tts1!!.engines[i].name)
            }
            val engineLabel=engineLabels.getOrNull(engineNames.indexOf(tts1!!.defaultEngine))
            val voice=tts1!!.voice
            binding.tvEngine.text = if (engineLabel == null || voice == null) getString(R.string.doesnotexist) else engineLabel+" - "+voice.locale.displayName
            tts1!!.shutdown()
        }
        super.onRestart()
    }

    override fun onDestroy() {
        tts?.shutdown()
        super.onDestroy()
    }

}
