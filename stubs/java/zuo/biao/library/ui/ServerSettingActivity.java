// Stand-in for ZBLibrary's server setting screen, written from the app's calls.
package zuo.biao.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import zuo.biao.library.R;
import zuo.biao.library.util.SettingUtil;

/**
 * Edits the normal and the test server address. Either button stores both addresses in the given
 * SharedPreferences under the given keys, makes the chosen one current, and returns it with the
 * site URL ("htmlurl", the same server), the statistics URL ("piwik") and "applicationId".
 */
public class ServerSettingActivity extends Activity implements View.OnClickListener {
    private static final String INTENT_NORMAL = "INTENT_NORMAL", INTENT_TEST = "INTENT_TEST", INTENT_PATH = "INTENT_PATH",
            INTENT_MODE = "INTENT_MODE", INTENT_NORMAL_KEY = "INTENT_NORMAL_KEY", INTENT_TEST_KEY = "INTENT_TEST_KEY";

    public static Intent createIntent(Context context, String normalAddress, String testAddress,
                                      String sharedPreferencesPath, int pathMode, String normalKey, String testKey) {
        return new Intent(context, ServerSettingActivity.class).putExtra(INTENT_NORMAL, normalAddress)
                .putExtra(INTENT_TEST, testAddress).putExtra(INTENT_PATH, sharedPreferencesPath)
                .putExtra(INTENT_MODE, pathMode).putExtra(INTENT_NORMAL_KEY, normalKey).putExtra(INTENT_TEST_KEY, testKey);
    }

    private EditText etNormal, etTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        etNormal = field(root, R.id.etServerSettingNormal, INTENT_NORMAL);
        etTest = field(root, R.id.etServerSettingTest, INTENT_TEST);
        button(root, R.id.btnServerSettingNormal, "Use normal server");
        button(root, R.id.btnServerSettingTest, "Use test server");
        setContentView(root);
    }

    private EditText field(LinearLayout root, int id, String extra) {
        EditText et = new EditText(this);
        et.setId(id);
        et.setSingleLine();
        et.setText(getIntent().getStringExtra(extra));
        root.addView(et);
        return et;
    }

    private void button(LinearLayout root, int id, String text) {
        Button b = new Button(this);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(this);
        root.addView(b);
    }

    @Override
    public void onClick(View v) {
        Intent in = getIntent();
        boolean test = v.getId() == R.id.btnServerSettingTest;
        String address = (test ? etTest : etNormal).getText().toString().trim();
        getSharedPreferences(in.getStringExtra(INTENT_PATH), in.getIntExtra(INTENT_MODE, MODE_PRIVATE)).edit()
                .putString(in.getStringExtra(INTENT_NORMAL_KEY), etNormal.getText().toString().trim())
                .putString(in.getStringExtra(INTENT_TEST_KEY), etTest.getText().toString().trim())
                .putBoolean(SettingUtil.KEY_IS_ON_TEST_MODE, test).commit();
        SettingUtil.isOnTestMode = test;
        setResult(RESULT_OK, new Intent().putExtra("htmlurl", address).putExtra("piwik", address + "/piwik.php")
                .putExtra("applicationId", getPackageName()));
        finish();
    }
}
