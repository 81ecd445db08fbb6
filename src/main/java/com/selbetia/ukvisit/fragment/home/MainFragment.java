/*
 * Whether onCreate found a SearchCriteria argument decides, once in onCreateView, which of two
 * modes fills the single RecyclerView. In home mode HomeData reads the sub-categories and states
 * in the background and stores them in menu. filterMenu copies the names matching searchText into
 * shownMenu, which MenuAdapter draws, and each SyncService category broadcast runs HomeData again.
 * A tapped row becomes a Category plus a SearchCriteria for PropertyActivity, using the region
 * last passed to refreshMenuItems. In search mode one RecentAPI call fills entities for a
 * PropertyAdapter, and the noData text reports loading, failure or an empty result.
 */
package com.selbetia.ukvisit.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.PropertyActivity;
import com.selbetia.ukvisit.adapter.PropertyAdapter;
import com.selbetia.ukvisit.api.AppHomeData;
import com.selbetia.ukvisit.api.RecentAPI;
import com.selbetia.ukvisit.bean.category.Category;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.bean.category.State;
import com.selbetia.ukvisit.bean.category.SubCategory;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.manager.OnPropertyItemClickListener;
import com.selbetia.ukvisit.manager.PropertyAdapterListener;
import com.selbetia.ukvisit.service.SyncService;
import com.selbetia.ukvisit.utilclass.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page: the sub-category menu from the local store, narrowed by the search text. With a
 * search criteria argument it instead lists the places the server finds for it.
 */
public class MainFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so the layout, adapter, receiver and first request are set
     * up only once per fragment instance, and a later call returns the same view.
     */
    private View view;
    private RecyclerView mList;
    private TextView noData;
    private SearchCriteria searchCriteria;
    /**
     * Holds the full list from the last HomeData run. shownMenu is the filtered copy that
     * MenuAdapter reads, so the adapter must be notified after every change to shownMenu.
     */
    private List<SubCategory> menu = new ArrayList<>();
    private ArrayList<SubCategory> shownMenu = new ArrayList<>();
    private ArrayList<Entity> entities = new ArrayList<>();
    /**
     * Kept trimmed and lowercase, so filterMenu only has to lowercase the names. The empty string
     * matches every non-null name, because contains("") is true.
     */
    private String searchText = "";
    /**
     * Stays null until refreshMenuItems is called. openListing then sends region id 0.
     */
    private State state;
    /**
     * Set only in home mode, which is why onDetach checks it before unregistering.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is optional. Without it searchCriteria stays null and the fragment runs as
        // the home menu.
        if (getArguments() != null && getArguments().containsKey(MainActivity.ARG_PARAM_SEARCH_CRITERIA)) {
            searchCriteria = (SearchCriteria) getArguments().getSerializable(MainActivity.ARG_PARAM_SEARCH_CRITERIA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_entity, container, false);
            mList = view.findViewById(R.id.my_recycler_view);
            mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            noData = view.findViewById(R.id.noData);
            noData.setVisibility(View.GONE);
            ((SwipeRefreshLayout) view.findViewById(R.id.swipeContainer)).setEnabled(false);
            if (searchCriteria != null) {
                setupSearch();
            } else {
                setupHome();
            }
        }
        return view;
    }

    private void setupSearch() {
        // The adapter shares the entities list that the callback clears and refills, so
        // notifyDataSetChanged is enough to show new results. The host activity must implement
        // OnPropertyItemClickListener, or a tap throws ClassCastException.
        mList.setAdapter(new PropertyAdapter(getActivity(), entities, new PropertyAdapterListener() {
            @Override
            public void selectedRow(int position) {
                ((OnPropertyItemClickListener) getActivity()).selectedItem(entities, searchCriteria, position);
            }
        }));
        new RecentAPI(Constants.ACTION_SEARCH, new RecentAPI.PlacesManager() {
            @Override
            public void ConnectingToServer(String msg) {
                showText(getString(R.string.loading_data));
            }

            @Override
            public void noInternetConnection(String msg) {
                // A null message falls back to the generic server error text.
                showText(msg != null ? msg : getString(R.string.server_error));
            }

            @Override
            public void getEntities(GetEntityResponse response) {
                entities.clear();
                // Each link of the answer is checked because any of them may be null. A failed or
                // non-success answer leaves entities empty, so the no-result text shows instead of
                // a blank list.
                if (response != null && Constants.SUCCESS.equals(response.getSuccess()) && response.getContent() != null
                        && response.getContent().getEntity() != null) {
                    entities.addAll(response.getContent().getEntity());
                }
                mList.getAdapter().notifyDataSetChanged();
                if (entities.isEmpty()) {
                    showText(getString(R.string.no_name_result));
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        }, searchCriteria).execute();
    }

    private void showText(String text) {
        noData.setText(text);
        noData.setVisibility(View.VISIBLE);
    }

    private void setupHome() {
        mList.setAdapter(new MenuAdapter());
        // Each category broadcast reloads the menu from the store, so data synced after the first
        // load appears without reopening the screen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new HomeData().execute();
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(SyncService.ACTION_BROAD_CAST_CATEGORY));
        // What is already stored is shown at once, before the sync service is started to fetch
        // newer data.
        new HomeData().execute();
        getActivity().startService(new Intent(getActivity(), SyncService.class));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // No receiver was registered in search mode, and unregistering one that was never
        // registered throws IllegalArgumentException. Clearing the field stops a second
        // unregister.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Keeps the region that the next listing opened from the menu is limited to; id 0 means all.
     */
    public void refreshMenuItems(State state) {
        this.state = state;
    }

    public void setSearchText(String text) {
        // For example, "  Castles " becomes "castles". Null clears the filter.
        searchText = text != null ? text.trim().toLowerCase() : "";
        filterMenu();
    }

    /**
     * Rebuilds shownMenu in menu's order. Names that are null never match, even with an empty
     * search. The host may call this through setSearchText before the view exists, hence the null
     * checks on mList and noData.
     */
    private void filterMenu() {
        shownMenu.clear();
        for (SubCategory each : menu) {
            if (each.getName() != null && each.getName().toLowerCase().contains(searchText)) {
                shownMenu.add(each);
            }
        }
        if (mList != null && mList.getAdapter() != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        if (noData != null) {
            // The no-result text replaces any earlier loading or error text.
            noData.setText(getString(R.string.no_result));
            noData.setVisibility(shownMenu.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The listing gets menu without its first entry as its sub-categories, so the first row serves
     * as "All". The index comes from the full menu, not shownMenu, so a row still maps to its real
     * place while the menu is filtered. Example: with menu [All, Forts, Beaches], tapping Beaches
     * gives index 2, sub-categories [Forts, Beaches] and ARG_POSITION 1, which is Beaches in that
     * list.
     */
    private void openListing(SubCategory item) {
        int index = menu.indexOf(item);
        Category category = new Category();
        category.setName(item.getName());
        category.setType(Constants.URL_TOURISM_DETAILS_INDIA);
        category.setSubCategories(new ArrayList<>(menu.subList(1, menu.size())));
        SearchCriteria criteria = new SearchCriteria();
        criteria.setSearchType(Constants.URL_TOURISM_DETAILS_INDIA);
        criteria.setSearchCriteriaAction(Constants.ACTION_ENTITIES);
        criteria.setSubCategoryID(item.getId());
        // With no region chosen the id is 0, which SearchCriteria treats as no filter.
        criteria.setStateID(state != null ? state.getId() : 0);
        Intent intent = new Intent(getActivity(), PropertyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PropertyActivity.ARG_PARAM_DATA, category);
        bundle.putSerializable(PropertyActivity.ARG_PARAM_SEARCH_CRITERIA, criteria);
        // The "All" row (index 0) leaves the position out, so the listing starts on its own "All".
        if (index > 0) {
            bundle.putInt(PropertyActivity.ARG_POSITION, index - 1);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        final TextView name;

        MenuHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.categoryName);
        }
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuHolder holder, int position) {
            // Reads shownMenu so positions match the filtered list. The click keeps the item
            // itself rather than its position.
            final SubCategory item = shownMenu.get(position);
            holder.name.setText(item.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListing(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownMenu.size();
        }
    }

    /**
     * Reads the menu and the regions off the main thread, then hands the regions to the host.
     */
    class HomeData extends AsyncTask<Void, Void, List<State>> {
        /**
         * Carries the menu from doInBackground to onPostExecute, because the task's result type is
         * the states list.
         */
        private List<SubCategory> subCategories;

        @Override
        protected List<State> doInBackground(Void... voids) {
            subCategories = AppHomeData.getSubCategory();
            return AppHomeData.getStates();
        }

        @Override
        protected void onPostExecute(List<State> states) {
            // If the fragment was detached while the task ran, getString and getActivity would
            // fail, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            // A null read becomes an empty menu, so filterMenu shows the no-result text instead of
            // failing.
            menu = subCategories != null ? subCategories : new ArrayList<SubCategory>();
            filterMenu();
            // Hosts that do not implement the interface never receive the states.
            if (getActivity() instanceof OnMainFragmentDataListener) {
                ((OnMainFragmentDataListener) getActivity()).stateList(states);
            }
        }
    }

    /**
     * Implemented by the host activity to receive the regions. It is called after every HomeData
     * run, so again after each sync broadcast.
     */
    public interface OnMainFragmentDataListener {
        void stateList(List<State> list);
    }
}
