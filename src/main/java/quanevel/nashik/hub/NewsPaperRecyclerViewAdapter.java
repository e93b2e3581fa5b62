/*
 * Shows newspaper articles as cards with title and short description; a tap offers a bottom sheet
 * with Details and Share. Details opens DetailNewsAcivity with the title, the long description and
 * a "newsPaperflag" extra, then finishes the hosting activity. Share sends a text block built from
 * an app-name line, the title, the short description and the download link. Both actions read the
 * list at the position captured when the card was bound.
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
import quanevel.model.NewsPaperModel;

public class NewsPaperRecyclerViewAdapter extends RecyclerView.Adapter<NewsPaperRecyclerViewAdapter.NewsDataObjectHolder> {
    private Context context;
    private ArrayList<NewsPaperModel> mDataset;
    View view;
    /**
     * Hosts the bottom sheet and is finished after Details opens, so it is not left beneath the
     * detail screen.
     */
    private Activity activity;

    public NewsPaperRecyclerViewAdapter(Context context, ArrayList<NewsPaperModel> myDataset,Activity activity) {
        this.context = context;
        mDataset = myDataset;
        this.activity= activity;
        System.out.println(mDataset);
    }

    @Override
    public NewsDataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_paper_card_view, parent, false);
        NewsDataObjectHolder dataObjectHolder = new NewsDataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(NewsDataObjectHolder holder, final int position) {

        // The card shows only the title and the short description; the long description is kept
        // for the detail screen.
        holder.title.setText(mDataset.get(position).getTitle());
        holder.description.setText(mDataset.get(position).getShort_description());
        // The listener is replaced on every bind, so a recycled card acts on the article it
        // currently shows.
        holder.card_view_news_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BottomSheet.Builder(activity, R.style.BottomSheet_StyleDialog)
                        .title("Select")
                        .sheet(R.menu.list)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case R.id.details:
                                        Intent detailIntent=new Intent(context, DetailNewsAcivity.class);
                                        detailIntent.putExtra("title",mDataset.get(position).getTitle());
                                        detailIntent.putExtra("bigDescription",mDataset.get(position).getLong_description());
                                        // The flag is sent as the String "true", not as a boolean
                                        // extra.
                                        detailIntent.putExtra("newsPaperflag","true");
                                        context.startActivity(detailIntent);
                                        // Closes the hosting list right after the detail screen is
                                        // started.
                                        activity.finish();
                                        break;
                                    case R.id.share:
                                        String shareBody = mDataset.get(position).getLong_description();
                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                        // This uses the same EXTRA_TEXT key as the line above, so
                                        // this block replaces the long description. The shared
                                        // text is an app-name line, then "News:- " and the title,
                                        // then "Description:- " and the short description, then
                                        // the download link, with blank lines between them.
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Nashik-Hub\n" +
                                                "\n" +
                                                "News:- "
                                                + mDataset.get(position).getTitle()
                                                + "\n" +
                                                "\n" +
                                                "Description:- "
                                                + mDataset.get(position).getShort_description()
                                                + "\n" +
                                                "\n" + Application_Constants.APP_DOWNLOAD_LINK);

                                        // The chooser makes the user pick a sharing app each time.
                                        context.startActivity(Intent.createChooser(sharingIntent, "Share News"));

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
     * An inner class, not static, so each holder keeps a reference to the adapter; it finds the
     * card's views once.
     */
    public class NewsDataObjectHolder extends RecyclerView.ViewHolder {
        private TextView title, description;
        private CardView card_view_news_paper;


        public NewsDataObjectHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            card_view_news_paper = (CardView) itemView.findViewById(R.id.card_view_news_paper);


        }
    }


}
