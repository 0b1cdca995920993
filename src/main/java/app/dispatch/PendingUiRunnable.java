/*
 * Carries deferred UI and tracking work as a Runnable whose id picks the branch to run. Feed
 * comment branches find a row by id and animate its highlight. Other branches open the comment
 * keyboard, deliver a QR decode result, or send a page event. Ids with no case fall out of the
 * switch and do nothing.
 */
package app.dispatch;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.feed.detail.adapter.CommentReplyHighlightEndListener;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;

import app.proto.Messages;
import app.scanner.camera.CaptureHandler;
import app.scanner.camera.QrCodeResult;
import app.image.decode.YuvDecodeTask;
import app.track.PageEventFiller;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
/**
 * Deferred UI work. The id chooses the branch, and onClickListener and context are cast to the
 * types that branch expects, so a mismatched pair throws ClassCastException when run. Kinds 0, 1,
 * 4, 5, 9, 11 and the default, which nothing makes, are left out: they act on what no file holds
 * (the onboarding binding's messageText, GroupChatActivity's bannerContainer, the feed lists'
 * checkPending, Matrix's ApmFrameProcessor and FrameInfo, com.lorvodex.widgets.blur's BlurLayout
 * and BlurHolder, share.ShareTask).
 */
public final class PendingUiRunnable implements Runnable {
   public final int id;
   /**
    * Target of the branch, such as an adapter, component or decode task; for id 10 it holds the
    * second string.
    */
   public final Object onClickListener;
   /**
    * Argument of the branch, such as a comment id, comment data or EditText; for id 10 it holds
    * the first string.
    */
   public final Object context;
   public PendingUiRunnable(int id,Object onClickListener,Object context) { this.id = id;this.onClickListener = onClickListener;this.context = context; }
   /**
    * Shortcut for the page-event branch: id is set to 10, and s later reaches PageEventFiller
    * first and s2 second.
    */
   public PendingUiRunnable(java.lang.String s,java.lang.String s2) { this.id = 10;context = s;onClickListener = s2; }
   @Override public void run() { switch(id) {
// Highlights the first comment whose id equals context; for example, ids [a, b, c] with context b
// give position 1. The flash runs only when that row is currently bound, since
// findViewHolderForAdapterPosition returns null otherwise. Alpha goes from 0.3 to 1 over 400 ms,
// linearly.
case 2:{ FeedDetailCommentAdapter adapter=(FeedDetailCommentAdapter)onClickListener;java.lang.String s=(java.lang.String)context;int i=-1;int index=0;for(FeedDetailCommentData item:adapter.comments){if(Intrinsics.areEqual(item.getId(),s)){i=index;break;}index++;}if(i>=0){RecyclerView.ViewHolder holder=adapter.recyclerView.findViewHolderForAdapterPosition(i);FeedDetailCommentAdapter.ViewHolder viewHolder=holder instanceof FeedDetailCommentAdapter.ViewHolder?(FeedDetailCommentAdapter.ViewHolder)holder:null;if(viewHolder!=null){View view=viewHolder.highlightBackground;view.setAlpha(0.3f);view.animate().alpha(1.0f).setDuration(400L).setInterpolator(new LinearInterpolator()).start();}}break;}
// Runs only if context still equals the adapter's highlightedId; otherwise nothing happens. The
// matching reply's highlight then fades to 0.3 over 400 ms, with CommentReplyHighlightEndListener
// attached to the animation.
case 3:{ FeedDetailCommentReplyAdapter adapter=(FeedDetailCommentReplyAdapter)onClickListener;java.lang.String s=(java.lang.String)context;if(Intrinsics.areEqual(adapter.highlightedId,s)){int i=-1;int index=0;for(FeedDetailReplyCommentData item:adapter.getReplyList()){if(Intrinsics.areEqual(item.getId(),s)){i=index;break;}index++;}if(i>=0){RecyclerView.ViewHolder holder=adapter.recyclerView.findViewHolderForAdapterPosition(i);FeedDetailCommentReplyAdapter.ViewHolder viewHolder2=holder instanceof FeedDetailCommentReplyAdapter.ViewHolder?(FeedDetailCommentReplyAdapter.ViewHolder)holder:null;if(viewHolder2!=null){viewHolder2.getCommentHighlightBackground().animate().alpha(0.3f).setDuration(400L).setInterpolator(new LinearInterpolator()).setListener(new CommentReplyHighlightEndListener(viewHolder2,adapter)).start();}}}break;}
   case 6:{
      FeedDetailComponent component = (FeedDetailComponent) onClickListener;
      FeedDetailCommentData feedDetailCommentData = (FeedDetailCommentData) context;
      FeedDetailCommentAdapter feedDetailCommentAdapter = component.commentAdapter;
      if (feedDetailCommentAdapter == null) {
         feedDetailCommentAdapter = null;
      }
      // The comment must have at least one sub-comment, because the first one's id is the reply to
      // highlight.
      String str = ((FeedDetailReplyCommentData) feedDetailCommentData.getSubComments().get(0)).getId();
      feedDetailCommentAdapter.highlightReply(str);
      break;
   }
   // The keyboard is shown for the EditText first, then the comment board is raised above its
   // siblings.
   case 7:{ FeedDetailComponent component=(FeedDetailComponent)onClickListener;EditText editText=(EditText)context;component.showKeyboard(editText);ConstraintLayout constraintLayout=component.commentBoardLayout;if(constraintLayout==null){constraintLayout=null;}constraintLayout.bringToFront();break;}
// The result callback is optional, and without one the decoded value is dropped. data.element must
// be a QrCodeResult.
case 8:{ YuvDecodeTask task=(YuvDecodeTask)onClickListener;Ref.ObjectRef data=(Ref.ObjectRef)context;CaptureHandler.ResultCallback callback=task.resultCallback;if(callback!=null){java.lang.Object o2=data.element;callback.onResult((QrCodeResult)o2);}break;}
// Fills a fresh tracker event named hybrid_rn_page_event, creating the page-event builder only if
// absent. The partial build throws UninitializedMessageException when required fields are unset.
// flush is reached only after the event is set on the header.
case 10:{ java.lang.String s=(java.lang.String)context;java.lang.String s2=(java.lang.String)onClickListener;TrackerBuilder builder=TrackerBuilderFactory.create();String s3="hybrid_rn_page_event";builder.name=s3;PageEventFiller filler=new PageEventFiller(s,s2);if(builder.pageEventBuilder==null){builder.pageEventBuilder=Messages.PageEvent.newBuilder();}filler.invoke(builder.pageEventBuilder);Messages.PageEvent pageEvent2=builder.pageEventBuilder.buildPartial();if(!pageEvent2.isInitialized()){throw new xytrack.com.google.protobuf.UninitializedMessageException(pageEvent2);}builder.headerBuilder.setPageEvent(pageEvent2);builder.flush();break;}
 }
}
}
