/*
 * Writes a full item into a Parcel, rewinds it, reads it back through CREATOR and compares every
 * field at once.
 */
package app.com.asn.meuzapzap.domain;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

    /** Between the list and a detail screen, and in saved state, the item travels as a Parcel. */
    @Test
    public void everyFieldSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new Car(7, "Gato", "gifs", "Um gato", "gato.mp4", 12, 1, 2, 3, 4, 5).writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without the rewind the reads would start past
        // the data.
        parcel.setDataPosition(0);
        Car car = Car.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Joining all eleven values into one string shows every mismatch in a single failure
        // message.
        assertEquals("7 Gato gifs Um gato gato.mp4 12 1 2 3 4 5",
                car.getId() + " " + car.getModel() + " " + car.getBrand() + " " + car.getDescription() + " "
                        + car.getVideo() + " " + car.getCliques() + " " + car.getTwitter() + " " + car.getWhatsapp()
                        + " " + car.getFacebook() + " " + car.getInstagram() + " " + car.getDownloads());
    }
}
