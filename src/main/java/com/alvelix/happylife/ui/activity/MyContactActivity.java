/*
 * Lists the device's contacts with a letter index bar beside them and returns the tapped contact's
 * number to the calling screen. On Android M and above, the contacts are loaded only after
 * READ_CONTACTS is granted, and a refusal closes the page. Dragging over the index bar shows the
 * letter in an overlay and jumps the list to the matching section. Tapping a row sets result code
 * 100 with the number under "tel" and finishes.
 */
package com.alvelix.happylife.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MyContactAdapter;
import com.alvelix.happylife.model.ContactModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.GetContactUtil;
import com.alvelix.happylife.view.IndexBar;

import java.util.List;

public class MyContactActivity extends ModelActiviy implements IndexBar.OnIndexSelectedListener {

    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvShow)
    TextView tvShow;

    private MyContactAdapter adapter;

    private List<ContactModel> datalist;

    @Override
    public int getContentViewId() {
        return R.layout.page_mycontact;
    }

    @Override
    public void initView(Bundle bundle) {
        setPageTitle("通讯录");
        // Loading waits for permission, so initPage may run later from onRequestPermissionsResult
        // instead of here.
        checkAppPermission();
    }

    @Override
    public void postData(int id) {

    }

    public void initPage() {
        initList();
        setIndexBar();
    }

    public void checkAppPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // 10 is the request code that onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 10);
            } else {
                initPage();
            }
        } else {
            initPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // An empty grantResults array, as when the prompt is dismissed, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //表示同意权限申请
                initPage();
            } else {
                //表示拒绝权限
                showTip("拒绝权限，无法获取联系人");
                finish();
            }
        }
    }

    private void initList() {
        // datalist holds both section headers (isHead) and contact rows; indexChange and itemclick
        // index straight into it, so it must match the adapter's rows.
        datalist = new GetContactUtil(this).getAllContact();
        adapter = new MyContactAdapter(context, datalist);
        lvMain.setAdapter(adapter);

    }

    private void setIndexBar() {
        indexBar.setOnIndexSelectedListener(this);
    }


    /**
     * Jumps to the header whose sort key equals the letter, otherwise to the first header after
     * it, otherwise to the last row. For example, with headers A, C and F, touching B jumps to C
     * and touching Z jumps to the end.
     */
    @Override
    public void indexChange(char index) {
        tvShow.setVisibility(View.VISIBLE);
        tvShow.setText("" + index);
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).isHead() && datalist.get(i).getSortKey() == index) {
                lvMain.setSelection(i);
                return;
            }
        }
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).isHead() && datalist.get(i).getSortKey() > index) {
                lvMain.setSelection(i);
                return;
            }
        }
        lvMain.setSelection(datalist.size() - 1);
    }

    @Override
    public void indexSelected(char index) {
        // The letter overlay is hidden once the touch on the index bar ends.
        tvShow.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.lvMain)
    void itemclick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("tel", datalist.get(position).getNumber());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(100, intent);
        finish();
    }
}
