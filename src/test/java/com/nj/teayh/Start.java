package com.nj.teayh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainActivity under Robolectric against the stand-in server, waits for the home
 * tab's weekly hot goods, saves the window as target/start.png and prints the texts on screen.
 * Run it with the README's start command; it is not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class Start extends ServerTestBase {

    @Test
    public void run() throws Exception {
        MainActivity main = start(MainActivity.class);
        GridView weekhot = (GridView) main.findViewById(R.id.week_hot);
        waitFor(() -> weekhot.getChildCount() > 0 && shown(weekhot.getChildAt(0).findViewById(R.id.week_hot_pic)));
        View window = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(window);
        System.out.println("saved target/start.png");
    }

    /** True once the image the view loads from the server has arrived. */
    private static boolean shown(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0;
    }

    private static void print(View view) {
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
