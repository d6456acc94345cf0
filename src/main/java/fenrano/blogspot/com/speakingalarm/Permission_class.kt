/*
 * Requests the microphone and external-storage read permissions through TedPermission, showing
 * rationale and denied messages from string resources; the outcome arrives at permissionlistener.
 */
package fenrano.blogspot.com.speakingalarm

import android.Manifest
import android.content.Context

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

//권한 요청 클래스
class Permission_class(context1: Context) {

    var context: Context
    /**
     * Both callbacks are empty, so granting or denying causes no further action from this class.
     */
    var permissionlistener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {

        }

        override fun onPermissionDenied(deniedPermissions: MutableList<String?>?) {

        }
    }

    init {
        this.context = context1

    }

    fun checkPer() {
        TedPermission.create()
            .setPermissionListener(permissionlistener)
            .setRationaleMessage(context.getString(R.string.permission1))
            .setDeniedMessage(context.getString(R.string.permission2))
            .setPermissions(
                Manifest.permission.RECORD_AUDIO,  //녹음
                Manifest.permission.READ_EXTERNAL_STORAGE  //저장소 읽기
            )
            .check()

    }

}
