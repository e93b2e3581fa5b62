/*
 * Binds a list of places to card views in a RecyclerView. onCreateViewHolder inflates
 * card_view_row, and the holder finds the name, address and icon views and listens for taps.
 * onBindViewHolder fills them, loading the icon through the adapter's ImageLoader. Taps go to the
 * listener set by setOnItemClickListener, if one is set, with the card's adapter position.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import quanevel.helper.ImageLoader;

/**
 * Place cards (name, address, icon) for the place search results.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {

    private ArrayList<DataObject> mDataset;
    private ImageLoader imageLoader;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private MyClickListener myClickListener;

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView address;
        ImageView icon;

        public DataObjectHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.place_name);
            address = (TextView) itemView.findViewById(R.id.place_address);
            icon = (ImageView) itemView.findViewById(R.id.place_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                // Gives the card's current position, which is NO_POSITION (-1) while the adapter
                // is mid-update.
                myClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }

    public MyRecyclerViewAdapter(Context context, ArrayList<DataObject> myDataset) {
        mDataset = myDataset;
        imageLoader = new ImageLoader(context);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        DataObject place = mDataset.get(position);
        holder.name.setText(place.getLocationName());
        holder.address.setText(place.getLocationAddress());
        // A recycled card asks for its new icon, and ImageLoader drops a late bitmap for the
        // card's old URL so icons do not mix.
        imageLoader.DisplayImage(place.getLocationIcon(), R.drawable.missing_icon, holder.icon);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this throws.
        return mDataset.size();
    }
}
