/*
 * Shows a list of emergency contacts and offers to call the one tapped. When the view is created,
 * setupData first shows the list that PlacesDataManager returns for the search criteria, then runs
 * EmergencyAPI if the device is online. A successful response goes through setupListData, the same
 * path the cached list took. setupListData refills the single entityArrayList that
 * EmergencyAdapter shares, switches between the error view and the list, and creates the adapter
 * on first use. Swipe-to-refresh and the error view's retry run the same API call, and tapping a
 * row opens a call dialog with that entry's contact.
 */
package com.selbetia.ukvisit.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.EmergencyAPI;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.DialogueData;
import com.selbetia.ukvisit.bean.emergency.Emergency;
import com.selbetia.ukvisit.bean.emergency.GetEmergencyResponse;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.utilclass.ConnectionDetector;
import com.selbetia.ukvisit.utilclass.Constants;
import com.selbetia.ukvisit.utilclass.UtilClass;

import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

public class EmergencyFragment extends Fragment {

    public static final String ARG_DATA = "PropertyActivity_data";
    private static final String ARG_PARAM_DATA = "com.pelnenex.doxmed.doxmed.EmergencyFragment.data";
    private static final String ARG_PARAM_ACTION = "com.pelnenex.doxmed.doxmed.EmergencyFragment.action";
    private RecyclerView mPropertyList;

    private EmergencyFragment.EmergencyAdapter adapter;
    private SearchCriteria searchCriteria;

    /**
     * Owned by the fragment and passed by reference to EmergencyAdapter, so it is refilled in
     * place rather than replaced.
     */
    private ArrayList<Emergency> entityArrayList = new ArrayList<>();
    private ErrorView errorView;
    private SwipeRefreshLayout swipeContainer;
    private TextView noData;

    View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The criteria are built once per fragment instance and reused by every load, refresh and
        // retry.
        searchCriteria = new SearchCriteria();
        searchCriteria.setSearchType("emergancy_details");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyApplication.print("EntityListFragment >> onCreateView");

        // The view is inflated and wired only once, but onViewCreated still runs each time it is
        // returned, so setupData reloads the data on every return.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recent, container, false);

            initView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyApplication.print("EntityListFragment >> onViewCreated");
        // Runs after initView, which setupListData depends on because it uses errorView,
        // mPropertyList and noData.
        setupData(searchCriteria);
    }

    public void setupData(SearchCriteria searchCriteria) {
        try {
            // The cached list is shown at once and a network refresh follows only when connected,
            // so offline the cached list is all that appears; any exception is printed and
            // swallowed, leaving whatever is already shown.
            setupListData(PlacesDataManager.getEmergencyList(searchCriteria));
            ConnectionDetector connectionDetector = new ConnectionDetector();
            if (connectionDetector.isConnectingToInternet()) {
                callAPI(searchCriteria, Constants.ACTION_EMERGENCY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the refresh spinner before the alert appears so the swipe indicator does not keep
     * spinning behind it.
     */
    private void showAlert(String msg) {
        if (swipeContainer != null)
            swipeContainer.setRefreshing(false);

        UtilClass.showAlert(getActivity(), "", msg);
    }

    private void setupListData(List<Emergency> emergencyList) {
        if (swipeContainer != null)
            swipeContainer.setRefreshing(false);


        // A null or empty list shows the error view, whose retry calls the API, and hides the
        // RecyclerView, so a response with 0 entries leaves only the error view visible.
        if (emergencyList == null || emergencyList.isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
            mPropertyList.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            mPropertyList.setVisibility(View.VISIBLE);
        }
        // Cleared before refilling so that successive loads, such as cache followed by network,
        // replace rows instead of appending them.
        entityArrayList.clear();
        if (emergencyList != null)
            entityArrayList.addAll(emergencyList);

        try {
            if (adapter == null) {
                // The adapter is created once, and later loads only notify it because it already
                // holds entityArrayList.
                adapter = new EmergencyFragment.EmergencyAdapter(getActivity(), entityArrayList, new AdapterListener() {
                    @Override
                    public void selectedRow(int pos) {


                        // The row position indexes entityArrayList, the list the adapter displays,
                        // and that entry's contact is passed with ACTION_CALL in a DialogueData to
                        // UtilClass.displayDialog.
                        DialogueData dialogueData = new DialogueData(getString(R.string.call), Constants.ACTION_CALL, entityArrayList.get(pos).getContact());
                        UtilClass.displayDialog(getFragmentManager(), dialogueData);


                    }
                });

                mPropertyList.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();

            // This only hides noData; noData is made visible in initView.
            if (entityArrayList != null && !entityArrayList.isEmpty()) {
                noData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    interface AdapterListener {
        void selectedRow(int pos);
    }

    private void initView(View view) {
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
        // Retry calls the API directly, without the connectivity check that setupData and the
        // refresh listener make.
        errorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                callAPI(searchCriteria, Constants.ACTION_EMERGENCY);
            }
        });
        mPropertyList = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        noData = (TextView) view.findViewById(R.id.noData);
        noData.setVisibility(View.VISIBLE);

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mPropertyList.setLayoutManager(horizontalLayoutManagaer);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // A swipe calls the API only when online; otherwise showAlert stops the spinner and shows
        // the message.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConnectionDetector cd = new ConnectionDetector();
                if (cd.isConnectingToInternet())
                    callAPI(searchCriteria, Constants.ACTION_EMERGENCY);
                else
                    showAlert("Please check your network connection and try again later.");
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }


    /**
     * Runs EmergencyAPI asynchronously with callbacks, and the list is updated only when the
     * response's success code equals Constants.SUCCESS, otherwise the current rows stay; the
     * no-internet and list callbacks stop the refresh spinner, but ConnectingToServer does not.
     */
    private void callAPI(SearchCriteria searchCriteria, int actionCode) {
        try {
            EmergencyAPI task = new EmergencyAPI(actionCode, new EmergencyAPI.PlacesManager() {
                @Override
                public void ConnectingToServer(String message) {
                    // Replaces noData's text with the no-result string.
                    noData.setText(getString(R.string.no_result));
                }

                @Override
                public void noInternetConnection(String message) {
                    if (swipeContainer != null)
                        swipeContainer.setRefreshing(false);
                }

                @Override
                public void getEmergencyList(GetEmergencyResponse getPlacesResponse) {
                    super.getEmergencyList(getPlacesResponse);


                    if (swipeContainer != null)
                        swipeContainer.setRefreshing(false);

                    if (getPlacesResponse != null && getPlacesResponse.getSuccess() == Constants.SUCCESS) {
                        setupListData(getPlacesResponse.getContent());
                    }
                }


            }, searchCriteria);
            task.execute();


        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Binds each Emergency's name into a row and reports row taps to the listener by adapter
     * position.
     */
    class EmergencyAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private ArrayList<Emergency> entities = new ArrayList<>();
        private Context context;
        private AdapterListener listener;

        public EmergencyAdapter(Context context, ArrayList<Emergency> entityArrayList, AdapterListener adapterListener) {
            this.context = context;
            this.entities = entityArrayList;
            this.listener = adapterListener;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_emergency_row_view, parent, false);
            RecyclerViewHolder vh = new RecyclerViewHolder(layout);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            final Emergency entity = entities.get(position);
            try {


                holder.name.setText(entity.getName());

                // The click listener is set again on every bind, so a reused holder reports the
                // position it currently shows.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.selectedRow(position);
                    }
                });
            } catch (Exception e) {
                MyApplication.print(e);
            }
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }
    }

    /**
     * Holds the container, name and call views found by id in one inflated row.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;

        public final TextView name;
        public final ImageView call;

        public RecyclerViewHolder(View v) {
            super(v);

            container = (LinearLayout) v.findViewById(R.id.container);
            name = (TextView) v.findViewById(R.id.name);
            call = (ImageView) v.findViewById(R.id.call);
        }
    }
}
