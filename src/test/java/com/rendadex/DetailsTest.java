/*
 * Drives the post details screen from a tap on the main top news list. It checks the title, the
 * loaded page URL and the comment list, and that posting a comment sends it, lists it and clears
 * the fields. It also checks that an empty field stops posting with a field error. The details
 * star signs in first when there is no access token and then toggles the favourite. Sharing fills
 * a chooser, from the details screen and from the main menu. Every test calls openDetails first,
 * which sets the three shared fields.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendadex.activity.MainActivity;
import com.rendadex.activity.NewsDetailsWebActivity;
import com.rendadex.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * main, details and comments are filled by openDetails, so reading them in a test before that
     * call finds null.
     */
    private MainActivity main;
    private NewsDetailsWebActivity details;
    private RecyclerView comments;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    /**
     * Taps a top news row (row 1 is post 113, row 2 post 112) and opens the screen that it starts.
     */
    private void openDetails(int row) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView topNews = main.findViewById(R.id.rv_news);
        // Waiting for 11 rows makes sure rows 1 and 2 exist as laid-out children before getChildAt
        // reads them.
        TestApi.idleUntil(() -> topNews.getAdapter().getItemCount() == 11);
        topNews.getChildAt(row).findViewById(R.id.ll_news).performClick();
        // The tap only records the started intent. The test then builds NewsDetailsWebActivity
        // itself from that intent, so the screen gets the same extras the tap put there.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsWebActivity.class.getName(), intent.getComponent().getClassName());
        details = Robolectric.buildActivity(NewsDetailsWebActivity.class, intent).setup().get();
        comments = details.findViewById(R.id.rv_comments);
        // The comments adapter is attached only after loading, so the tests read item counts only
        // once it is non-null.
        TestApi.idleUntil(() -> comments.getAdapter() != null);
    }

    @Test
    public void tappingAPostShowsItsDetailsPageAndComments() throws Exception {
        openDetails(1);
        assertEquals("Exam centres listed for the capital", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.app-host.example/news/113", shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(0, comments.getAdapter().getItemCount());
    }

    @Test
    public void postingACommentSendsItAndListsIt() throws Exception {
        openDetails(2);
        EditText name = details.findViewById(R.id.edt_name);
        EditText comment = details.findViewById(R.id.edt_comment);
        name.setText("Sita");
        comment.setText("When are the forms out?");
        details.findViewById(R.id.btn_post).performClick();
        // Posting is finished once one comment row shows. Only after that are the cleared fields
        // and the toast text checked.
        TestApi.idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("", name.getText().toString());
        assertEquals("", comment.getText().toString());
        assertEquals("Comment posted..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentFieldGetsItsErrorAndNothingIsSent() throws Exception {
        openDetails(1);
        EditText name = details.findViewById(R.id.edt_name);
        EditText comment = details.findViewById(R.id.edt_comment);
        name.setText("Sita");
        details.findViewById(R.id.btn_post).performClick();
        // With the name filled and the comment empty, only the comment field gets an error. The
        // message is matched exactly.
        assertEquals("Comment text required!", comment.getError().toString());
        assertNull(name.getError());
        // The main looper is idled between the two clicks so that anything posted by the first
        // click has run before the second one.
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("");
        comment.setText("Hello");
        details.findViewById(R.id.btn_post).performClick();
        assertEquals("Name fiels required!", name.getError().toString());
        // The sleep and idle give any background work from the second click time to post its
        // result. The zero rows and the missing toast then show that nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, comments.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailsStarSignsInThenTogglesTheFavourite() throws Exception {
        openDetails(1);
        final SessionManager session = new SessionManager(details);
        // Clearing the access token makes the first star tap sign in instead of adding a
        // favourite. The wait ends once a token is stored again.
        session.setAccessTOKEN(null);
        ImageView star = details.findViewById(R.id.img_rate);
        star.performClick();
        TestApi.idleUntil(() -> session.getACCESS_TOKEN() != null);
        star.performClick();
        TestApi.idleUntil(() -> RendaDexApplication.getFavorite().size() == 1);
        // getCreatedFromResId tells which drawable resource the star was set from: star_filled
        // after adding, ic_star after removing.
        assertEquals(R.drawable.star_filled, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        TestApi.idleUntil(() -> RendaDexApplication.getFavorite().isEmpty());
        assertEquals(R.drawable.ic_star, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharingPutsTheTitleExcerptAndLinkOrTheStoreLinkInAChooser() throws Exception {
        openDetails(1);
        details.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The actual text is passed as the failure message. startsWith allows more text after the
        // title, excerpt and link lines.
        assertTrue(text, text.startsWith("Exam centres listed for the capital\nExam centres listed for the capital - read the details.\nhttps://www.app-host.example/news/113"));

        // The main screen's share menu item is expected to put the store page link at the end of
        // its text instead of a post link.
        shadowOf(main).clickMenuItem(R.id.share);
        chooser = shadowOf(main).getNextStartedActivity();
        text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.rendadex"));
    }
}
