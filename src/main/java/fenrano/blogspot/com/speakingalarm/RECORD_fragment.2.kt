package fenrano.blogspot.com.speakingalarm

import android.net.Uri
import java.io.File

/**
 * Package-level state shared by all screens; null until a recording sets it.
 */
var Audiouri: Uri? = null
var Audiofile: File? = null
