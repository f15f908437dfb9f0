/*
 * Hosts four fragment tabs. A ViewPager shows them in list order, and a RadioGroup mirrors it both
 * ways: checking a button moves the pager, and selecting a page checks the button at the same
 * index. That index link needs the RadioGroup's children to be the four RadioButtons, in the
 * fragments' order. x.Ext.init runs before init builds the pages.
 */
package com.nj.teayh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import org.xutils.x;

/**
 * 主界面：首页、分类、购物车、我的四个页面，底部单选按钮与ViewPager联动
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	ViewPager vp;
	RadioGroup rg;
	ArrayList<Fragment> container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Sets up the xUtils library with the application before the tab fragments are created.
		x.Ext.init(getApplication());
		init();
	}

	public void init() {
		vp = (ViewPager) findViewById(R.id.vp);
		rg = (RadioGroup) findViewById(R.id.rg);
		container = new ArrayList<Fragment>();
		container.add(new Main_home());
		container.add(new Main_classfiy());
		container.add(new Main_cart());
		container.add(new Main_my());
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return container.get(position);
			}

			@Override
			public int getCount() {
				return container.size();
			}
		});
		// Both listeners are set before the first button is checked, so that check fires
		// onCheckedChanged and moves the pager to page 0.
		vp.setOnPageChangeListener(this);
		rg.setOnCheckedChangeListener(this);
		((RadioButton) rg.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.home:
			// The listeners call each other, but moving to the page already shown, or checking a
			// button that is already checked, fires nothing further, so each change settles after
			// one round.
			vp.setCurrentItem(0);
			break;
		case R.id.fenlei:
			vp.setCurrentItem(1);
			break;
		case R.id.cart:
			vp.setCurrentItem(2);
			break;
		case R.id.my:
			vp.setCurrentItem(3);
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) rg.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
