/*
 * Static RxJava subjects for new messages and message extra updates, plus shared login fields.
 */
package im;

import app.longlink.LongLinkClient;

import io.reactivex.subjects.PublishSubject;

import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean;

final public class IMEventBus {
	public static final PublishSubject<Message> messageSubject = PublishSubject.create();
	public static final PublishSubject<MsgExtraUpdateBean> extraUpdateSubject = PublishSubject.create();
	/**
	 * Set by LoginStatusListener; zero means no login handled yet.
	 */
	public static long lastLoginTime;
	public static LongLinkClient loginState;
}
