/*
 * Each push channel has a string tag and an integer code carried in intents; code 6 is skipped.
 */
package com.lorvodex.batman.bean

enum class PushType (val type: String, val typeNum: Int) {
	UNKNOW("unknow", 0),
	HUAWEI("huawei", 1),
	OPPO("oppo", 2),
	VIVO("vivo", 3),
	XIAOMI("xiaomi", 4),
	JPUSH("jpush", 5),
	FCM("firebase", 7),
	GETUI("getui", 8),
	HONOR("honor", 9),
	MEIZU("meizu", 10)

}
