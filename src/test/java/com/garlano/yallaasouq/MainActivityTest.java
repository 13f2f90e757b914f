/*
 * Checks MainActivity's state right after start under Robolectric. The first test covers the
 * toolbar title, the three tab labels and the drawer as the app shows them with no saved user. The
 * second saves a user and checks that the first tab's bands, brands and categories are filled from
 * the service's test data. Labels are compared with the app's _AR string resources.
 */
package com.garlano.yallaasouq;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(ShopTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarTabsAndLoggedOutMenu() {
        // Started without saving a user first, so the drawer must offer login and register but no
        // logout.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.app_name_ar),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.Men_Tab_AR), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.Women_Tab_AR), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.Kids_Tab_AR), tabs.getTabAt(2).getText().toString());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nvView)).getMenu();
        assertEquals(activity.getString(R.string.Login_AR), menu.findItem(R.id.Login_menuitem).getTitle().toString());
        assertNotNull(menu.findItem(R.id.Register_menuitem));
        assertNull(menu.findItem(R.id.Logout_menuitem));
    }

    @Test
    public void firstTabLoadsBandsBrandsAndCategoriesFromTheService() throws Exception {
        // A saved user with id 1 and Arabic as language counts as logged in, which is why the
        // subscription item is visible at the end.
        UserInfo user = new UserInfo();
        user.setUserId("1");
        user.setUserName("demo");
        user.setAppLanguage(Languages.ARABIC);
        SaveSharedPreference.setUserInfo(RuntimeEnvironment.getApplication(), user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = StartApp.firstTab(activity).getView();
        final RecyclerView categories = (RecyclerView) tab.findViewById(R.id.categories_RView);
        // Only the categories adapter is awaited; the band and brand counts are read right after
        // it.
        ShopTestRunner.waitUntil(() -> categories.getAdapter() != null);

        assertEquals(3, ((ViewPager) tab.findViewById(R.id.tab_view_pager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.brands_RView)).getAdapter().getItemCount());
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("قمصان", ((TextView) categories.getChildAt(0).findViewById(R.id.category_card_title)).getText().toString());
        // Fetches tab 1's categories with brandId 0 straight through GetJSONObject and JsonReader,
        // outside any screen, and checks that the first entry's accessories image URL is parsed as
        // an empty string.
        assertEquals("", JsonReader.getCategories(GetJSONObject.getJSONObject("http://www.store.example/CATEGORIES.SVC/JSON/CATEGORIES?tabId=1&brandId=0"),
                "GetCategoriesResult").get(0).getAccessoriesImgUrl());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nvView)).getMenu();
        assertTrue(menu.findItem(R.id.Subscription_menuitem).isVisible());
    }
}
