/*
 * Shows a list of State entries that are loaded in the background, and forwards the tapped entry
 * to the host activity. onCreateView inflates the layout once, wires the home button and starts
 * GetData. GetData's onPostExecute hands the result to setupData(List), which refills the shared
 * states list and creates or refreshes NavigationAdapter. The adapter keeps one row highlighted
 * and, on a row tap, calls selectedItem, which forwards to the listener taken from the context in
 * onAttach.
 */
package com.selbetia.ukvisit.fragment.category;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.AppHomeData;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.State;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;

import java.util.ArrayList;
import java.util.List;

public class SliderFragment extends Fragment {

    public static final String ARG_PARAM_DATA = "com.selbetia.amazingindia.fragment.data";
    private ListView navigationView;
    private ImageView homeButton;
    private OnCategoryFragmentClickListener mListener;
    private NavigationAdapter mAdapter;
    private List<State> states = new ArrayList<>();
    private View view;
    public int i = 0;

    public SliderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting context does not implement
        // OnCategoryFragmentClickListener, so every host activity must implement it.
        mListener = (OnCategoryFragmentClickListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The inflated view is kept in a field, so when the fragment's view is recreated the
            // same view is returned and the data load is not started again.
            view = inflater.inflate(R.layout.fragment_category_list, container, false);
            intView(view);
            setupData();
        }
        return view;

    }

    /**
     * Each call starts a new GetData task, and its result reaches setupData(List) on the main
     * thread.
     */
    public void setupData() {
        GetData task = new GetData();
        task.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void intView(View view) {
        navigationView = (ListView) view.findViewById(R.id.navigation);
        homeButton = (ImageView) view.findViewById(R.id.buttonHome);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBackButtonAction();
            }
        });


    }

    private void checkBackButtonAction() {
        // The drawer is closed only when this activity is the root of its task; otherwise the tap
        // does nothing.
        if (getActivity().isTaskRoot()) {
            mListener.onDrawerClose();
        }
    }

    /**
     * Refills the fragment's states list in place instead of replacing the reference, because
     * NavigationAdapter holds that same list and notifyDataSetChanged alone then shows the new
     * rows; a null argument would make addAll throw.
     */
    private void setupData(List<State> states) {
        if (this.states != null)
            this.states.clear();

        this.states.addAll(states);
        if (mAdapter == null) {
            mAdapter = new NavigationAdapter(getActivity(), this.states);
            navigationView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();

        }

        navigationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Called from the adapter's row click, and it does nothing once onDetach has cleared the
     * listener.
     */
    public void selectedItem(State state) {
        if (mListener != null) {
            mListener.singleSliderItemClicked(state);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnCategoryFragmentClickListener {
        void singleSliderItemClicked(State state);

        void onDrawerClose();
    }

    /**
     * BaseAdapter over the fragment's states list that highlights one row, starting with the first
     * because selectedPos is 0.
     */
    class NavigationAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<State> categories = new ArrayList<>();
        private int selectedPos = 0;
        private TextView categoryName;

        public NavigationAdapter(Context context, List<State> categories) {
            this.categories = categories;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A passed-in row view is reused and rebound, and a new one is inflated only when none
            // is given.
            if (view == null)
                view = inflater.inflate(R.layout.item_category, null);

            categoryName = (TextView) view.findViewById(R.id.categoryName);
            // A null name is shown as "N/A".
            categoryName.setText(categories.get(position).getName()!=null? categories.get(position).getName() : "N/A");
            MyApplication.print("Amamaa" + PlacesDataManager.getStates());
            // The background is set on both branches so that a reused row does not keep the
            // highlight of the row it showed before.
            if (selectedPos == position) {
                categoryName.setBackgroundResource(R.color.dark_green);
            } else {
                categoryName.setBackgroundResource(R.color.white);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is read from the fragment's states list, which is the same list as
                    // categories; after selectedPos moves, notifyDataSetChanged redraws the rows,
                    // so tapping row 2 turns row 0 white and row 2 dark green.
                    selectedItem(states.get(position));
                    selectedPos = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Runs AppHomeData.getStates off the main thread and then delivers the list to setupData(List)
     * on the main thread.
     */
    class GetData extends AsyncTask<Void, Void, List<State>> {

        @Override
        protected List<State> doInBackground(Void... voids) {
            return AppHomeData.getStates();
        }

        @Override
        protected void onPostExecute(List<State> states) {
            super.onPostExecute(states);
            setupData(states);
        }
    }
}
