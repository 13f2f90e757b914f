/*
 * Robolectric tests of MainActivity's account features: login and registration from the navigation
 * drawer, and the login prompt raised by the like and wish-list buttons when nobody is signed in.
 * They also cover logout, toggling like and wish list on an item's details, and the paged My Likes
 * and My Wish List screens. Server state is prepared with direct HTTP posts. A signed-in session
 * is made by writing UserInfo to shared preferences before the activity starts. Assertions read
 * the drawer menu, the toolbar's wish-list action, toasts, and fragments looked up by tag.
 */
package com.garlano.yallaasouq;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.garlano.yallaasouq.ShopTestRunner.tap;
import static com.garlano.yallaasouq.ShopTestRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account screens (login, register, logout, likes, wish list) driven through MainActivity and the stand-in. */
@RunWith(ShopTestRunner.class)
public class AccountTest {

    private MainActivity activity;

    /**
     * Runs before every test, so no test stops on a permission request.
     */
    @Before
    public void allowPhoneState() {
        // the user's "Allow" on the phone-state request; the register form reads the device id
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void loginFromDrawer() throws Exception {
        start(null);
        drawer(R.id.Login_menuitem);
        // A wrong password leaves the dialog open, because Login_Fragment returns before dismiss
        // on failure, so the second login below reuses the same dialog.
        login("Login Fragment", "demo", "wrong");
        // The Arabic failure text is expected, so the app runs in Arabic here.
        ShopTestRunner.waitUntil(() -> ShadowToast.showedToast(activity.getString(R.string.LoginFailed_AR)));
        assertNotNull(menu().findItem(R.id.Login_menuitem));
        assertFalse(wishListAction().isVisible());

        login("Login Fragment", "demo", "demo123");
        // Logout appearing in the drawer marks the end of the asynchronous login, and the checks
        // after it depend on that.
        ShopTestRunner.waitUntil(() -> menu().findItem(R.id.Logout_menuitem) != null);
        assertNull(menu().findItem(R.id.Login_menuitem));
        assertNotNull(menu().findItem(R.id.Likes_menuitem));
        assertTrue(wishListAction().isVisible());
    }

    @Test
    public void likeOrWishWhileLoggedOutAsksToLoginThenShowsTheUsersState() throws Exception {
        // A nanoTime suffix gives each run a new user name.
        String name = "liker" + System.nanoTime(), id = register(name);
        // This user's like and wish-list rows for item 3 exist on the server before the app has
        // signed anyone in.
        post("ItemLike.svc/JSON/SETITEMLIKE", "{\"UserId\":" + id + ",\"ItemId\":3,\"Remove\":0}");
        post("ItemWishList.svc/JSON/SETITEMWISHLIST", "{\"UserId\":" + id + ",\"ItemId\":3,\"Remove\":0}");
        View item = openItem(3);
        // With nobody signed in, the button shows plain Like even though the server holds a like
        // for this user.
        assertEquals(activity.getString(R.string.Like_AR), text(item, R.id.item_details_like));

        // Wish list while logged out must raise the login dialog under the tag Sample Fragment,
        // and cancelling it must close it without signing in.
        item.findViewById(R.id.item_details_add_to_wishlist).performClick();
        ShopTestRunner.waitUntil(() -> dialog("Sample Fragment") != null);
        dialog("Sample Fragment").getView().findViewById(R.id.login_cancel_btn).performClick();
        ShopTestRunner.waitUntil(() -> dialog("Sample Fragment") == null);
        // Like raises the same dialog again, and this time the login is completed with the
        // registered name.
        item.findViewById(R.id.item_details_like).performClick();
        login("Sample Fragment", name, "pw");
        // Both toasts and a closed loading dialog are awaited before the buttons are read. The
        // buttons must then show the state posted for this user.
        ShopTestRunner.waitUntil(() -> ShadowToast.showedToast("Item has been liked")
                && ShadowToast.showedToast("Item has been added to wishlist") && !loading());
        assertEquals(activity.getString(R.string.LikedAR), text(item, R.id.item_details_like));
        assertEquals(activity.getString(R.string.AddedToWishList_AR), text(item, R.id.item_details_add_to_wishlist));
        assertNotNull(menu().findItem(R.id.Logout_menuitem));
    }

    @Test
    public void registerFromDrawerAndFromLoginDialog() throws Exception {
        start(null);
        drawer(R.id.Register_menuitem);
        // demo is the account loginFromDrawer signs into. Registering that name is expected to
        // fail and leave the drawer logged out.
        submitRegister("demo");
        ShopTestRunner.waitUntil(() -> ShadowToast.showedToast("NOT successful!!"));
        assertNotNull(menu().findItem(R.id.Login_menuitem));
        form().findViewById(R.id.reg_cancel_btn).performClick();

        drawer(R.id.Login_menuitem);
        ShopTestRunner.waitUntil(() -> dialog("Login Fragment") != null);
        // The login dialog's Register button must lead to the same register form, which
        // submitRegister waits for.
        dialog("Login Fragment").getView().findViewById(R.id.login_register_btn).performClick();
        // Made of escaped Unicode characters plus nanoTime, so each run registers a new name.
        String name = "\u0633\u0627\u0645\u064a" + System.nanoTime();
        submitRegister(name);
        ShopTestRunner.waitUntil(() -> menu().findItem(R.id.Logout_menuitem) != null);
        assertTrue(wishListAction().isVisible());
        // A successful registration removes the form, so nothing is found under its tag.
        assertNull(form());
        String id = SaveSharedPreference.getUserInfo(activity).getUserId();
        // The id the app saved must equal the id the server returns when logging in with the new
        // name and password pw.
        assertEquals(id, post("loginuser.SVC/JSON/setloginuser", "{\"Username\":\"" + name + "\",\"Password\":\"pw\"}"));
    }

    @Test
    public void logoutFromDrawerAfterTheLanguageDialogWasCancelled() throws Exception {
        // signIn runs before start, so the activity comes up signed in without any request.
        signIn("1", "demo");
        start(null);
        assertTrue(wishListAction().isVisible());
        drawer(R.id.language_menuitem);
        // Opening and cancelling the language dialog comes first, and the drawer must still log
        // out afterwards.
        dialog("Languages Fragment").getView().findViewById(R.id.cancel_btn).performClick();
        drawer(R.id.Logout_menuitem);
        assertNotNull(menu().findItem(R.id.Login_menuitem));
        assertNull(menu().findItem(R.id.Logout_menuitem));
        assertFalse(wishListAction().isVisible());
        // Logout leaves a UserInfo with an empty id, not a missing one.
        assertEquals("", SaveSharedPreference.getUserInfo(activity).getUserId());
    }

    @Test
    public void likeUnlikeAndWishList() throws Exception {
        String name = "fan" + System.nanoTime();
        // Registers at the server first, then signs the app in with the returned id.
        signIn(register(name), name);
        View item = openItem(5);
        Button like = (Button) item.findViewById(R.id.item_details_like);
        Button wish = (Button) item.findViewById(R.id.item_details_add_to_wishlist);
        View others = item.findViewById(R.id.PeopleMayAlsoLike_View);

        like.performClick();
        ShopTestRunner.waitUntil(() -> ShadowToast.showedToast("Item has been liked"));
        assertEquals(activity.getString(R.string.LikedAR), like.getText().toString());
        // A liked button has white text on the clicked colour, read as the solid colour of its
        // GradientDrawable background.
        assertEquals(Color.WHITE, like.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.itemdetailclickedbuttonscolor),
                ((GradientDrawable) like.getBackground()).getColor().getDefaultColor());
        // Liking also shows the related-items strip with at least one entry.
        assertEquals(View.VISIBLE, others.getVisibility());
        assertTrue(((RecyclerView) item.findViewById(R.id.PeopleMayAlsoLike_RView)).getAdapter().getItemCount() > 0);

        like.performClick();
        ShopTestRunner.waitUntil(() -> ShadowToast.showedToast("Item has been unliked"));
        assertEquals(activity.getString(R.string.Like_AR), like.getText().toString());
        assertEquals(Color.BLACK, like.getCurrentTextColor());
        // Unliking hides the strip as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, others.getVisibility());

        wish.performClick();
        ShopTestRunner.waitUntil(() -> ShadowToast.showedToast("Item has been added to wishlist"));
        assertEquals(activity.getString(R.string.AddedToWishList_AR), wish.getText().toString());
        wish.performClick();
        ShopTestRunner.waitUntil(() -> ShadowToast.showedToast("Item has been removed from wishlist"));
        assertEquals(activity.getString(R.string.AddToWishList_AR), wish.getText().toString());
    }

    @Test
    public void myLikesAndMyWishListArePagedAndOpenDetails() throws Exception {
        String name = "lists" + System.nanoTime(), id = register(name);
        // Twenty rows in each list exceed one page of either, so checkList can see a second page
        // load.
        for (int i = 1; i <= 20; i++) {
            post("ItemLike.svc/JSON/SETITEMLIKE", "{\"UserId\":" + id + ",\"ItemId\":" + i + ",\"Remove\":0}");
            post("ItemWishList.svc/JSON/SETITEMWISHLIST", "{\"UserId\":" + id + ",\"ItemId\":" + i + ",\"Remove\":0}");
        }
        signIn(id, name);
        start(null);
        // Waits for the wish-list action's icon to be the filled drawable before any list is
        // opened.
        ShopTestRunner.waitUntil(() -> shadowOf(wishListAction().getIcon()).getCreatedFromResId() == R.drawable.filled_wishlist_icon);

        drawer(R.id.Likes_menuitem);
        // A page holds 15 items in the likes list and 8 in the wish list.
        checkList("user_likes_fragment", 15);
        // The two back presses leave the details screen that checkList opened, then the likes
        // list.
        activity.onBackPressed();
        activity.onBackPressed();
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_WishList, 0);
        checkList("user_wishlist_fragment", 8);
    }

    /** The list shows one page, scrolling down loads the next, and a tap opens the item's details. */
    private void checkList(String tag, int page) throws Exception {
        // Before any scroll the list must hold exactly one page, e.g. 15 items for likes.
        ShopTestRunner.waitUntil(() -> list(tag) != null && list(tag).getAdapter().getItemCount() == page);
        // A 3000-pixel scroll goes past the first page, and the list must then hold more than page
        // items.
        list(tag).scrollBy(0, 3000);
        ShopTestRunner.waitUntil(() -> list(tag).getAdapter().getItemCount() > page);
        // Back at the top, the first row's title is kept to compare with the details screen it
        // opens.
        list(tag).scrollToPosition(0);
        ShopTestRunner.waitUntil(() -> list(tag).getChildCount() > 0);
        View first = list(tag).getChildAt(0);
        String title = text(first, R.id.item_card_title);
        tap(list(tag), 0);
        // The details fragment must exist and its loading dialog must be closed before the name is
        // read.
        ShopTestRunner.waitUntil(() -> details() != null && !loading());
        assertEquals(title, text(details(), R.id.item_name));
    }

    private RecyclerView list(String tag) {
        View view = view(tag);
        // Null when the fragment or its view is absent, so waitUntil conditions can call this
        // before the list exists.
        return view == null ? null : (RecyclerView) view.findViewById(R.id.items_RView);
    }

    private void start(Intent intent) {
        // setup takes the activity to a resumed, visible state, and idling the main looper then
        // runs what it posted.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the item as a push notification does (Type 2). */
    private View openItem(int itemId) throws Exception {
        // The item id goes in as a string, like every other extra here.
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Type", "2")
                .putExtra("TypeId", "" + itemId).putExtra("TabId", "1").putExtra("TitleAr", "").putExtra("TitleEn", ""));
        // Waits for a filled-in item name and a closed loading dialog, not just for the fragment
        // to exist.
        ShopTestRunner.waitUntil(() -> details() != null && !text(details(), R.id.item_name).isEmpty() && !loading());
        return details();
    }

    private View view(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    private View details() {
        return view("item_details_layout");
    }

    private View form() {
        return view("register_fragment");
    }

    private static boolean loading() {
        // Only the most recent dialog is checked, so an older dialog that is still showing does
        // not count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private Menu menu() {
        return ((NavigationView) activity.findViewById(R.id.nvView)).getMenu();
    }

    private MenuItem wishListAction() {
        return ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_WishList);
    }

    private void drawer(int id) {
        menu().performIdentifierAction(id, 0);
        // Idling the main looper lets work posted by the menu action run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) {
        // The cast assumes the tag names a DialogFragment. Null when no fragment has the tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void login(String tag, String name, String password) throws Exception {
        // The dialog's view appears only after the click that requested it, hence the wait.
        ShopTestRunner.waitUntil(() -> view(tag) != null);
        ((EditText) view(tag).findViewById(R.id.login_username_txt)).setText(name);
        ((EditText) view(tag).findViewById(R.id.login_pass_txt)).setText(password);
        view(tag).findViewById(R.id.login_btn).performClick();
    }

    private void submitRegister(String name) throws Exception {
        ShopTestRunner.waitUntil(() -> form() != null);
        ((EditText) form().findViewById(R.id.reg_firstname_txt)).setText("Sami");
        ((EditText) form().findViewById(R.id.reg_username_txt)).setText(name);
        ((EditText) form().findViewById(R.id.reg_pass_txt)).setText("pw");
        form().findViewById(R.id.reg_submit_btn).performClick();
    }

    /**
     * The session is written straight to shared preferences with language ARABIC, and the server
     * is not contacted.
     */
    private static void signIn(String id, String name) {
        UserInfo user = new UserInfo();
        user.setUserId(id);
        user.setUserName(name);
        user.setAppLanguage(Languages.ARABIC);
        SaveSharedPreference.setUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Registers a user with password "pw" straight at the stand-in; answers the id. */
    private static String register(String name) throws Exception {
        return post("registeruser.SVC/JSON/setregisteruser", "{\"Username\":\"" + name + "\",\"Password\":\"pw\"}");
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://www.shop.example/" + path).openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST. No Content-Type header is set.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body. An empty body makes next() throw NoSuchElementException.
            return body.useDelimiter("\\A").next().trim();
        }
    }
}
