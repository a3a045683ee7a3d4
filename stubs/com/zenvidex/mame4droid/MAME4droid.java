// Stand-in for the emulator screen: the emulator engine is not rebuilt here, this activity only says so.
package com.zenvidex.mame4droid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MAME4droid extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("The emulator engine is not part of this build.");
        setContentView(text);
    }
}
