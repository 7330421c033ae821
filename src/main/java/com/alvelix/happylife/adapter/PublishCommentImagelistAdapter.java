/*
 * Shows the images picked for a comment as square thumbnails, each with a delete control. The
 * thumbnail size comes from setImgWidth and is applied only when a row is first inflated, so it
 * must be set before the rows are created. A delete tap is reported to the listener with action
 * code 1, and the listener decides what to remove.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class PublishCommentImagelistAdapter extends ModelAdapter<ImageModel> {
    /**
     * Side length in pixels of each square thumbnail; zero or a negative value keeps the layout's
     * own size.
     */
    private int imgWidth;
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    private ItemActionListener listener;

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public PublishCommentImagelistAdapter(Context context, List<ImageModel> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_publish_image, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            // The size is applied only to new rows; recycled rows keep the size they were created
            // with.
            if (imgWidth > 0) {
                // The cast assumes the logo's parent in item_publish_image is a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
                params.width =  imgWidth;
                params.height = imgWidth;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageModel model = list.get(position);
        // The listener is replaced on every bind so it carries this row's model and position. The
        // null check runs at click time, so a listener set later still receives taps.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AllUtil.isNotNull(listener)) {
                    // The third argument, 1, is the action code sent for a delete tap.
                    listener.itemActionListener(model, position, 1);
                }
            }
        });
        // Loads through the shared display helper, with options built from logo_default_product by
        // the inherited getOptions.
        AllUtil.displayImage(context, holder.logo, model.getImageUrl(), getOptions(R.mipmap.logo_default_product));

        return convertView;
    }

    private final class ViewHolder {
        public ImageView logo;
        public TextView tvDelete;
    }

}
