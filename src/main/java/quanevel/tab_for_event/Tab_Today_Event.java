/*
 * Shows today's events, which are stored as JSON in the session store, in a vertical RecyclerView.
 * onCreateView builds the view, the session store and the list's layout manager, then calls
 * GetUserEvents. That method reads the string under the today-events key and deserialises it with
 * Gson into DataObjectTodaysEvents objects. It prints the list to standard output, then either
 * attaches an adapter or shows a toast when there is nothing for today.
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

public class Tab_Today_Event extends Fragment {

    ArrayList<DataObjectTodaysEvents> userPostList;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SessionData sessionData;
    private HashMap<String, String> hashmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // inflate the layout
        View view = inflater.inflate(R.layout.tab_today_event, container, false);
        // Created before GetUserEvents, which reads the stored list through it.
        sessionData = new SessionData(getActivity());

        //create RecyclerView
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_for_events);
        // Fixed size means adapter updates do not make the RecyclerView re-measure itself.
        mRecyclerView.setHasFixedSize(true);

        //create LayoutManager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        GetUserEvents();
        return view;
    }

    private void GetUserEvents() {


        String events = sessionData.getObjectAsString(Application_Constants.TODAY_EVENT_ARRAY_LIST);
        // The anonymous TypeToken keeps the generic element type that erasure would drop, so Gson
        // builds DataObjectTodaysEvents items.
        Type token = new TypeToken<ArrayList<DataObjectTodaysEvents>>(){}.getType(); // If provided properly can deserialize
        userPostList = new Gson().fromJson(events, token);
        System.out.println("userPostList :" +userPostList);
        // Only a non-empty list gets an adapter; otherwise the view stays blank behind the toast.
        if(userPostList.size() > 0)
        {
            mAdapter = new RecyclerViewAdapterForEvents(getActivity(), userPostList,getActivity());
            mRecyclerView.setAdapter(mAdapter);
        }else{
            Toast.makeText(getActivity(), "No Event for Today", Toast.LENGTH_SHORT).show();
        }

    }
}
