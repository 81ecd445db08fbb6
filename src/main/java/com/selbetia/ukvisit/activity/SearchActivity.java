/*
 * Runs a text search. It takes a SearchCriteria from the launching intent or starts an empty one,
 * forces the search action and search type, and pre-fills the query. Submitting a query stores it
 * in that one criteria object and puts a fresh MainFragment, with the criteria as its arguments,
 * in the container. Tapping a result opens PropertyDetailActivity with the result list, a new
 * criteria flagged as a search, and the index.
 */
package com.selbetia.ukvisit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.fragment.home.MainFragment;
import com.selbetia.ukvisit.manager.OnPropertyItemClickListener;
import com.selbetia.ukvisit.utilclass.Constants;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements OnPropertyItemClickListener {
    /**
     * Key under which MainActivity.callSearchActivity sends the first SearchCriteria.
     */
    public static final String DATA = "com.selbetia.amazingindia.activity_data";
    private Toolbar toolbar;
    private SearchCriteria searchCriteria;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_uniques_id);
        collectData(getIntent());
        initView();
        setupToolbar();
        setupData();
    }


    private void setupData() {
        if (searchCriteria != null) {
            if (searchCriteria.getSearchName() != null) {
                // Passing true submits the pre-filled query at once, so initView must set the
                // listener first for the results to load without user input.
                searchView.setQuery(searchCriteria.getSearchName(), true);
                // Expands the search box so that the pre-filled query is visible.
                searchView.setIconified(false);
            }
        }
    }

    private void collectData(Intent intent) {
        // This default criteria is kept when the intent has no DATA extra.
        searchCriteria = new SearchCriteria();
        if (intent != null
                && intent.getExtras() != null
                && intent.getExtras().containsKey(DATA)) {
            searchCriteria = (SearchCriteria) getIntent()
                    .getSerializableExtra(DATA);
        }
        // Action and type are overwritten even on a criteria that came in with the intent.
        searchCriteria
                .setSearchCriteriaAction(Constants.ACTION_SEARCH);
        searchCriteria.setSearchType("search_india?");

    }

    private void initView() {
        searchView = (SearchView) findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                MyApplication.print("onQueryTextSubmit");
                // The same criteria object is changed on every submit and then serialized into the
                // new fragment's arguments.
                searchCriteria.setSearchName(s);
                callOnlineData(searchCriteria);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                MyApplication.print("onQueryTextChange");
                return false;
            }
        });
    }


    private void callOnlineData(SearchCriteria searchCriteria) {
        // Queries that are empty or only whitespace do nothing.
        if (searchCriteria.getSearchName().trim().length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(MainActivity.ARG_PARAM_SEARCH_CRITERIA, searchCriteria);
            MainFragment mainfragment = new MainFragment();
            // Each valid submit replaces the previous results fragment in the container.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, mainfragment, "")
                    .commit();
            mainfragment.setArguments(bundle);
        }
    }

    private void setupToolbar() {

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle(getString(R.string.search));
        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any menu item, the up arrow included, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectedItem(ArrayList<Entity> entityList, SearchCriteria criteria, int position) {
        // The criteria argument goes unused. The detail screen instead gets a new criteria with
        // only the search flag set.
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setSearchAction(true);
        Intent intent = new Intent(this, PropertyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.selbetia.keralaorg.activity.data",
                entityList);
        bundle.putSerializable("com.selbetia.keralaorg.activity.criteria",
                searchCriteria);
        bundle.putInt("com.selbetia.keralaorg.activity.position",
                position);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
