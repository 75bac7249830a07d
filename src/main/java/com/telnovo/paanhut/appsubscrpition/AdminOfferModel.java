/*
 * A Firebase record that can also travel between screens inside an Intent. Firebase fills it
 * through the empty constructor and the setters, and Android rebuilds it through CREATOR, which
 * calls the Parcel constructor.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One OFFER_PACKAGES record: a plan a shop owner can buy for their own app. offerStatus "A" is
 * listed; offerSequence orders the list; amount is the price; offerProductCode is the plan's
 * in-app billing product id. It travels to the payment screen as the "adminOfferModel" extra.
 * writeToParcel and the Parcel constructor must keep the same order.
 */
@IgnoreExtraProperties
@Keep
public class AdminOfferModel implements Parcelable {
    private String offerStatus;
    /**
     * Stored as a float and carried with readFloat and writeFloat, as amount is; changing the type
     * means changing both Parcel methods too.
     */
    private float offerSequence;
    private String offerTitle;
    private String offerDescription;
    private float amount;
    private String offerProductCode;

    /**
     * Needed by Firebase, which creates the object first and then calls the setters.
     */
    public AdminOfferModel() {
    }

    /**
     * Reads in this sequence: status, sequence, title, description, amount, product code. A read
     * out of step would shift every later value.
     */
    public AdminOfferModel(Parcel in) {
        offerStatus = in.readString();
        offerSequence = in.readFloat();
        offerTitle = in.readString();
        offerDescription = in.readString();
        amount = in.readFloat();
        offerProductCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerStatus);
        dest.writeFloat(offerSequence);
        dest.writeString(offerTitle);
        dest.writeString(offerDescription);
        dest.writeFloat(amount);
        dest.writeString(offerProductCode);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the object on the receiving screen; newArray serves typed
     * arrays of it.
     */
    public static final Creator<AdminOfferModel> CREATOR = new Creator<AdminOfferModel>() {
        @Override
        public AdminOfferModel createFromParcel(Parcel in) {
            return new AdminOfferModel(in);
        }

        @Override
        public AdminOfferModel[] newArray(int size) {
            return new AdminOfferModel[size];
        }
    };

    public String getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public float getOfferSequence() {
        return offerSequence;
    }

    public void setOfferSequence(float offerSequence) {
        this.offerSequence = offerSequence;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getOfferProductCode() {
        return offerProductCode;
    }

    public void setOfferProductCode(String offerProductCode) {
        this.offerProductCode = offerProductCode;
    }
}
