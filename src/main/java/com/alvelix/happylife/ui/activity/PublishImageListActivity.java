/*
 * Shows the caller's picked images in a three-column grid, adds more from the camera or the album
 * through a popup, and uploads every image one at a time on a background thread when confirm is
 * pressed. The upload thread reads and changes listPicInfo and upLoadSuccessOriginPaht, and sends
 * the main-thread handler one message per step so the matching grid cell can update. Back returns
 * the list and the uploaded originals to the caller.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.PublishRecycleGridAdapter;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.i.SubmitLitener;
import com.alvelix.happylife.i.TakeOrSelPicListener;
import com.alvelix.happylife.model.BaseBean;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CustomHelper;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.UploadUtils;
import com.alvelix.happylife.widget.Take_SelectPic_PopupWindow;

import java.util.ArrayList;

/**
 * Serves as the popup's take/select listener and as the adapter's submit and item-click listener.
 */
public class PublishImageListActivity extends TakePhotoActivity  implements TakeOrSelPicListener, SubmitLitener,OnItemClickLitener {

    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    private Take_SelectPic_PopupWindow popupWindow;
    private View view;
    /**
     * These keys name both the incoming extras and the extras in the result intent.
     */
    public static String LISTPICINFO = "listPicInfo";
    public static  String ALREAD_PIC = "alread_pic";
    /**
     * The adapter gets this reference, so in-place changes show after notifyDataSetChanged;
     * onActivityResult swaps the reference and calls updateList instead.
     */
    private ArrayList<TImage> listPicInfo ;
    private ArrayList<TImage> tempListPicInfo;

    /**
     * Holds one camera result at a time and is emptied right after it is appended.
     */
    private ArrayList<TImage> listPicInfoForTakePic = new ArrayList<TImage>();//拍照
    private AsyncTask<Integer, String, String> task = null;
    private CustomHelper customHelper;
    private ArrayList<String> selectPicList = new ArrayList<>();
    @BindView(R.id.rc_pic_gridview)
    RecyclerView rc_pic_gridview;
    private GridLayoutManager gridLayoutManager;
    private PublishRecycleGridAdapter publishGridAdaptera;
    /**
     * 0 means no request yet, 1 camera, 2 album; it is set before launching so takeSuccess knows
     * whether to append or replace.
     */
    private int pic_type=0;
    /**
     * Comes in through ALREAD_PIC and goes back out so the adapter keeps marking the same images
     * across visits.
     */
    private ArrayList<String> upLoadSuccessOriginPaht;//上传成功了的原路径
    private Thread task_;
    /**
     * Set in onDestroy; the upload thread checks it before each image.
     */
    private boolean isStop = false;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = View.inflate(this, R.layout.page_publish_image_list, null);
        setContentView(view);
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }


    public void initView(Bundle savedInstanceState) {
        listPicInfo = new ArrayList<TImage>();
        tempListPicInfo = new ArrayList<TImage>();
        // The LISTPICINFO extra is required: addAll on a null list throws NullPointerException.
        listPicInfo.addAll((ArrayList<TImage>) getIntent().getSerializableExtra(LISTPICINFO));

        upLoadSuccessOriginPaht = getIntent().getStringArrayListExtra(ALREAD_PIC);
        if(upLoadSuccessOriginPaht==null){
            upLoadSuccessOriginPaht=new ArrayList<>();
        }
        gridLayoutManager = new GridLayoutManager(this,3);
        rc_pic_gridview.setLayoutManager(gridLayoutManager);
        publishGridAdaptera = new PublishRecycleGridAdapter(this, listPicInfo);
        publishGridAdaptera.setAlreadyUploadPic(upLoadSuccessOriginPaht);
        publishGridAdaptera.setListener(this);
        publishGridAdaptera.setOnitemClickListener(this);
        rc_pic_gridview.setAdapter(publishGridAdaptera);
        popupWindow = new Take_SelectPic_PopupWindow(this, this);
        customHelper = new CustomHelper();


    }
    /**
     * Confirm stays disabled until the handler sees the result for the last index.
     */
    @OnClick(R.id.btn_confirm)
    void subMit() {
        // Disabling before the thread starts stops a second tap from launching another upload pass
        // over the same list.
        btnConfirm.setEnabled(false);
        task_ = new UpLoadImageThread();
        task_.start();
    }


    @Override
    public void onBackPressed() {
        // After a successful upload an image's compress path holds the server path, so picLists
        // mixes server paths for uploaded images with local paths for the rest.
        ArrayList<String> picLists = new ArrayList<>();
        for (TImage image : listPicInfo) {
            picLists.add(image.getCompressPath());
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("picLists", picLists);
        returnIntent.putExtra(LISTPICINFO, listPicInfo);
        returnIntent.putStringArrayListExtra(ALREAD_PIC, upLoadSuccessOriginPaht);//上传成功的原路径
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public void takePic() {
        //拍照

        pic_type=1;
        // Request code 1 is the camera.
        customHelper.onClick(1, getTakePhoto());
    }

    @Override
    public void selectPic() {
        pic_type=2;
        // Rebuilt from the current images' original paths, skipping empty ones.
        selectPicList.clear();
        for (TImage image : listPicInfo) {
            if (!TextUtils.isEmpty(image.getOriginalPath())) {
                selectPicList.add(image.getOriginalPath());
            }
        }
        // Request code 2 is the album.
        customHelper.onClick(2, getTakePhoto());
    }

    public void postData(int index) {

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        tempListPicInfo.clear();
        tempListPicInfo.addAll(listPicInfo);
        // The camera appends: 2 images plus a shot gives 3. The album replaces the whole list with
        // the returned images.
        if (pic_type == 1) {
            //拍照
            listPicInfoForTakePic.add(result.getImage());
            listPicInfo.addAll(listPicInfoForTakePic);
            listPicInfoForTakePic.clear();

        } else if (pic_type == 2) {
            //相册选择
            listPicInfo.clear();
            for(TImage tImage:result.getImages()){
                listPicInfo.add(tImage);
            }
        }



        if(pic_type!=1){
            for(int i = 0;i<tempListPicInfo.size();i++){
            }
        }
        // Same list reference as before; the call is repeated before the redraw.
        publishGridAdaptera.setAlreadyUploadPic(upLoadSuccessOriginPaht);
        publishGridAdaptera.notifyDataSetChanged();
    }


    @Override
    public void showWindow() {
        // Nothing is added while the upload thread reads and changes listPicInfo.
        if (task_ != null && task_.isAlive()) {
            return;
        }
        popupWindow.show(view);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the full list at the tapped position, and onActivityResult may replace the list
        // with the one sent back, so not while the upload thread reads and changes it.
        if (task_ != null && task_.isAlive()) {
            return;
        }
        // The gallery gets the whole list and the tapped position under request code 11.
        Intent intent=new Intent(this,GalleryActivity.class);
        intent.putExtra("position",position);
        ArrayList<String> multiPicUrl=new ArrayList<>();

        intent.putExtra("picList",listPicInfo);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }



    /**
     *
     * 这是进行图片上传的线程
     */
    class UpLoadImageThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The size is read again on each pass.
            for (int i = 0; i < listPicInfo.size(); i++) {

                if (isStop){

                }else{
                    BaseBean baseBean_ = null;
                    String compressPath = listPicInfo.get(i).getCompressPath();

                    // Code 2 is sent before the blocking upload so the cell's progress bar shows
                    // while it runs.
                    handler.obtainMessage(2, i).sendToTarget();
                    // A null response skips parsing and counts as a failure below.
                    String rspJson = UploadUtils.uploadFile(compressPath);
                    try {
                        if (rspJson != null) {
                            baseBean_ = GsonUtil.parseJsonWithGson(rspJson, BaseBean.class);
                        }

                    } catch (Exception e) {

                        Log.e("test", "上传失败");
                        e.printStackTrace();
                    }
                    // Success needs a parsed bean with flag 1; a null response, a parse exception
                    // or any other flag sends code 3.
                    if (baseBean_ != null&&baseBean_.getFlag()==1) {
                        // The original path is recorded, not the compressed one that was uploaded,
                        // because the adapter marks uploaded images by it. The server's path takes the
                        // compressed one's place, and the form publishes it.
                        upLoadSuccessOriginPaht.add(listPicInfo.get(i).getOriginalPath());
                        // The server path is read from the response's "imgfiles" key.
                        listPicInfo.get(i).setCompressPath(AllUtil.getJsonValue(AllUtil.toJSONObject(rspJson), "imgfiles"));
                        handler.obtainMessage(1, i).sendToTarget();//上传成功
                    } else {
                        handler.obtainMessage(3, i).sendToTarget();//失败
                    }
                }

            }

        }
    }

    /**
     * Built without a Looper during activity construction on the main thread, so handleMessage
     * runs there; msg.obj carries the image index as an Integer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 2 shows the image's progress, 1 its success icon, and 3 hides its progress.
            UpdateUi(msg.what == 2 ? "1" : msg.what == 1 ? "0" : "2", (int) msg.obj);

            // Only the last index's result (1 or 3) re-enables confirm. For example, with 3
            // images that is index 2.
            if((int)msg.obj==listPicInfo.size()-1&&msg.what!=2){
                btnConfirm.setEnabled(true);
            }

        }
    };





    /**
     * flag "1" shows the progress bar, "0" marks success, "2" marks failure.
     */
    private void UpdateUi(String flag, int position) {
        // position is an adapter position. A cell scrolled out of view has no holder and is skipped.
        PublishRecycleGridAdapter.ViewHolder cviewHolder = (PublishRecycleGridAdapter.ViewHolder) rc_pic_gridview.findViewHolderForAdapterPosition(position);
        if (cviewHolder != null) {
            // The delete control is disabled on the cell for every flag.
            cviewHolder.image_del.setClickable(false);
            if ("1".equals(flag)) {
                //点击上传
                cviewHolder.pb.setVisibility(View.VISIBLE);
            } else if ("0".equals(flag)) {
                //成功
                cviewHolder.pb.setVisibility(View.INVISIBLE);
                // The delete icon is replaced by the success drawable.
                cviewHolder.image_del.setImageDrawable(getResources().getDrawable(R.mipmap.ordersucess));
            } else if ("2".equals(flag)) {
                //失败
                cviewHolder.pb.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result refreshes the adapter, and the list is
        // replaced only when the gallery flag is set.
        if (RESULT_OK == resultCode) {
            if (null != data) {
                boolean isGalleryActivityReturn = data.getBooleanExtra("isGalleryActivityReturn", false);
                if (isGalleryActivityReturn) {
                    listPicInfo = (ArrayList<TImage>) data.getSerializableExtra("dataList");
                }
            }
            publishGridAdaptera.updateList(listPicInfo);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The thread is not interrupted, so an upload already in progress finishes; the flag only
        // makes the remaining indices skip their work.
        if (task_ != null) {
            isStop = true;
            task_ = null;
        }
    }
}
