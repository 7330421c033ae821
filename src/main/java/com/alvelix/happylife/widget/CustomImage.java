/*
 * Shows a level of zero to three stars using three ImageViews from custom_star_image. setStarNum
 * chooses which stars are visible and which drawable each holds, filling from the third star
 * leftward. Level 1 shows only the third star, level 2 the second and third, and level 3 all
 * three. Level 0, or any other number, hides the whole component.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvelix.happylife.R;

/**
 * @ClassName CustomImage
 * @Description 商品等级组件
 */
public class CustomImage extends LinearLayout{
    private Context context;
    private ImageView img_star1;
    private ImageView img_star2;
    private ImageView img_star3;

    public CustomImage(Context context) {
        super(context);
        this.context = context;
        initComponent(context);
    }

    public CustomImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initComponent(context);
    }

    public CustomImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initComponent(context);
    }

    private void initComponent(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true returns this view itself, so the stars are found among
        // its own children.
        View contentView = inflater.inflate(R.layout.custom_star_image, this, true);
        img_star1 = (ImageView) contentView.findViewById(R.id.img_star1);
        img_star2 = (ImageView) contentView.findViewById(R.id.img_star2);
        img_star3 = (ImageView) contentView.findViewById(R.id.img_star3);
    }

    public void setStarNum(int num){
        switch (num) {
            case 0:
                this.setVisibility(View.GONE);
                break;
            case 1:
                this.setVisibility(View.VISIBLE);
                // getOff returns null, which clears the image on stars that are about to be
                // hidden.
                img_star1.setImageDrawable(getOff());
                img_star2.setImageDrawable(getOff());
                img_star3.setImageDrawable(getOn());

                img_star2.setVisibility(View.GONE);
                img_star1.setVisibility(View.GONE);
                break;
            case 2:
                this.setVisibility(View.VISIBLE);
                img_star1.setImageDrawable(getOff());
                img_star2.setImageDrawable(getOn());
                img_star3.setImageDrawable(getOn());

                img_star1.setVisibility(View.GONE);
                img_star2.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.setVisibility(View.VISIBLE);
                // Level 3 re-shows the first two stars that a lower level may have hidden. The
                // third star is never hidden in any case, so it keeps its inflated visibility.
                img_star1.setImageDrawable(getOn());
                img_star1.setVisibility(View.VISIBLE);
                img_star2.setVisibility(View.VISIBLE);
                img_star2.setImageDrawable(getOn());
                img_star3.setImageDrawable(getOn());

                break;
            // Negative numbers and anything above 3 hide the component, the same as 0.
            default:
                this.setVisibility(View.GONE);
                break;
        }
        invalidate();
    }

    private Drawable getOn(){
        // Looks up the on_star drawable from resources on each call.
        return context.getResources().getDrawable(R.mipmap.on_star);
    }

    private Drawable getOff(){
        return null;
    }
}
