/*
 * Robolectric tests of MainActivity's alarm list, which is loaded from a Gson JSON list stored
 * under "Key" in the default preferences and held in the package-level alarmList. Each test stores
 * alarms first, launches, then calls draw() so the RecyclerView lays out rows that row() can
 * fetch. Switch taps are expected to update alarmList, the row's look and the AlarmManager entries
 * together. Edit mode (isEDIT) is entered by a long click and left by deleting or pressing back.
 * Stopping the activity writes alarmList back to the preferences.
 */
package fenrano.blogspot.com.speakingalarm

import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The alarm list, its switches and deleting. */
class AlarmListTest : AppTest() {
    /**
     * Only the first five days are set, which gives five coloured letters in the week line.
     */
    private val weekdays = booleanArrayOf(true, true, true, true, true, false, false)

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recyclerview)

    private fun row(main: MainActivity, position: Int) =
        list(main).findViewHolderForAdapterPosition(position) as RecyclerView_Adapter.ViewHolder

    private fun tap(view: View) {
        // Only an ACTION_UP at (1,1) is sent; the tests rely on this single event toggling a
        // switch or checkbox.
        val up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0)
        view.dispatchTouchEvent(up)
    }

    @Test
    fun storedAlarmsAreListedAndWrittenBackOnStop() {
        val soon = minutesFromNow(90)
        // Work is 90 minutes ahead on weekdays; Dentist is a one-time recording alarm three days
        // ahead.
        storeAlarms(alarm(3, "Work", soon, weekdays), alarm(8, "Dentist", minutesFromNow(3 * 24 * 60), type = R.string.recordingalarm))
        val controller = launch().setup()
        val main = controller.get()
        draw()

        assertEquals(2, list(main).adapter!!.itemCount)
        val work = row(main, 0)
        assertEquals("Work", work.alarm_name.text.toString())
        val time = work.alarm_time.text as Spanned
        // The time text is the "hh:mm" part, followed by the am/pm marker under a
        // RelativeSizeSpan.
        assertEquals(format("hh:mm", soon), time.toString())
        val ampm = time.getSpans(0, time.length, RelativeSizeSpan::class.java).single()
        assertEquals(format("a", soon), time.subSequence(time.getSpanStart(ampm), time.getSpanEnd(ampm)).toString())
        val week = work.alarm_week.text as Spanned
        assertEquals("M T W T F S S", week.toString())
        assertEquals(5, week.getSpans(0, week.length, ForegroundColorSpan::class.java).size)
        assertEquals(R.drawable.ic_baseline_record_voice_over_24, shadowOf(work.alarm_typeIcon.drawable).createdFromResId)
        assertTrue(work.alarm_switch.isChecked)
        assertEquals(R.drawable.ic_baseline_mic_24, shadowOf(row(main, 1).alarm_typeIcon.drawable).createdFromResId)
        // The preview line stays empty while the list has alarms.
        assertEquals("", main.findViewById<TextView>(R.id.tv_preview).text.toString())
        // a minute may turn between storing and showing
        assertTrue(main.findViewById<TextView>(R.id.tv_nextAlarm).text.toString() in
            listOf(30, 29).map { "${str(R.string.Nextalarmin)} 1${str(R.string.hour)} $it${str(R.string.min)}" })

        // Changes to alarmList made while the screen is open must reach the preferences when the
        // screen stops.
        alarmList[1] = alarmList[1].copy(alarm_Name = "Renamed")
        controller.pause().stop()
        // Read back with the same list type the app uses, so the check covers the stored JSON
        // itself.
        val stored = Gson().fromJson(defaultPrefs().getString("Key", ""), AlarmDataListType().type) as List<AlarmData?>
        assertEquals("Renamed", stored[1]!!.alarm_Name)
    }

    @Test
    fun theNextAlarmLineNamesTheNearestEnabledAlarm() {
        // Late is on every day but 300 minutes away, Off is nearer but switched off, and Near is a
        // one-time alarm 45 minutes ahead; Near should win.
        storeAlarms(alarm(1, "Late", minutesFromNow(300), weekdays.map { true }.toBooleanArray()),
            alarm(2, "Off", minutesFromNow(20), on = false), alarm(4, "Near", minutesFromNow(45)))
        val main = launch().setup().get().also { draw() }
        assertTrue(main.findViewById<TextView>(R.id.tv_nextAlarm).text.toString() in
            listOf(45, 44).map { "${str(R.string.Nextalarmin)} $it${str(R.string.min)}" })

        // With only a switched-off alarm stored, no alarm counts as active.
        storeAlarms(alarm(2, "Off", minutesFromNow(20), on = false))
        val none = launch().setup().get().also { draw() }
        assertEquals(str(R.string.Noactivealarms), none.findViewById<TextView>(R.id.tv_nextAlarm).text.toString())
    }

    @Test
    fun aSwitchCancelsAndReschedulesItsAlarm() {
        val hour = minutesFromNow(60)
        storeAlarms(alarm(7, "Gym", hour, BooleanArray(7) { true }))
        val main = launch().setup().get().also { draw() }
        val gym = row(main, 0)

        // Switching off updates the switch, alarmList and the text colour, and cancels the
        // AlarmManager entry.
        tap(gym.alarm_switch)
        assertFalse(gym.alarm_switch.isChecked)
        assertEquals(false, alarmList[0].alarm_Switch)
        assertEquals(app.getColor(R.color.text_off), gym.alarm_time.currentTextColor)
        assertTrue(scheduled().isEmpty())

        // Switching back on schedules alarm 7 under request code 7 with Alarm_Num 7. The trigger
        // time is the stored minute exactly, since minutesFromNow zeroes seconds and milliseconds.
        tap(gym.alarm_switch)
        assertTrue(gym.alarm_switch.isChecked)
        assertEquals(true, alarmList[0].alarm_Switch)
        val alarm = scheduled().single()
        assertEquals(7, shadowOf(alarm.operation).requestCode)
        assertEquals(7, shadowOf(alarm.operation).savedIntent.getIntExtra("Alarm_Num", -1))
        assertEquals(hour.timeInMillis, alarm.triggerAtTime)
        assertTrue(opensTheApp(alarm))
    }

    @Test
    fun aPastOneTimeAlarmSwitchesOffAndCannotBeSwitchedOn() {
        // A one-time alarm dated a day ago is turned off as soon as the list loads, and alarmList
        // is updated too.
        storeAlarms(alarm(5, "Yesterday", minutesFromNow(-24 * 60)))
        val main = launch().setup().get().also { draw() }
        val past = row(main, 0)
        assertFalse(past.alarm_switch.isChecked)
        assertEquals(false, alarmList[0].alarm_Switch)

        // Trying to turn it on only shows a toast: it stays off and nothing is scheduled.
        tap(past.alarm_switch)
        assertEquals(str(R.string.This_is_a_past), lastToast())
        assertFalse(past.alarm_switch.isChecked)
        assertEquals(false, alarmList[0].alarm_Switch)
        assertTrue(scheduled().isEmpty())
    }

    @Test
    fun checkedAlarmsAreCancelledAndDeleted() {
        storeAlarms(alarm(1, "Keep", minutesFromNow(60), weekdays), alarm(2, "Drop", minutesFromNow(120), weekdays))
        val main = launch().setup().get().also { draw() }
        row(main, 0).alarm_switch.let { tap(it); tap(it) }  // schedules alarm 1 again
        row(main, 1).alarm_switch.let { tap(it); tap(it) }  // and alarm 2
        assertEquals(2, scheduled().size)

        val drop = row(main, 1).itemView
        // The long click enters edit mode, hiding the navigation bar; the click then checks that
        // row's box.
        drop.performLongClick()
        drop.performClick()
        assertTrue(isEDIT)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.navi).visibility)
        assertTrue(row(main, 1).alarm_checkBox.isChecked)
        val delete = main.findViewById<View>(R.id.del_button)
        assertEquals(View.VISIBLE, delete.visibility)

        // Deleting removes the checked alarm, cancels its entry, and leaves edit mode; idle() runs
        // the work the delete posts.
        delete.performClick()
        idle()
        assertEquals(listOf("Keep"), alarmList.map { it.alarm_Name })
        assertEquals(1, shadowOf(scheduled().single().operation).requestCode)
        assertFalse(isEDIT)
        assertEquals(1, list(main).adapter!!.itemCount)
    }

    @Test
    fun selectAllChecksEveryRowAndBackLeavesEditMode() {
        storeAlarms(alarm(1, "A", minutesFromNow(60), weekdays), alarm(2, "B", minutesFromNow(120), weekdays))
        val main = launch().setup().get().also { draw() }
        // Edit mode shows the select-all checkbox, and one tap on it checks every row.
        row(main, 0).itemView.performLongClick()
        val all = main.findViewById<View>(R.id.alarm_checkBox_total)
        assertEquals(View.VISIBLE, all.visibility)
        tap(all)
        assertTrue(row(main, 0).alarm_checkBox.isChecked && row(main, 1).alarm_checkBox.isChecked)

        // Back leaves edit mode and restores the navigation bar without deleting anything.
        main.onBackPressed()
        idle()
        assertFalse(isEDIT)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.navi).visibility)
        assertEquals(2, alarmList.size)
    }

    @Test
    fun anEmptyListShowsTheNoAlarmText() {
        // An empty JSON list gives the no-alarm text and no rows.
        storeAlarms()
        val main = launch().setup().get().also { draw() }
        assertEquals(str(R.string.NoAlarm), main.findViewById<TextView>(R.id.tv_preview).text.toString())
        assertNull(list(main).findViewHolderForAdapterPosition(0))
    }
}
