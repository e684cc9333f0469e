/*
 * Lists categories in a fast-scroll RecyclerView and opens another screen when one is tapped. Each
 * row shows the category's name from AppUtils and a drawable looked up by the category's image
 * name. The fast scroller gets the first character of that name as a section label and a fixed row
 * height from a dimension resource. A tap on position 0 opens the alphabet screen and any other
 * position opens the item list; both get the category id in the cate_id extra and a slide-in
 * transition.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnspeakrussian.R;
import com.peldedex.learnspeakrussian.activities.ListAlphabetActivity;
import com.peldedex.learnspeakrussian.activities.ListItemActivity;

import app.db.DataManager;
import app.entity.Category;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter, FastScrollRecyclerView.MeasurableAdapter {

    ArrayList<Category> array;
    private List<Category> items;
    private Context context;
    private String query = "";
    private DataManager dataManager;

    public CategoryAdapter(Context context, List<Category> mItems) {
        this.items = mItems;
        this.context = context;
        array = new ArrayList<Category>();
        array.addAll(items);
        dataManager = new DataManager(context);
    }

    // Section label shown by the fast scroller
    @Override
    public String getSectionName(int position) {
        return String.valueOf(AppUtils.getCategoryName(context, items.get(position)).charAt(0));
    }

    // Item height used by the fast scroller
    @Override
    public int getViewTypeHeight(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
        // Returns the same height for every position and view type.
        return recyclerView.getResources().getDimensionPixelSize(R.dimen.item_dict_height);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        // category is final so the click listener below uses the category bound to this row.
        final Category category = items.get(position);
        holder.titleView.setText(AppUtils.getCategoryName(context, category));
        // getIdentifier returns 0 when no drawable has that name, so the image name must match a
        // drawable resource name exactly.
        holder.thumbView.setImageResource(context.getResources().getIdentifier(category.getImageName(), "drawable", context.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // The first category opens the alphabet list
                if (position == 0) {
                    i = new Intent(context, ListAlphabetActivity.class);
                } else {
                    i = new Intent(context, ListItemActivity.class);
                }
                // cate_id carries the category id; for example, id 4 at position 2 starts
                // ListItemActivity with cate_id 4.
                i.putExtra("cate_id", category.getId());
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_main, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView thumbView;
        View itemView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            thumbView = (ImageView) itemView.findViewById(R.id.imgThumb);

            this.itemView = itemView;
        }


    }


}
