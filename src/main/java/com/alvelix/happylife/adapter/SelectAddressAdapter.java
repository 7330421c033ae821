/*
 * Builds a sectioned address picker from one flat list whose entries carry their own row type: 1
 * for section titles, 2 for receive addresses, 3 for the expand/collapse row and 4 for recent
 * addresses. getView inflates the layout for the type in a first switch and fills it in a second.
 * ViewHodler only carries that row's views from the first switch to the second. The type-3 row
 * changes the shared list in place. Collapsing moves every receive address after the second one
 * into listTemp and records their indexes in delList, and expanding inserts them back. isOpen
 * tracks which state the list is in, and notifyDataSetChanged redraws it.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.DeliveryAddressBeen;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends ModelAdapter<DeliveryAddressBeen> {

    /**
     * The codes run 1 to 4 and must equal the values DeliveryAddressBeen.getType returns for each
     * row kind.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = TYPE_1 + 1;
    final int TYPE_3 = TYPE_2 + 1;
    final int TYPE_4 = TYPE_3 + 1;
    /**
     * VIEW_TYPE is the largest code, 4.
     */
    final int VIEW_TYPE = TYPE_4;
    /**
     * Indexes, in ascending order, of the receive addresses removed by the last collapse; the
     * first one is where expanding reinserts them.
     */
    List<Integer> delList;
    /**
     * The removed receive addresses in list order, reinserted as one block on expand.
     */
    private List<DeliveryAddressBeen> listTemp;
    /**
     * True while every receive address is in the list, so the first toggle collapses it.
     */
    private boolean isOpen = true;


    public SelectAddressAdapter(Context context,
                                List<DeliveryAddressBeen> t) {
        super(context, t);
        delList = new ArrayList<Integer>();
        listTemp = new ArrayList<>();
    }


    @Override
    public int getItemViewType(int i) {

        DeliveryAddressBeen deliveryAddressBeen = (DeliveryAddressBeen) getItem(i);
        return deliveryAddressBeen.getType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type to be below this count; codes 1 to 4 give a count of 5, and 0
        // is unused.
        return VIEW_TYPE + 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        int type = getItemViewType(position);
        DeliveryAddressBeen deliveryAddressBeen = (DeliveryAddressBeen) getItem(position);
        // a fresh row view is inflated every time; convertView is not reused
        View itemView = null;
        ViewHodler hodler = new ViewHodler();
        // Each case finds only the views of its own layout, and the other holder fields stay null;
        // the second switch reads only the fields that the same case set.
        switch (type) {

            case TYPE_1:
                itemView = LayoutInflater.from(context).inflate(R.layout.title, null);
                hodler.ll_location = (LinearLayout) itemView.findViewById(R.id.ll_location);
                hodler.iv_titile = (ImageView) itemView.findViewById(R.id.iv_titile);
                hodler.tv_titile = (TextView) itemView.findViewById(R.id.tv_titile);

                break;

            case TYPE_2:
                itemView = LayoutInflater.from(context).inflate(R.layout.receive_address, null);
                hodler.img_select = (ImageView) itemView.findViewById(R.id.img_select);
                hodler.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                hodler.tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
                hodler.tv_address = (TextView) itemView.findViewById(R.id.tv_address);

                break;

            case TYPE_3:
                itemView = LayoutInflater.from(context).inflate(R.layout.onclick_open, null);
                hodler.tv_open = (TextView) itemView.findViewById(R.id.tv_open);

                break;
            case TYPE_4:
                itemView = LayoutInflater.from(context).inflate(R.layout.recently_address, null);
                hodler.tvName = (TextView) itemView.findViewById(R.id.tvName);
                hodler.tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                break;
        }

        switch (type) {

            case TYPE_1:
                Drawable drawable;
                String title = context.getResources().getString(R.string.locate_to_currrent);
                // The title is matched against the three section strings to choose the icon. Any
                // other title falls to the else branch, which shows the location icon and keeps
                // the locate-to-current text set above.
                if (deliveryAddressBeen.getTitle().equals(context.getResources().getString(R.string.locate_to_currrent))) {
                    drawable = context.getResources().getDrawable(R.mipmap.location);
                    title = context.getResources().getString(R.string.locate_to_currrent);
                } else if (deliveryAddressBeen.getTitle().equals(context.getResources().getString(R.string.my_receive_goods_address))) {
                    drawable = context.getResources().getDrawable(R.mipmap.where);
                    title = context.getResources().getString(R.string.my_receive_goods_address);
                } else if (deliveryAddressBeen.getTitle().equals(context.getResources().getString(R.string.recently_address))) {
                    drawable = context.getResources().getDrawable(R.mipmap.logo_location);
                    title = context.getResources().getString(R.string.recently_address);
                } else
                    drawable = context.getResources().getDrawable(R.mipmap.location);


                hodler.iv_titile.setImageDrawable(drawable);
                hodler.tv_titile.setText(title);


                break;

            case TYPE_2:
                hodler.tv_name.setText(AllUtil.getSelfValue(deliveryAddressBeen.getName()));
                hodler.tv_phone.setText(AllUtil.getSelfValue(deliveryAddressBeen.getPhone()));
                hodler.tv_address.setText(AllUtil.getSelfValue(deliveryAddressBeen.getAddress()));
                break;


            case TYPE_3:

                // A new listener is set on each getView, and every one of them acts on the
                // adapter's shared list, delList and listTemp fields.
                hodler.tv_open.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (isOpen) {
                            // collapse: keep the first two receive addresses, stash the rest
                            delList.clear();
                            listTemp.clear();
                            // i counts every entry to record absolute list indexes, while j counts
                            // only receive addresses and stops at 2. With receive addresses at
                            // indexes 1 to 4, the ones at 3 and 4 are stashed.
                            int i = 0;
                            int j = 0;
                            for (DeliveryAddressBeen addressBeen : list) {
                                if (addressBeen.getType() == 2) {
                                    if (j > 1) {
                                        listTemp.add(addressBeen);
                                        delList.add(i);
                                    } else {
                                        j++;
                                    }
                                }
                                i++;
                            }

                            // Removing from the highest index down keeps the lower stored indexes
                            // valid; removing 3 first would shift the entry at 4 down to 3.
                            for (int k = delList.size() - 1; k >= 0; k--) {

                                // The cast unboxes the Integer, so List.remove(int) removes by
                                // position instead of searching for an equal object.
                                list.remove((int) delList.get(k));
                            }

                        } else {
                            // The first stashed index is where the block was cut out, so addAll
                            // puts the addresses back in their old order, for example at indexes 3
                            // and 4 again.
                            int position = delList.get(0);

                            list.addAll(position, listTemp);
                        }

                        // The flip keeps isOpen in step with the list's contents;
                        // notifyDataSetChanged then redraws, and the toggle row's text follows the
                        // new state.
                        isOpen = !isOpen;

                        notifyDataSetChanged();

                    }
                });

                // onclick_open is shown while the list is full, and onclick_open_show while it is
                // collapsed.
                if (isOpen) {
                    hodler.tv_open.setText(context.getResources().getString(R.string.onclick_open));

                } else {
                    hodler.tv_open.setText(context.getResources().getString(R.string.onclick_open_show));
                }
                break;
            case TYPE_4:
                // Recent address rows set street and place name directly, without the getSelfValue
                // wrapping used for receive addresses.
                hodler.tvAddress.setText(deliveryAddressBeen.getStreet());
                hodler.tvName.setText(deliveryAddressBeen.getLocName());
                break;


        }
        return itemView;
    }


    /**
     * Sets the text and a right-side drawable only when AllUtil.isNotNull(str) is true. Bounds
     * are set because setCompoundDrawables draws nothing without them, and the 10 px padding
     * separates text and icon.
     */
    public void setTitleTextDrawable(String str, TextView textView, int unClickImage) {
        if (AllUtil.isNotNull(str)) {
            textView.setText(AllUtil.getSelfValue(str));

            Drawable drawable = context.getResources().getDrawable(unClickImage);
            textView.setCompoundDrawablePadding(10);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }


    /**
     * Holds the views for every row type, and a single getView fills only one group: title (first
     * three), receive address (next four), toggle (tv_open) or recent address (last two).
     */
    public static class ViewHodler {

        public LinearLayout ll_location;
        public ImageView iv_titile;
        public TextView tv_titile;



        public ImageView img_select;
        public TextView tv_name;
        public TextView tv_phone;

        public TextView tv_address;



        public TextView tv_open;


        public TextView tvName;
        public TextView tvAddress;
    }

}
