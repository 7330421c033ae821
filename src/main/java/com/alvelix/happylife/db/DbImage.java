/*
 * Lists the device's external images through the ContentResolver and turns each image's file path
 * into an AddImageModel. selectImage queries MediaStore for every external image, newest-taken
 * first, and looks up the column indexes once. It then walks the cursor a single time, keeps a row
 * only when its path passes a substring filter, and logs each kept row. The resolver comes from
 * the Context given to the constructor and is the only state the query uses.
 */
package com.alvelix.happylife.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alvelix.happylife.model.AddImageModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;
import java.util.List;

public class DbImage extends DbBase {
    ContentResolver contentResolver;

    public DbImage(Context context) {
        super(context);
        contentResolver = context.getContentResolver();
    }

    private List<String> getAllImage() {
        List<String> info = new ArrayList<>();
        this.OpenDB();
        this.Close();
        return info;
    }

    public List<AddImageModel> selectImage() {
        List<AddImageModel> list = new ArrayList<>();
        long time = System.currentTimeMillis();
        this.OpenDB();

        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // With no selection and no arguments, every external image row is returned. Sorting on
        // DATE_TAKEN DESC puts the most recently taken photos at the front of the list.
        Cursor mCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // moveToFirst returns false on an empty result, so no column lookup runs and an empty list
        // is returned.
        if (mCursor.moveToFirst()) {

            // Indexes are resolved once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is not in the projection.
            int id__ID = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int id__DATA = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int idDISPLAY = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int idTITLE = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int idSIZE = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int idBUCKET = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME

            );
            int bucket_id = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int picasa_id = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
            int count = mCursor.getCount();//记录all个数
            do {
                String sImageId = mCursor.getString(id__ID);
                String sNAME = mCursor.getString(idDISPLAY);
                String uri = mCursor.getString(id__DATA);//显示全路径
                String sTITLE = mCursor.getString(idTITLE);
                String sSIZE = mCursor.getString(idSIZE);
                String sBUCKET = mCursor.getString(idBUCKET);
                String sbucket = mCursor.getString(bucket_id);
                String spic = mCursor.getString(picasa_id);
                // uri holds the DATA column, the full file path. A row is kept only when the path
                // contains none of the three substrings. The match is case-sensitive and can fall
                // anywhere in the path, folder or file name.
                if (!uri.contains("dsstroe") && !uri.contains("xiaoye") && !uri.contains("cloudcreate")) {
                    AddImageModel addImageModel = new AddImageModel();
                    addImageModel.setImageUrl(uri);
                    // Every model built here gets image type 1, and only the path and the type are
                    // set.
                    addImageModel.setImageType(1);
                    list.add(addImageModel);
                    // The index is list.size() after the add, so it is 1-based and counts kept
                    // rows only: if the second row is filtered out, the third row logs index=2.
                    AllUtil.printMsg("index=" + list.size() + "==" + uri + "==" + sImageId + "==" + sbucket + "==" + spic
                    );
                }

            } while (mCursor.moveToNext());
        }
        // Reached on both the empty and the non-empty path, so the cursor is released before the
        // list is returned.
        mCursor.close();
        return list;
    }
}
