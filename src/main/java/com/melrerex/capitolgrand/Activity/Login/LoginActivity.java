/*
 * Signs a resident in. The login button posts the typed username and password to the auth login
 * endpoint. A successful reply is parsed into User, Resident and Building models. These are
 * persisted on a background thread along with the access token, and then the task is replaced with
 * the dashboard. turnOnLoadingLoginBtn(true) locks the button before every attempt, and the
 * response, error and validation-failure paths each unlock it again. A rejected login, a malformed
 * reply or a storage failure all end in the same invalid-credentials alert; transport errors get a
 * network message instead.
 */
package com.melrerex.capitolgrand.Activity.Login;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;
import com.melrerex.capitolgrand.Data.Model.UserInfo.User;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Error.LocalizeException;
import com.melrerex.capitolgrand.Error.UnauthorizeException;
import com.melrerex.capitolgrand.Services.Logger;
import com.melrerex.capitolgrand.Services.PreferenceManager;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyBodyBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends BaseActivity {

    EditText txtUsername;
    EditText txtPassword;

    /**
     * Opened by showPrivacyPolicy through an ACTION_VIEW intent, so whichever installed app
     * handles web URLs displays it.
     */
    private final String PRIVACY_POLICY_LINK = "https://www.propertyportal.example/privacy-policy/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);


        txtUsername = findViewById(R.id.txtUsername);
        txtPassword = findViewById(R.id.txtPassword);
        // The same handler is re-registered by turnOnLoadingLoginBtn(false) after each attempt,
        // replacing the empty listener set while a request is running.
        findViewById(R.id.btnLogin).setOnClickListener(this::doLogin);
        findViewById(R.id.btnLogin).setClipToOutline(true);

        TextView txt = findViewById(R.id.txtLoginTitle);


        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });
        // applyGradientText measures the view itself, so it works here in onCreate, before any
        // layout pass has given the view a size.
        applyGradientText(txt);


    }

    /**
     * Returns false only when a field is exactly empty; whitespace-only input passes and is sent
     * to the server as typed.
     */
    public boolean valadiate() {
        if ("".equals(txtUsername.getText().toString()) || "".equals(txtPassword.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * The button is locked before validation runs, so the failing-validation branch must unlock it
     * itself.
     */
    public void doLogin(View view) {
        turnOnLoadingLoginBtn(true);
        if (valadiate()) {
            // remember is always sent as 1 alongside the two credentials.
            String requestbody = new VolleyBodyBuilder()
                    .setParameter("username", txtUsername.getText().toString())
                    .setParameter("password", txtPassword.getText().toString())
                    .setParameter("remember", 1)
                    .build();

            String url = new VolleyUrlBuilder(2)
                    .parseUrl(VolleyUrlBuilder.URLPATH.auth("auth/login"))
                    .build();
            VolleyRequest.shared(this).post(url,
                    new VolleyHeaderBuilder().buildDefaultJson(),
                    requestbody, responseString -> {
                        // Unlocks the button before parsing, so it is usable again even if parsing
                        // throws or the save thread is still running.
                        turnOnLoadingLoginBtn(false);
                        try {
                            // nextValue can return an array, string or number for a well-formed
                            // but unexpected body; only a JSONObject proceeds, and anything else
                            // becomes InvalidResponse.
                            Object obj = new JSONTokener(responseString).nextValue();
                            if (obj instanceof JSONObject) {
                                // Success is decided by the reply's own state field, not the HTTP
                                // status. Any state other than 200 throws a plain Exception, which
                                // the last catch turns into the alert.
                                if (((JSONObject) obj).getInt("state") == HttpURLConnection.HTTP_OK) {
                                    if (((JSONObject) obj).getJSONObject("user") != null) {

                                        // Only the exact role "resident" may sign in; any other
                                        // role throws before anything is parsed or stored. A
                                        // missing role key throws JSONException from getString
                                        // instead.
                                        if (!((JSONObject) obj).getJSONObject("user").getString("role").equals("resident")) {
                                            throw new UnauthorizeException();
                                        }
                                        JSONObject user = ((JSONObject) obj).getJSONObject("user");
                                        User userObject = new User();
                                        User.parseJson(userObject, user);

                                        // The reply must also carry resident, and building inside
                                        // resident. getJSONObject throws JSONException for a
                                        // missing key, which reaches the first catch and shows the
                                        // same alert.
                                        JSONObject resident = ((JSONObject) obj).getJSONObject("resident");
                                        if (resident == null) {
                                            throw new InvalidResponse();
                                        }
                                        Resident residentObj = new Resident();
                                        Resident.parseJson(residentObj, resident);
                                        JSONObject buildingObj = resident.getJSONObject("building");
                                        if (buildingObj == null) {
                                            throw new InvalidResponse();
                                        }
                                        Building building = new Building();
                                        Building.parseJson(building, buildingObj);
                                        // The building is attached to the resident object; no
                                        // separate Building save is made below.
                                        residentObj.setBuilding(building);
                                        // Saving runs off the main thread in a fixed order: user,
                                        // then clearing stored buildings, then the resident with
                                        // its building, then the token. A failure part-way leaves
                                        // the earlier steps applied. For example, a Realm error in
                                        // Resident.save comes after User.save and Building.delete
                                        // have already run.
                                        new Thread(() -> {
                                            try {
                                                User.save(userObject);
                                                Building.delete();
                                                Resident.save(residentObj);
                                                // The token is written last. A reply without
                                                // accessToken throws JSONException here, after the
                                                // models are saved, and the invalid-credentials
                                                // alert is shown.
                                                PreferenceManager.setAccessToken(this, ((JSONObject) obj).getString("accessToken"));
                                                runOnUiThread(() -> {
                                                    // isVisible is inherited from BaseActivity. If the
                                                    // screen is not visible when saving ends, no
                                                    // navigation happens.
                                                    if (isVisible) {
                                                        Intent i = new Intent(this, DashboardActivity.class);
                                                        // NEW_TASK with CLEAR_TASK drops the whole back
                                                        // stack, so Back from the dashboard cannot return
                                                        // here.
                                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(i);
                                                        finish();
                                                    }
                                                });
                                            } catch (RealmPrimaryKeyConstraintException | RealmException | RealmFileException
                                                    | RealmMigrationNeededException | JSONException e) {
                                                // Save failures happen on the worker thread, so the
                                                // alert is posted back to the main thread.
                                                runOnUiThread(() -> {
                                                            displayAlert(
                                                                    getString(R.string.AlertTitleError),
                                                                    getString(R.string.AlertMessageInvalidUserNameOrPassword),
                                                                    null,
                                                                    null);
                                                        }

                                                );

                                            }
                                        }).start();


                                    } else {
                                        throw new UnauthorizeException();

                                    }
                                } else {
                                    throw new Exception("Wrong username or password. Please try again.");
                                }
                            } else {
                                throw new InvalidResponse();
                            }


                        } catch (JSONException e) {
                            // Only JSON failures are logged; the two later catches show the same
                            // alert without logging.
                            Logger.shared().printExceptionStack(e);
                            displayAlert(getString(R.string.AlertTitleError),
                                    getString(R.string.AlertMessageInvalidUserNameOrPassword),
                                    null, null);
                        } catch (LocalizeException e) {
                            displayAlert(getString(R.string.AlertTitleError),
                                    getString(R.string.AlertMessageInvalidUserNameOrPassword),
                                    null, null);
                        } catch (Exception e) {
                            displayAlert(getString(R.string.AlertTitleError),
                                    getString(R.string.AlertMessageInvalidUserNameOrPassword),
                                    null, null);
                        }
                    }, error -> {
                        // Covers failures reported by the request itself rather than by the reply
                        // body. The button is unlocked after the alert is shown.
                        Logger.shared().printExceptionStack(error);
                        displayAlert(getString(R.string.AlertTitleError),
                                "Your request was unsuccessful. Please check your network and try again.",
                                null, null);
                        turnOnLoadingLoginBtn(false);
                    });

        } else {
            displayAlert(getString(R.string.AlertTitleError),
                    getString(R.string.AlertMessageInvalidUserNameOrPassword),
                    null, null);
            turnOnLoadingLoginBtn(false);
        }
    }

    /**
     * Measuring with an unconstrained spec fills getMeasuredWidth/Height before layout. The
     * gradient then runs diagonally from the top-left corner to that measured bottom-right corner.
     * With null positions the three colors are spaced evenly at 0, 0.5 and 1, and CLAMP repeats
     * the edge colors beyond the measured size.
     */
    public void applyGradientText(final TextView tv) {
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int[] colors = new int[3];
        colors[0] = getResources().getColor(R.color.nav_start_gradient);
        colors[1] = getResources().getColor(R.color.nav_middle_gradient);
        colors[2] = getResources().getColor(R.color.nav_end_gradient);

        LinearGradient gradient = new LinearGradient(0f, 0f, tv.getMeasuredWidth(),
                tv.getMeasuredHeight(),
                colors, null, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(gradient);
    }

    private void showPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(PRIVACY_POLICY_LINK));
        startActivity(intent);
    }

    /**
     * true hides the label, shows the spinner and swaps in an empty click listener, so further
     * taps do nothing. false reverses all three and re-registers doLogin. INVISIBLE rather than
     * GONE keeps the label's space, so the button's content does not shift.
     */
    public void turnOnLoadingLoginBtn(boolean isShow) {
        if (isShow) {
            findViewById(R.id.tvBtnLoginTitle).setVisibility(View.INVISIBLE);
            findViewById(R.id.progressBar2).setVisibility(View.VISIBLE);
            findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            findViewById(R.id.tvBtnLoginTitle).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar2).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnLogin).setOnClickListener(this::doLogin);

        }
    }
}
