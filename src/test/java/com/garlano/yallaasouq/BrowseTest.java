/*
 * Drives MainActivity under Robolectric through browsing flows and checks each screen against the
 * service's test data. Each test calls start to build and resume an activity. It then finds views
 * through tab, which looks up a Tab_Fragment by its tabId, and screen, which returns the fragment
 * on top in main_content. loaded and waitText poll through ShopTestRunner.waitUntil until an
 * asynchronous load has filled a list or a label. touch and pull feed synthetic MotionEvents so
 * that scroll-paging and swipe-to-refresh run as they would under a finger.
 */
package com.garlano.yallaasouq;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.yallaasouq.Fragments.Categories_Fragment;
import com.garlano.yallaasouq.Fragments.ContactUs_Fragment;
import com.garlano.yallaasouq.Fragments.Item_Details_Fragment;
import com.garlano.yallaasouq.Fragments.Items_Fragment;
import com.garlano.yallaasouq.Fragments.Tab_Fragment;
import com.garlano.yallaasouq.Fragments.User_Likes_Fragment;
import com.garlano.yallaasouq.Fragments.User_WishList_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.garlano.yallaasouq.ShopTestRunner.tap;
import static com.garlano.yallaasouq.ShopTestRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.garlano.yallaasouq.ShopTestRunner.waitUntil;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Browsing through MainActivity: tabs, bands, brands, brand profile, categories, items, item
 * details, and screens opened from a notification.
 */
@RunWith(ShopTestRunner.class)
public class BrowseTest {

    /**
     * Rebuilt by every call to start, so a test that starts again drives only the newest activity,
     * and its pause, resume and recreate calls go through this controller.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Always reassigned together with controller, by start and after the recreate in the
     * notification test.
     */
    private MainActivity activity;

    @Test
    public void switchingTabShowsThatTabsBandsBrandsAndCategories() throws Exception {
        // A null intent starts the app with no notification extras, so only the tabs show.
        start(null);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        // Tab position 1 is the tab whose tabId is 2, so in these tests tab ids run one above tab
        // positions.
        View tab = tab(2);
        // Only the categories list is awaited; the bands and brands below are read right after it
        // without a wait of their own.
        RecyclerView categories = loaded(tab, R.id.categories_RView, 3);

        ViewPager bands = (ViewPager) tab.findViewById(R.id.tab_view_pager);
        assertEquals(3, bands.getAdapter().getCount());
        assertNotNull(band(bands, "وردة الصحراء"));
        // A width above zero means the page indicator was laid out, not just inflated.
        assertTrue(tab.findViewById(R.id.indicator).getWidth() > 0);
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.brands_RView)).getAdapter().getItemCount());
        assertEquals("أحذية", text(categories.getChildAt(0), R.id.category_card_title));

        // Back in the app, the tab keeps what it loaded and its bands go on sliding.
        controller.pause().resume();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Advancing the main looper clock by exactly the slide delay runs one scheduled step of
        // the band slider, which must move the band pager to page 1.
        idleMainLooper(Tab_Fragment.ANIM_VIEWPAGER_DELAY, TimeUnit.MILLISECONDS);
        assertEquals(1, bands.getCurrentItem());
    }

    @Test
    public void bandOpensTheBrandTheItemOrTheCategoryByItsType() throws Exception {
        start(null);
        View tab = tab(1);
        loaded(tab, R.id.categories_RView, 3);
        ViewPager bands = (ViewPager) tab.findViewById(R.id.tab_view_pager);

        // Each band's page is shown first so its view is among the pager's attached children,
        // where band looks; the first band opens a brand's categories, titled with the band's own
        // title.
        openBand(bands, 0, "تشكيلة نايل ستايل الجديدة");
        assertEquals("تشكيلة نايل ستايل الجديدة", text(screen(), R.id.brand_categories_title));
        loaded(screen(), R.id.brand_categories_RView, 3);
        // Back returns to the tabs, so the next band is clicked on the tab screen and screen()
        // then finds the newly opened fragment.
        activity.onBackPressed();

        // The second band opens an item, whose details are filled asynchronously, so the code
        // field is polled.
        openBand(bands, 1, "قميص الموسم");
        waitText(screen(), R.id.item_code_data, "NS-001");
        activity.onBackPressed();

        // The third band opens a category's items list titled with the band's title, and the first
        // page of that list holds ten items.
        openBand(bands, 2, "كل القمصان");
        assertEquals("كل القمصان", text(screen(), R.id.items_title));
        loaded(screen(), R.id.items_RView, 10);
    }

    @Test
    public void brandShowsItsCategoriesRefreshesAndOpensItsProfile() throws Exception {
        start(null);
        // Brand row 0 leads to a brand with categories; row 1, tapped at the end, leads to one
        // with none.
        RecyclerView brands = loaded(tab(1), R.id.brands_RView, 2);
        tap(brands, 0);
        View screen = screen();
        assertEquals("نايل ستايل", text(screen, R.id.brand_categories_title));
        final RecyclerView categories = loaded(screen, R.id.brand_categories_RView, 3);
        // The first adapter is kept to detect the refresh, because the refresh installs a new
        // adapter object, so the wait compares identity rather than counts.
        final RecyclerView.Adapter first = categories.getAdapter();
        pull(screen.findViewById(R.id.brand_itemsSwipeRefreshLayout));
        waitUntil(() -> categories.getAdapter() != first);
        // The refreshed list still holds the same three categories, so a refresh replaces the list
        // and does not append to it.
        assertEquals(3, categories.getAdapter().getItemCount());

        screen.findViewById(R.id.brand_profile_btn).performClick();
        // Idling runs the transaction that puts the profile over the brand's categories in
        // main_content.
        idleMainLooper();
        View profile = screen();
        waitText(profile, R.id.brand_name, "نايل ستايل");
        final ImageView logo = (ImageView) profile.findViewById(R.id.brand_image);
        // The logo arrives through Picasso, which needs the looper clock advanced, so
        // waitWithClock is used rather than waitUntil.
        waitWithClock(() -> logo.getDrawable() != null);
        // Each link label shows a shortened address, while its click opens the full one with a
        // scheme added.
        assertEquals("www.nilestyle.example", opens(profile.findViewById(R.id.brand_website), "http://www.nilestyle.example"));
        assertEquals("nilestyle.example", opens(profile.findViewById(R.id.brand_facebook), "https://www.facebook.com/nilestyle.example"));
        assertEquals("nilestyle.example", opens(profile.findViewById(R.id.brand_instgram), "https://instagram.com/nilestyle.example"));
        View branch = loaded(profile, R.id.branches_recview, 2).getChildAt(0);
        assertEquals("شارع الحمراء، بناء 12, دمشق, سوريا", text(branch, R.id.address_lbl));
        assertEquals("السبت - الخميس: 10:00 - 22:00", text(branch, R.id.shifts_lbl));
        // The first branch's second telephone label starts ACTION_DIAL with that number as a tel:
        // URI.
        branch.findViewById(R.id.telephone2_lbl).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+963 11 111 1102", dial.getDataString());

        // Two backs leave the profile and then the brand's categories, returning to the tabs where
        // the brands list is still attached.
        activity.onBackPressed();
        activity.onBackPressed();
        idleMainLooper();
        // The second brand has no categories, so the screen shows the empty-state label instead of
        // a list.
        tap(brands, 1);
        waitUntil(() -> screen().findViewById(R.id.BackMsgLbl).isShown());
        assertEquals(AppData.nothingToDisplayMsg, text(screen(), R.id.BackMsgLbl));
    }

    @Test
    public void leavingWhileAScreenLoadsClosesItsDialogAndReturningLoadsIt() throws Exception {
        start(null);
        // Each screen is paused right after its views are created and before its answer; the
        // resume that follows must start the load again and finish it.
        openAndLeave(new Categories_Fragment(), 1);
        controller.resume();
        loaded(screen(), R.id.brand_categories_RView, 3);
        openAndLeave(new Item_Details_Fragment(), 1);
        controller.resume();
        waitText(screen(), R.id.item_code_data, "NS-001");
        // Contact us takes no id, so 0 is passed, and openAndLeave still fills every key with it.
        openAndLeave(new ContactUs_Fragment(), 0);
        controller.resume();
        waitText(screen(), R.id.contactus_company_name, "سوق التجربة - Demo Souq");
        // The three list screens share the itemsSwipeRefreshLayout id, and after a pause in the
        // middle of a load, pull-to-refresh must still be enabled on each of them.
        for (Fragment list : new Fragment[] {new Items_Fragment(), new User_Likes_Fragment(), new User_WishList_Fragment()}) {
            openAndLeave(list, 1);
            assertTrue(list.getView().findViewById(R.id.itemsSwipeRefreshLayout).isEnabled());
            controller.resume();
        }
    }

    @Test
    public void screensTheServiceCannotGiveSaySo() throws Exception {
        // A brand notification with id 99 opens that brand's categories, and the profile request
        // made from there ends in the timeout message shown as an alert.
        start(notification(1, 99, "x"));
        screen().findViewById(R.id.brand_profile_btn).performClick();
        idleMainLooper();
        waitUntil(() -> AppData.timeOutMsg.equals(MenusAndStartTest.alert()));
        // Dismissing the alert means the next poll of alert() can only succeed on a newly shown
        // alert.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Without the item's data there is nothing to zoom or share.
        start(notification(2, 999, "x"));
        waitUntil(() -> AppData.timeOutMsg.equals(MenusAndStartTest.alert()));
        // An item with id 999 gets the same timeout, after which clicks on zoom and share must
        // push nothing, so the back stack still holds only the details screen the notification
        // opened.
        screen().findViewById(R.id.item_larger_img).performClick();
        screen().findViewById(R.id.share_img).performClick();
        idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void categoryPagesItsItemsAndRefreshesFromPageOne() throws Exception {
        start(null);
        tap(loaded(tab(1), R.id.categories_RView, 3), 0);
        assertEquals("قمصان", text(screen(), R.id.items_title));
        final RecyclerView items = loaded(screen(), R.id.items_RView, 10);

        // Dragging the list from y 400 up to y 20 scrolls it to its end and requests the second
        // page, so the wait checks for at least twenty items, not exactly twenty.
        touch(items, 100, 400, 20);
        waitUntil(() -> items.getAdapter().getItemCount() >= 20);
        // Position 10 is the first row of the second page, since positions 0 to 9 are page one.
        items.scrollToPosition(10);
        idleMainLooper();
        assertEquals("قميص صيفي مشجر", text(items.getLayoutManager().findViewByPosition(10), R.id.item_card_title));

        // The list is scrolled back to the top first, because a SwipeRefreshLayout only starts a
        // pull when its child cannot scroll further up.
        items.scrollToPosition(0);
        idleMainLooper();
        pull(screen().findViewById(R.id.itemsSwipeRefreshLayout));
        // After the refresh, only page one's ten items remain.
        loaded(screen(), R.id.items_RView, 10);

        activity.onBackPressed();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab position 2 is tabId 3, and that tab's second category has no items.
        tap(loaded(tab(3), R.id.categories_RView, 2), 1);
        assertEquals("ألعاب", text(screen(), R.id.items_title));
        waitUntil(() -> screen().findViewById(R.id.BackMsgLbl).isShown());
        assertEquals(AppData.nothingToDisplayMsg, text(screen(), R.id.BackMsgLbl));
    }

    @Test
    public void itemShowsItsDetailsZoomsAndSharesTheImage() throws Exception {
        start(null);
        tap(loaded(tab(1), R.id.categories_RView, 3), 0);
        tap(loaded(screen(), R.id.items_RView, 10), 0);
        View details = screen();
        waitText(details, R.id.item_code_data, "NS-001");
        String name = "قميص قطني أبيض";
        assertEquals(name, text(details, R.id.item_name));
        assertEquals(name + " من نايل ستايل.", text(details, R.id.item_description_data));
        assertEquals("نايل ستايل", text(details, R.id.brand_name));
        // Prices are formatted with an Egyptian Arabic NumberFormat and followed by a space and
        // the currency string, so the expected text is built the same way rather than written out.
        NumberFormat nf = NumberFormat.getInstance(new Locale("ar", "EG"));
        String pounds = " " + activity.getString(R.string.SyrianPounds_AR);
        TextView price = (TextView) details.findViewById(R.id.item_price);
        // The old price of 15000 is struck through and the new price of 12000 is shown beside it;
        // the discount label matches (15000 - 12000) / 15000 = 20%.
        assertEquals(nf.format(15000) + pounds, price.getText().toString());
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(nf.format(12000) + pounds, text(details, R.id.item_price2));
        assertEquals("20%", text(details, R.id.item_discount));
        // An item without an offer hides its offer label entirely.
        assertEquals(View.GONE, details.findViewById(R.id.item_offer).getVisibility());
        RecyclerView colors = loaded(details, R.id.item_colors_RView, 2);
        // Each color swatch is drawn as a GradientDrawable, and swatch reads its color back.
        assertEquals(Color.parseColor("#FAFAFA"), swatch(colors, 0));
        assertEquals(Color.parseColor("#1A237E"), swatch(colors, 1));
        RecyclerView sizes = loaded(details, R.id.item_sizes_RView, 4);
        assertEquals("XL", text(sizes.getChildAt(3), R.id.size_name));
        ViewPager images = (ViewPager) details.findViewById(R.id.item_details_view_pager);
        assertEquals(3, images.getAdapter().getCount());

        // Page 1 is selected without animation, so both share and zoom act on the second image.
        images.setCurrentItem(1, false);
        details.findViewById(R.id.share_img).performClick();
        // the share starts once Picasso has the image; the start's permission request is started too
        waitWithClock(() -> shadowOf(activity).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(activity).peekNextStartedActivity().getAction()));
        // getNextStartedActivity removes the chooser from the queue that peekNextStartedActivity
        // only looked at.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream URI must point at a saved, non-empty PNG
        // file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File png = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);

        details.findViewById(R.id.item_larger_img).performClick();
        idleMainLooper();
        assertEquals(name, text(screen(), R.id.item_images_zoom_name));
        // The zoom pager opens on page 1, the page the details pager showed.
        assertEquals(1, ((ViewPager) screen().findViewById(R.id.item_images_zoom_pager)).getCurrentItem());
    }

    @Test
    public void notificationOpensTheBrandTheItemOrTheCategory() throws Exception {
        // Type 1 opens a brand's categories, titled with the TitleAr extra.
        start(notification(1, 1, "عرض نايل ستايل"));
        assertEquals("عرض نايل ستايل", text(screen(), R.id.brand_categories_title));
        loaded(screen(), R.id.brand_categories_RView, 3);

        // Type 2 opens the item with TypeId 17, whose details include an offer label.
        start(notification(2, 17, "قميص السهرة"));
        waitText(screen(), R.id.item_code_data, "NS-017");
        assertEquals("عرض نهاية الأسبوع", text(screen(), R.id.item_offer));

        // Type 3 opens a category's items, here a category with two items.
        start(notification(3, 7, "ساعات مختارة"));
        assertEquals("ساعات مختارة", text(screen(), R.id.items_title));
        loaded(screen(), R.id.items_RView, 2);

        // Recreated with the same intent, as a language change's recreate() is, the screen does not
        // open the notification's screen again.
        controller.recreate();
        // recreate builds a new activity, so the field must be read again from the controller.
        activity = controller.get();
        idleMainLooper();
        // The single entry is the screen opened before the recreate; opening it a second time
        // would make the count two.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Extras that are not a notification's open the tabs alone.
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "launcher"));
        // Without a Type extra, nothing is pushed over the tabs.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Opens the screen with the id as its argument and leaves the app before its answer comes. */
    private void openAndLeave(Fragment screen, int id) {
        // The same id goes under the keys of every screen used with this helper, so one bundle
        // suits whichever screen is passed in.
        Bundle args = new Bundle();
        for (String key : new String[] {"brandId", "categoryId", "ItemId"}) {
            args.putInt(key, id);
        }
        args.putInt("tabId", 1);
        screen.setArguments(args);
        // commitNow creates the fragment's views synchronously, and so starts its loading, before
        // the pause below.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, screen).commitNow();
        // The main looper is not idled between commit and pause, so no posted result is delivered
        // before the screen is paused.
        controller.pause();
        assertNoDialogShows();
    }

    private static void assertNoDialogShows() {
        // getShownDialogs lists every dialog shown so far in the test, so each earlier dialog must
        // be closed as well, not just the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private void start(Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible; idling
        // then runs what the start posted. Earlier activities are left as they are.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idleMainLooper();
    }

    private static Intent notification(int type, int typeId, String title) {
        // Every extra is a string, numbers included; Type picks the kind of screen and TypeId the
        // brand, item or category to open.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Type", "" + type)
                .putExtra("TypeId", "" + typeId).putExtra("TabId", "1").putExtra("TitleAr", title).putExtra("TitleEn", "x");
    }

    private View tab(int id) {
        // Tabs are matched by their tabId field, not by position, and an AssertionError names the
        // id if no such fragment is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Tab_Fragment && ((Tab_Fragment) fragment).tabId == id) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + id);
    }

    /** What main_content shows, over the tabs. */
    private View screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    private static RecyclerView loaded(View root, int id, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        // The wait requires the exact count and at least one laid-out child, so callers can read
        // getChildAt(0) at once; a list whose final count differs never satisfies it.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() > 0);
        return list;
    }

    /** ShopTestRunner.waitUntil letting the clock run: Picasso delivers in timed batches. */
    private static void waitWithClock(Callable<Boolean> condition) throws Exception {
        // Runs at most 200 rounds of 50 ms, each advancing the looper clock and sleeping the same
        // wall time, about 10 seconds in all; the last assertion fails if the condition is still
        // false.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static void waitText(final View root, final int id, final String expected) throws Exception {
        waitUntil(() -> expected.equals(text(root, id)));
    }

    private static View band(ViewPager bands, String title) {
        // Only the pager's attached page views are searched, so a band on a page not yet created
        // yields null.
        for (int i = 0; i < bands.getChildCount(); i++) {
            if (title.equals(text(bands.getChildAt(i), R.id.band_title))) {
                return bands.getChildAt(i);
            }
        }
        return null;
    }

    private static void openBand(ViewPager bands, int page, String title) {
        // Switching without smooth scroll, then idling, makes the target page's view exist before
        // the search; the second idle runs whatever the click posted.
        bands.setCurrentItem(page, false);
        idleMainLooper();
        band(bands, title).performClick();
        idleMainLooper();
    }

    /** Taps the list's row at a position, as RecyclerItemClickListener sees a finger. */
    /**
     * Pulls the swipe layout down far enough to refresh, then ends its spinner's settle animation
     * as a drawn frame would (Robolectric does not draw it), which calls the refresh listener.
     */
    private static void pull(View swipe) throws Exception {
        touch(swipe, 100, 5, 400);
        // onAnimationEnd is protected on View, so it is fetched from View.class and made
        // accessible; invoking it runs the override of the layout's last child.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        ViewGroup layout = (ViewGroup) swipe;
        end.invoke(layout.getChildAt(layout.getChildCount() - 1));
        idleMainLooper();
    }

    private static void touch(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All events share one down time, and moves come at 10 ms steps along a straight line, so
        // touch(v, 100, 5, 400) sends y = 44.5, 84 and so on up to 400 at 10 to 100 ms, then the
        // up at 120 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // When fromY equals toY, no moves are sent, and the gesture is a plain tap.
        for (int i = 1; fromY != toY && i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        // Idling runs the scroll, paging or refresh work that the gesture posted.
        idleMainLooper();
    }

    /** Clicks a link and returns its text, checking it started a VIEW of the address. */
    private static String opens(View link, String address) {
        link.performClick();
        // The intent is taken off the application's queue, so each call checks the intent started
        // by its own click.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(address, view.getDataString());
        return ((TextView) link).getText().toString();
    }

    private static int swatch(RecyclerView colors, int position) {
        // The row at the position must be laid out, with a GradientDrawable as its first child's
        // background; getColor returns a ColorStateList whose default color is the swatch color.
        View image = ((ViewGroup) colors.getLayoutManager().findViewByPosition(position)).getChildAt(0);
        return ((GradientDrawable) image.getBackground()).getColor().getDefaultColor();
    }
}
