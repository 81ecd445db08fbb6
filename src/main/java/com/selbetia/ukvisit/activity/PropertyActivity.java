/*
 * Lists the entities of one category: a horizontal strip of subcategory chips sits above an
 * EntityListFragment in the container, and a search box filters that fragment. collectData reads
 * the Category and a position from the intent, intiView wires the recycler views and the search
 * listeners, and onCreate then commits the list fragment, hands it the intent extras, sets up the
 * toolbar and fills the chip strip. Clicks on a subcategory are forwarded to the list fragment,
 * and a clicked entity opens PropertyDetailActivity with the list, the criteria and its index.
 */
package com.selbetia.ukvisit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.adapter.TalukAdapter;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Category;
import com.selbetia.ukvisit.bean.category.District;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.SubCategory;
import com.selbetia.ukvisit.bean.category.Taluk;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.fragment.EntityDetailsFragmentPager;
import com.selbetia.ukvisit.fragment.EntityListFragment;
import com.selbetia.ukvisit.manager.OnPropertyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PropertyActivity extends BaseActivity implements OnPropertyItemClickListener {

    /**
     * Extra keys read by collectData: a Serializable Category and an int index into its
     * subcategories.
     */
    public static final String ARG_PARAM_DATA = "com.selbetia.chief.PropertyActivity.data";
    public static final String ARG_POSITION = "com.selbetia.chief.PropertyActivity.position";
    public static final String ARG_PARAM_SEARCH_CRITERIA = "com.selbetia.chief.PropertyActivity.search_criteria";
    private Toolbar toolbar;
    private EntityListFragment entityListFragment;
    private EntityDetailsFragmentPager detailsFragmentsPager;
    private int position;
    private Category category;
    private DrawerLayout drawerLayout;
    private SearchView searchView;
    private RecyclerView sortList;
    private RecyclerView recyclePlaces;
    private RecyclerView recycleDistricts;
    private TextView entityType;
    private List<Taluk> taluks;
    private List<District> districts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        // collectData has to run first because it creates entityListFragment, which the
        // transaction and the search listener both use.
        collectData(getIntent());
        intiView();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, entityListFragment)
                .commit();
        // The list fragment receives the same extras bundle this activity was started with,
        // category and position included.
        entityListFragment.setArguments(getIntent().getExtras());
        setupToolbar();
        // Runs after intiView because it writes into entityType and sortList.
        setupData();
    }


    private void setupData() {

        // Without a category, neither the title nor the subcategory strip is filled.
        if (category != null) {
            if (category.getName() != null) {
                entityType.setText(category.getName());
            }

            setupSubCategories();
        }
    }

    private void setupSubCategories() {
        if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
            // Puts an entry with id 0 and the "all" label at the front of the Category's own list.
            // Because the list itself is changed, each call adds another such entry.
            category.getSubCategories().add(0, new SubCategory(0, MyApplication.getAppContext().getString(R.string.all_sub_categories)
                    , null, null));
            SortAdapter sortAdapter = new SortAdapter(category.getSubCategories(), new OnSortItemClickListener() {
                @Override
                public void selectedItem(SubCategory subCategory) {
                    // Each chip click narrows the list fragment to that subcategory. The "all"
                    // chip passes the id-0 entry.
                    entityListFragment.setSubCategory(subCategory);
                }
            }, position);
            sortList.setAdapter(sortAdapter);
            // Scrolls the strip so that the preselected chip is on screen.
            sortList.getLayoutManager().scrollToPosition(position);
        } else {
            // A missing or empty subcategory list hides the strip entirely.
            sortList.setVisibility(View.GONE);
        }
    }

    private void collectData(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(ARG_PARAM_DATA)) {
                category = (Category) bundle.getSerializable(ARG_PARAM_DATA);
            }
            if (bundle != null && bundle.containsKey(ARG_POSITION)) {
                position = bundle.getInt(ARG_POSITION);
                // The "all" entry inserted at index 0 shifts every subcategory down by one. So a
                // received index 2 still selects the same subcategory, now at 3, and a missing
                // extra leaves 0, which selects "all".
                position++;
            }
        }
        // Created even when the intent is null, so onCreate can always add it.
        entityListFragment = new EntityListFragment();
    }


    private void intiView() {

        sortList = (RecyclerView) findViewById(R.id.rvContacts);
        // The strips scroll horizontally, and none of them reverses its layout.
        sortList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclePlaces = (RecyclerView) findViewById(R.id.rvPlaces);
        recyclePlaces.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleDistricts = (RecyclerView) findViewById(R.id.rvDistric);
        recycleDistricts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        entityType = (TextView) findViewById(R.id.name);
        searchView = (SearchView) findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only hides the keyboard, because filtering already happens on every
                // text change.
                hideSoftKeyboard();
                MyApplication.print("onQueryTextSubmit");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change, including clearing the box to empty, is pushed to the list
                // fragment.
                entityListFragment.setSearchText(s);
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding the search box hides the category title, and closing it shows the
                // title again.
                entityType.setVisibility(View.GONE);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                entityType.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView carry on with its own close behaviour.
                return false;
            }
        });
    }

    private void setupTaluks(District district) {
        if (taluks != null) {
            taluks.clear();
            taluks.addAll(district.getTaluks());
        } else {
            taluks = district.getTaluks();
        }
        recyclePlaces.setAdapter(new TalukAdapter(taluks, new TalukAdapter.OnSortItemClickListener() {
            @Override
            public void selectedItem(Taluk taluk) {
                entityListFragment.setTaluk(taluk);
            }
        }));
    }

    private void setupToolbar() {

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Making the toolbar the action bar lets its up arrow reach onOptionsItemSelected
                // as android.R.id.home.
                setSupportActionBar(toolbar);
            }
            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle(getString(R.string.app_name));
        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                // The up arrow behaves like Back and returns to the previous screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectedItem(ArrayList<Entity> entityList, SearchCriteria criteria, int position) {
        Intent intent = new Intent(this, PropertyDetailActivity.class);
        Bundle bundle = new Bundle();
        // SearchActivity.selectedItem uses the same three keys to launch the detail screen.
        bundle.putSerializable("com.selbetia.keralaorg.activity.data",
                entityList);
        bundle.putSerializable("com.selbetia.keralaorg.activity.criteria",
                criteria);
        bundle.putInt("com.selbetia.keralaorg.activity.position",
                position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows the toolbar without option items.
        return true;
    }

    /**
     * Holds the single title TextView of an item_sort_row.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTextView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Single-selection adapter over the subcategories. selectedPos marks the highlighted chip and
     * moves on each click.
     */
    class SortAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private List<SubCategory> mContacts;
        private OnSortItemClickListener listener;
        private int selectedPos = 0;

        public SortAdapter(List<SubCategory> contacts, OnSortItemClickListener listener, int position) {
            mContacts = contacts;
            this.listener = listener;
            // Starts on the adjusted index from collectData, so 0 highlights the "all" entry.
            selectedPos = position;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup contactView = (ViewGroup) inflater.inflate(R.layout.item_sort_row, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(contactView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {

            final SubCategory category = mContacts.get(position);

            try {

                viewHolder.nameTextView.setText(category.getName());

                viewHolder.nameTextView.setText(mContacts.get(position).getName());
                viewHolder.nameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinding just the old and new positions moves the dark border without
                        // refreshing the whole strip.
                        notifyItemChanged(selectedPos);
                        // Uses the index captured when this row was bound.
                        selectedPos = position;
                        notifyItemChanged(selectedPos);
                        listener.selectedItem(mContacts.get(position));
                    }
                });
                // The dark border marks the selected chip, and every other chip gets the plain
                // one. Both cases are set because recycled views keep their old background.
                if (selectedPos == position) {
                    viewHolder.nameTextView.setBackgroundResource(R.drawable.list_time_boarder_dark);
                } else {
                    viewHolder.nameTextView.setBackgroundResource(R.drawable.list_time_boarder);
                }
            } catch (Exception e) {
                MyApplication.print(e);
            }
        }

        @Override
        public int getItemCount() {
            return mContacts.size();
        }
    }

    /**
     * Handle text item click
     */
    interface OnSortItemClickListener {
        /**
         * Receives the tapped SubCategory, including the id-0 "all" entry.
         */
        void selectedItem(SubCategory subCategory);
    }
}
