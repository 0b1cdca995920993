package tasks

import com.lorvodex.utils.XYUtilsCenter
import com.soltarex.utils.view.TopToast

/**
 * Runs after the group chat screen closed because the user quit the group (GroupQuitEvent): a top
 * toast on the screen now in front says the quit succeeded, as appcore.BackgroundCleanupTask 1
 * does for a dissolved group.
 */
class GroupQuitTask(val id: Int) : Runnable {

    override fun run() {
        TopToast.show(XYUtilsCenter.getCurrentContext(), "退出成功", 0, 12)
    }
}
