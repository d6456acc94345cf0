package fenrano.blogspot.com.speakingalarm

import android.media.MediaPlayer

import java.util.Calendar

/**
 * Returns how many days ahead (0 to 7) the next enabled weekday falls, with isweek indexed
 * Monday=0 to Sunday=6. It needs at least 7 entries and returns 0 when no day is enabled.
 */
fun Add_Day(isweek: BooleanArray, cal: Calendar): Int {
    var dayMinus = 0
    // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so minus 2 gives Monday=0, and Sunday=-1 is
    // remapped to 6 below. Example: Wednesday is 4, giving 2, and with isweek[4] set the result is
    // 2.
    val day = cal.get(Calendar.DAY_OF_WEEK) - 2
    var daywook = day

    if(daywook == -1) daywook = 6

    if(daywook == 0) {
        if(isweek[1]) dayMinus=1
        else if(isweek[2]) dayMinus=2
        else if(isweek[3]) dayMinus=3
        else if(isweek[4]) dayMinus=4
        else if(isweek[5]) dayMinus=5
        else if(isweek[6]) dayMinus=6
        else if(isweek[0] && cal.timeInMillis <= System.currentTimeMillis()) dayMinus=7

        // A time still ahead today overrides any later day found above.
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
    return dayMinus
}
/**
 * Process-wide player and play state shared by every caller in this package.
 */
var mediaPlayer: MediaPlayer = MediaPlayer()
val PLAYING_1 = 1
val PLAYING_2 = 2
var PLAYING_TYPE= 0
