/*
 * Runs the shop's main screen: a pager with three tabs (men, women, kids) that cannot be swiped,
 * under a toolbar, plus a navigation drawer whose menu is swapped between a logged-in set and a
 * logged-out set. CheckIfUserLogged reads the saved user info to decide the login state and starts
 * a background wish-list fetch that changes the toolbar wish-list icon. MaintainInterfaceLanguage
 * then titles the tabs and drawer items in English or Arabic, so it has to run after the drawer
 * menu is inflated. Dialog fragments report back through OnFinishLogin with numeric request codes.
 * At startup the activity asks for phone-state permission, registers with GCM and reports the
 * device to a web service on a background task; the extras of a notification intent can open a
 * brand, item or category screen directly.
 */
package com.garlano.yallaasouq;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.garlano.yallaasouq.Classes.Adapters.ActivityViewPagerAdapter;
import com.garlano.yallaasouq.Classes.DataItems.Item;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;
import com.garlano.yallaasouq.ExtendedComponents.ExtendedViewPager;
import com.garlano.yallaasouq.Fragments.Categories_Fragment;
import com.garlano.yallaasouq.Fragments.ContactUs_Fragment;
import com.garlano.yallaasouq.Fragments.Item_Details_Fragment;
import com.garlano.yallaasouq.Fragments.Items_Fragment;
import com.garlano.yallaasouq.Fragments.Languages_Fragment;
import com.garlano.yallaasouq.Fragments.Login_Fragment;
import com.garlano.yallaasouq.Fragments.Register_Fragment;
import com.garlano.yallaasouq.Fragments.Search_Fragment;
import com.garlano.yallaasouq.Fragments.Subscription_Fragment;
import com.garlano.yallaasouq.Fragments.Tab_Fragment;
import com.garlano.yallaasouq.Fragments.User_Likes_Fragment;
import com.garlano.yallaasouq.Fragments.User_WishList_Fragment;
import com.garlano.yallaasouq.Interfaces.ActivityDialogListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ActivityDialogListener ,
        ActivityCompat.OnRequestPermissionsResultCallback
{
    /**
     * Compared against mBackPressed in onBackPressed: when the back stack is empty, a second press
     * less than 2000 ms after the toast finishes the activity.
     */
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * Loads and stores the UserInfo; an empty (trimmed) user id is treated as logged out.
     */
    SaveSharedPreference SSP = new SaveSharedPreference();
    /**
     * Current user info, reloaded from SSP in onCreate and CheckIfUserLogged; OnFinishLogin code 6
     * changes its language and saves it back.
     */
    UserInfo UI;
    ActivityViewPagerAdapter adapter;
    TabLayout tabs;
    /**
     * Tab handles are kept so MaintainInterfaceLanguage can retitle them when the language
     * changes.
     */
    TabLayout.Tab men,women,kids;
    ExtendedViewPager pager;
    NavigationView nvDrawer;
    TextView toolbar_title;
    ActionBarDrawerToggle drawerToggle;
    Toolbar toolbar;
    DrawerLayout mDrawer;
    /**
     * Toolbar wish-list action, assigned in onCreateOptionsMenu; it stays null until the options
     * menu exists, which is why CheckIfUserLogged checks it before starting a fetch.
     */
    MenuItem WishListMnu;
    Menu nvMenu;
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press on an empty back stack never exits.
     */
    private long mBackPressed;
    /**
     * Boxed Boolean that MaintainInterfaceLanguage and onCreateOptionsMenu unbox, so onCreate sets
     * it through CheckIfUserLogged before either can run.
     */
    Boolean LoggedIn;
    GoogleCloudMessaging gcm;
    /**
     * regId comes from GCM and mobileid from the telephony service; both are encoded into
     * addMobileIdentityURL by RequestGCMTask, and mobileid stays empty when the phone-state
     * permission is refused.
     */
    String regId = "", addMobileIdentityURL ,msg = "",mobileid = "";
    AlertDialog alertDialog;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Holds the most recently started wish-list task; each start overwrites it, while each timeout
     * runnable keeps its own reference to the task it watches.
     */
    UserWishListTask ChkWishList;
    /**
     * Posts the 15-second timeout checks on the main thread; onDestroy removes every pending one.
     */
    Handler timeoutHandler = new Handler();
    /**
     * Possible values of the notification "Type" extra that the switch at the end of onCreate acts
     * on.
     */
    private static final int BAND_CLICK_ACTION_BRAND = 1;
    private static final int BAND_CLICK_ACTION_ITEM = 2;
    private static final int BAND_CLICK_ACTION_CATEGORY = 3;


    /**
     * Callback that dialog fragments use through ActivityDialogListener; RequestCode picks the
     * action and Param carries its value as text. Codes other than 0, 1, 2, 6 and 8 do nothing.
     */
    public void OnFinishLogin(int RequestCode, String Param,String Param2) {
        //RequestCode == 1: refresh the logged in state
        if(RequestCode == 1)
        {
            // Re-reading the login state re-inflates the drawer menu and loses its titles, so the
            // titles are applied again right after.
            LoggedIn = CheckIfUserLogged();
            MaintainInterfaceLanguage();
        }
        //RequestCode == 0: re-read the logged in state and refresh the menus
        else if(RequestCode == 0)
        {
            LoggedIn = CheckIfUserLogged();
            MaintainInterfaceLanguage();
        }
        else if(RequestCode == 2)
        {
            // Code 2 marks the user as logged out in memory only, without removing stored info,
            // then opens the registration screen.
            LoggedIn = false;
            AskToRegister(0);
        }
        //RequestCode == 6: change the app language, Param holds the language index
        else if(RequestCode == 6)
        {
            // Param is an index into Languages.values(); for example "1" picks the second
            // constant. A non-numeric or out-of-range Param throws here before anything is saved.
            UI.setAppLanguage(Languages.values()[Integer.parseInt(Param)]);
            // The choice is saved before recreate() so that the new onCreate reads it back from
            // SSP.
            SSP.setUserInfo(getApplicationContext(),UI);
            ChangeAppLanguage(Integer.parseInt(Param));
            AppData.refreshAppLanguage();
            // Recreating rebuilds every view, so layout direction, tab titles and drawer titles
            // all follow the new language.
            recreate();
        }
        //RequestCode == 8: show or hide the subscription menu
        else if(RequestCode == 8) {
            // Only the exact text "true" shows the item; any other value, such as "True", hides
            // it.
            if (Param.equals("true")) {
                setSubscriptionMenusVisibilty(true);
            } else {
                setSubscriptionMenusVisibilty(false);
            }
        }
    }

    /**
     * Logged in means the stored user id is non-empty after trimming. Every call clears and
     * re-inflates the drawer menu, which drops earlier title and visibility changes, so callers
     * follow it with MaintainInterfaceLanguage.
     */
    public boolean CheckIfUserLogged() {
        UI = SSP.getUserInfo(getApplicationContext());
        Boolean res = !UI.getUserId().trim().equals("");
        if(res) {
            nvDrawer.getMenu().clear();
            nvDrawer.inflateMenu(R.menu.logged_in_menus);
            // The fetch starts here only once the toolbar menu exists; during the first onCreate
            // it is still null and onCreateOptionsMenu starts the fetch itself.
            if(WishListMnu != null) {
                String userwishlisturl = "https://www.shop.example/USERWISHLIST.SVC/JSON/GETUSERWISHLIST?UserId=" + UI.getUserId() + "&PageId=1&RecordsCount=15";
                // The local task is captured by the runnable, so the timeout checks this fetch and
                // not a later one stored in ChkWishList.
                final UserWishListTask task = ChkWishList = new UserWishListTask(MainActivity.this);
                AsyncTaskCompat.executeParallel(ChkWishList, userwishlisturl);
                // After 15000 ms a fetch that is still running is cancelled and the timeout
                // message is shown; a fetch that already finished is left alone.
                timeoutHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (task.getStatus() == AsyncTask.Status.RUNNING) {
                            task.cancel(true);
                            Alert.showAlertDialog(MainActivity.this, AppData.timeOutMsg, false);
                        }

                    }
                }, 15000L);
                WishListMnu.setVisible(true);
            }
         }
        else {
            // In the logged-out case the wish-list action is hidden if the toolbar menu has been
            // created.
            if(WishListMnu != null) {
                WishListMnu.setVisible(false);
            }
            nvDrawer.getMenu().clear();
            nvDrawer.inflateMenu(R.menu.logged_out_menus);
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout direction comes from the saved language before views are
        // looked up, CheckIfUserLogged picks the drawer menu before MaintainInterfaceLanguage
        // titles it, and the tabs exist before their titles are set.
        super.onCreate(savedInstanceState);
        Log.d("DevLog:","Main Activity Create");
        setContentView(R.layout.activity_main);

        // Overwritten with a fully filled query by RequestGCMTask before any request is made.
        addMobileIdentityURL = "http://www.shop.example/AddMobileIdentity.svc/JSON/AddMobileIdentity?MobileId=&AppVer=&Platform=&SystemVer=&NotificationId=&Other=&Other2=";
        UI = SSP.getUserInfo(getApplicationContext());
        ChangeAppLanguage(UI.getAppLanguage().getValue());
        //On Android 6.0 we have to check and ask for permissions directly
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // When the permission is not yet granted, the system dialog is shown and
        // onRequestPermissionsResult later reads the device id and registers; otherwise the id is
        // read right away.
        if(permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
        else
        {
            TelephonyManager telephonyManager = ((TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE));
            mobileid = telephonyManager.getDeviceId();
        }
        //without the permission yet, the device is reported once the user has answered
        if(permissionCheck == PackageManager.PERMISSION_GRANTED) RegisterForGCM();
        pager = (ExtendedViewPager) findViewById(R.id.container);
        adapter = new ActivityViewPagerAdapter(getSupportFragmentManager());
        tabs = (TabLayout) findViewById(R.id.tabs);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        nvMenu = nvDrawer.getMenu();
        // Must run before MaintainInterfaceLanguage and before the options menu is built, because
        // both unbox LoggedIn.
        LoggedIn = CheckIfUserLogged();
        pager.setAdapter(adapter);

        //disable pager swiping
        pager.setSwipeLocked(true);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        men = tabs.newTab();
        women = tabs.newTab();
        kids = tabs.newTab();
        // Tabs are added at fixed positions 0 to 2 to match the adapter's pages; the listener
        // below turns a tab selection into a page change.
        tabs.addTab(men,0);
        tabs.addTab(women,1);
        tabs.addTab(kids,2);
        tabs.setTabTextColors(ContextCompat.getColorStateList(this,R.color.tab_selector));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.indicator));
        // Moves the tab indicator when the pager page changes, the opposite direction from the tab
        // listener below.
        final TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabs) ;
        pager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        // Keeps up to three pages on each side of the current one, so all three tab pages stay
        // loaded while switching.
        pager.setOffscreenPageLimit(3);
        //switch the pager page when a tab is selected
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setupDrawerContent(nvDrawer);

        MaintainInterfaceLanguage();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The toggle supplies drawer callbacks, but its own indicator is turned off below and a
        // custom icon with its own click handler is used instead.
        drawerToggle = new ActionBarDrawerToggle(this,mDrawer,toolbar,R.string.app_name,R.string.app_name);

        //hide the default drawer indicator
        drawerToggle.setDrawerIndicatorEnabled(false);
        //set our custome home as up indicator
        Drawable navicon = ResourcesCompat.getDrawable(getResources(),R.drawable.menu_action_icon,getTheme());
        drawerToggle.setHomeAsUpIndicator(navicon);
        //handle on click listener for new home as up indicator
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDrawer.isDrawerVisible(Gravity.START))
                {
                    mDrawer.closeDrawer(Gravity.START);
                }
                else
                {
                    mDrawer.openDrawer(Gravity.START);
                }
            }
        });
        mDrawer.setDrawerListener(drawerToggle);

        // Centers the toolbar's built-in title view; see getActionBarTextView.
        getActionBarTextView();
        if(getIntent() != null) {
            Bundle Extras = getIntent().getExtras();
            // Only intents that carry "Type" are treated as notification taps. Type, TypeId and
            // TabId arrive as strings and are parsed, so a missing or non-numeric value throws.
            if(Extras != null && Extras.containsKey("Type")) {
                String Notf_TabId = Extras.getString("TabId"), Notf_TypeId = Extras.getString("TypeId");
                // For example, Type "2" with TypeId "57" opens item details for item 57.
                int ClickActionType = Integer.parseInt(Extras.getString("Type")), ClickActionTypeId = Integer.parseInt(Notf_TypeId);
                String NotfTitleAr = Extras.getString("TitleAr"),NotfTitleEn = Extras.getString("TitleEn");
                Fragment frag;
                // A Type matching none of the cases opens nothing, but the extras are still
                // cleared below.
                switch (ClickActionType) {
                    case BAND_CLICK_ACTION_BRAND: //this case means that the band was brand

                        frag = new Categories_Fragment();
                        Bundle frag_args = new Bundle();
                        frag_args.putInt("brandId",ClickActionTypeId);
                        frag_args.putInt("tabId",Integer.parseInt(Notf_TabId));
                        frag_args.putString("BrandNameAr",NotfTitleAr);
                        frag_args.putString("BrandNameEn",NotfTitleEn);
                        frag.setArguments(frag_args);
                        // Replacing main_content and adding to the back stack lets back return to
                        // the tabs; commitAllowingStateLoss lets the commit go through even after
                        // state has been saved.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.main_content, frag, "Categories_Fragment")
                                .addToBackStack("Categories_Fragment")
                                .commitAllowingStateLoss();
                        break;

                    case BAND_CLICK_ACTION_ITEM: //this case means that the band was item
                        frag = new Item_Details_Fragment();
                        Bundle ItemFrag_Args = new Bundle();
                        ItemFrag_Args.putInt("ItemId",ClickActionTypeId);
                        frag.setArguments(ItemFrag_Args);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.main_content, frag, "item_details_layout")
                                .addToBackStack("item_details_layout")
                                .commitAllowingStateLoss();
                        break;

                    case BAND_CLICK_ACTION_CATEGORY: //this case means that the band was category
                        frag = new Items_Fragment();
                        Bundle CategoryFrag_Args = new Bundle();
                        CategoryFrag_Args.putInt("categoryId",ClickActionTypeId);
                        CategoryFrag_Args.putString("categoryNameAr",NotfTitleAr);
                        CategoryFrag_Args.putString("categoryNameEn",NotfTitleEn);
                        CategoryFrag_Args.putInt("brandId",0);
                        CategoryFrag_Args.putInt("tabId",Integer.parseInt(Notf_TabId));
                        frag.setArguments(CategoryFrag_Args);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.main_content, frag, "items_fragment")
                                .addToBackStack("items_fragment")
                                .commitAllowingStateLoss();
                        break;
                }
                //clear the intent extras
                getIntent().replaceExtras((Bundle) null);
                //reset bundle
                Extras.clear();
            }
        }
    }

    private void setupDrawerContent(NavigationView navigationView) {
        // Every drawer tap goes to selectDrawerItem, and returning true marks the item as
        // selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }

    /**
     * Any exception from the fetch is caught and turned into null, so callers must handle a null
     * result.
     */
    public JSONObject getJsonObject(String url) {
        JSONObject jsonObject = null;
        try {
            jsonObject = GetJSONObject.getJSONObject(url);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Builds a cancelable dialog whose single OK button only dismisses it; each call replaces the
     * alertDialog reference.
     */
    public void showAlertDialog(String message, boolean finish) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Sends the C2DM registration intent, then runs RequestGCMTask, which performs the GCM
     * registration and reports the device. It runs whether or not the permission was granted, so
     * mobileid may be empty.
     */
    private void RegisterForGCM() {
        Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
        // set the package to be the one that can handle the intent
        registrationIntent.setPackage("com.google.android.c2dm");
        // The PendingIntent identifies this app to the registration service.
        registrationIntent.putExtra("app", PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(), 0));
        registrationIntent.putExtra("sender", "Market App - Android");
        getApplicationContext().startService(registrationIntent);
        // async task to get key from Google
        RequestGCMTask GCMTask = new RequestGCMTask(MainActivity.this);
        // executeParallel runs the task on the thread pool, so it does not wait behind a wish-list
        // fetch.
        AsyncTaskCompat.executeParallel(GCMTask,null,null);
    }

    public boolean AskToLogin(int Req_Action) {
        // Shows Login_Fragment as a dialog over the current screen and returns true in every case.
        FragmentManager fm = getSupportFragmentManager();
        Login_Fragment Logindialog = new Login_Fragment();
        Logindialog.show(fm, "Login Fragment");
        return true;
    }

    public boolean AskToRegister(int Req_Action) {
        // Replaces main_content with the registration screen and puts it on the back stack;
        // returns true in every case.
        Fragment nextFrag = new Register_Fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, nextFrag, "register_fragment")
                .addToBackStack("register_fragment")
                .commitAllowingStateLoss();
        return true;
    }

    // `selectDrawerItem` handles the item selection
    public void selectDrawerItem(MenuItem menuItem) {
        Fragment nextFrag;
        if (menuItem.getItemId() == R.id.Login_menuitem) {
           AskToLogin(1);
        }
        else if (menuItem.getItemId() == R.id.Register_menuitem) {
            AskToRegister(1);
        }
        else if(menuItem.getItemId() == R.id.Likes_menuitem) {
            nextFrag = new User_Likes_Fragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, nextFrag, "user_likes_fragment")
                    .addToBackStack("user_likes_fragment")
                    .commitAllowingStateLoss();
        }
        else if(menuItem.getItemId() == R.id.language_menuitem)
        {
            FragmentManager fm = getSupportFragmentManager();
            Languages_Fragment Languagesdialog = new Languages_Fragment();
            Languagesdialog.show(fm, "Languages Fragment");
        }
        else if(menuItem.getItemId() == R.id.ContactUs_menuitem)
        {
            nextFrag = new ContactUs_Fragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, nextFrag, "contactus_fragment")
                    .addToBackStack("contactus_fragment")
                    .commitAllowingStateLoss();
        }
        else if(menuItem.getItemId() == R.id.Logout_menuitem) {
            // Logout only acts when logged in: it removes stored info, lets CheckIfUserLogged swap
            // in the logged-out drawer and hide the wish-list action, then reapplies the titles.
            if(LoggedIn)
            {
                SSP.removeUserInfo(getApplicationContext());
                LoggedIn = false;
                CheckIfUserLogged();
                MaintainInterfaceLanguage();
            }
        }
        else if(menuItem.getItemId() == R.id.Subscription_menuitem) {
            nextFrag = new Subscription_Fragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, nextFrag, "subscription_fragment")
                    .addToBackStack("subscription_fragment")
                    .commitAllowingStateLoss();
        }
        else if(menuItem.getItemId() == R.id.Home_menuitem) {
            // Home removes every fragment that is not a Tab_Fragment and then pops the whole back
            // stack, which leaves only the tabbed pager.
            List<Fragment> frags;
            frags=getSupportFragmentManager().getFragments();
            if(frags!=null && frags.size()>0){
                for(Fragment fr:frags){
                    if(fr!=null && !(fr instanceof Tab_Fragment)) {
                        getSupportFragmentManager().beginTransaction().remove(fr).commitAllowingStateLoss();
                    }
                }
            }
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the stack.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }


        // close drawer
        mDrawer.closeDrawers();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // LoggedIn must already be set here; onCreate sets it before the options menu is built.
        if(LoggedIn) {
            WishListMnu = menu.findItem(R.id.action_WishList);
            WishListMnu.setVisible(true);
            String userwishlisturl = "https://www.shop.example/USERWISHLIST.SVC/JSON/GETUSERWISHLIST?UserId=" + UI.getUserId() + "&PageId=1&RecordsCount=15";
            final UserWishListTask task = ChkWishList = new UserWishListTask(MainActivity.this);
            AsyncTaskCompat.executeParallel(ChkWishList, userwishlisturl);
            timeoutHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (task.getStatus() == AsyncTask.Status.RUNNING) {
                        task.cancel(true);
                        Alert.showAlertDialog(MainActivity.this, AppData.timeOutMsg, false);
                    }

                }
            }, 15000L);
        }
        else {
            WishListMnu = menu.findItem(R.id.action_WishList);
            WishListMnu.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Fragment frag;
        // Search is added rather than replaced, so the current screen stays under it.
        if (id == R.id.action_search) {
            frag = new Search_Fragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, frag, "Search_Fragment")
                    .addToBackStack("Search_Fragment")
                    .commitAllowingStateLoss();
            return true;
        }
        else if (id == R.id.action_WishList) {
            frag = new User_WishList_Fragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, frag, "user_wishlist_fragment")
                    .addToBackStack("user_wishlist_fragment")
                    .commitAllowingStateLoss();
            return true;
        }
        else if (id == R.id.home) {
            mDrawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Removing pending timeout checks stops them from showing an alert on a destroyed
        // activity.
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0)
            {
                if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                    finish();
                }
                else {
                    Toast.makeText(getBaseContext(), "Tap back button in order to exit",
                            Toast.LENGTH_SHORT).show();
                    mBackPressed = System.currentTimeMillis();
                }
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    /**
     * Reads Toolbar's private mTitleTextView field by reflection and centers it; if the field is
     * missing or cannot be accessed, it returns null and changes nothing.
     */
    private TextView getActionBarTextView() {
        TextView titleTextView = null;

        try {
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView) f.get(toolbar);
            // setTextAlignment exists only from API 17, so older versions center the text with
            // gravity.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            else
            {
                titleTextView.setGravity(Gravity.CENTER);
            }

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        return titleTextView;
    }

    /**
     * Lang is compared with the value of Languages.ARABIC: Arabic gets a right-to-left layout and
     * any other value left-to-right. Below API 17 the direction cannot be set, so the user is told
     * to change the device language.
     */
    void ChangeAppLanguage(int Lang)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            if(Lang == Languages.ARABIC.getValue())
            {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            else
            {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        else
        {
            Alert.showAlertDialog(this,AppData.changeDeviceLanguageMsg,false);
        }
    }

    void ChangeMenuItemOrder(Menu menu,MenuItem menuItem,int order)
    {
        Debug.waitForDebugger();
        // Menu items cannot be moved in place, so the title, group, id, icon and action view are
        // copied, the item is removed by id and a new one is added at the requested order.
        String title = menuItem.getTitle().toString();
        int groupId = menuItem.getGroupId();
        Drawable icon = menuItem.getIcon();
        View actionView = menuItem.getActionView();
        int itemId = menuItem.getItemId();
        menu.removeItem(menuItem.getItemId());
        MenuItem newMenuItem = menu.add(groupId,itemId,order,title + " XX");
        if (icon != null)
            newMenuItem.setIcon(icon);
        if (actionView != null)
            newMenuItem.setActionView(actionView);

        newMenuItem.setVisible(true);
    }

    /**
     * Reads AppData.appLanguage, not UI: ENGLISH gets the _EN strings and every other value the
     * Arabic ones. Each drawer lookup is null-checked because which items exist depends on the
     * menu set CheckIfUserLogged inflated.
     */
    void MaintainInterfaceLanguage()
    {
        if(AppData.appLanguage == Languages.ENGLISH)
        {
            men.setText(R.string.Men_Tab_EN);
            women.setText(R.string.Women_Tab_EN);
            kids.setText(R.string.Kids_Tab_EN);
            // LoggedIn decides which group of account items is titled.
            if(LoggedIn) {
                if(nvDrawer.getMenu().findItem(R.id.Likes_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Likes_menuitem).setTitle(R.string.UserLikes_EN);}
                if(nvDrawer.getMenu().findItem(R.id.Subscription_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Subscription_menuitem).setTitle(R.string.Subscription_EN);}
                if(nvDrawer.getMenu().findItem(R.id.Logout_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Logout_menuitem).setTitle(R.string.Logout_EN);}
            }
            else
            {
                if(nvDrawer.getMenu().findItem(R.id.Login_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Login_menuitem).setTitle(R.string.Login_EN);}
                if(nvDrawer.getMenu().findItem(R.id.Register_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Register_menuitem).setTitle(R.string.Register_EN);}
            }
            if(nvDrawer.getMenu().findItem(R.id.language_menuitem) != null){nvDrawer.getMenu().findItem(R.id.language_menuitem).setTitle(R.string.Language_EN);}
            if(nvDrawer.getMenu().findItem(R.id.ContactUs_menuitem) != null){nvDrawer.getMenu().findItem(R.id.ContactUs_menuitem).setTitle(R.string.ContactUsEn);}
            if(nvDrawer.getMenu().findItem(R.id.Home_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Home_menuitem).setTitle(R.string.HomeEN);}
            toolbar_title.setText(R.string.app_name_en);
        }
        else
        {
            men.setText(R.string.Men_Tab_AR);
            women.setText(R.string.Women_Tab_AR);
            kids.setText(R.string.Kids_Tab_AR);
            if(LoggedIn) {
                if(nvDrawer.getMenu().findItem(R.id.Likes_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Likes_menuitem).setTitle(R.string.UserLikes_AR);}
                if(nvDrawer.getMenu().findItem(R.id.Subscription_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Subscription_menuitem).setTitle(R.string.Subscription_AR);}
                if(nvDrawer.getMenu().findItem(R.id.Logout_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Logout_menuitem).setTitle(R.string.Logout_AR);}
            }
            else
            {
                if(nvDrawer.getMenu().findItem(R.id.Login_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Login_menuitem).setTitle(R.string.Login_AR);}
                if(nvDrawer.getMenu().findItem(R.id.Register_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Register_menuitem).setTitle(R.string.Register_AR);}
            }
            if(nvDrawer.getMenu().findItem(R.id.language_menuitem) != null){nvDrawer.getMenu().findItem(R.id.language_menuitem).setTitle(R.string.Language_AR);}
            if(nvDrawer.getMenu().findItem(R.id.ContactUs_menuitem) != null){nvDrawer.getMenu().findItem(R.id.ContactUs_menuitem).setTitle(R.string.ContactUsAr);}
            if(nvDrawer.getMenu().findItem(R.id.Home_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Home_menuitem).setTitle(R.string.HomeAR);}
            toolbar_title.setText(R.string.app_name_ar);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_READ_PHONE_STATE:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    TelephonyManager telephonyManager = ((TelephonyManager)getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE));
                    mobileid = telephonyManager.getDeviceId();
                }
                RegisterForGCM();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Filled icon when the wish list has items, outline icon otherwise; WishListMnu must already
     * exist, which means after onCreateOptionsMenu.
     */
    public void setWishListBtnIcon(Boolean hasItems)
    {
        if(hasItems)
        {
            WishListMnu.setIcon(R.drawable.filled_wishlist_icon);
        }
        else
        {
            WishListMnu.setIcon(R.drawable.wishlist_action_icon);
        }
    }

    /**
     * Affects only the drawer menu currently inflated; the next CheckIfUserLogged re-inflation
     * restores the menu's defaults.
     */
    void setSubscriptionMenusVisibilty(Boolean res)
    {
        if(res)
        {
            if(nvDrawer.getMenu().findItem(R.id.Subscription_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Subscription_menuitem).setVisible(true);}
        }
        else
        {
            if(nvDrawer.getMenu().findItem(R.id.Subscription_menuitem) != null){nvDrawer.getMenu().findItem(R.id.Subscription_menuitem).setVisible(false);}
        }
    }

    /**
     * Runs on a worker thread and writes the activity fields gcm, regId and addMobileIdentityURL
     * directly; its result string is returned but not shown.
     */
    private class RequestGCMTask extends AsyncTask<String, Void, String> {
        Throwable error;
        private final WeakReference<Activity> activityWeakRef;

        public RequestGCMTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            String msg;
            try {
                // The GCM instance is created once and reused by later registrations.
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                }
                // register blocks until registration finishes, which is why this runs in the
                // background; an IOException skips the device report and goes to the catch below.
                regId = gcm.register("YOUR_GCM_SENDER_ID");
                Log.d("in async task", "registered for GCM");
                //Add Device Identity to Web Service
                String Ver = Build.VERSION.RELEASE;
                String Manufacturer = Build.MANUFACTURER;
                String Model = Build.MODEL;
                // Each value is Uri.encode'd so spaces or symbols in the device id, OS version,
                // registration id, maker or model cannot break the query; for example, a model
                // "Pixel 3" becomes "Pixel%203".
                addMobileIdentityURL = "https://www.shop.example/AddMobileIdentity.svc/JSON/AddMobileIdentity?MobileId=" + Uri.encode(mobileid) + "&AppVer=1&Platform=Android&SystemVer=" + Uri.encode(Ver) + "&NotificationId=" + Uri.encode(regId) + "&Other=" + Uri.encode(Manufacturer) + "&Other2=" + Uri.encode(Model);

                try {
                    // The response is ignored; getJsonObject already returns null on failure, so
                    // this catch only covers unexpected errors.
                    getJsonObject(addMobileIdentityURL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg = "Device registered, registration ID="+regId;
            } catch (IOException e) {
                msg = "Error :" + e.getMessage();

            }
            return msg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the first page of up to 15 wish-list items from the given URL in the background and
     * sets the toolbar icon on the main thread.
     */
    private class UserWishListTask extends AsyncTask<String, Void, List<Item>> {
        Throwable error;
        private final WeakReference<Activity> activityWeakRef;

        public UserWishListTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Item> doInBackground(String... urls) {
            List<Item> items = null;
            try {
                // Uses the task's own getJsonObject, which also returns null on any failure.
                JSONObject jsonObject = getJsonObject(urls[0]);
                if (jsonObject != null) {
                    // Items are parsed from the "GetItemsResult" key of the response.
                    items = JsonReader.getItems(jsonObject, "GetItemsResult");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        }

        public JSONObject getJsonObject(String url) {
            JSONObject jsonObject = null;
            try {
                jsonObject = GetJSONObject.getJSONObject(url);
            } catch (Exception e) {
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(List<Item> result) {
            super.onPostExecute(result);
            // A null result from a failed fetch or parse leaves the icon as it is, and an empty
            // list resets it to the outline icon; a cancelled task never reaches this method.
            if (result != null) {
                if (result.size() > 0) {
                    WishListMnu.setIcon(R.drawable.filled_wishlist_icon);
                } else {
                    WishListMnu.setIcon(R.drawable.wishlist_action_icon);
                }
            }
        }
    }
}
