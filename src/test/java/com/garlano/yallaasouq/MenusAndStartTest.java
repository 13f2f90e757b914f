/*
 * Exercises MainActivity's menus, start and back handling under Robolectric against the test
 * service. Tests begin through start, which saves a user and a language before building the
 * activity. They then act through open, which fires a drawer item and returns the tagged
 * fragment's view, and alert, which reads the message of a showing alert. BrowseTest reuses alert,
 * and the device tests read back the service's devices state with GetJSONObject.
 */
package com.garlano.yallaasouq;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.garlano.yallaasouq.ShopTestRunner.tap;
import static com.garlano.yallaasouq.ShopTestRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, language, contact us, subscription, home and back, no connection, push registration. */
@RunWith(ShopTestRunner.class)
public class MenusAndStartTest {

    /** Starts the app as saved: user id ("" logged out) and language, read as the app's start reads them. */
    static ActivityController<MainActivity> start(String userId, Languages language) {
        // The phone-state permission is granted before the activity is built, so the start finds
        // it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        // A logged-out user also gets an empty user name.
        user.setUserName(userId.isEmpty() ? "" : "demo");
        user.setAppLanguage(language);
        SaveSharedPreference.setUserInfo(RuntimeEnvironment.getApplication(), user);
        // AppData reads the saved language here, so this call must come after setUserInfo and
        // before the activity is built.
        AppData.refreshAppLanguage();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nvView)).getMenu();
    }

    /** Picks a drawer item and returns the view of the screen tagged tag, if one opened. */
    static View open(MainActivity activity, int drawerItem, String tag) {
        // performIdentifierAction runs the drawer item's selection as a tap would, and idling then
        // lets any posted fragment transaction run.
        drawer(activity).performIdentifierAction(drawerItem, 0);
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null when no fragment holds the tag.
        return fragment == null ? null : fragment.getView();
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog subclass, so loading spinners are excluded; a hidden
        // latest alert also gives null, so polls wait for a newly shown message.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void searchListsPagedResultsAndOpensTheTappedItem() throws Exception {
        MainActivity activity = start("", Languages.ARABIC).get();
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ShadowLooper.idleMainLooper();
        View view = activity.getSupportFragmentManager().findFragmentByTag("Search_Fragment").getView();
        EditText field = (EditText) view.findViewById(R.id.searchEditText);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.search_RView);
        // A blank query shows the empty-state label and opens no dialog, so the latest dialog
        // stays the same instance.
        Dialog before = ShadowDialog.getLatestDialog();
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, view.findViewById(R.id.BackMsgLbl).getVisibility());
        assertEquals(activity.getString(R.string.NothingToDisplay_Ar), text(view, R.id.BackMsgLbl));
        assertSame(before, ShadowDialog.getLatestDialog());

        // A new search replaces the results of one still loading.
        field.setText("قميص");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        field.setText("Flannel shirt");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopTestRunner.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The pause and idle give the first search's answer time to arrive, and the list must
        // still hold only the second search's single result.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("قميص فلانيل", text(list.getChildAt(0), R.id.item_card_title));

        field.setText("قميص");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The Arabic query's first page holds ten items, and the empty label becomes invisible
        // rather than gone.
        ShopTestRunner.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.INVISIBLE, view.findViewById(R.id.BackMsgLbl).getVisibility());
        assertEquals("قميص قطني أبيض", text(list.getChildAt(0), R.id.item_card_title));
        // Scrolling 3000 px down reaches the end of the first page and loads the second, for
        // twenty items in all.
        list.scrollBy(0, 3000);
        ShopTestRunner.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // Row 1 is the item with id 2, which reaches the details screen as its ItemId argument.
        tap(list, 1);
        ShadowLooper.idleMainLooper();
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("item_details_layout");
        assertEquals(2, details.getArguments().getInt("ItemId"));
    }

    @Test
    public void languageChoiceIsSavedAndTurnsTheAppAround() throws Exception {
        ActivityController<MainActivity> controller = start("", Languages.ARABIC);
        MainActivity activity = controller.get();
        // Arabic lays the window out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        open(activity, R.id.language_menuitem, null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Languages Fragment");
        ((Spinner) dialog.getView().findViewById(R.id.reg_language_txt)).setSelection(Languages.ENGLISH.getValue());
        // The spinner's positions follow the Languages values, so getValue gives the index to
        // select; OK applies the choice, and controller.get() returns a new activity below.
        dialog.getView().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();

        AppData.refreshAppLanguage(); // as a restart of the app reads the saved language
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the recreated activity and a freshly built one must show English, left-to-right
        // labels.
        for (MainActivity shown : new MainActivity[] {controller.get(), restarted}) {
            assertTrue(shown != activity);
            assertEquals(View.LAYOUT_DIRECTION_LTR, shown.getWindow().getDecorView().getLayoutDirection());
            assertEquals("Men", ((TabLayout) shown.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
            assertEquals("Login", drawer(shown).findItem(R.id.Login_menuitem).getTitle().toString());
            assertEquals("Yalla Souq", text(shown.getWindow().getDecorView(), R.id.toolbar_title));
            assertEquals("Contact us", text(open(shown, R.id.ContactUs_menuitem, "contactus_fragment"), R.id.contactus_title));
        }
    }

    @Test
    public void contactUsShowsTheCompanyInTheCurrentLanguage() throws Exception {
        MainActivity activity = start("", Languages.ENGLISH).get();
        final View view = open(activity, R.id.ContactUs_menuitem, "contactus_fragment");
        ShopTestRunner.waitUntil(() -> {
            // The condition itself advances the clock on every poll, so the logo can be delivered
            // while waiting.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS); // Picasso batches its results
            return ((ImageView) view.findViewById(R.id.contactus_logo_image)).getDrawable() != null;
        });
        assertEquals("سوق التجربة - Demo Souq", text(view, R.id.contactus_company_name));
        // The four contact labels are joined with spaces so they are compared in one assertion.
        assertEquals("Phone +963 11 555 0001 Email info@shop.example", text(view, R.id.Title1lbl) + " "
                + text(view, R.id.Value1lbl) + " " + text(view, R.id.Title2lbl) + " " + text(view, R.id.Value2lbl));
        assertEquals("www.shop.example", text(view, R.id.contactus_website));
        // The website label shows the bare host, while its click starts a VIEW intent with the
        // http scheme added.
        view.findViewById(R.id.contactus_website).performClick();
        Intent web = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.shop.example", web.getDataString());
    }

    @Test
    public void subscriptionShowsTheFreeStateAndTheRefusalOfACode() throws Exception {
        // User id 1 counts as logged in.
        MainActivity activity = start("1", Languages.ENGLISH).get();
        final View tab = StartApp.firstTab(activity).getView();
        // The first tab's categories are awaited before the drawer is checked.
        ShopTestRunner.waitUntil(() -> ((RecyclerView) tab.findViewById(R.id.categories_RView)).getAdapter() != null);
        assertTrue(drawer(activity).findItem(R.id.Subscription_menuitem).isVisible());
        final View view = open(activity, R.id.Subscription_menuitem, "subscription_fragment");
        // The plan name arrives from the service, so the wait is on its label having any text.
        ShopTestRunner.waitUntil(() -> text(view, R.id.subscription_name_value).length() > 0);
        assertEquals("Premium subscription", text(view, R.id.subscription_name_value));
        // Without an active subscription, the how-to view shows and the subscription info stays
        // gone.
        assertEquals(View.VISIBLE, view.findViewById(R.id.howtosubscribe_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.subscriptioninfo_view).getVisibility());
        assertTrue(text(view, R.id.how_to_subscribe_value).startsWith("Buy a subscription card"));

        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) view.findViewById(R.id.activationcode_edt)).setText("   ");
        // A blank code is refused without any request, so no dialog opens and the latest dialog is
        // the same instance.
        view.findViewById(R.id.submit_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(before, ShadowDialog.getLatestDialog());
        ((EditText) view.findViewById(R.id.activationcode_edt)).setText("ABC-123");
        // A non-blank code goes to the service, whose refusal comes back as an alert while the
        // how-to view stays in place.
        view.findViewById(R.id.submit_btn).performClick();
        ShopTestRunner.waitUntil(() -> alert() != null);
        assertEquals("The activation code is not valid", alert());
        assertEquals(View.VISIBLE, view.findViewById(R.id.howtosubscribe_view).getVisibility());
    }

    @Test
    public void homeClosesTheScreensAndBackStepsOutOfTheApp() {
        MainActivity activity = start("", Languages.ARABIC).get();
        // main_content holds one child view for each screen opened over the tabs.
        ViewGroup screens = (ViewGroup) activity.findViewById(R.id.main_content);
        open(activity, R.id.ContactUs_menuitem, null);
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ShadowLooper.idleMainLooper();
        // Contact us and search stacked give two children, and Home removes both.
        assertEquals(2, screens.getChildCount());
        open(activity, R.id.Home_menuitem, null);
        assertEquals(0, screens.getChildCount());

        open(activity, R.id.ContactUs_menuitem, null);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so the next back closes it instead of popping a
        // screen.
        drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        for (int i = 0; i < 20; i++) { // lets the drawer slide shut, as drawing frames would
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawerLayout.computeScroll();
        }
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        // Contact us is still shown after the back that only closed the drawer.
        assertEquals(1, screens.getChildCount());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, screens.getChildCount());
        // At the tabs, the first back only shows a toast, and a second back right after it
        // finishes the activity.
        activity.onBackPressed();
        assertEquals("Tap back button in order to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAConnectionTheTabsSaySoInsteadOfLoading() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the device looks offline when the app starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        start("", Languages.ARABIC);
        assertEquals("لا يوجد اتصال بالإنترنت", alert());
        // Every dialog shown during the test is checked, so no loading spinner opened at any
        // point.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
        }
    }

    @Test
    public void startRegistersForPushMessagesAndReportsTheDevice() throws Exception {
        // The build model is set before the start so the device report can carry it.
        ShadowBuild.setModel("Pixel 9 Pro");
        final MainActivity activity = start("", Languages.ARABIC).get();
        // regId is empty until registration completes, and the wait also needs the service's
        // devices state to contain that id.
        ShopTestRunner.waitUntil(() -> !activity.regId.isEmpty() && GetJSONObject
                .getJSONObject("http://www.shop.example/_state/devices").toString().contains(activity.regId));
        String devices = GetJSONObject.getJSONObject("http://www.shop.example/_state/devices").toString();
        // The record must hold the registration id, robolectric in Other and the model set above
        // in Other2.
        assertTrue(devices.contains("\"NotificationId\":\"" + activity.regId + "\",\"Other\":\"robolectric\",\"Other2\":\"Pixel 9 Pro\""));
    }

    @Test
    public void theDeviceIsReportedWithItsIdOnceThePhoneStatePermissionIsGranted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The telephony shadow gets a device id, and unlike start(), this test builds the activity
        // before the phone-state permission is granted.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting the permission and then calling onRequestPermissionsResult with a granted
        // result delivers the user's grant to the activity.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The device report must then carry that device id as MobileId.
        ShopTestRunner.waitUntil(() -> GetJSONObject.getJSONObject("http://www.shop.example/_state/devices")
                .toString().contains("\"MobileId\":\"356938035643809\""));
    }
}
