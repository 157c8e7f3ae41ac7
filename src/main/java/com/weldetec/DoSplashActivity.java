/*
 * Shows a full-screen splash: a solid background colour from config, with an image from assets
 * fading in over it. The hand-off to the app's main activity is scheduled three seconds later.
 * onCreate registers the activity with ActivityCollector, builds the layout in code and posts
 * SplashStartRunnable on a Handler.
 */
package com.weldetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetec.utils.ImageUtil;

import java.io.InputStream;

@SuppressWarnings("ALL")
public class DoSplashActivity extends Activity {
    /**
     * Used when DoConfig gives no splash background.
     */
    private int backgroundColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that DoBase.destroy can finish it along with the other collected
        // activities.
        ActivityCollector.getInstance().addActivity(this);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout linearLayout = new LinearLayout(this);
        setContentView(linearLayout);
        String bc = DoConfig.getSplashBackground();
        if (bc != null && bc.length() > 0) {
            // Parsed as a decimal int and used directly as a packed colour value.
            backgroundColor = Integer.parseInt(bc);
        }
        linearLayout.setBackgroundColor(backgroundColor);
        ImageView image = new ImageView(this);
        linearLayout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String file = DoConfig.getSplash();
        // Falls back to the bundled asset name when config gives none.
        if (file == null || "".equals(file)) {
            file = "do_splash_bg.jpg";
        }
        try {
            InputStream inputStream = getAssets().open(file);
            if (inputStream != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                Bitmap bp = ImageUtil.process(bitmap, file);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(bp);
                final AlphaAnimation aniImg = new AlphaAnimation(0.0f, 1.0f);
                // Fades the image in over 1.5 seconds, half of the 3-second splash.
                aniImg.setDuration(1500L);
                image.startAnimation(aniImg);
            }
        } catch (Exception e) {
            // A missing or unreadable asset leaves a plain coloured screen.
            return;
        } finally {
            // Runs on every path out of the try, including the early return, so the hand-off is
            // scheduled even when the image fails to load.
            new Handler().postDelayed(new SplashStartRunnable(this), 3000L);
        }
    }

    /**
     * Starts the activity for action "weldetec.MAIN" in this package, then finishes so Back does not
     * return to the splash.
     */
    final void startMainActivity() {
        Intent intent = new Intent();
        intent.setAction("weldetec.MAIN");
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }
}
