/*
 * Each test opens the main screen through TestBackend.home and then polls with await, because the
 * backend's answers reach the views asynchronously and a plain assertion would run before the data
 * arrives. The tests cover the home tab's header, its three-page recommendation pager and the
 * lists on each page. They read list sizes with count, and they check likes and follows against
 * the backend's own JSON through article. The filter helper opens a header filter and returns its
 * popup. State carries across tests: the second opening in the marketing-popup test depends on
 * what the first one recorded.
 */
package com.evberex.pickup;

import static com.evberex.pickup.TestBackend.await;
import static com.evberex.pickup.TestBackend.count;
import static com.evberex.pickup.TestBackend.home;
import static com.evberex.pickup.TestBackend.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evberex.pickup.activity.MainActivity;
import com.evberex.pickup.adapter.HomeAdapter;
import com.evberex.pickup.adapter.HomeFeedAdapter;
import com.evberex.pickup.views.DrawReminderDialog;
import com.evberex.pickup.views.PopupDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab of the main screen against the backend stand-in: header, news, activities, community. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void headerShowsSearchKeysMessageDotMenuPopupAndThreePages() throws Exception {
        MainActivity main = home(true);
        ViewFlipper keys = main.findViewById(R.id.vf_message);
        // The search keys load after the screen is set up, so wait until the flipper holds both
        // before reading the first one.
        await(() -> keys.getChildCount() == 2);
        assertEquals("Search charging", ((TextView) keys.getChildAt(0)).getText().toString());
        View dot = main.findViewById(R.id.view_home_has_msg);
        await(() -> dot.getVisibility() == View.VISIBLE);
        await(() -> shown(PopupDialog.class));

        main.findViewById(R.id.iv_add_info).performClick();
        // The menu is not a child of the activity, so it is found as the application's latest
        // popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertNotNull(menu.getContentView().findViewById(R.id.ll_post_article));

        ViewPager pager = main.findViewById(R.id.view_recommend_pager);
        // The pager and the tab strip must agree: three pages and three tabs, with the title at
        // index 2 read from the pager's adapter.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("社区", pager.getAdapter().getPageTitle(2));
        assertEquals(3, ((SlidingTabLayout) main.findViewById(R.id.stl_recommend_car_root)).getTabCount());
    }

    @Test
    public void marketingPopupShowsOncePerDayWhenItsFrequencyIsDaily() throws Exception {
        home(false);
        await(() -> shown(PopupDialog.class));
        // Clearing the shown-dialog list means the final check sees only dialogs from the second
        // opening.
        ShadowDialog.getShownDialogs().clear();
        ViewFlipper keys = home(false).findViewById(R.id.vf_message);
        await(() -> keys.getChildCount() == 2);
        // Fifty rounds of 10 ms of main-looper time give about half a second of idle time, plus
        // real sleeps for other threads, for a late popup to appear.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertFalse(shown(PopupDialog.class));
    }

    @Test
    public void newsFeedShowsItsRowsPagesAndLikesAndFollowsOnTheBackend() throws Exception {
        MainActivity main = home(true);
        RecyclerView list = main.findViewById(R.id.rv_home);
        // Four fixed rows plus the ten articles of the first page; article rows include position
        // 2, and the activity row sits at position 4.
        await(() -> count(list) == 4 + 10);
        await(() -> shown(DrawReminderDialog.class));
        assertEquals(2, ((HomeAdapter.BannerViewHolder) list.findViewHolderForAdapterPosition(0)).banner.getRealCount());
        assertEquals(3, ((HomeAdapter.GridViewHolder) list.findViewHolderForAdapterPosition(1)).gridView.getAdapter().getCount());
        // A row far down is bound only after scrolling to it and letting layout run, otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((HomeAdapter.ActivityViewHolder) list.findViewHolderForAdapterPosition(4)).topicList.getAdapter().getItemCount());

        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        HomeAdapter.ArticleViewHolder first = (HomeAdapter.ArticleViewHolder) list.findViewHolderForAdapterPosition(2);
        first.supportIcon.performClick();
        await(() -> "2".contentEquals(first.supportCount.getText()));
        first.followButton.performClick();
        await(() -> "已关注".contentEquals(first.followButton.getText()));
        // Reading the page back from the backend shows that the like and the follow were stored,
        // not only drawn: like count 2, and both flags set to 1.
        JsonObject a1 = article(TestBackend.get("app/article/page?current=1&size=10"), "a1");
        assertEquals(1, a1.get("isLike").getAsInt());
        assertEquals(2, a1.get("likeCount").getAsInt());
        assertEquals(1, a1.get("isFollow").getAsInt());

        list.scrollBy(0, 100000);
        // Scrolling past the end loads page two; 15 articles in all means that page holds 5.
        await(() -> count(list) == 4 + 15);
    }

    @Test
    public void activityListPagesAndEachFilterNarrowsIt() throws Exception {
        MainActivity main = home(false);
        ((ViewPager) main.findViewById(R.id.view_recommend_pager)).setCurrentItem(1);
        RecyclerView list = main.findViewById(R.id.rv_activity_list);
        // One header row plus ten activities; each further page adds ten until the total of 22.
        await(() -> count(list) == 1 + 10);
        list.scrollBy(0, 100000);
        await(() -> count(list) == 1 + 20);
        // The whole list (22) reaches its end; the filter starts again with its later pages to load.
        list.scrollBy(0, 100000);
        await(() -> count(list) == 1 + 22);

        list.scrollToPosition(0);
        filter(list, R.id.ll_activity_way).findViewById(R.id.tv_online).performClick();
        // The online filter restarts at one page of ten; its second page brings it to 14.
        await(() -> count(list) == 1 + 10);
        list.scrollBy(0, 100000);
        await(() -> count(list) == 1 + 14);
        list.scrollToPosition(0);
        filter(list, R.id.ll_activity_time).findViewById(R.id.tv_one_month).performClick();
        await(() -> count(list) == 1 + 3);
        RecyclerView types = filter(list, R.id.ll_activity_style).findViewById(R.id.rv_single_button);
        // The type buttons sit in the popup's own list, which binds after the popup shows, so wait
        // for its first row.
        await(() -> types.findViewHolderForAdapterPosition(0) != null);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> count(list) == 1 + 2);
    }

    @Test
    public void communityFeedShowsCardsAndArticlesAndPages() throws Exception {
        MainActivity main = home(false);
        ((ViewPager) main.findViewById(R.id.view_recommend_pager)).setCurrentItem(2);
        RecyclerView list = main.findViewById(R.id.rv_together_root);
        // Two fixed rows, a banner and a card row, come before the ten articles; the next page
        // brings the total to 12, so it adds 2.
        await(() -> count(list) == 2 + 10);
        assertEquals(1, ((HomeFeedAdapter.HomeBannerViewHolder) list.findViewHolderForAdapterPosition(0)).innerBanner.getRealCount());
        assertEquals(2, ((HomeFeedAdapter.HomeCardViewHolder) list.findViewHolderForAdapterPosition(1)).cardList.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        await(() -> count(list) == 2 + 12);
    }

    /** Taps a filter of the list's header and gives the popup it opens. */
    private static View filter(RecyclerView list, int tab) {
        // Idling first lets the header row be laid out before clicking it; idling again lets the
        // filter popup show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static JsonObject article(String page, String id) {
        // Walks data.records of the page JSON and returns the record whose id matches; if none
        // does, an AssertionError fails the test with the id.
        for (JsonElement record : JsonParser.parseString(page).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("records")) {
            if (id.equals(record.getAsJsonObject().get("id").getAsString())) {
                return record.getAsJsonObject();
            }
        }
        throw new AssertionError(id + " not on the page");
    }
}
