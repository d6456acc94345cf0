/*
 * Robolectric tests of the alarm editor (Alarm_Main) as started from the main screen. They cover
 * its defaults, the weekday and date labels, the option dialogs, the preview, the checks made on
 * save, and the editing of stored alarms. Scheduling is verified through scheduled(), whose
 * entries carry the PendingIntent request code, the saved intent and the trigger time. To see the
 * list change, a test hands the editor's result intent back to the main activity with
 * receiveResult, as the system would on return.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Adding an alarm, the editor's controls, editing an alarm. */
class AlarmEditorTest : AppTest() {

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Ordered Monday to Sunday, so index 0 is btn_Mon and index 6 is btn_Sun; the last test relies
     * on this order.
     */
    private val days = listOf(R.id.btn_Mon, R.id.btn_Tue, R.id.btn_Wed, R.id.btn_Thu, R.id.btn_Fri, R.id.btn_Sat, R.id.btn_Sun)

    @Test
    fun aNewAlarmIsSavedScheduledAndListed() {
        val (main, request) = addFromMainScreen()
        // The alarm number the main screen chose; -1 only if the extra is missing.
        val num = request.intent.getIntExtra("AlarmNum", -1)
        // Taken before the editor opens, since a new alarm defaults to ten minutes from now.
        val ahead = Calendar.getInstance().apply { add(Calendar.MINUTE, 10) }
        val editor = editor(request.intent)
        val picker = editor.findViewById<TimePicker>(R.id.timePicker)
        assertEquals(ahead[Calendar.HOUR_OF_DAY] to ahead[Calendar.MINUTE], picker.hour to picker.minute)
        assertTrue(editor.findViewById<RadioButton>(R.id.tts_radio).isChecked)
        assertEquals(str(R.string.every1second), editor.text(R.id.tv_repeat))

        say(editor, "Stand up")
        editor.click(R.id.btn_save)

        assertTrue(editor.isFinishing)
        // single() fails unless exactly one alarm is scheduled.
        val alarm = scheduled().single()
        // The PendingIntent's request code is the alarm's number, and its intent carries the
        // spoken text as "Alarm_Tts".
        assertEquals(num, shadowOf(alarm.operation).requestCode)
        assertEquals("Stand up", shadowOf(alarm.operation).savedIntent.getStringExtra("Alarm_Tts"))
        assertEquals(picker.hour to picker.minute, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            .let { it[Calendar.HOUR_OF_DAY] to it[Calendar.MINUTE] })
        assertTrue(lastToast()!!.startsWith(str(R.string.FromNowOn)))
        assertTrue(opensTheApp(alarm))

        // Delivers the editor's result to the main screen as if the editor had returned, which
        // adds the row to alarmList.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        draw()
        assertEquals(listOf(num), alarmList.map { it.alarm_Num })
        assertEquals(1, main.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
        assertEquals(str(R.string.TalkingAlarm), alarmList[0].alarm_Type)
    }

    @Test
    fun fiftyAlarmsAreTheMost() {
        // Stores 50 alarms numbered 0 to 49, each one hour ahead.
        storeAlarms(*Array(50) { alarm(it, "A$it", minutesFromNow(60)) })
        val (_, request) = addFromMainScreen()
        // Safe calls are used because, at the limit, no editor may be started at all; the check
        // passes either way, and the toast explains the limit.
        assertNotEquals(Alarm_Main::class.java.name, request?.intent?.component?.className)
        assertEquals(str(R.string.Upto50alarms), lastToast())
    }

    @Test
    fun weekdayButtonsBuildTheLabel() {
        val editor = editor(addFromMainScreen().second.intent)
        // Monday to Friday gives "weekday"; adding Saturday and Sunday gives "EveryDay". Pressing
        // Monday to Friday again switches them off, which leaves "Weekend", and Monday's
        // background returns to normal.
        days.take(5).forEach { editor.click(it) }
        assertEquals(str(R.string.weekday), editor.text(R.id.tv_week))
        assertEquals(R.drawable.week_btn_press, shadowOf(editor.findViewById<View>(R.id.btn_Mon).background).createdFromResId)
        days.drop(5).forEach { editor.click(it) }
        assertEquals(str(R.string.EveryDay), editor.text(R.id.tv_week))
        days.take(5).forEach { editor.click(it) }
        assertEquals(str(R.string.Weekend), editor.text(R.id.tv_week))
        assertEquals(R.drawable.week_btn_normal, shadowOf(editor.findViewById<View>(R.id.btn_Mon).background).createdFromResId)

        editor.click(R.id.btn_Sat)
        // With only Sunday left, the label is "Every <Sun>" and holds exactly one colour span.
        val sunday = editor.findViewById<TextView>(R.id.tv_week).text as Spanned
        assertEquals("${str(R.string.Every)} ${str(R.string.Code_Sun)}", sunday.toString())
        assertEquals(1, sunday.getSpans(0, sunday.length, ForegroundColorSpan::class.java).size)
        editor.click(R.id.btn_Sun)
        // With no day chosen, the label falls back to today's date.
        assertEquals(format("MMMM d(E)", Calendar.getInstance()), editor.text(R.id.tv_week))
    }

    @Test
    fun thePickedDateMustNotBePast() {
        val editor = editor(addFromMainScreen().second.intent)
        editor.click(R.id.btn_Calendar)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        dialog.updateDate(yesterday[Calendar.YEAR], yesterday[Calendar.MONTH], yesterday[Calendar.DAY_OF_MONTH])
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Yesterday is rejected with a toast, and the label stays on today's date.
        assertEquals(str(R.string.isthelastdate), lastToast())
        assertEquals(format("MMMM d(E)", Calendar.getInstance()), editor.text(R.id.tv_week))

        // Monday is switched on first, to show that picking a date clears the weekday choice.
        editor.click(R.id.btn_Mon)
        editor.click(R.id.btn_Calendar)
        val later = Calendar.getInstance().apply { add(Calendar.DATE, 3) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(later[Calendar.YEAR], later[Calendar.MONTH], later[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        // The year is shown only when the picked date falls in another year, for example three
        // days after December 30.
        val label = if (later[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]) "MMMM d(E)" else "yyyy MMMM d(E)"
        assertEquals(format(label, later), editor.text(R.id.tv_week))
        assertEquals(R.drawable.week_btn_normal, shadowOf(editor.findViewById<View>(R.id.btn_Mon).background).createdFromResId)
    }

    @Test
    fun saveNeedsASoundOrAText() {
        val controller = Robolectric.buildActivity(Alarm_Main::class.java, addFromMainScreen().second.intent).setup()
        controller.recreate()  // a rotation: the sound fragment is not doubled
        val editor = controller.get()
        assertEquals(1, editor.supportFragmentManager.fragments.size)
        editor.click(R.id.btn_save)
        // With nothing to speak, saving stops at No_content. With the record radio chosen but
        // nothing recorded, it stops at There_is_no_recording, and the editor neither closes nor
        // schedules anything.
        assertEquals(str(R.string.No_content), lastToast())
        editor.findViewById<RadioButton>(R.id.record_radio).performClick()
        idle()
        assertTrue(editor.supportFragmentManager.findFragmentById(R.id.frameLayout) is RECORD_fragment)
        editor.click(R.id.btn_save)
        assertEquals(str(R.string.There_is_no_recording), lastToast())
        assertFalse(editor.isFinishing)
        assertTrue(scheduled().isEmpty())

        editor.click(R.id.btn_cancel)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun optionRowsAndDialogsSetTheirValues() {
        val editor = editor(addFromMainScreen().second.intent)
        editor.click(R.id.repeat_container)
        ShadowAlertDialog.getLatestAlertDialog().let {
            // Item index 3 in the repeat list is expected to give the every5second label once
            // confirmed.
            shadowOf(it).clickOnItem(3)
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals(str(R.string.every5second), editor.text(R.id.tv_repeat))

        val again = editor.findViewById<SwitchCompat>(R.id.again_switch)
        // The again switch starts on. Clicking its row turns it off and hides the interval row, so
        // it is turned back on before the interval dialog is opened.
        assertTrue(again.isChecked)
        editor.click(R.id.again_container)
        assertFalse(again.isChecked)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.again_interval).visibility)
        editor.click(R.id.again_container)
        editor.click(R.id.again_interval)
        ShadowAlertDialog.getLatestAlertDialog().let {
            // Item index 9 in the interval list is expected to show "10" followed by the minutes
            // suffix.
            shadowOf(it).clickOnItem(9)
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals("10" + str(R.string.min), editor.text(R.id.tv_againTime))

        val speakTime = editor.findViewById<SwitchCompat>(R.id.time_switch)
        val before = speakTime.isChecked
        editor.click(R.id.time_container)
        // The speak-time switch is checked only for flipping, whatever its starting state.
        assertEquals(!before, speakTime.isChecked)
    }

    @Test
    fun previewSpeaksTheTextUntilStopped() {
        val editor = editor(addFromMainScreen().second.intent)
        say(editor, "Stand up")
        editor.click(R.id.iv_play)
        // the preview sounds at the alarm's level of the music stream's own range, as the alarm does
        val audio = app.getSystemService(AudioManager::class.java)
        // The slider's value is taken as a fraction of 15. For example, a value of 10 with a
        // stream maximum of 15 gives 15 * (10/15) = 10.
        val level = editor.findViewById<Slider>(R.id.soundbar).value / 15
        assertEquals((audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * level).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        val tts = ttsReady()
        assertEquals("Stand up", tts.lastSpokenText)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.iv_stop).visibility)
        editor.click(R.id.iv_stop)
        // Stopping shuts the TTS engine down and brings the play button back.
        assertTrue(tts.isShutdown)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.iv_play).visibility)
    }

    @Test
    fun editingAnAlarmReplacesItsRowAndReschedulesIt() {
        val at = minutesFromNow(120)
        storeAlarms(alarm(2, "Other", minutesFromNow(30)), alarm(6, "Work", at, BooleanArray(7) { true }))
        val main = launch().setup().get()
        draw()
        (main.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(1)!!).itemView.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        // Editing uses request code 1 on the main screen.
        assertEquals(1, request.requestCode)

        val editor = editor(request.intent)
        assertEquals("Work", editor.text(R.id.editAlarmName))
        assertEquals(at[Calendar.HOUR_OF_DAY], editor.findViewById<TimePicker>(R.id.timePicker).hour)
        assertEquals(str(R.string.EveryDay), editor.text(R.id.tv_week))
        editor.findViewById<TextView>(R.id.editAlarmName).text = "Office"
        editor.click(R.id.btn_save)
        // The edited alarm keeps its own number, 6, as its PendingIntent request code.
        assertEquals(6, shadowOf(scheduled().single().operation).requestCode)

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        // The edited row is replaced in place rather than appended, so "Other" stays first.
        assertEquals(listOf("Other", "Office"), alarmList.map { it.alarm_Name })
        assertEquals(6, alarmList[1].alarm_Num)
    }

    @Test
    fun aOneTimeAlarmEditedIntoAWeeklyOneCountsFromToday() {
        // A one-time alarm four days and one hour ahead.
        val at = minutesFromNow(4 * 24 * 60 + 60)
        storeAlarms(alarm(3, "Trip", at))
        val main = launch().setup().get()
        draw()
        main.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val editor = editor(shadowOf(main).nextStartedActivityForResult.intent)
        val inTwoDays = Calendar.getInstance().apply {
            add(Calendar.DATE, 2); set(Calendar.HOUR_OF_DAY, at[Calendar.HOUR_OF_DAY]); set(Calendar.MINUTE, at[Calendar.MINUTE])
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        // Calendar numbers Sunday as 1 and Saturday as 7, while days starts at Monday. So
        // (DAY_OF_WEEK + 5) % 7 maps Sunday 1 to 6 (btn_Sun) and Monday 2 to 0 (btn_Mon).
        editor.click(days[(inTwoDays[Calendar.DAY_OF_WEEK] + 5) % 7])
        editor.click(R.id.btn_save)
        // The weekly alarm fires two days from today at the stored hour and minute, with zero
        // seconds, and not after the old four-day date.
        assertEquals(inTwoDays.timeInMillis, scheduled().single().triggerAtTime)
    }
}
