/*
 * Binds a list of DataObjectTwo posts to cards in a RecyclerView, showing each post's first image,
 * first name, date, location, short description, police station and phone number.
 * onCreateViewHolder inflates a card, and the holder looks up its views once. onBindViewHolder
 * fills those views from the list entry and sets a tap listener that opens a bottom sheet whose
 * Share item sends the post's short description as plain text. The constructor keeps the caller's
 * list by reference, so addItem and deleteItem change that same list and then tell the
 * RecyclerView which row changed.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.gc.materialdesign.views.ButtonFlat;

import java.util.ArrayList;

import quanevel.helper.ImageLoader;

public class MyRecyclerViewAdapterForSp extends RecyclerView.Adapter<MyRecyclerViewAdapterForSp.SpDataObjectHolder> {
    /**
     * Holds the most recently inflated card and is overwritten by each new holder; binding reads
     * views only through the holder.
     */
    View view;
    private Context context;
    private ArrayList<DataObjectTwo> mDataset;
    private ImageLoader imageLoader;


    public MyRecyclerViewAdapterForSp(Context context, ArrayList<DataObjectTwo> myDataset) {
        this.context = context;
        mDataset = myDataset;
        // One loader, built from the adapter's context, serves the DisplayImage call of every row.
        imageLoader = new ImageLoader(context);
        System.out.println(mDataset);
    }

    @Override
    public SpDataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is
        // passed only so the layout's width and height params are resolved against it.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sp_card_view, parent, false);

        SpDataObjectHolder dataObjectHolder = new SpDataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(SpDataObjectHolder holder, final int position) {
        // getFileName() is a list and only its first entry is shown. Both branches set the image
        // because holders are recycled, and a reused card would otherwise keep the previous post's
        // picture.
        if (!mDataset.get(position).getFileName().isEmpty()) {
            imageLoader.DisplayImage(mDataset.get(position).getFileName().get(0), R.drawable.missing_icon, holder.imageView);
        } else {
            // No image for this post, show the placeholder
            holder.imageView.setImageResource(R.drawable.missing_icon);
        }

        holder.userName.setText(mDataset.get(position).getFirstname());

        holder.time.setText(mDataset.get(position).getAddedOnDate());
        // The location is wrapped in parentheses, so "Old Town" shows as "(Old Town)".
        holder.location.setText("(" + mDataset.get(position).getLocation() + ")");
        holder.description.setText(mDataset.get(position).getSmallDescription());
        holder.policeStation.setText(mDataset.get(position).getPoliceStation());
        holder.number.setText(mDataset.get(position).getPhoneNumber());

        // The listener is set again on every bind. The position is read when the card is tapped,
        // so a post added or deleted since this bind does not shift which post is shared.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                new BottomSheet.Builder(context, R.style.BottomSheet_StyleDialog)
                        .title("Select")
                        .sheet(R.menu.menu_kumbhamela_schedule)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only R.id.share has a case; picking any other item from the menu
                                // does nothing here.
                                switch (which) {
                                    case R.id.share:
                                        String shareBody = mDataset.get(position).getSmallDescription();
                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                        // createChooser makes the system show an app picker titled
                                        // "Share Missing Post" on every share, instead of going
                                        // straight to a default app.
                                        context.startActivity(Intent.createChooser(sharingIntent, "Share Missing Post"));
                                        break;
                                }
                            }
                        }).show();
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the list size, which is why add and delete change the list before they
        // notify.
        return mDataset.size();
    }


    /**
     * Static holder that finds the card's views once, so each bind only sets text and images.
     */
    public static class SpDataObjectHolder extends RecyclerView.ViewHolder {
        private TextView userName, description, time, location, policeStation, number;
        private ImageView imageView, imageView1;
        private CardView card_view;
        private LinearLayout linear_image;
        private RelativeLayout myLayout;
        private ButtonFlat ButtonFlat;


        public SpDataObjectHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            description = (TextView) itemView.findViewById(R.id.description);
            time = (TextView) itemView.findViewById(R.id.time);
            location = (TextView) itemView.findViewById(R.id.location);
            policeStation = (TextView) itemView.findViewById(R.id.policeStation);
            number = (TextView) itemView.findViewById(R.id.number);
            card_view = (CardView) itemView.findViewById(R.id.card_view);


        }
    }


    /**
     * The index must lie between 0 and size, inclusive, or ArrayList throws before any notify.
     * With 3 posts, index 3 appends the new post and row 3 is animated in.
     */
    public void addItem(DataObjectTwo dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must lie between 0 and size-1. Removing index 0 of 3 moves the other posts up to
     * rows 0 and 1, and notifyItemRemoved lets the RecyclerView animate that move instead of
     * redrawing every row.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }
}
