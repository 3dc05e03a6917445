/*
 * Video entry parsed by Gson that can also be passed between Android components as a Parcelable.
 * writeToParcel packs the six string fields into one array and the Parcel constructor unpacks
 * them, so both must keep the same order: id, title, description, YouTube id, category id,
 * category name.
 */
package com.fenraro.fenraro.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Video model.
 */

public class Video extends BaseModel implements Parcelable {

    @SerializedName("id_video")
    public String videoId;
    @SerializedName("youtube_id_video")
    public String youtubeIdVideo;
    @SerializedName("id_category")
    public String idCategory;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("category")
    public String category;

    public Video(Parcel in) {
        // The array must match the written length of six, since readStringArray fills a pre-sized
        // array.
        String[] data = new String[6];
        in.readStringArray(data);

        videoId = data[0];
        title = data[1];
        description = data[2];
        youtubeIdVideo = data[3];
        idCategory = data[4];
        category = data[5];
    }

    /**
     * Raw Creator that Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[] {
                videoId,
                title,
                description,
                youtubeIdVideo,
                idCategory,
                category
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
