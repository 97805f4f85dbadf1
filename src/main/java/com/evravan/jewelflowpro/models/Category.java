/*
 * A category or collection node: string fields kept exactly as the server sent them, plus a nested
 * list of subcategories. It is Parcelable so that whole trees can travel in fragment arguments, as
 * the "subcat" argument read in CategoryTest shows. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. The subcategories come last and are written and read
 * recursively through CREATOR.
 */
package com.evravan.jewelflowpro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Category implements Parcelable {
    public String id;
    public String cat_name;
    public String short_code;
    public String position;
    public String count;
    public String image_type;
    public String cat_image;
    public String default_sort;
    public String showonHomescreen;
    public String show_atc_matrix;
    public String cat_story_img;
    public String mode;
    public String category_id;
    public String collection_id;
    /**
     * Starts empty so that code can add children without a null check. A null list that is written
     * out is read back as null, not as an empty list.
     */
    public ArrayList<Category> subcategories = new ArrayList<>();

    public Category() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in the
     * same place in both methods, or every field after it shifts.
     */
    protected Category(Parcel in) {
        id = in.readString();
        cat_name = in.readString();
        short_code = in.readString();
        position = in.readString();
        count = in.readString();
        image_type = in.readString();
        cat_image = in.readString();
        default_sort = in.readString();
        showonHomescreen = in.readString();
        show_atc_matrix = in.readString();
        cat_story_img = in.readString();
        mode = in.readString();
        category_id = in.readString();
        collection_id = in.readString();
        subcategories = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cat_name);
        dest.writeString(short_code);
        dest.writeString(position);
        dest.writeString(count);
        dest.writeString(image_type);
        dest.writeString(cat_image);
        dest.writeString(default_sort);
        dest.writeString(showonHomescreen);
        dest.writeString(show_atc_matrix);
        dest.writeString(cat_story_img);
        dest.writeString(mode);
        dest.writeString(category_id);
        dest.writeString(collection_id);
        dest.writeTypedList(subcategories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name, CREATOR, when it rebuilds Category objects from
     * a Parcel.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
