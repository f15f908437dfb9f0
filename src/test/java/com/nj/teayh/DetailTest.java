/*
 * Exercises the goods detail screens reached from the home tab, from search and from shop pages,
 * plus the com.nj.detail screens. Favourite toggling and the logged-out checks are verified on
 * screen, by toast and started intent, and in the server's favourites table through favourites.
 * Several fields fill in after the server answers, so the tests wait on the shown text before
 * asserting on it.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.nj.log.Login;
import com.nj.search.Search_main;
import com.nj.search.Search_store;
import com.nj.search.Storelist;

import org.junit.Test;

/** Goods pages: name, price, shop and area, favourite on and off, logged-out path; the other-version detail screens. */
public class DetailTest extends ServerTestBase {

    /** The weekly hot goods page, opened from the home tab as the user does. */
    private static Detail weekhot(int position) {
        MainActivity main = start(MainActivity.class);
        GridView weekhot = (GridView) main.findViewById(R.id.week_hot);
        waitFor(() -> weekhot.getAdapter().getCount() == 4);
        weekhot.performItemClick(null, position, 0);
        return start(Detail.class, started(main));
    }

    /**
     * Counts favourite rows for a goods id; the toggle test moves it from 0 to 1 and back.
     */
    private long favourites(String id) {
        return server.rows("favourites").stream().filter(f -> f.get("id").equals(id)).count();
    }

    @Test
    public void showsTheGoodsAndItsShopAndTogglesTheFavourite() {
        login("zhangsan");
        Detail detail = weekhot(1);
        assertEquals("明前西湖龙井", text(detail, R.id.detail_name));
        assertEquals("268.0", text(detail, R.id.detail_price));
        // The shop name fills in later than the goods fields, so the test waits for it before
        // checking the area.
        waitFor(() -> text(detail, R.id.store_name).equals("西湖茶舍"));
        assertEquals("浙江杭州", text(detail, R.id.area));

        // The first tap adds g3 to the favourites and the second removes it again.
        detail.findViewById(R.id.select_collect).performClick();
        toast("收藏成功");
        assertEquals(1, favourites("g3"));
        detail.findViewById(R.id.select_collect).performClick();
        toast("移除成功");
        assertEquals(0, favourites("g3"));

        detail.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), started(detail).getComponent().getClassName());
    }

    @Test
    public void loggedOutTheGoodsPagesSendTheUserToLogin() {
        // Each of these actions needs a login, and each pass opens a new page because the page
        // finishes after sending the user to Login.
        int[] actions = { R.id.select_collect, R.id.join_cart, R.id.buy_now };
        for (int action : actions) {
            Detail detail = weekhot(0);
            detail.findViewById(action).performClick();
            toast("当前用户未登录，请先登录");
            assertEquals(Login.class.getName(), started(detail).getComponent().getClassName());
            assertTrue(detail.isFinishing());
        }
        // The g1 favourite already in the table is still there, so the logged-out favourite tap
        // changed nothing.
        assertEquals(1, favourites("g1"));
    }

    @Test
    public void searchAndShopGoodsPagesShowTheirGoods() {
        // Searches by name, opens a result and waits for its shop name to appear.
        Search_main search = start(Search_main.class, new Intent().putExtra("name", "铁观音"));
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.list))
                .getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() == 2 + 2);
        rows.performItemClick(null, 2, 0);
        GooslistDetail goods = start(GooslistDetail.class, started(search));
        assertEquals("浓香铁观音", text(goods, R.id.detail_name));
        waitFor(() -> text(goods, R.id.store_name).equals("安溪茶庄"));

        // The shop search finds the shop, its goods grid holds four goods, and the first of them
        // opens StoreDetail with the shop's area.
        Search_store store = start(Search_store.class, new Intent().putExtra("store_name", "紫砂"));
        waitFor(() -> text(store, R.id.store_name).equals("宜兴紫砂坊"));
        store.findViewById(R.id.ll).performClick();
        Storelist shop = start(Storelist.class, started(store));
        GridView grid = (GridView) shop.findViewById(R.id.store_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        grid.performItemClick(null, 0, 0);
        StoreDetail page = start(StoreDetail.class, started(shop));
        assertEquals("紫砂西施茶壶", text(page, R.id.detail_name));
        waitFor(() -> text(page, R.id.area2).equals("江苏宜兴"));
    }

    @Test
    public void otherVersionDetailScreensSwitchTabsAndOpenEachOther() {
        // The com.nj.detail screens fill without waiting: four picture captions, then three
        // comments once the comment tab hides the exam view.
        com.nj.detail.Detail detail = start(com.nj.detail.Detail.class);
        ListView list = (ListView) detail.findViewById(R.id.detail_mylist);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("安溪铁观音，不仅仅在于它作为名茶，还在于它浓缩的是人生的精华",
                text(list.getAdapter().getView(0, null, list), R.id.detail_image_list_text));
        // a row view reused for the next picture shows that picture's caption
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("它将自身全部的清脆浓缩成绿意馥郁在内心，一经沸水的冲泡，它就还原出它天然的清新，舒展开缕缕清香。",
                text(list.getAdapter().getView(1, row, list), R.id.detail_image_list_text));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.exam).getVisibility());
        detail.findViewById(R.id.detail_rg_comment).performClick();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("冲泡三次依然清香，值得回购。", text(list.getAdapter().getView(1, null, list), R.id.detail_image_list_text));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.exam).getVisibility());
        // The shop link opens a one-item grid whose item leads back to this detail screen.
        detail.findViewById(R.id.detail_shop_ll).performClick();
        com.nj.detail.StoreDetail shop = start(com.nj.detail.StoreDetail.class, started(detail));
        GridView grid = (GridView) shop.findViewById(R.id.store_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(com.nj.detail.Detail.class.getName(), started(shop).getComponent().getClassName());
    }
}
