/*
 * Feeds news cards to a RecyclerView from a list of DataObjectThree items. Each bound card shows
 * the item's image through the helper ImageLoader, its title and its short description. Tapping a
 * card opens a bottom sheet: the share entry sends a text summary through a chooser, and the
 * details entry opens DetailNewsAcivity with the item's fields and finishes the host activity. The
 * list is held by reference, so addItem and deleteItem change the caller's list and notify the
 * view about the single row that changed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.gc.materialdesign.views.ButtonFlat;

import java.util.ArrayList;

import quanevel.constants.Application_Constants;
import quanevel.helper.ImageLoader;

public class MyRecyclerViewAdapterForNews extends RecyclerView.Adapter<MyRecyclerViewAdapterForNews.NewsDataObjectHolder> {
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    View view;
    private ArrayList<DataObjectThree> mDataset;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * The activity hosting the list; the bottom sheet is built on it, and it is finished when
     * details open.
     */
    private Activity activity;

    /**
     * Caches a row's child views once per inflated row, so binding does no view lookups.
     */
    public static class NewsDataObjectHolder extends RecyclerView.ViewHolder {
        CardView card_view_news;
        private TextView title;
        private TextView description;
        private TextView descriptionBig;
        private ButtonFlat more;
        private TextView location;
        private ImageView imageView;

        public NewsDataObjectHolder(View itemView) {
            super(itemView);
            card_view_news = (CardView) itemView.findViewById(R.id.card_view_news);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            descriptionBig = (TextView) itemView.findViewById(R.id.descriptionBig);
            more = (ButtonFlat) itemView.findViewById(R.id.more);
        }
    }

    /**
     * The dataset is kept by reference, not copied, so later changes to myDataset appear after a
     * notify call.
     */
    public MyRecyclerViewAdapterForNews(Context context, ArrayList<DataObjectThree> myDataset, Activity activityMain) {
        this.context = context;
        this.mDataset = myDataset;
        // One helper loader serves all rows of this adapter.
        imageLoader = new ImageLoader(context);
        this.activity = activityMain;
        System.out.println(mDataset);
    }

    @Override
    public NewsDataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching applies the parent's layout params and
        // leaves the attaching to RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_card_view_item, parent, false);
        NewsDataObjectHolder dataObjectHolder = new NewsDataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(NewsDataObjectHolder holder, final int position) {
        // Image, title and short description are set on every bind because holders are recycled
        // between items.
        imageLoader.DisplayImage(mDataset.get(position).getFile_name(), R.drawable.missing_icon, holder.imageView);
        holder.title.setText(mDataset.get(position).getTitle());
        holder.description.setText(mDataset.get(position).getShort_description());
        holder.card_view_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's position is read when it is tapped, so an item added or deleted
                // since this bind does not shift which item is shared or opened.
                final int position = holder.getAdapterPosition();
                // The sheet is built on the host activity and lists the entries of R.menu.list.
                new BottomSheet.Builder(activity, R.style.BottomSheet_StyleDialog)
                        .title("Select")
                        .sheet(R.menu.list).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the id of the tapped menu entry; any id other than share or
                        // details does nothing.
                        switch (which) {
                            case R.id.share:
                                String shareBody = mDataset.get(position).getLong_description();
                                // ACTION_SEND with a plain-text type, shown through a chooser,
                                // lets the user pick any app that accepts text.
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Nashik-Hub\n\nNews:- " + mDataset.get(position).getTitle() + "\n\nDescription:- " + mDataset.get(position).getShort_description() + "\n\n" + Application_Constants.APP_DOWNLOAD_LINK);
                                context.startActivity(Intent.createChooser(sharingIntent, "Share News"));

                                break;
                            case R.id.details:
                                // Details are passed as extras: title, long description, image
                                // path and the string flag "true".
                                Intent detailIntent = new Intent(context, DetailNewsAcivity.class);

                                detailIntent.putExtra("title", mDataset.get(position).getTitle());
                                detailIntent.putExtra("bigDescription", mDataset.get(position).getLong_description());
                                detailIntent.putExtra("imagePath", mDataset.get(position).getFile_name());
                                detailIntent.putExtra("flag", "true");
                                System.out.println("bigDescription" + mDataset.get(position).getLong_description());
                                context.startActivity(detailIntent);
                                // The host activity finishes after launching details, so going
                                // back from details does not return to it.
                                activity.finish();
                                break;
                        }
                    }

                }).show();

            }

        });

    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * index must lie between 0 and the list size. notifyItemInserted lets the RecyclerView animate
     * just that row instead of redrawing every row.
     */
    public void addItem(DataObjectThree dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes the item at index, which must be a valid position, and tells the view that only that
     * row left.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }
}
