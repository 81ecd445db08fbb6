/*
 * Hosts a swipeable pager of detail pages, one per entity, opened at a chosen start index.
 * onCreate reads the entity list, search criteria and start index from the arguments.
 * onViewCreated then builds a MyPagerAdapter whose pages are DetailsFragment instances. The host
 * activity, which must be a PropertyDetailActivity, is told which entity is showing: once for the
 * start page and again on every page change. A progress bar covers the pager for the first second.
 */
package com.selbetia.ukvisit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.activity.PropertyDetailActivity;
import com.selbetia.ukvisit.animation.ZoomOutPageTransformer;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class EntityDetailsFragmentPager extends Fragment implements ViewPager.OnPageChangeListener  {

    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";
    public static final String ARG_POSITION = "com.selbetia.keralaorg.activity.position";

    View view;
    private PropertyDetailActivity parentActivity;
    /**
     * Stays empty if the arguments carry no list, so getCount is 0 and the start-page lookup in
     * setupData throws.
     */
    ArrayList<Entity> entities = new ArrayList<>();
    private SearchCriteria searchCriteria;
    /**
     * Start page index; defaults to 0 when the argument is missing.
     */
    private int position;

    private ProgressBar progressBar;
    private ViewPager vpPager;


    public EntityDetailsFragmentPager() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.print("EntityDetailsFragmentPager >> oncreate");
        if (getArguments() != null && getArguments().containsKey(ARG_PARAM_DATA)) {
            entities = (ArrayList<Entity>) getArguments().getSerializable(ARG_PARAM_DATA);
        }
        if (getArguments() != null && getArguments().containsKey(ARG_PARAM_CRITERIA)) {
            searchCriteria = (SearchCriteria) getArguments().getSerializable(ARG_PARAM_CRITERIA);
        }
        if (getArguments() != null && getArguments().containsKey(ARG_POSITION)) {
            position  = getArguments().getInt(ARG_POSITION);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyApplication.print("EntityDetailsFragmentPager >> onCreateView");
        view = inflater.inflate(R.layout.fragment_pager, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyApplication.print("EntityDetailsFragmentPager >> onViewCreated");
        setupData();
    }

    private void setupData(){
        try{
            hidePager();
            vpPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),entities,searchCriteria));
            // setCurrentItem runs before the page listener is attached, so onPageSelected does not
            // fire for the start page. That is why the next line reports the start entity to the
            // activity directly.
            vpPager.setCurrentItem(position);
            // An index outside the list throws here. The catch below then skips the offscreen
            // limit, the transformer and the listener, so later swipes are never reported.
            parentActivity.selectedItem(entities.get(position));
            // Keeps up to four pages on each side of the current one alive, so nearby pages are
            // not rebuilt while swiping.
            vpPager.setOffscreenPageLimit(4);
            vpPager.setPageTransformer(true, new ZoomOutPageTransformer());
            vpPager.setOnPageChangeListener(this);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress bar and hides the pager. After 1000 ms a runnable posted to a Handler on
     * the current thread's looper swaps them back, so the pager appears once its first pages have
     * had time to build.
     */
    private void hidePager() {
        progressBar.setVisibility(View.VISIBLE);
        vpPager.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vpPager.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        },1000);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the home item by returning true, so it is not passed to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initView(View view) {
        progressBar  = (ProgressBar) view.findViewById(R.id.progress);
        vpPager = (ViewPager) view.findViewById(R.id.vpPager);
        setupToolBar();
    }

    private void setupToolBar() {
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Keeps the activity's selected entity in step with the page the user swiped to. The index
      // is the adapter position, which matches the entities list order.
      parentActivity.selectedItem(entities.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The activity is stored for the selectedItem callbacks; any other host type fails
            // here at attach time.
            parentActivity = (PropertyDetailActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A state-saving adapter: pages that fall outside the offscreen limit are destroyed and their
     * state is kept, so the list can be long. Each page gets the same search criteria.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        List<Entity> entities = new ArrayList<>();
        SearchCriteria searchCriteria;

        public MyPagerAdapter(FragmentManager fragmentManager, List<Entity> entities,SearchCriteria searchCriteria) {
            super(fragmentManager);
            this.entities = entities;
            this.searchCriteria = searchCriteria;
        }

        // Returns the fragment to display for this page
        @Override
        public Fragment getItem(int position) {
            return DetailsFragment.newInstance(entities.get(position),searchCriteria);
        }

        @Override
        public int getCount() {
            return entities.size();
        }


    }
}
