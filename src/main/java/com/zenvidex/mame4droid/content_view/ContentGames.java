/*
 * Holds the fixed catalogue of games, each a display name, banner path and description, plus the
 * rom folder and file names they use, and carries one game between screens as a Parcelable. In the
 * descriptions, # marks where the details screen is expected to break the line.
 */
package com.zenvidex.mame4droid.content_view;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentGames implements Parcelable {

    public static String mameFolder = "KOFM2002";
    /**
     * Kept in the same order as games: roms[i] is the download for games[i], so fighter1.zip goes
     * with Fighter One.
     */
    public static String[] roms = {"fighter1.zip", "fighter2.zip", "fighter3.zip"};

    public static ContentGames[] games = {
            new ContentGames("Fighter One", "assets://banner1.png", "Two fighters in the street.#One round, one winner."),
            new ContentGames("Fighter Two", "assets://banner2.png", "Teams of three.#Pick your order before the fight."),
            new ContentGames("Fighter Three", "assets://banner3.png", "A tournament on the roofs.#Beat the boss to finish.")
    };

    private String name;
    private String bannerPath;
    private String description;

    public ContentGames(String name, String bannerPath, String description) {
        this.name = name;
        this.bannerPath = bannerPath;
        this.description = description;
    }

    protected ContentGames(Parcel in) {
        // Reads the strings in the order writeToParcel writes them; changing one order without the
        // other would swap the fields.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getName() {
        return name;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bannerPath);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentGames> CREATOR = new Creator<ContentGames>() {
        @Override
        public ContentGames createFromParcel(Parcel in) {
            return new ContentGames(in);
        }

        @Override
        public ContentGames[] newArray(int size) {
            return new ContentGames[size];
        }
    };
}
