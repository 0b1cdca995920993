/*
 * Runs the body of a send-message coroutine: it sends through the repository with a cached
 * location, requests a fresh location first, or sends without one. The choice depends on the view
 * model's autoScroll flag, a cached last location and location permission. create copies the
 * captured arguments into a new instance, and invoke builds one and runs invokeSuspend with Unit.
 * The body never suspends. On the fresh-location path, sending moves to
 * SendMessageLocationCallback, which sends when the request reports success or error.
 */
package app.callbacks;

import android.app.Application;

import app.account.AccountUtils;
import com.soltarex.chat.conversation.ChatViewModel;
import com.lorvodex.utils.XYUtilsCenter;
import app.event.CommandMessage;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import coroutine.LocationPermissions;
import app.location2.LocationService;
import app.location2.LocationServiceHolder;

@DebugMetadata(c = "com.soltarex.chat.conversation.ChatViewModel$sendMessage$1", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatSendMessageCoroutine extends SuspendLambda implements Function2 {
    public final ChatViewModel model;
    public final String content;
    public final int type;
    public final String extra;
    public final CommandMessage payload;

    public ChatSendMessageCoroutine(ChatViewModel model, String content, int type, String extra, CommandMessage payload, Continuation<? super ChatSendMessageCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
        this.content = content;
        this.type = type;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ChatSendMessageCoroutine(this.model, this.content, this.type, this.extra, this.payload, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatSendMessageCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any send is attempted.
        ResultKt.throwOnFailure(obj);
        ChatViewModel chatViewModel = this.model;
        // When autoScroll is false, no location lookup happens and the message goes out through
        // sendDefault.
        if (chatViewModel.autoScroll) {
            // The cached location is used only when one exists and location permission is granted;
            // every other case is handled in this branch.
            if (AccountUtils.getLastLocation() == null || !LocationPermissions.hasLocationPermission(XYUtilsCenter.getApplication())) {
                // With permission but no cached location, a fresh fix is requested; without
                // permission the message goes out through sendDefault.
                if (LocationPermissions.hasLocationPermission(XYUtilsCenter.getApplication())) {
                    Application application = XYUtilsCenter.getApplication();
                    // The shared LocationServiceHolder is created with the application context on
                    // first use and reused afterwards.
                    if (LocationServiceHolder.instance == null) {
                        LocationServiceHolder.instance = new LocationServiceHolder(application);
                    }
                    LocationServiceHolder locationServiceHolder = LocationServiceHolder.instance;
                    // The coroutine returns right after issuing the request; the message is sent
                    // later from the callback.
                    Integer requestId = Integer.valueOf(LocationService.LocationServiceDefaults.request(locationServiceHolder, 0L, new SendMessageLocationCallback(this.model, this.content, this.type, this.extra, this.payload), 10));
                } else {
                    MessageRepository.sendDefault(this.model.getRepository(), this.content, this.type, this.extra, this.payload);
                }
            } else {
                // Sends right away with the cached last location.
                this.model.getRepository().send(this.content, this.type, this.extra, this.payload, AccountUtils.getLastLocation());
            }
        } else {
            MessageRepository.sendDefault(chatViewModel.getRepository(), this.content, this.type, this.extra, this.payload);
        }
        return Unit.INSTANCE;
    }
}
