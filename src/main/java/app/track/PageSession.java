/*
 * Builds page session identifiers from a per-process random id plus a rolling three-digit hex
 * counter. Each constructor call takes the next instanceCounter value for sessionId and asks
 * SessionIds.nextId, which uses idCounter, for traceId. Both counters wrap after 4095, so the
 * suffix stays within 000 to fff. SessionIds.findSession looks up a session by its numeric key in
 * the shared sessions map.
 */
package app.track;

import kotlin.text.StringsKt;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import app.chat3.MediaHelper;

public class PageSession {

	public static final AtomicLong idCounter = new AtomicLong(0);
	public static final AtomicLong instanceCounter = new AtomicLong(0);
	public static final String processId;
	public static final ConcurrentHashMap<String, PageSession> sessions;

	public String sessionId;
	public String traceId;

	public long sessionKey;

	static {
		// A random UUID with its dashes stripped gives 32 hex characters. The value is fixed for
		// the life of the process and shared by every id built here.
		processId = StringsKt.replace(UUID.randomUUID().toString(), "-", "", false);
		sessions = new ConcurrentHashMap<>();
	}

	public PageSession() {
		sessionId = "";
		traceId = "";

		PageType pageType = PageType.XHS_WEBVIEW_PAGE;
		// Wrapping at 4095 keeps the hex form to at most three digits: 4095 is fff, and after it
		// the counter restarts at 000.
		if (instanceCounter.get() > 4095) {
			instanceCounter.set(0);
		}

		String hex = Long.toHexString(instanceCounter.getAndIncrement());
		// Short hex is left-padded by prefixing zeros and keeping the last three characters: 10
		// gives a, then 000a, then 00a.
		if (hex.length() != 3) {
			String padded = "000" + hex;
			hex = padded.substring(padded.length() - 3, padded.length());
		}

		String joined = MediaHelper.joinWithDash(processId, hex);
		// A null join result is stored as an empty string, so sessionId is never null.
		sessionId = joined != null ? joined : "";

		traceId = PageSession.SessionIds.nextId();
	}

	public static final class SessionIds {

		/**
		 * Scans the stored sessions linearly and returns the first one whose sessionKey equals the
		 * unboxed key. A null key or no match yields null.
		 */
		public static PageSession findSession(Long sessionKey) {
			if (sessionKey == null) return null;

			for (PageSession session : PageSession.sessions.values()) {
				if (session.sessionKey == sessionKey) {
					return session;
				}
			}

			return null;
		}

		/**
		 * Uses the same wrap and padding scheme as the constructor but is driven by idCounter, so
		 * trace ids and session ids count independently.
		 */
		public static String nextId() {
			if (PageSession.idCounter.get() > 4095) {
				PageSession.idCounter.set(0);
			}

			String processId = PageSession.processId;
			String hex = Long.toHexString(PageSession.idCounter.getAndIncrement());
			if (hex.length() != 3) {
				String padded = "000" + hex;
				hex = padded.substring(padded.length() - 3, padded.length());
			}
			String joined = MediaHelper.joinWithDash(processId, hex);

			return joined == null ? "" : joined;
		}
	}
}
