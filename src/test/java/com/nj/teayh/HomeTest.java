package com.nj.teayh;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class HomeTest extends ServerTestBase {

    @Test
    public void weeklyHotShowsTheServersGoods() {
        MainActivity main = start(MainActivity.class);
        GridView weekhot = (GridView) main.findViewById(R.id.week_hot);
        waitFor(() -> weekhot.getAdapter().getCount() == 4);
        assertEquals("清香铁观音", text(weekhot.getAdapter().getView(0, null, weekhot), R.id.weekhot_name));
    }
}
