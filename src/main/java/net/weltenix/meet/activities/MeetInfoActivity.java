/*
 * Shows a "meet closed" notice after closeMeet starts it, built from the meet code and admin id
 * extras. The OK button and the toolbar's up arrow both clear the task and open MainActivity, so
 * the closed meet cannot be reached again with Back.
 */
package net.weltenix.meet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.weltenix.meet.R;
import net.weltenix.meet.helpers.ViewBindings;

public class MeetInfoActivity extends BaseActivity {

    @Bind(R.id.tvMeetInfo)
    TextView tvMeetInfo;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Clearing the task and finishing leaves MainActivity as the only screen.
     */
    void returnToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meet_info);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String adminId = getIntent().getStringExtra("_meet_admin");
        // An empty or missing admin id falls back to the label "Admin"; otherwise ViewBindings
        // supplies the name.
        final String adminName = TextUtils.isEmpty(adminId)
                ? "Admin"
                : ViewBindings.getUserName(adminId);

        // The format string receives the meet code first and the admin name second.
        tvMeetInfo.setText(String
                .format(getString(R.string.meet_closed_format),
                        getIntent().getStringExtra(
                                "_meet_code"), adminName));
    }

    @OnClick(R.id.tvMeetInfoOk)
    void onOkClicked() {
        returnToMain();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes to MainActivity through returnToMain. Every item is still passed on to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            returnToMain();
        }

        return super.onOptionsItemSelected(item);
    }
}
