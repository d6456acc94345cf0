/*
 * Robolectric tests that drive the alarm editor's sound controls (spoken text, a picked file, a
 * recording) and the main screen's popup menu entries: default settings, voice settings, inquiry,
 * rating and sharing. Each test builds activities with Robolectric, clicks views, and then checks
 * the started intents, the last toast, shared fields such as tts_text, PLAYING_TYPE and audiofile,
 * and the state held by shadow objects. The menu helper opens the popup and fires the item through
 * the shadow's listener, then returns the intent that the menu item started.
 */
package fenrano.blogspot.com.speakingalarm

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.media.MediaRecorder
import android.net.Uri
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.slider.Slider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowTextToSpeech
import setting.AlarmSetting_activity
import setting.Setting_data
import setting.VoiceSetting
import java.util.Locale

/** The speech text, the recording, and the alarm tab's menu. */
class AlarmContentTest : AppTest() {

    /**
     * Reads a TextView's current text as a String so that it can be compared with expected labels.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theSpeechDialogSetsTheTextAndTheEngineButtonOpensSettings() {
        val editor = editor(addFromMainScreen().second.intent)
        say(editor, "Take the pills")
        assertEquals("Take the pills", editor.text(R.id.tv_engine))
        assertEquals("Take the pills", tts_text)
        // An empty text does not keep the old one; instead the label falls back to the
        // doesnotexist string.
        say(editor, "")
        assertEquals(str(R.string.doesnotexist), editor.text(R.id.tv_engine))

        editor.findViewById<View>(R.id.btn_engine).performClick()
        // The engine button starts the system settings screen for text-to-speech, which is matched
        // by its action string.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(editor).nextStartedActivity.action)
    }

    @Test
    fun aPickedFileOrARecordingBecomesTheSound() {
        // A controller is kept, rather than using the editor helper, so that the last step can
        // pause, stop and destroy this very activity.
        val controller = Robolectric.buildActivity(Alarm_Main::class.java, addFromMainScreen().second.intent).setup()
        val editor = controller.get()
        editor.findViewById<RadioButton>(R.id.record_radio).performClick()
        // The recording controls are only looked up after idle(), since they appear once the radio
        // click's work has run.
        idle()
        editor.findViewById<View>(R.id.record_file).performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        // The started intent is a wrapper, so the test checks the ACTION_OPEN_DOCUMENT intent
        // carried inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/bell.mp3")))
        assertEquals("bell.mp3", editor.text(R.id.record_name))
        assertEquals(PLAYING_1, PLAYING_TYPE)

        editor.findViewById<View>(R.id.record_play).performClick()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        val record = dialog.findViewById<View>(R.id.record_playing)
        // Earlier starts are cleared so that the next started activity checked here comes from
        // this click only.
        shadowOf(app).clearNextStartedActivities()
        record.performClick()  // without the microphone: nothing is recorded, the permission is asked for
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.record_start).visibility)
        // The permission request shows up as TedPermissionActivity started on the application, not
        // on the editor.
        assertEquals("com.gun0912.tedpermission.TedPermissionActivity", shadowOf(app).nextStartedActivity.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The start time is taken before the recording click, so elapsed below measures from the
        // moment the stopwatch began.
        val started = android.os.SystemClock.elapsedRealtime()
        record.performClick()
        assertEquals(str(R.string.start_recording), lastToast())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.record_pause).visibility)
        // the stopwatch re-posts itself at once: run its steps one by one
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1530))
        val stopwatch = dialog.findViewById<TextView>(R.id.stopwatch_dialog)
        // Runs at most 20 queued main-looper tasks and stops as soon as the label reads "00:01".
        // The bound keeps the loop finite if the label never gets there, in which case the
        // assertion below fails.
        for (step in 1..20) if (!stopwatch.text.startsWith("00:01")) shadowOf(android.os.Looper.getMainLooper()).runOneTask()
        // minutes:seconds.hundredths of the time the label was last set (now, as no task ran after it)
        val elapsed = android.os.SystemClock.elapsedRealtime() - started
        // With elapsed = 1530 ms, 1530 % 1000 / 10 = 53, so the label must read "00:01.53".
        assertEquals(String.format("00:01.%02d", elapsed % 1000 / 10), stopwatch.text.toString())

        record.performClick()  // pause
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.record_start).visibility)
        record.performClick()  // resume
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.record_pause).visibility)
        dialog.findViewById<View>(R.id.dialog_stop_button).performClick()
        assertFalse(dialog.isShowing)
        // Stopping saves the take: the sound type becomes PLAYING_2, and the file name, of the
        // form Record…_audio.mp4, is shown in the editor.
        assertEquals(PLAYING_2, PLAYING_TYPE)
        assertEquals(audiofile!!.name, editor.text(R.id.record_name))
        assertTrue(audiofile!!.name.startsWith("Record") && audiofile!!.name.endsWith("_audio.mp4"))
        assertEquals(str(R.string.save_recording), lastToast())

        val fragment = editor.supportFragmentManager.findFragmentById(R.id.frameLayout)!!
        // A lambda that reads the fragment's private mediaRecorder field by reflection on each
        // call, so later checks see whichever recorder the fragment holds at that moment.
        val recorder = { RECORD_fragment::class.java.getDeclaredField("mediaRecorder").apply { isAccessible = true }.get(fragment) as MediaRecorder }
        editor.findViewById<View>(R.id.record_play).performClick()
        val second = ShadowDialog.getLatestDialog() as Dialog
        second.findViewById<View>(R.id.record_playing).apply { performClick(); performClick() }  // record, pause
        second.findViewById<View>(R.id.btn_off).performClick()
        assertFalse(second.isShowing)
        // Closing the dialog with btn_off while paused must leave the recorder out of
        // STATE_RECORDING.
        assertNotEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).state)  // the microphone is let go

        editor.findViewById<View>(R.id.record_play).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.record_playing).apply { performClick(); performClick() }
        // A third dialog is paused the same way; then the whole activity is destroyed instead of
        // the dialog being closed.
        controller.pause().stop().destroy()  // the screen goes away while the recording is paused
        assertNotEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).state)
    }

    /**
     * Clicks alarm_menu, takes the latest popup, and calls its listener directly with the item
     * found by id. It returns the next activity the main screen started.
     */
    private fun menu(main: MainActivity, item: Int): Intent {
        main.findViewById<View>(R.id.alarm_menu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun defaultSettingsAreSavedAndUsedByNewAlarms() {
        val main = launch().setup().get()
        val opened = menu(main, R.id.alarm_setting)
        assertEquals(AlarmSetting_activity::class.java.name, opened.component!!.className)
        val settings = Robolectric.buildActivity(AlarmSetting_activity::class.java, opened).setup()
        // The rotation check comes before the edits, so the edits act on the recreated activity.
        settings.recreate()  // a rotation: the sound fragment is not doubled
        assertEquals(1, settings.get().supportFragmentManager.fragments.size)
        settings.get().apply {
            assertTrue(findViewById<RadioButton>(R.id.ttsRadio).isChecked)
            findViewById<RadioButton>(R.id.recordRadio).performClick()
            findViewById<Slider>(R.id.soundbar).value = 12f
            findViewById<View>(R.id.timer_container).performClick()
        }
        // The settings are persisted by the time the activity is paused and stopped. They are read
        // back as JSON under "setting_data" into Setting_data.
        settings.pause().stop()
        val saved = Gson().fromJson(DATA_SAVE.prefs.getString("setting_data", ""), Setting_data::class.java)
        // Both values are compared as one pair: the record radio is chosen and the slider's 12f is
        // stored as 12.
        assertEquals(true to 12, saved.isrecord_radio_AlarmSetting to saved.soundbar_progress_AlarmSetting)
        // Clicking timer_container turned the time switch off.
        assertFalse(saved.isTimeSwitch_AlarmSetting)

        draw()
        main.findViewById<View>(R.id.alarm_add).performClick()
        val editor = editor(shadowOf(main).nextStartedActivityForResult.intent)
        assertTrue(editor.findViewById<RadioButton>(R.id.record_radio).isChecked)
        // A new alarm opened after saving takes the stored defaults: the record radio and a volume
        // of 12.
        assertEquals(12f, editor.findViewById<Slider>(R.id.soundbar).value)
    }

    @Test
    fun voiceSettingsShowTheDefaultEngineAndVoice() {
        // A fake engine is made resolvable both through the generic TTS service intent and through
        // the intent limited to its package. It is then made the system default below.
        val engine = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = "org.example.tts"; name = "Engine"; nonLocalizedLabel = "Example TTS" }
        }
        val service = Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE)
        shadowOf(app.packageManager).addResolveInfoForIntent(service, engine)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(service).setPackage("org.example.tts"), engine)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.TTS_DEFAULT_SYNTH, "org.example.tts")
        val main = launch().setup().get()
        val controller = Robolectric.buildActivity(VoiceSetting::class.java, menu(main, R.id.voice_setting)).setup()
        val voice = controller.get()
        // The voice is set before ttsReady() so that the label is built from "engine label -
        // locale display name".
        ShadowTextToSpeech.getLastTextToSpeechInstance().voice = Voice("en", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null)
        // The first instance is kept so that its shutdown can be checked after the screen is
        // destroyed.
        val first = ttsReady()
        assertEquals("Example TTS - ${Locale.US.displayName}", voice.text(R.id.tv_engine))
        voice.findViewById<View>(R.id.btn_setting).performClick()
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(voice).nextStartedActivity.action)

        // back from the system's settings with another voice chosen: the label follows
        controller.pause().stop().restart().resume()
        ShadowTextToSpeech.getLastTextToSpeechInstance().voice = Voice("fr", Locale.FRANCE, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null)
        // The instance returned after the restart is already shut down, yet the label has moved to
        // the French voice.
        assertTrue(ttsReady().isShutdown)
        assertEquals("Example TTS - ${Locale.FRANCE.displayName}", voice.text(R.id.tv_engine))
        controller.pause().stop().destroy()
        // Destroying the screen shuts down the first engine instance too.
        assertTrue(first.isShutdown)

        Settings.Secure.putString(app.contentResolver, Settings.Secure.TTS_DEFAULT_SYNTH, "org.example.gone")
        val without = Robolectric.buildActivity(VoiceSetting::class.java).setup().get()
        ttsReady()  // the default engine is not installed
        // A default engine package that nothing resolves gives the doesnotexist label.
        assertEquals(str(R.string.doesnotexist), without.text(R.id.tv_engine))
    }

    @Test
    fun anInquiryNeedsTextAndConsentThenGoesByMail() {
        // Sending is refused twice before it goes out: first for empty text (no_content), then for
        // missing consent (Please_agree). Only with both does a SEND intent carry the text.
        val main = launch().setup().get()
        val inquiry = Robolectric.buildActivity(Inquiry::class.java, menu(main, R.id.question)).setup().get()
        val send = inquiry.findViewById<View>(R.id.btn_send)
        send.performClick()
        assertEquals(str(R.string.no_content), lastToast())
        inquiry.findViewById<TextView>(R.id.et_text).text = "The alarm is quiet"
        send.performClick()
        assertEquals(str(R.string.Please_agree), lastToast())
        inquiry.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        send.performClick()
        val mail = shadowOf(inquiry).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("The alarm is quiet", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }

    @Test
    fun rateAndShareOpenTheStoreLinkAndAChooser() {
        val main = launch().setup().get()
        val rate = menu(main, R.id.app_evaluation)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // Rating opens a VIEW link ending in the app's own package id. Sharing opens a chooser
        // that wraps a SEND intent.
        assertTrue(rate.data.toString().endsWith("id=fenrano.blogspot.com.speakingalarm"))
        val share = menu(main, R.id.app_share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }
}
