/*
 * Shows the image whose URI string arrives in the intent extras and lets the user share it, either
 * to one of three apps picked by package name or through the system chooser. onCreate starts
 * loading a Facebook interstitial ad, binds the views, shows the image and routes the four share
 * icons to onClick. onClick builds one ACTION_SEND image intent around mPathImage. The home icon
 * and the back key both restart StartingActivity and finish this screen. Only back also shows the
 * ad, and only if it has loaded by then.
 */
package com.dranelix.curvetextonphoto.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dranelix.curvetextonphoto.R;
import com.dranelix.curvetextonphoto.Utils.Define;

public class ShareingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivHomeIcon;
    private ImageView iv_whatsapp, iv_facebook, iv_instagram, iv_Share_More, iv_Show_Image;
    private String image_path;

    /**
     * Set only when the intent carried extras. If it stays null, String.valueOf in onClick turns
     * it into the text "null" before parsing.
     */
    protected Uri mPathImage;
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareing);
        // Loading starts as soon as the screen is created. showFBInterestial checks isAdLoaded, so
        // the ad appears only if loading has finished by the time back is pressed.
        LoadFBInterestial();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ivHomeIcon = (ImageView) findViewById(R.id.ivHomeIcon);
        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        iv_Show_Image = (ImageView) findViewById(R.id.iv_Show_Image);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The same Uri feeds the preview here and every share intent built in onClick.
            mPathImage = Uri.parse(b.getString(Define.KEY_IMAGE_SHARE));
            iv_Show_Image.setImageURI(mPathImage);
        }

        // Same navigation as onBackPressed, but without showing the interstitial.
        ivHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareingActivity.this, StartingActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // These four icons share one handler, onClick, which tells them apart by view id. The home
        // icon keeps its own listener above.
        iv_whatsapp.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_instagram.setOnClickListener(this);
        iv_Share_More.setOnClickListener(this);

    }


    /**
     * As with the home icon, StartingActivity is started and this activity is finished, so back
     * from the start screen does not return here. The ad, if loaded, is shown over it.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, StartingActivity.class);
        startActivity(intent);
        finish();
        showFBInterestial();


    }

    private void LoadFBInterestial() {
        // Each call creates a new ad object and replaces the field. The placement id comes from a
        // string resource.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));

        // Every callback is empty. The activity reads the ad's state only by polling isAdLoaded.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    private void showFBInterestial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // After showing, a fresh ad is created and starts loading. An ad object is shown at
            // most once through this path.
            interstitialAd.show();
            LoadFBInterestial();
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(mPathImage)));


        switch (v.getId()) {

            case R.id.iv_whatsapp:
                // If no activity in the named package handles the intent, startActivity throws
                // ActivityNotFoundException. It is caught here and turned into a toast, and the
                // same pattern repeats for the next two apps.
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_facebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                // The chooser case has no try: an empty choice list is handled by the system
                // dialog rather than an exception.
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
        }

    }
}
