/*
 * Hosts the app's four main pages in a NoScrollViewPager and switches between them from a bottom
 * RadioGroup. onCreate inflates the layout and binds the views with ButterKnife. It then runs
 * initDate to build the fragments and the adapter, and initCtrol to install the check listener.
 * Both steps use the injected fields, so the binding must come first. Pager indexes 0 to 3 follow
 * the order in which fragments are added to list, and the listener maps each radio id to one of
 * those indexes.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.HomePagerAdapter;
import com.alvelix.happylife.ui.fragment.First_Page_Fragment;
import com.alvelix.happylife.ui.fragment.LifeUpdateFragment;
import com.alvelix.happylife.ui.fragment.MineFragment;
import com.alvelix.happylife.ui.fragment.PublishFragment;
import com.alvelix.happylife.widget.NoScrollViewPager;

import java.util.ArrayList;

public class LifeGuideActivity extends FragmentActivity {

    /**
     * List handed to HomePagerAdapter; its order decides which pager index each page gets.
     */
    private ArrayList<Fragment> list;
    // 对应四个页面的Fragment
    private Fragment mHomePageFragment;  // 首页
    private Fragment publishFragment;  // 我要生意
    private Fragment mineFragment;  // 我的
    private Fragment lifeUpdateFragment;  //生活快报
    private HomePagerAdapter homePagerAdapter; // viewPager适配器
    private Fragment tempFragement;
    @BindView(R.id.viewpager_contentfl)
    NoScrollViewPager viewpager_contentfl;
    @BindView(R.id.gb_first)
    RadioButton gbFirst;
    @BindView(R.id.gb_send)
    RadioButton gbSend;
    @BindView(R.id.gb_update)
    RadioButton gbUpdate;
    @BindView(R.id.gb_personal)
    RadioButton gbPersonal;
    @BindView(R.id.rg_life_guild)
    RadioGroup rgLifeGuild;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_guide);
        ButterKnife.bind(this);
        initDate();
        initCtrol();
        // Opens on index 0, the home fragment, without touching the RadioGroup's checked state.
        viewpager_contentfl.setCurrentItem(0);
    }

     // 初始化数据
    private void initDate() {
        list = new ArrayList<>();
        mHomePageFragment = First_Page_Fragment.newInstance("","");
        publishFragment = PublishFragment.newInstance("", "");
        lifeUpdateFragment = LifeUpdateFragment.newInstance("","");
        mineFragment =new MineFragment();
        // The adapter is built before the four adds below, but setAdapter runs only after them, so
        // the pager is attached once the list holds every page.
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(),list);
        // The add order fixes the indexes: home 0, publish 1, life update 2, mine 3. The switch in
        // initCtrol relies on exactly these positions.
        list.add(mHomePageFragment);
        list.add(publishFragment);
        list.add(lifeUpdateFragment);
        list.add(mineFragment);
        viewpager_contentfl.setAdapter(homePagerAdapter);
    }

     // setOnCheckedChangeListener,这是单选按钮点击后的回调,在这里绑定显示的片段
    private void initCtrol() {
        rgLifeGuild.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                tempFragement=null;
                // Each known radio id moves the pager to its matching index; any other id falls to
                // default and leaves the current page showing.
                switch (checkedId) {
                    case R.id.gb_first:
                        viewpager_contentfl.setCurrentItem(0);
                        break;
                    case R.id.gb_send:
                        viewpager_contentfl.setCurrentItem(1);
                        break;
                    case R.id.gb_update:
                        viewpager_contentfl.setCurrentItem(2);
                        break;
                    case R.id.gb_personal:
                        viewpager_contentfl.setCurrentItem(3);
                        break;

                    default:
                        break;

                }
            }
        });
    }


}
