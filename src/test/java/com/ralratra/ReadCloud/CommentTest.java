/*
 * Tests posting comments. From an activity or venue detail screen the test opens the comment
 * editor that the detail requested, submits text, hands the editor's result back to the detail by
 * hand, and checks the refreshed list and counter. It then queries the stub's comment list for
 * user 1 to confirm the comment was stored. A blank comment must be refused with a Toast and leave
 * the stub's list empty.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.HomePackage.Activity.CommentDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends AppTestBase {

    // 在详情页点“评论”，写下内容发表，把结果交回详情页，等评论列表刷新
    private void commentFrom(Activity detail, String content) {
        // Waits for the first load so the counter is known to start at zero before posting.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_total_commentnum)).getText().toString().equals("共0人评论"));
        detail.findViewById(R.id.ll_detail_comment).performClick();
        // The detail started the editor for a result; keeping the request lets the editor be built
        // from its intent and the result be routed back.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        CommentDetailActivity editor = open(CommentDetailActivity.class, request.intent);
        ((EditText) editor.findViewById(R.id.edi_input_cotent)).setText(content);
        editor.findViewById(R.id.tv_title_right).performClick();
        // The editor finishes itself after the post goes through, and only then is its result code
        // read.
        waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Activities built separately do not pass results to each other, so the editor's result
        // intent is delivered to the detail by hand, keyed by the original request intent.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycle_comment_list);
        // The count was zero before, so one child means the refreshed list holds just the new
        // comment.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(content, ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
        // The author shown is the nickname of the user set up by login().
        assertEquals("读者", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_name)).getText().toString());
        assertEquals("共1人评论", ((TextView) detail.findViewById(R.id.tv_total_commentnum)).getText().toString());
    }

    @Test
    public void activityCommentIsPostedAndShownOnDetail() {
        login();
        commentFrom(open(BoolVideoDeatial.class, new Intent().putExtra("Activity_Type_id", "2")), "讲得真好 +1");
        // Asks the stub for user 1's comments of type 1 and expects the commented activity's title
        // in the reply.
        assertTrue(call("user/comment/list", "user_id", "1", "type", "1").contains("经典名著共读"));
    }

    @Test
    public void venueCommentIsPostedAndShownOnDetail() {
        login();
        commentFrom(open(OriginDetail.class, new Intent().putExtra("origin_Type_id", "3")), "环境很好");
        assertTrue(call("user/comment/list", "user_id", "1", "type", "2").contains("市文化馆"));
    }

    @Test
    public void emptyCommentIsRefused() {
        login();
        CommentDetailActivity editor = open(CommentDetailActivity.class, new Intent().putExtra("activity_id", "1"));
        ((EditText) editor.findViewById(R.id.edi_input_cotent)).setText("   ");
        editor.findViewById(R.id.tv_title_right).performClick();
        // Checked straight after the click with no wait, so the refusal happens at once, before
        // any network call.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The stub's list for activity 1 is still empty, so nothing was posted.
        assertTrue(call("activity/comment/list", "activity_id", "1").contains("\"data\":[]"));
    }
}
