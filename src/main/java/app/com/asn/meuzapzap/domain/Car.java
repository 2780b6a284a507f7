/*
 * Holds one list item's texts and counters and carries it between screens as a Parcel.
 * writeToParcel writes the fields in a fixed order: the long id, the four strings, then the six
 * ints. CREATOR reads them back in that same order and passes the reads straight into the
 * constructor. Swapping a line on either side would shift values into the wrong fields without any
 * error. Fields are set only in the constructor and the getters only read them.
 */
package app.com.asn.meuzapzap.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the lists (a GIF or a video), handed to the detail screens under the "car" extra.
 * video is the file name on the site and in the public Movies folder; the counters are the
 * site's likes and shares per app and downloads.
 */
public class Car implements Parcelable {

    private long id;
    private String model;
    private String brand;
    private String description;
    private String video;
    /**
     * Like count; the GIF screen shows it as "12 curtidas" and the video screen as the bare "12".
     */
    private int cliques;
    private int twitter;
    private int whatsapp;
    private int facebook;
    private int instagram;
    private int downloads;

    public Car(long id, String model, String brand, String description, String video, int cliques,
               int twitter, int whatsapp, int facebook, int instagram, int downloads) {
        this.id = id;
        this.model = model;
        this.brand = brand;
        this.description = description;
        this.video = video;
        this.cliques = cliques;
        this.twitter = twitter;
        this.whatsapp = whatsapp;
        this.facebook = facebook;
        this.instagram = instagram;
        this.downloads = downloads;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel exactly, because a Parcel holds no field names,
        // only values in sequence.
        dest.writeLong(id);
        // writeString accepts null and readString gives null back, so a missing brand or video
        // survives the trip.
        dest.writeString(model);
        dest.writeString(brand);
        dest.writeString(description);
        dest.writeString(video);
        dest.writeInt(cliques);
        dest.writeInt(twitter);
        dest.writeInt(whatsapp);
        dest.writeInt(facebook);
        dest.writeInt(instagram);
        dest.writeInt(downloads);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so there are no special contents to report.
        return 0;
    }

    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads land in the parameters in
            // order: id, model, brand, description, video, cliques, twitter, whatsapp, facebook,
            // instagram, downloads.
            return new Car(in.readLong(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.readInt(), in.readInt());
        }

        @Override
        public Car[] newArray(int size) {
            // Used by Parcel when reading an array of items; every slot starts null.
            return new Car[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public String getVideo() {
        return video;
    }

    public int getCliques() {
        return cliques;
    }

    public int getTwitter() {
        return twitter;
    }

    public int getWhatsapp() {
        return whatsapp;
    }

    public int getFacebook() {
        return facebook;
    }

    public int getInstagram() {
        return instagram;
    }

    public int getDownloads() {
        return downloads;
    }
}
