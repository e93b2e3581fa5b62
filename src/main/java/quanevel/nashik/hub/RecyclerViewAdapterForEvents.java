/*
 * Binds a list of event records to cards showing name, start date and description; tapping a card
 * shows a bottom sheet offering details or sharing. The adapter keeps the caller's list itself, so
 * addItem and deleteItem change that list and then notify the RecyclerView. The context starts new
 * screens, while the activity hosts the sheet and is finished when details are opened.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;

import java.util.ArrayList;

import quanevel.constants.Application_Constants;

/**
 * Recycler view adapter class for event items.
 * Needs a context, the list of events and the hosting activity while initializing.
 */
public class RecyclerViewAdapterForEvents extends RecyclerView.Adapter<RecyclerViewAdapterForEvents.NewsDataObjectHolder> {
    private ArrayList<DataObjectTodaysEvents> mDataset;
    private Context context;
    View view;
    private Activity activity;

    public RecyclerViewAdapterForEvents(Context context, ArrayList<DataObjectTodaysEvents> myDataset, Activity activity) {
        this.context = context;
        // The list is stored by reference, not copied, so changes the caller makes to it need a
        // matching notify call before they are shown.
        mDataset = myDataset;
        this.activity = activity ;
        System.out.println(mDataset);
    }

    @Override
    public NewsDataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row itself; the view
        // field is overwritten by each new row.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_for_events, parent, false);
        NewsDataObjectHolder dataObjectHolder = new NewsDataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(NewsDataObjectHolder holder, final int position) {

        // The text comes from the bound position; the tap handler below looks up its own position
        // again.
        holder.eventName.setText(mDataset.get(position).getEname());
        holder.eventDate.setText(mDataset.get(position).getStart_date());
        holder.eventDescription.setText(mDataset.get(position).getEdescription());


        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the card is tapped, so an event added or deleted since this bind does
                // not shift which event is opened or shared.
                final int position = holder.getAdapterPosition();
                new BottomSheet.Builder(activity, R.style.BottomSheet_StyleDialog).title("Select").sheet(R.menu.list).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.details:
                                // Opens DetailEventAcivity with the event id under "ID", then
                                // finishes the hosting activity, so this list screen leaves the
                                // back stack.
                                Intent detailIntent = new Intent(context, DetailEventAcivity.class);
                                detailIntent.putExtra("ID", mDataset.get(position).getEid());
                                context.startActivity(detailIntent);
                                activity.finish();
                                break;

                            case R.id.share:
                                String shareBody = mDataset.get(position).getEdescription();
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);


                                // Putting EXTRA_TEXT again replaces the description set above, so
                                // the shared text is this summary of name, start and end dates,
                                // venue, contact and the app download link.
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Nashik-Hub\n\nEvent:- " + mDataset.get(position).getEname() + "\nEvent Start on:- " + mDataset.get(position).getStart_date() + "\nEnd Date:- " + mDataset.get(position).getEnd_date() + "\nVenue:- "+mDataset.get(position).getVenue()+"\nContact:- "+mDataset.get(position).getContact_number()+"\n\n"+ Application_Constants.APP_DOWNLOAD_LINK);
                                context.startActivity(Intent.createChooser(sharingIntent, "Share Events"));
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * index must be between 0 and the list size, or ArrayList.add throws
     * IndexOutOfBoundsException. The list changes before the notify so the RecyclerView reads the
     * new count.
     */
    public void addItem(DataObjectTodaysEvents dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be an existing position; the notify follows the removal for the same reason as in
     * addItem.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Holds the card and its three text views, looked up once per inflated row of
     * cardview_for_events.
     */
    public static class NewsDataObjectHolder extends RecyclerView.ViewHolder {
        private CardView card_view;
        private TextView eventName;
        private TextView eventDate;
        private TextView eventDescription;

        public NewsDataObjectHolder(View itemView) {
            super(itemView);
            card_view= (CardView)itemView.findViewById(R.id.card_view);
            eventName = (TextView) itemView.findViewById(R.id.eventName);
            eventDate = (TextView) itemView.findViewById(R.id.eventDate);
            eventDescription=(TextView) itemView.findViewById(R.id.eventDescription);
        }
    }
}
