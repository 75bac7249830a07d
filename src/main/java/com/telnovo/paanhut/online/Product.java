/*
 * Holds one product for the list screens, filled through setters by the list fragments and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * fields in the same order and with the same types, because a Parcel is read back by position, not
 * by name. @IgnoreExtraProperties lets Firebase map records carrying keys this class lacks, and
 * @Keep stops the shrinker from removing or renaming members that reflection-based mapping depends
 * on.
 */
package com.telnovo.paanhut.online;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class Product implements Parcelable {
    private String name;
    private String desc;
    private String actualPrice;
    private String offerPrice;
    private String serviceId;
    private String productId;
    private String serviceName;
    private String productType;
    /**
     * The list fragments set this to "Footer" on an otherwise empty Product that they append after
     * the real items.
     */
    private String instruction;
    private String createdBy;
    private String imageId;
    private String imageId1;
    private String imageId2;
    private String imageId3;
    private String status;
    private String createdDate;
    private String society;
    private String societyId;
    private String searchKeyword;
    private String unit;
    private String unitValue;
    private String company;
    private String serviceOwnedBy;
    private String dailyDelivery;
    private String productCode;
    /**
     * The only int field; it uses writeInt and readInt, and swapping in a string call on either
     * side would shift every later field.
     */
    private int productCount;
    private String whatsApp;



	private String city;
    /**
     * Public and not written to the parcel, so a Product rebuilt from a Parcel has qty null.
     */
    public String qty;
	private String searchKeyServiceId;
	private String currency;
	private String online;
	private String pinCode;




	/**
	 * Firebase's getValue mapping needs a public no-argument constructor; the fragments also
	 * create Products this way and then call setters.
	 */
	public Product() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, starting name, productCode,
     * productId, offerPrice, actualPrice, which differs from the declaration order.
     */
    public Product(Parcel in) {
        name = in.readString();
		productCode=in.readString();
        productId = in.readString();
        offerPrice = in.readString();
        actualPrice = in.readString();
        desc = in.readString();
        serviceId=in.readString();
		serviceName=in.readString();
		productType=in.readString();
        instruction=in.readString();
        createdBy = in.readString();
        imageId = in.readString();
        imageId1 = in.readString();
        imageId2 = in.readString();
        imageId3 = in.readString();
        status = in.readString();
        createdDate=in.readString();
        society= in.readString();
        societyId= in.readString();
        searchKeyword = in.readString();
		city = in.readString();
		unit = in.readString();
		unitValue = in.readString();
		company = in.readString();
        serviceOwnedBy = in.readString();
        dailyDelivery = in.readString();
        // Read with readInt at position 27, matching where writeToParcel calls writeInt, between
        // dailyDelivery and whatsApp.
        productCount = in.readInt();
        whatsApp = in.readString();
        searchKeyServiceId=in.readString();
        currency=in.readString();
        online=in.readString();
        pinCode=in.readString();
    }

    /**
     * The getters and setters below only read or store a field with no checks; Firebase's mapping
     * derives property keys from these get and set names.
     */
    public String getActualPrice() {
        return actualPrice;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }


    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDailyDelivery() {
        return dailyDelivery;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageId1() {
        return imageId1;
    }

    public String getImageId2() {
        return imageId2;
    }

    public String getImageId3() {
        return imageId3;
    }

	public String getInstruction() {
		return instruction;
	}

    public String getName() {
        return name;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getOnline() {
		return online;
	}

	public String getPinCode() {
		return pinCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public int getProductCount() {
        return productCount;
    }

    public String getProductId() {
        return productId;
    }

	public String getProductType() {
		return productType;
	}

    public String getQty() {
		return qty;
	}

    public String getSearchKeyServiceId() {
		return searchKeyServiceId;
	}

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getServiceId() {
        return serviceId;
    }

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceOwnedBy() {
        return serviceOwnedBy;
    }

    public String getSociety() {
        return society;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getStatus() {
        return status;
    }

    public String getUnit() {
		return unit;
	}

    public String getUnitValue() {
		return unitValue;
	}

    public String getWhatsApp() {
        return whatsApp;
    }




	/**
	 * The fragments pass text from String.valueOf on the catalogue price, so this holds whatever
	 * that call produced.
	 */
	public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setCity(String city) {
		this.city = city;
	}

    public void setCompany(String company) {
		this.company = company;
	}




    public void setCreatedBy(String updatedBy) {
        this.createdBy = updatedBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDailyDelivery(String dailyDelivery) {
        this.dailyDelivery = dailyDelivery;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageId1(String imageId1) {
        this.imageId1 = imageId1;
    }

    public void setImageId2(String imageId2) {
        this.imageId2 = imageId2;
    }

    public void setImageId3(String imageId3) {
        this.imageId3 = imageId3;
    }

    /**
     * Setting "Footer" here is how the list fragments mark their trailing extra entry.
     */
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * Copied from the catalogue record; when the fragments had a pin code, their query already
     * filtered on this same key.
     */
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * A new Product starts at 0; no range is enforced.
     */
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * qty is also a public field, so code can change it without going through this setter.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSearchKeyServiceId(String searchKeyServiceId) {
        this.searchKeyServiceId = searchKeyServiceId;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}


	public void setServiceOwnedBy(String serviceOwnedBy) {
        this.serviceOwnedBy = serviceOwnedBy;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling; newArray returns
     * an array of the given size with every entry null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * productCode, searchKeyServiceId, currency, online and pinCode do not appear in this text, so
     * two Products differing only in those print alike.
     */
    @Override
    public String toString() {
        return "Product{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", actualPrice='" + actualPrice + '\'' +
                ", offerPrice='" + offerPrice + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", productId='" + productId + '\'' +
				", serviceName='" + serviceName + '\'' +
				", productType='" + productType + '\'' +
                ", instruction='" + instruction + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", imageId='" + imageId + '\'' +
                ", imageId1='" + imageId1 + '\'' +
                ", imageId2='" + imageId2 + '\'' +
                ", imageId3='" + imageId3 + '\'' +
                ", status='" + status + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", society='" + society + '\'' +
                ", societyId='" + societyId + '\'' +
                ", searchKeyword='" + searchKeyword + '\'' +
                ", unit='" + unit + '\'' +
                ", unitValue='" + unitValue + '\'' +
                ", company='" + company + '\'' +
                ", serviceOwnedBy='" + serviceOwnedBy + '\'' +
                ", dailyDelivery='" + dailyDelivery + '\'' +
                ", productCount=" + productCount +
                ", whatsApp='" + whatsApp + '\'' +
                ", city='" + city + '\'' +
                ", qty='" + qty + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only case the contents flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except qty, 31 strings and one int, and this order is the format the
     * Parcel constructor depends on; productCode comes second here though it is declared near the
     * end.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
		parcel.writeString(productCode);
        parcel.writeString(productId);
        parcel.writeString(offerPrice);
        parcel.writeString(actualPrice);
        parcel.writeString(desc);
        parcel.writeString(serviceId);
		parcel.writeString(serviceName);
		parcel.writeString(productType);
        parcel.writeString(instruction);
        parcel.writeString(createdBy);
        parcel.writeString(imageId);
        parcel.writeString(imageId1);
        parcel.writeString(imageId2);
        parcel.writeString(imageId3);
        parcel.writeString(status);
        parcel.writeString(createdDate);
        parcel.writeString(society);
        parcel.writeString(societyId);
        parcel.writeString(searchKeyword);
		parcel.writeString(city);
		parcel.writeString(unit);
		parcel.writeString(unitValue);
		parcel.writeString(company);
        parcel.writeString(serviceOwnedBy);
        parcel.writeString(dailyDelivery);
        // productCount is the 27th value, written as an int between dailyDelivery and whatsApp, so
        // a reader must call readInt at that point.
        parcel.writeInt(productCount);
        parcel.writeString(whatsApp);
        parcel.writeString(searchKeyServiceId);
        parcel.writeString(currency);
        parcel.writeString(online);
        // pinCode is last on both sides, so a field appended after it must also be read last in
        // the constructor.
        parcel.writeString(pinCode);
    }
}
