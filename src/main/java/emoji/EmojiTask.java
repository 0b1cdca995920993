package emoji;

import com.soltarex.entitys.chat.Emoji;
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Runs the task picked by taskType. The payload must match the type that case casts to, or a
 * ClassCastException is thrown.
 */
public final class EmojiTask implements Callable {
	public final int taskType;
	public final Object payload;
	
	public EmojiTask(Object payload, int taskType) {
		this.taskType = taskType;
		this.payload = payload;
	}
	
	@Override
	public final Object call() {
		int taskType = this.taskType;
		Object payload = this.payload;
		
		switch (taskType) {
			case 0:
				// Type 0 maps each Emoji's content to its resource id over the items from y_2.N0,
				// skipping ids of -1.
				CommentEmojiAdapter adapter = (CommentEmojiAdapter) payload;
				Collection recent = (Collection) adapter.recentItems;
				
				for (Object item : CollectionsKt.plus((Iterable) adapter.emojiItems, recent)) {
					if (item instanceof Emoji) {
						Emoji emoji = (Emoji) item;
						
						if (emoji.getEmojiResourceId() != -1) {
							adapter.emojiIcons.put(emoji.getContent(), emoji.getEmojiResourceId());
						}
					}
				}
				
				return Unit.INSTANCE;
				
			// Types 1, 2 and the rest ran the map SDK's obfuscated internals (at_2, cm_2, cz, jh_2),
			// which no served library holds and no caller here starts.
			default:
				return null;
		}
	}
}
