/*
 * Exercises the news section against the test server: the list reached from home's menu, an item's
 * details reached both from the list and from a deep link by id, and the details screen's source,
 * copy and share actions. Each screen is built from the intent the previous one started, read off
 * the shadow's started-activity queue, so the tests follow the same hand-offs the app makes.
 * Server replies arrive asynchronously, so the tests await visible state before asserting.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixtevan.touch.activity.TouchWebActivity;

/**
 * News: the list from the server with its pictures, an item's details from the list and by id,
 * its source button, copy and share.
 */
public class NewsTest extends ServerTestBase {

    /**
     * Follows one item from the list to its details, checking the fields survive the hand-off and
     * that an SMS source becomes an SMS intent.
     */
    @Test
    public void theListsItemKeepsAllItsFieldsOnItsWayToTheDetailsAndItsSourceSendsAnSms() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_news).performClick();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = news.findViewById(R.id.appointments_list);
        // The adapter is set only when the server's reply arrives; await polls for it and fails
        // with the message if it never does.
        await("no news came", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the first of the two items the server gives.
        View row = list.getAdapter().getView(0, null, list);
        // The loader's key for the picture: its address, then the size it is shown at.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.image))
                .startsWith(server.getRoot() + "/news/101.png_"));
        // The row is checked before the click so a later mismatch points at the hand-off, not at
        // the list.
        assertEquals("Double data weekend", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // Clicking position 0 starts the details screen with the item in its intent.
        list.performItemClick(row, 0, 0);
        // The trip between the screens: the Intent is parcelled, as the system does.
        Parcel parcel = Parcel.obtain();
        // Writing the Intent to a Parcel and reading it back drops anything that cannot be
        // parcelled, so a field of the item that is not carried across shows up as a failed
        // assertion below.
        shadowOf(news).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NewsDetailActivity details = Robolectric.buildActivity(NewsDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals("Double data weekend", text(details, R.id.news_text));
        // The item's body is loaded into the WebView as HTML, so its markup is kept.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.news_item)).getLastLoadDataWithBaseURL().data.contains("<b>twice</b>"));
        // The source text "Text DATA to 1188 to join" becomes an SMS intent with address 1188 and
        // body DATA.
        assertEquals("Text DATA to 1188 to join", text(details, R.id.source));
        details.findViewById(R.id.source).performClick();
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals("1188", sms.getStringExtra("address"));
        assertEquals("DATA", sms.getStringExtra("sms_body"));
    }

    /**
     * Opens an item from only its id, then checks the link-type source, copy, the share actions,
     * and that details without an item close.
     */
    @Test
    public void anItemOpenedByIdOpensItsPageAndIsCopiedAndShared() {
        // The deep link asks for news detail 102; home starts the details screen with just that
        // id.
        TestActivity home = Robolectric.buildActivity(TestActivity.class, deepLink("nd&typeid=102")).setup().get();
        NewsDetailActivity details = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With only an id, the details screen loads the item from the server, so the test waits
        // for its title.
        await("the item did not come", () -> text(details, R.id.news_text).equals("A new service centre in Tripoli"));
        // The item's page, which the source button, copy and share all use.
        String link = server.getRoot() + "/news/102.html";
        details.findViewById(R.id.source).performClick();
        Intent page = shadowOf(details).getNextStartedActivity();
        // This source is a link, so it opens the in-app web screen rather than an SMS.
        assertEquals(TouchWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));

        details.findViewById(R.id.action_share_copy).performClick();
        // Copy puts the link on the clipboard as the first clip item.
        assertEquals(link, ((ClipboardManager) context.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());
        details.findViewById(R.id.action_share_text).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("A new service centre in Tripoli", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text share has the title as subject and the link within the text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        // Facebook and Twitter ask the server what to post, then sign in: not signed in here.
        details.findViewById(R.id.action_share_facebook).performClick();
        // Each share shows the loading block while it asks the server; GONE means the reply came.
        await("no share text came", () -> details.findViewById(R.id.loading_block).getVisibility() == View.GONE);
        details.findViewById(R.id.action_share_twitter).performClick();
        await("no share text came", () -> details.findViewById(R.id.loading_block).getVisibility() == View.GONE);
        // Not signed in, neither share goes on to start an activity.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertNull("the server refused the share", ShadowDialog.getLatestDialog());

        // Neither an item nor an id: nothing to show.
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class).setup().get().isFinishing());
    }
}
