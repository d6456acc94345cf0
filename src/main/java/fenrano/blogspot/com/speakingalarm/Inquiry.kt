/*
 * Shows an inquiry screen that hands the user's typed text to a mail app as an email. onCreate
 * inflates the binding, creates the banner ad view and adds it to its container, and only then
 * loads it at an adaptive size that fits the screen width. The send button checks the text field
 * and the consent checkbox before it builds the send intent. dispatchTouchEvent hides the keyboard
 * each time a finger is lifted.
 */
package fenrano.blogspot.com.speakingalarm

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import fenrano.blogspot.com.speakingalarm.databinding.ActivityInquiryBinding

class Inquiry : AppCompatActivity() {

    private var adView: AdView? = null
    private lateinit var binding: ActivityInquiryBinding

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInquiryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The completion callback is empty, so the banner below is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this) {}
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.adview_util_id)
        binding.adViewContainer.addView(adView)
        loadBanner()

        binding.ivClose.setOnClickListener{
            finish()
        }

        binding.btnSend.setOnClickListener {
            // Sending needs both conditions. If both fail, the empty-text toast wins over the
            // consent toast because its branch is tested first.
            if(binding.etText.text!!.isNotEmpty() && binding.checkBox.isChecked){
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "plaine/text"  // 유형선택
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("inquiry@mail.example"))// 메일주소
                    putExtra(Intent.EXTRA_SUBJECT,getString(R.string.Email_1))// 제목
                    putExtra(Intent.EXTRA_TEXT, binding.etText.text)  // 본문
                    // Limits the intent to that single mail app package instead of offering a
                    // chooser.
                    setPackage("com.google.android.gm")  // gmail.
                }
                startActivity(intent)
            }else if(binding.etText.text!!.isEmpty()){
                Toast.makeText(applicationContext, getString(R.string.no_content), Toast.LENGTH_SHORT).show()
            }else{
                Toast.makeText(applicationContext, getString(R.string.Please_agree), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Runs on every release anywhere on the screen, including on the text field itself, and then
     * passes the event on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_UP) {
            binding.etText.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etText.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun loadBanner() {
        val adRequest = AdRequest.Builder().build()
        adView?.setAdSize(adSize)
        adView?.loadAd(adRequest)
    }

    /**
     * The width in dp is the pixel width divided by density, then truncated. For example, 1080 px
     * at density 2.75 gives 392.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidth = (outMetrics.widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }
}
