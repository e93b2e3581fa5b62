/*
 * Turns the JSON list cached under KERALA_ARRAY_LIST in the session store into NewsPaperModel
 * objects and shows them in a vertical RecyclerView. onCreateView inflates the older-event layout
 * and creates the SessionData used by the loader. It sets up the RecyclerView with a fixed size
 * and a LinearLayoutManager, and finally calls GetNewsPapers. If Gson yields at least one item, a
 * NewsPaperRecyclerViewAdapter is attached; otherwise a long toast is shown instead.
 */
package quanevel.tab_for_news;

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
import quanevel.model.NewsPaperModel;
import quanevel.nashik.hub.NewsPaperRecyclerViewAdapter;
import quanevel.nashik.hub.R;
import quanevel.utility.SessionData;

public class Tab_Kerala_News extends Fragment {

    private SessionData sessionData;

    private HashMap<String, String> hashmap;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    ArrayList<NewsPaperModel> userPostList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // inflate the layout
        View view = inflater.inflate(R.layout.tab_older_event, container, false);
        // Must be created before GetNewsPapers, which reads the cached list through it.
        sessionData = new SessionData(getActivity());

        //create RecyclerView
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_for_events);
        // Adapter content changes will not resize the RecyclerView, so it can avoid a full
        // re-layout of itself.
        mRecyclerView.setHasFixedSize(true);

        //create LayoutManager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        GetNewsPapers();

        return view;

    }

    private void GetNewsPapers() {

        String newsPaperList = sessionData.getObjectAsString(Application_Constants.KERALA_ARRAY_LIST);
        // Erasure would lose the element type of a plain ArrayList, so capturing it in the
        // TypeToken makes Gson create NewsPaperModel items.
        Type token = new TypeToken<ArrayList<NewsPaperModel>>() { }.getType(); // If provided properly can deserialize
        userPostList = new Gson().fromJson(newsPaperList, token);
        // The branch leaves the list without an adapter when the stored array is empty.
        if(userPostList.size() > 0)
        {
            mAdapter = new NewsPaperRecyclerViewAdapter(getActivity(), userPostList, getActivity());
            mRecyclerView.setAdapter(mAdapter);
        }else{
            Toast.makeText(getActivity(), "No Past event ", Toast.LENGTH_LONG).show();
        }

    }

}
