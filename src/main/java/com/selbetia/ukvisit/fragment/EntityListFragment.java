/*
 * Lists entities for a category or for a search. It loads from the local store first and falls
 * back to the server. For a search action, setupData goes straight online through callAPI. Any
 * other action queries PlacesDataManager in the DataCall task, and calls the server only when
 * nothing is stored. At the same time a SyncEntityService is started, and its broadcast makes the
 * fragment reload from the local store. The filter setters change the shared searchCriteria and
 * reload with localSearch set. A row tap hands the whole list, the criteria and the index to the
 * host activity's listener.
 */
package com.selbetia.ukvisit.fragment;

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
import com.selbetia.ukvisit.activity.BaseActivity;
import com.selbetia.ukvisit.adapter.PropertyAdapter;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.api.PlacesAPI;
import com.selbetia.ukvisit.bean.category.Category;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.bean.category.SubCategory;
import com.selbetia.ukvisit.bean.category.Taluk;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.manager.OnPropertyItemClickListener;
import com.selbetia.ukvisit.manager.PropertyAdapterListener;
import com.selbetia.ukvisit.service.SyncEntityService;
import com.selbetia.ukvisit.sweetAlert.SweetAlertDialogProgress;
import com.selbetia.ukvisit.utilclass.ConnectionDetector;
import com.selbetia.ukvisit.utilclass.Constants;
import com.selbetia.ukvisit.utilclass.UtilClass;

import java.util.ArrayList;
import java.util.List;

public class EntityListFragment extends Fragment {


    /**
     * Kept across view recreation, so onCreateView builds the view, registers the receiver and
     * starts loading only once per fragment instance.
     */
    View view;
    private OnPropertyItemClickListener mListener;
    private RecyclerView mPropertyList;
    private BaseActivity parentActivity;
    private ArrayList<Entity> entityArrayList = new ArrayList<>();
    private SearchCriteria searchCriteria;
    Category category;
    private TextView noData;
    private SweetAlertDialogProgress dialog;
    private int position;
    private SwipeRefreshLayout swipeContainer;
    /**
     * 0 for a normal load, 100 while a pull-to-refresh is in progress.
     */
    private int mAction = 0;
    /**
     * When true, an empty local result is shown as "no result" instead of triggering a server
     * call.
     */
    private boolean localSearch = false;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;

    public EntityListFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        searchCriteria = new SearchCriteria();
        collectData(getArguments());
        MyApplication.print("EntityListFragment >> oncreate");
    }

    /**
     * A category argument sets the search type, clears the name and selects the entities action.
     * If a position is also present, it picks that subcategory's id. A search_criteria argument,
     * read afterwards, replaces the whole criteria object, so it wins over the category. Any
     * exception is printed and leaves whatever criteria had been built so far.
     */
    private void collectData(Bundle bundle) {
        try {
            if (null != bundle && bundle.containsKey("com.selbetia.chief.PropertyActivity.data")) {
                category = (Category) bundle.getSerializable("com.selbetia.chief.PropertyActivity.data");
                searchCriteria.setSearchType(category.getType());
                searchCriteria.setSearchName("");
                searchCriteria.setSearchCriteriaAction(Constants.ACTION_ENTITIES);
                if (bundle.containsKey("com.selbetia.chief.PropertyActivity.position") && null != category && !category.getSubCategories().isEmpty()) {
                    int position = bundle.getInt("com.selbetia.chief.PropertyActivity.position");
                    searchCriteria.setSubCategoryID(category.getSubCategories().get(position).getId());
                }
            }

            if (null != bundle && bundle.containsKey("com.selbetia.chief.PropertyActivity.search_criteria")) {
                searchCriteria = (SearchCriteria) bundle.getSerializable("com.selbetia.chief.PropertyActivity.search_criteria");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyApplication.print("EntityListFragment >> onCreateView");

        // On later calls the cached view is returned as is, keeping the list already loaded.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_entity, container, false);
            initView(view);
            dialog = new SweetAlertDialogProgress(getActivity());
            registerReceiver();
            MyApplication.print("EntityListFragment >> onViewCreated");
            setupData(searchCriteria);
            // Only non-search loads start the background sync; search results come from the server
            // alone.
            if(Constants.ACTION_SEARCH != searchCriteria.getSearchCriteriaAction()){
                callBackgroundSync(searchCriteria);
            }
        }

        return view;
    }

    public void setupData(SearchCriteria searchCriteria){

        try{
            if (Constants.ACTION_SEARCH == searchCriteria.getSearchCriteriaAction()) {
                callOnline();
            } else {
                DataCall dataCall = new DataCall(searchCriteria);
                dataCall.execute();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Hands the criteria to SyncEntityService as a serializable extra; the service announces
     * completion with the broadcast that registerReceiver listens for.
     */
    private void callBackgroundSync(SearchCriteria searchCriteria) {
        Intent msgIntent = new Intent(getActivity(), SyncEntityService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SyncEntityService.ARG_DATA, searchCriteria);
        msgIntent.putExtras(bundle);
        getActivity().startService(msgIntent);
    }

    private void registerReceiver() {
        intentFilter = new IntentFilter(SyncEntityService.ACTION_BROAD_CAST_ENTITIES);
        // On each sync broadcast, the local store is queried again with the current criteria, so
        // filters set in the meantime are applied. That query runs inside onReceive, on the main
        // thread.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MyApplication.print("EntityListFragment >> registerReceiver onViewCreated");
                setupListData(PlacesDataManager.getEntities(searchCriteria));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        // Registered against the activity, so it must be unregistered with the same activity;
        // onDetach does that.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void callOnline() {

        // Without a connection, the alert also stops any pull-to-refresh spinner, and no request
        // is made.
        ConnectionDetector cd = new ConnectionDetector();
        if (cd.isConnectingToInternet()) {
            // mAction 100 marks a pull-to-refresh, where the swipe spinner already shows progress.
            // It is reset here, so later calls show the dialog again.
            if (mAction != 100){
                dialog.show();
            }
            mAction = 0;

            callAPI(searchCriteria);
        } else {
            showAlert("Please check your network connection and try again later.");
        }
    }

    private void showAlert(String msg) {
        if(swipeContainer != null){
            swipeContainer.setRefreshing(false);
        }
        UtilClass.showAlert(getActivity(), "", msg);
    }

    /**
     * Replaces the contents of the same list object the adapter was given in initView, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private void setupListData(List<Entity> entities) {
        entityArrayList.clear();
        entityArrayList.addAll(entities);
        mPropertyList.getAdapter().notifyDataSetChanged();
        // An empty list shows the no-result text in its place.
        if (entityArrayList.isEmpty()) {
            noData.setText(getString(R.string.no_name_result));
        }
        noData.setVisibility(entityArrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /*
    * Initializing views
    * */
    private void initView(View view) {
        mPropertyList = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        noData = (TextView) view.findViewById(R.id.noData);
        noData.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mPropertyList.setLayoutManager(mLayoutManager);
        // The adapter and the fragment share entityArrayList, so a clicked position indexes
        // directly into that list.
        mPropertyList.setAdapter(new PropertyAdapter(getActivity(), entityArrayList, new PropertyAdapterListener() {
            @Override
            public void selectedRow(int position) {
                // mListener is set in onAttach and may be null if the host does not implement the
                // listener interface.
                mListener.selectedItem(entityArrayList, searchCriteria, position);
            }
        }));
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAction = 100;
                callOnline();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }


    private void callAPI(final SearchCriteria searchCriteria) {
        // A null criteria makes no request and leaves the dialog and spinner in their current
        // state.
        if(null == searchCriteria){
            return;
        }
        try {
            PlacesAPI placesAPI = new PlacesAPI(searchCriteria.getSearchCriteriaAction(), new PlacesAPI.PlacesManager() {
                @Override
                public void ConnectingToServer(String msg) {
                    noData.setText(getString(R.string.loading_data));
                }

                @Override
                public void noInternetConnection(String msg) {
                    showAlert(msg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if(swipeContainer != null){
                        swipeContainer.setRefreshing(false);
                    }
                }

                @Override
                public void getEntities(GetEntityResponse getEntityResponse) {
                    super.getEntities(getEntityResponse);
                    noData.setText(getString(R.string.loading_data));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if(swipeContainer != null){
                        swipeContainer.setRefreshing(false);
                    }
                    if (null != getEntityResponse && getEntityResponse.getSuccess() == Constants.SUCCESS){
                        // Search results are shown straight from the response.
                        if (Constants.ACTION_SEARCH == searchCriteria.getSearchCriteriaAction()) {
                            setupListData(getEntityResponse.getContent().getEntity());
                        }
                        else {
                            // For other actions the list is reloaded from the local store, with
                            // localSearch set. If that store is still empty, DataCall then shows
                            // "no result" instead of calling the server again, which stops an
                            // online–local loop. A null local result still goes online.
                            localSearch = true;
                            setupData(searchCriteria);
                        }
                    }
                    else {
                        // A null response or a non-success code only changes the text; the list
                        // keeps its previous contents.
                        noData.setText(getString(R.string.no_name_result));
                    }


                }

            },searchCriteria);
            placesAPI.execute();
        } catch (Exception e) {
            MyApplication.print(e);
        }


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a BaseActivity or OnPropertyItemClickListener is only logged
            // here, and the matching field stays null.
            parentActivity = (BaseActivity) context;
            mListener = (OnPropertyItemClickListener) context;
        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Pairs with the registration done in the first onCreateView.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Setting localSearch first means a name with no local matches shows "no result" rather than
     * querying the server.
     */
    public void setSearchText(String name) {
        localSearch = true;
        searchCriteria.setSearchName(name);
        setupData(searchCriteria);
    }

    public void setSubCategory(SubCategory subCategory) {
        localSearch = true;
        // The "no result" text is set before the null check, so even an ignored subcategory
        // changes the message.
        noData.setText(getString(R.string.no_name_result));
        if(subCategory == null || subCategory.getId() == null){
            return;
        }
        searchCriteria.setSubCategoryID(subCategory.getId());
        setupData(searchCriteria);
    }

    public void setTaluk(Taluk taluk) {
        localSearch = true;
        // A null taluk or id leaves the criteria unchanged and does not reload.
        if(taluk == null || taluk.getId() == null){
            return;
        }
        searchCriteria.setTalukId(taluk.getId());
        setupData(searchCriteria);
    }

    /**
     * Runs the local query on a background thread and applies the result on the main thread in
     * onPostExecute.
     */
    class DataCall extends AsyncTask<Void, ArrayList<Entity>, ArrayList<Entity>> {

        private SearchCriteria searchCriteria;

        public DataCall(SearchCriteria searchCriteria) {
            this.searchCriteria = searchCriteria;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Entity> doInBackground(Void... par) {
            return PlacesDataManager.getEntities(searchCriteria);
        }

        @Override
        protected void onPostExecute(ArrayList<Entity> entities) {
            super.onPostExecute(entities);
            try {
                // Nothing stored locally: fetch from the server
                if (entities == null || (entities.isEmpty() && !localSearch)) {
                    callOnline();
                } else {
                    setupListData(entities);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
