package com.rendadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendadex.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: starts the API stand-in server here, launches the app as Android does,
 * waits for the top news tab, prints the tab titles and the top news titles, and writes a
 * screenshot to target/start.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestApi.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView topNews = activity.findViewById(R.id.rv_news);
        TestApi.idleUntil(() -> topNews.getChildCount() > 0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        System.out.println("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  " + tabs.getTabAt(i).getText());
        }
        System.out.println("Top news:");
        for (int i = 0; i < topNews.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_title, R.id.tv_newsTitle}) {
                TextView title = topNews.getChildAt(i).findViewById(id);
                if (title != null) {
                    System.out.println("  " + title.getText());
                }
            }
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
