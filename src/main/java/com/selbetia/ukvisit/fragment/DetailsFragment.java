/*
 * Builds the detail screen for one Entity: an image carousel with dot indicators above a tab bar
 * whose seven pages are child fragments made from the same entity and search criteria. onCreate
 * unpacks the arguments; onCreateView inflates the layout, finds the carousel views, wires the
 * tabs to their pager, then either builds the carousel from images already on the entity or first
 * fetches them through PlacesDataManager on a background task. onAttach requires the host to be a
 * BaseActivity that also implements OnNearbyItemClickListener.
 */
package com.selbetia.ukvisit.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.activity.BaseActivity;
import com.selbetia.ukvisit.adapter.NearbyHotelAdapter;
import com.selbetia.ukvisit.animation.ZoomOutPageTransformer;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.Image;
import com.selbetia.ukvisit.bean.category.NearbyHotel;
import com.selbetia.ukvisit.customview.AutofitRecyclerView;
import com.selbetia.ukvisit.customview.ListView;
import com.selbetia.ukvisit.customview.ScrollViewExt;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.manager.OnNearbyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DetailsFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public static final String ARG_PARAM_ACTION = "com.selbetia.keralaorg.activity.action";
    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";
    /**
     * newInstance does not put this key, so position keeps its default of 0 unless the arguments
     * are filled some other way.
     */
    public static final String ARG_POSITION = "com.selbetia.keralaorg.activity.position";

    /**
     * Read from ARG_PARAM_ACTION in onCreate only when that key is present; otherwise it stays 0.
     */
    int action;
    Entity entity;
    private boolean bottom = false;
    View view;
    ImageView image;
    WebView description;
    TextView nametxt, location, district;
    WebView name;
    ImageView locationImage;
    ImageView contactImage;
    private ImageView[] dots;
    Button visitingtime;
    Button overview;
    Button ticketrate;
    Button map;
    Button contact;
    private BaseActivity parentActivity;
    private int position;
    private OnNearbyItemClickListener mListener;
    NearbyHotel nearbyhotel;
    Button gallery;
    private ScrollViewExt scrollView;
    private LinearLayout contactCardView;
    private ListView contactList;
    private LinearLayout locationParent;
    private LinearLayout nearbyRailwayContainer;
    private AutofitRecyclerView nearbyRailwayListView;
    private LinearLayout nearbyAirportContainer;
    private AutofitRecyclerView nearbyAirportListView;
    private LinearLayout nearbyHotelContainer;
    private AutofitRecyclerView nearbyHotelListView;
    private LinearLayout nearbyContainer;
    private AutofitRecyclerView nearbyListView;
    private TextView nearbyTextView;
    WebView webView;
    private ViewPager viewPager;
    TabLayout tabLayout;
    private SearchCriteria searchCriteria;
    private InterstitialAd mInterstitialAd;

    /**
     * Number of indicator dots, set by setUiPageViewController; it stays 0 until a carousel with
     * more than one image has been built.
     */
    private int dotsCount;

    /**
     * Starts as an empty list; nothing in this class adds to it.
     */
    private List<NearbyHotel> items = new ArrayList<>();

    private CustomPagerAdapter mCustomPagerAdapter;
    private ViewPager vpPager;
    private LinearLayout pager_indicator;

    List<Entity> entities = new ArrayList<>();

    /**
     * Only the entity and the criteria are packed; action and position are left to their defaults
     * in onCreate.
     */
    public static DetailsFragment newInstance(Entity entity, SearchCriteria searchCriteria) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, entity);
        args.putSerializable(ARG_PARAM_CRITERIA, searchCriteria);

        fragment.setArguments(args);
        return fragment;
    }

    public DetailsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.print("DetailsFragment >> oncreate");
        // Each key is checked before reading, so any missing key leaves its field at null or 0
        // instead of failing here.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PARAM_ACTION)) {
                action = getArguments().getInt(ARG_PARAM_ACTION);
            }
            if (getArguments().containsKey(ARG_PARAM_DATA)) {
                entity = (Entity) getArguments().getSerializable(ARG_PARAM_DATA);
            }

            if (getArguments().containsKey(ARG_PARAM_CRITERIA)) {
                searchCriteria = (SearchCriteria) getArguments().getSerializable(ARG_PARAM_CRITERIA);
            }
            if (getArguments().containsKey(ARG_POSITION)) {
                position = getArguments().getInt(ARG_POSITION);
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyApplication.print("DetailsFragment >> onCreateView");
        view = inflater.inflate(R.layout.fragment_dish_details, container, false);
        // initView must run before setupImages, because setupImages uses vpPager and
        // pager_indicator, which only initView looks up.
        initView(view);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
         MyApplication.print("ROBIN >>"+PlacesDataManager.getImages(entity));
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The tab labels come from MyFragmentPagerAdapter.getPageTitle once the adapter below is
        // set on the pager.
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets all seven labels keep their full width instead of being squeezed
        // into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The child manager ties the tab fragments to this fragment, so they are saved and
        // destroyed along with it rather than with the activity.
        FragmentManager manager = getChildFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(manager));
       // Images are loaded from the database only for stored entities outside a search
       if(searchCriteria.getSearchAction() || entity.getId() == null) {
           setupImages();
       } else {
           // The database read happens off the main thread; the carousel is then built in
           // onPostExecute.
           new DataBaseAccessImages().execute();
       }
        return view;
    }

    /**
     * Inner class, so it reads and updates the enclosing fragment's entity field directly.
     */
    private class DataBaseAccessImages extends AsyncTask<Void, Void, ArrayList<Image>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Image> doInBackground(Void... params) {
            // Runs on a worker thread and returns the image list for the current entity.
            return PlacesDataManager.getImages(entity);
        }

        @Override
        protected void onPostExecute(ArrayList<Image> images) {
            super.onPostExecute(images);
            // This replaces the entity's image list, so setupImages reads the loaded images. A
            // fragment already left has no activity to build the carousel with.
            entity.setImage(images);
            if (isAdded()) {
                setupImages();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyApplication.print("DetailsFragment >> onViewCreated");


    }

    /**
     * Creates a fresh InterstitialAd on each call, marks the listed device as a test device and
     * requests an ad; once it loads, onAdLoaded shows it right away through displayInterstitial,
     * while a failure or a close is only logged.
     */
    private void showInterstitial() {
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.ad_intersitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("C197750E2370CBABFD5306933717617B")
                .build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                MyApplication.print("onAdLoaded");
                displayInterstitial();
            }

            public void onAdFailedToLoad(int error) {
                MyApplication.print("onAdFailedToLoad");
            }

            public void onAdClosed() {
                MyApplication.print("onAdClosed");
            }
        });
    }

    /**
     * Shows the ad only when one exists and has finished loading, so calling it early does
     * nothing.
     */
    private void displayInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Shows the hotel row only for a non-null, non-empty list; otherwise the container keeps
     * whatever visibility it already has. Item taps are handed to a listener that does nothing.
     */
    private void setupNearbyHotel(ArrayList<NearbyHotel> nearbryEntities) {

        if (nearbryEntities != null && !nearbryEntities.isEmpty()) {
            nearbyHotelContainer.setVisibility(View.VISIBLE);
            NearbyHotelAdapter nearbyHotelAdapter = new NearbyHotelAdapter(getActivity(), nearbryEntities, new NearbyHotelAdapter.OnSortItemClickListener() {
                @Override
                public void selectedItem(NearbyHotel nearbyHotel) {


                }
            });

            nearbyHotelListView.setAdapter(nearbyHotelAdapter);

        }
    }

    /**
     * With images, each one becomes a carousel page; the dot row is built only for more than one
     * image, so 1 image gives a single page with no dots and 3 images give 3 dots. A null or empty
     * list hides both the pager and the dot row.
     */
    private void setupImages() {
        if (entity.getImage() != null && !entity.getImage().isEmpty()) {
            mCustomPagerAdapter = new CustomPagerAdapter(getActivity(), entity.getImage());
            vpPager.setAdapter(mCustomPagerAdapter);
            // Passing true draws the pages in reverse order, which the zoom-out transformer relies
            // on when neighbouring pages overlap.
            vpPager.setPageTransformer(true, new ZoomOutPageTransformer());

            if (entity != null && entity.getImage() != null && entity.getImage().size() > 1) {
                pager_indicator.setVisibility(View.VISIBLE);
                // Registering this fragment lets onPageScrolled move the highlighted dot as the
                // user swipes.
                vpPager.setOnPageChangeListener(this);
                setUiPageViewController();
            }
        } else {
            vpPager.setVisibility(View.GONE);
            pager_indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every dot to the unselected image, then highlights the dot at position, which is the
     * leftmost page on screen. While swiping from page 0 to page 1, position stays 0 until page 1
     * settles, so the highlight moves only at the end of the swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            if (dotsCount == 3) {
                MyApplication.print("SAM" + dotsCount);
            }
        }

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * The Home/Up item is consumed and nothing is done with it; any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void initView(View view) {
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        vpPager = (ViewPager) view.findViewById(R.id.pager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Makes one dot ImageView per carousel page, adds them to pager_indicator in page order, and
     * finally highlights dot 0 to match the first page shown.
     */
    private void setUiPageViewController() {


        dotsCount = mCustomPagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the 4-pixel gap looks smaller on denser
            // screens.
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }


        // dots[0] exists here because this method is only reached when there are more than one
        // image.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts share one try block: if the host is a BaseActivity but not an
        // OnNearbyItemClickListener, parentActivity is already set when the exception is rethrown.
        try {
            parentActivity = (BaseActivity) context;
            mListener = (OnNearbyItemClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; parentActivity keeps pointing at the detached activity.
        mListener = null;
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Carousel adapter: each page is inflated from pager_item, and its image is loaded by Picasso
     * from the Image URL while a progress spinner shows.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        List<Image> image = new ArrayList<>();

        public CustomPagerAdapter(Context context, List<Image> images) {

            mContext = context;
            // Keeps the list it was given, so getCount follows later changes made to that same
            // list object.
            this.image = images;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return image.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches when both
            // are the same object; the cast assumes the root of pager_item is a FrameLayout.
            return view == ((FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            final ProgressBar progress = (ProgressBar) itemView.findViewById(R.id.progress);
            try {
                // A null entry skips loading, so that page keeps its spinner and shows no picture.
                if (image.get(position) != null) {

                    Picasso.with(getActivity())
                            .load(image.get(position).getUrl())
                            .into(imageView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    imageView.setImageResource(R.drawable.default_image);
                                    progress.setVisibility(View.GONE);
                                }
                            });

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // ViewPager expects instantiateItem to add the page to the container itself; without
            // this the page would never appear.
            container.addView(itemView);


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((FrameLayout) object);
        }

    }

    /**
     * Tabs, in order: overview, visiting time, contact, nearby hotels, nearby railway, nearby
     * airport and map. Any other position falls back to a new overview page.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return OverviewFragment.newInstance(entity, searchCriteria);
                case 1:
                    return VisitingtimeFragment.newInstance(entity, searchCriteria);
                case 2:
                    return ContactFragment.newInstance(entity, searchCriteria);
                case 3:
                    return NearbyHotelFragment.newInstance(entity, searchCriteria);
                case 4:
                    return NearbyRailwayFragment.newInstance(entity, searchCriteria);
                case 5:
                    return NearbyAirportFragment.newInstance(entity, searchCriteria);
                case 6:
                    return MapFragment.newInstance(entity, searchCriteria);
                default:
                    return OverviewFragment.newInstance(entity, searchCriteria);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond 6 get an empty title.
            String title = new String();
            if (position == 0) {
                title = "Overview";
            } else if (position == 1) {
                title = "Visiting Time";
            } else if (position == 2) {
                title = "Contact";
            } else if (position == 3) {
                title = "Nearby Hotels";
            } else if (position == 4) {
                title = "Nearby Train Stn";
            } else if (position == 5) {
                title = "Nearby Airport";
            } else if (position == 6) {
                title = "Map";
            }
            return title;
        }
        @Override
        public int getCount() {

            // Must match the cases in getItem and getPageTitle: raising it without new cases gives
            // extra overview pages with blank tabs.
            return 7;
        }
    }



}
