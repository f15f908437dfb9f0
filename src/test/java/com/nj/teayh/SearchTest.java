package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nj.search.Search_main;
import com.nj.search.Search_store;
import com.nj.search.Storelist;

import java.lang.reflect.Field;

import org.junit.Test;

/** Search goods with paging, search shops to a shop's goods. */
public class SearchTest extends ServerTestBase {

    private static Intent search(String text, int kind) {
        Search search = start(Search.class);
        ((TextView) search.findViewById(R.id.edit)).setText(text);
        search.findViewById(kind).performClick();
        search.findViewById(R.id.sousuo).performClick();
        assertTrue(search.isFinishing());
        return started(search);
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ListView> refresh(PullToRefreshListView list) throws Exception {
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list);
    }

    @Test
    public void searchesGoodsPageByPage() throws Exception {
        Intent intent = search("茶", R.id.search_goods);
        assertEquals(Search_main.class.getName(), intent.getComponent().getClassName());
        Search_main main = start(Search_main.class, intent);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.list);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        waitFor(() -> rows.getCount() == 4 + 2);
        refresh(list).onPullUpToRefresh(list);
        waitFor(() -> rows.getCount() == 5 + 2);
        refresh(list).onPullUpToRefresh(list);
        refresh(list).onPullDownToRefresh(list);
        waitFor(() -> rows.getCount() == 4 + 2);
        list.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(GooslistDetail.class.getName(), started(main).getComponent().getClassName());
        assertEquals("十年普洱老茶饼", Search_main.goods.getGoodsname());
    }

    @Test
    public void searchesShopsToTheShopsGoodsAndFavouritesTheShop() {
        login("zhangsan");
        Intent intent = search("茶", R.id.search_store);
        assertEquals(Search_store.class.getName(), intent.getComponent().getClassName());
        Search_store store = start(Search_store.class, intent);
        waitFor(() -> text(store, R.id.store_name).equals("西湖茶舍"));
        store.findViewById(R.id.ll).performClick();
        Storelist shop = start(Storelist.class, started(store));
        assertEquals("茶", text(shop, R.id.title));
        GridView grid = (GridView) shop.findViewById(R.id.store_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 7);

        shop.findViewById(R.id.selectstore_collect).performClick();
        toast("收藏成功");
        assertEquals(1, server.rows("favourites").stream().filter(f -> f.get("id").equals("s2")).count());
        shop.findViewById(R.id.selectstore_collect).performClick();
        toast("移除成功");
        assertEquals(0, server.rows("favourites").stream().filter(f -> f.get("id").equals("s2")).count());

        grid.performItemClick(null, 0, 0);
        assertEquals(StoreDetail.class.getName(), started(shop).getComponent().getClassName());
        assertEquals("清香铁观音", Storelist.goods.getGoodsname());
    }

    @Test
    public void noShopFoundToastsAndTheBoxGoesBackToSearch() {
        Search_store store = start(Search_store.class, new Intent().putExtra("store_name", "咖啡"));
        toast("查询无结果");
        store.findViewById(R.id.store_edit).performClick();
        assertEquals(Search.class.getName(), started(store).getComponent().getClassName());
        // the row still opens the shop page, which has no logo to show
        Search_store.imageurl = null;
        store.findViewById(R.id.ll).performClick();
        assertEquals("咖啡", text(start(Storelist.class, started(store)), R.id.title));
    }
}
