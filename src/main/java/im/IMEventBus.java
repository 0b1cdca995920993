package im;

import app.longlink.LongLinkClient;

import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean;

/**
 * Static IM state. LoginStatusListener uses lastLoginTime to skip reloads within 5000 ms of the
 * previous one.
 */
final public class IMEventBus {
	public static final ry.b_2<Message> messageSubject = new ry.b_2<>();
	public static final ry.b_2<MsgExtraUpdateBean> extraUpdateSubject = new ry.b_2<>();
	public static long lastLoginTime;
	public static LongLinkClient loginState;
}
