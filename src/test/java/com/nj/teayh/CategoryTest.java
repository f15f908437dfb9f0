/*
 * Checks the categories tab of the main screen against the server's types and goods tables: the
 * second and third level lists, the goods under a third-level type and the screens reached from
 * them. rows renders each adapter position into a fresh view and collects one text field, so the
 * assertions compare whole lists in order. The second test trims the server tables before the
 * screen starts, so that one type query and one goods query come back empty.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Categories tab: top types, second and third level, goods, and their empty answers. */
public class CategoryTest extends ServerTestBase {

    private static List<String> rows(AdapterView<ListAdapter> view, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            rows.add(text(view.getAdapter().getView(i, null, view), textId));
        }
        return rows;
    }

    /**
     * All three lists are used only through their adapters, so one unchecked cast serves the grid
     * and the lists alike.
     */
    @SuppressWarnings("unchecked")
    private static AdapterView<ListAdapter> list(MainActivity main, int id) {
        return (AdapterView<ListAdapter>) main.findViewById(id);
    }

    @Test
    public void browsesThreeLevelsToTheGoodsPage() {
        MainActivity main = start(MainActivity.class);
        AdapterView<ListAdapter> second = list(main, R.id.twoitem_gridView);
        AdapterView<ListAdapter> third = list(main, R.id.threeone_item);
        AdapterView<ListAdapter> goods = list(main, R.id.threetwo_item);
        // Before any top type is tapped, the tab already shows two second-level and two
        // third-level entries; wait for both loads.
        waitFor(() -> second.getAdapter().getCount() == 2 && third.getAdapter().getCount() == 2);
        assertEquals(List.of("茶壶", "茶杯"), rows(second, R.id.two_item_text));
        assertEquals(List.of("紫砂壶", "玻璃壶"), rows(third, R.id.three_item_text));

        // Switching the top type reloads the second level with its three entries.
        main.findViewById(R.id.classfiy_chaye).performClick();
        waitFor(() -> second.getAdapter().getCount() == 3);
        assertEquals(List.of("绿茶", "乌龙茶", "黑茶"), rows(second, R.id.two_item_text));
        second.performItemClick(null, 0, 0);
        // Waiting on content rather than count tells the new third level apart from the one
        // already loaded.
        waitFor(() -> rows(third, R.id.three_item_text).contains("龙井"));
        third.performItemClick(null, 0, 0);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("明前西湖龙井", text(goods.getAdapter().getView(0, null, goods), R.id.three_twoitem_name));

        goods.performItemClick(null, 0, 0);
        Intent next = started(main);
        assertEquals(Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("classfiy", next.getStringExtra("detail"));
        assertEquals("g3", Main_classfiy.goods.getGoodsId());

        main.findViewById(R.id.edit).performClick();
        assertEquals(Search.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void emptyAnswersToastAndKeepTheLists() {
        // Removing the children of t2-cup and the goods of t3-zisha makes the taps below,
        // second-level position 1 and third-level position 0, get empty answers.
        server.rows("types").removeIf(t -> t.get("parentId").equals("t2-cup"));
        server.rows("goods").removeIf(g -> g.get("goodstypeId").equals("t3-zisha"));
        MainActivity main = start(MainActivity.class);
        AdapterView<ListAdapter> second = list(main, R.id.twoitem_gridView);
        AdapterView<ListAdapter> third = list(main, R.id.threeone_item);
        waitFor(() -> second.getAdapter().getCount() == 2 && third.getAdapter().getCount() == 2);
        second.performItemClick(null, 1, 0);
        toast("暂无分类信息");
        // An empty answer leaves the previous third level in place.
        assertEquals(List.of("紫砂壶", "玻璃壶"), rows(third, R.id.three_item_text));
        third.performItemClick(null, 0, 0);
        toast("暂无商品信息");
    }
}
