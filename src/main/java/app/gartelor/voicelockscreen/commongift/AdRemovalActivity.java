/*
 * Shows the coin count stored in the APPGIFT prefs and opens MoreInstallActivity from the
 * more-install button.
 */
package app.gartelor.voicelockscreen.commongift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.gartelor.voicelockscreen.R;

/**
 * Shows the coins earned by installing more apps, and opens the list of those apps.
 */
public class AdRemovalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_removal);
        findViewById(R.id.buttonMoreInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdRemovalActivity.this, MoreInstallActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is read in onResume, not onCreate, so it is read again each time the screen
        // returns to view, for example after MoreInstallActivity closes. With no stored value, the
        // default 0 gives "0 Coins".
        int coin = getSharedPreferences(Constants.APPGIFT, MODE_PRIVATE).getInt(Constants.PREF_COINVALUE, 0);
        ((TextView) findViewById(R.id.textViewCoins)).setText(coin + " Coins");
    }
}
