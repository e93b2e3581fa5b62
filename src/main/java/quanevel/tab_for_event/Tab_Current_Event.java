/*
 * Shows the upcoming events saved as a JSON string in the session store as a vertical list.
 * onCreateView inflates the layout and attaches a LinearLayoutManager to the RecyclerView before
 * it calls GetUserEvents. GetUserEvents reads the string under the upcoming-events key and
 * rebuilds DataObjectTodaysEvents objects with Gson. It then either sets an adapter over them or
 * shows a short toast.
 */
package quanevel.tab_for_event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.nashik.hub.DataObjectTodaysEvents;
import quanevel.nashik.hub.R;
import quanevel.nashik.hub.RecyclerViewAdapterForEvents;
import quanevel.utility.SessionData;

public class Tab_Current_Event extends Fragment {

    ArrayList<DataObjectTodaysEvents> userPostList;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SessionData sessionData;
    private HashMap<String, String> hashmap;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_current_event, container, false);
        sessionData = new SessionData(getActivity());

        //create RecyclerView
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_for_events);
        // Lets the RecyclerView skip re-measuring itself when the adapter's items change.
        mRecyclerView.setHasFixedSize(true);

        //create LayoutManager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        GetUserEvents();
        return view;
    }

    private void GetUserEvents() {


        String events = sessionData.getObjectAsString(Application_Constants.UPCOMING_EVENT_ARRAY_LIST);
        // Java has no ArrayList<DataObjectTodaysEvents>.class, so the anonymous TypeToken subclass
        // keeps the element type and Gson fills the list with real event objects.
        Type token = new TypeToken<ArrayList<DataObjectTodaysEvents>>(){}.getType(); // If provided properly can deserialize
        userPostList = new Gson().fromJson(events, token);
        // An empty list leaves the RecyclerView with no adapter, so it shows nothing and the toast
        // is the only feedback.
        if(userPostList.size() > 0)
        {
            mAdapter = new RecyclerViewAdapterForEvents(getActivity(), userPostList,getActivity());
            mRecyclerView.setAdapter(mAdapter);
        }else{
            Toast.makeText(getActivity(), "No Upcoming Event", Toast.LENGTH_SHORT).show();
        }


    }


}
