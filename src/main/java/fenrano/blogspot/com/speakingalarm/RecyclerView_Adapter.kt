package fenrano.blogspot.com.speakingalarm

/**
 * Package-level flag shared across files; starts false on each process start.
 */
var isEDIT: Boolean = false
