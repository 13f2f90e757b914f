/*
 * Boots MainActivity under ShopTestRunner, with its looper idling and host stub, and prints what
 * the first tab shows before saving the window as a PNG. It polls until the tab's category list
 * has an adapter, then reads the toolbar, tab labels, band and brand counts and visible titles.
 * Finally it draws the decor view into a bitmap.
 */
package com.garlano.yallaasouq;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlano.yallaasouq.Fragments.Tab_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would and prints what the first tab shows; run it by name:
 * mvn -q test -Dtest=StartApp. The window is saved as target/start.png.
 */
@RunWith(ShopTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The grant has to come before buildActivity, because setup() runs the activity through
        // onCreate, onStart and onResume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = firstTab(activity).getView();
        // A non-null category adapter is taken as the sign that the tab has loaded; waitUntil
        // idles the main looper between checks and fails after 20 s.
        ShopTestRunner.waitUntil(() -> ((RecyclerView) tab.findViewById(R.id.categories_RView)).getAdapter() != null);

        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        System.out.println("Bands: " + ((ViewPager) tab.findViewById(R.id.tab_view_pager)).getAdapter().getCount());
        // print walks only the children the ViewPager currently holds, so it can list fewer bands
        // than the count above.
        print("Band", (ViewPager) tab.findViewById(R.id.tab_view_pager), R.id.band_title);
        System.out.println("Brands: " + ((RecyclerView) tab.findViewById(R.id.brands_RView)).getAdapter().getItemCount());
        // A RecyclerView's children are only the rows laid out, not every item in its adapter.
        print("Category", (RecyclerView) tab.findViewById(R.id.categories_RView), R.id.category_card_title);

        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create target/, so that directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    static Fragment firstTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Throws AssertionError if no Tab_Fragment with tabId 1 is attached.
            if (fragment instanceof Tab_Fragment && ((Tab_Fragment) fragment).tabId == 1) {
                return fragment;
            }
        }
        throw new AssertionError("no first tab");
    }

    private static void print(String label, android.view.ViewGroup list, int titleId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child must contain a TextView with titleId, or this cast or getText fails.
            TextView title = (TextView) list.getChildAt(i).findViewById(titleId);
            System.out.println(label + ": " + title.getText());
        }
    }
}
