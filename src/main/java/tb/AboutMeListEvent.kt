package tb

import com.soltarex.entitys.BulletAboutMeList

/** Posted on the event bus with the about-me entries an RN page updated. */
data class AboutMeListEvent(val list: List<BulletAboutMeList>)
