/*
 * Hosts the home screen, where three image cards and Back each store a target name in
 * pendingScreen and call openNextScreen, which decides whether an interstitial ad comes first. The
 * decision uses the static ConvertState.adCounter, which MainActivity also uses, so taps on both
 * screens advance one common count. When no ad is due, or the ad fails to load, the target opens
 * at once. When an ad loads it is shown and a DashboardNavigationTask built from the load callback
 * takes over. The exit bottom sheet is built once in onCreate and opened only from showExitDialog.
 */
package com.alrerel.converter.Activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.state.ConvertState;
import app.ui.handlers.DashboardNavigationTask;

public class DashboardActivity extends AppCompatActivity {

    public ImageView convertCard;
    public ImageView settingCard;
    public ImageView creationCard;

    // 🔥 Ads
    public FrameLayout bannerContainer;
    public InterstitialAd interstitialAd;
    public ConvertState adHelper;
    public ProgressDialog adProgressDialog;
    /**
     * Target of the last tap: CONVERT, SETTING, CREATION or EXIT. It is a field because the ad
     * callbacks run later and read it then.
     */
    public String pendingScreen;



    // 🔥 Dialog
    public BottomSheetDialog exitDialog;
    public TextView exitButton, cancelButton;
    public FrameLayout adPlaceholder;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_dashboard);

        adHelper = new ConvertState();

        convertCard = findViewById(R.id.cardVideoMp3);
        settingCard = findViewById(R.id.cardSetting);
        creationCard = findViewById(R.id.cardMyCreation);

        bannerContainer = findViewById(R.id.frameBanner);

        // The sheet's buttons and placeholder are looked up in this inflated view, not in the
        // activity layout.
        View sheetView = LayoutInflater.from(this)
                .inflate(R.layout.exit_dialog, null);
        exitDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        exitDialog.setContentView(sheetView);
        exitButton = sheetView.findViewById(R.id.btn_exit);
        adPlaceholder = sheetView.findViewById(R.id.fl_adplaceholder1);

        cancelButton = sheetView.findViewById(R.id.btn_cancel);

        adHelper.loadBanner(DashboardActivity.this, bannerContainer);
// 🔔 Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so older devices skip this block.
            NotificationChannel channel =
                    new NotificationChannel(
                            "MyNotification",
                            "MyNotifications",
                            NotificationManager.IMPORTANCE_DEFAULT
                    );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // Each card only records its target before calling openNextScreen, so all three go through
        // the same ad gating.
        convertCard.setOnClickListener(v -> {
            pendingScreen = "CONVERT";
            openNextScreen();

        });

        settingCard.setOnClickListener(v -> {
            pendingScreen = "SETTING";
            openNextScreen();

        });

        creationCard.setOnClickListener(v -> {
            pendingScreen = "CREATION";
            openNextScreen();

        });
    }

    /**
     * Shows an ad on the tap where adCounter is 0, after resetting the counter to 0 once it
     * reaches adInterval. With adInterval 3, for example, a counter of 0 brings an ad and becomes
     * 1, taps at 1 and 2 navigate directly, and at 3 it resets to 0 and the next ad loads, so one
     * tap in three gets an ad.
     */
    public void openNextScreen() {

        if (ConvertState.adCounter == ConvertState.adInterval)
            ConvertState.adCounter = 0;
        // An outside touch cannot dismiss the progress dialog, so it stays up until one of the two
        // load callbacks dismisses it.
        if (ConvertState.adCounter == 0) {
            adProgressDialog = new ProgressDialog(this);
            adProgressDialog.setMessage("Ads is loading....");
            adProgressDialog.setCanceledOnTouchOutside(false);
            adProgressDialog.show();
            String adUnitId = DashboardActivity.this.getString(R.string.inter_id);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            InterstitialAd.load(DashboardActivity.this, adUnitId, new AdRequest(adRequestBuilder), new NavigationOwner() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // After a failed load the user still reaches the chosen target. matches takes
                    // a regular expression, and these plain words match only the whole value.
                    if (adProgressDialog != null && adProgressDialog.isShowing())
                        adProgressDialog.dismiss();
                    if (pendingScreen.matches("CONVERT")) {
                        startActivity(new Intent(DashboardActivity.this, MainActivity.class));
                    } else if (pendingScreen.matches("SETTING")) {
                        startActivity(new Intent(DashboardActivity.this, SettingActivity.class));
                    } else if (pendingScreen.matches("EXIT")) {
                        DashboardActivity.this.showExitDialog();
                    } else {
                        // CREATION, the only other value set in this class, lands here.
                        startActivity(new Intent(DashboardActivity.this, MyCreationActivity.class));

                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd loadedAd) {
                    if (adProgressDialog != null && adProgressDialog.isShowing())
                        adProgressDialog.dismiss();
                    // The loaded ad is kept in a field before it is shown. Navigation after the ad
                    // is left to the full-screen callback set just below.
                    interstitialAd = loadedAd;
                    Log.i("TAG", "onAdLoaded");
                    interstitialAd.show(DashboardActivity.this);
                    // Inside the anonymous callback, this refers to the callback object, a
                    // NavigationOwner that holds the activity.
                    interstitialAd.setFullScreenContentCallback(new DashboardNavigationTask( this));
                }
            });

        } else {
            if (pendingScreen.matches("CONVERT")) {
                startActivity(new Intent(DashboardActivity.this, MainActivity.class));
            } else if (pendingScreen.matches("SETTING")) {
                startActivity(new Intent(DashboardActivity.this, SettingActivity.class));
            }else if (pendingScreen.matches("EXIT")) {
                DashboardActivity.this.showExitDialog();
            } else {
                startActivity(new Intent(DashboardActivity.this, MyCreationActivity.class));

            }
        }
        // The counter advances as soon as the load is requested, before either callback runs.
        ConvertState.adCounter++;

    }

    /**
     * The ad-load callback. DashboardNavigationTask reads the dashboard from it after the ad.
     */
    public abstract class NavigationOwner extends InterstitialAdLoadCallback {
        public final DashboardActivity dashboard = DashboardActivity.this;
    }

    public void showExitDialog() {

        // The ad placeholder inside the sheet is made visible each time the sheet opens.
        adPlaceholder.setVisibility(View.VISIBLE);
        if (exitDialog != null)
            exitDialog.show();


        // Listeners are set again on every call, each replacing the previous one. Cancel only
        // closes the sheet, while Exit closes it and also finishes the activity.
        cancelButton.setOnClickListener(v -> {
            if (exitDialog != null && exitDialog.isShowing())
                exitDialog.dismiss();

        });

        exitButton.setOnClickListener(v -> {
            if (exitDialog != null && exitDialog.isShowing())
                exitDialog.dismiss();
            finish();
        });

    }

    /**
     * Does not call super, so Back does not close this screen; like a card tap it goes through
     * openNextScreen, which ends on the exit sheet.
     */
    @Override
    public void onBackPressed() {
        pendingScreen = "EXIT";
        openNextScreen();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
