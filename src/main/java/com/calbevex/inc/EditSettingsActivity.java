/*
 * Loads the signed-in user from the local database into fields for first name, last name, homepage
 * and country, and sets two browser switches from the "browser_history" preferences. Tapping the
 * country opens a country list for a result, and onActivityResult replaces the location that Save
 * later sends. Save writes the switches at once, then sends a UserUpdate through the
 * HttpBoundService bound between onStart and onStop. A successful reply is stored locally, its
 * display name goes to MediaHelper, and the screen closes; any failure shows a toast and keeps the
 * screen open.
 */
package com.calbevex.inc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.HttpsAPI.UserUpdate;
import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.RealmObjectModels.Location;
import com.calbevex.inc.RealmObjectModels.Name;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.app.MediaHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened from the user's own row in the contacts list; edits the user's name, country and
 * homepage, which the server keeps, and the browser's clearing switches, kept in the preferences
 * "browser_history" that the browser reads as it starts.
 */
public class EditSettingsActivity extends BaseActivity {

    /**
     * Set when the binding connects, and used by Save to send the update.
     */
    private HttpBoundService httpService;
    private boolean serviceBound;
    /**
     * True only when bindService accepted the request, so onStop unbinds just a binding that was
     * asked for.
     */
    private boolean bindRequested;
    /**
     * Starts as the stored user's location, may be null, and is replaced by a picked country; Save
     * sends whatever it holds.
     */
    private Location location;
    private TextView locationText;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            httpService = ((HttpBoundService.LocalBinder) service).getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_settings);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no user stored under the current user ID, this returns before any field or the Save
        // listener is set, so only the back button works.
        final User user = DatabaseManager.getInstance(this).getUser(MediaHelper.getInstance().userId);
        if (user == null) {
            return;
        }
        TextView nameText = (TextView) findViewById(R.id.txt_user_fullname);
        nameText.setText(ImageUtils.getUserDisplayName(user));
        final EditText firstNameEdit = (EditText) findViewById(R.id.edtxt_first_name);
        firstNameEdit.setText(user.getName().getFirst());
        final EditText lastNameEdit = (EditText) findViewById(R.id.edtxt_last_name);
        lastNameEdit.setText(user.getName().getLast());
        final EditText homepageEdit = (EditText) findViewById(R.id.edtxt_homepage);
        homepageEdit.setText(user.getHomepage());
        // Kept in a field because onActivityResult replaces it after this method has finished.
        location = user.getLoc();
        locationText = (TextView) findViewById(R.id.txt_userLocation);
        if (location != null) {
            locationText.setText(location.getCountry());
        }
        // The chosen country comes back in onActivityResult.
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(EditSettingsActivity.this, CountriesListActivity.class), 1);
            }
        });
        // The same preferences that the browser reads.
        final SharedPreferences preferences = MediaHelper.getInstance().context.getSharedPreferences("browser_history", 0);
        final SwitchCompat historySwitch = (SwitchCompat) findViewById(R.id.switch_history);
        // Both switches start off when their keys were never written.
        historySwitch.setChecked(preferences.getBoolean("history", false));
        final SwitchCompat cookieSwitch = (SwitchCompat) findViewById(R.id.switch_cookie);
        cookieSwitch.setChecked(preferences.getBoolean("cookie", false));
        String imageUrl = ImageUtils.getProfileImageUrl(user);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) findViewById(R.id.user_image), ImageUtils.getDisplayOptions());
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switches are saved before the request is sent, so they stay saved even when
                // the update fails.
                preferences.edit().putBoolean("history", historySwitch.isChecked())
                        .putBoolean("cookie", cookieSwitch.isChecked()).apply();
                // Whatever the screen does not edit is sent as stored.
                UserUpdate userUpdate = new UserUpdate(new Name(firstNameEdit.getText().toString().trim(),
                        lastNameEdit.getText().toString().trim()), location, user.getInfo(), user.isSearchable(),
                        ImageUtils.getProfileImagePath(user));
                // The homepage is set apart from the constructor and trimmed like the names, so "
                // a.com " is sent as "a.com".
                userUpdate.setHomepage(homepageEdit.getText().toString().trim());
                httpService.updateMyInfo(userUpdate, new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        User updated = response.body();
                        // Both a success code and a parsed body are needed; a success with an
                        // empty body takes the failure branch.
                        if (response.isSuccessful() && updated != null) {
                            // The stored copy is replaced with what the server returned, not with
                            // what was typed.
                            DatabaseManager.getInstance(EditSettingsActivity.this).saveUser(updated);
                            // The contacts list's own row shows this name.
                            MediaHelper.getInstance().friendName = ImageUtils.getUserDisplayName(updated);
                            // Keeps the new display name in MediaHelper's saved user info as well
                            // as in memory.
                            MediaHelper.getInstance().saveUserInfo();
                            finish();
                        } else {
                            Toast.makeText(EditSettingsActivity.this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Toast.makeText(EditSettingsActivity.this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The country list returns the ISO3 code of the chosen country; the stored countries give its
     * name and ISO2 code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The extra named "selected_country_name" holds an ISO3 code, matched against
            // countryIso3; findFirst takes the first stored match.
            CountryIso country = DatabaseManager.getInstance(this).realm.where(CountryIso.class)
                    .equalTo("countryIso3", data.getStringExtra("selected_country_name")).findFirst();
            // Only the ISO2 code and the country name are filled; the three other fields are empty
            // strings.
            location = new Location(country.getCountryIso2(), "", country.getCountryName(), "", "");
            locationText.setText(location.getCountry());
        }
    }

    @Override
    protected void onStart() {
        // Binding runs on every start, so httpService can be set again after each onStop unbind.
        bindRequested = bindService(new Intent(this, HttpBoundService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (bindRequested) {
            // The flags are cleared here because Android does not call onServiceDisconnected for
            // an unbind the app asks for.
            unbindService(serviceConnection);
            bindRequested = false;
            serviceBound = false;
        }
        super.onStop();
    }
}
