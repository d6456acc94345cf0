package fenrano.blogspot.com.speakingalarm

/**
 * Package-level values that other files read and write directly.
 */
val REQUSETCODE_TIMER = 101
var SettingTime: Int =0
var continueTime: Int = 0
