/*
 * Opens each goods list screen directly and checks the goods names it shows, the extra it passes
 * to the goods page and the goods left in its static field. All four screens share one grid id, so
 * names and opens work on any of them. The second test empties or stops the server step by step to
 * reach each list's empty-answer and error toasts.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.nj.main.girdview.Brand;
import com.nj.main.girdview.Goodtea;
import com.nj.main.girdview.Newgoods;
import com.nj.main.girdview.Oldtea;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Goods lists: Goodtea, Oldtea, Brand and Newgoods, each to its goods page. */
public class GoodsListTest extends ServerTestBase {

    /**
     * Waits for at least one row, then renders each into a fresh view to read the goods name shown
     * in storename.
     */
    private static List<String> names(Activity list) {
        GridView grid = (GridView) list.findViewById(R.id.newgoods_gridview);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.storename));
        }
        return names;
    }

    /**
     * Taps the first goods and checks that the goods page is told which list opened it.
     */
    private static void opens(Activity list, String extra) {
        ((GridView) list.findViewById(R.id.newgoods_gridview)).performItemClick(null, 0, 0);
        Intent next = started(list);
        assertEquals(Detail.class.getName(), next.getComponent().getClassName());
        assertEquals(extra, next.getStringExtra("detail"));
    }

    @Test
    public void eachListShowsItsGoodsAndOpensThem() {
        Goodtea goodtea = start(Goodtea.class);
        assertEquals("精选好茶", text(goodtea, R.id.main_gird_title));
        assertEquals(List.of("清香铁观音", "浓香铁观音", "洞庭碧螺春"), names(goodtea));
        opens(goodtea, "goodtea");
        assertEquals("g1", Goodtea.goods.getGoodsId());

        Oldtea oldtea = start(Oldtea.class);
        assertEquals(List.of("武夷大红袍", "十年普洱老茶饼"), names(oldtea));
        opens(oldtea, "oldtea");

        Brand brand = start(Brand.class);
        assertEquals(List.of("明前西湖龙井", "武夷大红袍", "手工品茗杯"), names(brand));
        opens(brand, "pinpai");
        assertEquals("g3", Brand.goods.getGoodsId());

        Newgoods newgoods = start(Newgoods.class);
        assertEquals("新品上市", text(newgoods, R.id.main_gird_title));
        // Only the first two Newgoods names are checked.
        assertEquals("茶香绿豆糕", names(newgoods).get(0));
        assertEquals("耐热玻璃茶壶", names(newgoods).get(1));
        opens(newgoods, "newgoods");
        assertEquals("g10", Newgoods.goods.getGoodsId());

        newgoods.findViewById(R.id.newgoods_back).performClick();
        assertEquals(MainActivity.class.getName(), started(newgoods).getComponent().getClassName());
    }

    @Test
    public void emptyAndFailedAnswersToast() throws Exception {
        // Blanking every goods' lists field leaves Goodtea nothing to show.
        for (Map<String, String> g : server.rows("goods")) {
            g.put("lists", "");
        }
        start(Goodtea.class);
        toast("暂无老茶，敬请期待");
        // With no goods left, Newgoods gets an empty answer; once the server is stopped, Brand's
        // request fails and its grid stays empty.
        server.rows("goods").clear();
        start(Newgoods.class);
        toast("暂无新品，敬请期待");
        server.stop();
        Brand brand = start(Brand.class);
        toast("出错啦");
        assertTrue(((GridView) brand.findViewById(R.id.newgoods_gridview)).getAdapter().isEmpty());
    }
}
