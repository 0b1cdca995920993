package app.events

import com.soltarex.entitys.BulletAboutMeList

/** Barrages that mention the user, for the map to float in (MapSocialEventHandler's default kind). */
class BulletAboutMeEvent(@JvmField val items: List<BulletAboutMeList?>)
