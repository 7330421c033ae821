/*
 * Collects a shipping address (name, phone, postal code, region, street, default flag), either as
 * a new entry or by editing one passed in as JSON under the "data" extra, and reports the outcome
 * to the calling page. initView decides the mode and fills the form. The region comes back from
 * the area picker through onActivityResult, and the text watcher re-checks the form on each edit
 * to recolor the save button. Saving validates with tips, copies the fields into addressModel and
 * sends it through Api. dataSuccess then returns a new AddressModel as JSON with result code 100,
 * while confirming the delete dialog returns result code 200.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.AddressModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.SoftKey;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;

import org.json.JSONObject;

/**
 * 通用地址页面
 */
public class AddNormalAddressActivity extends ModelActiviy implements GetDataListener, BaseDialog.BaseDialogListener, TextWatcher
{

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etMailCode)
    EditText etMailCode;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.logoRight)
    ImageView logoRight;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.etDetailAddress)
    EditText etDetailAddress;
    @BindView(R.id.cbDefault)
    CheckBox cbDefault;
    @BindView(R.id.rlDefault)
    RelativeLayout rlDefault;
    @BindView(R.id.tvOk)
    TextView tvOk;
    /**
     * Raw JSON of the address being edited; isEidt judges it to select edit mode, and it is
     * checked again after saving.
     */
    private String strData;
    /**
     * Model sent to the server. It is parsed from strData when editing and empty otherwise, and
     * onActivityResult fills in its region values before save.
     */
    private AddressModel addressModel;
    private NormalDialog normalDialog;
    /**
     * When it is 1 the save button reads "save and use"; any other value, including the default 0,
     * keeps the layout text.
     */
    private int fromPage;//上一页跳转参数

    @Override
    public int getContentViewId()
    {
        return R.layout.page_addnormal_address;
    }

    @Override
    public void initView(Bundle save)
    {

        strData = AllUtil.getIntentValue("data", getIntent());
        fromPage = getIntent().getIntExtra("page", 0);
        // Edit mode shows the delete action through the base class's info button and starts the
        // button red without running checkInfo; new mode starts gray until checkInfo passes.
        if (isEidt())
        {
            //编辑
            addressModel = getGson().fromJson(strData, AddressModel.class);
            setPageData(addressModel);
            setPageTitle("编辑地址");
            setInfoText("删除");
            tvInfo.setTextColor(getResources().getColor(R.color.txt_black));
            setBtnState(true);
        } else
        {
            addressModel = new AddressModel();
            setPageTitle("新增地址");
            setBtnState(false);
        }

        normalDialog = new NormalDialog(context);
        normalDialog.setListener(this);
        if (fromPage == 1)
        {
            tvOk.setText("保存并使用");
        }
        // The postal code field is not watched, matching checkInfo, which never looks at it.
        etName.addTextChangedListener(this);
        etDetailAddress.addTextChangedListener(this);
        etTel.addTextChangedListener(this);
        tvArea.addTextChangedListener(this);


    }

    @Override
    public void postData(int what)
    {

    }

    /**
     * 设置界面初始数据
     */
    void setPageData(AddressModel addressModel)
    {

        etName.setText(AllUtil.getSelfValue(addressModel.getName()));
        etTel.setText(AllUtil.getSelfValue(addressModel.getTel()));
        etMailCode.setText(AllUtil.getSelfValue(addressModel.getMailcode()));
        // Reads the region text from the field rather than the parameter; the only caller passes
        // that same object, so both agree.
        tvArea.setText(AllUtil.getSelfValue(this.addressModel.getStrarea()));
        etDetailAddress.setText(AllUtil.getSelfValue(addressModel.getStreet()));
        cbDefault.setChecked(addressModel.isDefault());

    }

    /**
     * 判断是否是编辑模式
     *
     * @return
     */
    private boolean isEidt()
    {
        // Evaluated again at each call from strData, which is set once in initView, so the mode
        // stays fixed for the page's life.
        return AllUtil.matchString(strData);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //选择区域界面回传数据
        if (requestCode == 100 && resultCode == 100)
        {
            if (AllUtil.isNotNull(data))
            {
                String area = AllUtil.getIntentValue("area", data);
                // Missing extras become empty strings, so the joined label never contains the text
                // "null".
                if (area == null)
                {
                    area = "";
                }


                String city = AllUtil.getIntentValue("city", data);
                if (city == null)
                {
                    city = "";
                }


                String province = AllUtil.getIntentValue("province", data);
                if (province == null)
                {
                    province = "";
                }


                addressModel.setArea(area);
                addressModel.setCity(city);
                addressModel.setProvince(province);
                // Joined with single spaces even when a part is empty, e.g. province "P", city
                // "C", area "" gives "P C ".
                addressModel.setStrarea(province + " " + city + " " + area);
                // Setting the text also fires the watcher, so the save button color is refreshed
                // right away.
                tvArea.setText(addressModel.getStrarea());
            }
        }

    }

    @Override
    public void onLeftClick(int which)
    {

    }

    @Override
    public void onRightClick(int which)
    {
        //删除当前地址
        setResult(200);
        finish();
    }

    @OnClick({R.id.tvArea, R.id.llArea, R.id.rlDefault, R.id.tvOk, R.id.btnInfo})
    public void onViewClicked(View view)
    {

        switch (view.getId())
        {

            case R.id.btnInfo:
                normalDialog.setContentText("确定删除收货地址？");
                normalDialog.show();
                break;
            case R.id.llArea:
                page.goSelectAreaActivity(100);
                break;
            case R.id.tvArea:
                //选择省市区
                page.goSelectAreaActivity(100);
                break;
            case R.id.rlDefault:
                //设为默认
                cbDefault.setChecked(!cbDefault.isChecked());
                SoftKey.closeSoft(etDetailAddress, context);
                break;
            case R.id.tvOk:

                //保存中
                if (checkInfo(true))
                {
                    addressModel.setName(AllUtil.getText(etName));
                    addressModel.setTel(AllUtil.getText(etTel));
                    addressModel.setMailcode(AllUtil.getText(etMailCode));
                    addressModel.setStreet(AllUtil.getText(etDetailAddress));
                    addressModel.setDefault(cbDefault.isChecked());

                    // The server reply arrives in dataSuccess or getNoData, both implemented here.
                    Api.getApi().saveAddressInfo(context, addressModel, this, "");
                }


                break;
        }

    }

    /**
     * 设置按钮状态
     */
    void setBtnState(boolean isSel)
    {
        if (isSel)
        {
            tvOk.setBackgroundResource(R.drawable.bg_red);
        } else
        {
            tvOk.setBackgroundResource(R.drawable.bg_et_gray);

        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

        // Runs checkInfo silently on every change in name, phone, street and region, so the button
        // turns red only when the whole form would pass.
        setBtnState(checkInfo(false));
    }

    @Override
    public void dataSuccess(JSONObject json, String info)
    {
        // The reply may arrive after the page is closed; then no tip, result or finish is issued.
        if (isFinishPage)
        {
            return;
        }
        if (isFinishing())
        {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Edit and new modes differ only in the tip text and in where the id comes from.
        if (isEidt())
        {

            AllUtil.tip(context, "修改地址成功");
        } else
        {
            //新增地址

            AllUtil.tip(context, "添加地址成功");
        }

        //回传地址数据给上一页
        AddressModel address = new AddressModel();
        // A fresh model carrying only the fields the caller uses, marked as selected; region and
        // street are joined into one detail string, e.g. "P C A" and "No. 5 Road" give "P C A No.
        // 5 Road".
        address.setSelect(true);
        address.setDefault(cbDefault.isChecked());
        address.setName(AllUtil.getText(etName));
        address.setTel(AllUtil.getText(etTel));
        address.setDetail(AllUtil.getText(tvArea) + " " + AllUtil.getText(etDetailAddress));
        if (isEidt())
        {
            address.setId(addressModel.getId());

        } else
        {
            // A new address has no id until the server assigns one, read from the "addr_id" key of
            // the reply.
            address.setId(AllUtil.getJsonValue(json, "addr_id"));
        }

        Bundle b = new Bundle();
        b.putString("result", getGson().toJson(address));
        Intent intent = new Intent();
        intent.putExtras(b);
        // Result code 100 with the JSON under "result" tells the caller a save succeeded, distinct
        // from the 200 used for delete.
        setResult(100, intent);
        finish();
    }

    @Override
    public void getNoData(JSONObject json, String info)
    {
        if (isFinishPage)
        {
            return;
        }
        if (isFinishing())
        {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Shows the message taken from the server reply instead of a fixed text.
        AllUtil.tip(context, AllUtil.getJsonMsg(json));
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    /**
     * 检查地址完整性
     *
     * @param showTip 是否显示错误
     * @return true: 成功    fasle : 失败
     */
    boolean checkInfo(boolean showTip)
    {

        // Checks run in order and stop at the first failure, so at most one tip is shown; showTip
        // is false for the silent check from onTextChanged and true on save.
        if (AllUtil.matchEditText(etName))
        {
            if (showTip)
            {
                AllUtil.tip(context, "请输入收货人姓名");

            }
            return false;
        } else if (AllUtil.getText(etName).length() < 2 || AllUtil.getText(etName).length() > 25)
        {
            //名字要求2-25个字

            if (showTip)
            {
                AllUtil.tip(context, "收货人姓名要求2-25个字");

            }
            return false;
        } else if (AllUtil.matchEditText(etTel))
        {
            if (showTip)
            {
                AllUtil.tip(context, "请输入收货人手机号码");

            }
            return false;
        } else if (AllUtil.getText(etTel).length() < 11)
        {
            if (showTip)
            {
                AllUtil.tip(context, "请输入11位手机号码");

            }
            return false;
        } else if (AllUtil.matchTextView(tvArea))
        {
            if (showTip)
            {
                AllUtil.tip(context, "请选择收货人所在区域");

            }
            return false;
        } else if (AllUtil.matchEditText(etDetailAddress))
        {
            if (showTip)
            {
                AllUtil.tip(context, "请输入详细街道地址");

            }
            return false;
        } else if (AllUtil.getText(etDetailAddress).length() < 5 || AllUtil.getText(etDetailAddress).length() > 120)
        {
            if (showTip)
            {
                AllUtil.tip(context, "请输入5-120字的详细地址");

            }
            return false;
        }
        return true;
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground.
        SoftKey.closeSoft(etDetailAddress, context);
    }
}
