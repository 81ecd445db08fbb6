/*
 * Hosts a two-tab pager with a Home page and an emergency page, a side drawer holding a
 * SliderFragment, a search box and a toolbar menu. onCreate reads an optional Entity and a
 * position from the launching intent, then wires the views and the toolbar. Picking a state in the
 * drawer closes the drawer, returns the pager to Home and refreshes mainfragment. Typing in the
 * search box filters that same fragment, while submitting opens SearchActivity. The pager adapter,
 * the search listener and the drawer callback all share mainfragment, so it must point at the Home
 * fragment that is actually on screen.
 */
package com.selbetia.ukvisit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.State;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.fragment.category.SliderFragment;
import com.selbetia.ukvisit.fragment.home.EmergencyFragment;
import com.selbetia.ukvisit.fragment.home.MainFragment;

import data.about.com.aboutus.presenter.AboutAppPresenter;

import java.util.List;

public class MainActivity extends BaseActivity implements SliderFragment.OnCategoryFragmentClickListener, MainFragment.OnMainFragmentDataListener {

    /**
     * Intent extra keys read by collectData: ARG_PARAM_DATA carries a Serializable Entity and
     * ARG_POSITION an int.
     */
    public static final String ARG_PARAM_DATA = "com.selbetia.chief.MainActivity.data";
    public static final String ARG_POSITION = "com.selbetia.chief.MainActivity.position";
    public static final String ARG_PARAM_SEARCH_CRITERIA = "com.selbetia.chief.MainActivity.search_criteria";
    /**
     * Set by intView from this activity's layout.
     */
    public DrawerLayout drawerLayout;
    public SliderFragment mSliderFragment;
    public MainFragment mainfragment;
    /**
     * Holds the received ARG_POSITION plus one, or 0 when that extra is absent.
     */
    public int position;
    private Toolbar toolbar;
    private Entity entity;
    private ViewPager viewPager;
    private SearchView searchView;
    private AboutAppPresenter appPresenter;
    /**
     * Set by the first back press and cleared again by a delayed runnable 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appPresenter = new AboutAppPresenter(this);
        // collectData replaces this instance with a fresh MainFragment, so the pager adapter
        // receives the second one.
        mainfragment = new MainFragment();
        collectData(getIntent());
        // The slider fragment comes from the layout rather than a transaction, so it can be looked
        // up right after setContentView.
        mSliderFragment = (SliderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.listFragment);
        // intView assigns drawerLayout and viewPager, which the toolbar listeners and the drawer
        // callbacks use later.
        intView();
        setupToolbar();
    }

    @Override
    public void onDrawerClose() {
        // Closes the drawer and, when the pager exists, switches to index 0, the tab that shows
        // mainfragment.
        drawerLayout.closeDrawers();
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }

    }

    private void collectData(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(ARG_PARAM_DATA)) {
                entity = (Entity) bundle.getSerializable(ARG_PARAM_DATA);
            }
            if (bundle != null && bundle.containsKey(ARG_POSITION)) {
                position = bundle.getInt(ARG_POSITION);
                // Stored one higher than received, so an incoming 2 becomes 3.
                position++;
            }
        }
        mainfragment = new MainFragment();

    }

    @Override
    public void singleSliderItemClicked(State state) {
        try {
            // Switches to Home before refreshing so that the updated list is the visible one. A
            // null state only closes the drawer.
            onDrawerClose();
            if (state != null) {
                if (mainfragment != null) {
                    mainfragment.refreshMenuItems(state);
                }
            }
        } catch (Exception e) {
            // Any exception from the refresh is logged and not rethrown, so the click cannot crash
            // the activity.
            MyApplication.print(e);
        }
    }

    private void intView() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        searchView = (SearchView) findViewById(R.id.search);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
        // Submitting leaves for SearchActivity, while each keystroke filters the Home fragment in
        // place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                MyApplication.print("onQueryTextSubmit");
                callSearchActivity(s);
                // Returning false leaves the submit unconsumed, so the SearchView still runs its
                // own default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                MyApplication.print("onQueryTextChange");
                mainfragment.setSearchText(s);
                // Returning true marks each text change as handled here.
                return true;
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // A limit of 4 is above the two pages, so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(4);

    }

    private void callSearchActivity(String s) {
        // Null and empty queries are ignored. Text made only of whitespace still starts a search.
        if (s != null && !s.isEmpty()) {
            Intent intent = new Intent(this, SearchActivity.class);
            Bundle bundle = new Bundle();
            // SearchActivity.collectData reads the criteria back from this same DATA key.
            bundle.putSerializable(SearchActivity.DATA,
                    new SearchCriteria(s));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Only positions 0 and 1 exist (see getCount). Page 0 is always the shared mainfragment, and
     * page 1 gets a new EmergencyFragment whenever getItem is called. A page restored after the
     * activity is recreated comes back without getItem, so instantiateItem makes that Home page
     * the mainfragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mainfragment;
                case 1:
                    EmergencyFragment emergencyFragment = new EmergencyFragment();
                    return emergencyFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = super.instantiateItem(container, position);
            if (position == 0) {
                // Keeps the search listener and drawer callbacks aimed at the fragment the
                // FragmentManager is actually showing, not a detached copy.
                mainfragment = (MainFragment) page;
            }
            return page;
        }

        @Override
        public int getCount() {
            return 2;
        }


        @Override

        public CharSequence getPageTitle(int position) {
            switch (position) {


                case 0:
                    return "Home";
                case 1:
                    return "Emerg";
            }
            return null;

        }
    }

    private void setupToolbar() {

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.inflateMenu(R.menu.menu_main);
            }
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.START);
                }
            });
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Every branch returns true, unknown ids included, so every menu click is
                    // treated as consumed.
                    switch (item.getItemId()) {
                        case R.id.action_listing:
                            appPresenter.startEnquiryActivity();
                            return true;
                        case R.id.action_about:
                            appPresenter.startAboutActivity();
                            return true;

                        case R.id.action_app:
                            // Both links come from string resources and open in whatever app
                            // handles ACTION_VIEW.
                            webViewAction(getString(R.string.apps_url));
                            return true;
                        case R.id.action_rate_app:
                            webViewAction(getString(R.string.rate_url));
                            return true;
                        case android.R.id.home:
                            drawerLayout.openDrawer(Gravity.START);
                            return true;
                        default:
                            return true;
                    }

                }
            });
        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    private void webViewAction(String url) {
        // The URI is parsed as given, and the app that opens it is chosen by the system.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void stateList(List<State> list) {

        try {
            // The drawer list is built only when a non-empty list arrives. The list itself is not
            // passed to setupData.
            if (list != null && !list.isEmpty()) {
                mSliderFragment.setupData();
            }
        } catch (Exception e) {
            MyApplication.print(e);
        }

    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first falls through to the default back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Double click the BACK BUTTON to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the flag is reset there once the delay
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
