package com.dranelix.curvetextonphoto;

import android.graphics.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void t() throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG); p.setColor(Color.RED); p.setTextSize(50);
        c.drawText("Hello", 10, 100, p);
        System.out.println("drawText ink " + !EditorTest.isBlank(b));
        b.eraseColor(0);
        Path path = new Path(); path.moveTo(10, 100); path.lineTo(290, 100);
        c.drawTextOnPath("Hello", path, 0, 0, p);
        System.out.println("onPath ink " + !EditorTest.isBlank(b));
        b.eraseColor(0);
        p.setTypeface(Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "fonts/STREETSCRIPTREDUX.ttf"));
        c.drawText("Hello", 10, 100, p);
        System.out.println("asset font ink " + !EditorTest.isBlank(b));
        b.eraseColor(0);
        c.drawCircle(50,50,20,p);
        System.out.println("circle ink " + !EditorTest.isBlank(b));
    }
}
