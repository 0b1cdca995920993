/*
 * One-argument callback whose behaviour is picked by kind. owner and source are fixed at
 * construction, and the call argument is supplied on each call. Kind 0 asks the settings dialog to
 * refresh its topChat item. Kind 1 sets a chat row's text to the rich-parsed preview of a message.
 * Kind 2 and the default kind set a feed marker's text to the post content flattened to one line.
 * Kind 3 turns selected image paths into file URIs and reports them to a plugin callback. Each
 * branch returns Unit.
 */
package chat.setting;

import android.net.Uri;
import kotlin.collections.CollectionsKt;
import android.widget.TextView;

import app.chat.display.ImLog;
import app.chat.display.MessagePreview;
import app.chat.display.RichParserHolder;
import app.events2.DefaultImageResultEvent;
import app.functions.UploadHelper;
import app.plugin.PluginBase;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.databinding.ItemChatMsgBinding;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.entitys.PostModel;
import com.soltarex.map.ui.marker.feed.FeedWithoutPoiMarkerView;
import com.soltarex.widgets.marker.FeedWithPoiMarkerView;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;


import kotlin.jvm.functions.Function1;

public final class ChatSettingBinder implements Function1, function.Function1 {

    public final int kind;

    public final Object owner;

    public final Object source;

    public ChatSettingBinder(int kind, Object owner, Object source) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object invoke(Object iconSource) {
        switch (kind) {
            case 0 -> {
                ChatSettingDialog dialog = (ChatSettingDialog) owner;
                ChatSettingItem item = (ChatSettingItem)  source;

                int default_type = ChatSettingDialog.$stable;
                // The try keeps a failing item refresh from escaping the callback. The error is
                // only debug-logged.
                try {
                    dialog.updateItem("topChat", item);
                } catch (Exception error) {
                    ImLog.debug("ChatSettingDialog", "chatTop error: " + error);
                }

                return Unit.INSTANCE;
            }
            case 1 -> {
                ItemChatMsgBinding itemChatMsgBinding = (ItemChatMsgBinding) owner;
                Message msg = (Message) source;

                TextView tvChatItemContent = (TextView) iconSource;
                // The message is first reduced to its preview chain text, then parsed by the
                // shared rich parser with the row's context before being set.
                tvChatItemContent.setText(RichParserHolder.getRichParser().parseText(itemChatMsgBinding.rootView.getContext(), MessagePreview.toFrontChain(msg).getFrontChainText()));
                return Unit.INSTANCE;
            }
            case 2 -> {
                FeedWithoutPoiMarkerView feedWithoutPoiMarkerView = (FeedWithoutPoiMarkerView) owner;
                PostModel postModel = (PostModel) source;

                TextView content = (TextView) iconSource;
                int select_DEFAULT_VALUE = FeedWithoutPoiMarkerView.DEFAULT_VALUE;
                String context = postModel.getContext();

                // Line breaks are removed outright rather than turned into spaces. Runs of spaces
                // then collapse to one, and the ends are trimmed, so "a\nb   c " becomes "ab c".
                content.setText(StringsKt.trim(Pattern.compile(" +").matcher(StringsKt.replace(StringsKt.replace(context, "\n", "", false), "\r", "", false)).replaceAll(" ")).toString());
                return Unit.INSTANCE;
            }

            case 3 -> {
                // The owner is the image select plugin (plugin.ImageSelectPlugin, written nowhere); it is read as its PluginBase.
                PluginBase pluginBase = (PluginBase) owner;
                ResultCallback resultCallback = (ResultCallback ) source;

                DefaultImageResultEvent event = (DefaultImageResultEvent) iconSource;
                // The path lookup needs the plugin's context, so without one the callback returns
                // and no result is reported.
                if (pluginBase.context == null) {
                    return Unit.INSTANCE;
                }
                Iterable<String> uris = (Iterable) event.selectImagePaths;
                // collectionSizeOrDefault uses the size when the iterable is a Collection and 10
                // otherwise, only to presize the list.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uris, 10));
                for (String uriString : uris) {
                    Uri uri = Uri.parse(uriString);
                    list.add("file://" + UploadHelper.getPathFromUri(pluginBase.context, uri));
                }
                // The result map has the single key fileUrl, mapped to the whole list of URIs.
                Map map = Collections.singletonMap("fileUrl", list);
                resultCallback.onResult(PluginResult.ResultFactory.success(map));
                return Unit.INSTANCE;
            }
            default -> {
                FeedWithPoiMarkerView originalFeedMarkerView = (FeedWithPoiMarkerView) owner;
                PostModel postModel = (PostModel) source;

                TextView iconView = (TextView) iconSource;
                String text = postModel.getContext();

                // This is the same flattening as kind 2: newlines and carriage returns are dropped
                // without a space, so "a\r\nb" becomes "ab".
                String replacedTextPart = StringsKt.replace(StringsKt.replace(text, "\n", "", false), "\r", "", false);

                // Collapse runs of spaces into a single space
                String newText = StringsKt.trim(Pattern.compile(" +").matcher(replacedTextPart)
                        .replaceAll(" ")).toString();


                iconView.setText(newText);
                return Unit.INSTANCE;
            }
        }
    }
}
