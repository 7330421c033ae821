/*
 * Shows a two-column category picker at half the window height. It is fed by a JSON list of
 * left-hand categories, each holding its own list of right-hand entries. The constructor parses
 * the JSON with Gson and preselects the first left entry and the first entry of its list. Taps, or
 * setDefindType for a preset choice, then move the selection through clicLeftAction and
 * clicRightAction. These keep selectLeft and selectRight as the flagged items, refresh both
 * adapters and report to SelectionItemClickListenser, whose last argument is 1 for a plain
 * selection change and 0 when type ids are sent because isLoadData is true.
 */
package com.alvelix.happylife.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.PopTypeAdapter;
import com.alvelix.happylife.i.SelectionItemClickListenser;
import com.alvelix.happylife.model.SelectionItemModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.lang.reflect.Type;
import java.util.List;

public class PopType extends PopupWindow implements AdapterView.OnItemClickListener {
    private boolean isLoadData = true;
    private Context context;
    private View view;
    private SelectionItemClickListenser listener;
    private ListView lvLeft, lvRight;
    private List<SelectionItemModel> listLeft, listRight;
    private PopTypeAdapter leftAdapter, rightAdapter;
    /**
     * Holds the currently flagged items. Each click clears the old flag before setting the new
     * one, so both must be non-null before any click.
     */
    private SelectionItemModel selectLeft, selectRight;
    private Gson gson;
    private GetWindowSize getWindowSize;

    public PopType(Context context, String strListLeft, SelectionItemClickListenser listener) {
        this.context = context;
        this.listener = listener;
        gson = new Gson();
        if (getWindowSize == null) {
            getWindowSize = new GetWindowSize(context);
        }
        initListData(strListLeft);
        findView();
    }

    private void initListData(String strListLeft) {
        if (AllUtil.matchString(strListLeft)) {
            Type type = new TypeToken<List<SelectionItemModel>>() {}.getType();
            // Gson throws on malformed JSON. An unmatched string leaves both lists and selections
            // null.
            listLeft = gson.fromJson(strListLeft, type);
            if (AllUtil.matchList(listLeft)) {
                // The first left entry needs a non-empty next list, since its first element is
                // taken without a check.
                listRight = listLeft.get(0).getNextList();
                selectLeft = listLeft.get(0);
                selectRight = listRight.get(0);
            }
        }
    }

    private void findView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_poptype, null);

        lvLeft = (ListView) view.findViewById(R.id.lvLeft);
        lvRight = (ListView) view.findViewById(R.id.lvRight);
        leftAdapter = new PopTypeAdapter(context, null);
        rightAdapter = new PopTypeAdapter(context, null);
        lvLeft.setAdapter(leftAdapter);
        lvRight.setAdapter(rightAdapter);

        lvLeft.setOnItemClickListener(this);
        lvRight.setOnItemClickListener(this);

        leftAdapter.updateList(listLeft);
        rightAdapter.updateList(listRight);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(getWindowSize.getWindowHeight() / 2);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopupWindowAnimation);
    }

    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps always report with isLoadData true; only setDefindType can pass false.
        if (parent == lvLeft) {
            clicLeftAction(position, true);
        }
        if (parent == lvRight) {
            clicRightAction(position, true);
        }
    }

    /**
     * 默认选取分类
     */
    public void setDefindType(String strListLeft, String strLeftTypeId, String strRightTypeId) {
        setDefindType(strListLeft, strLeftTypeId, strRightTypeId, false);
    }

    /**
     * 默认选取分类
     */
    public void setDefindType(String strListLeft, String strLeftTypeId, String strRightTypeId, boolean isLoadData) {
        this.isLoadData = isLoadData;
        if (!AllUtil.matchString(strLeftTypeId))
            return;

        Integer indexLeft = null;
        Integer indexRight = null;
        for (int i = 0; i < listLeft.size(); i++) {
            SelectionItemModel itemLeft = listLeft.get(i);
            if (itemLeft.getTypeId().equals(strLeftTypeId)) {
                indexLeft = i;
                // With no next list, or just one entry, only the left index is chosen.
                if (!AllUtil.matchList(itemLeft.getNextList()) || itemLeft.getNextList().size() <= 1)
                    break;

                for (int j = 0; j < itemLeft.getNextList().size(); j++) {
                    SelectionItemModel itemRight = itemLeft.getNextList().get(j);
                    // Index 0 is never matched, so a right id equal to the first entry's id falls
                    // back to a left-only selection.
                    if (j != 0 && itemRight.getTypeId().equals(strRightTypeId)) {
                        indexRight = j;
                        break;
                    }
                }
                break;
            }
        }

        // Example: left ids a and b, with b holding x0, x1 and x2. Asking for b and x2 gives
        // indexLeft 1 and indexRight 2, so both clicks run. Asking for b and x0 leaves indexRight
        // null, so only the left click runs. An unknown left id changes nothing.
        if (AllUtil.isNotNull(indexLeft) && !AllUtil.isNotNull(indexRight)) {
            clicLeftAction(indexLeft, isLoadData);
        }

        if (AllUtil.isNotNull(indexLeft) && AllUtil.isNotNull(indexRight)) {
            clicLeftAction(indexLeft, isLoadData);
            clicRightAction(indexRight, isLoadData);
        }
    }


    //******************************Private method*****************************************************************************
    private void clicLeftAction(int position, boolean isLoadData) {
        // Selection flags live on the shared model objects, so the old flag is cleared before the
        // adapters redraw.
        selectLeft.setSelect(false);
        selectLeft = listLeft.get(position);
        selectLeft.setSelect(true);
        leftAdapter.updateList(listLeft);
        lvLeft.setSelection(position);

        listRight = listLeft.get(position).getNextList();
        // Switching the left entry resets the right selection to its first entry. With an empty or
        // null list, selectRight keeps the old item.
        if (AllUtil.matchList(listRight)) {
            selectRight.setSelect(false);
            selectRight = listRight.get(0);
            selectRight.setSelect(true);
        }
        rightAdapter.updateList(listRight);
        lvRight.setSelection(0);
        // Reports the left change with empty ids and code 1 before any load request.
        listener.selectedType(position, selectLeft.getName(), "", "", 1);

        listRight = listLeft.get(position).getNextList();
        // A right list whose only entry is named 全部 offers nothing further to pick. The left ids
        // are reported with code 0 when loading, and the popup closes.
        if (listRight != null
                && listRight.size() == 1
                && listRight.get(0).getName().equals("全部")) {
            if (isLoadData)
                listener.selectedType(position, selectLeft.getName(), selectLeft.getTypeId(), selectLeft.getFatherTypeId(), 0);
            dismiss();
        }
    }

    private void clicRightAction(int position, boolean isLoadData) {
        selectRight.setSelect(false);
        selectRight = listRight.get(position);
        selectRight.setSelect(true);
        rightAdapter.updateList(listRight);
        lvRight.setSelection(position);

        if (isLoadData) {
            // Position 0 sends an empty type id with the father id; later positions send both ids.
            if (position == 0) {
                listener.selectedType(position, selectRight.getName(), "", selectRight.getFatherTypeId(), 0);
            } else {
                listener.selectedType(position, selectRight.getName(), selectRight.getTypeId(), selectRight.getFatherTypeId(), 0);
            }
        } else {
            // Without loading, only the position and name are reported, with empty ids and code 1.
            listener.selectedType(position, selectRight.getName(), "", "", 1);
        }

        // Unlike a left tap, a right tap always closes the popup.
        dismiss();
    }
}
