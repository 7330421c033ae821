/*
 * Lists comments, each with a round avatar, a name, a title and one row of image thumbnails drawn
 * by a nested CommentImagelistAdapter inside a NoScrollGridView. The constructor computes the
 * thumbnail size once from the screen width. Each nested adapter receives that size when its row
 * is inflated, and the same size sets the grid to exactly one row. Taps on a thumbnail go to the
 * listener from setListener, together with the comment and the thumbnail's index.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.CommentModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;
import com.alvelix.happylife.view.NoScrollGridView;

import java.util.List;

public class FudaiCommentAdapter extends ModelAdapter<CommentModel> {


    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
    public ItemActionListener listener;
    public GetWindowSize getWindowSize;
    public int screenWidth;
    public int gvWidth;
    public int imgWidth, headWidth;


    public FudaiCommentAdapter(Context context, List list) {
        super(context, list);
        getWindowSize = new GetWindowSize(context);
        screenWidth = getWindowSize.getWindowWidth();
        // The grid gets 70% of the screen minus two nSize5 margins; for a 1080px screen and nSize5
        // of 10px this is 756 - 20 = 736px.
        gvWidth = screenWidth * 7 / 10 - context.getResources().getDimensionPixelOffset(R.dimen.nSize5) * 2;
        // Five thumbnails with four nSize5 gaps fill the grid: (736 - 40) / 5 = 139px after
        // integer division.
        imgWidth = (gvWidth - context.getResources().getDimensionPixelOffset(R.dimen.nSize5) * 4) / 5;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_fudai_comment, null);
            holder = new ViewHolder();
            holder.imgHead = (ImageView) view.findViewById(R.id.imgHead);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.gvImage = (NoScrollGridView) view.findViewById(R.id.gvImage);
            // The nested adapter starts with no list and is created once per inflated row; later
            // binds only swap its data.
            CommentImagelistAdapter adapter = new CommentImagelistAdapter(context, null);
            holder.gvImage.setAdapter(adapter);
            adapter.setImgWidth(imgWidth);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CommentModel model = list.get(position);
        holder.tvName.setText(AllUtil.getSelfValue(model.getName()));
        holder.tvTitle.setText(AllUtil.getSelfValue(model.getTitle()));
        CommentImagelistAdapter adapter = (CommentImagelistAdapter) holder.gvImage.getAdapter();
        adapter.updateList(model.getImagelist());
        AllUtil.displayImage(context, holder.imgHead, model.getHeadUrl(), AllUtil.getOptionWithCircle(context));
        // getImagelist() must not return null here, since size() is called on it.
        boolean hasImageAll = (model.getImagelist().size() > 0);
        if (imgWidth > 0 && hasImageAll) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.gvImage.getLayoutParams();
            // The grid is exactly as wide as its images, for example 3 × 139 = 417px, and
            // setNumColumns below keeps them on a single row.
            layoutParams.width = imgWidth * model.getImagelist().size();
            layoutParams.height = imgWidth;
        }
        if (hasImageAll) {
            holder.gvImage.setVisibility(View.VISIBLE);
            holder.gvImage.setNumColumns(model.getImagelist().size());
            // The listener is replaced on every bind so that a recycled row reports the comment it
            // shows now, not the one it was built for.
            holder.gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AllUtil.isNotNull(listener)) {
                        listener.itemActionListener(model, position, 0);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the grid's space in the row layout.
            holder.gvImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    private final class ViewHolder {
        public ImageView imgHead;
        public TextView tvName, tvTitle;
        public NoScrollGridView gvImage;
    }
}
