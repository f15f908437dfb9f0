/*
 * Covers the main screen's home tab and what it opens: the bottom bar and pager, the weekly hot
 * grid, the self-paging banner, the shortcut grid and icons, the static pages and the scan screen.
 * The tab checks go both ways, from radio button to pager page and from page back to button. The
 * banner test advances time on the main looper instead of waiting. The scan test answers the
 * scanner's intent through the activity's shadow.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.nj.main.girdview.Baishang;
import com.nj.main.girdview.Brand;
import com.nj.main.girdview.Chajing;
import com.nj.main.girdview.Goodtea;
import com.nj.main.girdview.Newgoods;
import com.nj.main.girdview.Oldtea;
import com.nj.main.girdview.Zhongchou;
import com.nj.main.girdview.Zhuanshu;
import com.nj.my.Custom;
import com.nj.sao.Sao;

import java.time.Duration;

import org.junit.Test;

/** Start and tabs, home, static pages, scan. */
public class HomeTest extends ServerTestBase {

    @Test
    public void startsOnHomeAndTheBottomBarSwitchesTabs() {
        MainActivity main = start(MainActivity.class);
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
        assertEquals(0, vp.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.home)).isChecked());
        // The cart tab is pager page 2, and setting page 3 directly must check the my button.
        main.findViewById(R.id.cart).performClick();
        assertEquals(2, vp.getCurrentItem());
        vp.setCurrentItem(3);
        assertTrue(((RadioButton) main.findViewById(R.id.my)).isChecked());
    }

    @Test
    public void weeklyHotShowsTheServersGoodsAndOpensTheirPage() {
        MainActivity main = start(MainActivity.class);
        GridView weekhot = (GridView) main.findViewById(R.id.week_hot);
        waitFor(() -> weekhot.getAdapter().getCount() == 4);
        assertEquals("清香铁观音", text(weekhot.getAdapter().getView(0, null, weekhot), R.id.weekhot_name));
        // a row view reused for the next goods drops the first goods' picture for the next one's
        View row = weekhot.getAdapter().getView(0, null, weekhot);
        ImageView image = (ImageView) row.findViewById(R.id.week_hot_pic);
        // The picture loads asynchronously, so wait until a bitmap is set before rebinding the
        // view.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Drawable first = image.getDrawable();
        weekhot.getAdapter().getView(1, row, weekhot);
        waitFor(() -> image.getDrawable() != first);
        // Position 1 holds g3, which the home tab keeps in its static goods field.
        weekhot.performItemClick(null, 1, 0);
        Intent next = started(main);
        assertEquals(Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("weekhot", next.getStringExtra("detail"));
        assertEquals("g3", Main_home.goods.getGoodsId());
    }

    @Test
    public void bannerPagesByItselfAndStartsOverAfterTheLast() {
        MainActivity main = start(MainActivity.class);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.playview)).getChildAt(0);
        assertEquals(0, banner.getCurrentItem());
        // Each 3000 ms of idle main-looper time moves the banner one page; after the third page it
        // returns to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // The six shortcut positions map, in order, to these screens.
        Class<?>[] screens = { Goodtea.class, Baishang.class, Zhuanshu.class, Oldtea.class, Chajing.class, Zhongchou.class };
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, 0);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        // The scan, search, new goods and brand icons map, in order, to these screens.
        int[] icons = { R.id.sao, R.id.search, R.id.xinpin, R.id.pinpai };
        Class<?>[] opened = { Sao.class, Search.class, Newgoods.class, Brand.class };
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            assertEquals(opened[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void staticPagesShowAndGoBack() {
        Chajing chajing = start(Chajing.class);
        assertEquals("茶经茶道", text(chajing, R.id.baishang_title));
        Baishang baishang = start(Baishang.class);
        assertEquals("百商联盟", text(baishang, R.id.baishang_title));
        // Chajing and Baishang share the baishang_back id, while Zhuanshu and Zhongchou use back.
        int[] backs = { R.id.baishang_back, R.id.baishang_back, R.id.back, R.id.back };
        Activity[] pages = { chajing, baishang, start(Zhuanshu.class), start(Zhongchou.class) };
        for (int i = 0; i < pages.length; i++) {
            pages[i].findViewById(backs[i]).performClick();
            assertEquals(MainActivity.class.getName(), started(pages[i]).getComponent().getClassName());
            assertTrue(pages[i].isFinishing());
        }
        // Custom is only started, so the test fails only if creating it throws.
        start(Custom.class);
    }

    @Test
    public void scanShowsTheScannersAnswer() {
        Sao sao = start(Sao.class);
        sao.findViewById(R.id.button1).performClick();
        // The scan button starts the scanner for a result; the test answers with a barcode in
        // SCAN_RESULT.
        Intent scan = shadowOf(sao).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(sao).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6901234567892"));
        assertEquals("6901234567892", text(sao, R.id.result));
    }
}
