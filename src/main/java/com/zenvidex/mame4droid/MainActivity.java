/*
 * Lists the built-in games by name and opens the details screen for the tapped one. Names are
 * copied from ContentGames.games in order, so a row position is also the index into that array.
 * The click passes both that position and the game itself, which is Parcelable, as extras.
 */
package com.zenvidex.mame4droid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvidex.mame4droid.content_view.ContentGames;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] names = new String[ContentGames.games.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = ContentGames.games[i].getName();
        }
        ListView gamesList = findViewById(R.id.gamesList);
        gamesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        gamesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DescriptionGameActivity.class);
                intent.putExtra("position", position);
                // The position comes from an adapter built over the same array, so the index is
                // always in range.
                intent.putExtra("game_info", ContentGames.games[position]);
                startActivity(intent);
            }
        });
    }
}
